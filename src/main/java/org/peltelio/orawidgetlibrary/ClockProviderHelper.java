package org.peltelio.orawidgetlibrary;

import android.appwidget.AppWidgetProvider;

/**
 * Base of the app's widget providers; the app's subclass starts its update service in onUpdate.
 */
public class ClockProviderHelper extends AppWidgetProvider {
}
