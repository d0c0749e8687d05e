/*
 * Holds the localized strings for the storyboard settings page in public static fields, which the
 * static initializer fills when the class loads.
 */
package com.fenreren.microej.workbench.std.ext.pages.lib;

import org.eclipse.osgi.util.NLS;

/**
 * NLS message setup for the storyboard page.
 */
public class StoryboardMessages {
	
	public static String CategoryStoryboard;
	public static String LabelSupportStoryboard;
	public static String LabelSupportStoryboardFile;
	public static String LabelSupportStoryboardBrowse;
	public static String DocumentDescriptionStoryboardFile;
	public static String DocumentDescriptionStoryboardCheckbox;
	
	public static String DocumentDescriptionStoryboardGroup;
	
	/**
	 * Static constructor.
	 */
	static {
		Class<?> thisClass = StoryboardMessages.class;
		// NLS fills each public static String field from the bundle key with the same name, using
		// the bundle named after this class.
		NLS.initializeMessages(thisClass.getName(), thisClass);
	}
}
