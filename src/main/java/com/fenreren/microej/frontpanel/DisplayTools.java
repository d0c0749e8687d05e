/*
 * Chooses an image decoder from the display's bits per pixel and the image's format byte, then
 * lets it draw into the offscreen. decodeImage reads the depth from the extension and the format
 * and subformat from header bytes 0 and 1, and hands off to one helper per depth; each helper
 * returns false for a format it does not handle, and any false ends in an
 * IllegalArgumentException. Format 0 selects the plain bitmap decoder at every depth, and only 16
 * bits per pixel also accepts format 1, run-length data.
 */
package com.fenreren.microej.frontpanel;

import com.fenreren.microej.frontpanel.bitmap.Bitmap16Decoder;
import com.fenreren.microej.frontpanel.bitmap.Bitmap32Decoder;
import com.fenreren.microej.frontpanel.bitmap.Bitmap8Decoder;
import com.fenreren.microej.frontpanel.bitmap.BitmapFewBitsDecoder;
import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;

public class DisplayTools {
	
	/**
	 * Decodes an encoded image
	 * 
	 * @param offscreen Offscreen to decode the image
	 * @param x Image width
	 * @param y Image height
	 * @param data Image's data
	 */
	public static void decodeImage(GenericDisplayExtension extension, ImageOffscreen offscreen, int x, int y, Data data) {

		int bitsPerPixel = extension.getDisplayBPP();
		
		// Masked to 0..255 so a header byte above 0x7F is not read as negative: (byte)0x81 gives
		// 129, not -127.
		int format = data.getHeaderByte(0)&0xFF;
		int subFormat = data.getHeaderByte(1)&0xFF;

		boolean decoded;
		switch(bitsPerPixel) {
		case 8:
			decoded = decode8BPPImage(extension,offscreen, x, y, data, format, subFormat);
			break;
		case 16:
			decoded = decode16BPPImage(extension, offscreen, x, y, data, format, subFormat);
			break;
		case 32:
			decoded = decode32BPPImage(extension, offscreen, x, y, data, format, subFormat);
			break;
			// Few bits
		case 1:
		case 2:
		case 4:
			decoded = decodeFewBitsImage(extension, offscreen, x, y, data, format);
			break;
		default:
			decoded = false;
		}
		if (!decoded) {
			throw new IllegalArgumentException("Image format " + format +" not supported for "+bitsPerPixel+" bits-per-pixel displays");
		}
	}


	
	
	private static boolean decodeFewBitsImage(GenericDisplayExtension extension,ImageOffscreen offscreen, int x, int y,  Data data, int format) {
		boolean decoded;
		switch (format) {
		case 0: 
			// A fixed subformat of 0 is passed whatever header byte 1 holds.
			decoded = new BitmapFewBitsDecoder().decodeBitmap(extension, offscreen, x, y, data, 0);
			break;
		default:
			decoded = false;
			break;
		}
		return decoded;
	}

	private static boolean decode8BPPImage(GenericDisplayExtension extension, ImageOffscreen offscreen, int x, int y,  Data data, int format,
			int subFormat) {
		boolean decoded;
		switch (format) {
		case 0: 
			decoded = new Bitmap8Decoder().decodeBitmap(extension, offscreen, x, y, data, subFormat);
			break;
		default:
			decoded = false;
			break;
		}
		return decoded;
	}
	private static boolean decode16BPPImage(GenericDisplayExtension extension, ImageOffscreen offscreen, int x, int y,  Data data, int format, int subFormat) {
		switch(format) {
		case 0: 
			return new Bitmap16Decoder().decodeBitmap(extension, offscreen, x, y, data, subFormat);
		case 1: 
			// The run-length decoder returns nothing, so this case counts as decoded once the call
			// returns.
			RLEDecoder.decodeRLE1Image(extension, offscreen, x, y, data);
			return true;
		default:
			return false;
		}
	}

	private static boolean decode32BPPImage(GenericDisplayExtension extension, ImageOffscreen offscreen, int x, int y,  Data data, int format, int subFormat) {
		switch (format) {
		case 0: 
			return new Bitmap32Decoder().decodeBitmap(extension, offscreen, x, y, data, subFormat);
		default:
			return false;
		}
	}

}
