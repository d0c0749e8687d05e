package com.fenreren.elf.content;

/**
 * A section of raw data that no program loads (debug data, comments, string tables).
 */
public class RawSection extends Section {
	public RawSection(char[] name) {
		super(name);
	}
}
