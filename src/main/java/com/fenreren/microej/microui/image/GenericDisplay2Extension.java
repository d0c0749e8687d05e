package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 2bpp.
 */ 
public interface GenericDisplay2Extension extends GenericDisplayExtension {

}
