package com.fenreren.elf.content;

/**
 * A relocation section (with or without addends).
 */
public class RelocationSection extends Section {
	/** The relocations. */
	public Relocation[] relocationEntries;
	/** The section the relocations apply to. */
	public Section target;

	public RelocationSection(char[] name) {
		super(name);
	}
}
