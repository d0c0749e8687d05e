package com.fenreren.sp;

/**
 * Thrown when a block is read while it holds no data.
 */
public class EmptyBlockException extends Exception {

	public EmptyBlockException(String message) {
		super(message);
	}
}
