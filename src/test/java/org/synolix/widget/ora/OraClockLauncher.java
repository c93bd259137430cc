/*
 * Drives the app through Robolectric as a home screen would and saves PNG snapshots. launch places
 * the three widget sizes one at a time, each followed by runStartedServices, so one service
 * instance handles every start command the update broadcasts queued. A tick then reaches the
 * receiver that service registered, and each widget view and the settings window are laid out and
 * drawn by write. place and runStartedServices are also used by the other widget tests.
 */
package org.synolix.widget.ora;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app in its host as a home screen would: places one widget of each size, lets a minute
 * tick, opens the settings of the 2x2 widget, and writes what each shows to target/launcher.
 * Started with: mvn -B test -Dtest=OraClockLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi")
public class OraClockLauncher {

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		Class<?>[] providers = { OraClockByTwo.class, OraClockByThree.class, OraClockByFour.class };
		// Null until the first start request arrives; the same controller is then reused, so all
		// widgets share one service.
		ServiceController<OraClockUpdateService> service = null;
		for (int id = 1; id <= providers.length; id++) {
			place(app, id, providers[id - 1]);
			service = runStartedServices(app, service);
		}
		// The tick goes to the receiver the service registered in onCreate, so it must come after
		// runStartedServices; idle() then runs the queued delivery.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		// Ids 1 to 3 were bound to the ByTwo, ByThree and ByFour providers, so id + 1 names the
		// file by size: id 1 gives widget-2x2.
		for (int id = 1; id <= providers.length; id++)
			write(shadowOf(manager).getViewFor(id), 400, 400, "widget-" + (id + 1) + "x" + (id + 1));

		Intent settings = new Intent(app, OraSettingsActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 1);
		// setup() runs create, start and resume, so the window has its content before it is drawn;
		// extra id 1 opens the settings of the 2x2 widget.
		View window = Robolectric.buildActivity(OraSettingsActivity.class, settings).setup().get().getWindow().getDecorView();
		write(window, 480, 800, "settings");
	}

	/** Binds a widget id to the provider and sends it APPWIDGET_UPDATE, as a home screen does. */
	static void place(Application app, int id, Class<?> provider) {
		ComponentName component = new ComponentName(app, provider);
		// Binding first lets the shadow manager keep the views the provider later sends for this
		// id.
		shadowOf(AppWidgetManager.getInstance(app)).bindAppWidgetId(id, component);
		// The explicit component sends the update only to this provider, with just this id in the
		// extras.
		app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] { id }));
	}

	/** Runs each service start the app asked for, in one service instance as Android does. */
	static ServiceController<OraClockUpdateService> runStartedServices(Application app,
			ServiceController<OraClockUpdateService> service) {
		// Idling first delivers the pending update broadcasts, whose handling queues the service
		// starts.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started;
		while ((started = shadowOf(app).getNextStartedService()) != null) {
			// The first start builds the service with that intent and runs onCreate once; later
			// starts only call startCommand.
			if (service == null)
				service = Robolectric.buildService(OraClockUpdateService.class, started).create();
			service.withIntent(started).startCommand(0, 1);
		}
		return service;
	}

	private static void write(View view, int width, int height, String name) throws Exception {
		// Sizes are given in dp and scaled by the xhdpi density set in @Config, 2.0, so 400
		// becomes 800 pixels.
		float density = view.getResources().getDisplayMetrics().density;
		width = Math.round(width * density);
		height = Math.round(height * density);
		// EXACTLY specs force the given size whatever the layout asks for, and layout must follow
		// measure before draw.
		view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory; mkdirs creates target/launcher if it is
		// absent.
		File file = new File("target/launcher/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file.getAbsolutePath());
	}
}
