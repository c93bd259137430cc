/*
 * Ora settings screen. After super.onCreate it passes the library base white text and black shadow
 * defaults, plus the service update action.
 */
package org.synolix.widget.ora;

import android.os.Bundle;

import org.peltelio.orawidgetlibrary.SettingsActivity;

public class OraSettingsActivity extends SettingsActivity{
	
	public static final String[] DEFAULT_COLORS = new String[]{"#ffffff","#000000"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(DEFAULT_COLORS, OraClockUpdateService.ACTION_UPDATE);
	}
}
