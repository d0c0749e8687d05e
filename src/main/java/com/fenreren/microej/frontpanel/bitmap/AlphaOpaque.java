package com.fenreren.microej.frontpanel.bitmap;

/**
 * Wrapper around the alpha behavior (opaque).
 */
public class AlphaOpaque extends AbstractAlphaData {

	@Override
	public int getARGBColor(int color, int x, int y) {
		// Forces the alpha byte to 0xFF and keeps the RGB bits as they are.
		return color | ALPHA_MASK;
	}

}
