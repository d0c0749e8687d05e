/*
 * Middle page named "MicroUI": getParent names LibPage, and ImagePage names this class as its
 * parent, giving Libraries, then MicroUI, then the image page. Its content is an empty group with
 * no description or visibility expression, so it adds no options itself.
 */
package com.fenreren.microui.image.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

public class MicroUIPage implements Page {
	private final static String category = "MicroUI";
	@Override
	public String getParent() {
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
