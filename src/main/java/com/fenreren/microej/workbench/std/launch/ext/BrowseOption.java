package com.fenreren.microej.workbench.std.launch.ext;

/**
 * A path field with a button that opens a file dialog (a folder dialog when filters is null).
 */
public class BrowseOption extends TextFieldOption {

	public final String buttonLabel;

	public final String dialogTitle;

	public final String[] filters;

	public BrowseOption(Label label, String property, String buttonLabel, String dialogTitle, String[] filters) {
		super(label, property);
		this.buttonLabel = buttonLabel;
		this.dialogTitle = dialogTitle;
		this.filters = filters;
	}

}
