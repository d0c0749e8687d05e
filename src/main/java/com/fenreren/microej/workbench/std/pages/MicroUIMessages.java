/*
 * Holds the label and description texts of the MicroUI pages in static fields, which the Eclipse
 * NLS utility fills once when the class is first initialised. Each field takes the value of the
 * bundle key with the same name.
 */
package com.fenreren.microej.workbench.std.pages;

import org.eclipse.osgi.util.NLS;

/**
 * Labels of the MicroUI pages, loaded from the bundle named after this class.
 */
public class MicroUIMessages {

	/**
	 * A field is filled only if its name matches a bundle key exactly, so renaming a field means
	 * renaming its key too. NLS fills public static non-final String fields.
	 */
	public static String CategoryMicroUI;
	public static String CategoryTouch;
	public static String CategoryLEDs;
	public static String GroupEnableTouchScreen;
	public static String GroupLEDs;
	public static String LabelEmbedTouchScreen;
	public static String LabelNumberOfLeds;
	public static String LabelMicroUIProperties;
	public static String LabelPropEjMicroUIAutostart;
	public static String LabelPropEjMicroUIVendorURL;
	public static String LabelPropEjMicroUIVendor;
	public static String LabelPropEjMicroUIVersion;
	public static String LabelButton;
	public static String LabelButtonNoEvent;
	public static String LabelButtonPress;
	public static String LabelButtonRelease;
	public static String LabelButtonRepeat;
	public static String LabelButtonLong;
	public static String LabelButtonPeriod;
	public static String DescriptionTouchScreen;
	public static String DocumentDescriptionESRMicroUICategoryButtons;
	public static String DocumentDescriptionESRMicroUIGroupButtonPeriod;
	public static String DocumentDescriptionESRMicroUIPropertiesAutoStart;
	public static String DocumentDescriptionESRMicroUIPropertiesVendorURL;
	public static String DocumentDescriptionESRMicroUIPropertiesVendor;
	public static String DocumentDescriptionESRMicroUIPropertiesVersion;
	public static String DocumentDescriptionESRMicroUISimpleIOLedsNumber;
	public static String GroupAutomaticTouchCalibration;
	public static String LabelAutomaticTouchCalibration;
	public static String LabelAutomaticTouchCalibrationData;
	public static String DescriptionAutomaticTouchCalibration;
	public static String DescriptionAutomaticManualTouchCalibration;

	static {
		// The bundle name is the fully qualified class name, so the properties file sits beside
		// this class in the same package. It runs before any page can read a field.
		NLS.initializeMessages(MicroUIMessages.class.getName(), MicroUIMessages.class);
	}

}
