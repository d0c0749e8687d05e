package com.fenreren.microej.workbench.ext.validator;

/**
 * Checks that an option holds an integer, negative or not as told.
 */
public class IntOptionValidator extends com.fenreren.microej.workbench.std.launch.ext.validator.IntOptionValidator {

	private final boolean negativeAllowed;

	public IntOptionValidator(String label, boolean negativeAllowed) {
		super(label);
		this.negativeAllowed = negativeAllowed;
	}

	@Override
	protected String validate(long value) {
		return value < 0 && !this.negativeAllowed ? this.label + " must not be negative" : null;
	}

}
