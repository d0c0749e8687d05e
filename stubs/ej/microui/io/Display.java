/*
 * Stand-in for ej.microui.io.Display of the device UI runtime, which can't be had: only the members
 * this project calls, plus a constructor and getScreen() in place of the device's screen.
 */
package ej.microui.io;

import java.awt.image.BufferedImage;

import ej.microui.Listener;

/**
 * A display with a pixel buffer. It shows one displayable at a time and hands the events sent to its
 * event handler to the listener of that displayable.
 */
public class Display {

	private static Display defaultDisplay;

	private final BufferedImage buffer;
	private Displayable current;
	private final Listener eventHandler = new Listener() {
		public void performAction() {
		}

		public void performAction(int value) {
			Displayable d = current;
			Listener l = d == null ? null : d.eventListener;
			if (l != null) {
				l.performAction(value);
			}
		}

		public void performAction(int value, Object object) {
		}
	};

	/**
	 * Creates a display, which becomes the default display.
	 */
	public Display(int width, int height) {
		buffer = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		defaultDisplay = this;
	}

	public static Display getDefaultDisplay() {
		return defaultDisplay;
	}

	public int getWidth() {
		return buffer.getWidth();
	}

	public int getHeight() {
		return buffer.getHeight();
	}

	/**
	 * @return the displayable shown, or null
	 */
	public Displayable getDisplayable() {
		return current;
	}

	/**
	 * @return the listener that hands events to the listener of the displayable shown
	 */
	public Listener getEventHandler() {
		return eventHandler;
	}

	/**
	 * @return a copy of the pixels on the screen
	 */
	public synchronized BufferedImage getScreen() {
		BufferedImage copy = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
		copy.setData(buffer.getData());
		return copy;
	}

	synchronized void show(Displayable d) {
		current = d;
		d.paint(buffer);
	}

	synchronized void repaint(Displayable d) {
		if (d == current) {
			d.paint(buffer);
		}
	}
}
