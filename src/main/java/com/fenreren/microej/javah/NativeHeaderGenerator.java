package com.fenreren.microej.javah;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;

/**
 * Native-header generator. For each class of the class path that declares native methods, writes
 * a C header with one prototype a native method, and a C stub file with an empty body for each.
 * Functions are named <code>Java_&lt;class&gt;_&lt;method&gt;</code> (with the argument signature
 * appended for overloaded methods), mangled the usual way; their parameters are the Java ones,
 * primitive types as C types and arrays as pointers to their element type.
 */
public class NativeHeaderGenerator {

	private final boolean verbose;
	private final boolean overrideStubs;

	/**
	 * @param verbose
	 *            print each file written
	 * @param overrideStubs
	 *            rewrite stub files that already exist
	 */
	public NativeHeaderGenerator(boolean verbose, boolean overrideStubs) {
		this.verbose = verbose;
		this.overrideStubs = overrideStubs;
	}

	/**
	 * Generates the headers and stubs of the classes found in the class path entries (folders and
	 * jars), in order: a class found twice is taken from its first entry.
	 *
	 * @param classPath
	 *            the class path entries
	 * @param outputDir
	 *            the folder where the files are written
	 * @param unused
	 *            not used
	 * @throws IOException
	 *             when a class can't be read or a file can't be written
	 */
	public void generate(File[] classPath, File outputDir, Object unused) throws IOException {
		Set<String> seen = new HashSet<String>();
		for (File entry : classPath) {
			if (entry.isDirectory()) {
				List<File> classFiles = new ArrayList<File>();
				collect(entry, classFiles);
				for (File classFile : classFiles) {
					generate(Files.readAllBytes(classFile.toPath()), seen, outputDir);
				}
			} else if (entry.isFile()) {
				try (ZipFile jar = new ZipFile(entry)) {
					for (Enumeration<? extends ZipEntry> e = jar.entries(); e.hasMoreElements();) {
						ZipEntry zipEntry = e.nextElement();
						if (zipEntry.getName().endsWith(".class")) {
							try (InputStream in = jar.getInputStream(zipEntry)) {
								generate(in.readAllBytes(), seen, outputDir);
							}
						}
					}
				}
			}
		}
	}

	private static void collect(File dir, List<File> classFiles) {
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, classFiles);
			} else if (child.getName().endsWith(".class")) {
				classFiles.add(child);
			}
		}
	}

	private void generate(byte[] classBytes, Set<String> seen, File outputDir) throws IOException {
		ClassReader reader = new ClassReader(classBytes);
		String className = reader.getClassName();
		if (!seen.add(className)) {
			return;
		}
		final List<String[]> natives = new ArrayList<String[]>(); // {name, descriptor}
		reader.accept(new ClassVisitor(Opcodes.ASM9) {
			@Override
			public MethodVisitor visitMethod(int access, String name, String descriptor, String signature, String[] exceptions) {
				if ((access & Opcodes.ACC_NATIVE) != 0) {
					natives.add(new String[] { name, descriptor });
				}
				return null;
			}
		}, ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
		if (natives.isEmpty()) {
			return;
		}

		String base = mangle(className);
		StringBuilder header = new StringBuilder();
		StringBuilder stubs = new StringBuilder();
		header.append("/* Native functions of ").append(className.replace('/', '.')).append(" (generated, do not edit) */\n");
		header.append("#ifndef _Included_").append(base).append("\n#define _Included_").append(base).append("\n");
		header.append("#include <stdint.h>\n#ifdef __cplusplus\nextern \"C\" {\n#endif\n\n");
		stubs.append("/* Stubs of the native functions of ").append(className.replace('/', '.')).append(" */\n");
		stubs.append("#include \"").append(base).append(".h\"\n");
		for (String[] method : natives) {
			String name = method[0];
			String descriptor = method[1];
			String function = "Java_" + base + "_" + mangle(name);
			for (String[] other : natives) {
				if (other != method && other[0].equals(name)) {
					// overloaded: the argument signature tells the functions apart
					String arguments = descriptor.substring(1, descriptor.indexOf(')'));
					function += "__" + mangle(arguments);
					break;
				}
			}
			StringBuilder prototype = new StringBuilder(cType(Type.getReturnType(descriptor))).append(' ').append(function).append('(');
			Type[] argumentTypes = Type.getArgumentTypes(descriptor);
			for (int i = 0; i < argumentTypes.length; i++) {
				prototype.append(i == 0 ? "" : ", ").append(cType(argumentTypes[i])).append(" arg").append(i);
			}
			prototype.append(argumentTypes.length == 0 ? "void)" : ")");
			header.append("/* ").append(name).append(descriptor).append(" */\n").append(prototype).append(";\n\n");
			stubs.append('\n').append(prototype).append(" {\n}\n");
		}
		header.append("#ifdef __cplusplus\n}\n#endif\n#endif\n");

		write(new File(outputDir, base + ".h"), header);
		File stubFile = new File(outputDir, base + ".c");
		if (overrideStubs || !stubFile.exists()) {
			write(stubFile, stubs);
		}
	}

	private void write(File file, CharSequence content) throws IOException {
		Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
		if (verbose) {
			System.out.println("Generated " + file);
		}
	}

	private static String cType(Type type) {
		switch (type.getSort()) {
		case Type.VOID:
			return "void";
		case Type.BOOLEAN:
			return "uint8_t";
		case Type.BYTE:
			return "int8_t";
		case Type.CHAR:
			return "uint16_t";
		case Type.SHORT:
			return "int16_t";
		case Type.INT:
			return "int32_t";
		case Type.LONG:
			return "int64_t";
		case Type.FLOAT:
			return "float";
		case Type.DOUBLE:
			return "double";
		case Type.ARRAY:
			return cType(Type.getType(type.getDescriptor().substring(1))) + "*";
		default:
			return "void*";
		}
	}

	/**
	 * Mangles a class name, a method name or a signature: '/' gives '_', and '_', ';', '[' and
	 * characters other than ASCII letters and digits are escaped.
	 */
	private static String mangle(String name) {
		StringBuilder mangled = new StringBuilder();
		for (char c : name.toCharArray()) {
			if (c == '/') {
				mangled.append('_');
			} else if (c == '_') {
				mangled.append("_1");
			} else if (c == ';') {
				mangled.append("_2");
			} else if (c == '[') {
				mangled.append("_3");
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
				mangled.append(c);
			} else {
				mangled.append(String.format("_0%04x", (int) c));
			}
		}
		return mangled.toString();
	}
}
