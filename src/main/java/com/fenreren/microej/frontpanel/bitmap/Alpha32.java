package com.fenreren.microej.frontpanel.bitmap;

/**
 * Wrapper around the alpha data (ARGB32).
 */
public class Alpha32 extends AbstractAlphaData {

	/**
	 * Instantiates an Alpha32.
	 */
	public Alpha32() {
		// nothing to do
	}

	/**
	 * The input color is returned unchanged, so its top byte is used as the alpha value.
	 */
	@Override
	public int getARGBColor(int color, int x, int y) {
		return color;
	}

}
