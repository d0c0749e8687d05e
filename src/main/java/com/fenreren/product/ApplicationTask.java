package com.fenreren.product;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Base of the Ant task that runs a tool: the task's attributes set the tool's options.
 */
public abstract class ApplicationTask extends Task {
	private Application application;

	/** @return a new tool for this task */
	protected abstract Application createApplication();

	/** @return the options of the tool this task runs */
	public ApplicationOptions getOptions() {
		return application().getOptions();
	}

	/** Runs the tool; the build fails with the tool's errors if there are any. */
	public void execute() {
		Application tool = application();
		if (!tool.execute())
			throw new BuildException(tool.errors.toString().trim());
	}

	private Application application() {
		if (application == null)
			application = createApplication();
		return application;
	}
}
