package com.fenreren.microej.workbench.std.pages.lib;

/**
 * Codes of the events the device's button driver sends.
 */
public class BSP {

	/**
	 * Packs a button event as the button driver does: the kind in bits 16 to 23, the button in bits
	 * 0 to 7.
	 *
	 * @param kind
	 *            0 press, 1 release, 2 long, 3 repeat.
	 */
	public static int buildSystemButtonEvent(int kind, int buttonId) {
		return ((kind << 16) & 0x00FF0000) | (buttonId & 0xFF);
	}

}
