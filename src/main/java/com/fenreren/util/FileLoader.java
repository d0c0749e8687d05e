package com.fenreren.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads and writes whole files.
 */
public class FileLoader {
	/**
	 * Reads a whole file.
	 * @param filename  the file to read
	 * @return its bytes
	 * @throws UncheckedIOException if the file can't be read
	 */
	public static byte[] loadFromFilename(String filename) {
		try {
			return Files.readAllBytes(Paths.get(filename));
		} catch (IOException e) {
			throw new UncheckedIOException("Cannot read " + filename, e);
		}
	}

	/**
	 * Writes bytes into a file, replacing it.
	 * @return true when written, false (with a message on the error stream) when the file can't be written
	 */
	public static boolean writeIntoFilename(byte[] bytes, int offset, int length, String filename) {
		try (FileOutputStream out = new FileOutputStream(filename)) {
			out.write(bytes, offset, length);
			return true;
		} catch (IOException e) {
			System.err.println("Cannot write " + filename + ": " + e.getMessage());
			return false;
		}
	}
}
