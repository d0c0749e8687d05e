/*
 * Checks the SOAR debug post-linker through both its command line (batchRun) and its Ant task.
 * Each run merges app.soar into app.elf, and the test reads the output ELF back with ElfReader to
 * check its section order, its symbols and the relocated words of .debug.soar. capture swaps
 * either System.out or System.err for a buffer. input resolves the test files against the working
 * directory, and words decodes little-endian 32-bit values.
 */
package com.fenreren.tool.soar.debug;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenreren.elf.content.ElfSymbol;
import com.fenreren.elf.content.ObjectFile;
import com.fenreren.elf.content.Section;
import com.fenreren.elf.content.SymbolSection;
import com.fenreren.elf.reader.ElfReader;
import com.fenreren.util.CharTable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The inputs: app.elf, an i386 executable, and app.soar, whose .debug.soar holds
 * <code>.long compute, Main_method_run, counter+4, missing_function, Other_method_gone</code>
 * (see the .s files beside them).
 */
class SOARDebugInfosPostLinkerTest {
	@TempDir
	File dir;

	@Test
	void commandLineMergesRelocatedDebugSection() throws Exception {
		File out = new File(dir, "out.elf");
		String printed = capture(false, () -> new SOARDebugInfosPostLinker().batchRun(new String[] {
				"-executableFile", input("app.elf"), "-soarFile", input("app.soar"), "-outputFile", out.getPath()}));

		// The whole file is loaded, from offset 0 for its full length.
		ObjectFile elf = new ElfReader(new CharTable()).load("out", Files.readAllBytes(out.toPath()), 0, (int)out.length());
		ArrayList<String> names = new ArrayList<>();
		for (Section section : elf.sections)
			names.add(new String(section.name));
		// This order fixes the indexes used below: .symtab is at 3 and .debug.soar is at 4.
		assertEquals("[.text, .data, .bss, .symtab, .debug.soar, .strtab, .shstrtab]", names.toString());
		HashMap<String, Integer> symbols = new HashMap<>();
		for (ElfSymbol symbol : ((SymbolSection)elf.sections[3]).entries) {
			// Every symbol that has a name must be both global and absolute.
			assertTrue(symbol.name.length == 0 || symbol.isGlobal() && symbol.isAbsolute());
			symbols.put(new String(symbol.name), symbol.value);
		}
		assertFalse(symbols.containsKey("helper"));
		int compute = symbols.get("compute"), run = symbols.get("Main_method_run"), counter = symbols.get("counter");
		// absent symbols resolve to 0; only the one without "_method_" is warned about
		assertArrayEquals(new int[] {compute, run, counter + 4, 0, 0}, words(elf.sections[4].data));
		assertTrue(printed.contains("WARNING: Symbol missing_function not found => resolved to 0"));
		assertFalse(printed.contains("Other_method_gone"));
	}

	@Test
	void antTaskMergesRelocatedDebugSection() throws Exception {
		File out = new File(dir, "out.elf");
		SOARDebugInfosPostLinkerTask task = task();
		task.setExecutableFile(input("app.elf"));
		task.setSoarFile(input("app.soar"));
		task.setOutputFile(out.getPath());
		task.execute();

		ObjectFile elf = new ElfReader(new CharTable()).load("out", Files.readAllBytes(out.toPath()), 0, (int)out.length());
		// These are the same resolved addresses; counter + 4 = 0x0804a004 means counter is at
		// 0x0804a000.
		assertArrayEquals(new int[] {0x08049012, 0x08049018, 0x0804a004, 0, 0}, words(elf.sections[4].data));
	}

	@Test
	void missingOptionsAreAllReportedAndNothingIsWritten() throws Exception {
		// Errors go to System.err, and one run reports both missing options.
		String errors = capture(true, () -> new SOARDebugInfosPostLinker().batchRun(new String[] {"-soarFile", input("app.soar")}));
		assertTrue(errors.contains("Missing option executableFile") && errors.contains("Missing option outputFile"), errors);

		SOARDebugInfosPostLinkerTask task = task();
		task.setExecutableFile(input("app.elf"));
		task.setSoarFile(input("app.soar"));
		// The task fails with a BuildException that carries the same text.
		assertEquals("ERROR: Missing option outputFile", assertThrows(BuildException.class, task::execute).getMessage());
		// The temporary folder is new for each test, so an empty folder shows that neither run
		// wrote an output file.
		assertEquals(0, dir.list().length);
	}

	private static SOARDebugInfosPostLinkerTask task() {
		Project project = new Project();
		// The project is initialised before the task is attached to it.
		project.init();
		SOARDebugInfosPostLinkerTask task = new SOARDebugInfosPostLinkerTask();
		task.setProject(project);
		return task;
	}

	private static String input(String name) {
		return new File("src/test/resources/soar", name).getPath();
	}

	private static int[] words(byte[] data) {
		// Bytes past the last multiple of 4 are dropped; for example, 20 bytes give 5 words.
		int[] words = new int[data.length / 4];
		ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer().get(words);
		return words;
	}

	private static String capture(boolean errorStream, Runnable action) {
		// The stream to put back is chosen by the same flag as the stream being replaced.
		PrintStream saved = errorStream ? System.err : System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		if (errorStream)
			System.setErr(new PrintStream(bytes, true));
		else
			System.setOut(new PrintStream(bytes, true));
		try {
			action.run();
		} finally {
			if (errorStream)
				System.setErr(saved);
			else
				System.setOut(saved);
		}
		return bytes.toString();
	}
}
