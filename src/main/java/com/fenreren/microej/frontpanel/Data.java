/*
 * Wraps encoded image bytes that start with a two-byte header; value reads skip that header, so
 * index 0 is the first byte after it. Byte order defaults to Endianness.isBigEndian unless passed
 * in.
 */
package com.fenreren.microej.frontpanel;

public class Data {
	public static final int HEADER_SIZE = 2;

	private final byte[] data;

	public Data(byte[] data) {
		this.data = data;
	}

	public char getChar(int index) {
		return getChar(index, Endianness.isBigEndian);
	}

	public int getInt(int index) {
		return getInt(index, Endianness.isBigEndian);
	}

	public char getChar(int index, boolean b) {
		index = getIndex(index);
		if(b) {
			// Bytes 0x12, 0x34 give 0x1234 when the flag is true and 0x3412 when it is false.
			return (char) (((data[index] << 8) & 0xFF00) | (data[index+1] & 0xFF));
		}else {
			return (char) (((data[index+1] << 8) & 0xFF00) | (data[index] & 0xFF));
		}		
	}

	public int getInt(int index, boolean b) {
		if(b) {
			// Two 16-bit reads ordered by the same flag, so bytes 12 34 56 78 read big-endian give
			// 0x12345678.
			return (getChar(index, b)<< 16) | (getChar(index+2, b) & 0xFFFF);
		}else {
			return (getChar(index+2, b)<< 16) | (getChar(index, b) & 0xFFFF);
		}
	}

	public byte getByte(int index) {
		return data[getIndex(index)];
	}

	/**
	 * 	Returns the byte stored in the data header.
	 * 
	 * @param index byte stored in the data header
	 * 0: decoder id
	 * 1: subformat
	 * @return the byte
	 */
	public byte getHeaderByte(int index) {
		// Unlike the other reads, the index is not shifted past the header.
		return data[index];
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("Data[");
		for(int i = 0 ; i<data.length ; i++) {
			sb.append("(byte)0x");
			sb.append(Integer.toHexString(data[i]& 0x00FF));
			if(!(i == data.length-1)) {
				sb.append(", ");
			}
		}
		sb.append("]\n");
		return sb.toString();
	}

	private int getIndex(int index) {
		return index+HEADER_SIZE;
	}
}
