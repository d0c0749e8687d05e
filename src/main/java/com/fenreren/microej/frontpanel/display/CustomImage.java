package com.fenreren.microej.frontpanel.display;

/**
 * Class that provides decoding of the image raw pixels for a {@link CustomDisplayExtension}.
 *
 */
public interface CustomImage {

	/**
	 * Draws the specified ARGB32 pixel in the given target using the specified parameters.
	 *
	 * @param x the pixel X coordinate.
	 * @param y the pixel Y coordinate.
	 * @param colorARGB the pixel color in ARGB32 using the JavaFX color representation.
	 */
	void drawPixel(int x, int y, int colorARGB);
}
