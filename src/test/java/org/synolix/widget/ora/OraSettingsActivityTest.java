/*
 * Drives the settings screen of widget 5 as a user would, through the rows of the list fragment in
 * content_frame and the dialogs they open, then checks the stored preferences and the previews.
 * Each helper idles the main looper, so page swaps and dialog clicks finish before anything is
 * read. Rows are built anew from the adapter on each call, so they always show the current data.
 * On the basic page, row 4 opens the time page and row 5 the date page.
 */
package org.synolix.widget.ora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen of one widget, used through its rows and dialogs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OraSettingsActivityTest {

	/**
	 * prefs() opens the file the screen writes for this id, WidgetSetting5.
	 */
	private static final int ID = 5;
	private final Application app = RuntimeEnvironment.getApplication();
	private OraSettingsActivity activity;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(OraSettingsActivity.class, settingsIntent()).setup().get();
	}

	private Intent settingsIntent() {
		return new Intent(app, OraSettingsActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ID);
	}

	private SharedPreferences prefs() {
		return app.getSharedPreferences("WidgetSetting" + ID, 0);
	}

	private ListView list() {
		shadowOf(Looper.getMainLooper()).idle();
		// Idling first makes sure a pending page swap has finished, so the fragment found is the
		// one now shown.
		return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getListView();
	}

	private View row(int position) {
		ListView list = list();
		// A null convertView makes the adapter build a new row, which reflects the data as it is
		// now.
		return list.getAdapter().getView(position, null, list);
	}

	private AlertDialog click(int position) {
		row(position).performClick();
		// The latest alert dialog is the one this click opened; a row that opens no dialog would
		// return an earlier one.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private void pick(int position, int item) {
		// clickOnItem chooses a list entry by index, as a tap would; idle() lets the redraws that
		// follow run.
		shadowOf(click(position)).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the transparency seek bar in the row's dialog, then presses OK or Cancel.
	 */
	private void slide(int position, int value, int button) {
		AlertDialog dialog = click(position);
		((SeekBar) dialog.findViewById(R.id.settings_transparency_slider)).setProgress(value);
		press(dialog, button);
	}

	private Bitmap image(View view) {
		// The casts assume every preview and colour square holds a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	private Bitmap preview(int id) {
		return image(activity.findViewById(id));
	}

	private Bitmap square(int position) {
		return image(row(position).findViewById(R.id.setting_item_color));
	}

	private String info(int position) {
		return ((TextView) row(position).findViewById(R.id.settings_item_info)).getText().toString();
	}

	@Test
	public void showsTheBasicListAndPreviewAndFinishesWithoutWidgetId() {
		assertEquals(6, list().getAdapter().getCount());
		assertEquals("Organization", ((TextView) row(0).findViewById(R.id.settings_item_name)).getText().toString());
		assertNotNull(preview(R.id.widget_consolidated));
		assertNotNull(preview(R.id.widget_time));
		assertNotNull(preview(R.id.widget_overflow));
		assertFalse(activity.isFinishing());
		// Without the id extra the screen finishes at once, while with it, as above, it stays
		// open.
		assertTrue(Robolectric.buildActivity(OraSettingsActivity.class).setup().get().isFinishing());
	}

	@Test
	public void organizationStoresItsUniAndResetsTheBackgroundWhoseListFollowsIt() {
		// Choosing organization 6 and background 1 first puts a background other than _bg_one in
		// place, so the reset on the next organization change can be seen.
		pick(0, 6);
		pick(1, 1);
		assertEquals("_bg_two", prefs().getString("widget_background", null));
		Bitmap background = preview(R.id.widget_consolidated);
		// Entry 5 is iota: the change stores its name and uni letter and sets the background back
		// to _bg_one.
		pick(0, 5);
		assertEquals("iota", prefs().getString("organization", null));
		assertEquals("Ι", prefs().getString("organization_uni", null));
		assertEquals("_bg_one", prefs().getString("widget_background", null));
		assertFalse(background.sameAs(preview(R.id.widget_consolidated)));
		// The background list is rebuilt for iota, which has four entries.
		assertEquals(4, shadowOf(click(1)).getItems().length);
		pick(1, 3);
		assertEquals("_bg_four", prefs().getString("widget_background", null));
		// The colour square shows the chosen organization's own drawable, iota_bg_four.
		assertEquals(R.drawable.iota_bg_four,
				shadowOf(row(1).findViewById(R.id.setting_item_color).getBackground()).getCreatedFromResId());
	}

	@Test
	public void transparencyIsStoredOnOkOnlyAndThePreviewFollows() {
		slide(2, 40, AlertDialog.BUTTON_POSITIVE);
		assertEquals(40, prefs().getInt("background_transparency", -1));
		// The value is stored as a percent; the preview's alpha is percent * 255 / 100 in integer
		// math, so 40 * 255 / 100 = 102 at the top-left pixel.
		assertEquals(40 * 255 / 100, Color.alpha(preview(R.id.widget_consolidated).getPixel(0, 0)));
		slide(3, 10, AlertDialog.BUTTON_NEGATIVE);
		// Cancel leaves the key absent, not merely unchanged.
		assertFalse(prefs().contains("overflow_transparency"));
	}

	@Test
	public void timePageStoresCaseAndFormatAndThePreviewFollows() {
		row(4).performClick();
		assertEquals(8, list().getAdapter().getCount());
		Bitmap time = preview(R.id.widget_time);
		Bitmap ampm = square(7);
		// Row 7 is the am/pm case; item 1 stores "l" and changes both its colour square and the
		// time preview.
		pick(7, 1);
		assertEquals("l", prefs().getString("time_format_ampm", null));
		assertFalse(ampm.sameAs(square(7)));
		// time is replaced by the new preview inside the assertion, so the next step compares
		// against it.
		assertFalse(time.sameAs(time = preview(R.id.widget_time)));
		// Item 2 of the format row stores the 24-hour "HH:mm".
		pick(6, 2);
		assertEquals("HH:mm", prefs().getString("time_format", null));
		assertFalse(time.sameAs(preview(R.id.widget_time)));
	}

	@Test
	public void datePageStoresFormatPartsAndShowsTheChosenEntry() {
		row(5).performClick();
		assertEquals(9, list().getAdapter().getCount());
		Bitmap date = preview(R.id.widget_consolidated);
		// Item 2 of the year row stores an empty year part, and the row's info shows that entry's
		// label.
		pick(8, 2);
		assertEquals("", prefs().getString("date_format2", null));
		assertEquals("No year", info(8));
		assertFalse(date.sameAs(preview(R.id.widget_consolidated)));
	}

	@Test
	public void presetColourIsStoredAsWrittenAndTheLastEntryOpensThePicker() {
		row(4).performClick();
		String[] values = app.getResources().getStringArray(R.array.aka_colors_value);
		// Preset entries store the colour string exactly as listed; the last entry is no colour
		// but opens the picker, leaving the stored value as it was.
		pick(1, 2);
		assertEquals(values[2], prefs().getString("time_base_color", null));
		pick(1, values.length - 1);
		assertEquals(values[2], prefs().getString("time_base_color", null));
		AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		ArrayList<View> hex = new ArrayList<>();
		// The picker shows the current colour as #AARRGGBB text, so searching for that text finds
		// its field.
		picker.getWindow().getDecorView().findViewsWithText(hex, String.format("#%08X", Color.parseColor(values[2])),
				View.FIND_VIEWS_WITH_TEXT);
		((EditText) hex.get(0)).setText("#80ff0000");
		press(picker, AlertDialog.BUTTON_POSITIVE);
		// The alpha 80 survives, so the picker was opened with its alpha slider on; the value is
		// stored upper-cased with all eight digits.
		assertEquals("#80FF0000", prefs().getString("time_base_color", null));
	}

	@Test
	public void backLeavesTheSubPageThenFinishesWithTheIdAndRedrawsTheWidget() {
		AppWidgetManager manager = AppWidgetManager.getInstance(app);
		// Binding the id to the 2x2 provider lets finishing redraw that widget through the update
		// service.
		shadowOf(manager).bindAppWidgetId(ID, new ComponentName(app, OraClockByTwo.class));
		row(4).performClick();
		assertEquals(8, list().getAdapter().getCount());
		// Back on a sub-page returns to the basic list instead of finishing.
		activity.onBackPressed();
		assertEquals(6, list().getAdapter().getCount());
		final boolean[] refreshed = { false };
		// The observer shows that saving from a dialog notifies the adapter, so the rows refresh.
		list().getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				refreshed[0] = true;
			}
		});
		slide(2, 40, AlertDialog.BUTTON_POSITIVE);
		assertTrue(refreshed[0]);

		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// A host needs RESULT_OK with the widget id after configuration; running the started
		// service then applies the stored 40 percent to the widget itself.
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(ID, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));
		OraClockLauncher.runStartedServices(app, null);
		ImageView widget = shadowOf(manager).getViewFor(ID).findViewById(R.id.widget_consolidated);
		assertEquals(40 * 255 / 100, Color.alpha(image(widget).getPixel(0, 0)));
	}

	@Test
	public void closesOnApi10WhereOnlyTheConsolidatedPreviewIsDrawn() {
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT is a static final field set by reflection, so it is restored in finally for the
		// tests that follow; the test passes if setup and destroy throw nothing.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 10);
		try {
			Robolectric.buildActivity(OraSettingsActivity.class, settingsIntent()).setup().destroy();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}
