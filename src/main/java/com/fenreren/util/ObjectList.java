package com.fenreren.util;

import java.util.ArrayList;

/**
 * A growable list of objects.
 */
public class ObjectList {

	private final ArrayList<Object> items = new ArrayList<>();

	/** Adds the object at the end. */
	public void add(Object o) {
		items.add(o);
	}

	/** Returns the number of objects. */
	public int size() {
		return items.size();
	}

	/** Copies the objects into the given array, which must be large enough. */
	public void toArray(Object[] dest) {
		for (int i = 0; i < items.size(); i++) {
			dest[i] = items.get(i);
		}
	}
}
