/*
 * A condition that calls the checkbox option's getSelection on every evaluate, so nothing is
 * cached when it is built.
 */
package com.fenreren.microej.workbench.std.launch.ext.expr;

import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;

/**
 * Holds while the checkbox is ticked.
 */
public class CheckBoxSelected implements Expression {

	private final CheckBoxOption checkBox;

	public CheckBoxSelected(CheckBoxOption checkBox) {
		this.checkBox = checkBox;
	}

	@Override
	public boolean evaluate() {
		return this.checkBox.getSelection();
	}

}
