package com.fenreren.microej.workbench.ext.widget;

import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.Label;

/**
 * A list of choices. It writes the value matching the selected item, or the item itself when no
 * values are given.
 */
public class ComboOption extends InputOption {

	private final String[] items;

	private final String[] values;

	private int index;

	public ComboOption(Label label, String property, String[] items) {
		this(label, property, items, items);
	}

	public ComboOption(Label label, String property, String[] items, String[] values) {
		super(label, property);
		this.items = items;
		this.values = values;
	}

	public void setInitialValue(int index) {
		this.index = index;
	}

	public String[] getItems() {
		return this.items;
	}

	@Override
	public String getValue() {
		return this.values[this.index];
	}

	/**
	 * Selects the choice whose value or item is value.
	 */
	@Override
	public void setValue(String value) {
		for (int i = 0; i < this.items.length; i++) {
			if (this.values[i].equals(value) || this.items[i].equals(value)) {
				this.index = i;
				return;
			}
		}
		throw new IllegalArgumentException(value);
	}

}
