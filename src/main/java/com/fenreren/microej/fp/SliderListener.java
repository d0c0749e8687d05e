/*
 * Maps slider button input to command events: a press and every repeat each send one command,
 * picked by button id, to "COMMANDS"; release sends nothing.
 */
package com.fenreren.microej.fp;

import com.fenreren.microej.frontpanel.input.generator.EventGenerator;
import com.fenreren.microej.frontpanel.input.listener.RepeatButtonListener;

public class SliderListener implements RepeatButtonListener {

	@Override
	public void press(int buttonId) {
		EventGenerator.sendCommandEvent("COMMANDS", getCommand(buttonId));
	}

	@Override
	public void repeat(int buttonId) {
		// A held button thus emits one identical command per repeat.
		EventGenerator.sendCommandEvent("COMMANDS", getCommand(buttonId));
	}

	@Override
	public void release(int buttonId) {
		// Nothing to do
	}

	// Button 1 sends command 5, any other button sends command 4
	public int getCommand(int buttonId) {
		switch (buttonId) {
		case 1:
			return 5;
		default:
			return 4;
		}
	}

}
