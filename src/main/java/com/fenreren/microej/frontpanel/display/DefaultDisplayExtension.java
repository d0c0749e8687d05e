package com.fenreren.microej.frontpanel.display;

/**
 * Default display class. Provides a RGB32 without any bit manipulation. Displayed image has to be built with the same settings.
 */
public class DefaultDisplayExtension extends DisplayExtension {



	@Override
	public int getDisplayBPP() {
		return 32;
	}

	@Override
	public boolean isColor() {
		return true;
	}

	@Override
	public int convertDisplayColorToRGBColor(int displayColor) {
		// Display colors are already RGB32, so both conversions return their input unchanged.
		return displayColor;
	}

	@Override
	public int convertRGBColorToDisplayColor(int rgbColor) {
		return rgbColor;
	}


}
