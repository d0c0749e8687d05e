package com.fenreren.sp.server;

import java.util.ArrayList;

/**
 * The errors that the shielded-plug server met.
 */
public class ErrorReport {

	private final ArrayList<String> errors = new ArrayList<>();

	void add(String error) {
		errors.add(error);
	}

	/** Tells whether there were errors. */
	public boolean hasErrors() {
		return !errors.isEmpty();
	}

	/** Prints the errors. */
	public void print() {
		for (String error : errors) {
			System.err.println("error: " + error);
		}
	}
}
