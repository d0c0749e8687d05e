/*
 * Checks the text that CheckHelper, CheckHelperMath and BenchHelper print, by pointing System.out
 * at a buffer through capture and then searching the output. CheckHelperMath.Tolerant is a static
 * flag that changes how tolerantCheck compares. restore() puts back the saved output stream, sets
 * Tolerant to false and calls endCheck() after each test, so that neither the mode nor the check
 * counts carry over to the next test.
 */
package com.fenreren.testsuite.support;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CheckHelperTest {

	private final PrintStream out = System.out;

	@AfterEach
	void restore() {
		System.setOut(out);
		CheckHelperMath.Tolerant = false;
		CheckHelper.endCheck();
	}

	private static String capture(Runnable checks) {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush is on, so everything printed is in the buffer before toString reads it.
		System.setOut(new PrintStream(buffer, true));
		checks.run();
		return buffer.toString();
	}

	@Test
	void endCheckReportsCountsAndVerdict() {
		String report = capture(() -> {
			CheckHelper.startCheck(CheckHelperTest.class);
			// One passing and one failing check give OK and NOK counts of 1 each, and the verdict
			// FAILED.
			CheckHelper.check(CheckHelperTest.class, "equal", 4, 4);
			CheckHelper.check(CheckHelperTest.class, "different", 4, 5);
			CheckHelper.endCheck(CheckHelperTest.class);
		});
		assertTrue(report.contains("Error : " + CheckHelperTest.class.getName() + " different"), report);
		assertTrue(report.contains("@ASSERTIONS_OK:1#"), report);
		assertTrue(report.contains("@ASSERTIONS_NOK:1#"), report);
		assertTrue(report.contains(CheckHelperTest.class.getName() + " FAILED"), report);
		// Shows that endCheck resets the counts: the next single passing check reports OK:1 and
		// PASSED.
		String next = capture(() -> {
			CheckHelper.check("fine", true);
			CheckHelper.endCheck("Next");
		});
		assertTrue(next.contains("@ASSERTIONS_OK:1#") && next.contains("Next PASSED"), next);
	}

	@Test
	void rangeCheckBoundsAreInclusive() {
		String report = capture(() -> {
			// The range is 1.0 ± 0.125, that is 0.875 to 1.125, so 1.1 passes and 1.2 fails. A
			// failed check is printed as its name followed by a newline. NaN against NaN with zero
			// tolerance is not reported.
			CheckHelperMath.check("in", "", 1.1, 1.0, 0.125);
			CheckHelperMath.check("out", "", 1.2, 1.0, 0.125);
			CheckHelperMath.check("nan", "", Double.NaN, Double.NaN, 0);
		});
		assertFalse(report.contains("in\n"), report);
		assertTrue(report.contains("out\n"), report);
		assertFalse(report.contains("nan"), report);
	}

	@Test
	void tolerantCheckMeasuresFullSignificands() {
		CheckHelperMath.Tolerant = true;
		String report = capture(() -> {
			// One ulp below a power of two and three ulps above 2.0 are both accepted. A different
			// value with the same exponent, a factor of 2, a factor of 2^64 and a change of sign
			// are all reported.
			CheckHelperMath.tolerantCheck("ulpBelowPowerOfTwo", "", 1.0, Math.nextDown(1.0));
			CheckHelperMath.tolerantCheck("ulpsAbove", "", 2.0, 2.0 + 3 * Math.ulp(2.0));
			CheckHelperMath.tolerantCheck("sameExponent", "", 1.5, 1.0);
			CheckHelperMath.tolerantCheck("double", "", 1.0, 2.0);
			CheckHelperMath.tolerantCheck("farApart", "", 1.0, Math.scalb(1.0, 64));
			CheckHelperMath.tolerantCheck("sign", "", 1.0, -1.0);
		});
		assertFalse(report.contains("ulpBelowPowerOfTwo"), report);
		assertFalse(report.contains("ulpsAbove"), report);
		assertTrue(report.contains("sameExponent"), report);
		assertTrue(report.contains("double"), report);
		assertTrue(report.contains("farApart"), report);
		assertTrue(report.contains("sign"), report);
	}

	@Test
	void tolerantCheckScalesSubnormalsAsExponent1() {
		CheckHelperMath.Tolerant = true;
		// The largest subnormal, one ulp below MIN_NORMAL, is accepted.
		String report = capture(() -> CheckHelperMath.tolerantCheck("ulpBelowMinNormal", "", Double.MIN_NORMAL,
				Math.nextDown(Double.MIN_NORMAL)));
		assertFalse(report.contains("ulpBelowMinNormal"), report);
	}

	@Test
	void strictModeNeedsEqualValues() {
		String report = capture(() -> {
			// With Tolerant false, values one ulp apart are reported, but 0.0 and -0.0 are not.
			CheckHelperMath.tolerantCheck("ulp", "", 1.0, Math.nextDown(1.0));
			CheckHelperMath.tolerantCheck("zeros", "", 0.0, -0.0);
		});
		assertTrue(report.contains("ulp"), report);
		assertFalse(report.contains("zeros"), report);
	}

	@Test
	void benchPrintsItsResultLine() {
		String report = capture(() -> BenchHelper.run("loop", new BenchTest() {
			public void run() {
				Math.sqrt(2);
			}
		}, 3, 10, true));
		// The whole output must be a dot, some whitespace and then one @loop:<digits># line.
		assertTrue(report.matches("(?s)\\.\\s+@loop:\\d+#\\s*"), report);
	}
}
