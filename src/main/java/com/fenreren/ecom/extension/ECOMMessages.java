/*
 * Holds the localized text for the ECOM launch page as public static strings, which Eclipse NLS
 * fills by field name when the class loads, so other code must only read them after that point.
 */
package com.fenreren.ecom.extension;

import org.eclipse.osgi.util.NLS;

public class ECOMMessages {

	/**
	 * The class's fully qualified name is the bundle base, so the matching properties file sits in
	 * this same package under this class's simple name.
	 */
	public static final String BUNDLE_NAME = ECOMMessages.class.getName();

	static {
		NLS.initializeMessages(BUNDLE_NAME, ECOMMessages.class);
	}

	public static String CategoryECOM;

	// Properties
	public static String LabelEcomProperties;

	public static String LabelPropEjEcomVendorURL;
	public static String LabelPropEjEcomVendor;
	public static String LabelPropEjEcomVersion;

	public static String DocumentDescriptionESRECOMPropertiesVendorURL;
	public static String DocumentDescriptionESRECOMPropertiesVendor;
	public static String DocumentDescriptionESRECOMPropertiesVersion;

	// Event Pump
	public static String LabelEcomEventPump;
	public static String LabelEnableEventPump;
	public static String LabelNumberOfEvents;

	public static String DocumentDescriptionEnableEventPump;
	public static String DocumentDescriptionNumberOfEventPump;
}
