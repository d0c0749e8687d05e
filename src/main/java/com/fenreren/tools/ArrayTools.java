package com.fenreren.tools;

/**
 * Array helpers.
 */
public class ArrayTools {

	private ArrayTools() {
	}

	/**
	 * Puts a value at an index of an array, growing the array when the index is past its end.
	 *
	 * @param array
	 *            the array
	 * @param value
	 *            the value
	 * @param index
	 *            the index, not negative
	 * @return the array, or a longer copy of it holding the value
	 */
	public static int[] add(int[] array, int value, int index) {
		if (index >= array.length) {
			int[] longer = new int[Math.max(index + 1, array.length * 2)];
			System.arraycopy(array, 0, longer, 0, array.length);
			array = longer;
		}
		array[index] = value;
		return array;
	}
}
