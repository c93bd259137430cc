/*
 * Adds nothing to OraClockProviderHelper; as a separate class it is a distinct provider component.
 */
package org.synolix.widget.ora;

public class OraClockByFour extends OraClockProviderHelper {}
