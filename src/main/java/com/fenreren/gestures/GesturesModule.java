package com.fenreren.gestures;

import ej.microui.EventGenerator;

/**
 * Base class for applicative gesture module.
 *
 * This class uses the parent EventGenerator mechanism. The listener is called
 * if several pointers detect their gesture. For example if one pointer do a
 * linear movement and another one do another linear movement.
 */
public abstract class GesturesModule extends EventGenerator {

	/**
	 * Check if the history can be interpreted as a gesture managed by the
	 * module. If a gesture is detected, the objects listener is called with an
	 * event gesture.
	 *
	 * @param g
	 *            recognizer
	 * @param histories
	 *            the histories of each pointer
	 * @param ptr
	 *            the index of the last one in the histories array
	 */
	public abstract void check(GesturesRecognizer g, PointerHistory[] histories, int ptr);

	/**
	 * Appends the characteristics of the gesture to the given string buffer
	 * instance.
	 *
	 * @param buf
	 *            the string buffer to append.
	 * @return the string buffer instance.
	 */
	public abstract StringBuffer toString(StringBuffer buf);

	@Override
	public String toString() {
		// Subclasses implement only the buffer form; this variant fills a fresh buffer and returns
		// its text.
		return toString(new StringBuffer()).toString();
	}
}
