/*
 * Decodes 16-bit pixel data into an image, reading one char per pixel and passing it through
 * drawPixel for colour conversion and alpha. Lines run along X for an XY layout and along Y
 * otherwise, and each line is padded to an even pixel count. getPixelsSize returns that padded
 * byte length, which the base class uses as the offset where alpha data begins.
 */
package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;
import com.fenreren.microej.frontpanel.ImageOffscreen;
import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;

/**
 * Decodes bitmap (16 bits).
 */
public class Bitmap16Decoder extends BitmapDecoder {

	@Override
	protected int getPixelsSize(GenericDisplayExtension genericDisplayExtension, int width, int height) {
		if (genericDisplayExtension.isDisplayLayoutXY()) {
			// Rounds up to an even count: a width of 3 becomes 4, so 2 rows take 16 bytes,
			// matching the extra 2 bytes skipped per line in decodeBitmap.
			width = (width + 1) & ~1;
			return width * height * 2;
		}
		height = (height + 1) & ~1;
		return width * height * 2;
	}

	@Override
	public void decodeBitmap(GenericDisplayExtension genericDisplayExtension, ImageOffscreen image, int width, int height, Data data, AbstractAlphaData alphaData) {
		int epValue;
		int idx = 0;
		int nbLoop1;
		int nbLoop2;
		if (genericDisplayExtension.isDisplayLayoutXY()) {
			nbLoop1 = height;
			nbLoop2 = width;
		} else {
			nbLoop1 = width;
			nbLoop2 = height;
		}
		boolean oddWidth = (nbLoop2 & 1) == 1;

		int col = 0;
		for (int y = 0; y < nbLoop1; y++) {

			while (col < nbLoop2) {
				epValue = data.getChar(idx);
				idx += 2;
				if (genericDisplayExtension.isDisplayLayoutXY()) {
					drawPixel(genericDisplayExtension, image, col, y, epValue, alphaData);
				} else {
					drawPixel(genericDisplayExtension, image, y, col, epValue, alphaData);
				}
				col++;
			}

			col = 0;
			// lines are padded to an even number of pixels
			if (oddWidth) {
				idx += 2;
			}
		}
	}
}
