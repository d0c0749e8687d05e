package com.fenreren.elf.content;

/**
 * A section that takes room in the program's memory (code, data, zeroed data).
 */
public class AllocatedSection extends Section {
	public AllocatedSection(char[] name) {
		super(name);
	}
}
