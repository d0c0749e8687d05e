/*
 * Checks the event words that EventGenerator's static senders queue in InputSimulator for
 * generator names declared in microui.properties, and that an unknown name throws without queuing
 * anything. The shared queue is emptied before each test.
 */
package com.fenreren.microej.frontpanel.input.generator;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.fenreren.inputs.EventDecoder;

import ej.duik.InputSimulator;

class EventGeneratorTest {

	@BeforeEach
	void emptyQueue() {
		InputSimulator.takeEvents();
	}

	@Test
	void queuesEventWordsByGeneratorName() {
		// microui.properties: COMMANDS=1, BUTTONS=2, POINTER=3, TOUCH=4, STATES=5
		EventGenerator.sendButtonReleasedEvent("BUTTONS", EventGenerator.SELECT);
		EventGenerator.sendCommandEvent("COMMANDS", 5);
		EventGenerator.sendPointerPressedEvent("POINTER", 1, 10, 20, true);
		EventGenerator.sendTouchMovedEvent("TOUCH", 3, 4);
		EventGenerator.sendStateEvent("STATES", 2, 7);
		EventGenerator.sendEvents("COMMANDS", new int[] { 7, 8, 9 }, 3);
		int[] events = InputSimulator.takeEvents();
		// A command 5 on COMMANDS (number 1) is the word 0x01000005; sendEvents adds the header
		// word 0x01000003 for its count of 3, then the three words as given.
		assertArrayEquals(new int[] { 0x02010006, 0x01000005, 0x0300000A, 0x01010014, 0x04000003, 0x00000004,
				0x05000702, 0x01000003, 7, 8, 9 }, events);
		assertEquals("Event with type 0x1 and data 0x5.", EventDecoder.toString(events[1]));
	}

	@Test
	void unknownGeneratorNameQueuesNothing() {
		RuntimeException e = assertThrows(RuntimeException.class, () -> EventGenerator.sendCommandEvent("JOYSTICK", 1));
		assertEquals("Inconsistent project, please rebuild your platform.", e.getMessage());
		// The queue is still empty after the failed send.
		assertEquals(0, InputSimulator.takeEvents().length);
	}
}
