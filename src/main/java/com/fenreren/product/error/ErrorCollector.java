package com.fenreren.product.error;

import java.util.ArrayList;

/**
 * Collects a tool's errors.
 */
public class ErrorCollector {
	private final ArrayList<String> errors = new ArrayList<>();

	/** Records an error that concerns no particular file. */
	public void addNoFile(String message) {
		errors.add(message);
	}

	/** @return true when an error was recorded */
	public boolean hasError() {
		return !errors.isEmpty();
	}

	/** @return the errors, one line each */
	public String toString() {
		StringBuilder lines = new StringBuilder();
		for (String error : errors)
			lines.append("ERROR: ").append(error).append(System.lineSeparator());
		return lines.toString();
	}
}
