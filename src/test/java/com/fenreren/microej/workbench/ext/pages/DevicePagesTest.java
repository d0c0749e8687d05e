/*
 * Builds the whole page tree as the example platform does, board, peripherals and touch pages
 * included, then drives it by property name. Each test looks options up through
 * ConfigurationPagesExample.find, sets values or flips the main page's device, run and console
 * fields, and reads back isEnabled, stored properties or validation errors. Enablement is checked
 * at the moment isEnabled is called, so a field changed on main takes effect without rebuilding
 * the pages.
 */
package com.fenreren.microej.workbench.ext.pages;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.examples.ConfigurationPagesExample;
import com.fenreren.examples.ConfigurationPagesExample.PlatformBoardPage;
import com.fenreren.examples.ConfigurationPagesExample.PlatformTouchPage;
import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.Page2.Table;
import com.fenreren.microej.workbench.ext.pages.emb.EmbMessages;
import com.fenreren.microej.workbench.ext.pages.emb.PeripheralsPage;
import com.fenreren.microej.workbench.ext.pages.emb.deploy.DeployInBSP;
import com.fenreren.microej.workbench.ext.validator.IntIntervalOptionValidator;
import com.fenreren.microej.workbench.ext.validator.IntOptionValidator;
import com.fenreren.microej.workbench.ext.widget.ComboOption;
import com.fenreren.microej.workbench.ext.widget.HiddenOptionForSize;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.expr.BinaryExpression;
import com.fenreren.microej.workbench.std.launch.ext.expr.BooleanConstant;
import com.fenreren.microej.workbench.std.pages.lib.MicroUIPage;
import com.fenreren.microej.workbench.std.pages.lib.TouchPage;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The device pages as the example's platform builds them: board, device touch, deploy in BSP, with
 * the launch's choices and the conditions and validators they rest on.
 */
class DevicePagesTest {

	/**
	 * Prefix of the touch calibration values; the tests expect entries 0 to 6 and none at 7.
	 */
	private static final String DATA = "com.fenreren.microui.touchscreen.calibration.data.0.";

	/**
	 * Kept so tests can set its device, run and console flags, which the board groups' enable
	 * conditions read.
	 */
	private MainPage main;

	private List<CategoryPage> pages;

	@BeforeEach
	void buildPages() {
		Table.clear();
		this.main = new MainPage("");
		new LibPage();
		new MicroUIPage("2.0");
		new TouchPage();
		new S3Page();
		new PlatformBoardPage();
		new PeripheralsPage();
		new PlatformTouchPage();
		this.pages = Table.buildAll();
	}

	@Test
	void boardWritesTheConnectionChosen() {
		// Device and run with a socket connection; the address fields get valid values so that
		// validation ends with no error.
		this.main.device = true;
		this.main.run = true;
		set("proxy.connection.connection.type", "socket");
		set("pcboardconnection.socket.address", "localhost");
		set("soar.dyn.address", "0x20000000");
		set("soar.dyn.size.text", "64K");
		Properties properties = new Properties();
		List<String> errors = new ArrayList<String>();
		for (CategoryPage page : this.pages) {
			page.store(properties);
			page.validate(errors);
		}
		assertEquals(List.of(), errors);
		assertEquals("socket", properties.get("proxy.connection.connection.type"));
		// The UART fields are still written with their defaults while socket is chosen; pin rx
		// writes the index of its pin, not the pin's name.
		assertEquals("USART1", properties.get("pcboardconnection.usart.id"));
		assertEquals("1", properties.get("pcboardconnection.usart.pin.rx"));
		// The text "64K" is stored as 65536, 64 times 1024.
		assertEquals("65536", properties.get("soar.dyn.size"));
	}

	@Test
	void launchChoicesEnableTheBoardGroups() {
		assertTrue(enabled("mjvm.startup.delay.use"));
		// The UART id stays off until the board is marked S3 compliant or the launch targets the
		// device.
		assertFalse(enabled("pcboardconnection.usart.id"));
		set("s3.board.compliant", "true");
		assertTrue(enabled("pcboardconnection.usart.id"));
		// Compliance alone does not enable the baud rate.
		assertFalse(enabled("pcboardconnection.usart.baudrate"));

		set("s3.board.compliant", "false");
		this.main.device = true;
		assertTrue(enabled("pcboardconnection.usart.id"));
		assertTrue(enabled("pcboardconnection.usart.pin.rx"));
		// Device without run keeps the PC port and the console period off.
		assertFalse(enabled("pcboardconnection.usart.pc.port"));
		assertFalse(enabled("console.proxythread.period"));

		this.main.run = true;
		// With run set the board baud rate turns off and the PC port on, while the socket address
		// waits for the socket type.
		assertFalse(enabled("pcboardconnection.usart.baudrate"));
		assertTrue(enabled("pcboardconnection.usart.pc.port"));
		assertFalse(enabled("pcboardconnection.socket.address"));
		set("proxy.connection.connection.type", "socket");
		assertFalse(enabled("pcboardconnection.usart.pc.port"));
		assertTrue(enabled("pcboardconnection.socket.address"));
		set("proxy.connection.startup", "false");
		// Turning off the proxy startup disables the socket address again, even with socket
		// chosen.
		assertFalse(enabled("pcboardconnection.socket.address"));

		this.main.console = true;
		assertTrue(enabled("console.proxythread.period"));
	}

	@Test
	void startupDelayAndBlankPortsAreChecked() {
		// On fresh pages the only failure is the empty soar.dyn.address.
		assertEquals(List.of("Address: invalid value \"\""), errors());
		set("soar.dyn.address", "-4");
		set("mjvm.startup.delay", "-5");
		// The negative delay is not reported while its checkbox is unticked.
		assertEquals(List.of(EmbMessages.LabelBoardDynamicSoarAddress + " must not be negative"), errors());
		set("mjvm.startup.delay.use", "true");
		assertEquals(List.of(EmbMessages.LabelBoardStartupDelay + " must be at least 0",
				EmbMessages.LabelBoardDynamicSoarAddress + " must not be negative"), errors());

		set("mjvm.startup.delay", "0");
		set("soar.dyn.address", "0");
		this.main.device = true;
		this.main.run = true;
		set("pcboardconnection.usart.pc.port", "  ");
		// A port made only of spaces counts as blank.
		assertEquals(List.of(EmbMessages.ErrorPcBoardComUartPcPort), errors());
		set("proxy.connection.connection.type", "socket");
		set("pcboardconnection.socket.port", " ");
		// The socket address was never set in this test, so both socket fields fail, the port
		// first.
		assertEquals(List.of(EmbMessages.ErrorPcBoardComSocketPort, EmbMessages.ErrorPcBoardComSocketAddress), errors());
	}

	@Test
	void uartChangeReloadsThePinsAndTheBaudRatesMirror() {
		ComboOption rx = (ComboOption) find("pcboardconnection.usart.pin.rx");
		set("pcboardconnection.usart.id", "USART2");
		// Choosing USART2 reloads the pin lists of both combos and resets rx to the first entry.
		assertArrayEquals(new String[] { "PA3", "PD6", "PD9" }, rx.getItems());
		assertArrayEquals(new String[] { "PA2", "PD5", "PD8" }, ((ComboOption) find("pcboardconnection.usart.pin.tx")).getItems());
		assertEquals("0", rx.getValue());
		set("pcboardconnection.usart.pin.rx", "PD9");
		// A pin name is accepted and stored as its index: PD9 is item 2 of PA3, PD6, PD9.
		assertEquals("2", rx.getValue());

		set("pcboardconnection.usart.baudrate", "9600");
		// The board baud rate is copied to the PC side even before device and run are set; with
		// both set, a change on the PC side is copied back.
		assertEquals("9600", find("pcboardconnection.usart.pc.baudrate").getValue());
		this.main.device = true;
		this.main.run = true;
		set("pcboardconnection.usart.pc.baudrate", "115200");
		assertEquals("115200", find("pcboardconnection.usart.baudrate").getValue());
	}

	@Test
	void touchCalibrationFollowsItsCheckboxAndTheTouchScreen() {
		assertEquals("-1180", find(DATA + "0").getValue());
		assertEquals("65536", find(DATA + "6").getValue());
		assertNull(find(DATA + "7"));
		assertTrue(enabled(DATA + "3"));
		set("com.fenreren.microui.touchscreen.automatic.calibration", "false");
		// Unticking automatic calibration disables the calibration values.
		assertFalse(enabled(DATA + "3"));
		set("com.fenreren.microui.touchscreen.automatic.calibration", "true");
		set("com.fenreren.microui.touchscreen.enabled", "false");
		// Turning the touch screen off disables the automatic calibration checkbox itself.
		assertFalse(enabled("com.fenreren.microui.touchscreen.automatic.calibration"));
	}

	@Test
	void deployInBSPIsOfferedOnlyWhenThePlatformSaysSo(@TempDir Path folder) throws Exception {
		Table.clear();
		ConfigurationPagesExample.loadPlatform(Path.of("examples", "platform"));
		// Each DeployInBSP is created after the load whose folder it should read.
		DeployInBSP bsp = new DeployInBSP(true);
		assertTrue(bsp.isOffered());
		assertEquals("deployInBSP.xml", bsp.getScript());
		assertFalse(Table.buildAll().get(0).isVisible());

		// An empty folder holds no deployInBSP.properties, and the test expects the deploy page
		// not to be offered.
		ConfigurationPagesExample.loadPlatform(folder);
		assertFalse(new DeployInBSP(true).isOffered());
		Files.writeString(folder.resolve("deployInBSP.properties"), "deploy.bsp.available=false\n");
		ConfigurationPagesExample.loadPlatform(folder);
		assertFalse(new DeployInBSP(true).isOffered());
	}

	@Test
	void operatorsAndSizes() {
		assertFalse(new BinaryExpression(BinaryExpression.AND, BooleanConstant.TRUE, BooleanConstant.FALSE).evaluate());
		assertTrue(new BinaryExpression(BinaryExpression.OR, BooleanConstant.FALSE, BooleanConstant.TRUE).evaluate());
		assertFalse(new BinaryExpression(BinaryExpression.OR, BooleanConstant.FALSE, BooleanConstant.FALSE).evaluate());

		TextFieldOption field = new TextFieldOption(new StringLabel("n"), "n");
		field.setInitialValue("11");
		// 10 is an upper bound here: 11 gives the at-most message.
		assertEquals("n must be at most 10", new IntIntervalOptionValidator("n", 10, false).getErrorMessage(field));
		field.setInitialValue("-1");
		assertNull(new IntOptionValidator("n", true).getErrorMessage(field));

		// The hidden size reads the field's current text each time getValue is called.
		HiddenOptionForSize size = new HiddenOptionForSize("s", field);
		field.setInitialValue("0x10 k");
		// "0x10 k" is hex 16 times 1024, 16384; a space before the suffix is allowed.
		assertEquals("16384", size.getValue());
		field.setInitialValue("2M");
		// "2M" is 2 times 1024 times 1024, 2097152.
		assertEquals("2097152", size.getValue());
		field.setInitialValue("big");
		// Text that is not a size is passed through unchanged.
		assertEquals("big", size.getValue());
	}

	private boolean enabled(String property) {
		return find(property).isEnabled();
	}

	private void set(String property, String value) {
		find(property).setValue(value);
	}

	/**
	 * A fresh list on each call, so it reports only the current state of all roots.
	 */
	private List<String> errors() {
		List<String> errors = new ArrayList<String>();
		for (CategoryPage page : this.pages) {
			page.validate(errors);
		}
		return errors;
	}

	/**
	 * Searches all roots for the option that writes the given property; it returns null when none
	 * does, as the calibration test shows.
	 */
	private InputOption find(String property) {
		return ConfigurationPagesExample.find(this.pages, property);
	}

}
