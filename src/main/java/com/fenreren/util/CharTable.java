package com.fenreren.util;

import java.util.HashMap;

/**
 * Table of char arrays: it hands out one array per distinct content, so names read through the
 * same table can be compared by identity.
 */
public class CharTable {
	private final HashMap<String, char[]> arrays = new HashMap<>();

	/**
	 * Returns the table's array holding the given chars, adding the given array on first use.
	 * @param chars  the chars to look up
	 * @return the shared array with these chars
	 */
	public char[] getCharArray(char[] chars) {
		return arrays.computeIfAbsent(new String(chars), key -> chars);
	}
}
