/*
 * Tests the Display widget on a 3 by 2 screen with several extension classes: an RGB565 one, a
 * custom one that decodes image data itself, the default used when no class is named, and class
 * names that fail. Each test builds its display through display(), which sets the size and
 * extension class and then calls finalizeConfiguration, and reads pixels back row by row through
 * pixels(). Tests that set the BPP system property rely on clearBpp to remove it afterwards, so
 * the value cannot reach later tests.
 */
package com.fenreren.duik.widgets;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import com.fenreren.microej.frontpanel.display.CustomDisplayExtension;
import com.fenreren.microej.frontpanel.display.CustomImage;
import com.fenreren.microej.frontpanel.display.GenericDisplay16Extension;
import com.fenreren.microej.frontpanel.display.Properties;

import ej.duik.DisplayExtensionClassIsWrongTypeException;
import ej.duik.Offscreen;
import ej.duik.UnableToLoadDisplayExtensionClassException;

class DisplayTest {

	/** RGB565 display, opaque colours. */
	public static class Rgb565 extends GenericDisplay16Extension {
		public boolean isColor() {
			return true;
		}

		public int convertDisplayColorToRGBColor(int c) {
			// Each 5- or 6-bit field is shifted to the top of its 8-bit channel and alpha is
			// forced opaque; for example 0x07E0 shifted left 5 gives 0xFC00, so green 0xFC and the
			// result 0xFF00FC00, as loadsAnImmutableImageThroughTheDescribedExtension expects.
			return 0xFF000000 | (c & 0xF800) << 8 | (c & 0x07E0) << 5 | (c & 0x001F) << 3;
		}

		public int convertRGBColorToDisplayColor(int rgb) {
			// The inverse keeps the top bits of each channel: 0xFF0000 shifted right 8 and masked
			// gives 0xF800, while the green and blue masks keep nothing, so the result is 0xF800.
			return ((rgb >> 8) & 0xF800) | ((rgb >> 5) & 0x07E0) | ((rgb >> 3) & 0x001F);
		}
	}

	/** Custom display: draws the bytes it is given as blue levels in one row. */
	public static class Custom extends CustomDisplayExtension {
		public int getDisplayBPP() {
			// Zero matches the BPP property value "0" set in checksTheExtensionAgainstThePlatform,
			// where this extension is accepted and Rgb565 is rejected.
			return 0;
		}

		public boolean isColor() {
			return true;
		}

		public int convertDisplayColorToRGBColor(int c) {
			return c;
		}

		public int convertRGBColorToDisplayColor(int rgb) {
			return rgb;
		}

		public boolean decodeImmutableImage(byte[] data, int offset, int length, CustomImage image) {
			for (int i = 0; i < length; i++) {
				// Each byte becomes the blue level of pixel i in row 0 with alpha forced opaque;
				// the test passes 1, 2, 3, so pixel 0 becomes 0xFF000001.
				image.drawPixel(i, 0, 0xFF000000 | data[offset + i]);
			}
			return true;
		}
	}

	@AfterEach
	void clearBpp() {
		// Removing the property restores the platform's bits per pixel for whichever test runs
		// next.
		System.clearProperty(Properties.DISPLAY_BPP_PROPERTY);
	}

	static Display display(String extensionClass) {
		Display display = new Display();
		display.setWidth(3);
		display.setHeight(2);
		display.setExtensionClass(extensionClass);
		// The exceptions expected in checksTheExtensionAgainstThePlatform come out of display(),
		// so out of this configuration sequence.
		display.finalizeConfiguration();
		return display;
	}

	static int[] pixels(Offscreen offscreen, int width, int height) {
		int[] pixels = new int[width * height];
		for (int i = 0; i < pixels.length; i++) {
			// Index i maps to x = i % width and y = i / width, so the array is row-major: with
			// width 3, i = 4 reads (1, 1).
			pixels[i] = offscreen.getPixel(i % width, i / width);
		}
		return pixels;
	}

	@Test
	void loadsAnImmutableImageThroughTheDescribedExtension() {
		Display display = display(Rgb565.class.getName());
		Offscreen image = new Offscreen(3, 2);
		// 16 bpp bitmap, opaque; lines of 3 pixels padded to 4
		display.loadImmutableImage(image, 3, 2, new byte[] { 0, 0, (byte) 0xF8, 0, 0x07, (byte) 0xE0, 0, 0x1F, 0, 0,
				(byte) 0xFF, (byte) 0xFF, 0, 0, (byte) 0xFF, (byte) 0xE0, 0, 0 });
		// The pixels start at the third byte, high byte first and padded to 4 per line: F8 00 is
		// 0xF800, which converts to 0xFFF80000; FF E0 in the second line gives 0xFFF8FC00.
		assertArrayEquals(new int[] { 0xFFF80000, 0xFF00FC00, 0xFF0000F8, 0xFFF8FCF8, 0xFF000000, 0xFFF8FC00 },
				pixels(image, 3, 2));
		assertEquals(16, display.getNbBitsPerPixel());
		// Traced through convertRGBColorToDisplayColor, red 0xFF0000 maps to 0xF800.
		assertEquals(0xF800, display.microUIColorToDisplayColor(0xFF0000));
	}

	@Test
	void showYourselfFillsTheScreenYellowOrBlack() {
		Display display = display(Rgb565.class.getName());
		// Yellow goes through the RGB565 round trip and loses its low bits, so each pixel reads
		// 0xFFF8FC00 rather than 0xFFFFFF00.
		display.showYourself(true);
		// yellow as an RGB565 display shows it
		assertArrayEquals(new int[] { 0xFFF8FC00, 0xFFF8FC00, 0xFFF8FC00, 0xFFF8FC00, 0xFFF8FC00, 0xFFF8FC00 },
				pixels(display.getScreen(), 3, 2));
		display.showYourself(false);
		// Only the last pixel is checked for black after showYourself(false).
		assertEquals(0xFF000000, display.getScreen().getPixel(2, 1));
	}

	@Test
	void checksTheExtensionAgainstThePlatform() {
		System.setProperty(Properties.DISPLAY_BPP_PROPERTY, "-1");
		assertThrows(IllegalArgumentException.class, () -> display(Rgb565.class.getName()));
		// The property stays "0" for the rest of this test, so the Custom extension on the next
		// line is checked against it too.
		System.setProperty(Properties.DISPLAY_BPP_PROPERTY, "0");
		assertThrows(IllegalArgumentException.class, () -> display(Rgb565.class.getName()));
		assertEquals(0, display(Custom.class.getName()).getNbBitsPerPixel());
		assertThrows(DisplayExtensionClassIsWrongTypeException.class, () -> display("java.lang.Object"));
		assertThrows(UnableToLoadDisplayExtensionClassException.class, () -> display("no.such.Extension"));
	}

	@Test
	void loadsTheDefaultExtensionWhenNoneIsNamed() {
		Display display = display(null);
		// With no class named, the display reports 32 bits per pixel and passes colours through
		// unchanged.
		assertEquals(32, display.getNbBitsPerPixel());
		assertEquals(0x123456, display.displayColorToMicroUIColor(0x123456));
	}

	@Test
	void customExtensionDecodesTheWholeData() {
		Display display = display(Custom.class.getName());
		Offscreen image = new Offscreen(3, 1);
		// All three bytes reach the custom extension as pixels, with no leading bytes consumed as
		// in the Rgb565 case.
		display.loadImmutableImage(image, 3, 1, new byte[] { 1, 2, 3 });
		assertArrayEquals(new int[] { 0xFF000001, 0xFF000002, 0xFF000003 }, pixels(image, 3, 1));
	}
}
