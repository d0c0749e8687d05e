package com.fenreren.gestures;

import ej.microui.Event;
import ej.microui.Listener;

/**
 * This class is an implementation of the {@link GesturesModule} describing a
 * rotation movement with two points. The used algorithm considers that points
 * are collected by two different pointers. One point as to be known as still
 * and the other one must be an arc. The detection is done by testing the
 * movements of both points.
 * <p>
 * There is no direction of the rotation, it's up to the listener to memorize
 * the pointers angle between two movements.
 *
 */
public class Rotation2Module extends GesturesModule {

	/** Tolerance for point to be considered as on the arc circle */
	private static final int ARC_TOLERANCE = 6000;

	@Override
	public int getEventType() {
		return GesturesRecognizer.ROTATION;
	}

	/**
	 * Returns the elapsed time to draw the arc.
	 *
	 * @return the time in milliseconds
	 */
	public int getDelay() {
		return delay;
	}

	public int getCenterX() {
		return centerX;
	}

	public int getCenterY() {
		return centerY;
	}

	public int getAngle() {
		return angle;
	}

	/** Center point abscissa of the rotation. */
	private int centerX;

	/** Center point ordinate of the rotation. */
	private int centerY;

	/** Rotation angle. */
	private int angle;

	/** Number of ms needed to draw the arc. */
	private int delay;

	/** Rotation radius */
	private int radius;

	public Rotation2Module() {
	}

	@Override
	public void check(GesturesRecognizer g, PointerHistory[] histories, int ptr) {
		// check
		int width = ptr + 1;
		// Exactly two pointers are needed: one still pointer as the center and one moving along
		// the arc.
		if (width != 2) {
			return;
		}

		PointerHistory h0 = histories[0];
		PointerHistory h1 = histories[1];
		boolean h0Still = GesturesTools.isStill(h0.xs, h0.ys, h0.dates, h0.ptr);
		boolean h1Still = GesturesTools.isStill(h1.xs, h1.ys, h1.dates, h1.ptr);
		PointerHistory arc = null;
		PointerHistory center = null;
		// If both pointers or neither is still, the roles cannot be assigned.
		if (h0Still) {
			if (h1Still) {
				return;
			} else {
				center = h0;
				arc = h1;
			}
		} else if (h1Still) {
			arc = h0;
			center = h1;
		} else {
			// no pointer still, cannot decide
			return;
		}
		// first goal: find a circle
		int centerx = center.xs[0];
		int centery = center.ys[0];
		int arcPtr = arc.ptr;
		int[] xs = arc.xs;
		int[] ys = arc.ys;
		int previousPointX = xs[arcPtr];
		int previousPointY = ys[arcPtr];
		int deltaX = previousPointX - centerx;
		int deltaY = previousPointY - centery;
		// This is the squared distance from the center to the last arc point. Radii are compared
		// squared, so ARC_TOLERANCE applies to squares. Example: a radius of 100 gives 10000 and
		// accepts 4000 to 16000, about 63 to 126 pixels.
		int arcRadius = deltaX * deltaX + deltaY * deltaY;
		// Create a point on the circle
		int i = arcPtr;
		int arcAngle = 0;
		// The step back from the last point sets the reference direction; a zero delta counts as
		// negative here.
		int lastDeltaX = xs[arcPtr - 1] - previousPointX;
		int lastDeltaY = ys[arcPtr - 1] - previousPointY;
		// Sign of delta may be equal to 0, thus signs are applied to
		// (lastDeltaX > 0) instead of (lastDeltaX >= 0)
		boolean lastDeltaXPositive = lastDeltaX > 0;
		boolean lastDeltaYPositive = lastDeltaY > 0;
		// This walks the arc backwards and stops once both axes reverse direction. Every point on
		// the way must stay near the circle.
		while (--i >= 0) {
			boolean continueLoop = false;
			int currentPointX = xs[i];
			int currentPointY = ys[i];
			deltaX = currentPointX - centerx;
			deltaY = currentPointY - centery;
			int currentPointRadius = deltaX * deltaX + deltaY * deltaY;
			if (currentPointRadius < arcRadius - ARC_TOLERANCE || currentPointRadius > arcRadius + ARC_TOLERANCE) {
				// the point is out of the arc circle: no rotation
				return;
			}
			// ensure no A,A',A movement
			deltaX = currentPointX - previousPointX;
			deltaY = currentPointY - previousPointY;
			boolean currentDeltaXPositive = deltaX > 0;
			boolean currentDeltaYPositive = deltaY > 0;
			if (currentDeltaXPositive == lastDeltaXPositive) {
				continueLoop = true;
			} else if (currentDeltaYPositive == lastDeltaYPositive) {
				continueLoop = true;
			}
			if (continueLoop) {
				// increase the angle
				int angleIncrement = (int) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
				arcAngle += angleIncrement;
				previousPointX = currentPointX;
				previousPointY = currentPointY;
				lastDeltaXPositive = currentDeltaXPositive;
				lastDeltaYPositive = currentDeltaYPositive;
			} else {
				break;
			}
		}
		this.centerX = centerx;
		this.centerY = centery;
		this.radius = (int) Math.sqrt(arcRadius);
		this.angle = (int) ((arcAngle * 180) / (this.radius * Math.PI));
		// i + 1 is the earliest accepted point, whether the loop broke or ran to the start.
		this.delay = (int) (arc.dates[arcPtr] - arc.dates[i + 1]);

		// ok, notify listener
		Listener l = getListener();
		if (l != null) {
			l.performAction(Event.buildEvent(getEventType(), this, 0));
		}
	}

	@Override
	public StringBuffer toString(StringBuffer buf) {
		return buf.append("ROTATION2").append(" (").append(this.angle).append(',').append(this.radius).append(')');
	}
}
