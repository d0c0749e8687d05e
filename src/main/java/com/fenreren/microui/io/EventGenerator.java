package com.fenreren.microui.io;

/**
 * Subclasses must implement property setting and the handling of received events, delivered either
 * as a single int or as an int array.
 */
public abstract class EventGenerator extends ej.microui.EventGenerator {

	/**
	 * Sets a property of the event generator.
	 *
	 * @param property
	 *            the property name
	 * @param value
	 *            the property value
	 */
	public abstract void setProperty(String property, String value);

	/**
	 * Handles the given received event.
	 *
	 * @param event
	 *            the received event
	 */
	protected abstract void eventReceived(int event);

	/**
	 * Handles the given received events.
	 *
	 * @param events
	 *            the received events
	 */
	protected abstract void eventsReceived(int[] events);

}
