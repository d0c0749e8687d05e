/*
 * Stand-in for ej.microui.io.View of the device UI runtime, which can't be had: only the members this
 * project calls.
 */
package ej.microui.io;

import ej.microui.Listener;

/**
 * A rectangle of a viewable that paints itself; it listens to a model.
 */
public abstract class View implements Listener {

	final int x, y, width, height;
	Viewable owner;

	public View(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Paints the view now if its viewable is shown.
	 */
	public void repaint() {
		Viewable v = owner;
		if (v != null) {
			v.getDisplay().repaint(v);
		}
	}

	/**
	 * Paints the view; the origin is its top-left corner, drawing is clipped to it.
	 */
	public abstract void paint(GraphicsContext g);

	public void performAction() {
	}

	public void performAction(int value) {
	}

	public void performAction(int value, Object object) {
	}
}
