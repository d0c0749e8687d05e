package com.fenreren.tool.soar.debug;

import com.fenreren.A.B.j;
import com.fenreren.A.B.k;
import com.fenreren.A.B.n;
import com.fenreren.A.B.o;
import com.fenreren.A.B.q;
import com.fenreren.A.B.r;
import com.fenreren.A.B.s;
import com.fenreren.B.i;
import com.fenreren.B.v;

import java.io.File;
import java.util.ArrayList;

/**
 * Post-linker that merges a java method debug infos file (.soar) into an existing executable.
 */
public class SOARDebugInfosPostLinker extends com.fenreren.product.b {
	/** The name of the debug section in the .soar file */
	public static final char[] SECTION_DEBUG = {'.', 'd', 'e', 'b', 'u', 'g', '.', 's', 'o', 'a', 'r'};

	/** {@inheritDoc} */
	protected com.fenreren.product.a b() {
		return new f();
	}

	/** {@inheritDoc} */
	public void run() {
		f options = getOptions();
		String executableFilename = requireOption(options.executableFile, "executableFile");
		String soarFilename = requireOption(options.soarFile, "soarFile");
		String outputFilename = requireOption(options.outputFile, "outputFile");
		// requireOption only records an error, so all three options are checked and every missing
		// one is reported before stopping.
		if (c_2.hasError())
			return;
		
		File executableFile = new File(executableFilename);
		File soarFile = new File(soarFilename);
		File outFile = new File(outputFilename);
		
		// Load and parse executable and soar files
		byte[] bytes = i.loadFromFilename(executableFile.getAbsolutePath());
		v charTable = new v();
		com.fenreren.product.error.a reporter = new com.fenreren.product.error.a();
		com.fenreren.A.c.initialize(charTable);
		// Both the executable and the .soar file are parsed through the same charTable.
		com.fenreren.A.B.f execution = new com.fenreren.A.A.e(charTable).load(executableFile.getAbsolutePath(), bytes, 0, bytes.length);
		a soarFileReader = new a(charTable, reporter);
		byte[] soarFileBytes = i.loadFromFilename(soarFile.getAbsolutePath());	
		com.fenreren.A.B.f soarFileModel = soarFileReader.load(soarFile.getAbsolutePath(), soarFileBytes, 0, soarFileBytes.length);

		
		// The debug section and its relocations come from the .soar file. The symbols they resolve
		// against come from the executable.
		j sectionSoar = (j)soarFileModel.findSection(charTable.getCharArray(SECTION_DEBUG));
		com.fenreren.A.D.c relocationReader = new com.fenreren.A.D.c();
		n[] sectionsSoar = relocationReader.getSections(soarFileModel, sectionSoar);
		s executableSymbolSection = findSoarSection(execution);
		// Only the first relocation section returned for the debug section is applied.
		n sectionSoarReloc = sectionsSoar[0];
		for (int i = 0; i < sectionSoarReloc.relocationEntries.length; ++i) {
			k soarRelocEntry = sectionSoarReloc.relocationEntries[i];
			if (soarRelocEntry.symbolEntry != null) {
				// Relocation entries must point at executable symbols before relocate runs, or
				// they would resolve against the .soar file's own table.
				soarRelocEntry.symbolEntry = findOrCreateSymbol(soarRelocEntry.symbolEntry.name, executableSymbolSection);
			}
		}
		h relocator = new h();
		relocator.relocate(execution, sectionSoar, sectionSoarReloc);
		
		// Change section
		o[] oldSections = execution.sections;
		ArrayList sections = new ArrayList();
		for (int i = 0; i < oldSections.length; ++i) {
			o section = oldSections[i];
			// Sections that are neither q nor s are dropped. The debug section is appended last.
			if (section instanceof q)
				sections.add(section);
			else if (section instanceof s) {
				// Keep only defined global symbols in the symbol table
				s symbols = (s)section;
				s newSymbols = new s(com.fenreren.A.c.dotsymtab, 0);
				ArrayList goodObjects = new ArrayList();
				r[] entries = symbols.entries;
				int entryCount = entries.length;
				// Entry 0 is kept unconditionally, and the loop starts at 1. An empty entry table
				// throws here.
				goodObjects.add(entries[0]);
				for (int j = 0; ++j < entryCount; ) {
					r entry = entries[j];
					if (entry.isGlobal() && !entry.isUndefined()) {
						entry.setAbsolute();
						goodObjects.add(entry);
					}
				}
				
				newSymbols.stringSection = symbols.stringSection;
				newSymbols.entries = (r[])goodObjects.toArray(new r[goodObjects.size()]);
				sections.add(newSymbols);
			}
		}
		sections.add(sectionSoar);
		execution.sections = (o[])sections.toArray(new o[sections.size()]);

		
		// Write file out
		com.fenreren.A.C.f w = new com.fenreren.A.C.f(execution.lsbAndNotMsb, 1048576);
		com.fenreren.A.C.g codeMap = new com.fenreren.A.C.g(reporter);
		codeMap.setGenerateStringSection(true);
		codeMap.generate(execution, w);
		if (i.writeIntoFilename(w.bytes, 0, w.relativeAddressNextByte(), outFile.getAbsolutePath())) {
			if (canVerbose(1, false))
				System.out.println("Successfully generated " + outFile.getAbsolutePath());
		}
	}

	private String requireOption(String string, String name) {
		if (string == null) {
			c_2.addNoFile(new com.fenreren.tool.soar.debug.A.c().missingOption(name));
		}
		return string;
	}

	/** {@inheritDoc} */
	public f getOptions() {
		return (f)super.getOptions();
	}

	
	private static s findSoarSection(com.fenreren.A.B.f soarFile) {
		o[] sections = soarFile.sections;
		for (int i = sections.length; --i>=0; ) {
			if (sections[i] instanceof s)
				return (s)sections[i];
		}
		// Fails if the executable has no symbol section. When there are several, the last one is
		// used.
		throw new AssertionError();
	}
	
	private r findOrCreateSymbol(char[] soarName, s soarSectionSymbol) {
		r[] entries = soarSectionSymbol.entries;

		// Look for the soar symbol according to the symbol name
		for (int i = entries.length; --i>=0; ) {
			r entry = entries[i];
			// This compares array identity, not contents.
			if (entry.name == soarName) {
				if (!entry.isAbsolute())
					entry.setAbsolute();
				return entry;
			}
			// The scan runs from the end and stops at the first local entry, so only trailing
			// non-local symbols are matched.
			if (entry.isLocal()) {
				break;
			}
		}
		// Unresolved symbols become absolute globals at address 0. Names containing "_method_" get
		// no warning.
		if (new String(soarName).indexOf("_method_") == -1)
			verbose(1, "WARNING: Symbol " + new String(soarName) + " not found => resolved to 0");
		r matchingObject = new r(soarName, 0, 0, 0, 0, 0);
		matchingObject.setGlobal();
		matchingObject.setAbsolute();
		return matchingObject;
	}
}
