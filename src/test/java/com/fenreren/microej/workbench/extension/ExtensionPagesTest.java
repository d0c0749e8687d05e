/*
 * Loads the extension pages through ServiceLoader and checks their content as the IDE would use
 * it: options are found by property name, set, then stored and validated. The properties and
 * errors fields belong to one test and are shared by all its check calls, so errors pile up across
 * checks unless a test clears them.
 */
package com.fenreren.microej.workbench.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.ecom.extension.ECOMPage;
import com.fenreren.erl.extension.ERLPage;
import com.fenreren.examples.ConfigurationPagesExample;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microui.font.extension.FontPage;
import com.fenreren.microui.image.extension.ImagePage;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ServiceLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The library extension pages as the IDE uses them: found, built, edited, then written and
 * validated.
 */
class ExtensionPagesTest {

	private final Properties properties = new Properties();

	private final List<String> errors = new ArrayList<String>();

	@Test
	void serviceFileListsEveryPageAfterItsParent() {
		List<String> names = new ArrayList<String>();
		List<String> classes = new ArrayList<String>();
		// Pages come in service file order; a parent must be the class name of a page already
		// loaded, and a failure names the page.
		for (Page page : ServiceLoader.load(Page.class)) {
			assertTrue(page.getParent() == null || classes.contains(page.getParent()), page.getName());
			names.add(page.getName());
			classes.add(page.getClass().getName());
		}
		// Libraries and MicroUI appear twice, once ahead of Fonts and once ahead of Images.
		assertEquals(List.of("Libraries", "MicroUI", "Fonts", "Libraries", "MicroUI", "Images", "ECOM", "External resources"), names);
	}

	@Test
	void fontListsFollowTheConverterAndNameTheirOwnLabel(@TempDir Path dir) throws Exception {
		File empty = dir.resolve("fonts.list").toFile();
		empty.createNewFile();
		PageContent content = new FontPage().getContent();
		set(content, "ej.microui.fontConverter.file.external", "missing.list");
		// The missing external list is not checked while the converter is unticked.
		check(content);
		assertEquals(List.of(), this.errors);

		set(content, "ej.microui.fontConverter.useIt", "true");
		check(content);
		assertEquals(List.of("External font list file: missing.list does not exist"), this.errors);
		set(content, "ej.microui.fontConverter.file.external", empty.getPath());
		set(content, "ej.microui.fontConverter.file", empty.getPath());
		// Cleared because the list still holds the previous failure; an existing empty file is
		// then accepted for both lists.
		this.errors.clear();
		check(content);
		assertEquals(List.of(), this.errors);
		assertEquals(empty.getPath(), this.properties.getProperty("ej.microui.fontConverter.file"));
	}

	@Test
	void imageDecodersSwitchToTheEmptyEntryPointsWhileUnticked() {
		ImagePage page = new ImagePage();
		PageContent content = page.getContent();
		set(content, "ej.microui.imageConverter.useIt", "true");
		set(content, "ej.microui.imageConverter.file.external", "missing.list");
		check(content);
		assertEquals(List.of("External image list file: missing.list does not exist"), this.errors);

		// For these numbers a group is built; for { 7 } the method returns null, as the last
		// assert shows.
		Group decoders = page.buildDynamicImagesSupportGroup(new int[] { 100, 9 });
		set(decoders, "ej.microui.imageDecoder.png", "false");
		check(decoders);
		// With png unticked its draw entry point switches to the empty one, while the bmpm decoder
		// keeps its basic open.
		assertEquals("com_ist_display_image_Image___emptyDraw", this.properties.getProperty("ej.microui.imageDecoder.png.draw"));
		assertEquals("com_ist_display_image_Image___bmpmBasicOpen", this.properties.getProperty("ej.microui.imageDecoder.bmpm.open"));
		set(decoders, "ej.microui.imageDecoder.png", "true");
		check(decoders);
		assertEquals("com_ist_display_image_Image___pngBasicInitialize", this.properties.getProperty("ej.microui.imageDecoder.png.initialize"));
		assertNull(page.buildDynamicImagesSupportGroup(new int[] { 7 }));
	}

	@Test
	void ecomWritesTickedValuesAndChecksTheEnabledPumpSize() {
		PageContent content = new ECOMPage().getContent();
		set(content, "ej.ecom.vendor", "false");
		set(content, "com.fenreren.ecom.eventpump.size", "0");
		check(content);
		// An unticked vendor leaves out vendor.value, while the URL and version values are still
		// written.
		assertNull(this.properties.getProperty("ej.ecom.vendor.value"));
		assertEquals("www.vendor.example", this.properties.getProperty("ej.ecom.vendor.url.value"));
		assertEquals("1.1", this.properties.getProperty("ej.ecom.version.value"));
		assertEquals(List.of(), this.errors);

		set(content, "com.fenreren.ecom.eventpump.enabled", "true");
		check(content);
		// The pump size 0 is only validated once the pump is enabled; the list was empty, so it
		// holds just this error.
		assertEquals(List.of("Number of events: invalid value \"0\""), this.errors);
	}

	@Test
	void erlFolderMayBeEmptyOrNewButNotAFile(@TempDir Path dir) throws Exception {
		File file = dir.resolve("file").toFile();
		file.createNewFile();
		PageContent content = new ERLPage().getContent();
		check(content);
		set(content, "ej.externalResources.output.dir", dir.resolve("new").toString());
		// Both the default value and a folder that does not exist yet pass, since errors is still
		// empty here.
		check(content);
		assertEquals(List.of(), this.errors);
		set(content, "ej.externalResources.output.dir", file.getPath());
		check(content);
		assertEquals(List.of("Output folder: " + file.getPath() + " is not a folder"), this.errors);
	}

	@Test
	void browseFieldRulesApplyWhereTheValidatorFindsNoFault() {
		// List is the name the messages below use.
		BrowseOption option = new BrowseOption(new StringLabel(""), "f", "Browse", "List", null);
		// With the default flags the empty value passes.
		check(option);
		// Flags changed after construction take effect at the next validate.
		option.emptyFileIsValid(false);
		option.fileMustExist(true);
		check(option);
		option.setValue("missing.list");
		check(option);
		// One error from each of the last two checks: the empty path, then the missing file.
		assertEquals(List.of("List: a path is required", "List: missing.list does not exist"), this.errors);
	}

	private void check(PageContent content) {
		content.store(this.properties);
		content.validate(this.errors);
	}

	private static void set(PageContent content, String property, String value) {
		InputOption option = ConfigurationPagesExample.find(content, property);
		// A wrong property name fails here with its name instead of a null pointer on the next
		// line.
		assertNotNull(option, property);
		option.setValue(value);
	}

}
