package com.fenreren.product;

/**
 * Base of a tool's options. A tool's command line sets each option through its setter
 * (<code>-name value</code> calls <code>setName(value)</code>), an Ant task through its attributes.
 */
public abstract class ApplicationOptions {
	/** Messages up to this verbosity level are printed. */
	public int verbose = 1;
}
