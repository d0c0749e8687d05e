/*
 * Builds an ECOM launch-configuration page that sits under the font library page and shows two
 * labelled groups. The first group has three check boxes, all ticked by default, for the vendor
 * URL, vendor and version properties. Each check box is paired with a hidden option that outputs
 * the shown value under "<property>.value", but only while its check box is selected. The second
 * group has an event pump check box and a numeric event count field. The count field is enabled
 * only while that check box is ticked, defaults to 5 and rejects values below 1. All labels and
 * descriptions come from ECOMMessages.
 */
package com.fenreren.ecom.extension;

import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Description;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;
import com.fenreren.microej.workbench.std.launch.ext.validator.IntOptionValidator;
import com.fenreren.microui.font.extension.LibPage;

public class ECOMPage implements Page { 

	public static final String VALUE_ECOM_EJECOMVENDORURL = "www.vendor.example";
	public static final String VALUE_ECOM_EJECOMVENDOR = "ExampleVendor";
	public static final String PROPERTY_ECOM_EJECOMVENDORURL = "ej.ecom.vendor.url";
	public static final String PROPERTY_ECOM_EJECOMVENDOR = "ej.ecom.vendor";
	public static final String PROPERTY_ECOM_EJECOMVERSION = "ej.ecom.version";

	public static final String PROPERTY_ECOM_EVENT_PUMP_ENABLED = "com.fenreren.ecom.eventpump.enabled";
	public static final String PROPERTY_ECOM_EVENT_PUMP_SIZE = "com.fenreren.ecom.eventpump.size";

	/**
	 * These are the lower bound checked by the count validator and the text shown at start, which
	 * is "5".
	 */
	protected static final long MIN_NUMBER_OF_EVENTS = 1;
	protected static final long DEFAULT_NUMBER_OF_EVENTS = 5;

	/**
	 * This is read each time the properties group is built. It appears both in the version label
	 * and as the hidden option's output value, so changing it changes both.
	 */
	protected String version = "1.1";

	@Override
	public String getParent() {
		return LibPage.class.getName();	
	}

	@Override
	public String getName() {
		return ECOMMessages.CategoryECOM;
	}

	@Override
	public PageContent getContent() {
		PageContent[] contents = new PageContent[2];
		// The array order sets which group is at index 0 and which is at index 1.
		contents[0] = buildECOMPropertiesGroup();
		contents[1] = buildEventPumpGroup();
		return new Group(contents, 1);
	}
	

	@Override
	public Description getDescription() {
		return null;
	}

	public Group buildECOMPropertiesGroup() {
		CheckBoxOption vendorURLoption = new CheckBoxOption(new StringLabel(
				ECOMMessages.LabelPropEjEcomVendorURL +
				" (" +
				ECOMPage.VALUE_ECOM_EJECOMVENDORURL +
				")"),
				ECOMPage.PROPERTY_ECOM_EJECOMVENDORURL);

		CheckBoxOption vendorOption = new CheckBoxOption(new StringLabel(
				ECOMMessages.LabelPropEjEcomVendor +
				" (" +
				ECOMPage.VALUE_ECOM_EJECOMVENDOR +
				")"), ECOMPage.PROPERTY_ECOM_EJECOMVENDOR);

		CheckBoxOption versionOption = new CheckBoxOption(new StringLabel(
				ECOMMessages.LabelPropEjEcomVersion +
				" (" +
				this.version +
				")"), ECOMPage.PROPERTY_ECOM_EJECOMVERSION);

		// Because all three start ticked, their hidden ".value" options are enabled by default
		// too.
		vendorURLoption.setInitialValue(true);
		vendorOption.setInitialValue(true);
		versionOption.setInitialValue(true);

		vendorURLoption.setDescription(new XHTMLDescription(ECOMMessages.DocumentDescriptionESRECOMPropertiesVendorURL));
		vendorOption.setDescription(new XHTMLDescription(ECOMMessages.DocumentDescriptionESRECOMPropertiesVendor));
		versionOption.setDescription(new XHTMLDescription(ECOMMessages.DocumentDescriptionESRECOMPropertiesVersion));

		HiddenOption protocolVendorURLOption = buildCheckBoxExtendedOption(vendorURLoption,ECOMPage.VALUE_ECOM_EJECOMVENDORURL);
		HiddenOption protocolVendorOption = buildCheckBoxExtendedOption(vendorOption,ECOMPage.VALUE_ECOM_EJECOMVENDOR);
		HiddenOption protocolVersionOption = buildCheckBoxExtendedOption(versionOption,this.version);


		// The visible check boxes come first, then the hidden options, in the same property order.
		return new LabelGroup(ECOMMessages.LabelEcomProperties,new PageContent[]{vendorURLoption,vendorOption,versionOption,protocolVendorURLOption,protocolVendorOption,protocolVersionOption},1);
	}

	public Group buildEventPumpGroup() {
		// Event Pump
		CheckBoxOption enableEventPump = new CheckBoxOption(new StringLabel(ECOMMessages.LabelEnableEventPump), ECOMPage.PROPERTY_ECOM_EVENT_PUMP_ENABLED);
		enableEventPump.setDescription(new XHTMLDescription(ECOMMessages.DocumentDescriptionEnableEventPump));

		// Number of events
		TextFieldOption numberOfEvents = new TextFieldOption(new StringLabel(ECOMMessages.LabelNumberOfEvents), ECOMPage.PROPERTY_ECOM_EVENT_PUMP_SIZE);
		numberOfEvents.setOptionValidator(new IntOptionValidator(ECOMMessages.LabelNumberOfEvents) {

			@Override
			protected String validate(long someVal) {
				if (someVal < ECOMPage.MIN_NUMBER_OF_EVENTS) {
					throw new NumberFormatException();
				}
				return null;
			}
		});
		numberOfEvents.setInitialValue(String.valueOf(ECOMPage.DEFAULT_NUMBER_OF_EVENTS));
		numberOfEvents.setDescription(new XHTMLDescription(ECOMMessages.DocumentDescriptionNumberOfEventPump));
		// Unticking the pump check box disables the count field, but its value stays as it is.
		numberOfEvents.setEnableCondition(new CheckBoxSelected(enableEventPump));

		return new LabelGroup(ECOMMessages.LabelEcomEventPump, new PageContent[] { enableEventPump, numberOfEvents }, 1);
	}

	// Hidden option emitting "<property>.value" only while the given check box is selected
	private static HiddenOption buildCheckBoxExtendedOption(CheckBoxOption parent, String value) {

		// The output property is derived from the parent, so renaming the check box property also
		// renames the hidden one.
		String property = parent.getOutputProperty() + ".value";

		// The label is empty because the option is hidden.
		HiddenOption extendedOption = new HiddenOption("", property, value);

		extendedOption.setEnableCondition(new CheckBoxSelected(parent));

		return extendedOption;
	}

	@Override
	public void finalize(PagesResolver resolver) {

	}

	@Override
	public Expression getVisibility() {
		return null;
	}
}
