/*
 * Configuration screen for one home-screen clock widget. It reads the widget id from the launching
 * intent and keeps that widget's settings in a SharedPreferences file named after the id. It shows
 * the settings as a stack of list fragments over a live preview drawn on the wallpaper. init must
 * run after onCreate, because it sets the default colors, the update action, the prefs name and
 * the first list. Each updateSettings call writes to the prefs, refreshes the visible list and
 * redraws the preview. Backing out of the first list pushes a widget update, returns the id as the
 * result and starts a service with the update action.
 */
package org.peltelio.orawidgetlibrary;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;

public class SettingsActivity extends FragmentActivity implements CustomListAdapter.OnSettingChangedListener, ClockWidgetProvider.GetDefaultColorsInterface {

	private FragmentManager fragmentManager;
	private String[] defaultColors;
	
	/**
	 * Action string for the intent that is both returned as the activity result and used to start
	 * the service when the screen closes.
	 */
	private String actionUpdateIntent;

	public final String TAG = "Morgan | SettingsActivity";
	private SettingsListFragment currentFragment;
	private ClockWidgetProvider preview;
	private String SHARED_PREFS_NAME;
	/**
	 * Stays 0 until init reads the id from the intent extras; it also forms part of the prefs file
	 * name.
	 */
	private int mAppWidgetId = 0;
	private SettingsHelper settingsHelper;

	public enum BundleKeys {
		prefs_name, default_colors
	}
	
	@Override
	public void onBackPressed() {
		// Every list is added to the back stack, so the basic list is entry 1. A count above 1
		// means a time or date list is on top, and back only pops it.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			super.onBackPressed();
			// Re-read the fragment now in content_frame so that updateSettings refreshes the list
			// the user sees after the pop.
			currentFragment = (SettingsListFragment) fragmentManager.findFragmentById(R.id.content_frame);
		} else {
			AppWidgetManager appWidgetManager = AppWidgetManager
					.getInstance(getApplicationContext());
			RemoteViews views = new RemoteViews(getPackageName(),
					R.layout.widget);
			// Pushes the widget layout to this widget id before the screen closes.
			appWidgetManager.updateAppWidget(mAppWidgetId, views);

			// Make sure we pass back the original appWidgetId
			Intent resultValue = new Intent(actionUpdateIntent);
			resultValue.setPackage(getPackageName());
			resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					mAppWidgetId);
			// The result carries the widget id, and the same intent, limited to this package, then
			// starts the service.
			setResult(RESULT_OK, resultValue);
			startService(resultValue);
			finish();
		}
	}

	
	@Override
	protected void onDestroy() {

		// Recycle the bitmap to prevent extremely high memory consumption !
		// Remaining objects will be optimized automatically by the GC

		ImageView iv = null;
		Drawable currentBitmapDrawable = null;
		Bitmap b = null;


		// Recycle preview's consolidated image 
		iv = (ImageView)findViewById(R.id.widget_consolidated);
		// updatePreview set this image from a bitmap, so the drawable is read back as a
		// BitmapDrawable and its bitmap freed.
		currentBitmapDrawable = iv.getDrawable();
		b = ((BitmapDrawable) currentBitmapDrawable).getBitmap();
		b.recycle();
		Log.d(TAG, "recycled consol");


		// Recycle preview's time image; on API 10 updatePreview leaves the time view empty.
		if (Build.VERSION.SDK_INT != Build.VERSION_CODES.GINGERBREAD_MR1) {
			iv = (ImageView)findViewById(R.id.widget_time);
			currentBitmapDrawable = iv.getDrawable();
			b = ((BitmapDrawable)currentBitmapDrawable).getBitmap();
			b.recycle();
			Log.d(TAG, "recycled time");
		}
		
		
		preview.delete();
		preview = null;
		fragmentManager = null;
		currentFragment = null;
		settingsHelper = null;
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		fragmentManager = getSupportFragmentManager();
	}

	/**
	 * Reads the widget id, builds the first list and draws the first preview; everything else in
	 * the activity depends on the state set here.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void init(String[] defaultColors, String updateIntent) {
		
		this.defaultColors = defaultColors;
		actionUpdateIntent = updateIntent;
		Log.d(TAG, "intent: " + actionUpdateIntent);
		
		// Intent Go
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			mAppWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID,
					AppWidgetManager.INVALID_APPWIDGET_ID);
			extras.clear();
		} else {
			this.finish();
		}
		if (mAppWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
			this.finish();
		}

		// Widget id 42 gives "WidgetSetting42", so each widget instance keeps its own settings
		// file.
		SHARED_PREFS_NAME = "WidgetSetting" + mAppWidgetId;
		Log.d(TAG, SHARED_PREFS_NAME);

		settingsHelper = new SettingsHelper(this);
		setCustomListAdapter(settingsHelper.getBasicSettings(), SettingsHelper.SETTINGS_BASIC);

		// The wallpaper becomes the preview background so the widget is seen as on the home
		// screen. setBackground only exists from API 16, so older versions use
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { // API 15 and below
			((ViewGroup)findViewById(R.id.widget_preview)).setBackgroundDrawable(WallpaperManager.getInstance(this).getFastDrawable());
		} else { // API 16 and above
			((ViewGroup)findViewById(R.id.widget_preview)).setBackground(WallpaperManager.getInstance(this).getFastDrawable());
		}
		updatePreview(getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE));
	}

	@Override
	public void changeToTimeSettings() {
		setCustomListAdapter(settingsHelper.getTimeSettings(), SettingsHelper.SETTINGS_TIME);
	}

	@Override
	public void changeToDateSettings() {
		setCustomListAdapter(settingsHelper.getDateSettings(), SettingsHelper.SETTINGS_DATE);
	}

	/**
	 * flag is SettingsHelper.SETTINGS_BASIC, SETTINGS_TIME or SETTINGS_DATE (0, 1 or 2). It
	 * also names the back stack entry, e.g. "ora1".
	 */
	private void setCustomListAdapter(ArrayList<HashMap<String, String>> map, int flag) {
		Log.d(TAG, "changing fragment: " + flag);
		Bundle bundle = new Bundle();
		bundle.putString(BundleKeys.prefs_name.toString(), SHARED_PREFS_NAME);
		bundle.putStringArray(BundleKeys.default_colors.toString(), defaultColors);

		// currentFragment points at the newest list, and onBackPressed points it at the list left
		// after a pop, so updateSettings refreshes the list that is on screen.
		currentFragment = new SettingsListFragment();
		currentFragment.setMap(this, bundle, map, flag);
		// replace together with addToBackStack lets back return to the previous list; the entry
		// name is "ora" plus the flag.
		fragmentManager.beginTransaction()
				.replace(R.id.content_frame, currentFragment).addToBackStack("ora"+flag).commit();
	}

	/**
	 * A new ClockWidgetProvider is made on each call. On API 10 the whole widget is drawn as one
	 * bitmap. Elsewhere the time is drawn separately over a bitmap without it, and the overflow
	 * menu image is drawn in both cases.
	 */
	private void updatePreview(SharedPreferences prefs) {

		preview = new ClockWidgetProvider();
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1) { 
			((ImageView)findViewById(R.id.widget_consolidated)).setImageBitmap(preview.getFullWidgetBitmap(SettingsActivity.this, prefs, mAppWidgetId));

		} else {
			
			((ImageView)findViewById(R.id.widget_consolidated)).setImageBitmap(preview.getTimelessBitmap(SettingsActivity.this, prefs, mAppWidgetId));
			((ImageView)findViewById(R.id.widget_time)).setImageBitmap(preview.getJustTheTimeBitmap(SettingsActivity.this, prefs));
		}
		((ImageView)findViewById(R.id.widget_overflow)).setImageBitmap(ClockWidgetProvider.getMenuImage(SettingsActivity.this, prefs));
	}

	@Override
	public void updateSettings(String setting, String val) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		// The value is committed before the list and the preview are refreshed, so both read the
		// new value.
		prefs.edit().putString(setting, val).commit();
		currentFragment.updateListAdapter();
		updatePreview(prefs);
	}

	@Override
	public void updateSettings(String setting, int val) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		prefs.edit().putInt(setting, val).commit();
		currentFragment.updateListAdapter();
		updatePreview(prefs);

	}

	@Override
	public void updateSettings(String[] settings, String[] values) {
		SharedPreferences prefs = getSharedPreferences(SHARED_PREFS_NAME,
				MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		// values must have at least as many entries as settings. All pairs go through one editor
		// and are written with a single commit.
		for (int x = 0; x < settings.length; x++)
			prefsEditor.putString(settings[x], values[x]);
		prefsEditor.commit();
		currentFragment.updateListAdapter();
		updatePreview(prefs);
	}


	@Override
	public String[] getDefaultColors() {
		// Returns the array passed to init; it is null before init runs.
		return defaultColors;
	}
}
