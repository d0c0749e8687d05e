/*
 * A text option whose value starts as an empty string rather than null.
 */
package com.fenreren.microej.workbench.std.launch.ext;

/**
 * A text field.
 */
public class TextFieldOption extends InputOption {

	public TextFieldOption(Label label, String property) {
		super(label, property);
		this.value = "";
	}

	/**
	 * Sets the text without calling fireChanged, unlike setValue, so no listener is told.
	 */
	public void setInitialValue(String text) {
		this.value = text;
	}

	public String getSelection() {
		return this.value;
	}

}
