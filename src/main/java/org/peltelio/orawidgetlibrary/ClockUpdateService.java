/*
 * Keeps every placed widget drawn while the service lives, always through
 * ClockWidgetProvider.update. A start command passes the stored update action, and the receiver
 * built here passes each tick's own action, so the provider is told which of the two caused the
 * call. Both paths read the action and the two classes kept in the fields below. The receiver is
 * registered in onCreate and unregistered in onDestroy, so it lives exactly as long as the
 * service.
 */
package org.peltelio.orawidgetlibrary;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Draws every placed widget through ClockWidgetProvider.update. A start command is a full redraw;
 * each ACTION_TIME_TICK, which reaches only receivers registered at run time, redraws the time.
 * The subclass sets its action and classes before super.onCreate() and gives the default colours.
 */
public abstract class ClockUpdateService extends Service implements ClockWidgetProvider.GetDefaultColorsInterface {

	private String actionUpdate;
	private Class<?>[] widgetClasses;
	private Class<?> settingsActivity;

	private final BroadcastReceiver tickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ClockWidgetProvider.update(ClockUpdateService.this, intent.getAction(), widgetClasses, settingsActivity);
		}
	};

	public void setActionUpdate(String actionUpdate) {
		this.actionUpdate = actionUpdate;
	}

	@SuppressWarnings("rawtypes")
	public void setClassNames(Class[] widgetClasses, Class settingsActivity) {
		this.widgetClasses = widgetClasses;
		this.settingsActivity = settingsActivity;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(tickReceiver, new IntentFilter(Intent.ACTION_TIME_TICK));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		ClockWidgetProvider.update(this, actionUpdate, widgetClasses, settingsActivity);
		// START_STICKY asks the system to recreate the service after it is killed, which runs
		// onCreate again and so registers the tick receiver again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		// Pairs with the registration in onCreate; a receiver left registered when the service is
		// destroyed leaks it.
		unregisterReceiver(tickReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
