/*
 * Each partial update goes through updateAppWidget, the path a full update takes, so
 * OraClockWidgetTest can see a tick change the time image while the consolidated one stays.
 */
package org.synolix.widget.ora;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Applies a partial update onto the widget's existing views, as the platform does; Robolectric's
 * own shadow drops it.
 */
@Implements(AppWidgetManager.class)
public class ShadowPartialAppWidgetManager extends ShadowAppWidgetManager {

	@Implementation
	protected void partiallyUpdateAppWidget(int appWidgetId, RemoteViews views) {
		updateAppWidget(appWidgetId, views);
	}
}
