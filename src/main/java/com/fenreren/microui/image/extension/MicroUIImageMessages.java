/*
 * Holds the localized strings used by the image pages. The static block calls
 * NLS.initializeMessages, which fills each public static String field from the bundle entry with
 * the same key, so a field's name must match its key exactly.
 */
package com.fenreren.microui.image.extension;

import org.eclipse.osgi.util.NLS;

@SuppressWarnings("javadoc")
public class MicroUIImageMessages {

	/**
	 * The bundle base name is the fully qualified class name, so the properties file is looked up
	 * beside this class in the same package.
	 */
	public static final String BUNDLE_NAME = MicroUIImageMessages.class.getName();

	static {
		NLS.initializeMessages(BUNDLE_NAME, MicroUIImageMessages.class);
	}

	// Labels
	public static String CategoryMicroUI;
	public static String CategoryImage;
	public static String LabelGroup;
	public static String LabelListInternal;
	public static String LabelListExternal;
	public static String LabelBrowse;
	public static String LabelButtonBrowse;
	public static String LabelPresentation;
	public static String LabelCheckbox;
	public static String ErrorInvalidFile;
	// Decoders
	public static String LabelDecoderPNG;
	public static String LabelDecoderBMPM;
	public static String LabelImageDecoders;
	// Labels description
	public static String DescriptionGroupImage;
	public static String DescriptionCheckbox;
	public static String DescriptionListFile;
	public static String DescriptionDecoderPNG;
	public static String DescriptionDecoderBMPM;
	public static String DescriptionImageDecoders;
	
}
