package com.fenreren.testsuite.support;

/**
 * This class represents an helper class to perform buenchmark.
 * 
 */
public class BenchHelper {

    /**
     * 15 seconds trace time
     */
    public static final long TRACE_TIME = 15000L;

	/**
	 * Benchmark result get first tag.
	 */
	public static final String BENCH_FIRST_TAG = "@";
	
	/**
	 * Benchmark result get separator tag.
	 */
	public static final String BENCH_SEPARATOR_TAG = ":";
	
	/**
	 * Benchmark result get last tag.
	 */
	public static final String BENCH_LAST_TAG = "#";
	
	/**
	 * Print the result for a specified benchmark
	 * 
	 * @param testName
	 * @param idx
	 */
	public static void printResult(String testName, int idx) {
		printResult(testName, String.valueOf(idx));
	}
	/**
	 * Print the result for a specified benchmark
	 * 
	 * @param testName
	 * @param result
	 */
	public static void printResult(String testName, double result) {
		printResult(testName, String.valueOf(result));
	}
	/**
	 * Print the result for a specified benchmark
	 * 
	 * @param testName
	 * @param idx
	 */
	public static void printResult(String testName, String idx) {
		System.out.print(BENCH_FIRST_TAG);
		System.out.print(testName);
		System.out.print(BENCH_SEPARATOR_TAG);
		System.out.print(idx);
		System.out.print(BENCH_LAST_TAG);
		System.out.println();
	}
	
    /**
	 * Main method.
	 * 
	 * @param test , test to perform
	 */
	public static void run(String testName, BenchTest test) {
	    run(testName, test, true);
	}
	
    /**
	 * Main method.
	 * 
	 * @param test ,
	 *            test to perform
	 */
	public static void run(String testName, BenchTest test, boolean printResult) {
		run(testName, test, 10, 10, printResult);
	}
	
	/**
	 * Runs the benchmark <code>nbCalls</code> times, each run timing
	 * <code>correctionFactor</code> executions of the test with the system clock.
	 * 
	 * @param testName
	 * @param test
	 */
	public static void run(String testName, BenchTest test, int nbCalls,
			int correctionFactor) {
		run(testName, test, nbCalls, correctionFactor, true);
	}

	/**
	 * Runs the benchmark <code>nbCalls</code> times, each run timing
	 * <code>correctionFactor</code> executions of the test with the system clock.
	 * 
	 * @param testName
	 * @param test
	 * @param printResult ,
	 *            set to false if you do not want to print the result.
	 */
	public static void run(String testName, BenchTest test, int nbCalls,
			int correctionFactor, boolean printResult) {
		run(testName, test, nbCalls, printResult, new SystemCurrentTimeStrategy(correctionFactor));
	}
	
	/**
	 * @param testName
	 * @param test
	 * @param nbCalls
	 * @param printResult
	 * @param strategy
	 */
	public static void run(String testName, BenchTest test, int nbCalls,
            boolean printResult, TimeStrategy strategy) {
		
		// min and max start at the opposite extremes so the first sample sets both.
		long dt, sum = 0, min = Long.MAX_VALUE, max = Long.MIN_VALUE;
		int i, j, il = 0;
		// t is the start point for the progress dots.
		long t= strategy.getTime();
		
		// One dot is printed before any run so the output shows that the benchmark has started.
		System.out.println('.');

		j = nbCalls;
		// Runs exactly nbCalls times. With printResult true, nbCalls must be positive: with zero
		// no sample is taken and the final long division by zero throws ArithmeticException.
		while (--j >= 0) {

			// Each sample runs the real test first, then the empty test, through the same strategy
			// so both times are in the same unit.
			long runTime = strategy.getRunTime(test);
			long emptyTestTime = strategy.getEmptyTestTime(test);
			
			if (printResult) {
			    // the empty test can be larger then the real one
                dt = runTime - emptyTestTime;
                // Samples are only collected when a result will be printed.
                sum += dt;
                min = Math.min(min, dt);
                max = Math.max(max, dt);
			}
			// report
			if ((System.currentTimeMillis() - t) > TRACE_TIME) {
				System.out.println('.');
				// After 21 dots on a line, a newline is printed.
				if (++il > 20) {
					il = 0;
					System.out.println();
				}
				// The next dot comes TRACE_TIME after this one.
				t= System.currentTimeMillis();
			}
		}

		if (printResult) {
			// drop the extreme values when there are enough runs
			if (nbCalls >= 3) {
				// Drops one lowest and one highest sample. For samples 5, 7 and 9, the sum 21
				// becomes 21 - (5 + 9) = 7 over 1 run.
				sum -= min + max;
				nbCalls -= 2;
			}
			// The integer average is in the strategy's unit, and the cast to int truncates it.
			printResult(testName, (int) (sum / nbCalls));
		}
	}

	/**
	 * Execute a set of pattern (nbCall times).
	 * This sample/rule can be modified to suit the user needs.
	 * The duration fits for evaluation of a second.
	 * 
	 * @param test
	 * @param nbCall
	 * @param duration
	 */
	public static long getNbSets(BenchTest test, int nbCall, long duration) {
	    // Counts how many sets of nbCall runs finish before duration milliseconds have passed. At
	    // least one set always runs. The clock is only read between sets, so the call can overrun
	    // by up to one set.
	    int k;
	    long end;
	    int nbPattern;
	    
	    nbPattern = 0;
		end = System.currentTimeMillis() + duration;
		
		do {
			for (k = nbCall; --k >= 0;)
				test.run();
			++nbPattern;
		} while (System.currentTimeMillis() <= end);

		return nbPattern;
	}
	
}
