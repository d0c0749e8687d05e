package com.fenreren;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

class CheckJavaTest {

	@Test
	void exitStatusReportsBitnessAndVersion() throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		String classes = new File(CheckJava.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process process = new ProcessBuilder(java, "-cp", classes, CheckJava.class.getName()).inheritIO().start();
		// 64-bit JDK 17: 10 for the bits; "17" has no "1.x" form, so the version part is 0.
		assertEquals(10, process.waitFor());
	}
}
