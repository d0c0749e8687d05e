/*
 * Checks that a story of linked pages shown on a 100 by 150 display moves between pages on taps,
 * drags and key presses. Some tests run the loaded story, feed events through the pooled pointer
 * and buttons, then poll the screen until it matches a page image. Others build an
 * ImageWidgetModel from the story's pages and call click, changePage or buttonPress on it
 * directly, then read scrIndex. Before each test, device() creates the display, adds both input
 * devices to the system pool and sets ej.bon.immutables to the story file; unplug() takes the
 * devices out of the pool after each test.
 */
package com.fenreren.storyboard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fenreren.gestures.PanModule;
import com.fenreren.gestures.PointerHistory;

import ej.microui.Event;
import ej.microui.io.Buttons;
import ej.microui.io.Display;
import ej.microui.io.Pointer;
import ej.microui.io.Viewable;

/**
 * The example's story (src/main/resources/com/fenreren/examples/story): A, B, C, D; B, C and D are
 * back points.
 */
class StoryBoardTest {

	/**
	 * Classpath folder holding story.txt and the page-*.png images that assertShows compares the
	 * screen against.
	 */
	private static final String STORY = "/com/fenreren/examples/story/";

	private Display display;
	private final Pointer finger = new Pointer();
	private final Buttons keys = new Buttons();

	@BeforeEach
	void device() {
		// The size must match the 100 by 150 pixel loops in assertShows.
		display = new Display(100, 150);
		finger.addToSystemPool();
		keys.addToSystemPool();
		// Set before any story is loaded, so that loading "demo" can find its data through this
		// property.
		System.setProperty("ej.bon.immutables", STORY + "story.txt");
	}

	@AfterEach
	void unplug() {
		finger.removeFromSystemPool();
		keys.removeFromSystemPool();
	}

	@Test
	void tapsDragsAndKeysMoveThroughTheStory() throws Exception {
		// Shown before the story runs, so that the last step can check that key 1 brings this
		// viewable back.
		Viewable previous = new Viewable(display);
		previous.show();
		StoryBoard.loadStory("demo").run(display);
		assertShows("page-a");
		tap(30, 30);
		assertShows("page-b");
		// B is a back point, so a drag to the right on B returns to A.
		drag(20, 75, 80, 75);
		assertShows("page-a");
		// Key 0 on A leads to C, and key 0 on C goes back to A.
		keys.press(0);
		assertShows("page-c");
		keys.press(0);
		assertShows("page-a");
		// Key 1 on A leaves the story, and the display goes back to the viewable shown before it.
		keys.press(1);
		assertEquals(previous, display.getDisplayable());
	}

	@Test
	void everySlideLandsOnTheLinkedPage() throws Exception {
		StoryBoard.loadStory("demo").run(display);
		drag(80, 110, 20, 110); // from the right
		assertShows("page-b");
		drag(20, 75, 80, 75); // from the left
		assertShows("page-a");
		// A slide up from A leads to C, and the slide down on C goes back to A.
		drag(50, 140, 50, 80); // from the bottom
		assertShows("page-c");
		drag(50, 80, 50, 140); // from the top
		assertShows("page-a");
	}

	@Test
	void aTapGoesToTheFirstZoneHoldingItThatHasATapLink() {
		// The model is driven directly, so each call changes scrIndex at once and no screen
		// polling is needed.
		ImageWidgetModel model = model();
		model.click(80, 30); // outside every zone
		assertEquals(0, model.scrIndex);
		// Points 60 and 59 on the same diagonal show that the box includes 59 and stops before 60.
		model.click(60, 60); // just outside the box
		assertEquals(0, model.scrIndex);
		model.click(59, 59); // on the box's edge
		assertEquals(1, model.scrIndex);
		model.click(50, 100); // B's zone covers the page
		assertEquals(2, model.scrIndex);
		model.click(30, 80); // C's lower zone has no tap link
		assertEquals(2, model.scrIndex);
	}

	@Test
	void backReturnsThroughTheHistoryAndBackToPageNDropsIt() {
		ImageWidgetModel model = model();
		// Three taps at the same point go A, B, C, D, which gives scrIndex 0, 1, 2, 3.
		model.click(30, 30); // B
		model.click(30, 30); // C
		model.click(30, 30); // D
		// This call steps back one page through the history, from D (3) to C (2).
		model.changePage(-2, 0);
		assertEquals(2, model.scrIndex);
		model.buttonPress(0); // C's key 0: back
		assertEquals(1, model.scrIndex);
		model.click(30, 30); // C
		model.click(30, 30); // D
		// Going back to page A empties the history, so the later changePage(-2, 0) on B lands on A
		// (0) and not on an earlier page.
		model.click(30, 30); // D's box: back to page A
		assertEquals(0, model.scrIndex);
		model.click(30, 30); // B
		model.changePage(-2, 0);
		assertEquals(0, model.scrIndex);
	}

	@Test
	void onlyAPanOfMoreThan8PixelsIsADrag() {
		ImageWidgetModel model = model();
		model.click(30, 30); // B: a drag right goes back
		EventHandler handler = new EventHandler(model);
		PanModule pan = new PanModule();
		pan.addToSystemPool();
		pan.setListener(handler);
		// A release event word from the finger, which makes the handler act on the pan that was
		// last checked.
		int release = Event.buildEvent(3, finger, Buttons.RELEASED);
		// A pan of 8 pixels leaves the model on B (1), but the 9 pixel pan below goes back to A
		// (0), so a drag needs more than 8 pixels.
		pan.check(null, new PointerHistory[] { trace(8) }, 0);
		handler.performAction(release);
		assertEquals(1, model.scrIndex);
		pan.check(null, new PointerHistory[] { trace(9) }, 0);
		handler.performAction(release);
		assertEquals(0, model.scrIndex);
		pan.removeFromSystemPool();
	}

	@Test
	void aSmallDragAfterATapChangesNoPage() throws InterruptedException {
		ImageWidgetModel model = model();
		finger.setListener(new EventHandler(model));
		tap(30, 30);
		assertEquals(1, model.scrIndex);
		// The drag covers only 5 pixels, which is under the 8 pixel threshold, so the page stays
		// at 1.
		drag(50, 100, 50, 105);
		assertEquals(1, model.scrIndex);
	}

	@Test
	void anImageNotPreloadedIsGivenWhileEveryBufferIsTaken() {
		// The loader gets one buffer, and preloading page A fills it, yet page B is still returned
		// at its full width of 100.
		ImageLoader loader = new ImageLoader(1, display);
		loader.preload(STORY + "page-a.png");
		assertEquals(100, loader.get(STORY + "page-b.png").getWidth());
	}

	/**
	 * Builds three points along y = 75, taken 10 time units apart; for dx = 9 the x values are 20,
	 * 24 and 29, because 9 / 2 truncates to 4.
	 */
	private static PointerHistory trace(int dx) {
		PointerHistory h = new PointerHistory(0);
		h.addMovement(20, 75, 0);
		h.addMovement(20 + dx / 2, 75, 10);
		h.addMovement(20 + dx, 75, 20);
		return h;
	}

	private ImageWidgetModel model() {
		return new ImageWidgetModel(new Viewable(display), StoryBoard.loadStory("demo").pages, null);
	}

	/**
	 * A press and a release at the same point, with no movement between them.
	 */
	private void tap(int x, int y) {
		finger.press(x, y);
		finger.release(x, y);
	}

	/**
	 * Presses, then makes six moves 4 ms apart, each k/6 of the way, then releases at the end. For
	 * example, drag(20, 75, 80, 75) passes x = 30, 40, 50, 60, 70, 80.
	 */
	private void drag(int x0, int y0, int x1, int y1) throws InterruptedException {
		finger.press(x0, y0);
		for (int k = 1; k <= 6; k++) {
			Thread.sleep(4);
			finger.drag(x0 + (x1 - x0) * k / 6, y0 + (y1 - y0) * k / 6);
		}
		finger.release(x1, y1);
	}

	/** Waits for the screen to show the whole page, at its place. */
	private void assertShows(String page) throws IOException, InterruptedException {
		BufferedImage image = ImageIO.read(StoryBoardTest.class.getResource(STORY + page + ".png"));
		boolean same = false;
		// Polls up to 100 times, 20 ms apart (about 2 s in all), since the screen may still be
		// changing after the event; the loop stops at the first try where every pixel matches.
		for (int tries = 0; tries < 100 && !same; tries++) {
			Thread.sleep(20);
			BufferedImage screen = display.getScreen();
			same = true;
			for (int x = 0; x < 100 && same; x++) {
				for (int y = 0; y < 150 && same; y++) {
					// The first pixel that differs ends this try early.
					same = screen.getRGB(x, y) == image.getRGB(x, y);
				}
			}
		}
		// The page name serves as the failure message.
		assertTrue(same, page);
	}
}
