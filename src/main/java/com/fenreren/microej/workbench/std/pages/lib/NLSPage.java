/*
 * Builds the NLS sub page of the library page, where the user turns NLS on and picks a list file.
 * The constructor attaches the page to LibPage, and getCategoryPageGroup delegates to
 * buildNLSFontGroup, which builds a checkbox and a browse option and wraps them in a labelled
 * group. The file option's enabled state follows the checkbox.
 */
package com.fenreren.microej.workbench.std.pages.lib;

import com.fenreren.microej.workbench.ext.CommonMessages;
import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.ext.pages.LibPage;
import com.fenreren.microej.workbench.ext.validator.FileOptionValidator;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;
import com.fenreren.microej.workbench.std.pages.NLSMessages;

/**
 * Builds the NLS page, a sub page of the library page, which defines whether NLS is used and the NLS list file.
 *
 * @see LibPage
 */
@SuppressWarnings("javadoc")
public class NLSPage extends Page2 {

	/**
	 * Property names handed to the two options below; changing them changes the keys the options
	 * are bound to.
	 */
	public static final String PROPERTY_NLS_USE = "ej.nls.use"; //$NON-NLS-1$
	public static final String PROPERTY_NLS_LIST = "ej.nls.list"; //$NON-NLS-1$

	public NLSPage() {
		super(LibPage.class);
		Table.get(LibPage.class).forceEmptyGroup();
	}

	@Override
	protected Group getCategoryPageGroup() {
		// Each call builds fresh option objects rather than reusing earlier ones.
		return buildNLSFontGroup();
	}

	@Override
	protected String getCategoryPageName() {
		return NLSMessages.CategoryNLS;
	}

	/**
	 * @return The NLS option group
	 */
	public Group buildNLSFontGroup() {

		// Use NLS checkbox
		CheckBoxOption useNLS = new CheckBoxOption(new StringLabel(NLSMessages.LabelNLSUse), PROPERTY_NLS_USE);
		// NLS starts off, so by the enable condition set below the file field also starts
		// disabled.
		useNLS.setInitialValue(false);
		useNLS.setDescription(new XHTMLDescription(NLSMessages.DocumentDescriptionLibNLSCheckbox));

		// NLS file
		BrowseOption nlsFile = new BrowseOption(new StringLabel(NLSMessages.LabelNLSFile), PROPERTY_NLS_LIST,
				CommonMessages.LabelBrowse, NLSMessages.LabelNLSBrowse, new String[] { "*.list", "*.*" }); //$NON-NLS-1$ //$NON-NLS-2$
		nlsFile.setInitialValue(""); //$NON-NLS-1$
		nlsFile.setOptionValidator(new FileOptionValidator(NLSMessages.LabelNLSFile, true, false, true, false));
		nlsFile.setDescription(new XHTMLDescription(NLSMessages.DocumentDescriptionLibNLSListFile));
		// Enables the file option only while useNLS is selected, which is why the checkbox must be
		// built first.
		nlsFile.setEnableCondition(new CheckBoxSelected(useNLS));

		// Wraps both options in one group titled LabelNLS.
		Group grp = new LabelGroup(NLSMessages.LabelNLS, new PageContent[] { useNLS, nlsFile }, 1);
		grp.setDescription(new XHTMLDescription(NLSMessages.DocumentDescriptionLibNLSGroup));
		return grp;
	}

}
