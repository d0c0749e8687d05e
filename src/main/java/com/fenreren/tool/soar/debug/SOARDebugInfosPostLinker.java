/*
 * Merges the debug section of a .soar file into an ELF executable and writes the result to a new
 * file. run loads both files with one shared CharTable. It rebinds each symbol used by the debug
 * section's first relocation section to the executable's symbol table through findOrCreateSymbol,
 * then applies those relocations with Relocator. It then rebuilds the executable's sections,
 * keeping allocated sections and a filtered symbol table, appends the debug section and hands the
 * model to ElfWriter.
 */
package com.fenreren.tool.soar.debug;

import com.fenreren.analysis.relocations.RelocationSectionFinder;
import com.fenreren.elf.ElfNames;
import com.fenreren.elf.content.AllocatedSection;
import com.fenreren.elf.content.ElfSymbol;
import com.fenreren.elf.content.ObjectFile;
import com.fenreren.elf.content.RawSection;
import com.fenreren.elf.content.Relocation;
import com.fenreren.elf.content.RelocationSection;
import com.fenreren.elf.content.Section;
import com.fenreren.elf.content.SymbolSection;
import com.fenreren.elf.reader.ElfReader;
import com.fenreren.elf.writer.ElfWriter;
import com.fenreren.elf.writer.OutputBuffer;
import com.fenreren.product.Application;
import com.fenreren.product.ApplicationOptions;
import com.fenreren.product.error.ErrorCollector;
import com.fenreren.util.CharTable;
import com.fenreren.util.FileLoader;

import java.io.File;
import java.util.ArrayList;

/**
 * Post-linker that merges a java method debug infos file (.soar) into an existing executable.
 */
public class SOARDebugInfosPostLinker extends Application {
	/** The name of the debug section in the .soar file */
	public static final char[] SECTION_DEBUG = {'.', 'd', 'e', 'b', 'u', 'g', '.', 's', 'o', 'a', 'r'};

	/** {@inheritDoc} */
	protected ApplicationOptions createOptions() {
		return new SOARDebugInfosPostLinkerOptions();
	}

	/** {@inheritDoc} */
	public void run() {
		SOARDebugInfosPostLinkerOptions options = getOptions();
		String executableFilename = requireOption(options.executableFile, "executableFile");
		String soarFilename = requireOption(options.soarFile, "soarFile");
		// Every option is checked before this test, so a single run reports each missing option
		// instead of stopping at the first one.
		String outputFilename = requireOption(options.outputFile, "outputFile");
		if (errors.hasError())
			return;
		
		File executableFile = new File(executableFilename);
		File soarFile = new File(soarFilename);
		File outFile = new File(outputFilename);
		
		// Load and parse executable and soar files
		byte[] bytes = FileLoader.loadFromFilename(executableFile.getAbsolutePath());
		CharTable charTable = new CharTable();
		ErrorCollector reporter = new ErrorCollector();
		ElfNames.initialize(charTable);
		ObjectFile executable = new ElfReader(charTable).load(executableFile.getAbsolutePath(), bytes, 0, bytes.length);
		// Both readers share charTable, which is what lets findOrCreateSymbol match names from the
		// two files by array identity.
		SoarFileReader soarFileReader = new SoarFileReader(charTable, reporter);
		byte[] soarFileBytes = FileLoader.loadFromFilename(soarFile.getAbsolutePath());	
		ObjectFile soarFileModel = soarFileReader.load(soarFile.getAbsolutePath(), soarFileBytes, 0, soarFileBytes.length);

		
		RawSection sectionSoar = (RawSection)soarFileModel.findSection(charTable.getCharArray(SECTION_DEBUG));
		RelocationSectionFinder relocationReader = new RelocationSectionFinder();
		RelocationSection[] sectionsSoar = relocationReader.getSections(soarFileModel, sectionSoar);
		SymbolSection executableSymbolSection = findSymbolSection(executable);
		// Only the first relocation section found for the debug section is processed.
		RelocationSection sectionSoarReloc = sectionsSoar[0];
		for (int i = 0; i < sectionSoarReloc.relocationEntries.length; ++i) {
			Relocation soarRelocEntry = sectionSoarReloc.relocationEntries[i];
			if (soarRelocEntry.symbolEntry != null) {
				// Entries without a symbol keep null; the rest are rebound to the executable's
				// symbols, so relocation resolves against executable values.
				soarRelocEntry.symbolEntry = findOrCreateSymbol(soarRelocEntry.symbolEntry.name, executableSymbolSection);
			}
		}
		Relocator relocator = new Relocator();
		relocator.relocate(executable, sectionSoar, sectionSoarReloc);
		
		// Change section
		Section[] oldSections = executable.sections;
		ArrayList<Section> sections = new ArrayList<>();
		for (int i = 0; i < oldSections.length; ++i) {
			Section section = oldSections[i];
			// Sections that are neither allocated sections nor symbol tables are dropped. The debug
			// section is appended last.
			if (section instanceof AllocatedSection)
				sections.add(section);
			else if (section instanceof SymbolSection) {
				// Keep only defined global symbols in the symbol table
				SymbolSection symbols = (SymbolSection)section;
				SymbolSection newSymbols = new SymbolSection(ElfNames.dotsymtab, 0);
				ArrayList<ElfSymbol> goodObjects = new ArrayList<>();
				ElfSymbol[] entries = symbols.entries;
				int entryCount = entries.length;
				// Index 0 is copied unconditionally, matching the ELF reserved null symbol; the
				// pre-increment loop below then starts at index 1.
				goodObjects.add(entries[0]);
				for (int j = 0; ++j < entryCount; ) {
					ElfSymbol entry = entries[j];
					if (entry.isGlobal() && !entry.isUndefined()) {
						// This mutates the original symbol objects, the same instances
						// findOrCreateSymbol may already have returned to relocation entries.
						entry.setAbsolute();
						goodObjects.add(entry);
					}
				}
				
				newSymbols.stringSection = symbols.stringSection;
				newSymbols.entries = goodObjects.toArray(new ElfSymbol[goodObjects.size()]);
				sections.add(newSymbols);
			}
		}
		// Appended after every retained section, so the debug section always ends up last.
		sections.add(sectionSoar);
		executable.sections = sections.toArray(new Section[sections.size()]);

		
		// Write file out
		OutputBuffer output = new OutputBuffer(executable.lsbAndNotMsb, 1048576);
		ElfWriter writer = new ElfWriter(reporter);
		writer.setGenerateStringSection(true);
		writer.generate(executable, output);
		// The success message needs both a true result from the write and verbosity level 1.
		if (FileLoader.writeIntoFilename(output.bytes, 0, output.relativeAddressNextByte(), outFile.getAbsolutePath())) {
			if (canVerbose(1, false))
				System.out.println("Successfully generated " + outFile.getAbsolutePath());
		}
	}

	/**
	 * Returns the value unchanged even when null, so the caller must test errors before using it.
	 */
	private String requireOption(String string, String name) {
		if (string == null) {
			errors.addNoFile(new SOARDebugInfosPostLinkerErrors().missingOption(name));
		}
		return string;
	}

	/** {@inheritDoc} */
	public SOARDebugInfosPostLinkerOptions getOptions() {
		return (SOARDebugInfosPostLinkerOptions)super.getOptions();
	}

	
	/**
	 * Scans from the end, so the last symbol section is returned; an executable without one ends
	 * in AssertionError.
	 */
	private static SymbolSection findSymbolSection(ObjectFile file) {
		Section[] sections = file.sections;
		for (int i = sections.length; --i>=0; ) {
			if (sections[i] instanceof SymbolSection)
				return (SymbolSection)sections[i];
		}
		throw new AssertionError();
	}
	
	private ElfSymbol findOrCreateSymbol(char[] soarName, SymbolSection symbolSection) {
		ElfSymbol[] entries = symbolSection.entries;

		// Look for the soar symbol according to the symbol name
		for (int i = entries.length; --i>=0; ) {
			ElfSymbol entry = entries[i];
			// A reference comparison: names match only when both are the same char array instance.
			if (entry.name == soarName) {
				if (!entry.isAbsolute())
					entry.setAbsolute();
				return entry;
			}
			// Walking backwards, the search stops after the first local symbol, relying on ELF
			// placing locals before globals; entries before it are never searched.
			if (entry.isLocal()) {
				break;
			}
		}
		// Unresolved names containing "_method_" fall back to 0 silently; any other name logs a
		// warning at verbosity 1.
		if (new String(soarName).indexOf("_method_") == -1)
			verbose(1, "WARNING: Symbol " + new String(soarName) + " not found => resolved to 0");
		// The fallback symbol has value 0 and is never added to symbolSection, so each unresolved
		// lookup returns a separate object.
		ElfSymbol matchingObject = new ElfSymbol(soarName, 0, 0, 0, 0, 0);
		matchingObject.setGlobal();
		matchingObject.setAbsolute();
		return matchingObject;
	}
}
