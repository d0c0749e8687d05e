package com.fenreren.microej.workbench.std.launch.ext;

/**
 * A group shown in a titled frame.
 */
public class LabelGroup extends Group {

	private final String label;

	public LabelGroup(String label, PageContent[] contents, int nbColumns) {
		super(contents, nbColumns);
		this.label = label;
	}

	public String getLabel() {
		return this.label;
	}

}
