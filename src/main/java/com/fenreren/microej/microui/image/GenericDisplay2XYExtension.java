package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 2bpp column aligned (XY).
 */
public interface GenericDisplay2XYExtension extends GenericDisplay2Extension  {

}
