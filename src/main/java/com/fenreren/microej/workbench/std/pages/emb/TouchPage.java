/*
 * Builds the touch category of the peripherals settings, with an automatic-calibration checkbox
 * and, when calibrations exist, one seven-field group per calibration. A subclass calls
 * buildCalibrationsGroup, which calls buildCalibrationGroup for each index, which asks the
 * subclass for each group label and default value. finalizeCategoryPage then ties the stored group
 * to the library touch page's enable checkbox, so that page's group must be built first.
 */
package com.fenreren.microej.workbench.std.pages.emb;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.ext.pages.emb.PeripheralsPage;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;
import com.fenreren.microej.workbench.std.pages.MicroUIMessages;

import java.util.ArrayList;

import org.eclipse.osgi.util.NLS;

public abstract class TouchPage extends Page2 {


	/**
	 * Set only by buildCalibrationsGroup with a nonzero count; while it is null,
	 * finalizeCategoryPage adds no enable condition.
	 */
	Group calibration;

	public TouchPage() {
		super(PeripheralsPage.class);
	}

	@Override
  protected String getCategoryPageName() {
	  return MicroUIMessages.CategoryTouch;
  }
	
	@Override
	protected void finalizeCategoryPage(CategoryPage page) {
		if (calibration!=null) {
			com.fenreren.microej.workbench.std.pages.lib.TouchPage touch = Table.get(com.fenreren.microej.workbench.std.pages.lib.TouchPage.class);
			if (touch!=null) {
				CheckBoxOption enable = touch.enableTouch;
				// The whole calibration group stays enabled only while the library page's
				// enable-touch box is selected, and enableTouch is null until that page's
				// getCategoryPageGroup has run.
				if (enable!=null) calibration.setEnableCondition(new CheckBoxSelected(enable));
			}
		}
	}


	protected Group buildCalibrationsGroup(int nbCalibrations) {
		CheckBoxOption opt = new CheckBoxOption(new StringLabel(MicroUIMessages.LabelAutomaticTouchCalibration), "com.fenreren.microui.touchscreen.automatic.calibration");
		opt.setInitialValue(true);
		opt.setDescription(new XHTMLDescription(MicroUIMessages.DescriptionAutomaticManualTouchCalibration));
		// With no calibrations only the checkbox is shown and calibration stays null, so no link
		// to the touch checkbox is made.
		if (nbCalibrations==0) {
			return new LabelGroup(MicroUIMessages.GroupAutomaticTouchCalibration, new PageContent[] {opt}, 1);
		}
		PageContent[] data = new PageContent[nbCalibrations];
		int i=-1; while (++i<nbCalibrations) {
			Group calibrationData = buildCalibrationGroup(i);
			data[i] = calibrationData;
		}
		// One calibration takes a single column and more are placed two per row, so three
		// calibrations fill two rows.
		Group calibrations = new Group(data, nbCalibrations==1?1:2);
		// The data groups are editable only while automatic calibration is checked, which it is at
		// first.
		calibrations.setEnableCondition(new CheckBoxSelected(opt));
		calibration = new LabelGroup(MicroUIMessages.GroupAutomaticTouchCalibration, new PageContent[] {opt, calibrations}, 1);
		return calibration;
	}


	protected Group buildCalibrationGroup(int calibrationIndex) {
		// For calibration 0 the keys are the header plus
		// "com.fenreren.microui.touchscreen.calibration.data.0.", followed by 0 to 6.
		String prop = MainPage.MainPage.getPropertyHeader()+"com.fenreren.microui.touchscreen.calibration.data."+calibrationIndex+".";
		ArrayList<InputOption> list = new ArrayList<InputOption>();
		// Seven label and text field pairs in a two-column group give one row per data value, 0 to
		// 6.
		int i=-1; while (++i<7) {
			LabelOption label = new LabelOption(NLS.bind(MicroUIMessages.LabelAutomaticTouchCalibrationData, " "+i));
			TextFieldOption text = new TextFieldOption(label, prop+i);
			text.setInitialValue(""+getCalibrationDataDefaultValue(calibrationIndex, i));
			list.add(label);
			list.add(text);
		}
		LabelGroup grp = new LabelGroup(getCalibrationDataLabel(calibrationIndex), list.toArray(new PageContent[0]), 2);
		grp.setDescription(new XHTMLDescription(MicroUIMessages.DescriptionAutomaticTouchCalibration));
		return grp;
	}	

	
	/**
	 * Subclasses that build calibration groups must override this and
	 * getCalibrationDataDefaultValue, because the base versions throw.
	 */
	protected String getCalibrationDataLabel(int calibrationIndex) {
		throw new RuntimeException();
	}

	
	protected int getCalibrationDataDefaultValue(int calibrationIndex, int dataIndex) {
		throw new RuntimeException();
	}

	
}
