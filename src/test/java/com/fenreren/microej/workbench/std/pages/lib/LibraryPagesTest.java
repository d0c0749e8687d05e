/*
 * Registers the main, libraries, MicroUI, touch, LEDs, buttons, NLS and storyboard pages in a
 * fresh table before each test and builds them into roots. Options are found by property name with
 * ConfigurationPagesExample.find and changed in place; properties() and errors() then store or
 * validate every root into new objects, so each call sees only the current values.
 * PlatformButtonsPage gives the buttons page a name and two buttons to work with.
 */
package com.fenreren.microej.workbench.std.pages.lib;

import static com.fenreren.examples.ConfigurationPagesExample.find;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.Page2.Table;
import com.fenreren.microej.workbench.ext.pages.LibPage;
import com.fenreren.microej.workbench.ext.widget.ComboOption;
import com.fenreren.microej.workbench.std.ext.pages.lib.StoryboardPage;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each library page as the IDE uses it: created, built, edited, then written and validated.
 */
public class LibraryPagesTest {

	static class PlatformButtonsPage extends ButtonsPage {

		@Override
		protected String getCategoryPageName() {
			return "Buttons";
		}

		@Override
		protected Group getCategoryPageGroup() {
			// Two buttons whose properties are prefixed b0. and b1.; the numbers and kinds passed
			// here are what the buttons test reads back.
			return new Group(new PageContent[] {
					buildMicroUIButtonGroup("UP", 2, new int[] { 1, 1, 1 }, Workbench.MICROUI_BUTTON_REPEAT, "b0."),
					buildMicroUIButtonGroup("SELECT", 6, new int[] { 0, 0, 8 }, Workbench.MICROUI_BUTTON_LONG, "b1.") }, 2);
		}
	}

	private List<CategoryPage> pages;

	@BeforeEach
	void createPages() {
		Table.clear();
		new MainPage("");
		new LibPage();
		new MicroUIPage("2.0");
		new TouchPage();
		new LEDsPage(3);
		new PlatformButtonsPage();
		new NLSPage();
		new StoryboardPage();
		this.pages = Table.buildAll();
	}

	@Test
	void storyboardListIsCheckedOnlyWhileTicked() {
		InputOption list = find(this.pages, "ej.storyboard.list");
		list.setValue("missing.list");
		// The list stays disabled and unchecked until the storyboard checkbox is ticked.
		assertFalse(list.isEnabled());
		assertEquals(List.of(), errors());
		find(this.pages, "ej.storyboard.use").setValue("true");
		assertTrue(list.isEnabled());
		assertEquals(List.of("Storyboard list file: missing.list does not exist"), errors());
		// An empty list is accepted even while ticked.
		list.setValue("");
		assertEquals(List.of(), errors());
		assertEquals("true", properties().getProperty("ej.storyboard.use"));
	}

	@Test
	void nlsListAcceptsAnExistingFile(@TempDir Path dir) throws Exception {
		File file = Files.createFile(dir.resolve("messages.list")).toFile();
		find(this.pages, "ej.nls.use").setValue("true");
		find(this.pages, "ej.nls.list").setValue(file.getPath());
		assertEquals(List.of(), errors());
		assertEquals(file.getPath(), properties().getProperty("ej.nls.list"));
	}

	@Test
	void microUICompanionsFollowTheirCheckboxes() {
		find(this.pages, "ej.microui.vendor").setValue("false");
		Properties properties = properties();
		assertEquals("true", properties.getProperty("ej.microui.autostart"));
		assertEquals("false", properties.getProperty("ej.microui.vendor"));
		// Unticking the vendor drops vendor.value, but the URL and the version, the 2.0 passed to
		// MicroUIPage, are still written.
		assertFalse(properties.containsKey("ej.microui.vendor.value"));
		assertEquals("www.vendor.example", properties.getProperty("ej.microui.vendor.url.value"));
		assertEquals("2.0", properties.getProperty("ej.microui.version.value"));
	}

	@Test
	void touchScreenIsTickedByDefault() {
		assertEquals("true", properties().getProperty("com.fenreren.microui.touchscreen.enabled"));
		find(this.pages, "com.fenreren.microui.touchscreen.enabled").setValue("false");
		assertEquals("false", properties().getProperty("com.fenreren.microui.touchscreen.enabled"));
	}

	@Test
	void ledsOfferZeroToTheCount() {
		ComboOption leds = (ComboOption) find(this.pages, "ej.microui.leds");
		// LEDsPage(3) offers every count from 0 to 3 and defaults to the largest.
		assertArrayEquals(new String[] { "0", "1", "2", "3" }, leds.getItems());
		assertEquals("3", properties().getProperty("ej.microui.leds"));
		leds.setValue("1");
		assertEquals("1", properties().getProperty("ej.microui.leds"));
	}

	@Test
	void buttonsWriteTheirEventsAndCheckTheirPeriods() {
		Properties properties = properties();
		assertEquals("1", properties.getProperty("b0.enable"));
		assertEquals("2", properties.getProperty("b0.event1"));
		// For UP, built with 2, event1 is 2 and events 2 and 3 keep 2 in the low 16 bits with 1
		// and 3 above it: 0x00010002 and 0x00030002.
		assertEquals(Integer.toString(0x00010002), properties.getProperty("b0.event2"));
		assertEquals(Integer.toString(0x00030002), properties.getProperty("b0.event3"));
		assertEquals("200", properties.getProperty("b0.time"));
		assertEquals("1", properties.getProperty("b0.type"));
		// SELECT writes -1 for event1 and writes event3 as hex text.
		assertEquals("-1", properties.getProperty("b1.event1"));
		assertEquals("0x00000006", properties.getProperty("b1.event3"));
		assertEquals("500", properties.getProperty("b1.time"));
		assertEquals("2", properties.getProperty("b1.type"));
		find(this.pages, "b1.event3").setValue(Integer.toString(0x00020006));
		find(this.pages, "b0.time").setValue("19");
		find(this.pages, "b1.time").setValue("20");
		// b0 accepts periods from 20 and b1 from 50, both up to 10000, so 19 and 20 each fail
		// once.
		assertEquals(List.of("Period (ms) must be between 20 and 10000", "Period (ms) must be between 50 and 10000"), errors());
		find(this.pages, "b0.time").setValue("10000");
		find(this.pages, "b1.time").setValue("10001");
		// 10000 is still accepted for b0; 10001 fails b1.
		assertEquals(List.of("Period (ms) must be between 50 and 10000"), errors());
	}

	@Test
	void aNegativeLedCountLeavesTheLedsPageOut() {
		// Rebuilds the table without touch, buttons, NLS or storyboard, so the LEDs page is the
		// only one that could sit under MicroUI.
		Table.clear();
		new MainPage("");
		new LibPage();
		new MicroUIPage("2.0");
		new LEDsPage(-1);
		List<CategoryPage> roots = Table.buildAll();
		// A negative count leaves MicroUI, the first child of the first root, with no children.
		assertEquals("MicroUI", roots.get(0).getChildren().get(0).getName());
		assertEquals(List.of(), roots.get(0).getChildren().get(0).getChildren());
	}

	private Properties properties() {
		Properties properties = new Properties();
		// A new Properties on each call, so a value that one store leaves out is not masked by an
		// earlier store.
		this.pages.forEach(page -> page.store(properties));
		return properties;
	}

	private List<String> errors() {
		List<String> errors = new ArrayList<String>();
		this.pages.forEach(page -> page.validate(errors));
		return errors;
	}

}
