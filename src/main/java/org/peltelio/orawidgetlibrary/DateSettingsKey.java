/*
 * Preference keys for the date text's look and its three-part format.
 */
package org.peltelio.orawidgetlibrary;

public enum DateSettingsKey {
	date_size,
	date_base_color,
	date_shadow_color,
	date_shadow_radius,
	date_stroke_size,
	date_stroke_color,
	date_format0,
	date_format1,
	date_format2
}
