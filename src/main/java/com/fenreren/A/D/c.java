package com.fenreren.A.D;

import com.fenreren.A.B.f;
import com.fenreren.A.B.j;
import com.fenreren.A.B.n;
import com.fenreren.A.B.o;

import java.util.ArrayList;

/**
 * Finds the relocation sections of a section.
 */
public class c {
	/** @return the relocation sections of the file that apply to the given section, in file order */
	public n[] getSections(f file, j section) {
		ArrayList<n> found = new ArrayList<>();
		for (o candidate : file.sections) {
			if (candidate instanceof n && ((n)candidate).target == section)
				found.add((n)candidate);
		}
		return found.toArray(new n[found.size()]);
	}
}
