package com.fenreren.microej.workbench.std.launch.ext.expr;

import com.fenreren.microej.workbench.ext.widget.ComboOption;

/**
 * Holds while the list's selected item is one of the given positions.
 */
public class ComboMatchingIndexes implements Expression {

	private final ComboOption combo;

	private final int[] indexes;

	public ComboMatchingIndexes(ComboOption combo, int[] indexes) {
		this.combo = combo;
		this.indexes = indexes;
	}

	@Override
	public boolean evaluate() {
		int selected = this.combo.combo.getSelectionIndex();
		for (int index : this.indexes) {
			if (index == selected) {
				return true;
			}
		}
		return false;
	}

}
