package com.fenreren.microej.workbench.std.launch.ext;

/**
 * A label given by its text.
 */
public class StringLabel implements Label {

	private final String text;

	public StringLabel(String text) {
		this.text = text;
	}

	@Override
	public String getText() {
		return this.text;
	}

}
