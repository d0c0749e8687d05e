/*
 * Holds the user-visible strings used by the font pages; the static initializer fills each public
 * static String field from the Eclipse NLS bundle.
 */
package com.fenreren.microui.font.extension;

import org.eclipse.osgi.util.NLS;

public class MicroUIFontMessages {

	/**
	 * The bundle name is this class's qualified name.
	 */
	public static final String BUNDLE_NAME = MicroUIFontMessages.class.getName(); 

	public static String CategoryMicroUI;

	public static String CategoryFont;

	public static String LabelListInternal,
	LabelListExternal,
	LabelGroup, LabelBrowse,
	LabelButtonBrowse,
	LabelPresentation,
	LabelCheckbox;

	public static String ErrorInvalidFile;

	public static String DescriptionGroupFont,
	DescriptionCheckbox,
	DescriptionListFile;

	static {
		NLS.initializeMessages(BUNDLE_NAME, MicroUIFontMessages.class);
	}
}
