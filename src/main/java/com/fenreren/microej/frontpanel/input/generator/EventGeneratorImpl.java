package com.fenreren.microej.frontpanel.input.generator;

import com.fenreren.inputs.Events;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Software event generator.
 */
public class EventGeneratorImpl {

	/**
	 * Resource read by loadEventGeneratorProperties. Each entry maps a generator name to its
	 * numeric ID, and every name passed to the String overloads must appear in it.
	 */
	private static final String EVENT_GENERATOR_PROPERTIES_FILENAME = "microui.properties"; //$NON-NLS-1$
	/**
	 * Shared message for a missing file, a read error, an unknown name and a non-numeric ID, so
	 * these failures are told apart only by the stack trace.
	 */
	private static final String INCONSISTENT_PROJECT_MESSAGE = "Inconsistent project, please rebuild your platform."; //$NON-NLS-1$

	/** event generator table (event generator name, event generator ID). */
	private static Properties eventGeneratorProperties;

	/** button action mask */
	private static final int BUTTONS_DRIVER_ACTION_MASK = 0x00FF0000;
	/** button action shift */
	private static final int BUTTONS_DRIVER_ACTION_SHIFT = 16;
	/** button value mask */
	private static final int BUTTONS_DRIVER_BUTTON_MASK = 0xFF;
	/** button value shift */
	private static final int BUTTONS_DRIVER_BUTTON_SHIFT = 0;

	/** Press action */
	// @formatter:off
	private static final int BUTTONS_DRIVER_PRESS       = 0;
	/** Release action */
	private static final int BUTTONS_DRIVER_RELEASE     = 1;
	/** Repeat action */
	private static final int BUTTONS_DRIVER_REPEAT      = 3;
	// @formatter:on

	/** command mask */
	private static final int COMMAND_DRIVER_COMMAND_MASK = 0x0000FFFF;
	/** command shift */
	private static final int COMMAND_DRIVER_COMMAND_SHIFT = 0;

	/*
	 * =========================================================================
	 * Buttons
	 * =========================================================================
	 */

	/** Board button value. */
	public static final int ESC = 0;
	/** Board button value. */
	public static final int BACK = 1;
	/** Board button value. */
	public static final int UP = 2;
	/** Board button value. */
	public static final int DOWN = 3;
	/** Board button value. */
	public static final int LEFT = 4;
	/** Board button value. */
	public static final int RIGHT = 5;
	/** Board button value. */
	public static final int SELECT = 6;
	/** Board button value. */
	public static final int CANCEL = 7;
	/** Board button value. */
	public static final int HELP = 8;
	/** Board button value. */
	public static final int MENU = 9;
	/** Board button value. */
	public static final int EXIT = 10;
	/** Board button value. */
	public static final int START = 11;
	/** Board button value. */
	public static final int STOP = 12;
	/** Board button value. */
	public static final int PAUSE = 13;
	/** Board button value. */
	public static final int RESUME = 14;
	/** Board button value. */
	public static final int COPY = 15;
	/** Board button value. */
	public static final int CUT = 16;
	/** Board button value. */
	public static final int PASTE = 17;
	/** Board button value. */
	public static final int CLOCKWISE = 18;
	/** Board button value. */
	public static final int ANTICLOCKWISE = 19;
	/** Board button value. */
	public static final int PREVIOUS = 20;
	/** Board button value. */
	public static final int NEXT = 21;
	/** Board button value. */
	public static final int DISPLAY = 22;

	/** pointer coordinates type shift */
	private static final int POINTER_DRIVER_TYPE_SHIFT = 16;
	/** pointer coordinates type mask */
	private static final int POINTER_DRIVER_TYPE_MASK = 0x00010000;
	/** pointer command shift */
	private static final int POINTER_DRIVER_CMD_SHIFT = 24;
	/** pointer command mask */
	private static final int POINTER_DRIVER_CMD_MASK = 0x0F000000;
	/** pointer button shift */
	private static final int POINTER_DRIVER_BUTTON_SHIFT = 16;
	/** pointer button mask */
	private static final int POINTER_DRIVER_BUTTON_MASK = 0x00FF0000;
	/** pointer coordinate shift */
	private static final int POINTER_DRIVER_DATA_SHIFT = 0;
	/** pointer coordinate mask */
	private static final int POINTER_DRIVER_DATA_MASK = 0x0000FFFF;
	/** absolute coordinates */
	private static final int POINTER_DRIVER_TYPE_ABS = 0;
	/** delta coordinates */
	private static final int POINTER_DRIVER_TYPE_DELTA = 1;
	/** Move command */
	private static final int POINTER_DRIVER_CMD_MOVE = 0;
	/** Press command */
	private static final int POINTER_DRIVER_CMD_PRESS = 1;
	/** Release command */
	private static final int POINTER_DRIVER_CMD_RELEASE = 2;

	/** state value mask */
	private static final int STATES_DRIVER_VALUE_MASK = 0x0000FF00;
	/** state value shift */
	private static final int STATES_DRIVER_VALUE_SHIFT = 8;
	/** state mask */
	private static final int STATES_DRIVER_STATE_MASK = 0x000000FF;
	/** state shift */
	private static final int STATES_DRIVER_STATE_SHIFT = 0;

	/*
	 * =========================================================================
	 * Methods
	 * =========================================================================
	 */

	/**
	 * Sends an event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param eventData
	 *            32 bits of null value or valued event data.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendEvent(int generatorID, int eventData) {
		// The single data word is sent as-is behind a first word built from the generator ID and
		// the count 1. The queue receives exactly two words, and eventData is never masked.
		int[] events = new int[2];
		events[0] = Events.buildEvent(generatorID, 1);
		events[1] = eventData;
		return Events.addEvents(events, 2);
	}

	/**
	 * Sends an event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param eventData
	 *            32 bits of null value or valued event data.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendEvent(String generatorName, int eventData) {
		// The name is resolved before anything is built, so an unknown name throws a
		// RuntimeException and nothing is queued.
		int eventGeneratorID = getEventGeneratorID(generatorName);

		int[] events = new int[2];
		// From here on this matches the ID overload: a first word built from the ID and the count
		// 1, then eventData unmasked.
		events[0] = Events.buildEvent(eventGeneratorID, 1);
		events[1] = eventData;
		return Events.addEvents(events, 2);
	}

	/**
	 * Sends several event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param eventData
	 *            array of 32 bits of null value or valued event data.
	 * @param eventDataCount
	 *            length of the events array.
	 *
	 * @return {@code true} if all events has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendEvents(int generatorID, int[] eventData, int eventDataCount) {
		// The copy needs one extra slot at index 0. eventDataCount must lie between 0 and
		// eventData.length, and eventData must be non-null even for a count of 0; otherwise the
		// array creation or System.arraycopy throws before anything is queued. A count of 0 queues
		// the first word alone.
		int[] eventsWithHeader = new int[eventDataCount + 1];
		System.arraycopy(eventData, 0, eventsWithHeader, 1, eventDataCount);
		// The copy leaves index 0 free, and it is filled here. buildEvent receives the number of
		// data words, while addEvents receives the full length including this first word. Three
		// data words give a count of 3 and an array of 4.
		eventsWithHeader[0] = Events.buildEvent(generatorID, eventDataCount);
		return Events.addEvents(eventsWithHeader, eventDataCount + 1);
	}

	/**
	 * Sends several event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param eventData
	 *            array of 32 bits of null value or valued event data.
	 * @param eventDataCount
	 *            length of the events array.
	 *
	 * @return {@code true} if all events has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendEvents(String generatorName, int[] eventData, int eventDataCount) {
		// The array is copied before the name is resolved, so a bad count or a null array throws
		// before the properties file is read. An unknown name throws after the copy but still
		// before anything is queued.
		int[] eventsWithHeader = new int[eventDataCount + 1];
		System.arraycopy(eventData, 0, eventsWithHeader, 1, eventDataCount);
		int eventGeneratorID = getEventGeneratorID(generatorName);
		// The layout matches the ID overload: buildEvent receives the data count, and addEvents
		// receives the count plus one.
		eventsWithHeader[0] = Events.buildEvent(eventGeneratorID, eventDataCount);
		return Events.addEvents(eventsWithHeader, eventDataCount + 1);
	}

	/*
	 * =========================================================================
	 * Buttons
	 * =========================================================================
	 */

	/**
	 * Sends a button pressed event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: Press (0)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonPressedEvent(String, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}. Its
	 * content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonReleasedEvent(String, int)} and {@link #sendButtonRepeatedEvent(String, int)}) are implemented by this
	 * class in order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendButtonPressedEvent(String generatorName, int button) {
		// Press is action 0, so the packed word is just the button's low byte, for example
		// 0x00000002 for UP.
		return sendEvent(generatorName, button, BUTTONS_DRIVER_PRESS);
	}

	/**
	 * Sends a button released event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: Released (1)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonReleasedEvent(String, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}.
	 * Its content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonPressedEvent(String, int)} and {@link #sendButtonRepeatedEvent(String, int)}) are implemented by this
	 * class in order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendButtonReleasedEvent(String generatorName, int button) {
		// Release is action 1, so releasing UP (2) packs to 0x00010002.
		return sendEvent(generatorName, button, BUTTONS_DRIVER_RELEASE);
	}

	/**
	 * Sends a button repeated event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: Repeat (3)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonRepeatedEvent(String, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}.
	 * Its content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonPressedEvent(String, int)} and {@link #sendButtonReleasedEvent(String, int)}) are implemented by this
	 * class in order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendButtonRepeatedEvent(String generatorName, int button) {
		// Repeat is action 3, not 2, so repeating UP (2) packs to 0x00030002.
		return sendEvent(generatorName, button, BUTTONS_DRIVER_REPEAT);
	}

	/**
	 * Sends a button pressed event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: Press (0)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonPressedEvent(int, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}. Its
	 * content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonReleasedEvent(int, int)} and {@link #sendButtonRepeatedEvent(int, int)}) are implemented by this class in
	 * order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendButtonPressedEvent(int generatorID, int button) {
		// Gives the same word as the named press, 0x00000006 for SELECT, with the ID used as
		// given.
		return sendEvent(generatorID, button, BUTTONS_DRIVER_PRESS);
	}

	/**
	 * Sends a button released event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: Released (1)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonReleasedEvent(int, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}. Its
	 * content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonPressedEvent(int, int)} and {@link #sendButtonRepeatedEvent(int, int)}) are implemented by this class in
	 * order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendButtonReleasedEvent(int generatorID, int button) {
		// Gives the same word as the named release, 0x00010006 for SELECT, with no properties file
		// read.
		return sendEvent(generatorID, button, BUTTONS_DRIVER_RELEASE);
	}

	/**
	 * Sends a button repeated event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: Repeat (3)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonRepeatedEvent(int, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}. Its
	 * content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonPressedEvent(int, int)} and {@link #sendButtonReleasedEvent(int, int)}) are implemented by this class in
	 * order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendButtonRepeatedEvent(int generatorID, int button) {
		// Gives the same word as the named repeat, 0x00030006 for SELECT, with no properties file
		// read.
		return sendEvent(generatorID, button, BUTTONS_DRIVER_REPEAT);
	}

	/**
	 * Sends a button event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: action (press, release or repeat)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonReleasedEvent(int, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}. Its
	 * content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonPressedEvent(int, int)} and {@link #sendButtonRepeatedEvent(int, int)}) are implemented by this class in
	 * order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param button
	 *            button value.
	 * @param action
	 *            action value (press, release...).
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	private static boolean sendEvent(String generatorName, int button, int action) {
		// An unknown name throws here, before the action and button are packed.
		int eventGeneratorID = getEventGeneratorID(generatorName);
		return sendEvent(eventGeneratorID, button, action);
	}

	/**
	 * Sends a button event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |aaaaaaaa|        |bbbbbbbb|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * b: button value
	 * a: action (press, release or repeat)
	 * </pre>
	 *
	 * NOTE: although the structure of the event is similar to the structure defined for {@code sendButtonXXXEvent}, the type set by
	 * {@link #sendButtonReleasedEvent(int, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}. Its
	 * content is different from the content generated by the hardware button driver. Similar methods
	 * ({@link #sendButtonPressedEvent(int, int)} and {@link #sendButtonRepeatedEvent(int, int)}) are implemented by this class in
	 * order to provide the other events generated by the hardware button driver ({@code DID_NEW_BUTTON}).
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param button
	 *            button value.
	 * @param action
	 *            action value (press, release...).
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	private static boolean sendEvent(int generatorID, int button, int action) {
		// Packs a button event into one word, with the action in bits 16 to 23 and the button in
		// bits 0 to 7. Releasing SELECT (6) gives 0x00010006, and repeating RIGHT (5) gives
		// 0x00030005.
		int eventData = 0;
		eventData |= (action << BUTTONS_DRIVER_ACTION_SHIFT) & BUTTONS_DRIVER_ACTION_MASK;
		// Button values above 255 keep only their low byte, so 256 packs exactly like ESC (0).
		eventData |= (button << BUTTONS_DRIVER_BUTTON_SHIFT) & BUTTONS_DRIVER_BUTTON_MASK;
		// Unlike the pointer and raw paths, this queues a single data word through Events.addEvent
		// and gives no explicit count.
		return Events.addEvent(generatorID, eventData);
	}

	/*
	 * =========================================================================
	 * Commands
	 * =========================================================================
	 */

	/**
	 * Sends a command event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |        |cccccccc|
	 *   |        |        |        |cccccccc|
	 *   +--------+--------+--------+--------+
	 * c: command value
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param command
	 *            command value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendCommandEvent(String generatorName, int command) {
		// Resolves the name and hands the ID to the deprecated overload, which holds the only copy
		// of the command packing.
		int eventGeneratorID = getEventGeneratorID(generatorName);
		return sendCommandEvent(eventGeneratorID, command);
	}

	/**
	 * Sends a command event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |        |cccccccc|
	 *   |        |        |        |cccccccc|
	 *   +--------+--------+--------+--------+
	 * c: command value
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param command
	 *            command value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendCommandEvent(int generatorID, int command) {
		// Only the low 16 bits of the command are kept, so 70000 is queued as 4464. The zero shift
		// leaves the command at bit 0.
		return Events.addEvent(generatorID, (command << COMMAND_DRIVER_COMMAND_SHIFT) & COMMAND_DRIVER_COMMAND_MASK);
	}

	/*
	 * =========================================================================
	 * Pointers
	 * =========================================================================
	 */

	/**
	 * Sends a pointer pressed event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Press (1)
	 * b: button value
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param button
	 *            button value.
	 * @param x
	 *            x coordinate or delta.
	 * @param y
	 *            y coordinate or delta.
	 * @param isAbsolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendPointerPressedEvent(String generatorName, int button, int x, int y, boolean isAbsolute) {
		// The argument order changes here. The button moves to the last position of the shared
		// packer, and the press command (1) is inserted second.
		return sendEvents(generatorName, POINTER_DRIVER_CMD_PRESS, x, y, isAbsolute, button);
	}

	/**
	 * Sends a pointer released event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Release (2)
	 * b: button value
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendPointerReleasedEvent(String generatorName, int button) {
		// A release carries no position. x and y are 0 and the type is delta, so the first word is
		// 0x00010000. The second word is 0x02000000 plus the button in bits 16 to 23.
		return sendEvents(generatorName, POINTER_DRIVER_CMD_RELEASE, 0, 0, false, button);
	}

	/**
	 * Sends a pointer moved event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Move (0)
	 * b: button value or 0
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param x
	 *            x coordinate or delta.
	 * @param y
	 *            y coordinate or delta.
	 * @param isAbsolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendPointerMovedEvent(String generatorName, int x, int y, boolean isAbsolute) {
		// A move always sends button 0, so bits 16 to 23 of the second word stay clear and the
		// command bits are 0. The second word is just the low 16 bits of y.
		return sendEvents(generatorName, POINTER_DRIVER_CMD_MOVE, x, y, isAbsolute, 0);
	}

	/**
	 * Sends a pointer pressed event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Press (1)
	 * b: button value
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param button
	 *            button value.
	 * @param x
	 *            x coordinate or delta.
	 * @param y
	 *            y coordinate or delta.
	 * @param isAbsolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendPointerPressedEvent(int generatorID, int button, int x, int y, boolean isAbsolute) {
		// Same packing as the named press, without the table lookup. Button 1 at (100, 200) gives
		// 0x00000064 and 0x010100C8.
		return sendEvents(generatorID, POINTER_DRIVER_CMD_PRESS, x, y, isAbsolute, button);
	}

	/**
	 * Sends a pointer released event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Release (2)
	 * b: button value
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param button
	 *            button value.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendPointerReleasedEvent(int generatorID, int button) {
		// Same zero-delta release as the named form. Button 1 gives 0x00010000 and 0x02010000.
		return sendEvents(generatorID, POINTER_DRIVER_CMD_RELEASE, 0, 0, false, button);
	}

	/**
	 * Sends a pointer moved event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Move (0)
	 * b: button value or 0
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param x
	 *            x coordinate or delta.
	 * @param y
	 *            y coordinate or delta.
	 * @param isAbsolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendPointerMovedEvent(int generatorID, int x, int y, boolean isAbsolute) {
		// A delta move of (-3, 5) gives 0x0001FFFD and 0x00000005, with button 0 fixed.
		return sendEvents(generatorID, POINTER_DRIVER_CMD_MOVE, x, y, isAbsolute, 0);
	}

	/**
	 * Packs one pointer event into two words. The first holds the coordinate type at bit 16 and x
	 * in the low 16 bits. The second holds the command in bits 24 to 27, the button in bits 16 to
	 * 23 and y in the low 16 bits. An absolute press of button 0 at (100, 200) gives 0x00000064
	 * and 0x010000C8.
	 */
	private static boolean sendEvents(int generatorID, int command, int x, int y, boolean isAbsolute, int button) {
		int eventData1 = 0;
		// The coordinate type is a single bit at bit 16. Absolute maps to 0 and delta to 1, so a
		// delta event's first word starts from 0x00010000 and an absolute one from 0.
		eventData1 |= ((isAbsolute ? POINTER_DRIVER_TYPE_ABS : POINTER_DRIVER_TYPE_DELTA) << POINTER_DRIVER_TYPE_SHIFT) & POINTER_DRIVER_TYPE_MASK;
		// Only the low 16 bits of x survive, so a negative delta travels as a 16-bit two's
		// complement value. An x of -3 becomes 0xFFFD, and with the delta bit the first word is
		// 0x0001FFFD. An x of 70000 wraps to 4464, and an absolute -1 packs the same as 65535.
		eventData1 |= (x << POINTER_DRIVER_DATA_SHIFT) & POINTER_DRIVER_DATA_MASK;
		int eventData2 = 0;
		// The command mask keeps four bits, so only values 0 to 15 fit. Move, press and release
		// (0, 1, 2) give 0x00000000, 0x01000000 and 0x02000000.
		eventData2 |= (command << POINTER_DRIVER_CMD_SHIFT) & POINTER_DRIVER_CMD_MASK;
		// The button keeps its low byte in bits 16 to 23. Bits 28 to 31 of this word are never
		// set.
		eventData2 |= (button << POINTER_DRIVER_BUTTON_SHIFT) & POINTER_DRIVER_BUTTON_MASK;
		eventData2 |= (y << POINTER_DRIVER_DATA_SHIFT) & POINTER_DRIVER_DATA_MASK;
		int[] events = new int[2];
		// The type-and-x word is passed to Events.buildEvent together with the generator ID, and
		// the result goes first. The second word follows unchanged, and both are queued in one
		// call with the count 2.
		events[0] = Events.buildEvent(generatorID, eventData1);
		events[1] = eventData2;
		return Events.addEvents(events, 2);
	}

	/**
	 * This repeats the packing of the ID overload, so any change to the bit layout has to be made
	 * in both. The name is resolved first, so an unknown name throws before any word is built or
	 * queued.
	 */
	private static boolean sendEvents(String eventName, int command, int x, int y, boolean isAbsolute, int button) {
		int eventGeneratorID = getEventGeneratorID(eventName);
		int eventData1 = 0;
		eventData1 |= ((isAbsolute ? POINTER_DRIVER_TYPE_ABS : POINTER_DRIVER_TYPE_DELTA) << POINTER_DRIVER_TYPE_SHIFT) & POINTER_DRIVER_TYPE_MASK;
		eventData1 |= (x << POINTER_DRIVER_DATA_SHIFT) & POINTER_DRIVER_DATA_MASK;
		int eventData2 = 0;
		eventData2 |= (command << POINTER_DRIVER_CMD_SHIFT) & POINTER_DRIVER_CMD_MASK;
		eventData2 |= (button << POINTER_DRIVER_BUTTON_SHIFT) & POINTER_DRIVER_BUTTON_MASK;
		eventData2 |= (y << POINTER_DRIVER_DATA_SHIFT) & POINTER_DRIVER_DATA_MASK;
		int[] events = new int[2];
		events[0] = Events.buildEvent(eventGeneratorID, eventData1);
		events[1] = eventData2;
		return Events.addEvents(events, 2);
	}

	/*
	 * =========================================================================
	 * States
	 * =========================================================================
	 */

	/**
	 * Sends a state event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |vvvvvvvv|ssssssss|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * s: state
	 * v: value
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param state
	 *            state value.
	 * @param value
	 *            value of the state.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendStateEvent(String generatorName, int state, int value) {
		int eventGeneratorID = getEventGeneratorID(generatorName);
		// The state goes in bits 0 to 7 and its value in bits 8 to 15. State 2 with value 1 gives
		// 0x0102. A value of 300 keeps only its low byte and is sent as 44.
		return Events.addEvent(eventGeneratorID, ((state << STATES_DRIVER_STATE_SHIFT) & STATES_DRIVER_STATE_MASK) | ((value << STATES_DRIVER_VALUE_SHIFT) & STATES_DRIVER_VALUE_MASK));
	}

	/**
	 * Sends a state event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |vvvvvvvv|ssssssss|
	 *   |        |        |        |        |
	 *   +--------+--------+--------+--------+
	 * s: state
	 * v: value
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param state
	 *            state value.
	 * @param value
	 *            value of the state.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendStateEvent(int generatorID, int state, int value) {
		// Same layout as the named overload, without the lookup. State 2 with value 1 still gives
		// 0x0102, and anything above bit 15 is dropped.
		return Events.addEvent(generatorID, ((state << STATES_DRIVER_STATE_SHIFT) & STATES_DRIVER_STATE_MASK) | ((value << STATES_DRIVER_VALUE_SHIFT) & STATES_DRIVER_VALUE_MASK));
	}

	/*
	 * =========================================================================
	 * Touch events
	 * =========================================================================
	 */

	/**
	 * Sends a touch pressed event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate
	 * y: y coordinate
	 * a: Pressed (1)
	 * b: left button (0)
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param x
	 *            x coordinate.
	 * @param y
	 *            y coordinate.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendTouchPressedEvent(String generatorName, int x, int y) {
		// A touch is a pointer press with button 0 and absolute coordinates. Pressing at (10, 20)
		// sends 0x0000000A and 0x01000014.
		return sendPointerPressedEvent(generatorName, 0, x, y, true);
	}

	/**
	 * Sends a touch released event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Release (2)
	 * b: button value
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendTouchReleasedEvent(String generatorName) {
		// Release with button 0, so the words are 0x00010000 and 0x02000000, the same as any
		// pointer release of button 0.
		return sendPointerReleasedEvent(generatorName, 0);
	}

	/**
	 * Sends a touch moved event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate
	 * y: y coordinate
	 * a: Move (0)
	 * b: left button (0)
	 * </pre>
	 *
	 * @param generatorName
	 *            software event generator name.
	 * @param x
	 *            x coordinate.
	 * @param y
	 *            y coordinate.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendTouchMovedEvent(String generatorName, int x, int y) {
		// Touch moves are always absolute. Moving to (10, 20) sends 0x0000000A and 0x00000014.
		return sendPointerMovedEvent(generatorName, x, y, true);
	}

	/**
	 * Sends a touch pressed event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate
	 * y: y coordinate
	 * a: Pressed (1)
	 * b: left button (0)
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param x
	 *            x coordinate.
	 * @param y
	 *            y coordinate.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendTouchPressedEvent(int generatorID, int x, int y) {
		// Same words as the named touch press, with the ID used directly.
		return sendPointerPressedEvent(generatorID, 0, x, y, true);
	}

	/**
	 * Sends a touch released event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate or delta
	 * y: y coordinate or delta
	 * a: Release (2)
	 * b: button value
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendTouchReleasedEvent(int generatorID) {
		// Always button 0 and a zero delta, so the words are 0x00010000 and 0x02000000.
		return sendPointerReleasedEvent(generatorID, 0);
	}

	/**
	 * Sends a touch moved event from the software event generator. Event data is made of packed bits as follows:
	 *
	 * <pre>
	 *   +--------+--------+--------+--------+
	 * 31|        |        |        |       0|
	 *   +--------+--------+--------+--------+
	 *   |        |        |        |        |
	 *   |        |        |aaaaaaaa|bbbbbbbb|
	 *   |        |xxxxxxxx|        |yyyyyyyy|
	 *   +--------+--------+--------+--------+
	 * x: x coordinate
	 * y: y coordinate
	 * a: Move (0)
	 * b: left button (0)
	 * </pre>
	 *
	 * @param generatorID
	 *            software event generator ID.
	 * @param x
	 *            x coordinate.
	 * @param y
	 *            y coordinate.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendTouchMovedEvent(int generatorID, int x, int y) {
		// Coordinates are absolute and keep only their low 16 bits each.
		return sendPointerMovedEvent(generatorID, x, y, true);
	}

	/*
	 * =========================================================================
	 * Utils
	 * =========================================================================
	 */

	/**
	 * Gets the integer value of the input generator from its name.
	 *
	 * @param generatorName
	 *            input generator name.
	 * @return input generator ID.
	 */
	private static int getEventGeneratorID(String generatorName) {
		// The table is loaded on the first name lookup and reused after that. The field is set
		// only after a successful load, so a failed load leaves it null and the next lookup tries
		// again.
		if (eventGeneratorProperties == null) {
			loadEventGeneratorProperties();
		}
		try {
			// getProperty returns null for a name missing from the file, and Integer.valueOf(null)
			// throws NumberFormatException. A missing name and a non-numeric value therefore end
			// in the same RuntimeException. The Integer result is unboxed to the int return.
			return Integer.valueOf(eventGeneratorProperties.getProperty(generatorName));
		} catch (NumberFormatException e) {
			throw new RuntimeException(INCONSISTENT_PROJECT_MESSAGE);
		}
	}

	/**
	 * Loads Event generator properties from the {@value #EVENT_GENERATOR_PROPERTIES_FILENAME} file.
	 */
	private static void loadEventGeneratorProperties() {
		Properties properties = new Properties();
		// The name has no leading slash and is resolved through EventGenerator's class loader, so
		// the file is looked up at the root of the classpath. A missing file yields a null stream
		// here rather than an exception.
		InputStream propertiesLocation = EventGenerator.class.getClassLoader().getResourceAsStream(EVENT_GENERATOR_PROPERTIES_FILENAME);
		try (propertiesLocation) {
			// Loading from a null stream throws NullPointerException. The second catch turns that
			// into the same RuntimeException as a read failure, so a missing file and an
			// unreadable one look alike to callers.
			properties.load(propertiesLocation);
		} catch (IOException e) {
			throw new RuntimeException(INCONSISTENT_PROJECT_MESSAGE);
		} catch (NullPointerException e) {
			// resource not found
			throw new RuntimeException(INCONSISTENT_PROJECT_MESSAGE);
		}
		// The field is assigned only after load returns, so an exception leaves it null rather
		// than holding an empty table.
		eventGeneratorProperties = properties;
	}
}
