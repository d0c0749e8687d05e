package com.fenreren.microej.frontpanel.bitmap;

/**
 * Abstract wrapper around the alpha data.
 */
public abstract class AbstractAlphaData {
	
	/** The alpha mask. */
	public static final int ALPHA_MASK = 0xFF000000;
	
	/** Constant identifying that no alpha data is available. */
	public static final int TRANSPARENCY_NO = 0;
	
	/** Constant identifying that alpha data contains potentially 2 different alpha levels. */
	public static final int TRANSPARENCY_2 = 1;
	
	/** Constant identifying that alpha data contains potentially 16 different alpha levels. */
	public static final int TRANSPARENCY_16 = 2;
	
	/** Constant identifying that alpha data contains potentially 256 different alpha levels. */
	public static final int TRANSPARENCY_256 = 3;
	
	/** Constant identifying that alpha data is in RGBA 32. */
	public static final int TRANSPARENCY_PIX = 4;

	/**
	 * Gets the ARGB32 color for the color converted from a decoded pixel.
	 * @param color the color extracted from a decoded pixel.
	 * @param x the pixel X coordinate.
	 * @param y the pixel Y coordinate.
	 * @return a ARGb32 color.
	 */
	public abstract int getARGBColor(int color, int x, int y);
}
