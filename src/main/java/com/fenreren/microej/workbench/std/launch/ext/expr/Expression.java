package com.fenreren.microej.workbench.std.launch.ext.expr;

/**
 * A condition, evaluated each time the IDE refreshes the pages.
 */
public interface Expression {

	boolean evaluate();

}
