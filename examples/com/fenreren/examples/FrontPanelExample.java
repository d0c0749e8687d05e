/*
 * Exercises the front-panel display widget, the software event generator and repeat buttons from
 * plain code, printing what each returns. display() configures a Display through the setters a
 * description uses, with the platform bpp set as a system property before each Display is built.
 * The extension classes convert colours and, for the custom one, decode image bytes. image() loads
 * raw bytes into an Offscreen through a display and writes it as PNG under OUT. Events are sent
 * through EventGenerator or button widgets, and printEvents prints the words
 * InputSimulator.takeEvents returns.
 */
package com.fenreren.examples;

import java.io.File;
import java.io.IOException;

import com.fenreren.duik.widgets.Display;
import com.fenreren.duik.widgets.RepeatButton;
import com.fenreren.inputs.EventDecoder;
import com.fenreren.microej.frontpanel.display.CustomDisplayExtension;
import com.fenreren.microej.frontpanel.display.CustomImage;
import com.fenreren.microej.frontpanel.display.GenericDisplay16Extension;
import com.fenreren.microej.frontpanel.display.GenericDisplay1Extension;
import com.fenreren.microej.frontpanel.display.GenericDisplay8Extension;
import com.fenreren.microej.frontpanel.display.Properties;
import com.fenreren.microej.frontpanel.input.generator.EventGenerator;

import ej.duik.InputSimulator;
import ej.duik.Offscreen;

/**
 * Plays the front-panel engine: builds display widgets from description attributes, loads images
 * into offscreens (written as PNG under target/frontpanel), sends software events and drives
 * button widgets, then prints the event words the simulated device would read.
 */
public class FrontPanelExample {

	// The users' extensions give opaque ARGB colours; alpha masks then set the alpha of each pixel.

	/** A user's RGB565 display. */
	public static class Rgb565Display extends GenericDisplay16Extension {
		@Override
		public boolean isColor() {
			return true;
		}

		@Override
		public int convertDisplayColorToRGBColor(int c) {
			// Each field is widened by repeating its top bits in the freed low bits, so full 5-bit
			// red 31 becomes 255: 0xFC08 gives r=31, g=32, b=8 and returns 0xFFFF8242.
			int r = (c >> 11) & 0x1F, g = (c >> 5) & 0x3F, b = c & 0x1F;
			return 0xFF000000 | ((r << 3 | r >> 2) << 16) | ((g << 2 | g >> 4) << 8) | (b << 3 | b >> 2);
		}

		@Override
		public int convertRGBColorToDisplayColor(int rgb) {
			// Keeps the top 5, 6 and 5 bits of red, green and blue: 0xFF8040 gives 0xF800 | 0x0400
			// | 0x08 = 0xFC08, so the round trip in main turns green 0x80 into 0x82 and blue 0x40
			// into 0x42.
			return ((rgb >> 8) & 0xF800) | ((rgb >> 5) & 0x07E0) | ((rgb >> 3) & 0x001F);
		}
	}

	/** A user's 8-bit grey display. */
	public static class Grey8Display extends GenericDisplay8Extension {
		@Override
		public boolean isColor() {
			return false;
		}

		@Override
		public int convertDisplayColorToRGBColor(int c) {
			// Copies the grey level into all three channels with full alpha; c must stay within 0
			// to 255 for the shifted copies not to overlap.
			return 0xFF000000 | c << 16 | c << 8 | c;
		}

		@Override
		public int convertRGBColorToDisplayColor(int rgb) {
			// The plain mean of the three channels, with alpha ignored: 0xFF8040 gives
			// (255+128+64)/3 = 149.
			return (((rgb >> 16) & 0xFF) + ((rgb >> 8) & 0xFF) + (rgb & 0xFF)) / 3;
		}
	}

	/** A user's black and white display. */
	public static class MonoDisplay extends GenericDisplay1Extension {
		@Override
		public int convertDisplayColorToRGBColor(int c) {
			return c == 0 ? 0xFF000000 : 0xFFFFFFFF;
		}

		@Override
		public int convertRGBColorToDisplayColor(int rgb) {
			// Only pure black, with alpha ignored, maps to 0; every other colour maps to 1, which
			// turns back into opaque white.
			return (rgb & 0xFFFFFF) == 0 ? 0 : 1;
		}
	}

	/** A user's display with its own image format: one grey byte per pixel, in one row. */
	public static class RawGreyDisplay extends CustomDisplayExtension {
		@Override
		public int getDisplayBPP() {
			return 0;
		}

		@Override
		public boolean isColor() {
			return false;
		}

		@Override
		public int convertDisplayColorToRGBColor(int c) {
			// Colours pass through unchanged in both directions.
			return c;
		}

		@Override
		public int convertRGBColorToDisplayColor(int rgb) {
			return rgb;
		}

		@Override
		public boolean decodeImmutableImage(byte[] data, int offset, int length, CustomImage image) {
			System.out.println("  custom decoder got offset " + offset + ", length " + length);
			// Reads length bytes from offset as grey levels and draws them left to right on row 0,
			// so the image needs at least length columns.
			for (int i = 0; i < length; i++) {
				int grey = data[offset + i] & 0xFF;
				image.drawPixel(i, 0, 0xFF000000 | grey << 16 | grey << 8 | grey);
			}
			return true;
		}
	}

	/**
	 * Output folder for every PNG; main creates it first.
	 */
	static final File OUT = new File("target/frontpanel");

	public static void main(String[] args) throws Exception {
		OUT.mkdirs();
		System.out.println("== display widget");
		checks();
		Display display = display(Rgb565Display.class, 16);
		System.out.printf("bpp %d, colours %d, colour %b, double buffered %b%n", display.getNbBitsPerPixel(),
				display.getNumberOfColors(), display.isColor(), display.isDoubleBuffered());
		System.out.printf("RGB 0xFF8040 -> display 0x%04X -> ARGB 0x%08X%n", display.microUIColorToDisplayColor(0xFF8040),
				display.displayColorToMicroUIColor(display.microUIColorToDisplayColor(0xFF8040)));
		// The widget is shown and then hidden, and the screen pixel at (0,0) is printed in each
		// state.
		display.showYourself(true);
		System.out.printf("shown: screen pixel 0x%08X%n", display.getScreen().getPixel(0, 0));
		display.getScreen().writePNG(new File(OUT, "screen.png"));
		display.showYourself(false);
		System.out.printf("hidden: screen pixel 0x%08X%n", display.getScreen().getPixel(0, 0));

		// 3x2 pixels red, green, blue / white, black, yellow; lines padded to an even width
		image(display, "bitmap16", 3, 2, 0, 0, 0xF8, 0x00, 0x07, 0xE0, 0x00, 0x1F, 0, 0,
				0xFF, 0xFF, 0x00, 0x00, 0xFF, 0xE0, 0, 0);
		// 4x2 pixels: a run of 5 red crossing the line end, 2 literal pixels, 1 transparent skip
		image(display, "rle16", 4, 2, 1, 0, 0x00, 0x05, 0xF8, 0x00, 0x40, 0x02, 0x00, 0x1F, 0x07, 0xE0, 0xC0, 0x01);
		// 2x2 greys with an 8-bit alpha mask
		image(display(Grey8Display.class, 8), "grey8-alpha", 2, 2, 0, 3, 0x00, 0x55, 0xAA, 0xFF, 0xFF, 0x80, 0x40, 0x00);
		// 4x8 pixels, 1 bit each, one byte per column of 8 rows: a frame
		Display mono = display(MonoDisplay.class, 1);
		// Kept so the 4x8 frame can be printed as text, since image prints pixel values only for
		// images of up to 8 pixels.
		Offscreen frame = image(mono, "mono1", 4, 8, 0, 0, 0xFF, 0x81, 0x81, 0xFF);
		for (int y = 0; y < 8; y++) {
			StringBuilder line = new StringBuilder("  ");
			for (int x = 0; x < 4; x++) {
				// A pixel counts as set when MonoDisplay turned it into opaque white.
				line.append(frame.getPixel(x, y) == 0xFFFFFFFF ? '#' : '.');
			}
			System.out.println(line);
		}
		image(display(RawGreyDisplay.class, 16), "custom", 3, 1, 0x00, 0x80, 0xFF);

		System.out.println("== software events");
		EventGenerator.sendButtonPressedEvent("BUTTONS", EventGenerator.UP);
		EventGenerator.sendButtonReleasedEvent("BUTTONS", EventGenerator.UP);
		EventGenerator.sendCommandEvent("COMMANDS", 5);
		EventGenerator.sendPointerPressedEvent("POINTER", 1, 10, 20, true);
		EventGenerator.sendPointerMovedEvent("POINTER", -3, 4, false);
		EventGenerator.sendTouchPressedEvent("TOUCH", 100, 50);
		EventGenerator.sendTouchReleasedEvent("TOUCH");
		EventGenerator.sendStateEvent("STATES", 2, 7);
		EventGenerator.sendEvents("COMMANDS", new int[] { 1, 2, 3 }, 3);
		printEvents();
		try {
			// JOYSTICK is not one of the generator names used above; the failure is printed, not
			// rethrown.
			EventGenerator.sendCommandEvent("JOYSTICK", 1);
		} catch (RuntimeException e) {
			System.out.println("unknown generator JOYSTICK: " + e.getMessage());
		}

		System.out.println("== button widgets (COMMANDS = generator 1)");
		RepeatButton slider = button(1, "com.fenreren.microej.fp.SliderListener", true);
		slider.press();
		// Held for 170 ms against the 50 ms period that button sets.
		Thread.sleep(170);
		slider.release();
		System.out.println("slider button 1 held 170 ms, repeating every 50 ms:");
		printEvents();
		RepeatButton longPress = button(2, "com.fenreren.microej.fp.SliderListener", false);
		longPress.press();
		Thread.sleep(170);
		longPress.release();
		System.out.println("slider button 2 held 170 ms, long press after 50 ms:");
		printEvents();
		RepeatButton touch = button(2, "com.fenreren.microej.fp.TouchButtonListener", true);
		touch.press();
		touch.release();
		System.out.println("touch button 2 clicked:");
		printEvents();
	}

	/** The extension checks of the display widget. */
	static void checks() {
		// -1 bpp and then 0 are tried with the RGB565 extension; the property stays at 0 for the
		// rest of checks, and display() sets it anew each time.
		System.setProperty(Properties.DISPLAY_BPP_PROPERTY, "-1");
		report("bpp -1", Rgb565Display.class.getName());
		System.setProperty(Properties.DISPLAY_BPP_PROPERTY, "0");
		report("bpp 0, generic extension", Rgb565Display.class.getName());
		report("not an extension", "java.lang.Object");
		report("unknown class", "com.example.NoSuchDisplay");
		// A display with no extension class set at all, to print the bpp it settles on.
		Display display = new Display();
		display.setWidth(2);
		display.setHeight(2);
		display.finalizeConfiguration();
		System.out.println("no extension class: bpp " + display.getNbBitsPerPixel());
	}

	static void report(String what, String extensionClass) {
		// Any RuntimeException from the setters or finalizeConfiguration is reported with its
		// class and message, so each case prints one line and the next case still runs.
		try {
			Display display = new Display();
			display.setWidth(2);
			display.setHeight(2);
			display.setExtensionClass(extensionClass);
			display.finalizeConfiguration();
			System.out.println(what + ": accepted");
		} catch (RuntimeException e) {
			System.out.println(what + ": " + e.getClass().getSimpleName() + ": " + e.getMessage());
		}
	}

	/** A display as a front-panel description declares it, on a platform of the given bpp. */
	static Display display(Class<?> extension, int bpp) {
		// The property is system-wide, so it is set before each Display is built, and its last
		// value stays for later displays.
		System.setProperty(Properties.DISPLAY_BPP_PROPERTY, String.valueOf(bpp));
		Display display = new Display();
		display.setId("screen");
		display.setX(10);
		display.setY(10);
		display.setWidth(8);
		display.setHeight(4);
		display.setExtensionClass(extension.getName());
		display.finalizeConfiguration();
		return display;
	}

	/** Loads an immutable image (2 header bytes, then the payload), prints it and writes it as PNG. */
	static Offscreen image(Display display, String name, int width, int height, int... bytes) throws IOException {
		byte[] data = new byte[bytes.length];
		for (int i = 0; i < data.length; i++) {
			// The narrowing cast keeps the low 8 bits, so 0xFF becomes -1 as a byte; the int
			// varargs let callers write bytes above 0x7F without casts.
			data[i] = (byte) bytes[i];
		}
		Offscreen image = new Offscreen(width, height);
		display.loadImmutableImage(image, width, height, data);
		System.out.println(name + " " + width + "x" + height + " -> " + name + ".png");
		// Pixel values are printed only for images of at most 8 pixels: the 3x2, 4x2, 2x2 and 3x1
		// images are printed, and the 4x8 frame is not.
		if (width * height <= 8) {
			for (int y = 0; y < height; y++) {
				StringBuilder line = new StringBuilder(" ");
				for (int x = 0; x < width; x++) {
					line.append(String.format(" %08X", image.getPixel(x, y)));
				}
				System.out.println(line);
			}
		}
		image.writePNG(new File(OUT, name + ".png"));
		return image;
	}

	public static RepeatButton button(int id, String listenerClass, boolean repeat) {
		RepeatButton button = new RepeatButton();
		button.setId(id);
		button.setListenerClass(listenerClass);
		// Every button made here uses a 50 ms period; repeat chooses between repeating and a long
		// press, as main's printed labels show.
		button.setRepeatPeriod(50);
		button.setRepeat(repeat);
		// Called last, once the id, listener, period and repeat flag are all set.
		button.finalizeConfiguration();
		return button;
	}

	static void printEvents() {
		// Each word is printed as 8 hex digits, next to EventDecoder's text for it.
		for (int event : InputSimulator.takeEvents()) {
			System.out.printf("  %08X  %s%n", event, EventDecoder.toString(event));
		}
	}
}
