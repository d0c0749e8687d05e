package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 4bpp line aligned (YX).
 */
public interface GenericDisplay4YXExtension extends GenericDisplay4Extension  {

}
