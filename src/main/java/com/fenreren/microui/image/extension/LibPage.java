/*
 * Root page named "Libraries": getParent returns null, and MicroUIPage names this class as its
 * parent. Its content is an empty group, with no description or visibility expression, so it adds
 * no options of its own and only anchors the pages below it.
 */
package com.fenreren.microui.image.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

public class LibPage implements Page {
	private final static String category = "Libraries";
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
		return new Group(new PageContent[0], 0);
	}

	@Override
	public void finalize(PagesResolver resolver) {

	}

	@Override
	public Expression getVisibility() {
		return null;
	}

}
