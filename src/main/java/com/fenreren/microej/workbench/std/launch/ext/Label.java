package com.fenreren.microej.workbench.std.launch.ext;

/**
 * The text that names an option: a plain string or a label option shown in its own cell.
 */
public interface Label {

	String getText();

}
