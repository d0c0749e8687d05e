package com.fenreren.microej.workbench.std.pages.lib;

/**
 * Button type definitions.
 */
public interface Workbench {

	/**
	 * The button type which does not repeat its events.
	 */
	public static final int MICROUI_BUTTON_CLASSIC = 0;

	/**
	 * The button type which repeats its events at a configured period.
	 */
	public static final int MICROUI_BUTTON_REPEAT = 1;

	/**
	 * The button type which sends an event once the button has been pressed for more than a configured period.
	 */
	public static final int MICROUI_BUTTON_LONG = 2;

	/**
	 * The button type that sends only an event when the button is pressed.
	 */
	public static final int MICROUI_BUTTON_PRESSONLY = 3;

	/**
	 * The button type that sends only an event when the button is released.
	 */
	public static final int MICROUI_BUTTON_RELEASEONLY = 4;
	
	
	/**
	 * The number of generic button types. A type at or above this number is specific.
	 */	
	public static final int GENERIC_BUTTON_TYPES_COUNT = 5;
	
	/**
	 * The id of the next specific button.
	 */
	public static final int MICROUI_BUTTON_NEXT_ID = 5;

}
