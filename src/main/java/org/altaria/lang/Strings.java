package org.altaria.lang;

/**
 * tools for strings
 */
public final class Strings {

	private Strings() {}

	/**
	 * Trims the text; returns null when nothing is left.
	 */
	public static CharSequence clean(CharSequence str) {
		if (str == null) {
			return null;
		}
		String trimmed = str.toString().trim();
		return trimmed.isEmpty() ? null : trimmed;
	}
}
