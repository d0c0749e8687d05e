package com.fenreren.microej.workbench.ext.tools;

import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;

/**
 * Helpers shared by the pages.
 */
public class Tools {

	/**
	 * Builds the hidden option "&lt;checkbox property&gt;.value" holding value, written only while
	 * the checkbox is ticked.
	 */
	public static HiddenOption buildCheckBoxExtendedOption(CheckBoxOption checkBox, String value) {
		HiddenOption option = new HiddenOption("", checkBox.getOutputProperty() + ".value", value);
		option.setEnableCondition(new CheckBoxSelected(checkBox));
		return option;
	}

}
