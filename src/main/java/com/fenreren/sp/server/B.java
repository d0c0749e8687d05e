package com.fenreren.sp.server;

import com.fenreren.C.A.Options;

/**
 * The options of the shielded-plug server; {@link Options#B} holds the description files.
 */
public class B extends Options {

	/** Server mode; the server task sets it. */
	public boolean J;

	/** The TCP port the server listens on. */
	public int L;
}
