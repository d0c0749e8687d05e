/*
 * Turns front-panel button releases into command events; presses and repeats are ignored.
 */
package com.fenreren.microej.fp;

import com.fenreren.microej.frontpanel.input.generator.EventGenerator;
import com.fenreren.microej.frontpanel.input.listener.RepeatButtonListener;

public class TouchButtonListener implements RepeatButtonListener {

	// Command codes, indexed by button id minus one
	private final int[] commands = { 
		0,
		4,
		6,
		2,
		5,
		3
	};

	@Override
	public void press(int buttonId) {
	}

	@Override
	public void repeat(int buttonId) {
	}

	@Override
	public void release(int buttonId) {
		// Ids start at 1: id 3 sends commands[2], which is 6; ids outside 1 to 6 throw.
		EventGenerator.sendCommandEvent("COMMANDS", commands[buttonId - 1]);
	}
}
