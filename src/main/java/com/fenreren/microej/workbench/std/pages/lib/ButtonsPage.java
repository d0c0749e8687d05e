/*
 * Builds the button settings under the MicroUI category, where each call to
 * buildMicroUIButtonGroup yields a two-column labeled group for one button, with every property
 * key starting with the given prefix. Generic types, below GENERIC_BUTTON_TYPES_COUNT, get press,
 * release and possibly repeat or long event combos from buildGroupMicroUIButtonEventSupport, plus
 * a hidden type property. Other types are passed to addSpecificButton, which adds nothing unless
 * overridden.
 */
package com.fenreren.microej.workbench.std.pages.lib;

import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.ext.validator.IntIntervalOptionValidator;
import com.fenreren.microej.workbench.ext.widget.ComboOption;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.pages.MicroUIMessages;

import java.util.ArrayList;

import org.eclipse.osgi.util.NLS;

public abstract class ButtonsPage extends Page2 {

	public ButtonsPage() {
	  super(MicroUIPage.class);
  }

	@Override
  protected void finalizeCategoryPage(CategoryPage page) {
		page.setDescription(new XHTMLDescription(MicroUIMessages.DocumentDescriptionESRMicroUICategoryButtons));
  }

	/**
	 * defaultItems must hold as many entries as the type reads: index 0 for press, 1 for release,
	 * 2 for repeat or long. Every group gets a hidden enable property set to 1, and for generic
	 * types the prefix "btn." gives btn.event1 for press, btn.event2 for release, btn.event3 and
	 * btn.time for repeat or long, and btn.type.
	 */
	public LabelGroup buildMicroUIButtonGroup(String button, int buttonId, int[] defaultItems, int type, String propPrefix) {
		// event kinds: 0 = press, 1 = release, 2 = long, 3 = repeat
		int buttonPressEvent = BSP.buildSystemButtonEvent(0, buttonId);
		int buttonReleaseEvent = BSP.buildSystemButtonEvent(1, buttonId);
		ArrayList list = new ArrayList();
		list.add(new HiddenOption("", propPrefix+"enable", "1"));
		if (type<Workbench.GENERIC_BUTTON_TYPES_COUNT) {
			// A release-only button (type 4) skips the press combo and a press-only one (type 3)
			// skips the release combo, while classic, repeat and long types get both.
			if (type!=Workbench.MICROUI_BUTTON_RELEASEONLY) {
				LabelOption press = new LabelOption(MicroUIMessages.LabelButtonPress);
				list.add(press);
				list.add(buildGroupMicroUIButtonEventSupport(defaultItems[0], press, String.valueOf(buttonPressEvent), propPrefix+"event1"));
				
			}
			if (type!=Workbench.MICROUI_BUTTON_PRESSONLY) {
				LabelOption release = new LabelOption(MicroUIMessages.LabelButtonRelease);
				list.add(release);
				list.add(buildGroupMicroUIButtonEventSupport(defaultItems[1], release, String.valueOf(buttonReleaseEvent), propPrefix+"event2"));
			}
			if (type==Workbench.MICROUI_BUTTON_REPEAT) {
				int buttonRepeatEvent = BSP.buildSystemButtonEvent(3, buttonId);
				LabelOption buttonLabel = new LabelOption(MicroUIMessages.LabelButtonRepeat);
				LabelOption periodLabel = new LabelOption(MicroUIMessages.LabelButtonPeriod);
				ComboOption comboEvent3 = buildGroupMicroUIButtonEventSupport(defaultItems[2], buttonLabel, String.valueOf(buttonRepeatEvent), propPrefix+"event3");
				TextFieldOption textPeriod = new TextFieldOption(periodLabel, propPrefix+"time");
				// The repeat period starts at 200 and must lie between 20 and 10000, and the
				// description is bound with the same bounds.
				textPeriod.setInitialValue("200");
				textPeriod.setOptionValidator(new IntIntervalOptionValidator(MicroUIMessages.LabelButtonPeriod, 20, 10000));
				textPeriod.setDescription(new XHTMLDescription(NLS.bind(MicroUIMessages.DocumentDescriptionESRMicroUIGroupButtonPeriod, new Object[] { "20", "10000"})));
				
				list.add(buttonLabel);
				list.add(comboEvent3);
				list.add(periodLabel);
				list.add(textPeriod);
			} else if (type==Workbench.MICROUI_BUTTON_LONG) {
				int buttonLongEvent = BSP.buildSystemButtonEvent(2, buttonId);
				LabelOption buttonLabel = new LabelOption(MicroUIMessages.LabelButtonLong);
				LabelOption periodLabel = new LabelOption(MicroUIMessages.LabelButtonPeriod);
				ComboOption comboEvent3 = buildGroupMicroUIButtonEventSupport(defaultItems[2], buttonLabel, String.valueOf(buttonLongEvent), propPrefix+"event3");
				TextFieldOption textPeriod = new TextFieldOption(periodLabel, propPrefix+"time");
				// A long press uses the same layout as the repeat branch, but with default 500 and
				// lower bound 50.
				textPeriod.setInitialValue("500");
				textPeriod.setOptionValidator(new IntIntervalOptionValidator(MicroUIMessages.LabelButtonPeriod, 50, 10000));
				textPeriod.setDescription(new XHTMLDescription(NLS.bind(MicroUIMessages.DocumentDescriptionESRMicroUIGroupButtonPeriod, new Object[] { "50", "10000"})));
				list.add(buttonLabel);
				list.add(comboEvent3);
				list.add(periodLabel);
				list.add(textPeriod);
			} else {
				// Four empty labels fill the two rows that the repeat or long branch would use in
				// the two-column group.
				list.add(new LabelOption(""));
				list.add(new LabelOption(""));
				list.add(new LabelOption(""));
				list.add(new LabelOption(""));
			}
			list.add(new HiddenOption("", propPrefix+"type", Integer.toString(type)));
		} else {
			// Specific types add their own options to list, and no type property is added here for
			// them.
			addSpecificButton(buttonId, defaultItems, type, propPrefix, list);
		}
		LabelGroup grp = new LabelGroup(button, (PageContent[])list.toArray(new PageContent[0]), 2);
		return grp;
	}

	/**
	 * Adds the options of a button whose type is not one of the generic types.
	 */
	protected void addSpecificButton(int buttonId, int[] defaultItems, int type, String propPrefix, ArrayList list) {
	}

	/**
	 * Items and values are parallel arrays of 24 entries. Entry 0 is no event with value -1, and
	 * entry 1 is the button's own event, labeled with the kind label's text and valued with
	 * buttonValue. Entries 2 to 23 map the bracketed names in order to 0x00000000 through
	 * 0x00000015, so [ESC] gives 0 and [NEXT] gives 0x15. A new name needs a value at the same
	 * position.
	 */
	public ComboOption buildGroupMicroUIButtonEventSupport(int defaultItem, LabelOption buttonType, String buttonValue, String prop) {
		String[] items = new String[] {
				MicroUIMessages.LabelButtonNoEvent,
				MicroUIMessages.LabelButton+" "+buttonType.label.getText(),
				"[ESC]",
				"[BACK]",
				"[UP]",
				"[DOWN]",
				"[LEFT]",
				"[RIGHT]",
				"[SELECT]",
				"[CANCEL]",
				"[HELP]",
				"[MENU]",
				"[EXIT]",
				"[START]",
				"[STOP]",
				"[PAUSE]",
				"[RESUME]",
				"[COPY]",
				"[CUT]",
				"[PASTE]",
				"[CLOCKWISE]",
				"[ANTICLOCKWISE]",
				"[PREVIOUS]",
				"[NEXT]",
		};
		String[] values = new String[] {
				"-1",
				buttonValue,
				"0x00000000",
				"0x00000001",
				"0x00000002",
				"0x00000003",
				"0x00000004",
				"0x00000005",
				"0x00000006",
				"0x00000007",
				"0x00000008",
				"0x00000009",
				"0x0000000a",
				"0x0000000b",
				"0x0000000c",
				"0x0000000d",
				"0x0000000e",
				"0x0000000f",
				"0x00000010",
				"0x00000011",
				"0x00000012",
				"0x00000013",
				"0x00000014",
				"0x00000015",
		};
		ComboOption combo = new ComboOption(buttonType, prop, items, values);
		combo.setInitialValue(defaultItem);
		return combo;
	}

}
