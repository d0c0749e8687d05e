package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing the list of displays using 4 bpp to drive the MicroUI.
 */
public abstract class GenericDisplay4Extension extends GenericDisplayExtension {
	@Override
	public boolean isColor() {
		// This returns false, so the raw image data may be an array of indexed colors rather than
		// RGB.
		return false;
	}
}
