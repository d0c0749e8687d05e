/*
 * Stand-in for ej.bon.Util of the device base library, which can't be had: only the members this
 * project calls.
 */
package ej.bon;

/**
 * Platform utilities.
 */
public class Util {

	private Util() {
	}

	/**
	 * @return the platform time in nanoseconds, from an arbitrary origin
	 */
	public static long platformTimeNanos() {
		return System.nanoTime();
	}
}
