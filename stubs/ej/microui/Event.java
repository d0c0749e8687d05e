/*
 * Stand-in for ej.microui.Event of the device UI runtime, which can't be had: only the members this
 * project calls. An event is one int: type (8 bits), generator id (8 bits), data (16 bits).
 */
package ej.microui;

/**
 * Packs and unpacks events.
 */
public class Event {

	private Event() {
	}

	/**
	 * Builds an event.
	 *
	 * @param type
	 *            the event type (0 button, 3 pointer, 17 pan, 18 pinch, 19 rotation)
	 * @param generator
	 *            the generator, which must be in the system pool
	 * @param data
	 *            the data, 16 bits
	 * @return the event
	 */
	public static int buildEvent(int type, EventGenerator generator, int data) {
		return type << 24 | (generator.getID() & 0xFF) << 16 | data & 0xFFFF;
	}

	public static int getType(int event) {
		return event >>> 24;
	}

	public static int getGeneratorID(int event) {
		return (event >> 16) & 0xFF;
	}

	public static int getData(int event) {
		return event & 0xFFFF;
	}

	/**
	 * @return the generator of the event, found in the system pool by its id
	 */
	public static EventGenerator getGenerator(int event) {
		return EventGenerator.get(getGeneratorID(event));
	}
}
