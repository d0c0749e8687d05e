package com.fenreren.duik.widgets;

/**
 * A widget whose listener class is named in the front-panel description.
 */
public interface WidgetWithListener {

	/**
	 * @return the fully qualified name of the listener class, or null when none is named
	 */
	String getListenerClassName();

	/**
	 * @return the interface the listener must implement
	 */
	Class<?> listenerInterface();
}
