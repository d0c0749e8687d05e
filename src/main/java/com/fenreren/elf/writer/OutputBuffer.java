package com.fenreren.elf.writer;

import java.util.Arrays;

/**
 * A growing output buffer that writes numbers in one byte order.
 */
public class OutputBuffer {
	/** The bytes written so far, from 0 to {@link #relativeAddressNextByte()}. */
	public byte[] bytes;
	private final boolean lsb;
	private int next;

	public OutputBuffer(boolean lsbAndNotMsb, int initialCapacity) {
		this.lsb = lsbAndNotMsb;
		this.bytes = new byte[Math.max(initialCapacity, 16)];
	}

	/** @return the position of the next byte written */
	public int relativeAddressNextByte() {
		return next;
	}

	void u8(int value) {
		if (next == bytes.length)
			bytes = Arrays.copyOf(bytes, bytes.length * 2);
		bytes[next++] = (byte)value;
	}

	void u16(int value) {
		u8(lsb ? value : value >> 8);
		u8(lsb ? value >> 8 : value);
	}

	void u32(int value) {
		u16(lsb ? value : value >>> 16);
		u16(lsb ? value >>> 16 : value);
	}

	void bytes(byte[] values) {
		for (byte value : values)
			u8(value);
	}

	/** Writes zeros up to the given position. */
	void padTo(int position) {
		while (next < position)
			u8(0);
	}
}
