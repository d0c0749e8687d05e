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

	/**
	 * Checks that an option holds an integer of at least bound, or at most bound.
	 */
	public IntIntervalOptionValidator(String label, int bound, boolean isMin) {
		this(label, isMin ? bound : Integer.MIN_VALUE, isMin ? Integer.MAX_VALUE : bound);
	}

	@Override
	protected String validate(long value) {
		if (value >= this.min && value <= this.max) {
			return null;
		}
		return this.label + (this.max == Integer.MAX_VALUE ? " must be at least " + this.min
				: this.min == Integer.MIN_VALUE ? " must be at most " + this.max : " must be between " + this.min + " and " + this.max);
	}

}
