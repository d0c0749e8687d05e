/*
 * Tests of the static page table and of how options behave. Constructing a page registers it in
 * Table, and Table.buildAll turns the registered pages into root CategoryPage trees, with a later
 * pass that calls finalizeCategoryPage once every group exists. A group's enable condition decides
 * what store writes and what validate checks, and validators turn a field's text into an error
 * message or null. Table is static state shared by all tests, so each test starts from clearTable.
 */
package com.fenreren.microej.workbench.ext;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.fenreren.microej.workbench.ext.Page2.Table;
import com.fenreren.microej.workbench.ext.pages.LibPage;
import com.fenreren.microej.workbench.ext.validator.FileOptionValidator;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;
import com.fenreren.microej.workbench.std.launch.ext.validator.IntOptionValidator;
import com.fenreren.microej.workbench.std.pages.lib.MicroUIPage;
import com.fenreren.microej.workbench.std.pages.lib.TouchPage;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the pages rest on: the page table and its two passes, enable conditions, hidden
 * options and the validators.
 */
class PageFrameworkTest {

	@BeforeEach
	void clearTable() {
		// Without this, pages registered by an earlier test would stay in the table and show up in
		// the next buildAll.
		Table.clear();
	}

	@Test
	void pagesWithoutOptionsShowOnlyWhenForced() {
		new MainPage("");
		new LibPage();
		// With only these two pages registered, the test expects no roots at all.
		assertEquals(List.of(), Table.buildAll());
		// Forcing the empty group makes Libraries appear as the single root.
		Table.get(LibPage.class).forceEmptyGroup();
		List<CategoryPage> roots = Table.buildAll();
		assertEquals(1, roots.size());
		assertEquals("Libraries", roots.get(0).getName());
	}

	@Test
	void finalizeSeesTheGroupsOfPagesCreatedLater() {
		// A one-element array lets the anonymous page hand back what it read, since it can only
		// capture a final local.
		CheckBoxOption[] seen = new CheckBoxOption[1];
		Page2 first = new Page2(null) {
			@Override
			protected String getCategoryPageName() {
				return "first";
			}

			@Override
			protected Group getCategoryPageGroup() {
				return new Group(new PageContent[0], 1);
			}

			@Override
			protected void finalizeCategoryPage(CategoryPage page) {
				// TouchPage is constructed after this page, so a non-null value here shows that
				// finalize runs after the later page has built its group.
				seen[0] = Table.get(TouchPage.class).enableTouch;
			}
		};
		new MainPage("");
		new LibPage();
		new MicroUIPage("2.0");
		new TouchPage();
		List<CategoryPage> roots = Table.buildAll();
		assertNotNull(seen[0]);
		assertSame(first, Table.get(Page2.class));
		// The second root holds the Touch page two levels down, under its first child.
		assertEquals("Touch", roots.get(1).getChildren().get(0).getChildren().get(0).getName());
	}

	@Test
	void aDisabledGroupDisablesItsOptions() {
		CheckBoxOption use = new CheckBoxOption(new StringLabel("use"), "use");
		TextFieldOption size = new TextFieldOption(new StringLabel("size"), "size");
		// "x" is not a number, so it fails the int validator, but only once its group is enabled.
		size.setInitialValue("x");
		size.setOptionValidator(new IntOptionValidator("size"));
		HiddenOption hidden = new HiddenOption("", "hidden", "1");
		Group inner = new Group(new PageContent[] { size, hidden }, 1);
		inner.setEnableCondition(new CheckBoxSelected(use));
		Group group = new Group(new PageContent[] { use, inner }, 1);

		Properties properties = new Properties();
		List<String> errors = new ArrayList<String>();
		// With use unticked the inner group is disabled: size is still written as "x", hidden is
		// left out and nothing is reported.
		group.store(properties);
		group.validate(errors);
		assertEquals("x", properties.getProperty("size"));
		assertNull(properties.getProperty("hidden"));
		assertEquals(List.of(), errors);

		// Ticking use enables the inner group, so hidden is written and size is validated; the
		// list was empty before, so it holds just this one error.
		use.setValue("true");
		group.store(properties);
		group.validate(errors);
		assertEquals("1", properties.getProperty("hidden"));
		assertEquals(List.of("size: invalid value \"x\""), errors);
	}

	@Test
	void intValidatorReadsHexAndReportsRejections() {
		TextFieldOption option = new TextFieldOption(new StringLabel("n"), "n");
		// In the override, a thrown NumberFormatException becomes the generic invalid-value
		// message, a returned string is used as is, and null means valid.
		IntOptionValidator positive = new IntOptionValidator("n") {
			@Override
			protected String validate(long value) {
				if (value < 1) {
					throw new NumberFormatException();
				}
				return value > 0x10 ? "too big" : null;
			}
		};
		// The spaces are trimmed and 0x10 is read as hex 16, which is not above 0x10, so there is
		// no error.
		option.setValue(" 0x10 ");
		assertNull(positive.getErrorMessage(option));
		option.setValue("17");
		assertEquals("too big", positive.getErrorMessage(option));
		// 0 is below 1, so the override throws and the message quotes the raw text.
		option.setValue("0");
		assertEquals("n: invalid value \"0\"", positive.getErrorMessage(option));
	}

	@Test
	void fileValidatorChecksEmptinessExistenceAndKind(@TempDir Path dir) throws Exception {
		File file = dir.resolve("a.list").toFile();
		file.createNewFile();
		TextFieldOption option = new TextFieldOption(new StringLabel("f"), "f");
		// As the asserts show, this one accepts an empty value but needs an existing file; the
		// other needs a path to a folder, which may not exist yet.
		FileOptionValidator listFile = new FileOptionValidator("f", true, false, true, false);
		FileOptionValidator requiredNewFolder = new FileOptionValidator("d", false, true, false, true);

		option.setValue("");
		assertNull(listFile.getErrorMessage(option));
		// The message prefix comes from the validator's name, d, not from the option's property f.
		assertEquals("d: a path is required", requiredNewFolder.getErrorMessage(option));
		option.setValue(dir.resolve("none").toString());
		assertEquals("f: " + dir.resolve("none") + " does not exist", listFile.getErrorMessage(option));
		assertNull(requiredNewFolder.getErrorMessage(option));
		option.setValue(file.getPath());
		assertNull(listFile.getErrorMessage(option));
		assertEquals("d: " + file.getPath() + " is not a folder", requiredNewFolder.getErrorMessage(option));
		option.setValue(dir.toString());
		assertEquals("f: " + dir + " is not a file", listFile.getErrorMessage(option));
		assertNull(requiredNewFolder.getErrorMessage(option));
	}

}
