package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 1bpp column aligned (XY).
 */
public interface GenericDisplay1XYExtension extends GenericDisplay1Extension  {

}
