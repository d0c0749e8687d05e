package com.fenreren.product;

import com.fenreren.product.error.ErrorCollector;

/**
 * Base of a tool: its options, its errors and its messages. It runs from the command line
 * ({@link #batchRun(String[])}) or from an Ant task ({@link ApplicationTask}).
 */
public abstract class Application {
	/** The errors of this tool. */
	protected final ErrorCollector errors = new ErrorCollector();
	private ApplicationOptions options;

	/** @return new options for this tool */
	protected abstract ApplicationOptions createOptions();

	/** Runs the tool with its options, recording its errors. */
	public abstract void run();

	/** @return the options of this tool, created on first use */
	public ApplicationOptions getOptions() {
		if (options == null)
			options = createOptions();
		return options;
	}

	/**
	 * @param level  the message's verbosity level
	 * @param evenIfErrors  false when the message only makes sense if no error was recorded
	 * @return whether a message of this level is printed
	 */
	public boolean canVerbose(int level, boolean evenIfErrors) {
		return level <= getOptions().verbose && (evenIfErrors || !errors.hasError());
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
		ApplicationOptions options = getOptions();
		for (int i = 0; i < args.length; ++i) {
			String arg = args[i];
			if (!arg.startsWith("-") || i + 1 == args.length || !set(options, arg.substring(1), args[++i]))
				errors.addNoFile("Invalid argument: " + arg);
		}
		if (!errors.hasError())
			execute();
		System.err.print(errors);
	}

	/**
	 * Runs the tool; what it throws is recorded as an error.
	 * @return true when no error was recorded
	 */
	boolean execute() {
		try {
			run();
		} catch (RuntimeException e) {
			errors.addNoFile(e.getMessage() == null ? e.toString() : e.getMessage());
		}
		return !errors.hasError();
	}

	private static boolean set(ApplicationOptions options, String name, String value) {
		try {
			options.getClass().getMethod("set" + Character.toUpperCase(name.charAt(0)) + name.substring(1), String.class).invoke(options, value);
			return true;
		} catch (ReflectiveOperationException | RuntimeException e) {
			return false;
		}
	}
}
