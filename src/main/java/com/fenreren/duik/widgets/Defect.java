package com.fenreren.duik.widgets;

/**
 * A front-panel fault that the description cannot mend, such as a widget class that cannot be
 * instantiated.
 */
public class Defect extends RuntimeException {

	public Defect(String message, Throwable cause) {
		super(message, cause);
	}
}
