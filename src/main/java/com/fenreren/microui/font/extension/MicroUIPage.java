/*
 * Defines the middle page of the tree: a child of LibPage and the parent of FontPage, which names
 * this class in its getParent. It has no options of its own, so it only groups pages.
 */
package com.fenreren.microui.font.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

/**
 * MicroUI Page applicable to MicroUI library projects
 * 
 *
 */
public class MicroUIPage implements Page {
	
	private static final String category = "MicroUI"; //$NON-NLS-1$
	

	@Override
	public String getParent() {
		// Parents are named by their qualified class name, as FontPage also does.
		return LibPage.class.getName();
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
		// Empty content: the actual options come from child pages such as FontPage.
		return new Group(new PageContent[0], 0);
	}

	@Override
	public void finalize(PagesResolver resolver) {
		// Nothing to be done at finalize
	}


	@Override
	public Expression getVisibility() {
		// always visible
		return null;
	}

	
}
