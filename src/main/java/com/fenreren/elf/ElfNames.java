package com.fenreren.elf;

import com.fenreren.util.CharTable;

/**
 * ELF names shared by the readers and writers, taken from the char table in use.
 */
public class ElfNames {
	/** ".symtab" */
	public static char[] dotsymtab;

	/** Takes the names from the given table, so they match the names read through it. */
	public static void initialize(CharTable charTable) {
		dotsymtab = charTable.getCharArray(".symtab".toCharArray());
	}
}
