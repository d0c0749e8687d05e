package com.fenreren.microej.workbench.ext.validator;

import com.fenreren.microej.workbench.std.launch.ext.validator.IntOptionValidator;

/**
 * Checks that an option holds an integer between min and max, both included.
 */
public class IntIntervalOptionValidator extends IntOptionValidator {

	private final int min;

	private final int max;

	public IntIntervalOptionValidator(String label, int min, int max) {
		super(label);
		this.min = min;
		this.max = max;
	}

	@Override
	protected String validate(long value) {
		return value < this.min || value > this.max ? this.label + " must be between " + this.min + " and " + this.max : null;
	}

}
