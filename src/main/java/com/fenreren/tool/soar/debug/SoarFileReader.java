package com.fenreren.tool.soar.debug;

import com.fenreren.elf.reader.ElfReader;
import com.fenreren.product.error.ErrorCollector;
import com.fenreren.util.CharTable;

/**
 * Reads a .soar file: a relocatable ELF object whose <code>.debug.soar</code> section holds the
 * Java methods' debug information, with its relocation section.
 */
public class SoarFileReader extends ElfReader {
	/**
	 * @param charTable  the table the executable's names go through too, so names match by identity
	 * @param reporter  the tool's error collector; reading throws its problems, and the tool records them
	 */
	public SoarFileReader(CharTable charTable, ErrorCollector reporter) {
		super(charTable);
	}
}
