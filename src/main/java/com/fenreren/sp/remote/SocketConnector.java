/*
 * Opens a TCP socket when it is constructed and hands out its streams. connect starts the reply
 * reader on its own thread.
 */
package com.fenreren.sp.remote;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * A {@link RemoteShieldedPlugConnector} over a TCP connection to a shielded-plug server.
 */
public class SocketConnector implements RemoteShieldedPlugConnector {

	private final Socket socket;

	public SocketConnector(String host, int port) throws IOException {
		socket = new Socket(host, port);
		// Small requests are sent at once instead of being held back to merge, because the
		// requests are never flushed.
		socket.setTcpNoDelay(true);
	}

	public InputStream getInputStream() {
		try {
			return socket.getInputStream();
		} catch (IOException e) {
			throw new RemoteSPError(e);
		}
	}

	public OutputStream getOutputStream() {
		try {
			return socket.getOutputStream();
		} catch (IOException e) {
			throw new RemoteSPError(e);
		}
	}

	public void connect(RequestReader requestReader) {
		Thread reader = new Thread(requestReader, "shielded plug replies");
		// A daemon reader does not keep the JVM alive once the other threads end.
		reader.setDaemon(true);
		reader.start();
	}

	/**
	 * Closes the connection; the server then stops.
	 */
	public void close() throws IOException {
		socket.close();
	}
}
