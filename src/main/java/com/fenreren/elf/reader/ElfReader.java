/*
 * Parses an ELF32 image held in a byte array into an ObjectFile. After checking the header, load
 * walks the section header table in three passes: it creates each section with its fields and a
 * copy of its bytes, then resolves names, links and symbol tables, and last decodes relocations.
 * The byte order and the image start are kept in fields that each load resets and the numeric
 * readers use.
 */
package com.fenreren.elf.reader;

import com.fenreren.elf.content.AllocatedSection;
import com.fenreren.elf.content.ElfSymbol;
import com.fenreren.elf.content.ObjectFile;
import com.fenreren.elf.content.RawSection;
import com.fenreren.elf.content.Relocation;
import com.fenreren.elf.content.RelocationSection;
import com.fenreren.elf.content.Section;
import com.fenreren.elf.content.SymbolSection;
import com.fenreren.util.CharTable;

import java.util.Arrays;

/**
 * Reads an ELF32 file (either byte order) into its sections, symbols and relocations. Every name
 * goes through the char table.
 */
public class ElfReader {
	private static final int SHF_ALLOC = 2;

	private final CharTable charTable;
	private byte[] buf;
	private int start;
	private boolean lsb;

	public ElfReader(CharTable charTable) {
		this.charTable = charTable;
	}

	/**
	 * @param name  the file's name, for the messages
	 * @param buf  holds the file from <code>off</code>, <code>len</code> bytes long
	 * @return the file's model
	 * @throws IllegalArgumentException if the bytes are not an ELF32 file
	 */
	public ObjectFile load(String name, byte[] buf, int off, int len) {
		// 52 bytes is the size of the ELF32 header read below, so shorter input is rejected before
		// any field is read.
		if (len < 52 || buf[off] != 0x7f || buf[off + 1] != 'E' || buf[off + 2] != 'L' || buf[off + 3] != 'F')
			throw new IllegalArgumentException(name + " is not an ELF file");
		if (buf[off + 4] != 1)
			throw new IllegalArgumentException(name + " is not a 32-bit ELF file");
		this.buf = buf;
		this.start = off;
		this.lsb = buf[off + 5] == 1;
		ObjectFile file = new ObjectFile();
		file.lsbAndNotMsb = lsb;
		// A Java byte is signed, so an OS ABI value above 127 is stored as a negative number.
		file.osabi = buf[off + 7];
		file.type = u16(16);
		file.machine = u16(18);
		file.entry = u32(24);
		file.flags = u32(36);
		int shoff = u32(32), shentsize = u16(46), shnum = u16(48), shstrndx = u16(50);
		// get32 returns a signed int, so a table offset of 2^31 or more comes out negative and is
		// rejected; the long product keeps the sum from overflowing.
		if (shoff < 0 || shoff + (long)shnum * shentsize > len)
			throw new IllegalArgumentException(name + " is truncated");

		// Create the sections, then fill what refers to other sections.
		Section[] sections = new Section[shnum];
		int[] headers = new int[shnum];
		// Index 0 is the null section: its slot stays null and is dropped at the end.
		for (int i = 1; i < shnum; ++i) {
			int h = headers[i] = shoff + i * shentsize;
			int type = u32(h + 4), flags = u32(h + 8);
			// The class comes from sh_type and then from SHF_ALLOC: for example, an SHT_NOBITS
			// section with SHF_ALLOC set becomes an AllocatedSection with no data. Names stay null
			// until the bytes of every section are read.
			Section section = type == Section.SHT_SYMTAB ? new SymbolSection(null, flags) : type == Section.SHT_REL || type == Section.SHT_RELA ? new RelocationSection(null) : (flags & SHF_ALLOC) != 0 ? new AllocatedSection(null) : new RawSection(null);
			section.type = type;
			section.flags = flags;
			section.address = u32(h + 12);
			section.size = u32(h + 20);
			section.info = u32(h + 28);
			section.alignment = u32(h + 32);
			section.entrySize = u32(h + 36);
			if (type != Section.SHT_NOBITS)
				section.data = Arrays.copyOfRange(buf, off + u32(h + 16), off + u32(h + 16) + section.size);
			sections[i] = section;
		}
		// Names, links and symbols wait for this pass because a section may point at one that
		// comes later in the table.
		for (int i = 1; i < shnum; ++i) {
			Section section = sections[i];
			// With shstrndx 0, sections[0] is null and every name becomes the interned empty name.
			section.name = string(sections[shstrndx], u32(headers[i]));
			int link = u32(headers[i] + 24);
			if (link > 0 && link < shnum)
				section.linkedSection = sections[link];
			if (section instanceof SymbolSection)
				readSymbols((SymbolSection)section);
		}
		// Relocations get their own pass because they index into the entries of a symbol table
		// that may come after them.
		for (int i = 1; i < shnum; ++i) {
			if (sections[i] instanceof RelocationSection)
				readRelocations((RelocationSection)sections[i], sections);
		}
		// copyOfRange throws when its from index is above its to index, hence the separate case
		// for shnum 0.
		file.sections = shnum == 0 ? new Section[0] : Arrays.copyOfRange(sections, 1, shnum);
		return file;
	}

	private void readSymbols(SymbolSection symbols) {
		symbols.stringSection = symbols.linkedSection;
		// Each symbol takes 16 bytes; trailing bytes short of a whole entry are ignored.
		ElfSymbol[] entries = new ElfSymbol[symbols.size / 16];
		for (int i = 0; i < entries.length; ++i) {
			int at = i * 16;
			entries[i] = new ElfSymbol(string(symbols.stringSection, get32(symbols.data, at)), get32(symbols.data, at + 4), get32(symbols.data, at + 8),
					symbols.data[at + 12] & 0xff, symbols.data[at + 13] & 0xff, get16(symbols.data, at + 14));
		}
		symbols.entries = entries;
	}

	private void readRelocations(RelocationSection relocations, Section[] sections) {
		relocations.target = relocations.info > 0 && relocations.info < sections.length ? sections[relocations.info] : null;
		if (!(relocations.linkedSection instanceof SymbolSection))
			return; // against the dynamic symbols, which this reader leaves as raw data
		boolean withAddends = relocations.type == Section.SHT_RELA;
		ElfSymbol[] symbols = ((SymbolSection)relocations.linkedSection).entries;
		// Entries take 12 bytes with addends and 8 without, so a 96-byte section holds 8 or 12 of
		// them.
		Relocation[] entries = new Relocation[relocations.size / (withAddends ? 12 : 8)];
		for (int i = 0; i < entries.length; ++i) {
			int at = i * (withAddends ? 12 : 8);
			Relocation entry = entries[i] = new Relocation();
			entry.offset = get32(relocations.data, at);
			int info = get32(relocations.data, at + 4);
			// The low 8 bits of r_info give the type and the rest gives the symbol index.
			entry.type = info & 0xff;
			entry.symbolEntry = info >>> 8 == 0 ? null : symbols[info >>> 8];
			if (withAddends)
				entry.addend = get32(relocations.data, at + 8);
		}
		relocations.relocationEntries = entries;
	}

	/** @return the interned name at this offset of a string table */
	private char[] string(Section strings, int offset) {
		if (strings == null)
			return charTable.getCharArray(new char[0]);
		int end = offset;
		// Bytes are read up to the terminating 0, and each one becomes a char from 0 to 255.
		while (strings.data[end] != 0)
			++end;
		char[] chars = new char[end - offset];
		for (int i = 0; i < chars.length; ++i)
			chars[i] = (char)(strings.data[offset + i] & 0xff);
		// Interning makes equal names share the same array, which the == comparison in
		// ObjectFile.findSection relies on.
		return charTable.getCharArray(chars);
	}

	private int u16(int at) {
		return get16(buf, start + at);
	}

	private int u32(int at) {
		return get32(buf, start + at);
	}

	private int get16(byte[] bytes, int at) {
		int b0 = bytes[at] & 0xff, b1 = bytes[at + 1] & 0xff;
		return lsb ? b1 << 8 | b0 : b0 << 8 | b1;
	}

	/**
	 * The halves are combined in file order: bytes 01 02 03 04 give 0x04030201 little-endian and
	 * 0x01020304 big-endian.
	 */
	private int get32(byte[] bytes, int at) {
		return lsb ? get16(bytes, at + 2) << 16 | get16(bytes, at) : get16(bytes, at) << 16 | get16(bytes, at + 2);
	}
}
