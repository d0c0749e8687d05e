/*
 * Builds the MicroUI library category: four checkboxes, all checked at first, for the autostart,
 * vendor URL, vendor and version properties, plus hidden options that carry the values of the last
 * three. Construction forces the parent library page's group to be empty, and getCategoryPageGroup
 * stores each built group in the public microUI field.
 */
package com.fenreren.microej.workbench.std.pages.lib;

import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.ext.pages.LibPage;
import com.fenreren.microej.workbench.ext.tools.Tools;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.pages.MicroUIMessages;

public class MicroUIPage extends Page2 {

	public Group microUI;
	
	protected String version;
	
	public MicroUIPage(String version) {
	  super(LibPage.class);
	  this.version = version;
	  Table.get(LibPage.class).forceEmptyGroup();
  }
	
	@Override
  protected Group getCategoryPageGroup() {
		this.microUI = newMicroUIGroup();
	  return this.microUI;
  }
	
	@Override
  protected String getCategoryPageName() {
	  return MicroUIMessages.CategoryMicroUI;
  }

	/**
	 * getCategoryPageGroup builds through this method, so a subclass that overrides it replaces
	 * the whole group.
	 */
	public Group newMicroUIGroup() {
		return buildMicroUIPropertiesGroup();
	}

	public Group buildMicroUIPropertiesGroup() {
		CheckBoxOption autoStart = new CheckBoxOption(new StringLabel(MicroUIMessages.LabelPropEjMicroUIAutostart), "ej.microui.autostart");
		CheckBoxOption url = new CheckBoxOption(new StringLabel(MicroUIMessages.LabelPropEjMicroUIVendorURL+" ("+"www.vendor.example"+")"), "ej.microui.vendor.url");
		CheckBoxOption vendor = new CheckBoxOption(new StringLabel(MicroUIMessages.LabelPropEjMicroUIVendor+" ("+"VendorCo"+")"), "ej.microui.vendor");
		// The local name shadows the field, hence this.version for the string shown in the label.
		CheckBoxOption version = new CheckBoxOption(new StringLabel(MicroUIMessages.LabelPropEjMicroUIVersion+" ("+this.version+")"), "ej.microui.version");

		autoStart.setInitialValue(true);
		url.setInitialValue(true);
		vendor.setInitialValue(true);
		version.setInitialValue(true);

		autoStart.setDescription(new XHTMLDescription(MicroUIMessages.DocumentDescriptionESRMicroUIPropertiesAutoStart));
		url.setDescription(new XHTMLDescription(MicroUIMessages.DocumentDescriptionESRMicroUIPropertiesVendorURL));
		vendor.setDescription(new XHTMLDescription(MicroUIMessages.DocumentDescriptionESRMicroUIPropertiesVendor));
		version.setDescription(new XHTMLDescription(MicroUIMessages.DocumentDescriptionESRMicroUIPropertiesVersion));

		// Each hidden option is built from its checkbox and the same string its label shows;
		// autostart has none.
		HiddenOption urlOpt = Tools.buildCheckBoxExtendedOption(url, "www.vendor.example");
		HiddenOption vendorOpt = Tools.buildCheckBoxExtendedOption(vendor, "VendorCo");
		HiddenOption versionOpt = Tools.buildCheckBoxExtendedOption(version, this.version);
		
		// The four visible checkboxes come first, then the three hidden options, in one column.
		return new LabelGroup(MicroUIMessages.LabelMicroUIProperties, new PageContent[] {autoStart, url,vendor,version, urlOpt, vendorOpt, versionOpt}, 1);
	}
	
}
