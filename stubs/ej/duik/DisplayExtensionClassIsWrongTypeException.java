/*
 * Stand-in for the front-panel engine's (ej.duik) error thrown when a widget's display extension class
 * is not of the expected type. Not the maker's code.
 */
package ej.duik;

public class DisplayExtensionClassIsWrongTypeException extends RuntimeException {

	/** The class named in the front-panel description. */
	public final String className;

	public DisplayExtensionClassIsWrongTypeException(String message, String className) {
		super(message);
		this.className = className;
	}
}
