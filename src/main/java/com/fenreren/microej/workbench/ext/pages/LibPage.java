package com.fenreren.microej.workbench.ext.pages;

import com.fenreren.microej.workbench.ext.CommonMessages;
import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.std.launch.ext.Group;

/**
 * The top page of the library pages. It has no options; a library page keeps it with
 * {@link #forceEmptyGroup()}.
 */
public class LibPage extends Page2 {

	public LibPage() {
		super(null);
	}

	@Override
	protected String getCategoryPageName() {
		return CommonMessages.CategoryLibraries;
	}

	@Override
	protected Group getCategoryPageGroup() {
		return null;
	}

}
