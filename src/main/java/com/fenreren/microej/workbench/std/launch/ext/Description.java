package com.fenreren.microej.workbench.std.launch.ext;

/**
 * The help text shown beside a page, a group or an option.
 */
public interface Description {

	String getText();

}
