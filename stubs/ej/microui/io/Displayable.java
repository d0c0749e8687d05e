/*
 * Stand-in for ej.microui.io.Displayable of the device UI runtime, which can't be had: only the
 * members this project calls.
 */
package ej.microui.io;

import java.awt.image.BufferedImage;

import ej.microui.Listener;

/**
 * Something a display shows, with the listener of the events sent while it is shown.
 */
public abstract class Displayable {

	private final Display display;
	Listener eventListener;

	protected Displayable(Display display) {
		this.display = display;
	}

	public Display getDisplay() {
		return display;
	}

	/**
	 * Shows this displayable on its display, in place of the one shown.
	 */
	public void show() {
		display.show(this);
	}

	public void setEventListener(Listener listener) {
		eventListener = listener;
	}

	abstract void paint(BufferedImage screen);
}
