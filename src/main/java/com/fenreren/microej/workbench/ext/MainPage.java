package com.fenreren.microej.workbench.ext;

import com.fenreren.microej.workbench.std.launch.ext.Group;

/**
 * The main page of a platform's configuration. The last one created is kept in {@link #MainPage}.
 */
public class MainPage extends Page2 {

	public static MainPage MainPage;

	private final String propertyHeader;

	/**
	 * Whether the launch is for the device (else for the simulator). This and the next two are the
	 * launch's choices: the IDE sets them, the conditions of {@link Page2} read them.
	 */
	public boolean device;

	/** Whether the launch runs the application (else it only builds it). */
	public boolean run;

	/** Whether the device VM runs with its console. */
	public boolean console;

	/**
	 * @param propertyHeader
	 *            the prefix of the platform's property keys, possibly empty.
	 */
	public MainPage(String propertyHeader) {
		super(null);
		this.propertyHeader = propertyHeader;
		MainPage = this;
	}

	public String getPropertyHeader() {
		return this.propertyHeader;
	}

	@Override
	protected String getCategoryPageName() {
		return CommonMessages.CategoryMain;
	}

	@Override
	protected Group getCategoryPageGroup() {
		return null;
	}

}
