package com.fenreren.microej.workbench.ext.widget;

import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;

/**
 * Writes, in bytes, the size typed in a text field: decimal or "0x" hexadecimal, with an optional
 * K (KB) or M (MB) suffix. A text that is no size is written as typed.
 */
public class HiddenOptionForSize extends HiddenOption {

	private final TextFieldOption size;

	public HiddenOptionForSize(String property, TextFieldOption size) {
		super("", property, "");
		this.size = size;
	}

	@Override
	public String getValue() {
		String text = this.size.getSelection().trim();
		String upper = text.toUpperCase();
		long unit = upper.endsWith("K") ? 1024 : upper.endsWith("M") ? 1024 * 1024 : 1;
		String number = unit == 1 ? upper : upper.substring(0, upper.length() - 1).trim();
		try {
			return String.valueOf(unit * (number.startsWith("0X") ? Long.parseLong(number.substring(2), 16) : Long.parseLong(number)));
		} catch (NumberFormatException e) {
			return text;
		}
	}

}
