package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;

/**
 * Wrapper around the alpha data (boolean behavior).
 */
public class BooleanArea extends AlphaArea {

	/**
	 * Instantiates a BooleanArea.
	 * @param data the data.
	 * @param width the image width.
	 * @param start the idx from where to load alpha data.
	 */
	public BooleanArea(Data data, int width, int start) {
		super(data, width, start);
	}

	@Override
	public int getARGBColor(int color, int x, int y) {
		// Alpha is 1 bit per pixel, packed into 32-bit words and read with the most significant
		// bit first.
		int posInTab = (y * this.width) + x;
		// For example, posInTab 33 reads the word at start + 4 and shifts it right by 30. A set
		// bit means fully opaque and a clear bit means fully transparent.
		int alpha = (data.getInt(start + (((posInTab >>> 5) << 2)), true) >>> (32 - (posInTab & 31) - 1)) & 1;
		return (alpha == 0) ? (color & ~ALPHA_MASK) : (color | ALPHA_MASK);
	}

}
