package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 8bits line aligned (YX).
 */
public interface GenericDisplay8YXExtension extends GenericDisplay8Extension  {
	
}
