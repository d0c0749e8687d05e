package com.fenreren.analysis.relocations;

import com.fenreren.elf.content.ObjectFile;
import com.fenreren.elf.content.RawSection;
import com.fenreren.elf.content.RelocationSection;
import com.fenreren.elf.content.Section;

import java.util.ArrayList;

/**
 * Finds the relocation sections of a section.
 */
public class RelocationSectionFinder {
	/** @return the relocation sections of the file that apply to the given section, in file order */
	public RelocationSection[] getSections(ObjectFile file, RawSection section) {
		ArrayList<RelocationSection> found = new ArrayList<>();
		for (Section candidate : file.sections) {
			if (candidate instanceof RelocationSection && ((RelocationSection)candidate).target == section)
				found.add((RelocationSection)candidate);
		}
		return found.toArray(new RelocationSection[found.size()]);
	}
}
