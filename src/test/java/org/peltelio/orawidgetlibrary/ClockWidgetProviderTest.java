/*
 * Checks, through drawn bitmaps, how ClockWidgetProvider builds its date and time patterns from
 * stored preferences. Each helper writes its keys with commit(), so the write is done before the
 * renderer reads them, and then draws a fresh bitmap. Two drawings match only when the patterns
 * they built give the same pixels.
 */
package org.peltelio.orawidgetlibrary;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.synolix.widget.ora.OraClockUpdateService;

/** The date pattern and time case rules, seen in what the update service's renderer draws. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClockWidgetProviderTest {

	/**
	 * The Robolectric-built service serves as the Context the renderer draws with.
	 */
	private final Context service = Robolectric.buildService(OraClockUpdateService.class).create().get();
	/**
	 * Preferences of widget 1, named as the settings screen names them: "WidgetSetting" plus the
	 * id.
	 */
	private final SharedPreferences prefs = service.getSharedPreferences("WidgetSetting1", 0);

	private Bitmap date(String base, String year) {
		prefs.edit().putString("date_format1", base).putString("date_format2", year).commit();
		return new ClockWidgetProvider().getTimelessBitmap(service, prefs, 1);
	}

	private Bitmap time(String format, String ampm) {
		prefs.edit().putString("time_format", format).putString("time_format_ampm", ampm).commit();
		return new ClockWidgetProvider().getJustTheTimeBitmap(service, prefs);
	}

	@Test
	public void yearPartJoinsTheMonthAndDay() {
		// With no year part, the trailing comma or slash of the base is dropped.
		assertTrue(date("MMMM d,", "").sameAs(date("MMMM d", "")));
		assertTrue(date("M/d/", "").sameAs(date("M/d", "")));
		// Base "MMMM d," with year "yy" must draw as "MMMM d, ''yy": a space is added and a
		// two-digit year gets an apostrophe, while "y" on the next line gets only the quoted
		// space.
		assertTrue(date("MMMM d,", "yy").sameAs(date("MMMM d, ''yy", "")));
		assertTrue(date("MMMM d,", "y").sameAs(date("MMMM d,' 'y", "")));
		assertTrue(date("M/d/", "yy").sameAs(date("M/d/yy", "")));
	}

	@Test
	public void lowerCaseChoiceLowersTheTime() {
		SimpleDateFormat minute = new SimpleDateFormat("KK:mma");
		String before;
		boolean same;
		do { // a minute that turns between the two drawings draws them again
			before = minute.format(new Date());
			// "KK:mma" formats like "03:07PM", so substring(5) is the marker; lowered and quoted,
			// it must draw as the "l" choice does on the plain pattern.
			String marker = before.substring(5).toLowerCase();
			same = time("KK:mma", "l").sameAs(time("KK:mm'" + marker + "'", "u"));
		} while (!before.equals(minute.format(new Date())));
		assertTrue(same);
	}
}
