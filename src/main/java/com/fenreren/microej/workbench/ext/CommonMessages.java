package com.fenreren.microej.workbench.ext;

import org.eclipse.osgi.util.NLS;

/**
 * Labels shared by the pages, loaded from the bundle named after this class.
 */
public class CommonMessages {

	public static String CategoryMain;
	public static String CategoryLibraries;
	public static String LabelBrowse;

	static {
		NLS.initializeMessages(CommonMessages.class.getName(), CommonMessages.class);
	}

}
