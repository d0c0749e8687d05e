/*
 * Checks that 24-bit RGB colors come out as 16-bit RGB565 display values.
 */
package com.fenreren.microui.generators.extension;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MicroUIGeneratorExtensionTest {

	@Test
	void convertsRgb888ToRgb565() {
		MicroUIGeneratorExtension extension = new MicroUIGeneratorExtension();
		// The top 5, 6 and 5 bits of red, green and blue, 11111, 100000 and 01000, pack to 0xFC08.
		assertEquals(0xFC08, extension.convertRGBColorToDisplayColor(0xFF8040));
		assertEquals(0xFFFF, extension.convertRGBColorToDisplayColor(0xFFFFFFFF));
	}
}
