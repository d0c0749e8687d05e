/*
 * Drives gesture recognition, a storyboard and a benchmark through a simulated 100x150 display
 * with two Pointer inputs and one Buttons input. Touches are replayed as press, drag and release
 * calls with short sleeps between moves, and the home screen's listener records the last gesture
 * of each module in the gestures map, which trace clears and prints. The story part identifies
 * what is on screen by reading pixel colours and mapping them to page names through the pages map,
 * filled at start from the page images. The input devices join the system pool before any
 * recognizer is created, and System.exit ends the run.
 */
package com.fenreren.examples;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import com.fenreren.gestures.GesturesManager;
import com.fenreren.gestures.GesturesModule;
import com.fenreren.gestures.GesturesRecognizer;
import com.fenreren.gestures.PanModule;
import com.fenreren.gestures.PinchModule;
import com.fenreren.gestures.Rotation2Module;
import com.fenreren.gestures.Rotation3Module;
import com.fenreren.gestures.RotationModule;
import com.fenreren.storyboard.StoryBoard;
import com.fenreren.testsuite.support.BenchHelper;
import com.fenreren.testsuite.support.BenchTest;
import com.fenreren.testsuite.support.UtilPlatformTimeStrategy;

import ej.microui.Event;
import ej.microui.EventGenerator;
import ej.microui.Listener;
import ej.microui.io.Buttons;
import ej.microui.io.Display;
import ej.microui.io.GraphicsContext;
import ej.microui.io.Image;
import ej.microui.io.Pointer;
import ej.microui.io.View;
import ej.microui.io.Viewable;

/**
 * Plays the device on the stand-in UI runtime (stubs/): a 100x150 display, two fingers and two
 * keys. It traces gestures for the gesture modules, walks through a four-page story with taps,
 * drags and key presses (the screen is written to PNG after each step), then times a benchmark
 * with the platform clock.
 */
public class DeviceUIExample {

	/**
	 * Resource prefix shared by the page images, the home image and the story.txt file.
	 */
	private static final String STORY = "/com/fenreren/examples/story/";
	private static final File OUT = new File("target/device-ui-example");

	private static final Display display = new Display(100, 150);
	private static final Pointer finger = new Pointer();
	private static final Pointer thumb = new Pointer();
	private static final Buttons keys = new Buttons();

	/** The last gesture of each module, as the home screen's listener saw it. */
	private static final Map<EventGenerator, String> gestures = new LinkedHashMap<>();
	/** Page names by the colour of their left edge. */
	private static final Map<Integer, String> pages = new HashMap<>();
	/**
	 * Count of screens written; step pre-increments it, so the files are named 01.png, 02.png and
	 * so on.
	 */
	private static int steps;

	public static void main(String[] args) throws Exception {
		// the input devices are in the system pool before any gesture recognizer is built
		finger.addToSystemPool();
		thumb.addToSystemPool();
		keys.addToSystemPool();
		// Each page image's colour at (0,75), the middle of its left edge, becomes the key for its
		// name, so page-a gives A and home gives HOME; if two images had the same colour there,
		// the later name would win.
		for (String page : new String[] { "page-a", "page-b", "page-c", "page-d", "home" }) {
			BufferedImage image = ImageIO.read(DeviceUIExample.class.getResource(STORY + page + ".png"));
			pages.put(image.getRGB(0, 75), page.replace("page-", "").toUpperCase());
		}
		// The home screen is shown first, so its listener receives the gesture events traced next.
		showHome();
		gestures();
		story();

		System.out.println("== benchmark timed with the platform clock (ns)");
		// Each run adds the square roots of 0 to 999 into a field, so the loop's result is kept
		// outside the method.
		BenchHelper.run("sqrt", new BenchTest() {
			double sum;

			public void run() {
				for (int i = 0; i < 1000; i++) {
					sum += Math.sqrt(i);
				}
			}
		}, 10, true, new UtilPlatformTimeStrategy());
		// the storyboard's image loader thread never ends
		System.exit(0);
	}

	/** The screen shown before the story: an image, and a listener that keeps the gestures. */
	private static void showHome() throws IOException {
		Viewable home = new Viewable(display);
		Image image = Image.createImage(display, STORY + "home.png", 100);
		home.setComponentView(new View(0, 0, 100, 150) {
			public void paint(GraphicsContext g) {
				g.drawImage(image, 0, 0, GraphicsContext.TOP | GraphicsContext.LEFT);
			}
		});
		home.setEventListener(new Listener() {
			public void performAction() {
			}

			public void performAction(int event, Object source) {
			}

			// Only this int form records anything: it looks up the event's generator and keeps one
			// line per module, with a later gesture replacing an earlier one.
			public void performAction(int event) {
				EventGenerator g = Event.getGenerator(event);
				if (g instanceof PanModule) {
					PanModule p = (PanModule) g;
					gestures.put(g, String.format("pan dx=%d dy=%d from (%d,%d)", p.getDx(), p.getDy(), p.getOriginX(), p.getOriginY()));
				} else if (g instanceof PinchModule) {
					PinchModule p = (PinchModule) g;
					gestures.put(g, String.format("pinch %s, centre (%d,%d)", p.isIn() ? "in" : "out", p.getCenterX(), p.getCenterY()));
				} else if (g instanceof RotationModule) {
					gestures.put(g, "RotationModule angle " + ((RotationModule) g).getAngle());
				} else if (g instanceof Rotation2Module) {
					gestures.put(g, "Rotation2Module angle " + ((Rotation2Module) g).getAngle());
				} else if (g instanceof Rotation3Module) {
					gestures.put(g, "Rotation3Module angle " + ((Rotation3Module) g).getAngle());
				}
			}
		});
		home.show();
	}

	private static void gestures() throws InterruptedException {
		System.out.println("== gestures (GesturesManager with pan and pinch)");
		GesturesManager.createGestures(true, true);
		// A drag of 60 pixels to the right, in six steps of 10.
		trace("one finger from (20,75) to (80,75)", () -> slide(finger, 20, 75, 80, 75));
		trace("two fingers from x=10 and x=90 towards each other", () -> pinch(10, 40));
		trace("two fingers from x=40 and x=60 apart", () -> pinch(40, 10));
		// With both modules removed, the repeated drag shows what the listener gets without them.
		GesturesManager.removePanModule();
		GesturesManager.removePinchModule();
		trace("the same drag once both modules are removed", () -> slide(finger, 20, 75, 80, 75));

		System.out.println("== rotations (a recognizer with the three rotation modules)");
		GesturesRecognizer recognizer = new GesturesRecognizer(true);
		// The recognizer and each rotation module send to the display's event handler, so the home
		// listener sees their events.
		recognizer.setListener(display.getEventHandler());
		for (GesturesModule m : new GesturesModule[] { new RotationModule(), new Rotation2Module(), new Rotation3Module() }) {
			m.setListener(display.getEventHandler());
			recognizer.addGestureModule(m);
		}
		trace("thumb still at (20,120), finger a quarter turn of radius 60", () -> {
			thumb.press(20, 120);
			finger.press(80, 120);
			// Each step turns the finger 15 degrees about the thumb at radius 60, reaching 90
			// degrees at k=6: k=1 gives (78,104) and k=6 gives (20,60). y is subtracted because
			// screen y grows downward, and the thumb is dragged to its own spot each step.
			for (int k = 1; k <= 6; k++) {
				double a = Math.toRadians(15 * k);
				pause(4);
				finger.drag(20 + (int) Math.round(60 * Math.cos(a)), 120 - (int) Math.round(60 * Math.sin(a)));
				thumb.drag(20, 120);
			}
			finger.release(20, 60);
			thumb.release(20, 120);
		});
		recognizer.destroy();
	}

	private static void trace(String what, Runnable moves) {
		// Cleared first, so only gestures of this run are printed, in the order their modules
		// first reported.
		gestures.clear();
		moves.run();
		System.out.println(what + ":");
		if (gestures.isEmpty()) {
			System.out.println("    no gesture");
		}
		for (String g : gestures.values()) {
			System.out.println("    " + g);
		}
	}

	/** One finger down at x0,y0, six moves to x1,y1, then up. */
	private static void slide(Pointer p, int x0, int y0, int x1, int y1) {
		p.press(x0, y0);
		for (int k = 1; k <= 6; k++) {
			pause(4);
			// Multiplying before dividing keeps the last step exactly on the end point: 20 to 80
			// gives 30, 40, 50, 60, 70, 80.
			p.drag(x0 + (x1 - x0) * k / 6, y0 + (y1 - y0) * k / 6);
		}
		p.release(x1, y1);
	}

	/** Two fingers on the line y=75, at from and 100-from, moving together to to and 100-to. */
	private static void pinch(int from, int to) {
		finger.press(from, 75);
		thumb.press(100 - from, 75);
		for (int k = 1; k <= 5; k++) {
			// For pinch(10,40), the finger's x goes 16, 22, 28, 34, 40 while the thumb mirrors it
			// from 84 down to 60, so both stay symmetric about x=50.
			int x = from + (to - from) * k / 5;
			pause(4);
			finger.drag(x, 75);
			thumb.drag(100 - x, 75);
		}
		finger.release(to, 75);
		thumb.release(100 - to, 75);
	}

	private static void story() throws IOException {
		System.out.println("== storyboard (screens written to " + OUT + ")");
		OUT.mkdirs();
		// Set before loadStory, pointing the immutables property at the story file's resource
		// path.
		System.setProperty("ej.bon.immutables", STORY + "story.txt");
		StoryBoard story = StoryBoard.loadStory("demo");
		// Read at the left edge before the story runs, so this shows which page colour the home
		// screen maps to.
		System.out.println("story 'demo' of " + story.pageCount() + " pages; screen shows " + page(display.getScreen(), 0, 75));
		story.run(display);
		// An empty action just records the screen right after run.
		step("run", false, () -> {
		});
		step("tap (80,30), outside every zone", false, () -> tap(80, 30));
		step("tap (30,30), in A's box", false, () -> tap(30, 30));
		step("drag right on B (back)", true, () -> slide(finger, 20, 75, 80, 75));
		step("drag left in A's lower zone", true, () -> slide(finger, 80, 110, 20, 110));
		step("tap B", false, () -> tap(50, 100));
		step("tap (30,30), in C's box", false, () -> tap(30, 30));
		step("tap (30,30), in D's box (back to page A)", false, () -> tap(30, 30));
		step("key 0 on A", true, () -> keys.press(0));
		step("key 0 on C (back)", false, () -> keys.press(0));
		step("drag up in A's lower zone", true, () -> slide(finger, 50, 140, 50, 80));
		step("drag down in C's lower zone (back)", true, () -> slide(finger, 50, 80, 50, 140));
		step("key 1 on A (leave)", false, () -> keys.press(1));
	}

	/**
	 * Plays an action, then writes the screen once it has settled. For a transition, the four edges
	 * are also read while it runs.
	 */
	private static void step(String what, boolean transition, Runnable action) throws IOException {
		action.run();
		String during = "";
		if (transition) {
			// Sampled 90 ms after the action, while a transition is expected to be running; the
			// points are the middles of the top and bottom rows at x=95 and of the left and right
			// columns, where 99 and 149 are the last column and row.
			pause(90);
			BufferedImage s = display.getScreen();
			during = String.format("  (while sliding: top %s, bottom %s, left %s, right %s)", page(s, 95, 0), page(s, 95, 149), page(s, 0, 75), page(s, 99, 75));
		}
		// After 400 ms more the screen is taken as settled and written.
		pause(400);
		BufferedImage screen = display.getScreen();
		File file = new File(OUT, String.format("%02d.png", ++steps));
		ImageIO.write(screen, "png", file);
		// every edge shows the page once it has settled
		String shown = page(screen, 0, 75);
		// Right, top and bottom are each compared with the left edge, and any edge that differs is
		// named in the line.
		for (int[] p : new int[][] { { 99, 75 }, { 95, 0 }, { 95, 149 } }) {
			if (!page(screen, p[0], p[1]).equals(shown)) {
				shown += " (shifted: " + page(screen, p[0], p[1]) + " at " + p[0] + "," + p[1] + ")";
			}
		}
		System.out.printf("%-42s -> %s%s, %s%n", what, shown, during, file.getName());
	}

	private static void tap(int x, int y) {
		finger.press(x, y);
		finger.release(x, y);
	}

	private static String page(BufferedImage screen, int x, int y) {
		// Colours that belong to no page image read as ?.
		return pages.getOrDefault(screen.getRGB(x, y), "?");
	}

	private static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag instead of throwing; while the flag stays set, each
			// later sleep throws at once and the pause returns without waiting.
			Thread.currentThread().interrupt();
		}
	}
}
