package com.fenreren.microej.workbench.std.ext;

/**
 * Defines the GUI resources.
 *
 */
public interface GUIConstants {
	
	/**
	 * The name of the "gui" header file.
	 */
	String GUI_HEADER = "gui"; //$NON-NLS-1$
}
