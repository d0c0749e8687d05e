package com.fenreren.A.B;

/**
 * A relocation section (with or without addends).
 */
public class n extends o {
	/** The relocations. */
	public k[] relocationEntries;
	/** The section the relocations apply to. */
	public o target;

	public n(char[] name) {
		super(name);
	}
}
