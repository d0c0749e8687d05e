package com.fenreren.microej.workbench.std.launch.ext;

import java.util.Properties;

/**
 * A fixed value that takes no cell. It is written only while it is enabled.
 */
public class HiddenOption extends InputOption {

	public HiddenOption(String label, String property, String value) {
		super(new StringLabel(label), property);
		this.value = value;
	}

	public void setOutputValue(String value) {
		this.value = value;
	}

	@Override
	public void store(Properties properties) {
		if (isEnabled()) {
			super.store(properties);
		}
	}

}
