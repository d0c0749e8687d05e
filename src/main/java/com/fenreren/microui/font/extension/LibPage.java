/*
 * Defines the root of the page tree: getParent returns null, and MicroUIPage names this class as
 * its parent. It has no options of its own and sets no visibility condition.
 */
package com.fenreren.microui.font.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

/**
 * Top-level "Libraries" page
 * 
 *
 */
public class LibPage implements Page{
	/**
	 * Returned as the page name; marked non-externalized, so it is not taken from the message
	 * bundle.
	 */
	private static final String category = "Libraries"; //$NON-NLS-1$
	

	@Override
	public String getParent() {
		return null;
	}

	@Override
	public String getName() {
		return category;
	}

	@Override
	public Description getDescription() {
		return null;
	}

	@Override
	public PageContent getContent() {
		// An empty group, so this page only heads its child pages.
		return new Group(new PageContent[0], 0);
	}

	@Override
	public void finalize(PagesResolver resolver) {
		// Nothing to be done at finalize
	}

	@Override
	public Expression getVisibility() {
		//always visible
		return null;
	}

}
