/*
 * Stand-in for the front-panel engine's (ej.duik) handler of problems the widgets report without
 * throwing. Not the maker's code.
 */
package ej.duik;

public class UnhandledEventHandlerManager {

	public interface Handler {
		void handle(Throwable problem);
	}

	/** Reports on the error stream by default. */
	public static Handler handler = problem -> System.err.println("front panel: " + problem.getMessage());
}
