package com.fenreren.gestures;

import ej.microui.Event;
import ej.microui.EventGenerator;
import ej.microui.Listener;
import ej.microui.io.Buttons;
import ej.microui.io.Pointer;

/**
 * A <code>GesturesRecognizer</code> add gestures recognition capability to a
 * pointer listener.
 *
 * To be managed, the gesture must be added to a pointer recognizer by the
 * method {@link #addGestureModule(GesturesModule)}. Several gesture
 * recognition can also be added, all modules are checked during a pointer
 * event. The modules to be checked are defined directly in the recognizer
 * {@link #addGestureModule(GesturesModule)}.
 *
 * Some predefined modules are available: {@link PanModule},
 * {@link PinchModule}, {@link Rotation2Module}.
 *
 * Pay attention to provide a module able to identify correctly the gesture it
 * is in charge.
 *
 */
public class GesturesRecognizer implements Listener {
	/* Events ID */
	public static final int PANE = 17;
	public static final int PINCH = 18;
	public static final int ROTATION = 19;

	/** Maximal number of pointers. */
	private static final int POINTERS_COUNT = 4;

	/** Current defined modules. */
	private GesturesModule[] gesturesModules;

	/** Pointer listeners remember */
	private EventGenerator[] generators;
	private Listener[] generatorsListener;
	/** Default listener for events */
	private Listener defaultListener;

	/**
	 * The pointer histories managed by the recognizer, only the N first are
	 * valid, according to the <code>ptrPointers</code> value.
	 */
	private PointerHistory[] pointersHistories;
	private int ptrPointers;

	/**
	 * Creates an empty gestures recognizer. To add gestures to a recognizer,
	 * use the method {@link #addGestureModule(GesturesModule)}
	 *
	 * @param dispatch
	 *            <code>true</code> if the recognizer must dispatch events to
	 *            original listeners. Such events are dispatched when the event
	 *            listener is not affected to a gesture.
	 */
	public GesturesRecognizer(boolean dispatch) {
		reset(dispatch);
	}

	/**
	 * Add a gesture to be interpreted.
	 *
	 * @param gesturesModule
	 *            the interpreter to be added
	 */
	public void addGestureModule(GesturesModule gesturesModule) {
		// The array is never changed in place; a new one is published instead. Readers such as
		// performAction take a local reference, so they never see a half-built array.
		GesturesModule[] mods = gesturesModules;
		if (mods == null) {
			gesturesModules = new GesturesModule[] { gesturesModule };
		} else {
			int len = mods.length;
			// Create a new array to avoid multi-threading accesses.
			GesturesModule[] newMods = new GesturesModule[len + 1];
			System.arraycopy(mods, 0, newMods, 0, len);
			newMods[len] = gesturesModule;
			gesturesModules = newMods;
		}
		gesturesModule.addToSystemPool();
	}

	/**
	 * Remove a gesture interpreter from this recognizer
	 *
	 * @param gesturesModule
	 *            to be removed
	 */
	public void removeGestureModule(GesturesModule gesturesModule) {
		GesturesModule[] mods = gesturesModules;
		if (mods != null) {
			int len = mods.length;
			for (int i = len; --i >= 0;) {
				if (mods[i] == gesturesModule) {
					GesturesModule[] newMods = null;
					// Removing the last module leaves the field null rather than empty.
					// getGesturesModules then returns a zero-length array, which GesturesManager
					// uses to decide to destroy the recognizer.
					if (len > 1) {
						newMods = new GesturesModule[len - 1];
						System.arraycopy(mods, 0, newMods, 0, i);
						System.arraycopy(mods, i + 1, newMods, i, len - i - 1);
					}
					gesturesModules = newMods;
				}
			}
		}
		gesturesModule.removeFromSystemPool();
	}

	/**
	 * Returns the list of interpreters added to the gestures recognizer. No
	 * modification is done on the list after this call.
	 *
	 * @return an array containing the registered modules
	 */
	public GesturesModule[] getGesturesModules() {
		if (gesturesModules == null) {
			return new GesturesModule[0];
		}
		// A copy is returned, so callers cannot alter the registered modules.
		GesturesModule[] res = new GesturesModule[gesturesModules.length];
		System.arraycopy(gesturesModules, 0, res, 0, res.length);
		return res;
	}

	/**
	 * Add a listener to be dispatched by the listener.
	 *
	 * @param listener
	 *            to be affected
	 */
	public void setListener(Listener listener) {
		defaultListener = listener;
	}

	/**
	 * Returns the current listener called by the recognizer.
	 *
	 * @return <code>Listener</code> instance or <code>null</code>.
	 */
	public Listener getListener() {
		return defaultListener;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ej.microui.Listener#performAction(int, java.lang.Object)
	 */
	@Override
	public void performAction(int eventType, Object source) {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ej.microui.Listener#performAction()
	 */
	@Override
	public void performAction() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see ej.microui.Listener#performAction(int)
	 */
	@Override
	public void performAction(int eventCode) {
		// update histories
		int id = Event.getGeneratorID(eventCode);
		EventGenerator generator = Event.getGenerator(eventCode);
		int type = Event.getType(eventCode);
		Pointer pointer = null;
		int i = -1;
		// Only events of type 3 are treated as pointer events and tracked. Other events skip the
		// histories and the modules and are only forwarded.
		if (type == 3) {
			pointer = (Pointer) generator;
			if (Pointer.isDragged(eventCode) || Pointer.isMoved(eventCode)) {
				// This scans the valid histories from ptrPointers down to 0 by ID. A pointer
				// pressed while all four slots were full has no history, so i stays -1 and no
				// point is recorded.
				int index = ptrPointers + 1;
				for (PointerHistory[] h = pointersHistories; --index >= 0;) {
					if (h[index].ID == id) {
						i = index;
						break;
					}
				}
			} else if (Buttons.isPressed(eventCode)) {
				// A press opens a new history. A release removes it before the modules run, so
				// they only see the pointers still down.
				i = addPointer(pointer);
			} else if (Buttons.isReleased(eventCode)) {
				removePointer(pointer);
			}
		}

		if (pointer != null) {
			if (i != -1) {
				int x = pointer.getX();
				int y = pointer.getY();
				long date = System.currentTimeMillis();
				PointerHistory h = pointersHistories[i];
				h.addMovement(x, y, date);
			}
			// Modules are checked on every pointer event, even when no point was recorded.
			GesturesModule[] mods = gesturesModules;
			if (mods != null) {
				int len = mods.length;
				for (int j = -1; ++j < len;) {
					mods[j].check(this, pointersHistories, ptrPointers);
				}
			}
		}
		// The event is always forwarded afterwards, whether a gesture was detected or not.
		Listener l = getListener(generator);
		if (l != null) {
			l.performAction(eventCode);
		}
	}

	/**
	 * Destroy the gesture recognizer, all methods are disabled after the
	 * destroy. The attached pointer is no more listened by the recognizer.
	 */
	public void destroy() {
		GesturesModule[] m = gesturesModules;
		if (m != null) {
			for (int i = m.length; --i >= 0;) {
				m[i].removeFromSystemPool();
			}
		}
		gesturesModules = null;
		EventGenerator[] g = generators;
		Listener[] l = generatorsListener;
		if (g != null) {
			for (int i = g.length; --i >= 0;) {
				g[i].setListener(l[i]);
			}
		}
		generators = null;
		generatorsListener = null;
	}

	/**
	 * Reset the pointer histories and replace the current recognizer used by
	 * the pointer.
	 *
	 */
	private void reset(boolean dispatch) {
		// reset remember pointer listeners
		ptrPointers = -1;
		// At most four pointers are tracked. ptrPointers is the last valid index, and -1 when none
		// is down.
		pointersHistories = new PointerHistory[POINTERS_COUNT];

		// The Pointer class is looked up once and then cached in pointerClass.
		EventGenerator[] p = EventGenerator
				.get(pointerClass == null ? (pointerClass = classForName("ej.microui.io.Pointer")) : pointerClass);
		int len = p.length;
		if (dispatch == false) {
			generators = null;
			generatorsListener = null;
		} else {
			generators = new EventGenerator[len];
			generatorsListener = new Listener[len];
		}
		int j = 0;
		// Every Pointer generator is rerouted to this recognizer. When dispatching, its prior
		// listener is stored at the same index, so destroy and getListener can pair them.
		for (int i = len; --i >= 0;) {
			EventGenerator pp = p[i];
			// original listeners are only remembered when dispatching
			if (generators != null) {
				generators[j] = pp;
				generatorsListener[j++] = pp.getListener();
			}
			pp.setListener(this);
		}
	}

	/**
	 * Get the listener affected to a generator.
	 *
	 * @param generator
	 *            instance corresponding to the listener.
	 * @return the listener to be called for the given generator.
	 */
	private Listener getListener(EventGenerator generator) {
		// generators is null when not dispatching or after destroy. The resulting
		// NullPointerException falls back to defaultListener, as does a generator that is not in
		// the list.
		try {
			// due to the atomic update of generators/ptrListeners lists, we are
			// sure
			// that x will be valid for those lists.
			EventGenerator[] gens = generators;
			for (int x = gens.length; --x >= 0;) {
				if (gens[x] == generator) {
					return generatorsListener[x];
				}
			}
		} catch (NullPointerException npe) {
			return defaultListener;
		}
		return defaultListener;
	}

	/**
	 * Create a pointer history and add it to the pointer histories. It
	 * Increments the histories number.
	 *
	 * @param pointer
	 *            corresponding to the history.
	 *
	 * @return the index of the created history in the histories array, or
	 *         <code>-1</code> if the histories array is full.
	 */
	private int addPointer(Pointer pointer) {
		try {
			// A fifth simultaneous pointer overflows the array. The index is rolled back so
			// ptrPointers stays at 3, and -1 is returned.
			pointersHistories[++ptrPointers] = new PointerHistory(pointer.getID());
		} catch (ArrayIndexOutOfBoundsException e) {
			// The number of pointers is greater than the histories capacity.
			ptrPointers--;
			return -1;
		}
		return ptrPointers;
	}

	/**
	 * Removes the given pointer history from the histories arrays by shifting
	 * the history values set.
	 *
	 * @param pointer
	 *            which history must be removed.
	 */
	private void removePointer(Pointer pointer) {
		PointerHistory[] pp = pointersHistories;
		int id = pointer.getID();
		int ptr = ptrPointers;
		int i = ptr + 1;
		while (--i >= 0) {
			PointerHistory pt = pp[i];
			if (pt.ID == id) {
				if (i != ptr) {
					// Later histories shift down one slot, so valid ones stay packed in
					// 0..ptrPointers. An unknown ID leaves everything unchanged.
					System.arraycopy(pp, i + 1, pp, i, ptr - i);
				}
				ptrPointers--;
				return;
			}
		}
	}

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// The checked exception becomes an error, so callers need not declare it.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class pointerClass;
}
