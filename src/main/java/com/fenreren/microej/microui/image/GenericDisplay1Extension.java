package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 1 bpp.
 */
public interface GenericDisplay1Extension extends GenericDisplayExtension  {

}
