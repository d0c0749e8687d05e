package com.fenreren.microej.workbench.std.launch.ext;

import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

import java.util.List;
import java.util.Properties;

/**
 * An element of a configuration page: a group or an option. It is enabled while its own enable
 * condition and the one of the group holding it hold.
 */
public abstract class PageContent {

	/** The group holding this content, set by the group; null at the top. */
	PageContent parent;

	private Description description;

	private Expression enableCondition;

	public void setDescription(Description description) {
		this.description = description;
	}

	public Description getDescription() {
		return this.description;
	}

	public void setEnableCondition(Expression enableCondition) {
		this.enableCondition = enableCondition;
	}

	public boolean isEnabled() {
		return (this.enableCondition == null || this.enableCondition.evaluate()) && (this.parent == null || this.parent.isEnabled());
	}

	/**
	 * Writes the properties this content stands for.
	 */
	public abstract void store(Properties properties);

	/**
	 * Adds the error messages of the enabled options to errors.
	 */
	public abstract void validate(List<String> errors);

}
