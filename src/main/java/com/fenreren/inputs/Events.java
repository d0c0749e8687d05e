package com.fenreren.inputs;

import ej.duik.InputSimulator;

/** 
 * This class plays with numerical Events, encoding their type and their data.
 */
public class Events {

	/**
	 * Event layout: bits 31-24 hold the type and bits 23-0 hold the data.
	 */
	private static final int EVENT_ID_MASK   = 0xFF;
	private static final int EVENT_ID_SHIFT  = 24;
	private static final int EVENT_DATA_MASK = 0xFFFFFF;
	private static final int EVENT_DATA_SHIFT = 0;

	/**
	 * Default contructor
	 */
	private Events () {
		// Nothing
	}

	/**
	 * This method extracts the type of the event (stored in the highest byte of the int)
	 * @param event which we want to get the type.
	 * @return type of the event (as an int)
	 */
	public static int getType(int event) {
		// Masked after the arithmetic shift, so a type of 0x80 or more (a negative int) comes back
		// in 0..255 instead of sign-extended.
		return (event >> EVENT_ID_SHIFT) & EVENT_ID_MASK;
	}

	/**
	 * This method extracts the data of the event (stored in the three lowest bytes of the int)
	 * @param event event which we want to get data
	 * @return data of the event (as an int)
	 */
	public static int getData(int event) {
		return (event >> EVENT_DATA_SHIFT) & EVENT_DATA_MASK;
	}


	/**
	 * Add Event to {@link InputSimulator}'s queue to be processed by the application.
	 * @param event event which we want to add in the queue
	 * @return true
	 */
	public static boolean addEvent(int event) {
		// Always returns true; the value reports nothing about the queue.
		InputSimulator.enqueudEvent(event);
		return true;
	}
	
	
	
	/**
	 * Add multiple times the same Event to {@link InputSimulator}'s queue to be processed by the application
	 * @param event the event we want to send 
	 * @param nbTimes the number of time we want to send the event 
	 * @return true
	 */
	public static boolean addEvents(int event, int nbTimes) {
		InputSimulator.enqueudEvents(event, nbTimes);
		return true;
	}
	
	/**
	 * Add several different Events to {@link InputSimulator}'s queue to be processed by the application
	 * @param events a table of event we want to send 
	 * @param nbTimes the number of time we want to send the event for all event in the 'events' table.
	 * @return true
	 */
	public static boolean addEvents(int events[], int nbTimes) {
		InputSimulator.enqueudEvents(events, nbTimes);
		return true;
	}
	
	/**
	 * Build the numerical representation of an event.
	 * @param type Event's source type
	 * @param data Event's data, describing the event
	 * @return numerical representation of the event
	 */
	public static int buildEvent(int type, int data) {
		int event = 0;
		// Out-of-range inputs are truncated without notice: buildEvent(2, 0x10) gives 0x02000010,
		// and buildEvent(0x1FF, 0x1000000) gives 0xFF000000.
		event |= (type & EVENT_ID_MASK) << EVENT_ID_SHIFT;
		event |= (data & EVENT_DATA_MASK) << EVENT_DATA_SHIFT;
		return event;
	}

	/**
	 * shortcut to create and directly add an event to the application input queue.
	 * @param type Event's source type
	 * @param data Event's data, describing the event
	 * @return result of {@link #addEvent(int)}
	 */
	public static boolean addEvent(int type, int data) {
		return addEvent(buildEvent(type, data));
	}


}
