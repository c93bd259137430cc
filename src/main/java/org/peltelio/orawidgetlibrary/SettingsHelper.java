/*
 * Builds three lists of rows for the settings screens (basic, time and date) from string array
 * resources. Each resource entry has the form "title,info" and becomes a map with the keys "title"
 * and "info". All lists are filled once in the constructor and returned by reference, so a caller
 * that changes a list changes what the helper holds.
 */
package org.peltelio.orawidgetlibrary;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsHelper {

	/**
	 * Flag values for the three lists; each also equals that list's index in allSettings.
	 */
	public static final int SETTINGS_BASIC = 0;
	public static final int SETTINGS_TIME = 1;
	public static final int SETTINGS_DATE = 2;

	private ArrayList<HashMap<String, String>> basicSettingsList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> timeSettingsList = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> dateSettingsList = new ArrayList<HashMap<String, String>>();

	private ArrayList<ArrayList<HashMap<String, String>>> allSettings = new ArrayList<ArrayList<HashMap<String, String>>>();

	public SettingsHelper(Context context) {

		String[] settings = context.getResources().getStringArray(R.array.settings);
		HashMap<String, String> data;
		String[] tempKeyV;
		for (int i = 0; i < settings.length; i++) {
			data = new HashMap<String, String>();
			// each entry is "title,info"
			tempKeyV = settings[i].split(",");
			data.put("title", tempKeyV[0]);
			data.put("info", tempKeyV[1]);
			basicSettingsList.add(data);
		}
		settings = context.getResources().getStringArray(R.array.settings_child_time_list);
		for (int i = 0; i < settings.length; i++) {
			data = new HashMap<String, String>();
			tempKeyV = settings[i].split(",");
			data.put("title", tempKeyV[0]);
			data.put("info", tempKeyV[1]);
			timeSettingsList.add(data);
		}
		settings = context.getResources().getStringArray(R.array.settings_child_date_list);
		for (int i = 0; i < settings.length; i++) {
			data = new HashMap<String, String>();
			tempKeyV = settings[i].split(",");
			data.put("title", tempKeyV[0]);
			data.put("info", tempKeyV[1]);
			dateSettingsList.add(data);
		}
		// Added in this order so that allSettings.get(SETTINGS_TIME) returns the time list.
		allSettings.add(basicSettingsList);
		allSettings.add(timeSettingsList);
		allSettings.add(dateSettingsList);
	}

	public ArrayList<ArrayList<HashMap<String, String>>> getAllSettings() {
		return allSettings;
	}

	public ArrayList<HashMap<String, String>> getBasicSettings() {
		return basicSettingsList;
	}

	public ArrayList<HashMap<String, String>> getTimeSettings() {
		return timeSettingsList;
	}

	public ArrayList<HashMap<String, String>> getDateSettings() {
		return dateSettingsList;
	}
}
