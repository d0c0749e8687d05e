/*
 * Stand-in for the front-panel engine's (ej.duik) input simulator: the queue of event words that
 * the simulated device reads. Not the maker's code.
 */
package ej.duik;

import java.util.ArrayList;
import java.util.List;

/**
 * Event words queued in order, for the simulated device to take.
 */
public class InputSimulator {

	private static final List<Integer> QUEUE = new ArrayList<>();

	public static synchronized void enqueudEvent(int event) {
		QUEUE.add(event);
	}

	public static synchronized void enqueudEvents(int event, int nbTimes) {
		for (int i = 0; i < nbTimes; i++) {
			QUEUE.add(event);
		}
	}

	/**
	 * Queues events[0..length-1] together, so that the words of one event are never split.
	 */
	public static synchronized void enqueudEvents(int[] events, int length) {
		for (int i = 0; i < length; i++) {
			QUEUE.add(events[i]);
		}
	}

	/**
	 * Takes every queued word, as the simulated device reads them.
	 */
	public static synchronized int[] takeEvents() {
		int[] events = QUEUE.stream().mapToInt(Integer::intValue).toArray();
		QUEUE.clear();
		return events;
	}
}
