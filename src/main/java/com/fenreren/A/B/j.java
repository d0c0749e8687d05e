package com.fenreren.A.B;

/**
 * A section of raw data that no program loads (debug data, comments, string tables).
 */
public class j extends o {
	public j(char[] name) {
		super(name);
	}
}
