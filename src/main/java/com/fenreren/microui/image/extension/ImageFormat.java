package com.fenreren.microui.image.extension;

/**
 * Marks the image pages; it declares no member.
 */
public interface ImageFormat {

}
