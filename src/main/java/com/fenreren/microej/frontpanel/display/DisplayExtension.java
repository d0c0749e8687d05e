package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing the MicroUI screen settings:
 * <ul>
 * <li>BPP</li>
 * <li>Color depth</li>
 * <li>Number of colors</li>
 * <li>Back buffers</li>
 * <li>Alpha levels</li>
 * </ul>
 *
 */
public abstract class DisplayExtension {

	/**
	 * Indicates whether the display is generic.
	 * @return true if the display is generic
	 */
	public boolean isGeneric() {
		return false;
	}

	/**
	 * Gets the default bpp.
	 * @return the default number of bits per pixel
	 */
	public int getBPP() {
		// GenericDisplayExtension uses this value as the fallback when the bpp property is absent
		// or is not an integer.
		return 16;
	}

	/**
	 * Gets the bpp.
	 * @return the number of bits per pixel
	 */
	public abstract int getDisplayBPP();


	/**
	 * Gets the number of color of the display. It is equivalent to 1 << {@link #getDisplayBPP()}.
	 * @return the number of color available in the display
	 */
	public int numberOfColors() {
		// For example, 16 bpp gives 65536 colors.
		return 1 << getDisplayBPP();
	}

	/**
	 * Gets the number of different of alpha levels that can be encoded in an image.
	 * @return the number of alpha levels.
	 */
	public int getAlphaLevel() {
		// A value of 0 means the image carries no alpha mask.
		return 0;
	}

	/**
	 * Indicates if the image decoder manages alpha levels.
	 * @return true if the class manages the alpha levels, else false.
	 * @see DisplayExtension#getAlphaLevel()
	 */
	public boolean manageAlpha() {
		return false;
	}

	/**
	 * Indicates if the image decoder manages a color screen. If false, raw data of the image may be an array of indexed colors.
	 * @return true if the image decoder manages a color screen.
	 */
	public abstract boolean isColor();

	/**
	 * Indicates if the screen is double buffered or not.
	 * @return true, if is double buffered
	 */
	public boolean isDoubleBuffered() {
		return true;
	}

	/**
	 * Converts the specified color using the display representation into a RGB32 color.
	 * @param displayColor the display color to convert.
	 * @return the RGb32 color associated to the display color.
	 */
	public abstract int convertDisplayColorToRGBColor(int displayColor);

	/**
	 * Converts the specified color using the RGB32 representation into the display color representation.
	 * @param rgbColor the RGB32 color to convert.
	 * @return the display color associated to the RGB32 color.
	 */
	public abstract int convertRGBColorToDisplayColor(int rgbColor);
}
