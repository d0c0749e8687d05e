package com.fenreren.elf.content;

/**
 * A symbol table.
 */
public class SymbolSection extends Section {
	/** The symbols, in table order. */
	public ElfSymbol[] entries;
	/** The string table holding the symbols' names. */
	public Section stringSection;

	public SymbolSection(char[] name, int flags) {
		super(name);
		this.type = SHT_SYMTAB;
		this.flags = flags;
		this.alignment = 4;
		this.entrySize = 16;
	}
}
