package com.fenreren.microej.workbench.std.ext.pages.lib;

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

/**
 * <code>StoryboardPage</code> implements a second page (after {@link LibPage}) for handling
 * the Storyboard configuration. 
 */
public class StoryboardPage extends Page2 {

	/** property which indicates whether a storyboard is used with the application */
	public static final String PROPERTY_STORYBOARD_USE = "ej.storyboard.use"; //$NON-NLS-1$

	/** property which indicates the list of storyboard files used by the application */
	public static final String PROPERTY_STORYBOARD_LIST = "ej.storyboard.list"; //$NON-NLS-1$
	
	/**
	 * Create the storyboard description page.
	 * 
	 */
	public StoryboardPage() {
		// Passing LibPage.class ties this page to LibPage, which it follows as the second page.
		super(LibPage.class);

		// force lib page to have empty group (the page is needed by the 'Storyboard Page' though)
		Table.get(LibPage.class).forceEmptyGroup();
	}

	/**
	 * Builds the single group shown on this page: the storyboard use checkbox followed by the list
	 * file option it enables.
	 */
	@Override
	protected Group getCategoryPageGroup() {
		
		// --- Use Storyboard Option
		
		CheckBoxOption useStoryboard = new CheckBoxOption(
				new StringLabel(StoryboardMessages.LabelSupportStoryboard),
				PROPERTY_STORYBOARD_USE);
		// Unchecked by default, so with the enable condition below the file option starts
		// disabled.
		useStoryboard.setInitialValue(false);
		useStoryboard.setDescription(new XHTMLDescription(StoryboardMessages.DocumentDescriptionStoryboardCheckbox));

		// --- Storyboard File Option
		
		BrowseOption storyb = new BrowseOption(
				new StringLabel(StoryboardMessages.LabelSupportStoryboardFile),
				PROPERTY_STORYBOARD_LIST,
				CommonMessages.LabelBrowse,
				StoryboardMessages.LabelSupportStoryboardBrowse,
				new String[] {"*.list"}); //$NON-NLS-1$
		// The path starts empty, and the browse dialog offers only *.list files.
		storyb.setInitialValue("");
		storyb.setOptionValidator(new FileOptionValidator(StoryboardMessages.LabelSupportStoryboardFile, true, false, true, false));
		storyb.setDescription(new XHTMLDescription(StoryboardMessages.DocumentDescriptionStoryboardFile));
		// The file option is enabled only while the use checkbox is selected.
		storyb.setEnableCondition(new CheckBoxSelected(useStoryboard));
		
		// -- Create Storyboard Group
		
		Group grp = new LabelGroup(StoryboardMessages.LabelSupportStoryboard, new PageContent[] {useStoryboard,storyb}, 1);
		grp.setDescription(new XHTMLDescription(StoryboardMessages.DocumentDescriptionStoryboardGroup));

		// -- Return the new group
		
		return grp;
	}

	@Override
	protected String getCategoryPageName() {
		return StoryboardMessages.CategoryStoryboard;
	}
}
