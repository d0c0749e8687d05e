/*
 * Runs a series of checks on this class between startCheck and endCheck, hands BenchHelper a task
 * that sums square roots, then prints four colours through the generator extension's conversion.
 */
package com.fenreren.examples;

import com.fenreren.microui.generators.extension.MicroUIGeneratorExtension;
import com.fenreren.testsuite.support.BenchHelper;
import com.fenreren.testsuite.support.BenchTest;
import com.fenreren.testsuite.support.CheckHelper;
import com.fenreren.testsuite.support.CheckHelperMath;

/**
 * A test program as a device test suite writes it (checks, tolerant checks, a benchmark), then the
 * image generator's part: RGB888 colours converted by its extension.
 */
public class TestSuiteExample {

	public static void main(String[] args) {
		CheckHelper.startCheck(TestSuiteExample.class);
		CheckHelper.check(TestSuiteExample.class, "sum", 2 + 2, 4);
		// The two values differ: 2 + 2 is 4, compared with 5.
		CheckHelper.check(TestSuiteExample.class, "wrong sum", 2 + 2, 5);
		CheckHelperMath.check(TestSuiteExample.class, "range", "", 1.05, 1.0, 0.1);
		// Set before the two tolerantCheck calls below.
		CheckHelperMath.Tolerant = true;
		// Math.nextDown(1.0) is the largest double below 1.0, one unit in the last place away from
		// the expected value.
		CheckHelperMath.tolerantCheck(TestSuiteExample.class, "ulp", "", 1.0, Math.nextDown(1.0));
		CheckHelperMath.tolerantCheck(TestSuiteExample.class, "double", "", 1.0, 2.0);
		CheckHelper.endCheck(TestSuiteExample.class);

		BenchHelper.run("squareRoots", new BenchTest() {
			// Kept in the instance, so the total keeps growing over every call of run.
			double sum;

			public void run() {
				for (int i = 0; i < 1000; i++) {
					sum += Math.sqrt(i);
				}
			}
		});

		MicroUIGeneratorExtension extension = new MicroUIGeneratorExtension();
		for (int rgb : new int[] { 0xFF8040, 0xFFFFFF, 0x000000, 0x123456 }) {
			// %06X prints the input as six hex digits, and %04X prints the result as at least
			// four.
			System.out.printf("0x%06X -> 0x%04X%n", rgb, extension.convertRGBColorToDisplayColor(rgb));
		}
	}
}
