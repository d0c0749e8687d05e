package com.fenreren.microej.microui.image;

/**
 * Marker interface to identify that a display supports image extension 16bits line aligned (YX).
 */
public interface GenericDisplay16YXExtension extends GenericDisplay16Extension  {

}
