package com.fenreren.testsuite.support;

/**
 * Base class used by BenchHelper class.
 * 
 */
public class BenchTest {
	
	/**
	 * Precondition of running <code>run()</code> method.
	 */
	public void pre() {}
	
	/**
	 * Postcondition of running <code>run()</code> method.
	 */
	public void post() {}
	
	/**
	 * Executed method.
	 */
	public void run() {}
	
	/**
	 * Executed empty method (generally left empty).
	 */
	public void emptyRun() {}
	
}
