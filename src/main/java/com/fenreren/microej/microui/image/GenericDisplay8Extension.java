package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 8bits.
 */
public interface GenericDisplay8Extension extends GenericDisplayExtension {

}
