package com.fenreren.tool.soar.debug;

import com.fenreren.elf.content.ObjectFile;
import com.fenreren.elf.content.RawSection;
import com.fenreren.elf.content.Relocation;
import com.fenreren.elf.content.RelocationSection;
import com.fenreren.elf.content.Section;

/**
 * Applies a section's relocations to its data: each relocated word gets its symbol's value plus
 * the addend (explicit, or the word already there for relocations without addends).
 */
public class Relocator {
	private static final int EM_386 = 3, EM_ARM = 40;
	private static final int R_386_32 = 1, R_ARM_ABS32 = 2;

	/**
	 * @param file  the file whose machine and byte order the words follow
	 * @param section  the section to relocate
	 * @param relocations  its relocations
	 * @throws IllegalArgumentException on a relocation other than the machine's 32-bit absolute one
	 */
	public void relocate(ObjectFile file, RawSection section, RelocationSection relocations) {
		int absolute = file.machine == EM_386 ? R_386_32 : file.machine == EM_ARM ? R_ARM_ABS32 : -1;
		byte[] data = section.data;
		for (Relocation entry : relocations.relocationEntries) {
			if (entry.type != absolute)
				throw new IllegalArgumentException("Unsupported relocation type " + entry.type + " for machine " + file.machine);
			int at = entry.offset;
			int addend = relocations.type == Section.SHT_RELA ? entry.addend : word(data, at, file.lsbAndNotMsb);
			int value = (entry.symbolEntry == null ? 0 : entry.symbolEntry.value) + addend;
			for (int i = 0; i < 4; ++i)
				data[at + (file.lsbAndNotMsb ? i : 3 - i)] = (byte)(value >>> 8 * i);
		}
	}

	private static int word(byte[] data, int at, boolean lsb) {
		int value = 0;
		for (int i = 0; i < 4; ++i)
			value |= (data[at + (lsb ? i : 3 - i)] & 0xff) << 8 * i;
		return value;
	}
}
