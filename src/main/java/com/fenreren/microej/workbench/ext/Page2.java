package com.fenreren.microej.workbench.ext;

import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A page of a platform's configuration. Each page registers itself in the {@link Table} when
 * created and names its parent page by class; the table then builds the tree of category pages.
 */
public abstract class Page2 {

	/** The launch builds the application without running it. */
	protected static final Expression build = () -> !MainPage.MainPage.run;

	/** The launch builds the application for the device without running it. */
	protected static final Expression embBuild = () -> MainPage.MainPage.device && !MainPage.MainPage.run;

	/** The launch runs the application on the device. */
	protected static final Expression embRun = () -> MainPage.MainPage.device && MainPage.MainPage.run;

	/** The application is for the device VM. */
	protected static final Expression onVM = () -> MainPage.MainPage.device;

	/** The application is for the device VM with its console. */
	protected static final Expression onVMCSL = () -> MainPage.MainPage.device && MainPage.MainPage.console;

	/** Whether the IDE runs on Linux, for the default serial port names. */
	protected static final boolean OnLinux = System.getProperty("os.name").startsWith("Linux");

	private final Class<? extends Page2> parentPageClass;

	private boolean emptyGroup;

	/**
	 * @param parentPageClass
	 *            the class of the parent page, or null for a top page.
	 */
	protected Page2(Class<? extends Page2> parentPageClass) {
		this.parentPageClass = parentPageClass;
		Table.PAGES.add(this);
	}

	protected abstract String getCategoryPageName();

	/**
	 * @return the options of the page, or null when the page has none to show: such a page is left
	 *         out of the tree, unless {@link #forceEmptyGroup()} keeps it.
	 */
	protected abstract Group getCategoryPageGroup();

	/**
	 * Called once every category page is built, so a page may use the options of another.
	 */
	protected void finalizeCategoryPage(CategoryPage page) {
	}

	/**
	 * @return the condition for showing the category page, or null to show it always.
	 */
	protected Expression getCategoryPageVisibilityExpression() {
		return null;
	}

	protected boolean isVisible() {
		return true;
	}

	/**
	 * @return a group with no options, showing description.
	 */
	protected Group buildDefaultGroup(String description) {
		Group group = new Group(new PageContent[0], 1);
		group.setDescription(new XHTMLDescription(description));
		return group;
	}

	/**
	 * Keeps the page, with no options, as the parent of its sub pages.
	 */
	public void forceEmptyGroup() {
		this.emptyGroup = true;
	}

	/**
	 * The pages created so far.
	 */
	public static final class Table {

		static final List<Page2> PAGES = new ArrayList<Page2>();

		private Table() {
		}

		/**
		 * @return the first page created of this class or of a subclass, or null.
		 */
		public static <T> T get(Class<T> pageClass) {
			for (Page2 page : PAGES) {
				if (pageClass.isInstance(page)) {
					return pageClass.cast(page);
				}
			}
			return null;
		}

		/**
		 * Builds the category pages in two passes: every group first, then every
		 * finalizeCategoryPage.
		 *
		 * @return the top category pages, their sub pages linked to them.
		 */
		public static List<CategoryPage> buildAll() {
			Map<Page2, CategoryPage> built = new LinkedHashMap<Page2, CategoryPage>();
			for (Page2 page : PAGES) {
				Group group = page.emptyGroup ? new Group(new PageContent[0], 1) : page.getCategoryPageGroup();
				if (group != null) {
					Expression visibility = page.getCategoryPageVisibilityExpression();
					built.put(page, new CategoryPage(page.getCategoryPageName(), group,
							() -> page.isVisible() && (visibility == null || visibility.evaluate())));
				}
			}
			List<CategoryPage> roots = new ArrayList<CategoryPage>();
			for (Map.Entry<Page2, CategoryPage> entry : built.entrySet()) {
				Class<? extends Page2> parentClass = entry.getKey().parentPageClass;
				if (parentClass == null) {
					roots.add(entry.getValue());
				} else if (built.containsKey(get(parentClass))) {
					built.get(get(parentClass)).getChildren().add(entry.getValue());
				}
			}
			for (Map.Entry<Page2, CategoryPage> entry : built.entrySet()) {
				entry.getKey().finalizeCategoryPage(entry.getValue());
			}
			return roots;
		}

		/**
		 * Forgets every page, before a new configuration is created.
		 */
		public static void clear() {
			PAGES.clear();
		}

	}

}
