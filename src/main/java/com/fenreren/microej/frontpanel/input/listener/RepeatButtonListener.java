package com.fenreren.microej.frontpanel.input.listener;

/**
 * Listener of a front-panel button that repeats while held.
 */
public interface RepeatButtonListener {

	void press(int buttonId);

	void repeat(int buttonId);

	void release(int buttonId);
}
