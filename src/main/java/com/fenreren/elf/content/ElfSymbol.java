package com.fenreren.elf.content;

/**
 * An ELF symbol.
 */
public class ElfSymbol {
	private static final int STB_LOCAL = 0, STB_GLOBAL = 1, SHN_UNDEF = 0, SHN_ABS = 0xfff1;

	/** The name, from the char table the file was read through. */
	public char[] name;
	/** st_value, st_size, st_info, st_other, st_shndx. */
	public int value, size, info, other, shndx;

	public ElfSymbol(char[] name, int value, int size, int info, int other, int shndx) {
		this.name = name;
		this.value = value;
		this.size = size;
		this.info = info;
		this.other = other;
		this.shndx = shndx;
	}

	public boolean isGlobal() {
		return info >> 4 == STB_GLOBAL;
	}

	public boolean isLocal() {
		return info >> 4 == STB_LOCAL;
	}

	public boolean isUndefined() {
		return shndx == SHN_UNDEF;
	}

	public boolean isAbsolute() {
		return shndx == SHN_ABS;
	}

	/** Makes the value an address that belongs to no section. */
	public void setAbsolute() {
		shndx = SHN_ABS;
	}

	public void setGlobal() {
		info = STB_GLOBAL << 4 | info & 0xf;
	}
}
