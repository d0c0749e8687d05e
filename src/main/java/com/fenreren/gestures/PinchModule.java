package com.fenreren.gestures;

import ej.microui.Event;
import ej.microui.Listener;

/**
 * This class is an implementation of the {@link GesturesModule} describing a
 * linear movement with two points. The used algorithm considers that points are
 * collected by two different pointers. The direction of the 'pinch' is
 * automatically checked and notified by the gesture.
 *
 */
public class PinchModule extends GesturesModule {
	/**
	 * Tolerance factor.
	 */
	private static final int TOLERANCE = 5;

	@Override
	public int getEventType() {
		return GesturesRecognizer.PINCH;
	}

	/**
	 * Returns the center point abscissa of the pinch.
	 *
	 * @return <code>x</code> value of the center.
	 */
	public int getCenterX() {
		return centerX;
	}

	/**
	 * Returns the center point ordinate of the pinch.
	 *
	 * @return <code>y</code> value of the center.
	 */
	public int getCenterY() {
		return centerY;
	}

	/**
	 * Returns the elapsed time to draw the pinch.
	 *
	 * @return the time in milliseconds
	 */
	public long getDelay() {
		return delay;
	}

	/**
	 * Returns the pinch movement in the X coordinate
	 *
	 * @return difference between starting and ending abscissa
	 */
	public int getDx() {
		return dx;
	}

	/**
	 * Returns the pinch movement in the Y coordinate
	 *
	 * @return difference between starting and ending ordinate
	 */
	public int getDy() {
		return dy;
	}

	/**
	 * Indicates if the pinch direction is in or out.
	 *
	 * @return <code>true</code> if the direction is in, <code>false</code>
	 *         otherwise
	 */
	public boolean isIn() {
		return in;
	}

	/** Center point abscissa of the pinch. */
	private int centerX;

	/** Center point ordinate of the pinch. */
	private int centerY;

	/** Number of ms needed to pinch. */
	private long delay;

	/**
	 * X movement
	 */
	private int dx;

	/** Y movement. */
	private int dy;

	/** Indicates if the pinch direction in or out. */
	private boolean in;

	public PinchModule() {
	}

	@Override
	public void check(GesturesRecognizer g, PointerHistory[] histories, int ptr) {
		// check
		int length = ptr + 1;
		// Only exactly two pointers form a pinch.
		if (length != 2) {
			return;
		}

		long[][] pinchsInfos = new long[length][5];
		for (int i = -1; ++i < length;) {
			PointerHistory h = histories[i];
			if (GesturesTools.getLinearMovement(h.xs, h.ys, h.dates, h.ptr, pinchsInfos[i]) == false) {
				return;
			}
		}
		// Two points:
		// check if their move is consistent.

		// gestures deltas
		long[] pinchInfos = pinchsInfos[0];
		int currentDeltaX = (int) pinchInfos[3];
		int currentDeltaY = (int) pinchInfos[4];
		// Sign of delta may be equal to 0, thus signs are applied to
		// (dx >= 0) instead of (dx > 0)
		boolean deltaXPositive = currentDeltaX >= 0;
		boolean deltaYPositive = currentDeltaY >= 0;
		// second gesture
		long[] pinchInfos2 = pinchsInfos[1];
		int currentDeltaX2 = (int) pinchInfos2[3];
		int currentDeltaY2 = (int) pinchInfos2[4];

		// if both points moves are linear with sign consistent
		boolean ok = (deltaXPositive ? (currentDeltaX2 < TOLERANCE) : (currentDeltaX2 > -TOLERANCE)) && (deltaYPositive ? (currentDeltaY2 < TOLERANCE) : (currentDeltaY2 > -TOLERANCE));
		if (ok == false) {
			return;
		}

		int px1 = (int) pinchInfos[1];
		int py1 = (int) pinchInfos[2];
		int px2 = (int) pinchInfos2[1];
		int py2 = (int) pinchInfos2[2];

		// The delay is the mean of both durations, halved by the shift.
		this.delay = (pinchInfos[0] + pinchInfos2[0]) >> 1;
		// This is the net movement of both pointers together, so a symmetric pinch gives 0.
		this.dx = Math.abs(currentDeltaX + currentDeltaX2);
		this.dy = Math.abs(currentDeltaY + currentDeltaY2);
		// The center is the midpoint of the two pointers halfway through their movements. Example:
		// starts 0 and 100 with deltas +20 and 0 give (100 + 10) >> 1 = 55.
		this.centerX = ((px1 + px2) + ((currentDeltaX + currentDeltaX2) >> 1)) >> 1;
		this.centerY = ((py1 + py2) + ((currentDeltaY + currentDeltaY2) >> 1)) >> 1;
		// sdc is the squared distance between the pointers halfway through, and sde the squared
		// distance at the end; in is true when they end closer. Example: starts 0 and 100 with
		// deltas +20 and -20 give sdc = 6400 and sde = 3600, so in.
		int dpx = px1 - px2 + ((currentDeltaX - currentDeltaX2) >> 1);
		int dpy = py1 - py2 + ((currentDeltaY - currentDeltaY2) >> 1);
		int sdc = dpx * dpx + dpy * dpy;
		// calculate end points direction/Distance
		dpx = px1 + currentDeltaX - px2 - currentDeltaX2;
		dpy = py1 + currentDeltaY - py2 - currentDeltaY2;
		int sde = dpx * dpx + dpy * dpy;
		this.in = sde < sdc;
		Listener l = getListener();
		if (l != null) {
			l.performAction(Event.buildEvent(getEventType(), this, 0));
		}
	}

	@Override
	public StringBuffer toString(StringBuffer buf) {
		return buf.append("PINCH").append(" (dx=").append(dx).append(",dy=").append(dy).append(')');
	}
}
