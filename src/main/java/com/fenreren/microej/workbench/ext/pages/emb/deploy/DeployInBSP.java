package com.fenreren.microej.workbench.ext.pages.emb.deploy;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.pages.emb.EmbMessages;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.BooleanConstant;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

import java.io.InputStream;
import java.util.Properties;

/**
 * Specific {@link DeployWayPage} to support deployment in the BSP.
 * The page is only visible when enabled by the "deploy.bsp.available" property
 * of the "/deployInBSP.properties" resource.
 */
public class DeployInBSP extends DeployWayPage {

	// This flag reflects whether deployInBSP feature is enabled using the
	// properties resource
	private final boolean deployBspAvailable = getDeployBSPAvailable();

	public DeployInBSP(final boolean isDefaultWay) {
		// The field initializer runs only after super(isDefaultWay) returns, so a call to
		// isVisible() made from the superclass constructor still sees deployBspAvailable as false.
		super(isDefaultWay);
	}

	@Override
	protected Group getDeployGroup() {
		// This way contributes an empty deployment group with no page content.
		return new Group(new PageContent[0], 1);
	}

	@Override
	protected String getScriptName() {
		return "deployInBSP.xml";
	}

	@Override
	protected String getCategoryPageName() {
		return EmbMessages.DeployBSPPageLabel;
	}

	@Override
	protected void finalizeCategoryPage(CategoryPage page) {
		page.setDescription(new XHTMLDescription(EmbMessages.DeployBSPPageDescription));
	}

	/**
	 * Override the computation of category visibility so that the category
	 * page is never displayed
	 */
	@Override
	protected Expression getCategoryPageVisibilityExpression() {
		// The category page stays hidden even when the feature is available.
		return BooleanConstant.valueOf(false);
	}

	/**
	 * Override the {@link #isVisible()} method in order to ensure that page
	 * will only be displayed when the feature is available
	 */
	@Override
	protected boolean isVisible() {
		if (super.isVisible()) {
			if (this.deployBspAvailable) {
				// Both Super and feature have same result so show the page
				return true;
			}
		}
		// Option is rejected
		return false;
	}

	/**
	 * This method reads the &quot;/deployInBSP.properties&quot; resource
	 * visible from the class of the main page and computes a boolean from
	 * its &quot;deploy.bsp.available&quot; property
	 * 
	 * @return <code>true</code> if feature is available and should be rendered,
	 *         <code>false</code> elsewhere
	 */
	private boolean getDeployBSPAvailable() {
		try (InputStream in = MainPage.MainPage.getClass().getResourceAsStream("/deployInBSP.properties")) {
			final Properties properties = new Properties();
			properties.load(in);
			// An absent property makes getProperty return null and the trim() call throws, which
			// also yields false. The match ignores surrounding spaces but not case, so " true "
			// enables the feature while "TRUE" does not.
			return properties.getProperty("deploy.bsp.available").trim().equals("true");
		} catch (Exception e) {
			// Missing or unreadable resource or property: feature is disabled
		}
		return false;
	}

}
