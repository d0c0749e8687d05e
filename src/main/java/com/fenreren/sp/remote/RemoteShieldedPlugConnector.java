package com.fenreren.sp.remote;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The streams that join a {@link RemoteShieldedPlug} to the remote shielded plug. The output
 * stream must send what is written at once: the requests are never flushed.
 */
public interface RemoteShieldedPlugConnector {

	public InputStream getInputStream();

	public OutputStream getOutputStream();

	/**
	 * Starts the given reader, which reads the replies from the input stream.
	 */
	public void connect(RequestReader requestReader);
}
