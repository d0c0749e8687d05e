package com.fenreren.microej.frontpanel;

/**
 * Drawing target for the image decoders, independent of ej.duik.Offscreen; OffscreenWrapper adapts
 * one.
 */
public interface ImageOffscreen {

	/**
	* Draw a pixel
	* @param x Coordinate of the pixel X
	* @param y Coordinate of the pixel Y
	* @param color Pixel's Color
	*/
	public void drawPixel(int x, int y, int color);
	
	/**
	* Draws a color line (both coordinates are inclusive)
	* @param x1 Coordinate of the first pixel X
	* @param y1 Coordinate of the first pixel Y
	* @param x2 Coordinate of the last pixel X
	* @param y2 Coordinate of the last pixel Y
	* @param color Pixel's Color
	*/
	public void drawLine(int x1, int y1, int x2, int y2, int color);
}
