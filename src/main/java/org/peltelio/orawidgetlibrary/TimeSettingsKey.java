/*
 * Names of the time display settings: size, colors, shadow, stroke and format.
 */
package org.peltelio.orawidgetlibrary;

public enum TimeSettingsKey {
	time_size, time_base_color, time_shadow_color, time_shadow_radius, time_stroke_size, time_stroke_color, time_format, time_format_ampm
}
