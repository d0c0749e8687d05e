package com.fenreren.inputs;

/**
 *a decoder to log event of display in the console.
 *
 */
public class EventDecoder {
	
	/**
	 * This method return an event under string.
	 * @param event the event which we want to convert in string.
	 * @return event under string.
	 */
	public static String toString(int event) {
        // Example: 0x01000005 gives "Event with type 0x1 and data 0x5." with no leading zeros.
        int type = Events.getType(event);
        int data = Events.getData(event);
        StringBuffer s = new StringBuffer("Event with type 0x");
        s.append(Integer.toHexString(type));
        s.append(" and data 0x");
        s.append(Integer.toHexString(data));
        s.append('.');
        return s.toString();
    }

}
