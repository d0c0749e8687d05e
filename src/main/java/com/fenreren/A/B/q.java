package com.fenreren.A.B;

/**
 * A section that takes room in the program's memory (code, data, zeroed data).
 */
public class q extends o {
	public q(char[] name) {
		super(name);
	}
}
