package com.fenreren.microej.frontpanel.input.generator;

/**
 * Software event generator.
 * This class is a wrapper for the events generator class.
 */
@SuppressWarnings("all")
public class EventGenerator {

	/*
	 * =========================================================================
	 * Buttons
	 * =========================================================================
	 */

	/** Button value. */
	public static final int ESC = EventGeneratorImpl.ESC;
	/** Button value. */
	public static final int BACK = EventGeneratorImpl.BACK;
	/** Button value. */
	public static final int UP = EventGeneratorImpl.UP;
	/** Button value. */
	public static final int DOWN = EventGeneratorImpl.DOWN;
	/** Button value. */
	public static final int LEFT = EventGeneratorImpl.LEFT;
	/** Button value. */
	public static final int RIGHT = EventGeneratorImpl.RIGHT;
	/** Button value. */
	public static final int SELECT = EventGeneratorImpl.SELECT;
	/** Button value. */
	public static final int CANCEL = EventGeneratorImpl.CANCEL;
	/** Button value. */
	public static final int HELP = EventGeneratorImpl.HELP;
	/** Button value. */
	public static final int MENU = EventGeneratorImpl.MENU;
	/** Button value. */
	public static final int EXIT = EventGeneratorImpl.EXIT;
	/** Button value. */
	public static final int START = EventGeneratorImpl.START;
	/** Button value. */
	public static final int STOP = EventGeneratorImpl.STOP;
	/** Button value. */
	public static final int PAUSE = EventGeneratorImpl.PAUSE;
	/** Button value. */
	public static final int RESUME = EventGeneratorImpl.RESUME;
	/** Button value. */
	public static final int COPY = EventGeneratorImpl.COPY;
	/** Button value. */
	public static final int CUT = EventGeneratorImpl.CUT;
	/** Button value. */
	public static final int PASTE = EventGeneratorImpl.PASTE;
	/** Button value. */
	public static final int CLOCKWISE = EventGeneratorImpl.CLOCKWISE;
	/** Button value. */
	public static final int ANTICLOCKWISE = EventGeneratorImpl.ANTICLOCKWISE;
	/** Button value. */
	public static final int PREVIOUS = EventGeneratorImpl.PREVIOUS;
	/** Button value. */
	public static final int NEXT = EventGeneratorImpl.NEXT;
	/** Button value. */
	public static final int DISPLAY = EventGeneratorImpl.DISPLAY;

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
		// Passes the ID and the word through unchanged. The implementation queues a first word
		// built from the ID and the count 1, followed by eventData with all 32 bits intact.
		return EventGeneratorImpl.sendEvent(generatorID, eventData);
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
		// The name is looked up in the microui.properties table. A name missing from it, or mapped
		// to a non-numeric ID, ends in a RuntimeException rather than a false return.
		return EventGeneratorImpl.sendEvent(generatorName, eventData);
	}

	/**
	 * Sends several events from the software event generator. Event data is made of packed bits as follows:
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
	 * @param length
	 *            length of the events array.
	 *
	 * @return {@code true} if all events has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendEvents(int generatorID, int[] eventData, int length) {
		// length counts data words only, not the first word the implementation adds. It must lie
		// between 0 and eventData.length, and eventData must be non-null even for 0.
		return EventGeneratorImpl.sendEvents(generatorID, eventData, length);
	}

	/**
	 * Sends several events from the software event generator. Event data is made of packed bits as follows:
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
	 * @param length
	 *            length of the events array.
	 *
	 * @return {@code true} if all events has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendEvents(String generatorName, int[] eventData, int length) {
		// Same contract as the ID overload. The array is copied before the name is resolved, so a
		// bad length fails before the properties file is read.
		return EventGeneratorImpl.sendEvents(generatorName, eventData, length);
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
		// Press is action 0, so the queued word is the button's low byte alone; UP (2) gives
		// 0x00000002. The button constants above run from 0 to 22 and all fit in that byte.
		return EventGeneratorImpl.sendButtonPressedEvent(generatorName, button);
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
	 * {@link #sendButtonReleasedEvent(String, int)} in the event queue is not {@code DID_NEW_BUTTON}, but {@code DID_NEW_EVENT}. Its
	 * content is different from the content generated by the hardware button driver. Similar methods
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
		// Release puts action 1 in bits 16 to 23, so releasing SELECT (6) gives 0x00010006.
		return EventGeneratorImpl.sendButtonReleasedEvent(generatorName, button);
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
		// Repeat is action 3, so repeating DOWN (3) gives 0x00030003.
		return EventGeneratorImpl.sendButtonRepeatedEvent(generatorName, button);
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
		// The ID is used as given with no table lookup, so this path never reads the properties
		// file.
		return EventGeneratorImpl.sendButtonPressedEvent(generatorID, button);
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
		// Packs the same word as the named release, 0x00010006 for SELECT, without reading the
		// properties file.
		return EventGeneratorImpl.sendButtonReleasedEvent(generatorID, button);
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
		// The button keeps only its low byte, so values above 255 wrap; 256 repeats ESC.
		return EventGeneratorImpl.sendButtonRepeatedEvent(generatorID, button);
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
		// Only the low 16 bits of the command are kept. 70000 is queued as 4464, and -1 becomes
		// 0xFFFF.
		return EventGeneratorImpl.sendCommandEvent(generatorName, command);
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
		// The ID reaches the queue as given, without the name table.
		return EventGeneratorImpl.sendCommandEvent(generatorID, command);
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
	 * @param absolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendPointerPressedEvent(String generatorName, int button, int x, int y, boolean absolute) {
		// absolute true clears bit 16 of the first word, and false sets it. x and y each keep only
		// their low 16 bits, so deltas travel as 16-bit two's complement values.
		return EventGeneratorImpl.sendPointerPressedEvent(generatorName, button, x, y, absolute);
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
		// Sends x = 0 and y = 0 in delta format, so the release carries no position. Only the
		// button and the release command (2) vary.
		return EventGeneratorImpl.sendPointerReleasedEvent(generatorName, button);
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
	 * @param absolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	public static boolean sendPointerMovedEvent(String generatorName, int x, int y, boolean absolute) {
		// There is no button parameter, so moves always carry button 0 in bits 16 to 23.
		return EventGeneratorImpl.sendPointerMovedEvent(generatorName, x, y, absolute);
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
	 * @param absolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendPointerPressedEvent(int generatorID, int button, int x, int y, boolean absolute) {
		// An absolute press of button 1 at (100, 200) gives the words 0x00000064 and 0x010100C8.
		return EventGeneratorImpl.sendPointerPressedEvent(generatorID, button, x, y, absolute);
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
		// Releasing button 1 sends 0x00010000 and then 0x02010000.
		return EventGeneratorImpl.sendPointerReleasedEvent(generatorID, button);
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
	 * @param absolute
	 *            is the coordinates are in absolute or delta format.
	 *
	 * @return {@code true} if the event has been added into the event queue, {@code false} otherwise.
	 */
	@Deprecated
	public static boolean sendPointerMovedEvent(int generatorID, int x, int y, boolean absolute) {
		// A delta move of (-3, 5) sends 0x0001FFFD and then 0x00000005.
		return EventGeneratorImpl.sendPointerMovedEvent(generatorID, x, y, absolute);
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
		// state fills bits 0 to 7 and value fills bits 8 to 15. State 2 with value 1 is queued as
		// 0x0102, and higher bits of either are dropped.
		return EventGeneratorImpl.sendStateEvent(generatorName, state, value);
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
		// A value of 300 is sent as 44 because only its low byte is kept.
		return EventGeneratorImpl.sendStateEvent(generatorID, state, value);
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
		// A touch press is a pointer press of button 0 with absolute coordinates. (10, 20) sends
		// 0x0000000A and then 0x01000014.
		return EventGeneratorImpl.sendTouchPressedEvent(generatorName, x, y);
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
		// Takes no coordinates. The release is sent as a zero delta for button 0, with the words
		// 0x00010000 and 0x02000000.
		return EventGeneratorImpl.sendTouchReleasedEvent(generatorName);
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
		// Touch moves are always absolute and carry button 0. (10, 20) sends 0x0000000A and then
		// 0x00000014.
		return EventGeneratorImpl.sendTouchMovedEvent(generatorName, x, y);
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
		// Same words as the named touch press, without the table lookup.
		return EventGeneratorImpl.sendTouchPressedEvent(generatorID, x, y);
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
		// Always button 0 and a zero delta, whatever the pointer did before.
		return EventGeneratorImpl.sendTouchReleasedEvent(generatorID);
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
		// Coordinates are absolute and keep only their low 16 bits, so 70000 is sent as 4464.
		return EventGeneratorImpl.sendTouchMovedEvent(generatorID, x, y);
	}

}
