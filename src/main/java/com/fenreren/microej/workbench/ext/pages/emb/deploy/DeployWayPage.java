package com.fenreren.microej.workbench.ext.pages.emb.deploy;

import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.std.launch.ext.Group;

/**
 * A way of deploying the built application on the device: the script the IDE runs, with the
 * options of its group. The IDE offers the ways that are visible.
 */
public abstract class DeployWayPage extends Page2 {

	private final boolean isDefaultWay;

	/**
	 * @param isDefaultWay
	 *            whether the IDE chooses this way unless the user picks another.
	 */
	protected DeployWayPage(boolean isDefaultWay) {
		super(null);
		this.isDefaultWay = isDefaultWay;
	}

	protected abstract Group getDeployGroup();

	/**
	 * @return the name of the Ant script that deploys this way.
	 */
	protected abstract String getScriptName();

	@Override
	protected Group getCategoryPageGroup() {
		return getDeployGroup();
	}

	public boolean isDefaultWay() {
		return this.isDefaultWay;
	}

	/**
	 * @return whether the IDE offers this way.
	 */
	public boolean isOffered() {
		return isVisible();
	}

	public String getScript() {
		return getScriptName();
	}

}
