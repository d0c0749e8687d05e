/*
 * Stand-in for ej.microui.io.Buttons of the device UI runtime, which can't be had: only the members
 * this project calls, plus press(int) that plays a user's key press.
 */
package ej.microui.io;

import ej.microui.Event;
import ej.microui.EventGenerator;
import ej.microui.Listener;

/**
 * The device's buttons. A press sends one event of type 0 carrying the button's index as data.
 * For pointers (a subclass) the data of an event is its action.
 */
public class Buttons extends EventGenerator {

	public static final int PRESSED = 0;
	public static final int RELEASED = 1;
	public static final int CLICKED = 2;
	public static final int DOUBLE_CLICKED = 3;

	@Override
	public int getEventType() {
		return 0;
	}

	/**
	 * A generator with no listener of its own sends to the default display's event handler.
	 */
	@Override
	public Listener getListener() {
		Listener l = super.getListener();
		return l != null ? l : Display.getDefaultDisplay().getEventHandler();
	}

	public static boolean isPressed(int event) {
		return Event.getData(event) == PRESSED;
	}

	public static boolean isReleased(int event) {
		return Event.getData(event) == RELEASED;
	}

	public static boolean isClicked(int event) {
		return Event.getData(event) == CLICKED;
	}

	public static boolean isDoubleClicked(int event) {
		return Event.getData(event) == DOUBLE_CLICKED;
	}

	/**
	 * Plays a press of a button.
	 *
	 * @param index
	 *            the button's index
	 */
	public void press(int index) {
		send(Event.buildEvent(getEventType(), this, index));
	}
}
