package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 4bpp.
 */ 
public interface GenericDisplay4Extension extends GenericDisplayExtension {

}
