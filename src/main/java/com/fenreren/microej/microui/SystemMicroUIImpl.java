package com.fenreren.microej.microui;

import com.fenreren.microbsp.microui.SystemMicroUI;
import com.fenreren.microbsp.microui.geg.SystemButtons;
import com.fenreren.microbsp.microui.geg.SystemCommand;
import com.fenreren.microbsp.microui.io.SystemDisplay;
import com.fenreren.microbsp.microui.io.SystemInputPump;

/**
 * Static implementation of concrete objects attached  to the project
 */
public class SystemMicroUIImpl extends SystemMicroUI {


	//  Concrete high level objects, each added to the system pool
	private SystemDisplay display;
	private SystemInputPump inputPump;
	private SystemCommand command; // Command EventGenerator

	// Hardware buttons :	
	private SystemButtons primaryButtons;
	private SystemButtons secondaryButtons;

	/**
	 * The display is created first because the command and both button generators take its event
	 * handler as their listener.
	 */
	public void init() {

		// Instantiate display
		display = new SystemDisplay(0, 100, -1L, true);
		display.setPriority(Thread.NORM_PRIORITY);
		display.addToSystemPool(); // Do NOT forget


		inputPump = new SystemInputPump();
		inputPump.setPriority(Thread.NORM_PRIORITY);
		inputPump.addToSystemPool(); // Do NOT forget

		// Add Command event generator
		command = new SystemCommand();
		command.addToSystemPool(); // Do NOT forget
		// Command events go to the same display handler that both button sets use.
		command.setListener(display.getEventHandler());

		// Add hardware buttons with ID set 2
		primaryButtons = new SystemButtons(2);
		primaryButtons.addToSystemPool();
		primaryButtons.setListener(display.getEventHandler());

		// Add hardware buttons with ID set 0
		secondaryButtons = new SystemButtons(0);
		secondaryButtons.addToSystemPool();
		// Both button sets share one handler; only their ID sets, 2 and 0, differ.
		secondaryButtons.setListener(display.getEventHandler());

	}

}
