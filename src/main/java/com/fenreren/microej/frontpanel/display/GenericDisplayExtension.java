package com.fenreren.microej.frontpanel.display;

/**
 * General class for displays driven by the MicroUI that are configured using system properties. Default configuration is:
 * <ul>
 * <li>0 alpha level (no alpha mask)</li>
 * <li>16 BPP</li>
 * </ul>
 *
 */
public abstract class GenericDisplayExtension extends DisplayExtension {

	/**
	 * Indicates if the image decoder can fill an image from a XY layout. If false, raw data of the image is organized in a YX layout.
	 * @return true if the image decoder manages a column XY layout screen.
	 */
	public boolean isLayoutXY() {
		// default implementation is for XY
		return true;
	}

	@Override
	public final int getDisplayBPP() {
		// The system property takes priority over getBPP(). If the property is missing or cannot
		// be parsed, getBPP() is used.
		return Properties.get(Properties.DISPLAY_BPP_PROPERTY, getBPP());
	}

	/**
	 * Indicates if the display layout is XY, using the system property if set, else {@link #isLayoutXY()}.
	 * @return true if the display layout is XY.
	 */
	public final boolean isDisplayLayoutXY() {
		// When the property is set, any value other than "true" selects YX, even if isLayoutXY()
		// returns true.
		return Properties.get(Properties.DISPLAY_LAYOUT_PROPERTY, isLayoutXY());
	}

}
