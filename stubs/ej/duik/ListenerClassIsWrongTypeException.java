/*
 * Stand-in for the front-panel engine's (ej.duik) error thrown when a widget's listener class
 * is not of the expected type. Not the maker's code.
 */
package ej.duik;

public class ListenerClassIsWrongTypeException extends RuntimeException {

	/** The class named in the front-panel description. */
	public final String className;

	public ListenerClassIsWrongTypeException(String message, String className) {
		super(message);
		this.className = className;
	}
}
