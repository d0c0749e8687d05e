/*
 * Stores the box's state as the text of its value, so it is written and stored like any other
 * option.
 */
package com.fenreren.microej.workbench.std.launch.ext;

/**
 * A checkbox; its value is "true" or "false".
 */
public class CheckBoxOption extends InputOption {

	public CheckBoxOption(Label label, String property) {
		super(label, property);
		this.value = Boolean.FALSE.toString();
	}

	public void setInitialValue(boolean selected) {
		this.value = Boolean.toString(selected);
	}

	public boolean getSelection() {
		// Gives true only for "true", ignoring case; any other text reads as unticked.
		return Boolean.parseBoolean(this.value);
	}

}
