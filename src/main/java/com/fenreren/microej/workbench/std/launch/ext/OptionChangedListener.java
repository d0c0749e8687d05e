package com.fenreren.microej.workbench.std.launch.ext;

/**
 * Told when the value of an option changes.
 */
public interface OptionChangedListener {

	void changed();

}
