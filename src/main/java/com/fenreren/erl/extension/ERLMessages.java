package com.fenreren.erl.extension;

import org.eclipse.osgi.util.NLS;

/**
 * Labels of the external resources page, loaded from the bundle named after this class.
 */
public class ERLMessages {

	public static String Category;
	public static String Label;
	public static String LabelFolder;
	public static String LabelBrowse;
	public static String LabelButtonBrowse;
	public static String DocumentDescriptionFolder;
	public static String DocumentDescriptionGroup;

	static {
		NLS.initializeMessages(ERLMessages.class.getName(), ERLMessages.class);
	}

}
