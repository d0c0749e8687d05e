package com.fenreren.gestures;

/**
 * Tools for gestures module.
 */
public class GesturesTools {

	/**
	 * Tolerance factor to ignore 'interference' points <=> line changes.
	 */
	public static final int LINE_TOLERANCE = 5;

	/**
	 * Tolerance factor to accept 'still points' don't considerer identical
	 * points but 'almost identical'
	 */
	public static final int STILL_TOLERANCE = 10;

	/**
	 * Minimal delay for a correct movement (often just after a "pointer event")
	 */
	public static final int MIN_DELAY = 10;

	/**
	 * Calculates if the movement described by the points is a linear movement
	 * and put them on the gestureInfos array:
	 * <ul>
	 * <li/> duration in milliseconds
	 * <li/> start x
	 * <li/> start y
	 * <li/> delta x
	 * <li/> delta y
	 * </ul>
	 *
	 * @param xs
	 *            points abscissa
	 * @param ys
	 *            points ordinate
	 * @param dates
	 *            the date of each point
	 * @param pxs
	 *            index of the last point in the arrays
	 * @param infos
	 *            the informations filled and returned by the call in case the
	 *            gesture is detected
	 * @return <code>true</code> if the gesture is detected. The
	 *         <code>infos</code> parameter contains the following information:
	 *         the duration, the starting point coordinates, and the delta x,y.
	 */
	public static boolean getLinearMovement(int[] xs, int[] ys, long[] dates, int pxs, long[] infos) {
		// At least two points are needed: pxs is the last point and pxs - 1 the one before it.
		int initialPointIndex = pxs;
		if (initialPointIndex <= 0) {
			return false;
		}
		int finalPointX = xs[initialPointIndex];
		int finalPointY = ys[initialPointIndex];
		int lastProcessedPointX = xs[initialPointIndex - 1];
		int lastProcessedPointY = ys[initialPointIndex - 1];

		// The last segment fixes the reference direction on each axis; a zero delta counts as
		// positive.
		int deltaX = finalPointX - lastProcessedPointX;
		int deltaY = finalPointY - lastProcessedPointY;
		// Sign of delta may be equal to 0, thus signs are applied to
		// (deltaPositiveX >= 0) instead of (deltaPositiveX > 0)
		boolean deltaPositiveX = deltaX >= 0;
		boolean deltaPositiveY = deltaY >= 0;

		int indexLinePoint = 0;
		int deltaX2 = 0;
		int deltaY2 = 0;

		// This walks backwards starting two points before the last. deltaX is the step from point
		// i to the later point, in the same sense as the reference segment.
		for (int i = initialPointIndex - 1; --i >= 0;) {
			int currentPointX = xs[i];
			int currentPointY = ys[i];
			deltaX = lastProcessedPointX - currentPointX;
			deltaY = lastProcessedPointY - currentPointY;

			// is a inflexion ?
			if (indexLinePoint == 0) {
				// A step that is zero or against the reference direction on either axis marks a
				// candidate inflexion at i.
				if ((deltaPositiveX ? (deltaX <= 0) : (deltaX >= 0)) || (deltaPositiveY ? (deltaY <= 0) : (deltaY >= 0))) {
					indexLinePoint = i;
				}
			}
			if (indexLinePoint != 0) {
				// Steps after the candidate are summed. If the sum swings back to the reference
				// direction, the candidate is dropped. A reverse sum reaching LINE_TOLERANCE (5)
				// confirms where the line starts.
				deltaX2 += deltaX;
				deltaY2 += deltaY;
				if ((deltaPositiveX ? (deltaX2 >= 0) : (deltaX2 <= 0)) && (deltaPositiveY ? (deltaY2 >= 0) : (deltaY2 <= 0))) {
					// this is not an inflexion point, restart
					indexLinePoint = 0;
					deltaX2 = 0;
					deltaY2 = 0;
				} else if ((deltaPositiveX ? (deltaX2 <= -LINE_TOLERANCE) : (deltaX2 >= LINE_TOLERANCE)) || (deltaPositiveY ? (deltaY2 <= -LINE_TOLERANCE) : (deltaY2 >= LINE_TOLERANCE))) {
					// we have surely a line so, the linear chunk is actually
					// [0..i+1]
					break;
				}
			}
			lastProcessedPointX = currentPointX;
			lastProcessedPointY = currentPointY;
		}
		long millis = dates[initialPointIndex] - dates[indexLinePoint];
		// A line lasting less than MIN_DELAY (10 ms) is rejected. If no candidate is pending when
		// the walk ends, index 0 is used, so the duration spans the whole history.
		if (millis < MIN_DELAY) {
			return false;
		}
		// infos holds, in order: duration, start x, start y, dx, dy. The start is the last point
		// kept by the walk.
		infos[0] = millis;
		infos[1] = lastProcessedPointX;
		infos[2] = lastProcessedPointY;
		infos[3] = finalPointX - lastProcessedPointX;
		infos[4] = finalPointY - lastProcessedPointY;
		return true;
	}

	/**
	 * Computes if the points describe a "still" movement, ie. no abscissa or
	 * ordinate change bigger than {@link GesturesTools#STILL_TOLERANCE}, as
	 * below:
	 *
	 * <pre>
	 *
	 * STILL_TOLERANCE
	 * |-----------|
	 * +-----------+--------------
	 * |           |
	 * |           |
	 * |           |
	 * +-----------+
	 * |           |
	 * --------------+-----------+
	 *
	 *
	 * </pre>
	 *
	 * @param xs
	 *            points abscissa
	 * @param ys
	 *            points ordinate
	 * @param deltas
	 *            the date of each point
	 * @param px
	 *            index of the last point in the arrays
	 * @return <code>true</code> if the movement is "still"
	 */
	public static boolean isStill(int[] xs, int[] ys, long[] deltas, int px) {
		int currentDeltaX = 0;
		int currentDeltaY = 0;
		int currentPointX = xs[px];
		int currentPointY = ys[px];
		// The running sum of steps equals the last point minus point i, and it must stay within
		// STILL_TOLERANCE (10) on both axes. For example, a point 11 pixels left of the last one
		// makes the movement not still.
		for (int i = px + 1; --i >= 0;) {
			int pointX = xs[i];
			int pointY = ys[i];
			currentDeltaX += currentPointX - pointX;
			currentDeltaY += currentPointY - pointY;
			if (currentDeltaX < -STILL_TOLERANCE || currentDeltaX > STILL_TOLERANCE || currentDeltaY < -STILL_TOLERANCE || currentDeltaY > STILL_TOLERANCE) {
				return false;
			}
			currentPointX = pointX;
			currentPointY = pointY;
		}
		return true;
	}
}
