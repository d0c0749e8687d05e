package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 16bits.
 */
public interface GenericDisplay16Extension extends GenericDisplayExtension  {

}
