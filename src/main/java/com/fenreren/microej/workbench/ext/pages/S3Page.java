package com.fenreren.microej.workbench.ext.pages;

import com.fenreren.microej.workbench.ext.CommonMessages;
import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;

/**
 * The simulator page: whether the simulator behaves as the board does.
 */
public class S3Page extends Page2 {

	/** Null until the page's group is built. */
	private CheckBoxOption boardCompliant;

	public S3Page() {
		super(null);
	}

	/**
	 * @return the simulator's "board compliant" checkbox, or null when there is no simulator page
	 *         or its group is not built yet.
	 */
	public static CheckBoxOption getBoardCompliant() {
		S3Page page = Table.get(S3Page.class);
		return page == null ? null : page.boardCompliant;
	}

	@Override
	protected String getCategoryPageName() {
		return CommonMessages.CategoryS3;
	}

	@Override
	protected Group getCategoryPageGroup() {
		this.boardCompliant = new CheckBoxOption(new StringLabel(CommonMessages.LabelBoardCompliant), "s3.board.compliant");
		return new Group(new PageContent[] { this.boardCompliant }, 1);
	}

}
