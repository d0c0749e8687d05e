/*
 * Plays pointer traces with two Pointers on a 100 by 150 display and checks the gesture values the
 * modules report. The shown screen's listener records, for every event of type 17 or more, a count
 * and the latest generator per generator class; tests read the modules back from that map. Both
 * pointers are added to the system pool before each test and removed after it. slide and pinch
 * move the pointers in small steps with short sleeps between drags.
 */
package com.fenreren.gestures;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ej.microui.Event;
import ej.microui.EventGenerator;
import ej.microui.Listener;
import ej.microui.io.Display;
import ej.microui.io.Pointer;
import ej.microui.io.Viewable;

/**
 * Pointer traces played on the stand-in display; the shown screen's listener counts the gesture
 * events of each module.
 */
class GesturesTest {

	private final Pointer finger = new Pointer();
	private final Pointer thumb = new Pointer();
	/**
	 * Counts of recorded events per generator class; the last test clears it to prove no more
	 * gesture events arrive.
	 */
	private final Map<Class<?>, Integer> seen = new HashMap<>();
	/**
	 * The latest generator of each class, read after a trace to query its values.
	 */
	private final Map<Class<?>, EventGenerator> modules = new HashMap<>();
	private Display display;

	@BeforeEach
	void device() {
		display = new Display(100, 150);
		finger.addToSystemPool();
		thumb.addToSystemPool();
		Viewable screen = new Viewable(display);
		screen.setEventListener(new Listener() {
			public void performAction() {
			}

			public void performAction(int event, Object source) {
			}

			public void performAction(int event) {
				EventGenerator g = Event.getGenerator(event);
				// Only events of type 17 and above are recorded.
				if (Event.getType(event) >= 17) {
					seen.merge(g.getClass(), 1, Integer::sum);
					modules.put(g.getClass(), g);
				}
			}
		});
		screen.show();
	}

	@AfterEach
	void unplug() {
		finger.removeFromSystemPool();
		thumb.removeFromSystemPool();
	}

	@Test
	void managerRecognizesPanAndPinchUntilItsModulesAreRemoved() throws InterruptedException {
		GesturesManager.createGestures(true, true);
		slide(20, 80);
		PanModule pan = (PanModule) modules.get(PanModule.class);
		// The slide goes from x 20 to x 80 along y 75, so dx is 80 - 20 = 60, dy is 0 and the
		// origin is 20.
		assertEquals(60, pan.getDx());
		assertEquals(0, pan.getDy());
		assertEquals(20, pan.getOriginX());

		// The fingers start at x 10 and 90 and close to 40 and 60, so the pinch is inward; their
		// midpoint is always (50, 75).
		pinch(10, 40);
		PinchModule pinch = (PinchModule) modules.get(PinchModule.class);
		assertTrue(pinch.isIn());
		assertEquals(50, pinch.getCenterX());
		assertEquals(75, pinch.getCenterY());
		// Moving from 40 and 60 back out to 10 and 90 makes the pinch outward.
		pinch(40, 10);
		assertFalse(pinch.isIn());

		GesturesManager.removePanModule();
		GesturesManager.removePinchModule();
		seen.clear();
		slide(20, 80);
		// With both modules removed, the same slide must record no events.
		assertTrue(seen.isEmpty(), seen.toString());
	}

	@Test
	void rotationModulesMeasureAQuarterTurn() throws InterruptedException {
		// The recognizer is built directly here rather than through GesturesManager, and each
		// module sends to the display's event handler so the screen's listener records it.
		GesturesRecognizer recognizer = new GesturesRecognizer(true);
		recognizer.setListener(display.getEventHandler());
		for (GesturesModule m : new GesturesModule[] { new RotationModule(), new Rotation2Module(), new Rotation3Module() }) {
			m.setListener(display.getEventHandler());
			recognizer.addGestureModule(m);
		}
		// The thumb stays at (20, 120) while the finger moves on a circle of radius 60 around it,
		// from angle 0 to 90 degrees in 15-degree steps; at k = 6 the finger is at (20, 60), where
		// it is released.
		thumb.press(20, 120);
		finger.press(80, 120);
		for (int k = 1; k <= 6; k++) {
			double a = Math.toRadians(15 * k);
			Thread.sleep(4);
			finger.drag(20 + (int) Math.round(60 * Math.cos(a)), 120 - (int) Math.round(60 * Math.sin(a)));
			thumb.drag(20, 120);
		}
		finger.release(20, 60);
		thumb.release(20, 120);
		recognizer.destroy();

		Rotation2Module rotation2 = (Rotation2Module) modules.get(Rotation2Module.class);
		// Rotation2Module must be within 5 degrees of the quarter turn; its centre x is the
		// thumb's.
		assertTrue(Math.abs(rotation2.getAngle() - 90) <= 5, "Rotation2Module " + rotation2.getAngle());
		assertEquals(20, rotation2.getCenterX());
		assertEquals(81, ((Rotation3Module) modules.get(Rotation3Module.class)).getAngle());
		assertEquals(115, ((RotationModule) modules.get(RotationModule.class)).getAngle());
	}

	/** One finger along y=75. */
	private void slide(int x0, int x1) throws InterruptedException {
		finger.press(x0, 75);
		for (int k = 1; k <= 6; k++) {
			Thread.sleep(4);
			// Integer steps of (x1 - x0) / 6: for 20 to 80 the finger visits 30, 40, 50, 60, 70,
			// 80.
			finger.drag(x0 + (x1 - x0) * k / 6, 75);
		}
		finger.release(x1, 75);
	}

	/** Two fingers on y=75, at from and 100-from, moving together to to and 100-to. */
	private void pinch(int from, int to) throws InterruptedException {
		finger.press(from, 75);
		thumb.press(100 - from, 75);
		for (int k = 1; k <= 5; k++) {
			// For 10 to 40 the finger steps through 16, 22, 28, 34, 40 and the thumb mirrors it at
			// 100 - x.
			int x = from + (to - from) * k / 5;
			Thread.sleep(4);
			finger.drag(x, 75);
			thumb.drag(100 - x, 75);
		}
		finger.release(to, 75);
		thumb.release(100 - to, 75);
	}
}
