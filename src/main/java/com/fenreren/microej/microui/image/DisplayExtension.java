package com.fenreren.microej.microui.image;

/**
 * Interface used to identify that a display has some extension.
 */
public interface DisplayExtension {

	/**
	 * Gets a unique identifier for the display, for this typed of extension.
	 * 
	 * @return unique int id.
	 * 
	 */
	public int getID();
}
