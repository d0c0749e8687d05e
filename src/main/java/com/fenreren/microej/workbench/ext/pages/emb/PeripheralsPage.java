package com.fenreren.microej.workbench.ext.pages.emb;

import com.fenreren.microej.workbench.ext.CommonMessages;
import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;

/**
 * The top page of the device's peripherals pages. It has no options.
 */
public class PeripheralsPage extends Page2 {

	public PeripheralsPage() {
		super(null);
	}

	@Override
	protected String getCategoryPageName() {
		return CommonMessages.CategoryPeripherals;
	}

	@Override
	protected Group getCategoryPageGroup() {
		return new Group(new PageContent[0], 1);
	}

}
