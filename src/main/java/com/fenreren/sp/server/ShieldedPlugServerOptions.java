package com.fenreren.sp.server;

import com.fenreren.tool.common.Options;

/**
 * The options of the shielded-plug server; {@link Options#inputFiles} holds the description files.
 */
public class ShieldedPlugServerOptions extends Options {

	/** Server mode; the server task sets it. */
	public boolean serverMode;

	/** The TCP port the server listens on. */
	public int port;
}
