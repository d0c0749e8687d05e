package com.fenreren.microui.font.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.BrowseOption;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;
import com.fenreren.microej.workbench.std.launch.ext.validator.FileOptionValidator;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

/**
 * 
 * Font page to implement to add a Font List generation property
 * 
 */
public class FontPage implements Page {
	/**
	 * Properties file read from the classpath
	 */
	private static final String PROPERTIES_FILE = "fontgen.properties"; //$NON-NLS-1$

	/**
	 * Declaration of the boolean property using the Checkbox type. This
	 * property is used to indicate the activation of the automatic font
	 * conversion.
	 */
	public static final String PROPERTY_MicroUISupportFontConvertFont = "ej.microui.fontConverter.useIt"; //$NON-NLS-1$

	/**
	 * Key in the properties file telling whether the external font list
	 * option is offered.
	 */
	private static final String PROPERTY_EXTERNAL_RESOURCES = "external.resources"; //$NON-NLS-1$

	/**
	 * Declaration of the property to use to specify the path to a
	 * ".list" file.
	 */
	public static final String PROPERTY_MicroUISupportFontsFile = "ej.microui.fontConverter.file"; //$NON-NLS-1$

	/**
	 * Declaration of the property to use to specify the path to an
	 * external ".list" file.
	 */
	private static final String PROPERTY_MicroUISupportFontsFileExternal = "ej.microui.fontConverter.file.external"; //$NON-NLS-1$
	
	/** 
	 * Platform directory
	 */
	public static final String PROPERTY_MicroUISupportFontsPlatform = "ej.microui.fontConverter.platform"; //$NON-NLS-1$

	public FontPage() {
		super();
	}


	@Override
	public PageContent getContent() {
		// The page content is rebuilt on every call, so the external-list setting is read from the
		// properties file each time.
		return buildMicroUIFontGroup();
	}

	/**
	 * Workbench callback to get the page name.
	 */
	@Override
	public String getName() {
		return MicroUIFontMessages.CategoryFont;
	}

	/**
	 * Workbench callback to get the parent page name.
	 */
	@Override
	public String getParent() {
		// The parent is given by MicroUIPage's class name, not by its display name "MicroUI".
		return MicroUIPage.class.getName();
	}

	@Override
	public Expression getVisibility() {
		// Visible by default
		return null;
	}

	@Override
	public void finalize(PagesResolver resolver) {
		// Nothing to be done at finalize
	}

	@Override
	public Description getDescription() {
		// No page description
		return null;
	}
	
	/**
	 * Build Graphic User Interface to activate the List of Fonts generation
	 * 
	 * @return The Font Group
	 */
	public Group buildMicroUIFontGroup() {
		// Options appear in the order they are added: the presentation label, the checkbox, the
		// internal list, and then the external list when it is enabled.
		ArrayList<InputOption> fontOptions = new ArrayList<InputOption>();
		// presentation label
		fontOptions.add(new LabelOption(MicroUIFontMessages.LabelPresentation));

		// generate Font list
		CheckBoxOption genFontCheckbox = new CheckBoxOption(
				new StringLabel(MicroUIFontMessages.LabelCheckbox),
				PROPERTY_MicroUISupportFontConvertFont);
		// The checkbox starts unchecked, so every list field starts disabled.
		genFontCheckbox.setInitialValue(false);
		genFontCheckbox.setDescription(new XHTMLDescription(
				MicroUIFontMessages.DescriptionCheckbox));
		fontOptions.add(genFontCheckbox);

		// internal list
		addListOption(fontOptions, genFontCheckbox, MicroUIFontMessages.LabelListInternal, PROPERTY_MicroUISupportFontsFile);

		// External font (optional)
		addExternalResourcesOption(fontOptions, genFontCheckbox);

		PageContent[] fontOptionsArray = 
			fontOptions.toArray(new PageContent[0]);
		Group fontGroup = 
			new LabelGroup(MicroUIFontMessages.LabelGroup, fontOptionsArray, 1);
		fontGroup.setDescription(new XHTMLDescription(
				MicroUIFontMessages.DescriptionGroupFont));

		return fontGroup;
	}

	/**
	 * Add the external resources option list if the properties file indicates the usage
	 * @param fontOptions in which to add the new option
	 * @param genFontCheckbox the GUI checkbox allowing the generation of fonts resources list 
	 */
	private void addExternalResourcesOption(ArrayList<InputOption> fontOptions,
			CheckBoxOption genFontCheckbox ) {
		
		// get if external resources list are used
		try (InputStream in = FontPage.class.getClassLoader().getResourceAsStream(FontPage.PROPERTIES_FILE)) {
			Properties propertiesContents = new Properties();			
			// If fontgen.properties is not on the classpath, the stream is null and load throws.
			// If the key is missing, getProperty returns null and trim throws. Both cases land in
			// the catch below, so the external list is simply not offered.
			propertiesContents.load(in);
			// Surrounding whitespace and letter case are ignored: " TRUE " enables the external
			// list, while "yes" or "1" do not.
			if ( propertiesContents.getProperty(FontPage.PROPERTY_EXTERNAL_RESOURCES).trim()
					.toLowerCase().equals(Boolean.TRUE.toString())) {
				// add the external list
				addListOption(fontOptions, genFontCheckbox, MicroUIFontMessages.LabelListExternal, PROPERTY_MicroUISupportFontsFileExternal);
			}
		} catch ( Exception e ) {
			// do nothing: external resources not available or error at install
		}
		

	}


	private void addListOption(
			ArrayList<InputOption> fontOptions,
			CheckBoxOption genFontCheckbox,
			String labelListExternal, 
			String listProperty) {

		// The caller's label is shown above the browse field; the browse field's own label is
		// blank.
		fontOptions.add(new LabelOption(labelListExternal));

		// The browse dialog offers the "*.list" filter first, with "*.*" as a fallback.
		BrowseOption fileFont = new BrowseOption(
				new StringLabel(""), listProperty, 
				MicroUIFontMessages.LabelButtonBrowse, 
				MicroUIFontMessages.LabelBrowse, new String[]{"*.list","*.*"});
		fileFont.setInitialValue("");
		fileFont.setOptionValidator(new FileOptionValidator(labelListExternal, true,
				false, true, false));
		
		fileFont.setDescription(new XHTMLDescription(
			MicroUIFontMessages.DescriptionListFile));
		// A list field can only be edited while the font conversion checkbox is selected.
		fileFont.setEnableCondition(new CheckBoxSelected(genFontCheckbox));
		
		// list may be empty -> ignored
		fileFont.emptyFileIsValid(true);
		// A path must point to an existing file, although that file may be empty.
		fileFont.fileMustExist(true);		
		fontOptions.add(fileFont);

	}

}
