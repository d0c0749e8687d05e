/*
 * Times benchmarks with the system millisecond clock by running a test nbTest times per measure
 * and averaging, so each result is a per-execution time in nanoseconds. BenchHelper.run subtracts
 * getEmptyTestTime from getRunTime on each round.
 */
package com.fenreren.testsuite.support;

/**
 * Time strategy based on the system clock, averaged over several executions.
 */
public class SystemCurrentTimeStrategy extends TimeStrategy {
    
    private int nbTest;
    
    public SystemCurrentTimeStrategy() {
        this(1000);
    }

    /**
     * @param nbTest 
     *            number of executions per measure
     */
    public SystemCurrentTimeStrategy(int nbTest) {
        this.nbTest = nbTest;
    }

    /**
     * @see com.fenreren.testsuite.support.TimeStrategy#getTime()
     */
    public long getTime() {
        // Milliseconds are scaled to nanoseconds, the same unit the two averaged measures return.
        return System.currentTimeMillis()*1000000L;
    }

    /**
     * @see com.fenreren.testsuite.support.TimeStrategy#getEmptyTestTime(com.fenreren.testsuite.support.BenchTest)
     */
    public long getEmptyTestTime(BenchTest test) {
		int j;
		long dt = System.currentTimeMillis();
		j = nbTest;
		while (--j >= 0) {
			test.pre();
			test.emptyRun();
			test.post();
		}
		// Multiplying before dividing keeps sub-millisecond averages: 3 ms over 10 runs gives
		// 3000000/10 = 300000 ns. nbTest must be positive, since zero makes this division throw.
		return ((System.currentTimeMillis()-dt)*1000000L)/nbTest;
    }

    /**
     * @see com.fenreren.testsuite.support.TimeStrategy#getRunTime(com.fenreren.testsuite.support.BenchTest)
     */
    public long getRunTime(BenchTest test) {
        int j;
    	long dt;
        dt = System.currentTimeMillis();
    	j = nbTest;
		// pre and post run inside the timed loop here as in getEmptyTestTime, so their cost
		// cancels when the two measures are subtracted.
		while (--j >= 0) {
		    test.pre();
		    test.run();
		    test.post();
		}
		return ((System.currentTimeMillis()-dt)*1000000L)/nbTest;
    }

}
