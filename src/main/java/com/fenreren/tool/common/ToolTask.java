package com.fenreren.tool.common;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * The base of the tool tasks: their options are made when Ant initialises the task, before
 * it sets the task's attributes.
 */
public abstract class ToolTask extends Task {

	/** The options, made by {@link #newOptions()}. */
	protected Options options;

	public void init() throws BuildException {
		initialize();
	}

	public void initialize() {
		options = newOptions();
	}

	public abstract Options newOptions();
}
