/*
 * Sets up the library update service for Ora before calling super.onCreate: its update action, the
 * three provider classes whose widgets are refreshed, and the settings activity opened from the
 * overflow icon. Default colours come from OraSettingsActivity.
 */
package org.synolix.widget.ora;

import android.util.Log;

import org.peltelio.orawidgetlibrary.ClockUpdateService;

public class OraClockUpdateService extends ClockUpdateService{
    public static final String ACTION_UPDATE = "org.synolix.widget.ora.action.UPDATE";

	@SuppressWarnings("rawtypes")
	@Override
	public void onCreate() {
		Log.d("Tavon | Service", "oncreate called for Ora");
		setActionUpdate(ACTION_UPDATE);
		setClassNames(
				new Class[]{
						OraClockByTwo.class,
						OraClockByThree.class,
						OraClockByFour.class,
					}, OraSettingsActivity.class);
		super.onCreate();
	}

	@Override
	public String[] getDefaultColors() {
		return OraSettingsActivity.DEFAULT_COLORS;
	}

}
