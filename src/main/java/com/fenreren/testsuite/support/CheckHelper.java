package com.fenreren.testsuite.support;

/**
 * This class represents a helper class to ease the creation of testsuite.
 */
public class CheckHelper {
	
	/**
	 * Specify if you want to activate the verbose mode of the helper. Verbose
	 * mode displays all the executed tests (Errors or success).
	 */
	public static boolean verboseMode = false;

	/**
	 * Global checks status.
	 */
	private static boolean okCheckGlobal = true;
	
	/**
	 * Local checks status.
	 */
	private static boolean okCheckLocal = true;

	/**
	 * Besides holding the thread, this field is its stop flag: endCheck sets it to null and the
	 * loop then ends.
	 */
	private static Thread idleActivityThread;

	/**
	 * Registered by startCheck. It decides whether endCheck prints a local OK/NOK line or the
	 * global summary.
	 */
	private static Class CheckedClass;
	/**
	 * Counted for every check from every class. Reset only by the global branch of endCheck.
	 */
	private static int NB_TESTS;
	private static int NB_FAILURES;
	
	/**
	 * This method creates a new thread that displays a message every 5 seconds.
	 * All the success and errors of the verification methods are displayed as 
	 * usual. The execution context is preserved. (for eg, if there are timing 
	 * thresholds in the test, the running thread is not put in sleep state).
	 */
	public static void idleActivity() {
		// Only one idle thread at a time; further calls do nothing until endCheck clears the
		// field.
		if (idleActivityThread == null) {
			idleActivityThread = new Thread(new Runnable() {
				public void run() {
					// Also ends when this thread is the only one left in its thread group.
					while (idleActivityThread != null && Thread.activeCount() > 1) {
						System.out.println("Idle Activity");
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							// endCheck interrupts the sleep, and the thread ends at once.
							return;
						}
					}
				}
			});
			idleActivityThread.start();			
		}
	}
	
	/**
	 * This method checks if the two elements match.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			boolean value1, boolean value2) {
		// The Boolean objects are only for printing; the result comes from the primitive
		// comparison.
		return printComment(callerClass, msg, detail, new Boolean(value1),
				new Boolean(value2), value1 == value2);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, boolean value1,
			boolean expected) {
		return printComment(callerClass, msg, "", new Boolean(value1),
				new Boolean(expected), value1 == expected);
	}

	/**
	 * This method checks if an element is true.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            Element to compare.
	 */
	public static boolean check(Class callerClass, String msg, boolean value1) {
		return check(callerClass, msg, "", value1, true);
	}

	/**
	 * This method checks if an element is true.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            Element to compare.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			boolean value1) {
		return check(callerClass, msg, detail, value1, true);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, byte value,
			byte expected) {
		return printComment(callerClass, msg, "", new Byte(value), new Byte(
				expected), value == expected);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			byte value, byte expected) {
		return printComment(callerClass, msg, detail, new Byte(value),
				new Byte(expected), value == expected);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			int value, int expected) {
		return printComment(callerClass, msg, detail, new Integer(value),
				new Integer(expected), value == expected);
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static boolean check(Class callerClass, String msg, int value,
			int value2) {
		return check(callerClass, msg, "", value, value2);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			long value, long expected) {
		return printComment(callerClass, msg, detail, new Long(value),
				new Long(expected), value == expected);

	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static boolean check(Class callerClass, String msg, long value,
			long value2) {
		return check(callerClass, msg, "", value, value2);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			Object value, Object expected) {
		// Two nulls match. A null value never matches a non-null expected. Otherwise
		// value.equals(expected) decides.
		return printComment(callerClass, msg, detail, value, expected,
				(value == expected || (value != null && value.equals(expected))));
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static boolean check(Class callerClass, String msg, Object value,
			Object value2) {
		return check(callerClass, msg, "", value, value2);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			short value, short expected) {
		return printComment(callerClass, msg, detail, new Short(value),
				new Short(expected), value == expected);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			float value, float expected) {
		// x != x is true only for NaN, so two NaNs match even though == alone would fail. == also
		// makes +0.0 and -0.0 match.
		boolean ok = (value != value && expected != expected) || value == expected;
		return printComment(callerClass, msg, detail, new Float(value),
				new Float(expected), ok);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, float value,
			float expected) {
		return check(callerClass, msg, "", value, expected);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.
	 * @param expected
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg, String detail,
			double value, double expected) {

		// Same rule as the float version: two NaNs match, and +0.0 equals -0.0.
		boolean ok = (value != value && expected != expected) || value == expected;
		return printComment(callerClass, msg, detail, new Double(value),
				new Double(expected), ok);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param callerClass
	 *            Calling class.
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            Element to compare.
	 * @param value2
	 *            Expected result.
	 */
	public static boolean check(Class callerClass, String msg,
			double value1, double value2) {
		return check(callerClass, msg, "", value1, value2);
	}

	/**
	 * This method must be called at the end of all test checks.
	 * It prints a message wether the checker has found any errors or success.
	 * The checker is reset to execute further checkings again.
	 * 
	 * @param callerClass
	 *            Calling class.
	 */
	public static void endCheck(Class callerClass) {
		// Passing the class lets endCheck compare it with the class given to startCheck.
		endCheck(callerClass.getName(), callerClass);
	}

	/**
	 * This method records a failure, then ends the checks like
	 * <code>endCheck(Class)</code>.
	 * Upon errors, the code calling this method should terminate immediately.
	 * 
	 * @param callerClass
	 *            Calling class.
	 */
	public static void endCheckFail(Class callerClass) {
		// A check on false always counts as one failure and prints an "ErrEND" error before the
		// summary.
		check(callerClass, "ErrEND", false);
		endCheck(callerClass.getName(), callerClass);
	}

	/**
	 * This method records a failure, then ends the checks like
	 * <code>endCheck()</code>.
	 * Upon errors, the code calling this method should terminate immediately.
	 * 
	 */
	public static void endCheckFail() {
		check("ErrEND", false);
		endCheck();
	}

	/**
	 * This method must be called at the end of all test checks.
	 * It prints a message wether the checker has found any errors or success.
	 * The checker is reset to execute further checkings again.
	 * 
	 * @param className
	 *            Name to print.
	 */
	public static void endCheck(String className) {
		// With a null class, a class registered by startCheck yields only the local OK/NOK line.
		// With no class registered, the global summary is printed.
		endCheck(className, null);
	}

	/**
	 * Local branch: a class other than the registered one is ending, so only its own flag is
	 * reported and reset. Global branch: prints the totals and resets every counter and flag.
	 */
	private static void endCheck(String className, Class callerClass) {
		
		// stop the idle activity thread, if any
		try {
			// When idleActivity() was never called the field is null. The NullPointerException is
			// swallowed, so ending checks without an idle thread works.
			idleActivityThread.interrupt();
			// Clearing the field stops the loop even if the interrupt arrives outside sleep, and
			// lets idleActivity() start a new thread.
			idleActivityThread = null;
		} catch(NullPointerException npe) {
			
		}
	
		if (CheckedClass != callerClass && CheckedClass != null) {
			System.out.println(className + (okCheckLocal ? " OK" : " NOK"));
			okCheckLocal = true;
		} else {
			// Uses the same "@name:value#" layout as BenchHelper.printResult. For 10 checks with 2
			// failures this prints "@ASSERTIONS_OK:8#" and "@ASSERTIONS_NOK:2#".
			System.out.println(BenchHelper.BENCH_FIRST_TAG+"ASSERTIONS_OK"+ BenchHelper.BENCH_SEPARATOR_TAG+ (NB_TESTS - NB_FAILURES)+ BenchHelper.BENCH_LAST_TAG);
			System.out.println(BenchHelper.BENCH_FIRST_TAG+"ASSERTIONS_NOK"+ BenchHelper.BENCH_SEPARATOR_TAG+ NB_FAILURES+ BenchHelper.BENCH_LAST_TAG);

			System.out.println(className + (okCheckGlobal ? " PASSED" : " FAILED"));
			okCheckLocal = true;
			okCheckGlobal = true;
			CheckedClass = null;
			NB_FAILURES = 0;
			NB_TESTS = 0;
		}
	}

	/**
	 * Returns the global checks status.
	 * 
	 * @return <code>true</code> if no check has failed.
	 */
	public static boolean getState() {
		// Stays false after any failure until the global branch of endCheck resets it.
		return okCheckGlobal;
	}
	
	/**
	 * Display a dot on the console.
	 * The result is something like "...." and avoid any carriage return.
	 */
	public static void showActivity() {
	    System.out.print('.');
	    // nbDot reaches 17 on the 17th dot, so lines hold 17 dots.
	    if (++nbDot > 16) {
	        System.out.println();
	        nbDot = 0;
	    }
	}
	private static int nbDot = 0;
	
	/**
	 * Ends the checks without a class name.
	 */
	public static void endCheck() {
		// The name is empty, so the summary lines start with a space.
		endCheck("");
	}
	/**
	 * The first registered class wins. Later calls are ignored until the global branch of endCheck
	 * sets the field back to null.
	 */
	public static void startCheck(Class CheckedClass) {
		if (CheckHelper.CheckedClass == null) 
		{
			// Qualified because the parameter shadows the static field.
			CheckHelper.CheckedClass = CheckedClass;
		}
	}
	
	/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, String detail, int value1,
			int value2) {
		// Variants without a class pass null, so the error line carries no class name, and they
		// return nothing.
		printComment(null, msg, detail, new Integer(value1), new Integer(
				value2), value1 == value2);
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, int value1, int value2) {
		check(msg, "", value1, value2);
	}

	/**
	 * This method checks if an element is true.
	 * @param msg
	 *            Test name.
	 * @param value
	 *            Element to compare.           
	 */
	public static void check(String msg, boolean value) {
		check(msg, "", value, true);
	}
	
	/**
	 * This method checks if two elements match.
	 * @param msg
	 *            Test name.
	 * @param detail
	 *            Additionnal informations.
	 * @param value1
	 * 			  First boolean element to compare
	 * @param value2
	 * 			  Second boolean element to compare
	 */
	public static void check(String msg, String detail, boolean value1, boolean value2) {
		printComment(null, msg, detail, new Boolean(value1), new Boolean(value2), value1 == value2);
	}
	
	/**
	 * This method checks if two elements match.
	 * @param msg
	 *            Test name.
	 * @param value1
	 * 			  First boolean element to compare
	 * @param value2
	 * 			  Second boolean element to compare
	 */
	public static void check(String msg, boolean value1, boolean value2) {
		printComment(null, msg, "", new Boolean(value1), new Boolean(value2), value1 == value2);
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param detail
	 *            more information of the test.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, String detail, Object value1,
			Object value2) {
		printComment(null, msg, detail, value1, value2,
				(value1 == value2 || (value1 != null && value1.equals(value2))));
	}

		/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param detail
	 *            more information of the test.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, String detail, short value1,
			short value2) {
		printComment(null, msg, detail, new Short(value1),
				new Short(value2), value1 == value2);
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param detail
	 *            more information of the test.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, String detail, byte value1,
			byte value2) {
		printComment(null, msg, detail, new Byte(value1),
				new Byte(value2), value1 == value2);
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, byte value1,
	byte value2) {
		printComment(null, msg, "", new Byte(value1),
				new Byte(value2), value1 == value2);
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param detail
	 *            more information of the test.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, String detail, long value1,
			long value2) {
		printComment(null, msg, detail, new Long(value1), new Long(
				value2), value1 == value2);
	}

	/**
	 * This method checks if two elements match.
	 * 
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, long value1, long value2) {
		check(msg, "", value1, value2);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param msg
	 *            Test name.
	 * @param value1
	 *            Element to compare.
	 * @param value2
	 *            Expected result.
	 */
	public static void check(String msg, String detail, double value1,
			double value2) {
		boolean ok = (value1 != value1 && value2 != value2) || value1 == value2;
		printComment(null, msg, detail, new Double(value1), new Double(
				value2), ok);
	}

	/**
	 * This method checks if an element matches the expected result.
	 * 
	 * @param msg
	 *            Test name.
	 * @param detail
	 *            more information of the test.
	 * @param value1
	 *            First element to compare.
	 * @param value2
	 *            Second element to compare.
	 */
	public static void check(String msg, String detail, float value1,
			float value2) {
		boolean ok = (value1 != value1 && value2 != value2) || value1 == value2;
		printComment(null, msg, detail, new Float(value1),
				new Float(value2), ok);
	}
	
	/**
	 * This method constructs a message given the calling classname and the message name,
	 * the two given values, and updates ok_check if value1 and value2 differ.
	 * @param call_class Calling class
	 * @param msg Message to display
	 * @param detail Additionnal informations
	 * @param value1 
	 * @param value2
	 * * @return true if values match, false if not
	 */
	protected static boolean printComment(Class call_class, String msg,
			String detail, Object value1, Object value2, boolean ok) {
		// Every call counts as one test. Successes print only in verbose mode.
		StringBuffer buff = new StringBuffer(100);
		NB_TESTS++;
		if (!ok) {
			// A failure clears both the local and the global flag.
			NB_FAILURES++;
			okCheckGlobal = false;
			okCheckLocal = false;
			buff.append("Error : ");
			if (call_class != null)
				buff.append(call_class.getName()).append(" ");
			// The output looks like "Error : Name msg\n ( == 5 ) , expected 6" when detail is
			// empty.
			buff.append(msg).append("\n (").append(detail).append(" == ")
					.append(value1).append(" ) , expected ").append(value2);
			System.out.println(buff.toString());
		} else if (verboseMode) {
			if (call_class != null)
				buff.append(call_class.getName()).append(" ");
			buff.append(msg).append(" : OK");
			System.out.println(buff.toString());
		}
		return ok;
	}
}
