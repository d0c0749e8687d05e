/*
 * Fixes the byte order at class load from the arch.endianness property; big-endian when it reads
 * big or cannot be read.
 */
package com.fenreren.microej.frontpanel;

public class Endianness {
	public static final boolean isBigEndian;
	static {
		boolean b;
		try{
			b = System.getProperty("arch.endianness").toLowerCase().equals("big");
		}catch(Throwable t) {
			b = true;
		}
		isBigEndian = b;
	}
	private Endianness() {
		// Prevents instanciation
	}
}
