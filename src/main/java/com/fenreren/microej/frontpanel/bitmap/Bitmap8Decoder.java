/*
 * Decodes 8-bit pixel data into an image, one unsigned byte per pixel. Lines are laid along X for
 * an XY layout and along Y otherwise, with no padding, so getPixelsSize equals the pixel count.
 */
package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;
import com.fenreren.microej.frontpanel.ImageOffscreen;
import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;

/**
 * Decodes bitmap (8 bits).
 */
public class Bitmap8Decoder extends BitmapDecoder {

	@Override
	protected int getPixelsSize(GenericDisplayExtension genericDisplayExtension, int width, int height) {
		return width * height;
	}

	@Override
	public void decodeBitmap(GenericDisplayExtension genericDisplayExtension, ImageOffscreen image, int width, int height, Data data, AbstractAlphaData alphaData) {
		int col;
		int line;
		int numberOfLine;
		int numberOfColumn;
		if (genericDisplayExtension.isDisplayLayoutXY()) {
			numberOfLine = height;
			numberOfColumn = width;
		} else {
			numberOfLine = width;
			numberOfColumn = height;
		}

		int nextLine = 0;
		int columnOffset = 0;
		int lineOffset = 0;
		for (line = 0; line < numberOfLine; line++) {

			// nextLine accumulates the previous line's length: with 5 columns, lines start at
			// bytes 0, 5 and 10.
			nextLine += lineOffset;
			col = 0;
			columnOffset = 0;
			while (col < numberOfColumn) {
				// Masking with 255 keeps byte values 128 to 255 positive instead of sign-extended.
				int epValue = data.getByte(nextLine + columnOffset) & 255;
				columnOffset++;
				if (genericDisplayExtension.isDisplayLayoutXY()) {
					drawPixel(genericDisplayExtension, image, col, line, epValue, alphaData);
				} else {
					drawPixel(genericDisplayExtension, image, line, col, epValue, alphaData);
				}
				col++;
			}

			// Set only after the line is read, so the first line starts at byte 0.
			lineOffset = columnOffset;
		}
	}
}
