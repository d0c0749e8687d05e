/*
 * Joins two conditions, and evaluation short-circuits, so the right one is evaluated only when the
 * left does not decide.
 */
package com.fenreren.microej.workbench.std.launch.ext.expr;

/**
 * Two conditions joined by an operator: {@link #AND} or {@link #OR}.
 */
public class BinaryExpression implements Expression {

	public static final int AND = 3;

	public static final int OR = 4;

	private final int op;

	private final Expression left;

	private final Expression right;

	public BinaryExpression(int op, Expression left, Expression right) {
		this.op = op;
		this.left = left;
		this.right = right;
	}

	@Override
	public boolean evaluate() {
		// op is compared only with AND, and every other value takes the OR branch.
		return this.op == AND ? this.left.evaluate() && this.right.evaluate() : this.left.evaluate() || this.right.evaluate();
	}

}
