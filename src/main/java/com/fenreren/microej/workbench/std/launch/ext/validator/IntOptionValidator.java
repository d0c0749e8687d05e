package com.fenreren.microej.workbench.std.launch.ext.validator;

import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.OptionValidator;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;

/**
 * Checks that an option holds an integer, in decimal or in hexadecimal after "0x". A subclass
 * checks the number in {@link #validate(long)}, which may also reject it by throwing a
 * {@link NumberFormatException}.
 */
public class IntOptionValidator implements OptionValidator {

	protected final String label;

	public IntOptionValidator(String label) {
		this.label = label;
	}

	@Override
	public String getErrorMessage(PageContent option) {
		String text = ((InputOption) option).getValue().trim();
		try {
			boolean hex = text.startsWith("0x") || text.startsWith("0X");
			return validate(hex ? Long.parseLong(text.substring(2), 16) : Long.parseLong(text));
		} catch (NumberFormatException e) {
			return this.label + ": invalid value \"" + text + "\"";
		}
	}

	/**
	 * @return the error message for value, or null when it is valid.
	 */
	protected String validate(long value) {
		return null;
	}

}
