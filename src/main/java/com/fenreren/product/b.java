package com.fenreren.product;

/**
 * Base of a tool: its options, its errors and its messages. It runs from the command line
 * ({@link #batchRun(String[])}) or from an Ant task ({@link c}).
 */
public abstract class b {
	/** The errors of this tool. */
	protected final com.fenreren.product.error.a c_2 = new com.fenreren.product.error.a();
	private a options;

	/** @return new options for this tool */
	protected abstract a b();

	/** Runs the tool with its options, recording its errors. */
	public abstract void run();

	/** @return the options of this tool, created on first use */
	public a getOptions() {
		if (options == null)
			options = b();
		return options;
	}

	/**
	 * @param level  the message's verbosity level
	 * @param evenIfErrors  false when the message only makes sense if no error was recorded
	 * @return whether a message of this level is printed
	 */
	public boolean canVerbose(int level, boolean evenIfErrors) {
		return level <= getOptions().verbose && (evenIfErrors || !c_2.hasError());
	}

	/** Prints a message if its level is printed. */
	public void verbose(int level, String message) {
		if (canVerbose(level, true))
			System.out.println(message);
	}

	/**
	 * Runs the tool from a command line: each <code>-name value</code> pair sets an option, then
	 * the tool runs unless an argument was wrong. The errors are printed on the error stream.
	 * @param args  the command line's arguments
	 */
	public void batchRun(String[] args) {
		a options = getOptions();
		for (int i = 0; i < args.length; ++i) {
			String arg = args[i];
			if (!arg.startsWith("-") || i + 1 == args.length || !set(options, arg.substring(1), args[++i]))
				c_2.addNoFile("Invalid argument: " + arg);
		}
		if (!c_2.hasError())
			execute();
		System.err.print(c_2);
	}

	/**
	 * Runs the tool; what it throws is recorded as an error.
	 * @return true when no error was recorded
	 */
	boolean execute() {
		try {
			run();
		} catch (RuntimeException e) {
			c_2.addNoFile(e.getMessage() == null ? e.toString() : e.getMessage());
		}
		return !c_2.hasError();
	}

	private static boolean set(a options, String name, String value) {
		try {
			options.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class).invoke(options, value);
			return true;
		} catch (ReflectiveOperationException | RuntimeException e) {
			return false;
		}
	}
}
