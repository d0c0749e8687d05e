/*
 * Builds the Board category of a launch configuration: the UART link between board and PC, and the
 * proxy connection type (UART or socket). It also offers a startup delay, an AOT compiler switch,
 * dynamic SOAR memory and proxy-thread settings. Callers assemble sections through the build
 * methods. buildPcBoardUartConnectionGroup fills the fields uartID, uartPinRx, uartPinTx,
 * baudrate, proxy and pcBaudrate, which later listeners, finalizeCategoryPage and getUARTID read,
 * so those see null until that builder has run. Listeners swap the pin lists when the UART ID
 * changes and mirror one baud rate combo into the other while that other is disabled.
 */
package com.fenreren.microej.workbench.ext.pages;

import com.fenreren.microej.workbench.ext.CommonMessages;
import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.Page2;
import com.fenreren.microej.workbench.ext.pages.emb.EmbMessages;
import com.fenreren.microej.workbench.ext.validator.IntIntervalOptionValidator;
import com.fenreren.microej.workbench.ext.validator.IntOptionValidator;
import com.fenreren.microej.workbench.ext.widget.ComboOption;
import com.fenreren.microej.workbench.ext.widget.HiddenOptionForSize;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.CheckBoxOption;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.OptionChangedListener;
import com.fenreren.microej.workbench.std.launch.ext.OptionValidator;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.BinaryExpression;
import com.fenreren.microej.workbench.std.launch.ext.expr.CheckBoxSelected;
import com.fenreren.microej.workbench.std.launch.ext.expr.ComboMatchingIndexes;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;

import org.eclipse.osgi.util.NLS;

/**
 * Board configuration page: the connection between the board and the PC,
 * and miscellaneous board options.
 */
public class BoardPage extends Page2{

	// PC Board configuration
	public ComboOption uartID;

	/**
	 * Receive-pin combo, created only when pin tables are passed to the UART builder; the UART ID
	 * listener does nothing while this or uartPinTx is null.
	 */
	public ComboOption uartPinRx;

	public ComboOption uartPinTx;

	/**
	 * Return the board uart ID
	 * @return the board uart ID
	 */	
	public static ComboOption getUARTID() {
		// Handles a missing page; the result is also null when the page exists but its UART
		// connection group was never built.
		BoardPage page = Table.get(BoardPage.class);
		return (page != null) ? page.uartID : null;
	}
	
	/**
	 * Board-side baud rate combo; its selection index is copied into pcBaudrate while pcBaudrate
	 * is disabled, and pcBaudrate's listener copies back the other way.
	 */
	public ComboOption baudrate;

	/**
	 * Proxy-at-startup checkbox; buildPCConnectionGroup makes the connection type combo and both
	 * PC transport groups depend on it being selected.
	 */
	public CheckBoxOption proxy;

	/**
	 * PC-side baud rate combo, built from the same value array as baudrate by
	 * buildPcBoardUartConnectionGroup, so equal indexes mean equal rates.
	 */
	public ComboOption pcBaudrate;
	
	public BoardPage() {
		super(null);
	}
	
	@Override
	protected Group getCategoryPageGroup() {
		return buildDefaultGroup(CommonMessages.DescriptionBoard);
	}

	@Override
	protected String getCategoryPageName() {
		return CommonMessages.CategoryBoard;
	}

	@Override
	protected Expression getCategoryPageVisibilityExpression() {
		return null;
	}

	@Override
	protected void finalizeCategoryPage(CategoryPage page) {
		// The UART ID combo only exists once the UART builder ran, and the condition is added only
		// if S3Page supplies its checkbox; the combo is then enabled when embBuild holds or that
		// checkbox is selected.
		if (uartID != null) {
			CheckBoxOption boardCompliant = S3Page.getBoardCompliant();
			if (boardCompliant != null) {
				Expression noS3 = new CheckBoxSelected(boardCompliant);
				uartID.setEnableCondition(new BinaryExpression(BinaryExpression.OR, embBuild, noS3));
			}
		}		
	}
	
	
	/**
	 * Create the startup delay group
	 */
	public Group buildStartupDelayGroup() {

		// add checkbox to enable/disable startup delay
		CheckBoxOption useStartupDelay = new CheckBoxOption(new StringLabel(EmbMessages.LabelBoardUseStartupDelay), "mjvm.startup.delay.use");
		// Off by default, which keeps the delay field below disabled until the user ticks it.
		useStartupDelay.setInitialValue(false);
		useStartupDelay.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionBoardUseStartupDelay));

		// add text field to enter the startup delay
		TextFieldOption wait = new TextFieldOption(new StringLabel(EmbMessages.LabelBoardStartupDelay), "mjvm.startup.delay");
		wait.setOptionValidator(new IntIntervalOptionValidator(EmbMessages.LabelBoardStartupDelay, 0, true));
		// Text value in the same string form the text field stores; it is the value seen once the
		// checkbox is enabled.
		wait.setInitialValue("1000");
		wait.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionBoardStartupDelay));
		// only possible to set startup delay time if checkbox is selected
		wait.setEnableCondition(new CheckBoxSelected(useStartupDelay));

		// create the group
		Group grp = new LabelGroup(EmbMessages.LabelGroupBoardStartupDelay, new PageContent[] { useStartupDelay, wait }, 1);
		grp.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionGroupBoardStartupDelay));

		return grp;
	}
	
	public Group buildAdvancedSOAROptionsGroup(boolean enableAOTAtStartup) {
		// The options come from buildAdvancedSOAROptions so callers that want them inside their
		// own group can take the raw array instead.
		PageContent[] options = buildAdvancedSOAROptions(enableAOTAtStartup);
		Group grp = new LabelGroup(EmbMessages.LabelGroupBoardAdvancedSOAROptions, options, 1);
		return grp;
	}
	
	public PageContent[] buildAdvancedSOAROptions(boolean enableAOTAtStartup) {
		
		CheckBoxOption enableAOTCompiler = new CheckBoxOption(new StringLabel(EmbMessages.LabelBoardEnableAOTCompiler), "soar.aot.compiler");
		// The caller decides whether AOT compilation starts checked.
		enableAOTCompiler.setInitialValue(enableAOTAtStartup);
		enableAOTCompiler.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionBoardEnableAOTCompiler));

		return new PageContent[] {enableAOTCompiler};
	}
	
	/**
	 * Creates the group of the dynamic SOAR
	 * 
	 * @return the group
	 */
	protected Group buildDynamicSoarGroup() {

		// Address
		TextFieldOption address = new TextFieldOption(new StringLabel(EmbMessages.LabelBoardDynamicSoarAddress)
				, MainPage.MainPage.getPropertyHeader() + "soar.dyn.address");
		// Unlike the startup delay keys, both dynamic SOAR keys carry the main page's property
		// header prefix.
		address.setOptionValidator(new IntOptionValidator(
				EmbMessages.LabelBoardDynamicSoarAddress, false));

		// Size
		TextFieldOption size = new TextFieldOption(new StringLabel(EmbMessages.LabelBoardDynamicSoarSize)
				, MainPage.MainPage.getPropertyHeader() + "soar.dyn.size.text");
		// Hidden size property
		HiddenOption realSizeVal = new HiddenOptionForSize(MainPage.MainPage.getPropertyHeader() + "soar.dyn.size", size);

		// create the group
		Group grp = new LabelGroup(EmbMessages.LabelGroupDynamicSoar, new PageContent[] { address, size, realSizeVal }, 1);
		// The hidden size option has no label of its own but is placed in the group next to the
		// visible field it was constructed with.
		return grp;
	}

	public Group buildPcBoardUartConnectionGroup(String[] usartIdValues, int defaultUsartID,
			String[] baudrateValues,
			int defaultBaudrateID ) {
		// No pin tables and no socket: no pin combos are created and the proxy type combo offers
		// only the UART entry.
		return buildPcBoardUartConnectionGroup(usartIdValues, defaultUsartID, null, null, baudrateValues, defaultBaudrateID, false);
	}

	public Group buildPcBoardUartConnectionGroup(String[] usartIdValues, int defaultUsartID,
			String [][][] usartPINs,
			int [] defaultUsartPINs,
			String[] baudrateValues,
			int defaultBaudrateID,
			boolean socketAvailable) {

		// Built before the PC group, so baudrate exists before pcBaudrate; each baud rate listener
		// checks the other field for null, so neither order fails.
		Group board = buildBoardConnectionGroup(usartIdValues, defaultUsartID, usartPINs, defaultUsartPINs, baudrateValues, defaultBaudrateID);
		// The board side and the PC side are enabled by different inherited conditions, so either
		// group can be greyed out alone.
		board.setEnableCondition(build);

		Group proxy = buildPCConnectionGroup(baudrateValues, defaultBaudrateID, socketAvailable);
		proxy.setEnableCondition(embRun);

		// ... add both groups
		return new Group(new PageContent[] { board, proxy }, 1);
	}


	protected Group newDebugGroup() {
		// Options for the Java proxy thread

		// Period
		TextFieldOption period = new TextFieldOption(new StringLabel(EmbMessages.LabelProxyThreadPeriod), "console.proxythread.period");
		// Period, running time and timeout are entered as text, checked by interval validators and
		// stored as strings.
		period.setInitialValue("500");
		period.setOptionValidator(new IntIntervalOptionValidator(EmbMessages.LabelProxyThreadPeriod, 0, true));
		period.setDescription(new XHTMLDescription(EmbMessages.DescriptionThreadPeriod));

		// Max running time
		TextFieldOption maxTime = new TextFieldOption(new StringLabel(EmbMessages.LabelProxyThreadMaxRunninTime), "console.proxythread.max.running.time");
		maxTime.setInitialValue("50");
		maxTime.setOptionValidator(new IntIntervalOptionValidator(EmbMessages.LabelProxyThreadMaxRunninTime, 0, true));
		maxTime.setDescription(new XHTMLDescription(EmbMessages.DescriptionThreadMaxRunningTime));

		// No logs timeout
		TextFieldOption noActivityTimeout = new TextFieldOption(new StringLabel(EmbMessages.LabelLogsNoActivity) , "console.logs.no.activity");
		noActivityTimeout.setOptionValidator(new IntIntervalOptionValidator(EmbMessages.LabelLogsNoActivity, 0, true));
		noActivityTimeout.setInitialValue("10");
		noActivityTimeout.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionLogsNoActivity));

		// Wait proxy option
		CheckBoxOption waitProxy = new CheckBoxOption(new StringLabel(EmbMessages.LabelProxyThreadWaitProxy) , "console.proxythread.wait.proxy");
		waitProxy.setInitialValue(true);
		waitProxy.setDescription(new XHTMLDescription(EmbMessages.DescriptionProxyThreadWaitProxy));

		// MicroJvm configuration group
		Group group = new LabelGroup(EmbMessages.GroupMicroJvmConfiguration, new PageContent[] {
				period, maxTime, noActivityTimeout, waitProxy
		}, 1);
		group.setDescription(new XHTMLDescription(EmbMessages.DescriptionMicroJvmGroup));

		// One condition on the group governs all four proxy-thread options at once.
		group.setEnableCondition(onVMCSL);

		return group;
	}


	/**
	 * Produces the stored value for each combo entry as its index in text form, so a pin choice is
	 * saved as a position, not a pin name. Example: three items give {"0","1","2"}; an empty array
	 * gives an empty result.
	 */
	private String[] getArrayIndexRealValues(Object[] array) {
		String[] result = new String[array.length];
		int resultLength = result.length;
		// The pre-decrement makes the first pass use length minus one, so for length 3 the loop
		// fills indexes 2, 1, 0 and stops before -1.
		for (int i = resultLength; --i >= 0;) {
			result[i] = String.valueOf(i);
		}
		return result;
	}
	
	/**
	 * Creates the group used for the PCBoard UART connection configuration.
	 * 
	 * @param usartIdValues The available selection of UART ID.
	 * @param defaultUsartID The default UART ID.
	 * @param baudrateValues The available selection of Baudrates.
	 * @param defaultBaudrateID The default Baudrate.
	 * @return the group
	 */
	private Group buildBoardConnectionGroup(String[] usartIdValues, int defaultUsartID,
			final String [][][] usartPINs, int [] defaultUsartPINs,
			String[] baudrateValues, int defaultBaudrateID) {
		// Prefix applied to the UART ID and pin keys only; the baud rate key below is stored
		// without it.
		String propertyHeader = MainPage.MainPage.getPropertyHeader();

		// UART ID (ex com4 or S1 or FT232...)
		uartID = new ComboOption(new StringLabel(EmbMessages.LabelPcBoardComUartId) ,
				propertyHeader + "pcboardconnection.usart.id",
				usartIdValues);
		uartID.setInitialValue(defaultUsartID);
		uartID.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardUartID));
		// On a UART ID change, reloads both pin combos from usartPINs[selected UART][0] for
		// receive and [1] for transmit. It resets each combo to its first pin, so any earlier pin
		// choice is dropped.
		uartID.addOptionChangedListener(new OptionChangedListener() {

			public void changed() {
				// Also covers the case where no pin tables were passed: the pin combos then stay
				// null, so usartPINs is never read here.
				if ((uartPinRx == null) || (uartPinTx == null)) {
					return;
				}
				int uartIDIndex = uartID.combo.getSelectionIndex();
				/*
				 * Update the rx pin list.
				 */
				String[] itemsRx = usartPINs[uartIDIndex][0];
				uartPinRx.combo.setItems(itemsRx);
				// The real values are rebuilt with the new list so stored indexes match its
				// length.
				uartPinRx.matchingRealValues = getArrayIndexRealValues(itemsRx);
				uartPinRx.combo.select(0);
				/*
				 * Update the tx pin list.
				 */
				String[] itemsTx = usartPINs[uartIDIndex][1];
				uartPinTx.combo.setItems(itemsTx);
				uartPinTx.matchingRealValues = getArrayIndexRealValues(itemsTx);
				uartPinTx.combo.select(0);
			}

		});
		
		if (usartPINs != null) {
			// The first pin lists come from the default UART's entry so they agree with the
			// initially selected UART ID.
			String[] items   = usartPINs[defaultUsartID][0];

			// UART Receive PIN
			uartPinRx = new ComboOption(
					new StringLabel(EmbMessages.LabelPcBoardComUartPinRx) ,
					propertyHeader + "pcboardconnection.usart.pin.rx",
					items,
					getArrayIndexRealValues(items));
			if (defaultUsartPINs != null) {
				// Index 0 of the default pin array is the receive pin and index 1 the transmit
				// pin, matching the inner table order.
				uartPinRx.setInitialValue(defaultUsartPINs[0]);
			}
			uartPinRx.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardUartPinRx));
			uartPinRx.setEnableCondition(onVM);

			items    = usartPINs[defaultUsartID][1];

			// UART Transmit PIN
			uartPinTx = new ComboOption(
					new StringLabel(EmbMessages.LabelPcBoardComUartPinTx) ,
					propertyHeader + "pcboardconnection.usart.pin.tx",
					items,
					getArrayIndexRealValues(items));
			if (defaultUsartPINs != null) {
				uartPinTx.setInitialValue(defaultUsartPINs[1]);
			}
			uartPinTx.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardUartPinTx));
			uartPinTx.setEnableCondition(onVM);
		}

		// UART ID Baudrate
		baudrate = new ComboOption(new StringLabel(EmbMessages.LabelPcBoardComUartBaudrate) , "pcboardconnection.usart.baudrate", baudrateValues);
		baudrate.setInitialValue(defaultBaudrateID);
		baudrate.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardUartBaudrate));
		baudrate.setEnableCondition(onVM);
		// Copies the board rate into the PC combo only while pcBaudrate is disabled, so a
		// greyed-out PC combo shows the board's rate rather than a stale one.
		baudrate.addOptionChangedListener(new OptionChangedListener() {
			public void changed() {
				if (pcBaudrate != null && !pcBaudrate.isEnabled()) {
					pcBaudrate.combo.select(baudrate.combo.getSelectionIndex());
				}
			}
		});

		// ... create the group
		PageContent[] pageContent;
		// Pin combos are shown only when both were created; otherwise the group holds just the
		// UART ID and baud rate.
		if ((uartPinRx != null) && (uartPinTx != null)) {
			pageContent = new PageContent[] { uartID, baudrate, uartPinRx, uartPinTx };
		} else {
			pageContent = new PageContent[] { uartID, baudrate };
		}
		// Two columns, so the UART ID and baud rate share a row, with the pins on the next row
		// when present.
		LabelGroup group = new LabelGroup(EmbMessages.GroupBoardConnection, pageContent, 2);
		group.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionGroupBoardConnection));

		return group;
	}


	/**
	 * Creates the PC connection group
	 * @param baudrateValues
	 * @param defaultValueId
	 * @return the group
	 */
	private Group buildPCConnectionGroup(String[] baudrateValues,
			int defaultValueId,
			boolean socketAvailable) {

		// Debug proxy launched at startup
		proxy = new CheckBoxOption(new StringLabel(EmbMessages.LabelProxyStartup)		
				, "proxy.connection.startup");
		// Selected by default, so the connection type combo and the UART transport group start
		// enabled.
		proxy.setInitialValue(true);
		proxy.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardLaunchAtStartup));
		Expression proxyExpression = new CheckBoxSelected(proxy);

		String[] labels;
		String[] values;
		PageContent[] pageContents;
		// The socket option changes the combo's entries and the group's size: three slots with the
		// socket group, two without.
		if(socketAvailable) {
			labels = new String[] { EmbMessages.LabelProxyStartupUart, EmbMessages.LabelProxyStartupSocket };
			values = new String[] { "uart", "socket" }; //$NON-NLS-1$ //$NON-NLS-2$
			pageContents = new PageContent[3];
		} else {
			labels = new String[] { EmbMessages.LabelProxyStartupUart };
			values = new String[] { "uart" }; //$NON-NLS-1$
			pageContents = new PageContent[2];
		}
		
		//  Proxy connection type
		ComboOption proxyConnectionType = new ComboOption(new StringLabel(EmbMessages.LabelProxyConnectionType) , "proxy.connection.connection.type",
				labels, 
				values);
		// Index 0 is "uart" in both variants, so the default is the same whether or not sockets
		// are offered.
		proxyConnectionType.setInitialValue(0);
		proxyConnectionType.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardConnectionType));
		proxyConnectionType.setEnableCondition(proxyExpression);

		// The checkbox and the type combo sit side by side in slot 0; the transport groups follow.
		pageContents[0] = new Group(new PageContent[] {proxy, proxyConnectionType}, 2);
		
		// Configure the communication for the PC
		Group comm = buildPCCommConnection(baudrateValues, defaultValueId);
		// new int[1] holds {0}, the "uart" entry, so the PC serial group is enabled only when the
		// proxy box is ticked and index 0 is selected. Picking "socket" (index 1) disables it.
		Expression pcExpression = new BinaryExpression(BinaryExpression.AND, proxyExpression, new ComboMatchingIndexes(proxyConnectionType, new int[1]));
		comm.setEnableCondition(pcExpression);
		pageContents[1] = comm;

		if(socketAvailable) {
			// Configure the communication on the socket
			Group socket = buildPCSocketConnection();
			// Mirror of the serial condition for index 1, the "socket" entry, which only exists
			// when socketAvailable is true.
			Expression socketExpression = new BinaryExpression(BinaryExpression.AND, proxyExpression, new ComboMatchingIndexes(proxyConnectionType, new int[] {1}));
			socket.setEnableCondition(socketExpression);
			pageContents[2] = socket;
		}
		LabelGroup group = new LabelGroup(EmbMessages.GroupPcConnection, pageContents, 1);
		group.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionGroupPcConnection));

		return group;
	}


	/**
	 * @param baudrateValues
	 * @param defaultValueId
	 * @return the group
	 */
	private Group buildPCCommConnection(String[] baudrateValues,
			int defaultValueId) {
		// PC Port
		String defaultPort = OnLinux ? "/dev/ttyS0" : "COM0"; //$NON-NLS-1$ //$NON-NLS-2$
		// The default port name is only bound into the label text as a hint; the field itself gets
		// no initial value.
		TextFieldOption pcPort = new TextFieldOption(new StringLabel(NLS.bind(EmbMessages.LabelPcBoardComUartPcPort, new Object[] { defaultPort })) , "pcboardconnection.usart.pc.port");
		pcPort.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardUartPort));
		pcPort.setOptionValidator(new OptionValidator() {

			@Override
			public String getErrorMessage(PageContent option) {
				TextFieldOption t = (TextFieldOption)option;

				// Whitespace-only input counts as empty and yields the error; a null return marks
				// the field valid, with no further format check.
				String value = t.getSelection().trim();
				if (value.length() == 0) {
					return EmbMessages.ErrorPcBoardComUartPcPort;
				} else {
					return null;
				}
			}

		});

		// PC Baudrate
		pcBaudrate = new ComboOption(new StringLabel(EmbMessages.LabelPcBoardComUartPcBaudrate) , "pcboardconnection.usart.pc.baudrate", baudrateValues);
		pcBaudrate.setInitialValue(defaultValueId);
		pcBaudrate.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardUartBaudrate2));
		pcBaudrate.addOptionChangedListener(new OptionChangedListener() {
			public void changed() {
				// Reverse mirror of the board listener: while the board combo is disabled, it
				// follows the PC selection by index.
				if (baudrate != null && !baudrate.isEnabled()) {
					baudrate.combo.select(pcBaudrate.combo.getSelectionIndex());
				}
			}
		});

		return new Group(new PageContent[] { pcPort, pcBaudrate }, 2);
	}

	/**
	 * @return the group
	 */
	private Group buildPCSocketConnection() {
		// Socket port
		TextFieldOption socketPort = new TextFieldOption(new StringLabel(EmbMessages.LabelPcBoardComSocketPort), "pcboardconnection.socket.port");
		// The validator below only rejects blank text, so a non-numeric port is not caught here.
		socketPort.setInitialValue("5555");
		socketPort.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardSocketPort));
		socketPort.setOptionValidator(new OptionValidator() {

			@Override
			public String getErrorMessage(PageContent option) {
				TextFieldOption t = (TextFieldOption)option;

				String value = t.getSelection().trim();
				if (value.length() == 0) {
					return EmbMessages.ErrorPcBoardComSocketPort;
				} else {
					return null;
				}
			}

		});

		// Socket address
		TextFieldOption socketAddress = new TextFieldOption(new StringLabel(EmbMessages.LabelPcBoardComSocketAddress) , "pcboardconnection.socket.address");
		socketAddress.setDescription(new XHTMLDescription(EmbMessages.DocumentDescriptionPCBoardSocketAddress));
		// Same blank check as the port field, with its own message; any non-blank address text is
		// accepted.
		socketAddress.setOptionValidator(new OptionValidator() {

			@Override
			public String getErrorMessage(PageContent option) {
				TextFieldOption t = (TextFieldOption)option;

				String value = t.getSelection().trim();
				if (value.length() == 0) {
					return EmbMessages.ErrorPcBoardComSocketAddress;
				} else {
					return null;
				}
			}

		});

		// Two columns place port and address on one row; callers attach the enable condition to
		// this group.
		return new Group(new PageContent[] { socketPort, socketAddress }, 2);
	}

}
