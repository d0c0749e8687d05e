package com.fenreren.gestures;

import ej.microui.Listener;
import ej.microui.io.Display;

/**
 * Helping class to manage gestures recognizer.
 */
public class GesturesManager {
	private static GesturesRecognizer gestures;
	private static PinchModule pinchModule;
	private static PanModule panModule;
	/* Number of uses de pinch and pan module */
	private static int pinchNeeds, panNeeds;

	/**
	 * Create a GesturesRecognizer if necessary and requested module. If the
	 * recognizer is created, the current event listener has incept events and
	 * the pinch and pan recognizer are created if boolean is true.
	 *
	 * @param pan
	 *            needed
	 * @param pinch
	 *            needed
	 */
	public static void createGestures(boolean pan, boolean pinch) {
		// One recognizer is shared by all callers. It is built on the first request and takes the
		// display's current handler as its default listener, so pointer events that form no
		// gesture still reach that handler.
		if (gestures == null) {
			Listener currentListener = Display.getDefaultDisplay().getEventHandler();
			gestures = new GesturesRecognizer(true);
			gestures.setListener(currentListener);
		}
		if (pan) {
			if (panModule == null) {
				panModule = new PanModule();
				addModule(panModule);
			}
			// This is a reference count: each createGestures call with pan set must be matched by
			// one removePanModule call before the module is dropped.
			panNeeds++;
		}
		if (pinch) {
			if (pinchModule == null) {
				pinchModule = new PinchModule();
				addModule(pinchModule);
			}
			pinchNeeds++;
		}
	}

	/**
	 * Add the module to the Gesture Recognizer and change it's event listener
	 * to be the current query listener listener.
	 *
	 * @param module
	 *            to be added
	 */
	private static void addModule(GesturesModule module) {
		// Modules report to the recognizer's default listener, so gesture events reach the same
		// handler as plain events. That listener must be set before this call.
		module.setListener(gestures.getListener());
		gestures.addGestureModule(module);
	}

	/**
	 * Remove the need to pan module. If no more needs detected, the pan module
	 * is removed.
	 */
	public static void removePanModule() {
		if (panModule != null) {
			if (--panNeeds == 0) {
				removeModule(panModule);
				panModule = null;
			}
		}
	}

	/**
	 * Remove the need to pinch module. If no more needs detected, the pinch
	 * module is removed.
	 */
	public static void removePinchModule() {
		if (pinchModule != null) {
			if (--pinchNeeds == 0) {
				removeModule(pinchModule);
				pinchModule = null;
			}
		}
	}

	/**
	 * Explicit removes the module only if no modules left, the gestures will be
	 * destroyed.
	 */
	private static void removeModule(GesturesModule module) {
		gestures.removeGestureModule(module);
		// When the last module leaves, the recognizer is destroyed so that pointers get their
		// original listeners back.
		if (gestures.getGesturesModules().length == 0) {
			destroyGestures();
		}
	}

	/**
	 * Destroy the Gestures recognizer and undo all modifications.
	 */
	private static void destroyGestures() {
		if (gestures != null) {
			// destroy drops every module from the pool, so both fields are cleared and the next
			// request builds fresh modules.
			panModule = null;
			pinchModule = null;
			gestures.destroy();
			gestures = null;
		}
	}

}
