/*
 * Names of the basic widget settings, one constant per setting.
 */
package org.peltelio.orawidgetlibrary;

public enum SettingsKey {
	organization, widget_background, background_transparency, overflow_transparency, time_format_header, date_format_header
}
