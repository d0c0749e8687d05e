package com.fenreren.product;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Base of the Ant task that runs a tool: the task's attributes set the tool's options.
 */
public abstract class c extends Task {
	private b application;

	/** @return a new tool for this task */
	protected abstract b a();

	/** @return the options of the tool this task runs */
	public a getOptions() {
		return application().getOptions();
	}

	/** Runs the tool; the build fails with the tool's errors if there are any. */
	public void execute() {
		b tool = application();
		if (!tool.execute())
			throw new BuildException(tool.c_2.toString().trim());
	}

	private b application() {
		if (application == null)
			application = a();
		return application;
	}
}
