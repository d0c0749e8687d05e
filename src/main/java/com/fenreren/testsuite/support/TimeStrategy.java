package com.fenreren.testsuite.support;

/**
 * Strategy used to measure the execution time of a benchmark test.
 */
public abstract class TimeStrategy {

	/**
	 * Return the current time is specified unit
	 * 
	 * @return the current time
	 */
	public abstract long getTime();

	public long getRunTime(BenchTest test) {
		test.pre();
		// pre and post run outside the timed window. Only the test body between the two readings
		// is measured.
		long t = getTime();
		test.run();
		long t2 = getTime();
		test.post();
		// The result is in getTime's unit, from one single execution.
		return t2 - t;
	}

	public long getEmptyTestTime(BenchTest test) {
		test.pre();
		long t = getTime();
		test.emptyRun();
		long t2 = getTime();
		test.post();
		return t2 - t;
	}

}
