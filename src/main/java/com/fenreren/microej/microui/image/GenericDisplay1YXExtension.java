package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 1bpp line aligned (YX).
 */
public interface GenericDisplay1YXExtension extends GenericDisplay1Extension  {

}
