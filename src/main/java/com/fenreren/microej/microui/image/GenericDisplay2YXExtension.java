package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 2bpp line aligned (YX).
 */
public interface GenericDisplay2YXExtension extends GenericDisplay2Extension  {

}
