package com.fenreren.tool.common;

/**
 * The options of a tool task.
 */
public class Options {

	/** The paths of the input files. */
	public String[] inputFiles = new String[0];
}
