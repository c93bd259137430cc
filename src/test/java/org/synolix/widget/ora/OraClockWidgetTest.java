/*
 * Checks the widgets as the host sees them, through the views the shadow AppWidgetManager holds
 * for each id. Widgets are placed and drawn with OraClockLauncher's helpers. Clicking the overflow
 * view fires its pending intent. The tick test compares Drawable identity to tell which images an
 * update replaced.
 */
package org.synolix.widget.ora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Placing widgets draws them through the update service; a tick redraws the time. */
@RunWith(RobolectricTestRunner.class)
public class OraClockWidgetTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

	/**
	 * Reads the drawable now set on one image view of the widget's view tree; null means that view
	 * was never given an image.
	 */
	private Drawable image(int widgetId, int viewId) {
		return ((ImageView) shadowOf(manager).getViewFor(widgetId).findViewById(viewId)).getDrawable();
	}

	@Test
	public void placingWidgetsDrawsEachAndItsOverflowOpensItsSettings() {
		OraClockLauncher.place(app, 7, OraClockByTwo.class);
		OraClockLauncher.place(app, 9, OraClockByFour.class);
		// Passing null builds a fresh service, and the starts from both placements run in it.
		OraClockLauncher.runStartedServices(app, null);
		for (int id : new int[] { 7, 9 }) {
			assertNotNull(image(id, R.id.widget_consolidated));
			assertNotNull(image(id, R.id.widget_time));
			assertNotNull(image(id, R.id.widget_overflow));
			View overflow = shadowOf(manager).getViewFor(id).findViewById(R.id.widget_overflow);
			overflow.performClick();
			// The click fires the widget's pending intent, so the started activity must carry this
			// widget's own id, not the other one's.
			Intent settings = shadowOf(app).getNextStartedActivity();
			assertEquals(OraSettingsActivity.class.getName(), settings.getComponent().getClassName());
			assertEquals(id, settings.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		}
	}

	@Test
	public void timeTickRedrawsOnlyTheTime() {
		OraClockLauncher.place(app, 3, OraClockByThree.class);
		OraClockLauncher.runStartedServices(app, null);
		Drawable background = image(3, R.id.widget_consolidated);
		Drawable time = image(3, R.id.widget_time);
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		shadowOf(Looper.getMainLooper()).idle();
		// The same instance means the tick left the consolidated image alone while giving the time
		// view a new one.
		assertSame(background, image(3, R.id.widget_consolidated));
		assertNotSame(time, image(3, R.id.widget_time));
	}
}
