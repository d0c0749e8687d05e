package com.fenreren.tool.soar.debug;

/**
 * Error messages of the post-linker.
 */
public class SOARDebugInfosPostLinkerErrors {
	/** @return the message for an option that was not given */
	public String missingOption(String name) {
		return "Missing option " + name;
	}
}
