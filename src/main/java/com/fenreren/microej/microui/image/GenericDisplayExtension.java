package com.fenreren.microej.microui.image;

/**
 * Interface used to identify that a display supports images.
 */
public interface GenericDisplayExtension extends DisplayExtension {

	/**
	 * Converts a RGB color into a native format for Generic Display.
	 *
	 * @param rgbColor: an RGB888 color to convert.
	 * @return the most accurate representation of the given RGB color in the low format.
	 */
	int convertRGBColorToDisplayColor(int rgbColor);

}
