/*
 * Stand-in for ej.microui.io.Pointer of the device UI runtime, which can't be had: only the members
 * this project calls, plus press/drag/release that play a user's finger.
 */
package ej.microui.io;

import ej.microui.Event;

/**
 * A touch pointer. Its events are of type 3; their data is the action. A release that follows a
 * press with no drag between is sent as CLICKED then RELEASED.
 */
public class Pointer extends Buttons {

	public static final int DRAGGED = 4;
	public static final int MOVED = 5;

	private int x, y;
	private boolean dragged;

	@Override
	public int getEventType() {
		return 3;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public static boolean isDragged(int event) {
		return Event.getData(event) == DRAGGED;
	}

	public static boolean isMoved(int event) {
		return Event.getData(event) == MOVED;
	}

	/**
	 * Plays the finger going down at x,y.
	 */
	public void press(int x, int y) {
		dragged = false;
		send(PRESSED, x, y);
	}

	/**
	 * Plays the finger, still down, moving to x,y.
	 */
	public void drag(int x, int y) {
		dragged = true;
		send(DRAGGED, x, y);
	}

	/**
	 * Plays the finger going up at x,y.
	 */
	public void release(int x, int y) {
		if (!dragged) {
			send(CLICKED, x, y);
		}
		send(RELEASED, x, y);
	}

	private void send(int action, int x, int y) {
		this.x = x;
		this.y = y;
		send(Event.buildEvent(getEventType(), this, action));
	}
}
