package com.fenreren.microej.frontpanel.bitmap;

import com.fenreren.microej.frontpanel.Data;
import com.fenreren.microej.frontpanel.ImageOffscreen;
import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;

/**
 * The decoding of bitmap varies according to the bit per pixel.
 */
public abstract class BitmapDecoder {

	/**
	 * Decodes the bitmap described by the parameters.
	 *
	 * @param genericDisplayExtension the generic display extension
	 * @param offscreenImage the image
	 * @param width the bitmap width
	 * @param height the bitmap height
	 * @param data the bitmap data
	 * @param alphaLevel the alpha level
	 * @return true, if the bitmap is successfully decoded
	 */
	public boolean decodeBitmap(GenericDisplayExtension genericDisplayExtension, ImageOffscreen offscreenImage, int width, int height, Data data, int alphaLevel) {
		// Alpha data comes right after the pixel data, so its start is the pixel data size in
		// bytes.
		AbstractAlphaData alphaData;

		// Only the cases below are handled. Any other alphaLevel, including TRANSPARENCY_16,
		// returns false and draws nothing.
		switch (alphaLevel) {

		case AbstractAlphaData.TRANSPARENCY_NO:
			alphaData = new AlphaOpaque();
			break;

		case AbstractAlphaData.TRANSPARENCY_2:
			alphaData = new BooleanArea(data, width, getPixelsSize(genericDisplayExtension, width, height));
			break;

		case AbstractAlphaData.TRANSPARENCY_256:
			alphaData = new Alpha8(data, width, getPixelsSize(genericDisplayExtension, width, height));
			break;

		case AbstractAlphaData.TRANSPARENCY_PIX:
			alphaData = new Alpha32();
			break;

		default:
			return false;
		}
		// This calls the abstract overload that takes the alpha object, not this int-level method.
		decodeBitmap(genericDisplayExtension, offscreenImage, width, height, data, alphaData);
		return true;
	}

	/**
	 * Gets the pixels size.
	 *
	 * @param genericDisplayExtension the generic display extension
	 * @param width the bitmap width
	 * @param height the bitmap height
	 * @return the pixels size
	 */
	protected abstract int getPixelsSize(GenericDisplayExtension genericDisplayExtension, int width, int height);

	/**
	 * Decode bitmap .
	 *
	 * @param genericDisplayExtension the generic display extension
	 * @param image the image
	 * @param width the bitmap width
	 * @param height the bitmap height
	 * @param data the bitmap data
	 * @param alphaData the alpha data
	 */
	protected abstract void decodeBitmap(GenericDisplayExtension genericDisplayExtension, ImageOffscreen image, int width, int height, Data data, AbstractAlphaData alphaData);

	/**
	 * Draws the specified pixel in the given target using the specified parameters.
	 */
	protected void drawPixel(GenericDisplayExtension genericDisplayExtension, ImageOffscreen image, int x, int y, int colorSrc, AbstractAlphaData alphaData) {
		// The pixel is converted from the display representation to RGB by the display extension,
		// then given its alpha by the alpha data, before it is drawn.
		int colorARGB = genericDisplayExtension.convertDisplayColorToRGBColor(colorSrc);
		image.drawPixel(x, y, alphaData.getARGBColor(colorARGB, x, y));
	}
}
