/*
 * Defines a launch-configuration page whose content is a labelled group with a folder browser,
 * stored under the ej.externalResources.output.dir property. The page nests under the page keyed
 * by LibPage's class name. It has no description or visibility expression, and nothing runs in
 * finalize.
 */
package com.fenreren.erl.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;
import com.fenreren.microej.workbench.std.launch.ext.validator.FileOptionValidator;
import com.fenreren.microui.font.extension.LibPage;

public class ERLPage implements Page {

	/**
	 * Key under which the browse option keeps the chosen folder path.
	 */
	public static final String PROPERTY_FOLDER = "ej.externalResources.output.dir";

	@Override
	public PageContent getContent() {
		return buildFolderGroup();
	}

	@Override
	public String getName() {
		return ERLMessages.Category;
	}

	@Override
	public String getParent() {
		// The parent is named by a fully qualified class name, so this page sits below the page
		// registered under LibPage's name.
		return LibPage.class.getName();
	}

	@Override
	public Description getDescription() {
		return null;
	}

	@Override
	public void finalize(PagesResolver resolver) {
		// Nothing to do
	}

	@Override
	public Expression getVisibility() {
		return null;
	}

	public Group buildFolderGroup() {
		// Label
		LabelOption label = new LabelOption(ERLMessages.LabelFolder);

		// Folder
		BrowseOption folder = new BrowseOption(new StringLabel(""), PROPERTY_FOLDER, ERLMessages.LabelButtonBrowse,
				ERLMessages.LabelBrowse, null);
		// An empty path is accepted, and the folder does not have to exist yet, so the option can
		// start from the empty initial value.
		folder.emptyFileIsValid(true);
		folder.fileMustExist(false);
		folder.setInitialValue("");
		folder.setOptionValidator(
				new FileOptionValidator(ERLMessages.LabelFolder, false, true, true, true));
		folder.setDescription(new XHTMLDescription(ERLMessages.DocumentDescriptionFolder));

		// The array order sets the content order: the label comes first, then the folder browser.
		Group group = new LabelGroup(ERLMessages.Label, new PageContent[] { label, folder }, 1);
		group.setDescription(new XHTMLDescription(ERLMessages.DocumentDescriptionGroup));
		return group;
	}

}
