package com.fenreren.microej.workbench.std.launch.ext;

/**
 * Told each time the user changes an option's value.
 */
public interface OptionChangedListener {

	void changed();

}
