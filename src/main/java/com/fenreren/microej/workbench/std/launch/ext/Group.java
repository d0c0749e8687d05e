/*
 * Lays out its contents and passes storing and checking on to each content, in array order.
 */
package com.fenreren.microej.workbench.std.launch.ext;

import java.util.List;
import java.util.Properties;

/**
 * Contents laid out in a grid of nbColumns columns; disabling the group disables its contents.
 */
public class Group extends PageContent {

	private final PageContent[] contents;

	private final int nbColumns;

	public Group(PageContent[] contents, int nbColumns) {
		this.contents = contents;
		this.nbColumns = nbColumns;
		for (PageContent content : contents) {
			// Each content keeps this group as its parent, so disabling the group reaches it. A
			// content put into two groups keeps only the last.
			content.parent = this;
		}
	}

	public PageContent[] getContents() {
		return this.contents;
	}

	public int getNbColumns() {
		return this.nbColumns;
	}

	@Override
	public void store(Properties properties) {
		for (PageContent content : this.contents) {
			// A later content with the same property key overwrites an earlier one.
			content.store(properties);
		}
	}

	@Override
	public void validate(List<String> errors) {
		for (PageContent content : this.contents) {
			// Errors are added in layout order.
			content.validate(errors);
		}
	}

}
