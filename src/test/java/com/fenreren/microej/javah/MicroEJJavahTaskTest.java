/*
 * Runs MicroEJJavahTask as an Ant task on classes compiled during the test and checks the C header
 * and stub files it writes for each class. compile() writes one source file and compiles it with
 * the system compiler into a folder of its own; task() gives a fresh task its own initialised Ant
 * project, output folder, override flag and class-path entries in the given order. The tests cover
 * prototype generation for native methods only, name mangling, keeping an edited stub, and the
 * build failures for a missing output folder or a class-path entry that is no jar.
 */
package com.fenreren.microej.javah;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.tools.ToolProvider;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MicroEJJavahTaskTest {

	@TempDir
	Path tmp;

	/** Compiles a class into a folder of its own and returns that folder. */
	private File compile(String name, String source) throws Exception {
		Path src = Files.createDirectories(tmp.resolve("src")).resolve(name + ".java");
		Files.writeString(src, source);
		File classes = tmp.resolve(name).toFile();
		classes.mkdirs();
		// Requiring exit status 0 means a source error fails here instead of inside the task.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.getPath(), src.toString()));
		return classes;
	}

	private MicroEJJavahTask task(File out, boolean overrideStubs, File... classPath) {
		MicroEJJavahTask task = new MicroEJJavahTask();
		Project project = new Project();
		project.init();
		task.setProject(project);
		// Passing null leaves outputDir unset, which missingOutputDirFailsTheBuild relies on.
		if (out != null) {
			task.setOutputDir(out);
		}
		task.setOverrideStubs(overrideStubs);
		for (File entry : classPath) {
			task.createClassPath().setLocation(entry);
		}
		return task;
	}

	@Test
	void generatesPrototypesOfTheNativeMethodsOnTheClassPath() throws Exception {
		// The package p.q_r yields the prefix p_q_1r_, with the underscore written as _1; only the
		// overloaded avg gets a signature suffix (___3I, ___3S); int maps to int32_t, byte[] to
		// int8_t*, long to int64_t and short[] to int16_t*.
		File classes = compile("Dev", "package p.q_r; public class Dev { public static native int read(int c);"
				+ " public native void fill(byte[] b, long t); native double avg(int[] a); native double avg(short[] a); void plain() {} }");
		// the second entry is a jar holding another copy of the class: the first entry wins
		File jar = tmp.resolve("dev.jar").toFile();
		try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jar.toPath()))) {
			out.putNextEntry(new ZipEntry("p/q_r/Dev.class"));
			// This copy declares only other(), so its absence from the header at the assertion
			// below shows the first class-path entry wins.
			out.write(Files.readAllBytes(compile("Other", "package p.q_r; class Dev { native void other(); }").toPath().resolve("p/q_r/Dev.class")));
		}
		File out = tmp.resolve("out").toFile();
		task(out, false, classes, jar).execute();

		String header = Files.readString(new File(out, "p_q_1r_Dev.h").toPath());
		assertTrue(header.contains("int32_t Java_p_q_1r_Dev_read(int32_t arg0);"), header);
		assertTrue(header.contains("void Java_p_q_1r_Dev_fill(int8_t* arg0, int64_t arg1);"), header);
		assertTrue(header.contains("double Java_p_q_1r_Dev_avg___3I(int32_t* arg0);"), header);
		assertTrue(header.contains("double Java_p_q_1r_Dev_avg___3S(int16_t* arg0);"), header);
		assertFalse(header.contains("plain") || header.contains("other"), header);
		String stubs = Files.readString(new File(out, "p_q_1r_Dev.c").toPath());
		assertTrue(stubs.contains("#include \"p_q_1r_Dev.h\"") && stubs.contains("int32_t Java_p_q_1r_Dev_read(int32_t arg0) {\n}"), stubs);
	}

	@Test
	void editedStubIsKeptUnlessOverrideStubs() throws Exception {
		File classes = compile("N", "public class N { static native void run(); }");
		File out = tmp.resolve("out").toFile();
		task(out, false, classes).execute();
		Path stub = out.toPath().resolve("N.c");
		Path header = out.toPath().resolve("N.h");
		// Both generated files are edited so the next run shows which of them it rewrites.
		Files.writeString(stub, "edited");
		Files.writeString(header, "edited");

		task(out, false, classes).execute();
		// Without overrideStubs the edited stub is kept, while the header is written again.
		assertEquals("edited", Files.readString(stub));
		assertTrue(Files.readString(header).contains("void Java_N_run(void);"));

		task(out, true, classes).execute();
		// With overrideStubs the stub is regenerated with an empty body.
		assertTrue(Files.readString(stub).contains("void Java_N_run(void) {\n}"));
	}

	@Test
	void missingOutputDirFailsTheBuild() throws Exception {
		File classes = compile("N", "public class N { static native void run(); }");
		BuildException e = assertThrows(BuildException.class, () -> task(null, false, classes).execute());
		assertEquals("Missing mandatory outputDir.", e.getMessage());
	}

	@Test
	void classPathEntryThatIsNoJarFailsTheBuild() throws Exception {
		File notAJar = tmp.resolve("notes.jar").toFile();
		// A text file named .jar on the class path must fail the build.
		Files.writeString(notAJar.toPath(), "not a jar");
		assertThrows(BuildException.class, () -> task(tmp.resolve("out").toFile(), false, notAJar).execute());
	}
}
