/*
 * Stand-in for ej.bon.Timer of the device base library, which can't be had: only the members this
 * project calls, over a JDK timer (daemon thread).
 */
package ej.bon;

/**
 * Runs tasks in its own thread.
 */
public class Timer {

	private final java.util.Timer timer = new java.util.Timer(true);

	/**
	 * Runs the task after delay ms, then every period ms, until it is cancelled.
	 */
	public void scheduleAtFixedRate(TimerTask task, long delay, long period) {
		timer.scheduleAtFixedRate(task, delay, period);
	}
}
