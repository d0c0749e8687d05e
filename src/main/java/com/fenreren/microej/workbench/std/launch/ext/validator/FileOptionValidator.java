package com.fenreren.microej.workbench.std.launch.ext.validator;

import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.OptionValidator;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;

import java.io.File;

/**
 * Checks the path typed in an option: a file, a folder, or either.
 */
public class FileOptionValidator implements OptionValidator {

	private final String label;

	private final boolean isFile;

	private final boolean isDir;

	private final boolean emptyIsValid;

	private final boolean mayNotExist;

	/**
	 * @param label
	 *            the option's label, named in the messages.
	 * @param isFile
	 *            whether the path may be a file.
	 * @param isDir
	 *            whether the path may be a folder.
	 * @param emptyIsValid
	 *            whether an empty path is accepted.
	 * @param mayNotExist
	 *            whether a path that does not exist is accepted.
	 */
	public FileOptionValidator(String label, boolean isFile, boolean isDir, boolean emptyIsValid, boolean mayNotExist) {
		this.label = label;
		this.isFile = isFile;
		this.isDir = isDir;
		this.emptyIsValid = emptyIsValid;
		this.mayNotExist = mayNotExist;
	}

	@Override
	public String getErrorMessage(PageContent option) {
		String path = ((InputOption) option).getValue().trim();
		if (path.isEmpty()) {
			return this.emptyIsValid ? null : this.label + ": a path is required";
		}
		File file = new File(path);
		if (!file.exists()) {
			return this.mayNotExist ? null : this.label + ": " + path + " does not exist";
		}
		if (file.isFile() ? !this.isFile : !this.isDir) {
			return this.label + ": " + path + (this.isFile ? " is not a file" : " is not a folder");
		}
		return null;
	}

}
