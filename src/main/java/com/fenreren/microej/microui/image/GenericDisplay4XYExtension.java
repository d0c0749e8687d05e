package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 4bpp column aligned (XY).
 */
public interface GenericDisplay4XYExtension extends GenericDisplay4Extension  {
}
