package com.fenreren.microej.workbench.ext;

import org.eclipse.osgi.util.NLS;

/**
 * Labels shared by the pages, loaded from the bundle named after this class.
 */
public class CommonMessages {

	public static String CategoryMain;
	public static String CategoryLibraries;
	public static String LabelBrowse;
	public static String CategoryBoard;
	public static String DescriptionBoard;
	public static String CategoryPeripherals;
	public static String CategoryS3;
	public static String LabelBoardCompliant;

	static {
		NLS.initializeMessages(CommonMessages.class.getName(), CommonMessages.class);
	}

}
