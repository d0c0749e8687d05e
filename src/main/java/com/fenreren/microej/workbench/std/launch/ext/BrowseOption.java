package com.fenreren.microej.workbench.std.launch.ext;

import java.io.File;
import java.util.List;

/**
 * A path field with a button that opens a file dialog (a folder dialog when filters is null).
 */
public class BrowseOption extends TextFieldOption {

	public final String buttonLabel;

	public final String dialogTitle;

	public final String[] filters;

	private boolean emptyFileIsValid = true;

	private boolean fileMustExist;

	public BrowseOption(Label label, String property, String buttonLabel, String dialogTitle, String[] filters) {
		super(label, property);
		this.buttonLabel = buttonLabel;
		this.dialogTitle = dialogTitle;
		this.filters = filters;
	}

	/**
	 * Whether the field may be left empty; it may by default.
	 */
	public void emptyFileIsValid(boolean valid) {
		this.emptyFileIsValid = valid;
	}

	/**
	 * Whether a path typed in the field must exist; it need not by default.
	 */
	public void fileMustExist(boolean mustExist) {
		this.fileMustExist = mustExist;
	}

	/**
	 * Checks the field's own rules once the option's validator finds no fault.
	 */
	@Override
	public void validate(List<String> errors) {
		int count = errors.size();
		super.validate(errors);
		String path = getValue().trim();
		if (errors.size() == count && isEnabled() && (path.isEmpty() ? !this.emptyFileIsValid : this.fileMustExist && !new File(path).exists())) {
			errors.add(this.dialogTitle + ": " + (path.isEmpty() ? "a path is required" : path + " does not exist"));
		}
	}

}
