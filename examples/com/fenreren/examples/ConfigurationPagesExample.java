/*
 * Drives a set of configuration pages through the IDE's steps without an IDE. Page objects are
 * constructed, then Table.buildAll turns them into a tree of CategoryPage objects, and the helpers
 * below act on that tree. set and show locate an InputOption by the property it writes, using the
 * depth-first find; print walks the tree, and write stores every page into one Properties object
 * and collects the validation errors. Table.clear runs before each further platform's pages are
 * constructed. The static showChoices flag is shared by main, devicePages and print, and decides
 * whether list choices are printed.
 */
package com.fenreren.examples;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.Page2.Table;
import com.fenreren.microej.workbench.ext.pages.BoardPage;
import com.fenreren.microej.workbench.ext.pages.LibPage;
import com.fenreren.microej.workbench.ext.pages.S3Page;
import com.fenreren.microej.workbench.ext.pages.emb.PeripheralsPage;
import com.fenreren.microej.workbench.ext.pages.emb.deploy.DeployInBSP;
import com.fenreren.microej.workbench.ext.widget.ComboOption;
import com.fenreren.microej.workbench.extension.Page;
import com.fenreren.microej.workbench.extension.PagesResolver;
import com.fenreren.microej.workbench.std.ext.pages.lib.StoryboardPage;
import com.fenreren.microej.workbench.std.launch.ext.CategoryPage;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.expr.Expression;
import com.fenreren.microej.workbench.std.pages.lib.ButtonsPage;
import com.fenreren.microej.workbench.std.pages.lib.LEDsPage;
import com.fenreren.microej.workbench.std.pages.lib.MicroUIPage;
import com.fenreren.microej.workbench.std.pages.lib.NLSPage;
import com.fenreren.microej.workbench.std.pages.lib.TouchPage;
import com.fenreren.microej.workbench.std.pages.lib.Workbench;
import com.fenreren.microui.image.extension.ImagePage;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ServiceLoader;
import java.util.TreeMap;

/**
 * Plays the IDE's part: creates a platform's configuration pages, builds them, shows the tree, sets
 * values as a user would, then prints the properties the configuration writes and the errors. The
 * same follows for the pages of the library extensions.
 */
public class ConfigurationPagesExample {

	/** Whether the tree shows the choices of each list; they are shown the first time only. */
	private static boolean showChoices = true;

	/**
	 * The buttons of a platform: UP repeats its events, SELECT sends one on a long press.
	 */
	public static class PlatformButtonsPage extends ButtonsPage {

		@Override
		protected String getCategoryPageName() {
			return "Buttons";
		}

		/**
		 * The prefixes ej.microui.button.0. and ej.microui.button.1. start the property names of
		 * the two buttons; main later sets ej.microui.button.0.time and ej.microui.button.1.time
		 * through them.
		 */
		@Override
		protected Group getCategoryPageGroup() {
			return new Group(new PageContent[] {
					buildMicroUIButtonGroup("UP", 2, new int[] { 1, 1, 1 }, Workbench.MICROUI_BUTTON_REPEAT, "ej.microui.button.0."),
					buildMicroUIButtonGroup("SELECT", 6, new int[] { 1, 0, 8 }, Workbench.MICROUI_BUTTON_LONG, "ej.microui.button.1.") }, 2);
		}
	}

	/**
	 * Runs the scenarios in a fixed order: the library pages of one platform, then a second
	 * platform whose LED page gets -1, then extensionPages and devicePages; the second platform
	 * and devicePages each begin with Table.clear.
	 */
	public static void main(String[] args) throws Exception {
		new MainPage("");
		new LibPage();
		new MicroUIPage("2.0");
		new TouchPage();
		new LEDsPage(3);
		new PlatformButtonsPage();
		new NLSPage();
		new StoryboardPage();
		// buildAll is called only after every page of this platform exists, and the returned roots
		// are what every later set, print and write call searches.
		List<CategoryPage> pages = Table.buildAll();
		System.out.println("== Pages as built");
		print(pages, "");
		// Writing before any change shows the properties and errors that the defaults alone give.
		write(pages);

		// A real, empty file, so the storyboard list names something that exists, unlike
		// missing.list; deleteOnExit removes it when the JVM ends normally.
		File list = File.createTempFile("stories", ".list");
		list.deleteOnExit();
		System.out.println("\n== The user ticks NLS and Storyboard, gives a missing NLS list and an existing storyboard list,");
		System.out.println("   unticks the vendor and the touch screen, picks 1 LED and periods 5 (repeat) and 20000 (long)");
		set(pages, "ej.nls.use", "true");
		set(pages, "ej.nls.list", "missing.list");
		set(pages, "ej.storyboard.use", "true");
		set(pages, "ej.storyboard.list", list.getPath());
		set(pages, "ej.microui.vendor", "false");
		set(pages, "com.fenreren.microui.touchscreen.enabled", "false");
		set(pages, "ej.microui.leds", "1");
		set(pages, "ej.microui.button.0.time", "5");
		set(pages, "ej.microui.button.1.time", "20000");
		// Turned off before the second print, so the choices of each ComboOption appear only in
		// the first tree.
		showChoices = false;
		print(pages, "");
		write(pages);

		System.out.println("\n== The user empties the NLS list and sets the periods to 20 and 10000");
		set(pages, "ej.nls.list", "");
		set(pages, "ej.microui.button.0.time", "20");
		set(pages, "ej.microui.button.1.time", "10000");
		// No print here; the write alone shows how the emptied list and the new periods change the
		// properties and errors.
		write(pages);

		System.out.println("\n== A platform with a negative number of LEDs");
		// Drops the first platform's pages before the second is constructed; only the main,
		// library, MicroUI and LED pages are made for it.
		Table.clear();
		new MainPage("");
		new LibPage();
		new MicroUIPage("2.0");
		new LEDsPage(-1);
		// Only printed, to show how buildAll lays out the tree when the LED count is -1.
		print(Table.buildAll(), "");

		extensionPages();
		devicePages();
	}

	/**
	 * Plays the IDE with the library extension pages: finds them through their service file, places
	 * each under the page whose class it names (pages of the same name under the same parent show
	 * once), then finalizes them.
	 */
	private static void extensionPages() throws Exception {
		// roots collects the top-level categories; placed maps a page's class name to the category
		// it ended up in, so later pages can name that class as their parent.
		List<CategoryPage> roots = new ArrayList<CategoryPage>();
		Map<String, CategoryPage> placed = new HashMap<String, CategoryPage>();
		List<Page> pages = new ArrayList<Page>();
		for (Page page : ServiceLoader.load(Page.class)) {
			// A page that has a parent needs that parent's page to come earlier in the service
			// order; otherwise placed.get returns null and getChildren throws a
			// NullPointerException.
			List<CategoryPage> siblings = page.getParent() == null ? roots : placed.get(page.getParent()).getChildren();
			// A sibling with the same name is reused, so a second page of that name adds no
			// category of its own, and only the first page's content and description appear.
			CategoryPage category = siblings.stream().filter(sibling -> sibling.getName().equals(page.getName())).findFirst().orElse(null);
			if (category == null) {
				Expression visibility = page.getVisibility();
				// A missing visibility becomes an expression that is always true, so the page
				// always shows; the cast needs getContent to return a Group.
				category = new CategoryPage(page.getName(), (Group) page.getContent(), visibility == null ? () -> true : visibility);
				category.setDescription(page.getDescription());
				siblings.add(category);
			}
			// Recorded even when the category was reused, so children that name either page's
			// class land under the shared category.
			placed.put(page.getClass().getName(), category);
			pages.add(page);
		}
		// An anonymous resolver that overrides nothing; every finalize call below gets this same
		// instance.
		PagesResolver resolver = new PagesResolver() {
		};
		// finalize runs only after every page has been found and placed, and in service order.
		for (Page page : pages) {
			page.finalize(resolver);
		}
		// a platform with PNG (100) and BMPM (9) decoders adds the decoder group of the image page
		ImagePage imagePage = (ImagePage) pages.stream().filter(page -> page instanceof ImagePage).findFirst().get();
		// The decoder group is added after finalize, as one more child of the category that holds
		// the image page.
		placed.get(ImagePage.class.getName()).getChildren()
				.add(new CategoryPage("Image decoders", imagePage.buildDynamicImagesSupportGroup(new int[] { 100, 9 }), () -> true));

		System.out.println("\n== Library extension pages, found through their service file");
		print(roots, "");
		write(roots);

		// This empty file serves both as the empty external font list and, below, as an output
		// folder that is really a regular file.
		File emptyList = File.createTempFile("fonts", ".list");
		emptyList.deleteOnExit();
		// Named with nanoTime under the temp folder and never created, so it does not exist yet
		// when it is given as the output folder.
		File folder = new File(emptyList.getParentFile(), "external-resources-" + System.nanoTime());
		System.out.println("\n== The user ticks both converters, gives a missing font list, an empty external font list and a missing");
		System.out.println("   external image list, unticks the PNG decoder and the ECOM vendor, ticks the event pump with 0 events,");
		System.out.println("   and gives a file as the external resources folder");
		set(roots, "ej.microui.fontConverter.useIt", "true");
		set(roots, "ej.microui.fontConverter.file", "missing-fonts.list");
		set(roots, "ej.microui.fontConverter.file.external", emptyList.getPath());
		set(roots, "ej.microui.imageConverter.useIt", "true");
		set(roots, "ej.microui.imageConverter.file.external", "missing-images.list");
		set(roots, "ej.microui.imageDecoder.png", "false");
		set(roots, "ej.ecom.vendor", "false");
		set(roots, "com.fenreren.ecom.eventpump.enabled", "true");
		set(roots, "com.fenreren.ecom.eventpump.size", "0");
		set(roots, "ej.externalResources.output.dir", emptyList.getPath());
		print(roots, "");
		write(roots);

		System.out.println("\n== The user gives the empty list as font list, empties the external image list, asks for 3 events,");
		System.out.println("   ticks the PNG decoder again and names a folder that does not exist yet");
		set(roots, "ej.microui.fontConverter.file", emptyList.getPath());
		set(roots, "ej.microui.imageConverter.file.external", "");
		set(roots, "com.fenreren.ecom.eventpump.size", "3");
		set(roots, "ej.microui.imageDecoder.png", "true");
		set(roots, "ej.externalResources.output.dir", folder.getPath());
		// Written without a print, so its properties and errors can be compared with those of the
		// first change.
		write(roots);
	}

	/**
	 * A device platform's main page. The IDE loads it with the platform's resources, such as
	 * deployInBSP.properties.
	 */
	public static class PlatformMainPage extends MainPage {

		/**
		 * A public constructor with no parameters is needed, because loadPlatform creates the page
		 * through getConstructor().newInstance().
		 */
		public PlatformMainPage() {
			super("");
		}
	}

	/**
	 * A board with two UARTs, each with its choice of RX and TX pins.
	 */
	public static class PlatformBoardPage extends BoardPage {

		@Override
		protected Group getCategoryPageGroup() {
			// The UART group gets the names USART1 and USART2 and one pin array per UART in the
			// same order, each holding two pin lists: two pins each for USART1 and three each for
			// USART2. devicePages picks USART2 and prints its RX and TX lists.
			return new Group(new PageContent[] { buildStartupDelayGroup(), buildAdvancedSOAROptionsGroup(true), buildDynamicSoarGroup(),
					buildPcBoardUartConnectionGroup(new String[] { "USART1", "USART2" }, 0,
							new String[][][] { { { "PA10", "PB7" }, { "PA9", "PB6" } }, { { "PA3", "PD6", "PD9" }, { "PA2", "PD5", "PD8" } } },
							new int[] { 1, 1 }, new String[] { "9600", "115200" }, 1, true),
					newDebugGroup() }, 1);
		}
	}

	/**
	 * A touch screen with one calibration.
	 */
	public static class PlatformTouchPage extends com.fenreren.microej.workbench.std.pages.emb.TouchPage {

		@Override
		protected Group getCategoryPageGroup() {
			// Only one calibration is built.
			return buildCalibrationsGroup(1);
		}

		@Override
		protected String getCalibrationDataLabel(int calibrationIndex) {
			// The label ignores calibrationIndex.
			return "Calibration of the 320x240 screen";
		}

		@Override
		protected int getCalibrationDataDefaultValue(int calibrationIndex, int dataIndex) {
			// Seven defaults, picked by dataIndex; any index outside 0 to 6 throws
			// ArrayIndexOutOfBoundsException, and the array is built anew on each call.
			return new int[] { -1180, 6, 4046924, 2, 1310, -273208, 65536 }[dataIndex];
		}
	}

	/**
	 * The device pages of a platform, with the launch's choices as the IDE sets them.
	 */
	private static void devicePages() throws Exception {
		System.out.println("\n== A device platform: board, peripherals and deploy ways; the launch builds for the simulator");
		// Clears the earlier platform's pages before the device platform's pages are constructed.
		Table.clear();
		// The main page comes from loadPlatform so that it finds its resources in
		// examples/platform; the reference is kept because the launch flags are set on it directly
		// below.
		MainPage main = loadPlatform(Path.of("examples", "platform"));
		new LibPage();
		new MicroUIPage("2.0");
		new TouchPage();
		new S3Page();
		new PlatformBoardPage();
		new PeripheralsPage();
		new PlatformTouchPage();
		DeployInBSP bsp = new DeployInBSP(true);
		List<CategoryPage> pages = Table.buildAll();
		// main left the flag off; the device tree shows the pin and baud rate choices again.
		showChoices = true;
		print(pages, "");
		System.out.println("-- deploy in BSP: " + (bsp.isOffered() ? "offered, script " + bsp.getScript() + (bsp.isDefaultWay() ? ", the default way" : "") : "not offered"));
		// Every name here must be the output property of some option; show calls find and would
		// throw a NullPointerException on a name that no option writes.
		String[] board = { "mjvm.startup.delay", "pcboardconnection.usart.id", "pcboardconnection.usart.baudrate", "pcboardconnection.usart.pin.rx",
				"proxy.connection.connection.type", "pcboardconnection.usart.pc.port", "pcboardconnection.usart.pc.baudrate", "pcboardconnection.socket.address",
				"console.proxythread.period" };
		// Printed before any change, while the launch still builds for the simulator.
		show(pages, board);

		System.out.println("\n== The user ticks the startup delay and types -5, gives the dynamic area, and makes the simulator behave as the board");
		set(pages, "mjvm.startup.delay.use", "true");
		set(pages, "mjvm.startup.delay", "-5");
		set(pages, "soar.dyn.address", "0x20000000");
		set(pages, "soar.dyn.size.text", "64K");
		set(pages, "s3.board.compliant", "true");
		show(pages, "mjvm.startup.delay", "pcboardconnection.usart.id", "soar.dyn.size");

		System.out.println("\n== The launch builds for the device; the user picks USART2 and 9600 baud on the board");
		// The launch flags are public fields of the main page, not options, so they are assigned
		// directly; the next show prints which board options are enabled under the new flag.
		main.device = true;
		set(pages, "mjvm.startup.delay", "100");
		set(pages, "pcboardconnection.usart.id", "USART2");
		set(pages, "pcboardconnection.usart.baudrate", "9600");
		show(pages, board);
		// After USART2 is chosen, the RX and TX combos are read back to print the pin lists they
		// now offer.
		System.out.println("   RX pins " + Arrays.toString(((ComboOption) find(pages, "pcboardconnection.usart.pin.rx")).getItems())
				+ ", TX pins " + Arrays.toString(((ComboOption) find(pages, "pcboardconnection.usart.pin.tx")).getItems()));

		System.out.println("\n== The launch runs on the device; the user picks 115200 baud on the PC");
		main.run = true;
		set(pages, "pcboardconnection.usart.pc.baudrate", "115200");
		show(pages, board);

		System.out.println("\n== The user gives the PC port, then picks the socket connection; the device VM runs with its console");
		set(pages, "pcboardconnection.usart.pc.port", "/dev/ttyUSB0");
		set(pages, "proxy.connection.connection.type", "socket");
		// The console flag is set after the socket type is picked; show runs before the socket
		// address is given, and write runs after it.
		main.console = true;
		show(pages, board);
		set(pages, "pcboardconnection.socket.address", "localhost");
		write(pages);

		System.out.println("\n== The user unticks the automatic calibration, then ticks it again and unticks the touch screen");
		// Two of the seven calibration values, shown under each state of the automatic calibration
		// and touch screen flags.
		String[] touch = { "com.fenreren.microui.touchscreen.calibration.data.0.0", "com.fenreren.microui.touchscreen.calibration.data.0.6" };
		set(pages, "com.fenreren.microui.touchscreen.automatic.calibration", "false");
		show(pages, touch);
		set(pages, "com.fenreren.microui.touchscreen.automatic.calibration", "true");
		show(pages, touch);
		set(pages, "com.fenreren.microui.touchscreen.enabled", "false");
		show(pages, touch);

		System.out.println("\n== A platform whose deployInBSP.properties says deploy.bsp.available=false");
		// A new temp folder that holds only a deployInBSP.properties file.
		Path other = Files.createTempDirectory("platform");
		Files.writeString(other.resolve("deployInBSP.properties"), "deploy.bsp.available=false\n");
		// Clears the device pages; for this platform only the main page and a DeployInBSP are
		// made.
		Table.clear();
		loadPlatform(other);
		// A new DeployInBSP is built after the reload, so what it prints follows the platform just
		// loaded.
		bsp = new DeployInBSP(true);
		System.out.println("-- deploy in BSP: " + (bsp.isOffered() ? "offered" : "not offered"));
	}

	/**
	 * Loads the platform's main page as the IDE does, with the platform's folder for its resources.
	 */
	public static MainPage loadPlatform(Path folder) throws Exception {
		// The class to load again, by its binary name, which also serves as the resource path of
		// its class file.
		String name = PlatformMainPage.class.getName();
		ClassLoader ide = ConfigurationPagesExample.class.getClassLoader();
		// Reads the bytes of PlatformMainPage's class file through the example's own loader, so
		// the same class can be defined again in the platform loader.
		byte[] code = ide.getResourceAsStream(name.replace('.', '/') + ".class").readAllBytes();
		// The parent is the example's loader and the folder is the only URL, so resources are
		// searched in the parent first and then in the folder.
		ClassLoader platform = new URLClassLoader(new URL[] { folder.toUri().toURL() }, ide) {
			@Override
			protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
				// Every other class, MainPage among them, is delegated as usual, which keeps the
				// cast to MainPage below valid.
				if (!className.equals(name)) {
					return super.loadClass(className, resolve);
				}
				// A loader may define a name only once; a second loadClass call returns the class
				// already defined instead of failing with a LinkageError.
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : defineClass(name, code, 0, code.length);
			}
		};
		// The instance's class belongs to the platform loader, so resource lookups through its
		// class loader reach the folder.
		return (MainPage) platform.loadClass(name).getConstructor().newInstance();
	}

	/**
	 * Prints each property's current value, marked when its option is disabled, then validates
	 * every page afresh without storing anything. Each property must be written by some option,
	 * otherwise find returns null and reading the value throws a NullPointerException.
	 */
	private static void show(List<CategoryPage> pages, String... properties) {
		for (String property : properties) {
			InputOption option = find(pages, property);
			System.out.println("   " + property + "=" + option.getValue() + (option.isEnabled() ? "" : " (disabled)"));
		}
		List<String> errors = new ArrayList<String>();
		for (CategoryPage page : pages) {
			page.validate(errors);
		}
		System.out.println("-- errors " + errors);
	}

	/**
	 * Depth first: a page's line, then its content, then its child pages, with each level indented
	 * two more spaces.
	 */
	private static void print(List<CategoryPage> pages, String indent) {
		for (CategoryPage page : pages) {
			System.out.println(indent + "page " + page.getName() + (page.isVisible() ? "" : " (hidden)")
					+ (page.getDescription() == null ? "" : "  -- " + page.getDescription().getText()));
			print(page.getContent(), indent + "  ");
			print(page.getChildren(), indent + "  ");
		}
	}

	/**
	 * A group gets a line only when it has a label or contents, so empty unlabelled groups leave
	 * no trace; any other content is taken to be an InputOption, and the cast fails if it is not
	 * one.
	 */
	private static void print(PageContent content, String indent) {
		if (content instanceof Group) {
			Group group = (Group) content;
			if (group instanceof LabelGroup || group.getContents().length > 0) {
				System.out.println(indent + "group " + (group instanceof LabelGroup ? "\"" + ((LabelGroup) group).getLabel() + "\" " : "")
						+ group.getNbColumns() + " column(s)" + (group.isEnabled() ? "" : " (disabled)"));
			}
			for (PageContent child : group.getContents()) {
				print(child, indent + "  ");
			}
		} else {
			InputOption option = (InputOption) content;
			System.out.println(indent + option.getClass().getSimpleName() + " \"" + option.label.getText() + "\" "
					+ (option.getOutputProperty() == null ? "" : option.getOutputProperty() + "=" + option.getValue())
					+ (option.isEnabled() ? "" : " (disabled)")
					+ (showChoices && option instanceof ComboOption ? " choices " + Arrays.toString(((ComboOption) option).getItems()) : ""));
		}
	}

	/**
	 * Every page stores into one Properties object before the errors are printed; a TreeMap copy
	 * sorts the keys so the output order does not depend on hashing.
	 */
	private static void write(List<CategoryPage> pages) {
		Properties properties = new Properties();
		List<String> errors = new ArrayList<String>();
		for (CategoryPage page : pages) {
			page.store(properties);
			page.validate(errors);
		}
		System.out.println("-- properties written");
		new TreeMap<Object, Object>(properties).forEach((key, value) -> System.out.println("   " + key + "=" + value));
		System.out.println("-- errors " + errors);
	}

	/**
	 * Fails with the property name as its message when no option writes that property, so a
	 * mistyped name stops the run instead of passing silently.
	 */
	private static void set(List<CategoryPage> pages, String property, String value) {
		InputOption option = find(pages, property);
		if (option == null) {
			throw new IllegalArgumentException(property);
		}
		option.setValue(value);
	}

	/**
	 * The option writing the property, in the pages, their children or a page content; null if none.
	 */
	public static InputOption find(List<CategoryPage> pages, String property) {
		// Pages are searched in order, each one's content before its children, and the first match
		// wins; when two options write the same property, the later one is never reached.
		for (CategoryPage page : pages) {
			InputOption option = find(page.getContent(), property);
			if (option == null) {
				option = find(page.getChildren(), property);
			}
			if (option != null) {
				return option;
			}
		}
		return null;
	}

	/**
	 * Recurses into groups and returns the first option, in content order, whose output property
	 * equals the name; an option with no output property never matches, because equals on a
	 * non-null name returns false for null.
	 */
	public static InputOption find(PageContent content, String property) {
		if (content instanceof Group) {
			for (PageContent child : ((Group) content).getContents()) {
				InputOption option = find(child, property);
				if (option != null) {
					return option;
				}
			}
			return null;
		}
		return property.equals(((InputOption) content).getOutputProperty()) ? (InputOption) content : null;
	}

}
