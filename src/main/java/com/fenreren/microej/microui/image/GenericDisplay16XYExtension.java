package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 16bits column aligned (XY).
 */
public interface GenericDisplay16XYExtension extends GenericDisplay16Extension  {

}
