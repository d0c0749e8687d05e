/*
 * Stand-in for ej.microui.EventGenerator of the device UI runtime, which can't be had: only the
 * members this project calls. The system pool gives each generator added to it its id (its index).
 */
package ej.microui;

import java.util.ArrayList;
import java.util.List;

/**
 * A source of events, sent to its listener.
 */
public abstract class EventGenerator {

	/** The system pool: index = generator id, null = free id. */
	private static final List<EventGenerator> POOL = new ArrayList<>();

	private int id = -1;
	private Listener listener;

	/**
	 * @return the type of the events built by this generator
	 */
	public abstract int getEventType();

	/**
	 * @return the id given by the system pool, -1 when not in the pool
	 */
	public int getID() {
		return id;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	public Listener getListener() {
		return listener;
	}

	/**
	 * Adds this generator to the system pool, which gives it the lowest free id.
	 */
	public void addToSystemPool() {
		synchronized (POOL) {
			if (id < 0) {
				id = POOL.indexOf(null);
				if (id < 0) {
					id = POOL.size();
					POOL.add(this);
				} else {
					POOL.set(id, this);
				}
			}
		}
	}

	/**
	 * Removes this generator from the system pool; its id becomes free.
	 */
	public void removeFromSystemPool() {
		synchronized (POOL) {
			if (id >= 0) {
				POOL.set(id, null);
				id = -1;
			}
		}
	}

	/**
	 * @return the generators of the system pool that are instances of the given class
	 */
	public static EventGenerator[] get(Class<?> c) {
		synchronized (POOL) {
			return POOL.stream().filter(c::isInstance).toArray(EventGenerator[]::new);
		}
	}

	static EventGenerator get(int id) {
		synchronized (POOL) {
			return id < POOL.size() ? POOL.get(id) : null;
		}
	}

	/**
	 * Sends an event to the listener, if there is one.
	 */
	protected void send(int event) {
		Listener l = getListener();
		if (l != null) {
			l.performAction(event);
		}
	}
}
