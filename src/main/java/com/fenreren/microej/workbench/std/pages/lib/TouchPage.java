/*
 * Adds a touch category under MicroUI with one checkbox, checked at first, that sets the touch
 * screen enabled property.
 */
package com.fenreren.microej.workbench.std.pages.lib;

import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.pages.MicroUIMessages;

public class TouchPage extends Page2 {

	/**
	 * Null until getCategoryPageGroup runs, and each call replaces it with a new checkbox. The
	 * peripherals touch page reads it to keep its calibration group enabled only while this box is
	 * selected.
	 */
	public CheckBoxOption enableTouch;

		public TouchPage() {
		super(MicroUIPage.class);
	}

	@Override
  protected String getCategoryPageName() {
	  return MicroUIMessages.CategoryTouch;
  }

	@Override
  protected Group getCategoryPageGroup() {
		CheckBoxOption opt = new CheckBoxOption(new StringLabel(MicroUIMessages.LabelEmbedTouchScreen), "com.fenreren.microui.touchscreen.enabled");		
		opt.setInitialValue(true);
		opt.setDescription(new XHTMLDescription(MicroUIMessages.DescriptionTouchScreen));
		this.enableTouch = opt;
		return new LabelGroup(MicroUIMessages.GroupEnableTouchScreen, new PageContent[] {opt}, 1);
  }
	
}
