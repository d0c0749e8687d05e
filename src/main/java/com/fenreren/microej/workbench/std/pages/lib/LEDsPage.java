/*
 * Offers a combo for the number of LEDs in the MicroUI configuration, from zero up to the count
 * given at construction.
 */
package com.fenreren.microej.workbench.std.pages.lib;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.ext.widget.ComboOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.pages.MicroUIMessages;

import org.eclipse.osgi.util.NLS;

public class LEDsPage extends Page2 {

	/**
	 * Fixed at construction and read each time the group is built.
	 */
	public final int nbLeds;

	public LEDsPage(int nbLeds) {
		super(MicroUIPage.class);
		this.nbLeds = nbLeds;
	}

	@Override
  protected String getCategoryPageName() {
	  return MicroUIMessages.CategoryLEDs;
  }

	@Override
	protected Group getCategoryPageGroup() {
		String propertyHeader = MainPage.MainPage.getPropertyHeader();
		// A negative count yields no group at all.
		if (nbLeds<0) return null;
		// The combo lists every count from 0 to nbLeds. With nbLeds 3 it lists 0, 1, 2 and 3, its
		// initial value is 3, and the description is bound with 2 and 3.
		String[] leds = new String[nbLeds+1];
		int i=-1; while (++i<=nbLeds) {
			leds[i] = Integer.toString(i);
		}
		ComboOption combo = new ComboOption(new StringLabel(MicroUIMessages.LabelNumberOfLeds), propertyHeader+"ej.microui.leds", leds);
		combo.setInitialValue(nbLeds);
		combo.setDescription(new XHTMLDescription(NLS.bind(MicroUIMessages.DocumentDescriptionESRMicroUISimpleIOLedsNumber, new Object[] { Integer.toString(nbLeds-1), Integer.toString(nbLeds)})));
		return new LabelGroup(MicroUIMessages.GroupLEDs, new PageContent[] {combo} , 1);
	}
	
}
