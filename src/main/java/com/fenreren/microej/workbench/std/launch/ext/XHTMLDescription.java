/*
 * Keeps a description's XHTML markup as given and returns it unchanged as its text.
 */
package com.fenreren.microej.workbench.std.launch.ext;

/**
 * A description written in XHTML.
 */
public class XHTMLDescription implements Description {

	private final String xhtml;

	public XHTMLDescription(String xhtml) {
		this.xhtml = xhtml;
	}

	@Override
	public String getText() {
		return this.xhtml;
	}

}
