/*
 * Decodes 16-bit run-length image data into an offscreen, walking rows from the top-left until the
 * height is covered. Each word's top two bits pick a run type and its low 14 bits a pixel count:
 * one color drawn as line segments, a list of single colors, or transparent pixels that are
 * skipped. Colors are converted from display format to RGB through the extension.
 */
package com.fenreren.microej.frontpanel;

import com.fenreren.microej.frontpanel.display.DisplayExtension;

public class RLEDecoder {
	private static final char HEADER_SHIFT = 14;
	private static final char HEADER_MASK = 0xC000;
	private static final char NUMBER_PIXELS_SHIFT = 0;
	private static final char NUMBER_PIXELS_MASK = 0x3FFF;
	private static final char SAME_PIXELS_VALUE = 0x0000;
	private static final char ALONE_PIXELS_VALUE = 0x4000;
	private static final char TRANSPARENCY_VALUE = 0xC000;
	
	public static void decodeRLE1Image(DisplayExtension extension, ImageOffscreen offscreen, int width, int height, Data data) {
		int index = 0; // Current index of the decoded image
		int xx = 0;
		int yy = 0;
		while (yy < height) {
			char c = data.getChar(index);
			char type = (char) ((c & HEADER_MASK));
			int time = (char) ((c & NUMBER_PIXELS_MASK) << NUMBER_PIXELS_SHIFT);

			switch (type) {
			case SAME_PIXELS_VALUE:
				index += 2;
				// Runs wrap across rows: with width 10, xx 8 and count 5, the first line covers
				// columns 8 to 9, then 3 pixels remain for columns 0 to 2 of the next row.
				int color = extension.convertDisplayColorToRGBColor(data.getChar(index));
				while (time != 0) {
					int nxx = xx + time;
					if (nxx > width) {
						time = nxx - width;
						nxx = width - 1;
					} else {
						time = 0;
						nxx--;
					}
					offscreen.drawLine(xx, yy, nxx, yy, color);
					if (time > 0) {
						xx = 0;
						yy++;
					}else {
						xx = nxx + 1;
						if(xx==width) {
							xx = 0;
							yy++;
						}
					}
				}
				index += 2;
				break;
			case ALONE_PIXELS_VALUE:
				index += 2;
				// Each pixel has its own color word, and index moves past each one.
				while (--time >= 0) {
					offscreen.drawPixel(xx, yy, extension.convertDisplayColorToRGBColor(data.getChar(index)));
					xx++;
					if (xx >= width) {
						xx = 0;
						yy++;
					}
					index += 2;
				}
				break;
			case TRANSPARENCY_VALUE:
				// Only the position advances, wrapping to later rows the same way as a colored
				// run; nothing is drawn.
				while (time != 0) {
					int nxx = xx + time;
					if (nxx > width) {
						// request to go to the next line
						time = nxx - width;
						nxx = 0;
						yy++;
					}else {
						time = 0;
						nxx = (nxx == width)? 0:nxx;
						yy = (nxx == 0)? yy+1:yy;
					}
					xx = nxx;
				}
				index += 2;
				break;
			default:
				break;
			}
		}
	}
}
