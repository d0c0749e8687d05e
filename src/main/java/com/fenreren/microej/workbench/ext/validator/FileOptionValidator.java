package com.fenreren.microej.workbench.ext.validator;

/**
 * The path check of {@link com.fenreren.microej.workbench.std.launch.ext.validator.FileOptionValidator}
 * under the name the platform pages use.
 */
public class FileOptionValidator extends com.fenreren.microej.workbench.std.launch.ext.validator.FileOptionValidator {

	public FileOptionValidator(String label, boolean isFile, boolean isDir, boolean emptyIsValid, boolean mayNotExist) {
		super(label, isFile, isDir, emptyIsValid, mayNotExist);
	}

}
