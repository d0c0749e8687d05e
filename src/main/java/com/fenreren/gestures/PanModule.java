package com.fenreren.gestures;

import ej.microui.Event;
import ej.microui.Listener;

/**
 * This class is an implementation of the {@link GesturesModule} describing a
 * linear movement. The used algorithm considers all the points collected by the
 * pointer and try to liss them to a linear shape. The detection is always done
 * from the left to the right.
 *
 * The dx-dy of the pan is never equal to zero, in the other case it is not a
 * pan but a "still point" see {@link PanModule#originX} for this point.
 *
 */
public class PanModule extends GesturesModule {

	/**
	 * Tolerance factor.
	 */
	private static final int TOLERANCE = 5;

	@Override
	public int getEventType() {
		return GesturesRecognizer.PANE;
	}

	/**
	 * Return the number of pointers simultaneously involved in the pan
	 *
	 * @return the count of the pointers in the pan
	 */
	public int getCount() {
		return count;
	}

	/**
	 * Returns the lasting time of the event over the pointers. Note that as the
	 * delay can be different for each pointer, the average is returned
	 *
	 * @return time in milliseconds
	 */
	public int getDelay() {
		return delay;
	}

	/**
	 * Returns the pan movement in the X coordinate
	 *
	 * @return the average difference between starting and ending abscissa
	 */
	public int getDx() {
		return dx;
	}

	/**
	 * Returns the pan movement in the Y coordinate
	 *
	 * @return the average difference between starting and ending ordinate
	 */
	public int getDy() {
		return dy;
	}

	/**
	 * Returns the start point of the pan in the X coordinate
	 *
	 * @return the starting abscissa
	 */
	public int getOriginX() {
		return originX;
	}

	/**
	 * Returns the start point of the pan in the Y coordinate
	 *
	 * @return the starting ordinate
	 */
	public int getOriginY() {
		return originY;
	}

	/**
	 * Number of pointer in the last detected PAN operation, <code>0</code> if
	 * no PAN was detected yet.
	 */
	private int count;

	/**
	 * Average lasting time of the linear movement of the pointers.
	 */
	private int delay;

	/**
	 * The average difference between the initial and final point in the X
	 * coordinate
	 */
	private int dx;

	/**
	 * The average difference between the initial and final point in the Y
	 * coordinate
	 */
	private int dy;

	/**
	 * First point used for the pan. The movement considered starts on this
	 * point.
	 */
	private int originX;
	private int originY;

	public PanModule() {
	}

	@Override
	public void check(GesturesRecognizer g, PointerHistory[] histories, int ptr) {
		// check
		int count = ptr + 1;
		// With no pointer down there is nothing to check.
		if (count == 0) {
			return;
		}

		long[][] hss = new long[count][5];
		for (int j = -1; ++j < count;) {
			PointerHistory h = histories[j];
			// Every pointer that is down must show a linear movement; otherwise no pan is
			// reported.
			if (GesturesTools.getLinearMovement(h.xs, h.ys, h.dates, h.ptr, hss[j]) == false) {
				return;
			}
		}
		// The first pointer sets the reference direction; a zero delta counts as positive.
		long[] hs = hss[0];
		long delay = hs[0];
		int originX = (int) hs[1];
		int originY = (int) hs[2];
		int dx = (int) hs[3];
		int dy = (int) hs[4];
		// Sign of delta may be equal to 0, thus signs are applied to
		// (dx >= 0) instead of (dx > 0)
		boolean dxPositive = dx >= 0;
		boolean dyPositive = dy >= 0;

		int is2Length = hss.length;
		// Values are summed over all pointers, then averaged. Each further pointer may not move
		// against the reference by TOLERANCE (5) or more on either axis. For example, with a first
		// dx of 30, a second dx of -5 rejects the pan, while -4 is accepted.
		for (int i = 0; ++i < is2Length;) {
			hs = hss[i];
			// up date other values
			delay += hs[0];
			originX += hs[1];
			originY += hs[2];
			int currentDeltaX = (int) hs[3];
			int currentDeltaY = (int) hs[4];
			dx += currentDeltaX;
			dy += currentDeltaY;
			// still si the sign of delta change
			if ((dxPositive ? (currentDeltaX <= -TOLERANCE) : (currentDeltaX >= TOLERANCE)) || (dyPositive ? (currentDeltaY <= -TOLERANCE) : (currentDeltaY >= TOLERANCE))) {
				return;
			}
		}
		this.count = count;
		// Integer division truncates: two pointers with dx 30 and -4 give dx = 13.
		this.delay = (int) (delay / is2Length);
		this.originX = (int) (originX / is2Length);
		this.originY = (int) (originY / is2Length);
		this.dx = (int) (dx / is2Length);
		this.dy = (int) (dy / is2Length);
		// The fields are set before the listener is notified, so it can read them through the
		// getters.
		Listener l = getListener();
		if (l != null) {
			l.performAction(Event.buildEvent(getEventType(), this, 0));
		}
	}

	@Override
	public StringBuffer toString(StringBuffer buf) {
		return buf.append(count).append('_').append("PAN").append(" (dx=").append(dx).append(",dy=").append(dy).append(')');
	}

}
