/*
 * A fixed condition, and the private constructor makes TRUE and FALSE the only instances.
 */
package com.fenreren.microej.workbench.std.launch.ext.expr;

/**
 * A condition that always holds, or never.
 */
public class BooleanConstant implements Expression {

	public static final BooleanConstant TRUE = new BooleanConstant(true);

	public static final BooleanConstant FALSE = new BooleanConstant(false);

	private final boolean value;

	private BooleanConstant(boolean value) {
		this.value = value;
	}

	/**
	 * Returns one of the two shared instances and never creates a new one.
	 */
	public static BooleanConstant valueOf(boolean value) {
		return value ? TRUE : FALSE;
	}

	@Override
	public boolean evaluate() {
		return this.value;
	}

}
