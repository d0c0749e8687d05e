package com.fenreren.microej.workbench.extension;

import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

/**
 * A configuration page that a library extension adds to the IDE. The IDE finds the pages of an
 * extension through its service file (<code>META-INF/services/</code> followed by this interface's
 * name), places each page under the page whose class it names, then calls {@link #finalize}.
 */
public interface Page {

	/**
	 * @return the class name of the parent page, or null for a top page.
	 */
	String getParent();

	String getName();

	/**
	 * @return the description of the page, or null.
	 */
	Description getDescription();

	PageContent getContent();

	/**
	 * Called once every page is placed.
	 */
	void finalize(PagesResolver resolver);

	/**
	 * @return the condition for showing the page, or null to show it always.
	 */
	Expression getVisibility();

}
