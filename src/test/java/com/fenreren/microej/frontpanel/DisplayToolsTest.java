package com.fenreren.microej.frontpanel;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.fenreren.microej.frontpanel.display.GenericDisplayExtension;
import com.fenreren.microej.frontpanel.display.Properties;

import ej.duik.Offscreen;

class DisplayToolsTest {

	/** Shows each display value as an opaque colour of the same number. */
	static final GenericDisplayExtension RAW = new GenericDisplayExtension() {
		public boolean isColor() {
			return true;
		}

		public int convertDisplayColorToRGBColor(int c) {
			return 0xFF000000 | c;
		}

		public int convertRGBColorToDisplayColor(int rgb) {
			return rgb;
		}
	};

	@AfterEach
	void clearProperties() {
		System.clearProperty(Properties.DISPLAY_BPP_PROPERTY);
		System.clearProperty(Properties.DISPLAY_LAYOUT_PROPERTY);
	}

	/** Decodes on a display of the given bpp and layout; returns the pixels row by row. */
	static int[] decode(int bpp, boolean xy, int width, int height, int... bytes) {
		System.setProperty(Properties.DISPLAY_BPP_PROPERTY, String.valueOf(bpp));
		System.setProperty(Properties.DISPLAY_LAYOUT_PROPERTY, String.valueOf(xy));
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) bytes[i];
		}
		Offscreen offscreen = new Offscreen(width, height);
		DisplayTools.decodeImage(RAW, OffscreenWrapper.of(offscreen), width, height, new Data(data));
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = offscreen.getPixel(i % width, i / width);
		}
		return pixels;
	}

	static int[] opaque(int... values) {
		for (int i = 0; i < values.length; i++) {
			values[i] |= 0xFF000000;
		}
		return values;
	}

	@Test
	void bitmapsOf16And32BitsPerPixel() {
		// YX: columns of 3 pixels padded to 4
		assertArrayEquals(opaque(1, 4, 2, 5, 3, 6), decode(16, false, 2, 3, 0, 0, 0, 1, 0, 2, 0, 3, 0, 0, 0, 4, 0, 5, 0, 6, 0, 0));
		assertArrayEquals(opaque(0xABCDEF, 0x010203), decode(32, true, 2, 1, 0, 0, 0, 0xAB, 0xCD, 0xEF, 0, 1, 2, 3));
	}

	@Test
	void rleRunsCrossLinesAndSkipsLeaveTransparency() {
		// 4x2: a run of 5 pixels of 7, literal pixels 8 and 9, one transparent pixel skipped
		int[] pixels = decode(16, true, 4, 2, 1, 0, 0x00, 0x05, 0, 7, 0x40, 0x02, 0, 8, 0, 9, 0xC0, 0x01);
		assertArrayEquals(new int[] { 0xFF000007, 0xFF000007, 0xFF000007, 0xFF000007, 0xFF000007, 0xFF000008,
				0xFF000009, 0 }, pixels);
	}

	@Test
	void alphaMasksSetEachPixelsAlpha() {
		// 8-bit mask after the 8 bpp pixels
		assertArrayEquals(new int[] { 0x80000005, 0x00000006 }, decode(8, true, 2, 1, 0, 3, 5, 6, 0x80, 0x00));
		// 1-bit mask, most significant bit first, after the 16 bpp pixels
		assertArrayEquals(new int[] { 0xFF000001, 0x00000002 }, decode(16, true, 2, 1, 0, 1, 0, 1, 0, 2, 0x80, 0, 0, 0));
	}

	@Test
	void fewBitsPixelsByLayout() {
		// XY, 1 bpp: a byte holds 8 rows of one column, first row in the lowest bit
		assertArrayEquals(opaque(1, 0, 0, 1, 1, 0), decode(1, true, 2, 3, 0, 0, 0x05, 0x02));
		// YX, 2 bpp: a byte holds 4 rows of one column
		assertArrayEquals(opaque(3, 0, 1, 2, 2, 3), decode(2, false, 2, 3, 0, 0, 0x27, 0x38));
	}

	@Test
	void unsupportedCombinationsAreRejected() {
		assertThrows(IllegalArgumentException.class, () -> decode(16, true, 1, 1, 0, 2, 0, 0));
		assertThrows(IllegalArgumentException.class, () -> decode(8, true, 1, 1, 1, 0, 0));
		assertThrows(IllegalArgumentException.class, () -> decode(24, true, 1, 1, 0, 0, 0, 0, 0));
	}
}
