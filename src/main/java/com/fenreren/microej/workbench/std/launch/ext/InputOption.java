package com.fenreren.microej.workbench.std.launch.ext;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * An option of a page. It writes its value under its output property, enabled or not; only an
 * enabled option is validated.
 */
public abstract class InputOption extends PageContent {

	public final Label label;

	private final String property;

	/** The value as text; the subclasses give it its meaning. */
	protected String value;

	private OptionValidator validator;

	private final List<OptionChangedListener> listeners = new ArrayList<OptionChangedListener>();

	protected InputOption(Label label, String property) {
		this.label = label;
		this.property = property;
	}

	public String getOutputProperty() {
		return this.property;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Sets the value as a user or a saved configuration gives it, and tells the listeners.
	 */
	public void setValue(String value) {
		this.value = value;
		fireChanged();
	}

	public void addOptionChangedListener(OptionChangedListener listener) {
		this.listeners.add(listener);
	}

	protected void fireChanged() {
		for (OptionChangedListener listener : this.listeners) {
			listener.changed();
		}
	}

	public void setOptionValidator(OptionValidator validator) {
		this.validator = validator;
	}

	@Override
	public void store(Properties properties) {
		if (this.property != null) {
			properties.setProperty(this.property, getValue());
		}
	}

	@Override
	public void validate(List<String> errors) {
		if (this.validator != null && isEnabled()) {
			String message = this.validator.getErrorMessage(this);
			if (message != null) {
				errors.add(message);
			}
		}
	}

}
