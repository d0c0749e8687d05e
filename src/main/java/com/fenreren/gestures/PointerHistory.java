package com.fenreren.gestures;

/**
 * Class which keep a list of pointer movement.
 */
public class PointerHistory {

	/**
	 * Public read only value of the ID
	 */
	public final int ID;

	/**
	 * Absolute x time series for this <code>ID</code> in respect to
	 * {@link PointerHistory#dates} of the same index. Valid elements are stored
	 * from 0 to <code>ptr</code> value.
	 * <p>
	 * This arrays is never <code>null</code>.
	 */
	public int[] xs;
	/**
	 * Absolute y time series for this <code>ID</code> in respect to
	 * {@link PointerHistory#dates} of the same index. Valid elements are stored
	 * from 0 to <code>ptr</code> value.
	 * <p>
	 * This arrays is never <code>null</code>.
	 */
	public int[] ys;
	/**
	 * Dates in milliseconds of the x and y time series.
	 * <p>
	 * This arrays is never <code>null</code>.
	 */
	public long[] dates;

	/**
	 * Index in the history array of the last value.
	 */
	public int ptr;

	private static final int INITIAL_SIZE = 40;
	private static final int MAX_SIZE = 200;
	/**
	 * Creates a new pointer history. The arrays are not resized if the
	 * sequences becomes bigger than {@link #MAX_SIZE}, only the last
	 * {@link #MAX_SIZE} are taken into consideration.
	 *
	 * @param id
	 *            of the pointer
	 */
	public PointerHistory(int id) {
		ID = id;
		xs = new int[INITIAL_SIZE];
		ys = new int[INITIAL_SIZE];
		dates = new long[INITIAL_SIZE];
		// A ptr of -1 means the history is empty.
		ptr = -1;
	}

	/**
	 * Add a movement to the history.
	 *
	 * @param x
	 *            coordinate of the new point
	 * @param y
	 *            coordinate of the new point
	 * @param date
	 *            of the point in milliseconds
	 */
	public void addMovement(int x, int y, long date) {
		int p = ++ptr;
		try {
			// The write to dates is the capacity probe. xs and ys share its length, so they are
			// written only after it succeeds.
			dates[p] = date;
		} catch (ArrayIndexOutOfBoundsException e) {
			// check if we reached the size max
			if (p == MAX_SIZE) {
				// At MAX_SIZE (200), the oldest INITIAL_SIZE (40) samples are dropped: 160 move to
				// the front and the new point goes to index 160.
				final int newSize = MAX_SIZE - INITIAL_SIZE;
				// new unique size + max value means that the newX must
				// be set at newSize
				System.arraycopy(dates, INITIAL_SIZE, dates, 0, newSize);
				System.arraycopy(xs, INITIAL_SIZE, xs, 0, newSize);
				System.arraycopy(ys, INITIAL_SIZE, ys, 0, newSize);
				p = newSize;
				ptr = newSize;
			} else {
				// create a new arrays
				int newSize = Math.min(MAX_SIZE, p << 1);
				long[] newD = new long[newSize];
				System.arraycopy(dates, 0, newD, 0, p);
				dates = newD;
				int[] newX = new int[newSize];
				System.arraycopy(xs, 0, newX, 0, p);
				xs = newX;
				int[] newY = new int[newSize];
				System.arraycopy(ys, 0, newY, 0, p);
				ys = newY;
			}
			dates[p] = date;
		}
		xs[p] = x;
		ys[p] = y;
	}
}
