package com.A.E;

import java.util.ArrayList;

/**
 * A growable list of objects.
 */
public class Q {

	private final ArrayList<Object> items = new ArrayList<>();

	/** Adds the object at the end. */
	public void A(Object o) {
		items.add(o);
	}

	/** Returns the number of objects. */
	public int B() {
		return items.size();
	}

	/** Copies the objects into the given array, which must be large enough. */
	public void B(Object[] dest) {
		for (int i = 0; i < items.size(); i++) {
			dest[i] = items.get(i);
		}
	}
}
