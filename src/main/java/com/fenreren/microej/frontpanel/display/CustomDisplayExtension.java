package com.fenreren.microej.frontpanel.display;

/**
 * Class in charge of providing specific image decoding when BSP does not provide default image decoding.
 *
 */
public abstract class CustomDisplayExtension extends DisplayExtension {

	/**
	 * Decodes and displays the image contained in the data buffer. If the decoding succeeds, provides an end user with the <b>readable</b> image's raw pixels by using an {@link CustomImage} instance. The image raw pixels may be an internal raw array of the library or a new array that is cached or not. The use of them is read only.
	 *
	 * @param data the byte array
	 * @param offset the offset within the buffer
	 * @param length the length of the data to decode
	 * @param image a single use image to be filled with pixels
	 * @return true if the decoding of the image has been successful, else false
	 */
	public abstract boolean decodeImmutableImage(byte[] data, int offset, int length, CustomImage image);
}
