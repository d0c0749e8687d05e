package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 8bits column aligned (XY).
 */
public interface GenericDisplay8XYExtension extends GenericDisplay8Extension  {

}
