/*
 * Decodes 32-bit pixel data into an image, reading one int per pixel with no line padding.
 * getPixelsSize is therefore four bytes per pixel and marks where any alpha data starts.
 */
package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;
import com.fenreren.microej.frontpanel.ImageOffscreen;
import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;

/**
 * Decodes bitmap (32 bits).
 */
public class Bitmap32Decoder extends BitmapDecoder {

	@Override
	protected int getPixelsSize(GenericDisplayExtension genericDisplayExtension, int width, int height) {
		return width * height * 4;
	}

	@Override
	public void decodeBitmap(GenericDisplayExtension genericDisplayExtension, ImageOffscreen image, int imageW, int imageH, Data data, AbstractAlphaData alphaData) {
		int epValue;
		int idx = 0;
		int nbLoop1;
		int nbLoop2;
		if (genericDisplayExtension.isDisplayLayoutXY()) {
			nbLoop1 = imageH;
			nbLoop2 = imageW;
		} else {
			nbLoop1 = imageW;
			nbLoop2 = imageH;
		}

		int col = 0;
		// The outer counter is the row for an XY layout but the column otherwise. idx keeps
		// running across lines, so pixel n is read at byte 4n.
		for (int x = 0; x < nbLoop1; x++) {

			while (col < nbLoop2) {
				epValue = data.getInt(idx);
				idx += 4;
				if (genericDisplayExtension.isDisplayLayoutXY()) {
					drawPixel(genericDisplayExtension, image, col, x, epValue, alphaData);
				} else {
					drawPixel(genericDisplayExtension, image, x, col, epValue, alphaData);
				}
				col++;
			}

			col = 0;
		}
	}
}
