package com.fenreren.microej.workbench.std.launch.ext;

/**
 * A label in its own cell. It writes no property.
 */
public class LabelOption extends InputOption implements Label {

	public LabelOption(String text) {
		super(new StringLabel(text), null);
	}

	@Override
	public String getText() {
		return this.label.getText();
	}

}
