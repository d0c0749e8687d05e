package com.fenreren.microej.workbench.std.pages;

import org.eclipse.osgi.util.NLS;

/**
 * Loads the NLS labels for the NLS page.
 */
@SuppressWarnings({ "checkstyle:JavadocPackage", "checkstyle:JavadocType", "checkstyle:JavadocVariable",
        "javadoc" })
public class NLSMessages {

	// NLS.initializeMessages looks up the bundle by this class name, so the properties file must
	// share its base name and package.
	public static final String BUNDLE_NAME = NLSMessages.class.getName();

	// Each field is filled from the bundle key with the same name, so renaming a field without its
	// key leaves it without a label.
	public static String CategoryNLS;

	public static String LabelNLS;

	public static String LabelNLSUse;

	public static String LabelNLSFile;

	public static String LabelNLSBrowse;

	public static String ErrorNLSInvalidFile;

	/** Description of the NLS group. */
	public static String DocumentDescriptionLibNLSGroup;
	/** Description of the use NLS checkbox. */
	public static String DocumentDescriptionLibNLSCheckbox;
	/** Description of the NLS list file option. */
	public static String DocumentDescriptionLibNLSListFile;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, NLSMessages.class);
	}

}
