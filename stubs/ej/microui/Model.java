/*
 * Stand-in for ej.microui.Model of the device UI runtime, which can't be had: only the members this
 * project calls.
 */
package ej.microui;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Data that tells its listeners when it changes.
 */
public class Model {

	private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

	public void addListener(Listener listener) {
		listeners.add(listener);
	}

	/**
	 * Calls {@link Listener#performAction()} on each listener.
	 */
	public void changed() {
		for (Listener l : listeners) {
			l.performAction();
		}
	}
}
