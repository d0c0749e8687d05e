package com.fenreren.duik.widgets;

/**
 * A widget that sends a third event (repeat or long press) after being held, timed by a
 * {@link ThirdEventThread}.
 */
public interface ThirdEventWidget {

	/**
	 * @return the time in milliseconds to hold before each third event
	 */
	int getSleepPeriod();

	void sendThirdEvent();
}
