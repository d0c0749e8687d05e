package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;

/**
 * Wrapper around the alpha data (8-bits).
 */
public class Alpha8 extends AlphaArea {

	/**
	 * Instantiates an Alpha8.
	 * @param data the data.
	 * @param width the image width.
	 * @param start the idx from where to load alpha data.
	 */
	public Alpha8(Data data, int width, int start) {
		super(data, width, start);
	}

	@Override
	public int getARGBColor(int color, int x, int y) {
		// Alpha bytes are one per pixel, row-major, starting at start with a stride of width.
		// Shifting the byte left by 24 keeps only its low 8 bits, so any sign extension is
		// discarded.
		return (color & ~ALPHA_MASK) | (data.getByte(start + y * width + x) << 24);
	}

}
