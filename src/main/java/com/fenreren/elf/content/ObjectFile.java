package com.fenreren.elf.content;

/**
 * An ELF32 file: its header's fields and its sections (the null section left out).
 */
public class ObjectFile {
	/** The sections, in file order. */
	public Section[] sections;
	/** True for little-endian data, false for big-endian. */
	public boolean lsbAndNotMsb;
	/** Header fields: e_ident's OS ABI, e_type, e_machine, e_entry, e_flags. */
	public int osabi, type, machine, entry, flags;

	/**
	 * @param name  a name from the char table the file was read through
	 * @return the section with that name, or null
	 */
	public Section findSection(char[] name) {
		for (Section section : sections) {
			if (section.name == name)
				return section;
		}
		return null;
	}
}
