package com.fenreren.elf.content;

/**
 * A relocation: where in its target section, of which kind, against which symbol.
 */
public class Relocation {
	/** The symbol, or null for symbol index 0. */
	public ElfSymbol symbolEntry;
	/** r_offset, the relocation type and the explicit addend (0 in a section without addends). */
	public int offset, type, addend;
}
