/*
 * Tests RepeatButton widgets made by FrontPanelExample.button from a button number, a listener
 * class name and a flag, by reading the event words left in InputSimulator's shared queue.
 * emptyQueue takes any queued events before each test so only the test's own events are counted.
 * hold() presses, waits, releases and disposes the button, then takes the queued events.
 */
package com.fenreren.duik.widgets;

import static com.fenreren.examples.FrontPanelExample.button;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ej.duik.InputSimulator;
import ej.duik.ListenerClassIsWrongTypeException;
import ej.duik.UnableToLoadListenerClassException;

class RepeatButtonTest {

	// microui.properties: COMMANDS=1
	static final int SLIDER_BUTTON_1 = 0x01000005;
	static final int SLIDER_OTHER_BUTTON = 0x01000004;

	@BeforeEach
	void emptyQueue() {
		InputSimulator.takeEvents();
	}

	static int[] hold(RepeatButton button, long millis) throws InterruptedException {
		button.press();
		Thread.sleep(millis);
		button.release();
		button.dispose();
		return InputSimulator.takeEvents();
	}

	@Test
	void listenersSendCommandsOnPressRepeatAndRelease() throws InterruptedException {
		int[] events = hold(button(1, "com.fenreren.microej.fp.SliderListener", true), 300);
		// A 300 ms hold with the flag true must give at least three events, each the same command
		// word.
		assertTrue(events.length >= 3, Arrays.toString(events));
		for (int event : events) {
			assertEquals(SLIDER_BUTTON_1, event);
		}
		// the touch listener sends on release only: button 3 sends command 6
		assertArrayEquals(new int[] { 0x01000006 }, hold(button(3, "com.fenreren.microej.fp.TouchButtonListener", true), 0));
	}

	@Test
	void longPressFiresOnce() throws InterruptedException {
		// With the flag false the same 300 ms hold gives exactly two command words, not a stream
		// of repeats.
		assertArrayEquals(new int[] { SLIDER_OTHER_BUTTON, SLIDER_OTHER_BUTTON },
				hold(button(2, "com.fenreren.microej.fp.SliderListener", false), 300));
	}

	@Test
	void listenerClassMustLoadAndImplementTheInterface() {
		// A null listener class name fails the same way as a name that cannot be loaded.
		assertThrows(UnableToLoadListenerClassException.class, () -> button(1, null, true));
		assertThrows(UnableToLoadListenerClassException.class, () -> button(1, "no.such.Listener", true));
		assertThrows(ListenerClassIsWrongTypeException.class, () -> button(1, "java.lang.Object", true));
	}
}
