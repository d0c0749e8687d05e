package com.fenreren.microej.workbench.ext.widget;

import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.Label;

/**
 * A list of choices. It writes the value matching the selected item, or the item itself when no
 * values are given.
 */
public class ComboOption extends InputOption {

	/** The list as the IDE shows it: its items and the selected one. */
	public final Combo combo;

	/** The values written for the items, position by position. */
	public String[] matchingRealValues;

	public ComboOption(Label label, String property, String[] items) {
		this(label, property, items, items);
	}

	public ComboOption(Label label, String property, String[] items, String[] values) {
		super(label, property);
		this.combo = new Combo(items);
		this.matchingRealValues = values;
	}

	public void setInitialValue(int index) {
		this.combo.select(index);
	}

	public String[] getItems() {
		return this.combo.items;
	}

	@Override
	public String getValue() {
		return this.matchingRealValues[this.combo.index];
	}

	/**
	 * Selects the choice whose value or item is value, and tells the listeners.
	 */
	@Override
	public void setValue(String value) {
		for (int i = 0; i < this.combo.items.length; i++) {
			if (this.matchingRealValues[i].equals(value) || this.combo.items[i].equals(value)) {
				this.combo.select(i);
				fireChanged();
				return;
			}
		}
		throw new IllegalArgumentException(value);
	}

	/**
	 * The list widget: its items and the selected index. A change made from the code tells no
	 * listener.
	 */
	public static class Combo {

		private String[] items;

		private int index;

		Combo(String[] items) {
			this.items = items;
		}

		public int getSelectionIndex() {
			return this.index;
		}

		public void setItems(String[] items) {
			this.items = items;
		}

		public void select(int index) {
			this.index = index;
		}

	}

}
