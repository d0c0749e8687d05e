package com.fenreren.A.A;

import com.fenreren.A.B.f;
import com.fenreren.A.B.j;
import com.fenreren.A.B.k;
import com.fenreren.A.B.n;
import com.fenreren.A.B.o;
import com.fenreren.A.B.q;
import com.fenreren.A.B.r;
import com.fenreren.A.B.s;
import com.fenreren.B.v;

import java.util.Arrays;

/**
 * Reads an ELF32 file (either byte order) into its sections, symbols and relocations. Every name
 * goes through the char table.
 */
public class e {
	private static final int SHF_ALLOC = 2;

	private final v charTable;
	private byte[] buf;
	private int start;
	private boolean lsb;

	public e(v charTable) {
		this.charTable = charTable;
	}

	/**
	 * @param name  the file's name, for the messages
	 * @param buf  holds the file from <code>off</code>, <code>len</code> bytes long
	 * @return the file's model
	 * @throws IllegalArgumentException if the bytes are not an ELF32 file
	 */
	public f load(String name, byte[] buf, int off, int len) {
		if (len < 52 || buf[off] != 0x7f || buf[off + 1] != 'E' || buf[off + 2] != 'L' || buf[off + 3] != 'F')
			throw new IllegalArgumentException(name + " is not an ELF file");
		if (buf[off + 4] != 1)
			throw new IllegalArgumentException(name + " is not a 32-bit ELF file");
		this.buf = buf;
		this.start = off;
		this.lsb = buf[off + 5] == 1;
		f file = new f();
		file.lsbAndNotMsb = lsb;
		file.osabi = buf[off + 7];
		file.type = u16(16);
		file.machine = u16(18);
		file.entry = u32(24);
		file.flags = u32(36);
		int shoff = u32(32), shentsize = u16(46), shnum = u16(48), shstrndx = u16(50);
		if (shoff < 0 || shoff + (long)shnum * shentsize > len)
			throw new IllegalArgumentException(name + " is truncated");

		// Create the sections, then fill what refers to other sections.
		o[] sections = new o[shnum];
		int[] headers = new int[shnum];
		for (int i = 1; i < shnum; ++i) {
			int h = headers[i] = shoff + i * shentsize;
			int type = u32(h + 4), flags = u32(h + 8);
			o section = type == o.SHT_SYMTAB ? new s(null, flags) : type == o.SHT_REL || type == o.SHT_RELA ? new n(null) : (flags & SHF_ALLOC) != 0 ? new q(null) : new j(null);
			section.type = type;
			section.flags = flags;
			section.address = u32(h + 12);
			section.size = u32(h + 20);
			section.info = u32(h + 28);
			section.alignment = u32(h + 32);
			section.entrySize = u32(h + 36);
			if (type != o.SHT_NOBITS)
				section.data = Arrays.copyOfRange(buf, off + u32(h + 16), off + u32(h + 16) + section.size);
			sections[i] = section;
		}
		for (int i = 1; i < shnum; ++i) {
			o section = sections[i];
			section.name = string(sections[shstrndx], u32(headers[i]));
			int link = u32(headers[i] + 24);
			if (link > 0 && link < shnum)
				section.linkedSection = sections[link];
			if (section instanceof s)
				readSymbols((s)section);
		}
		for (int i = 1; i < shnum; ++i) {
			if (sections[i] instanceof n)
				readRelocations((n)sections[i], sections);
		}
		file.sections = shnum == 0 ? new o[0] : Arrays.copyOfRange(sections, 1, shnum);
		return file;
	}

	private void readSymbols(s symbols) {
		symbols.stringSection = symbols.linkedSection;
		r[] entries = new r[symbols.size / 16];
		for (int i = 0; i < entries.length; ++i) {
			int at = i * 16;
			entries[i] = new r(string(symbols.stringSection, get32(symbols.data, at)), get32(symbols.data, at + 4), get32(symbols.data, at + 8),
					symbols.data[at + 12] & 0xff, symbols.data[at + 13] & 0xff, get16(symbols.data, at + 14));
		}
		symbols.entries = entries;
	}

	private void readRelocations(n relocations, o[] sections) {
		relocations.target = relocations.info > 0 && relocations.info < sections.length ? sections[relocations.info] : null;
		if (!(relocations.linkedSection instanceof s))
			return; // against the dynamic symbols, which this reader leaves as raw data
		boolean withAddends = relocations.type == o.SHT_RELA;
		r[] symbols = ((s)relocations.linkedSection).entries;
		k[] entries = new k[relocations.size / (withAddends ? 12 : 8)];
		for (int i = 0; i < entries.length; ++i) {
			int at = i * (withAddends ? 12 : 8);
			k entry = entries[i] = new k();
			entry.offset = get32(relocations.data, at);
			int info = get32(relocations.data, at + 4);
			entry.type = info & 0xff;
			entry.symbolEntry = info >>> 8 == 0 ? null : symbols[info >>> 8];
			if (withAddends)
				entry.addend = get32(relocations.data, at + 8);
		}
		relocations.relocationEntries = entries;
	}

	/** @return the interned name at this offset of a string table */
	private char[] string(o strings, int offset) {
		if (strings == null)
			return charTable.getCharArray(new char[0]);
		int end = offset;
		while (strings.data[end] != 0)
			++end;
		char[] chars = new char[end - offset];
		for (int i = 0; i < chars.length; ++i)
			chars[i] = (char)(strings.data[offset + i] & 0xff);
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

	private int get32(byte[] bytes, int at) {
		return lsb ? get16(bytes, at + 2) << 16 | get16(bytes, at) : get16(bytes, at) << 16 | get16(bytes, at + 2);
	}
}
