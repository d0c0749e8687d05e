package com.fenreren.A.B;

/**
 * A relocation: where in its target section, of which kind, against which symbol.
 */
public class k {
	/** The symbol, or null for symbol index 0. */
	public r symbolEntry;
	/** r_offset, the relocation type and the explicit addend (0 in a section without addends). */
	public int offset, type, addend;
}
