package com.fenreren.microej.workbench.std.launch.ext;

/**
 * Checks the value of an option.
 */
public interface OptionValidator {

	/**
	 * @return the error message, or null when the value is valid.
	 */
	String getErrorMessage(PageContent option);

}
