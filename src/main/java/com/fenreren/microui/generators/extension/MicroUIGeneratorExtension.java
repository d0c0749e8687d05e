package com.fenreren.microui.generators.extension;

import com.fenreren.microej.microui.image.GenericDisplayExtension;

/**
 * {@link GenericDisplayExtension} that converts RGB colors to the display's 16-bit format.
 */
public class MicroUIGeneratorExtension implements GenericDisplayExtension {

	@Override
	public int getID() {
		return 0;
	}

	/**
	 * Drops alpha and keeps the top 5/6/5 bits of red/green/blue, e.g. 0xFF8040 gives 0xFC08.
	 */
	@Override
	public int convertRGBColorToDisplayColor(int pixel) {
		// RGB888 to RGB565
		return ((char) (((pixel & 0xf80000) >>> 8) | ((pixel & 0xfc00) >>> 5) | ((pixel & 0xf8) >>> 3)));
	}
}
