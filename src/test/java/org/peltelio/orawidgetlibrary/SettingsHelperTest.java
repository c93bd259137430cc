/*
 * Checks that getAllSettings returns the basic, time and date lists themselves, each at the index
 * its SETTINGS_ constant names, with the row counts the settings screen shows: six, eight and
 * nine.
 */
package org.peltelio.orawidgetlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsHelperTest {

	@Test
	public void allSettingsHoldsEachListAtItsFlag() {
		SettingsHelper helper = new SettingsHelper(RuntimeEnvironment.getApplication());
		ArrayList<ArrayList<HashMap<String, String>>> all = helper.getAllSettings();
		assertEquals(3, all.size());
		// assertSame compares identity, so a change made through one getter is seen through the
		// combined list.
		assertSame(helper.getBasicSettings(), all.get(SettingsHelper.SETTINGS_BASIC));
		assertSame(helper.getTimeSettings(), all.get(SettingsHelper.SETTINGS_TIME));
		assertSame(helper.getDateSettings(), all.get(SettingsHelper.SETTINGS_DATE));
		assertEquals(6, all.get(SettingsHelper.SETTINGS_BASIC).size());
		assertEquals(8, all.get(SettingsHelper.SETTINGS_TIME).size());
		assertEquals(9, all.get(SettingsHelper.SETTINGS_DATE).size());
	}
}
