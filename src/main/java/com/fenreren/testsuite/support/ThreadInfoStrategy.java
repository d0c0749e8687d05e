package com.fenreren.testsuite.support;

import ej.reflect.ThreadInfo;

/**
 * Thread Info Strategy to evaluate time spent in an application code 
 * 
 * <b>WARNING : IT IS A REFLECTION STRATEGY (NON-PORTABLE CODE) </b>
 * 
 */
public class ThreadInfoStrategy extends TimeStrategy {

	Thread monitoredThread;
	
	/**
	 * @param threadToMonitor
	 */
	public ThreadInfoStrategy(Thread threadToMonitor) {
		// Times are read for this thread, which need not be the thread running the benchmark.
		this.monitoredThread = threadToMonitor;
	}

	/**
	 * @see com.fenreren.testsuite.support.TimeStrategy#getTime()
	 */
	public long getTime() {
		return ThreadInfo.getThreadInfo(monitoredThread, true, true).getTimeSpentInState(2);
	}

}
