/*
 * Turns an ObjectFile back into ELF32 bytes. generate first settles the list of sections and
 * rebuilds the bytes of symbol and string tables. It then lays the contents out after the 52-byte
 * header, aligning each start, and writes the header, the padded contents and the section header
 * table. That table begins with a zeroed null entry, so a section's index in the file is its list
 * index plus one.
 */
package com.fenreren.elf.writer;

import com.fenreren.elf.content.ElfSymbol;
import com.fenreren.elf.content.ObjectFile;
import com.fenreren.elf.content.RawSection;
import com.fenreren.elf.content.Section;
import com.fenreren.elf.content.SymbolSection;
import com.fenreren.product.error.ErrorCollector;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Writes an ELF32 file from its model: the header, the sections' contents and the section headers,
 * without program headers. Symbol tables are written from their entries. When string sections are
 * generated, each symbol table gets a new <code>.strtab</code> and the file a <code>.shstrtab</code>;
 * otherwise names are left empty.
 */
public class ElfWriter {
	private boolean generateStringSection;

	/**
	 * @param reporter  the tool's error collector; writing itself records no error
	 */
	public ElfWriter(ErrorCollector reporter) {
	}

	public void setGenerateStringSection(boolean generateStringSection) {
		this.generateStringSection = generateStringSection;
	}

	/** Writes the file into the buffer. */
	public void generate(ObjectFile file, OutputBuffer out) {
		// A copy, so the string sections appended below leave file.sections unchanged.
		ArrayList<Section> sections = new ArrayList<>(Arrays.asList(file.sections));
		HashMap<Section, Strings> names = new HashMap<>();
		Strings sectionNames = new Strings();
		for (Section section : file.sections) {
			if (section instanceof SymbolSection) {
				Strings symbolNames = new Strings();
				for (ElfSymbol entry : ((SymbolSection)section).entries)
					symbolNames.offset(entry.name);
				names.put(section, symbolNames);
				// Each generated .strtab goes after all of the file's sections, in the order of
				// their symbol tables.
				if (generateStringSection)
					sections.add(symbolNames.section(".strtab"));
			}
		}
		Section sectionNamesSection = generateStringSection ? sectionNames.section(".shstrtab") : null;
		if (generateStringSection)
			sections.add(sectionNamesSection);
		// Every name, including those of the added sections, is entered before the loop below
		// copies the .shstrtab bytes, so none is missing from them.
		for (Section section : sections)
			sectionNames.offset(section.name);
		for (Section section : sections) {
			// Symbol table bytes are rebuilt from the entries and replace the data the section
			// held.
			if (section instanceof SymbolSection)
				section.data = symbols((SymbolSection)section, names.get(section), file.lsbAndNotMsb);
			else if (section instanceof Strings.StringSection)
				section.data = ((Strings.StringSection)section).strings.bytes.toByteArray();
		}

		// Layout: header, contents, section headers.
		int[] offsets = new int[sections.size()];
		int position = 52;
		for (int i = 0; i < offsets.length; ++i) {
			Section section = sections.get(i);
			if (section.data != null) {
				// A section without data takes the current position but no room.
				position = align(position, section.alignment);
				offsets[i] = position;
				position += section.data.length;
			} else
				offsets[i] = position;
		}
		int headersOffset = align(position, 4);

		out.bytes(new byte[] {0x7f, 'E', 'L', 'F', 1, (byte)(file.lsbAndNotMsb ? 1 : 2), 1, (byte)file.osabi});
		out.padTo(16);
		out.u16(file.type);
		out.u16(file.machine);
		out.u32(1);
		out.u32(file.entry);
		out.u32(0);
		out.u32(headersOffset);
		out.u32(file.flags);
		out.u16(52);
		out.u16(0);
		out.u16(0);
		out.u16(40);
		out.u16(sections.size() + 1);
		// Without a generated .shstrtab, indexOf(null) finds no section and gives -1, so
		// e_shstrndx is 0.
		out.u16(sections.indexOf(sectionNamesSection) + 1);
		for (int i = 0; i < offsets.length; ++i) {
			if (sections.get(i).data != null) {
				out.padTo(offsets[i]);
				out.bytes(sections.get(i).data);
			}
		}
		// Pads up to the table's offset and then writes 40 zero bytes, which form the null entry
		// at index 0.
		out.padTo(headersOffset + 40);
		for (int i = 0; i < offsets.length; ++i) {
			Section section = sections.get(i);
			// A section that is missing from the list, or absent, gives index -1 and so a link of
			// 0.
			int link = sections.indexOf(section instanceof SymbolSection && generateStringSection ? names.get(section).section : section.linkedSection) + 1;
			out.u32(generateStringSection ? sectionNames.offset(section.name) : 0);
			out.u32(section.type);
			out.u32(section.flags);
			out.u32(section.address);
			out.u32(offsets[i]);
			// A section without data keeps its stored size, as an SHT_NOBITS section does.
			out.u32(section.data != null ? section.data.length : section.size);
			out.u32(link);
			// sh_info of a symbol table is recomputed as the index of its first non-local symbol.
			out.u32(section instanceof SymbolSection ? firstNonLocal((SymbolSection)section) : section.info);
			out.u32(section.alignment);
			out.u32(section.entrySize);
		}
	}

	private static byte[] symbols(SymbolSection symbols, Strings names, boolean lsb) {
		OutputBuffer table = new OutputBuffer(lsb, symbols.entries.length * 16);
		for (ElfSymbol entry : symbols.entries) {
			table.u32(names.section != null ? names.offset(entry.name) : 0);
			table.u32(entry.value);
			table.u32(entry.size);
			table.u8(entry.info);
			table.u8(entry.other);
			table.u16(entry.shndx);
		}
		// The buffer starts with at least 16 bytes, so the copy trims it to what was written, for
		// example to 0 bytes for an empty table.
		return Arrays.copyOf(table.bytes, table.relativeAddressNextByte());
	}

	private static int firstNonLocal(SymbolSection symbols) {
		int i = 0;
		// Counts leading locals only: with bindings local, local, global, local the result is 2.
		while (i < symbols.entries.length && symbols.entries[i].isLocal())
			++i;
		return i;
	}

	private static int align(int position, int alignment) {
		// align(53, 4) is (53 + 3) / 4 * 4 = 56; an alignment of 0 or 1 leaves the position as it
		// is.
		return alignment > 1 ? (position + alignment - 1) / alignment * alignment : position;
	}

	/** The contents of a string table being built: each distinct name once, after a leading 0. */
	private static class Strings {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final HashMap<String, Integer> offsets = new HashMap<>();
		StringSection section;

		/**
		 * The leading 0 gives the empty name offset 0.
		 */
		Strings() {
			bytes.write(0);
			offsets.put("", 0);
		}

		int offset(char[] name) {
			// A name seen before keeps its first offset; a new one is appended as low bytes with a
			// terminating 0, so after the leading 0, ".text" gets offset 1 and the next new name
			// gets offset 7.
			return offsets.computeIfAbsent(new String(name), key -> {
				int offset = bytes.size();
				for (char c : name)
					bytes.write(c);
				bytes.write(0);
				return offset;
			});
		}

		StringSection section(String name) {
			return section = new StringSection(name, this);
		}

		/** The string section of these contents. */
		static class StringSection extends RawSection {
			final Strings strings;

			StringSection(String name, Strings strings) {
				super(name.toCharArray());
				this.strings = strings;
				// Alignment 1 places the table right after the previous contents, with no padding.
				this.type = SHT_STRTAB;
				this.alignment = 1;
			}
		}
	}
}
