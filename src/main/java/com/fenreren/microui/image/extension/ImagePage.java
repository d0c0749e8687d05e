/*
 * Builds the image-generation part of a launch configuration: a group with a checkbox that turns
 * image conversion on and one or two browse fields for list files. The second browse field is
 * added only when a bundled properties file turns it on. Each browse field is enabled only while
 * the checkbox is selected. buildDynamicImagesSupportGroup separately turns integer encoding codes
 * into one group per decoder, each holding a checkbox and four hidden options whose values are
 * function names that the checkbox switches. getContent returns only the conversion group.
 * getParent names MicroUIPage as this page's parent.
 */
package com.fenreren.microui.image.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.OptionChangedListener;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;
import com.fenreren.microej.workbench.std.launch.ext.validator.FileOptionValidator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class ImagePage implements Page, ImageFormat {

	/**
	 * Classpath resource read through this class's own class loader; its "external.resources" key
	 * decides whether the external list option is added.
	 */
	private static final String PROPERTIES_FILE = "imagegen.properties";
	private static final String PROPERTY_EXTERNAL_RESOURCES = "external.resources";

	/**
	 * Persistence key of the conversion checkbox; every browse field built here is enabled only
	 * while this checkbox is selected.
	 */
	private static final String PROPERTY_MicroUISupportImageConvertImage = "ej.microui.imageConverter.useIt";

	private static final String PROPERTY_MicroUISupportImagesFile = "ej.microui.imageConverter.file";
	private static final String PROPERTY_MicroUISupportImagesFileExternal = "ej.microui.imageConverter.file.external";

	/**
	 * Prefix for decoder keys: for PNG the checkbox key is "ej.microui.imageDecoder.png" and its
	 * first hidden key is "ej.microui.imageDecoder.png.initialize".
	 */
	private static final String PROPERTY_MicroUISupportImageDecoderHeader = "ej.microui.imageDecoder.";
	private static final String PROPERTY_MicroUISupportImageDecoderPNG = "png";
	private static final String PROPERTY_MicroUISupportImageDecoderBMPM = "bmpm";

	/**
	 * Appended after a dot to a decoder key to name its four hidden options.
	 */
	public static final String INIT_PROP = "initialize";
	public static final String CHECK_PROP = "check";
	public static final String OPEN_PROP = "open";
	public static final String DRAW_PROP = "draw";

	/**
	 * Appended to a function-name prefix to form a hidden option's value, e.g. PNGIMAGE_METHOD +
	 * INIT_METHOD.
	 */
	public static final String INIT_METHOD = "Initialize";
	public static final String CHECK_METHOD = "Check";
	public static final String OPEN_METHOD = "Open";
	public static final String DRAW_METHOD = "Draw";

	/**
	 * Prefix used in place of the decoder's own prefix while its checkbox is cleared, so each
	 * hidden option still holds a complete name.
	 */
	public static final String NOIMAGE_METHOD = "com_ist_display_image_Image___empty";
	public static final String PNGIMAGE_METHOD = "com_ist_display_image_Image___pngBasic";
	public static final String BMPMIMAGE_METHOD = "com_ist_display_image_Image___bmpmBasic";

	@Override
	public String getName() {
		return MicroUIImageMessages.CategoryImage;
	}

	@Override
	public String getParent() {
		return MicroUIPage.class.getName();
	}

	@Override
	public Expression getVisibility() {
		return null;
	}

	@Override
	public Description getDescription() {
		return null;
	}

	/**
	 * A new group is built on every call; nothing is cached.
	 */
	@Override
	public PageContent getContent() {
		return buildMicroUIImageGroup();
	}

	@Override
	public void finalize(PagesResolver resolver) {

	}

	/**
	 * List order is display order: intro label, checkbox, internal list label and field, then the
	 * external label and field if enabled.
	 */
	public Group buildMicroUIImageGroup() {

		ArrayList<InputOption> groupContents = new ArrayList<InputOption>();

		groupContents.add(new LabelOption(MicroUIImageMessages.LabelPresentation));

		CheckBoxOption crop = new CheckBoxOption(new StringLabel(MicroUIImageMessages.LabelCheckbox),
				PROPERTY_MicroUISupportImageConvertImage);
		// Starts cleared, so both browse fields start disabled.
		crop.setInitialValue(false);
		crop.setDescription(new XHTMLDescription(MicroUIImageMessages.DescriptionCheckbox));
		groupContents.add(crop);

		addListOption(groupContents, crop, MicroUIImageMessages.LabelListInternal, PROPERTY_MicroUISupportImagesFile);

		addExternalResourcesOption(groupContents, crop);

		// Passing an empty array lets toArray allocate one of the right size.
		PageContent[] groupContentsArray = groupContents.toArray(new PageContent[0]);

		Group microUIImageGroup = new LabelGroup(MicroUIImageMessages.LabelGroup, groupContentsArray, 1);
		microUIImageGroup.setDescription(new XHTMLDescription(MicroUIImageMessages.DescriptionGroupImage));

		return microUIImageGroup;
	}

	private void addExternalResourcesOption(ArrayList<InputOption> groupContents, CheckBoxOption crop) {
		/*
		 * the external resources option is available only when the property
		 * "external.resources" is set to "true" in "imagegen.properties".
		 */
		try (InputStream in = ImagePage.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE)) {
			final Properties properties = new Properties();
			// If the resource is absent, getResourceAsStream gives null and load throws, so
			// control jumps to the catch and no option is added.
			properties.load(in);
			// A missing key makes getProperty return null, and trim then throws into the catch;
			// the value is trimmed and lower-cased, so " TRUE " also enables the option.
			String addSourceGenerated = properties.getProperty(PROPERTY_EXTERNAL_RESOURCES).trim().toLowerCase();
			if (addSourceGenerated.equals(Boolean.TRUE.toString())) {
				addListOption(groupContents, crop, MicroUIImageMessages.LabelListExternal,
						PROPERTY_MicroUISupportImagesFileExternal);
			}
		} catch (Exception e) {
			// missing file or property: the external list option is not added
		}

	}

	/**
	 * Shared by the internal and external lists: each call appends a label and a browse field
	 * bound to the given key, so the two differ only in label text and key.
	 */
	private void addListOption(ArrayList<InputOption> groupContent, CheckBoxOption crop, String listLabel,
			String listPersistenceProperty) {
		LabelOption labelList = new LabelOption(listLabel);
		groupContent.add(labelList);

		BrowseOption listInternal = new BrowseOption(new StringLabel(""), listPersistenceProperty,
				MicroUIImageMessages.LabelButtonBrowse, MicroUIImageMessages.LabelBrowse, new String[] { "*.list",
						"*.*" });
		listInternal.setInitialValue("");
		listInternal.setOptionValidator(
				new FileOptionValidator(listLabel, true, false, true, false));
		listInternal.setDescription(new XHTMLDescription(MicroUIImageMessages.DescriptionListFile));
		// Ties this field's enabled state to the conversion checkbox through a CheckBoxSelected
		// expression.
		listInternal.setEnableCondition(new CheckBoxSelected(crop));
		listInternal.emptyFileIsValid(true);
		listInternal.fileMustExist(true);
		groupContent.add(listInternal);
	}

	/**
	 * Returns null for null or empty input, and also when no code is 100 or 9; other codes are
	 * skipped. Groups follow input order and a repeated code yields a repeated group, e.g. {9, 5,
	 * 100} gives the BMPM group, then the PNG group.
	 */
	public Group buildDynamicImagesSupportGroup(int[] imageEncoding) {

		if ((imageEncoding == null) || (imageEncoding.length == 0)) {
			return null;
		}

		ArrayList<Group> groupContents = new ArrayList<Group>();

		// Starts at -1 and pre-increments before the test, so it visits indices 0 to length-1.
		for (int i = -1; ++i < imageEncoding.length;) {
			int image = imageEncoding[i];
			switch (image) {
			case 100: // PNG
				// Passes active as true, so each listed decoder starts selected.
				groupContents.add(buildDynamicImageSupportGroup(MicroUIImageMessages.LabelDecoderPNG,
						new XHTMLDescription(MicroUIImageMessages.DescriptionDecoderPNG),
						PROPERTY_MicroUISupportImageDecoderPNG, true, PNGIMAGE_METHOD));
				break;
			case 9: // BMPM
				groupContents.add(buildDynamicImageSupportGroup(MicroUIImageMessages.LabelDecoderBMPM,
						new XHTMLDescription(MicroUIImageMessages.DescriptionDecoderBMPM),
						PROPERTY_MicroUISupportImageDecoderBMPM, true, BMPMIMAGE_METHOD));
				break;
			}
		}
		if (groupContents.size() > 0) {
			Group[] groupContentsArray = groupContents.toArray(new Group[0]);
			Group dynamicImageGroup = new LabelGroup(MicroUIImageMessages.LabelImageDecoders, groupContentsArray, 1);

			dynamicImageGroup.setDescription(new XHTMLDescription(MicroUIImageMessages.DescriptionImageDecoders));
			return dynamicImageGroup;
		}
		return null;

	}

	/**
	 * The active argument sets both the checkbox's initial state and the hidden options' initial
	 * values, so the two agree before any user change.
	 */
	private Group buildDynamicImageSupportGroup(String label, Description description, String property, boolean active,
			final String methodName) {
		Group dynamicImageGroup;

		final CheckBoxOption use = new CheckBoxOption(new StringLabel(label),
				PROPERTY_MicroUISupportImageDecoderHeader + property);

		// With PNG and active true this option's key is "ej.microui.imageDecoder.png.initialize"
		// and its value "com_ist_display_image_Image___pngBasicInitialize".
		final HiddenOption init = new HiddenOption("", PROPERTY_MicroUISupportImageDecoderHeader + property + '.'
				+ INIT_PROP, (active ? methodName : NOIMAGE_METHOD) + INIT_METHOD);
		final HiddenOption check = new HiddenOption("", PROPERTY_MicroUISupportImageDecoderHeader + property + '.'
				+ CHECK_PROP, (active ? methodName : NOIMAGE_METHOD) + CHECK_METHOD);
		final HiddenOption open = new HiddenOption("", PROPERTY_MicroUISupportImageDecoderHeader + property + '.'
				+ OPEN_PROP, (active ? methodName : NOIMAGE_METHOD) + OPEN_METHOD);
		final HiddenOption draw = new HiddenOption("", PROPERTY_MicroUISupportImageDecoderHeader + property + '.'
				+ DRAW_PROP, (active ? methodName : NOIMAGE_METHOD) + DRAW_METHOD);

		// Rewrites all four values from the checkbox's current state; when cleared, the draw
		// option becomes NOIMAGE_METHOD + "Draw".
		OptionChangedListener changeListener = new OptionChangedListener() {

			@Override
			public void changed() {
				// Shadows the active parameter, which only set the initial state; from here the
				// checkbox alone decides.
				boolean active = use.getSelection();
				init.setOutputValue((active ? methodName : NOIMAGE_METHOD) + INIT_METHOD);
				check.setOutputValue((active ? methodName : NOIMAGE_METHOD) + CHECK_METHOD);
				open.setOutputValue((active ? methodName : NOIMAGE_METHOD) + OPEN_METHOD);
				draw.setOutputValue((active ? methodName : NOIMAGE_METHOD) + DRAW_METHOD);
			}
		};

		use.setInitialValue(active);
		use.setDescription(description);
		use.addOptionChangedListener(changeListener);

		// Checkbox first, then the four hidden options in init, check, open, draw order.
		PageContent[] imageConvPageContent = new PageContent[] { use, init, check, open, draw };
		dynamicImageGroup = new Group(imageConvPageContent, 1);

		return dynamicImageGroup;

	}
}
