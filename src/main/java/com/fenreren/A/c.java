package com.fenreren.A;

import com.fenreren.B.v;

/**
 * ELF names shared by the readers and writers, taken from the char table in use.
 */
public class c {
	/** ".symtab" */
	public static char[] dotsymtab;

	/** Takes the names from the given table, so they match the names read through it. */
	public static void initialize(v charTable) {
		dotsymtab = charTable.getCharArray(".symtab".toCharArray());
	}
}
