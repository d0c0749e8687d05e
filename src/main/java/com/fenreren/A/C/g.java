package com.fenreren.A.C;

import com.fenreren.A.B.j;
import com.fenreren.A.B.o;
import com.fenreren.A.B.r;
import com.fenreren.A.B.s;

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
public class g {
	private boolean generateStringSection;

	/**
	 * @param reporter  the tool's error collector; writing itself records no error
	 */
	public g(com.fenreren.product.error.a reporter) {
	}

	public void setGenerateStringSection(boolean generateStringSection) {
		this.generateStringSection = generateStringSection;
	}

	/** Writes the file into the buffer. */
	public void generate(com.fenreren.A.B.f file, f out) {
		ArrayList<o> sections = new ArrayList<>(Arrays.asList(file.sections));
		HashMap<o, Strings> names = new HashMap<>();
		Strings sectionNames = new Strings();
		for (o section : file.sections) {
			if (section instanceof s) {
				Strings symbolNames = new Strings();
				for (r entry : ((s)section).entries)
					symbolNames.offset(entry.name);
				names.put(section, symbolNames);
				if (generateStringSection)
					sections.add(symbolNames.section(".strtab"));
			}
		}
		o sectionNamesSection = generateStringSection ? sectionNames.section(".shstrtab") : null;
		if (generateStringSection)
			sections.add(sectionNamesSection);
		for (o section : sections)
			sectionNames.offset(section.name);
		for (o section : sections) {
			if (section instanceof s)
				section.data = symbols((s)section, names.get(section), file.lsbAndNotMsb);
			else if (section instanceof Strings.Section)
				section.data = ((Strings.Section)section).strings.bytes.toByteArray();
		}

		// Layout: header, contents, section headers.
		int[] offsets = new int[sections.size()];
		int position = 52;
		for (int i = 0; i < offsets.length; ++i) {
			o section = sections.get(i);
			if (section.data != null) {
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
		out.u16(sections.indexOf(sectionNamesSection) + 1);
		for (int i = 0; i < offsets.length; ++i) {
			if (sections.get(i).data != null) {
				out.padTo(offsets[i]);
				out.bytes(sections.get(i).data);
			}
		}
		out.padTo(headersOffset + 40);
		for (int i = 0; i < offsets.length; ++i) {
			o section = sections.get(i);
			int link = sections.indexOf(section instanceof s && generateStringSection ? names.get(section).section : section.linkedSection) + 1;
			out.u32(generateStringSection ? sectionNames.offset(section.name) : 0);
			out.u32(section.type);
			out.u32(section.flags);
			out.u32(section.address);
			out.u32(offsets[i]);
			out.u32(section.data != null ? section.data.length : section.size);
			out.u32(link);
			out.u32(section instanceof s ? firstNonLocal((s)section) : section.info);
			out.u32(section.alignment);
			out.u32(section.entrySize);
		}
	}

	private static byte[] symbols(s symbols, Strings names, boolean lsb) {
		f table = new f(lsb, symbols.entries.length * 16);
		for (r entry : symbols.entries) {
			table.u32(names.section != null ? names.offset(entry.name) : 0);
			table.u32(entry.value);
			table.u32(entry.size);
			table.u8(entry.info);
			table.u8(entry.other);
			table.u16(entry.shndx);
		}
		return Arrays.copyOf(table.bytes, table.relativeAddressNextByte());
	}

	private static int firstNonLocal(s symbols) {
		int i = 0;
		while (i < symbols.entries.length && symbols.entries[i].isLocal())
			++i;
		return i;
	}

	private static int align(int position, int alignment) {
		return alignment > 1 ? (position + alignment - 1) / alignment * alignment : position;
	}

	/** The contents of a string table being built: each distinct name once, after a leading 0. */
	private static class Strings {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final HashMap<String, Integer> offsets = new HashMap<>();
		Section section;

		Strings() {
			bytes.write(0);
			offsets.put("", 0);
		}

		int offset(char[] name) {
			return offsets.computeIfAbsent(new String(name), key -> {
				int offset = bytes.size();
				for (char c : name)
					bytes.write(c);
				bytes.write(0);
				return offset;
			});
		}

		Section section(String name) {
			return section = new Section(name, this);
		}

		/** The string section of these contents. */
		static class Section extends j {
			final Strings strings;

			Section(String name, Strings strings) {
				super(name.toCharArray());
				this.strings = strings;
				this.type = SHT_STRTAB;
				this.alignment = 1;
			}
		}
	}
}
