/*
 * Stand-in for ej.microui.Listener of the device UI runtime, which can't be had: only the members
 * this project calls.
 */
package ej.microui;

/**
 * Receives the events of an event generator or the changes of a model.
 */
public interface Listener {

	/**
	 * Called when a model has changed.
	 */
	void performAction();

	/**
	 * Called with an event built by {@link Event#buildEvent(int, EventGenerator, int)}.
	 *
	 * @param value
	 *            the event
	 */
	void performAction(int value);

	/**
	 * Called with an event and the object it comes from.
	 *
	 * @param value
	 *            the event
	 * @param object
	 *            the source
	 */
	void performAction(int value, Object object);
}
