package com.fenreren.A.B;

/**
 * A symbol table.
 */
public class s extends o {
	/** The symbols, in table order. */
	public r[] entries;
	/** The string table holding the symbols' names. */
	public o stringSection;

	public s(char[] name, int flags) {
		super(name);
		this.type = SHT_SYMTAB;
		this.flags = flags;
		this.alignment = 4;
		this.entrySize = 16;
	}
}
