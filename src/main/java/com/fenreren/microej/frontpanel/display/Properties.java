package com.fenreren.microej.frontpanel.display;

public class Properties {

	public static final String DISPLAY_LAYOUT_PROPERTY = "com.fenreren.microbsp.microui.io.display.layout";
	public static final String DISPLAY_BPP_PROPERTY = "com.fenreren.microbsp.microui.io.display.bpp";

	/**
	 * Gets the system property.
	 *
	 * @param propertyName the property name
	 * @param defaultValue the default value
	 * @return the property value
	 */
	public static boolean get(String propertyName, boolean defaultValue) {

		try {
			// A missing property makes trim() throw, and the catch below then returns
			// defaultValue.
			String value = System.getProperty(propertyName).trim();
			// The comparison is exact and case-sensitive after trimming, so "TRUE" or "yes" give
			// false rather than the default.
			return value.equals("true");
		}   catch (Exception e) {
			return defaultValue;
		}
	}

	/**
	 * Gets the system property.
	 *
	 * @param propertyName the property name
	 * @param defaultValue the default value
	 * @return the property value
	 */
	public static int get(String propertyName, int defaultValue) {

		try {
			String value = System.getProperty(propertyName).trim();
			// A value that is not a base-10 int throws NumberFormatException and falls back to
			// defaultValue.
			return Integer.parseInt(value);
		}   catch (Exception e) {
			return defaultValue;
		}
	}

}
