/*
 * Stand-in for the front-panel engine's (ej.duik) error thrown when a widget's listener class
 * cannot be loaded. Not the maker's code.
 */
package ej.duik;

public class UnableToLoadListenerClassException extends RuntimeException {

	/** The class named in the front-panel description. */
	public final String className;

	public UnableToLoadListenerClassException(String message, String className) {
		super(message);
		this.className = className;
	}
}
