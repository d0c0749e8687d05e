package com.fenreren.elf.content;

/**
 * An ELF section: its header's fields and its content.
 */
public class Section {
	public static final int SHT_SYMTAB = 2, SHT_STRTAB = 3, SHT_RELA = 4, SHT_NOBITS = 8, SHT_REL = 9;

	/** The name, from the char table the file was read through. */
	public char[] name;
	/** Header fields: sh_type, sh_flags, sh_addr, sh_size, sh_info, sh_addralign, sh_entsize. */
	public int type, flags, address, size, info, alignment, entrySize;
	/** The section sh_link points at, or null. */
	public Section linkedSection;
	/** The content (null for a section that takes no room in the file). */
	public byte[] data;

	public Section(char[] name) {
		this.name = name;
	}
}
