/*
 * On each widget update it starts the update service with OraClockUpdateService.ACTION_UPDATE,
 * scoped by setPackage to this app's own package. The given ids are logged but not passed on, and
 * the log reads appWidgetIds[0], so an empty array throws.
 */
package org.synolix.widget.ora;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.peltelio.orawidgetlibrary.ClockProviderHelper;

public class OraClockProviderHelper extends ClockProviderHelper {
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
    	Log.d("Tavon | Provider", "onUpdate #" + appWidgetIds[0]);
    	context.startService(new Intent(OraClockUpdateService.ACTION_UPDATE).setPackage(context.getPackageName()));
    }

}
