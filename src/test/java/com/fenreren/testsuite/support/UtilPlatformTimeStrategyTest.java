/*
 * Runs a bench whose body sleeps 2 ms, timed with UtilPlatformTimeStrategy, and checks that the
 * printed @sleep:<n># value is at least 2,000,000. This shows that the reported time is in
 * nanoseconds.
 */
package com.fenreren.testsuite.support;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

class UtilPlatformTimeStrategyTest {

	@Test
	void benchmarkPrintsItsTimeInNanoseconds() {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			BenchHelper.run("sleep", new BenchTest() {
				public void run() {
					try {
						Thread.sleep(2);
					} catch (InterruptedException e) {
						// Sets the interrupt flag again, because catching the exception clears it.
						Thread.currentThread().interrupt();
					}
				}
			}, 3, true, new UtilPlatformTimeStrategy());
		} finally {
			// Restored in finally, so that an exception from the bench cannot leave System.out
			// pointing at the buffer.
			System.setOut(out);
		}
		Matcher m = Pattern.compile("@sleep:(\\d+)#").matcher(buffer.toString());
		assertTrue(m.find(), buffer.toString());
		assertTrue(Long.parseLong(m.group(1)) >= 2_000_000, m.group(1));
	}
}
