/*
 * List fragment that shows one settings list through a CustomListAdapter, which maps each row's
 * "title" and "info" to the name and info views of settings_list_item. setMap must be called
 * before updateListAdapter, because the adapter is null until then.
 */
package org.peltelio.orawidgetlibrary;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsListFragment extends ListFragment {

	private ArrayList<HashMap<String, String>> data;
	/**
	 * FROM and TO pair up by position: the first key fills the first view.
	 */
	private final String[] FROM = new String[] { "title", "info" };
	private final int[] TO = new int[] { R.id.settings_item_name,
			R.id.settings_item_info };
	private CustomListAdapter adapter;
	private ListView lv;

	public void setMap(Context context, Bundle args, ArrayList<HashMap<String, String>> data, int flag) {
		this.data = data;
		adapter = new CustomListAdapter(context, args, this.data, flag, R.layout.settings_list_item, FROM, TO);
		setListAdapter(adapter);
	}

	public void updateListAdapter() {
		adapter.notifyDataSetChanged();
	}
}
