package com.fenreren.C.A;

/**
 * The options of a tool task.
 */
public class Options {

	/** The paths of the input files. */
	public String[] B = new String[0];
}
