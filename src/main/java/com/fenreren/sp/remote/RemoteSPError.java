package com.fenreren.sp.remote;

/**
 * An error of a remote shielded plug: a lost connection, a malformed reply, or an error that
 * the remote side answered to a request.
 */
public class RemoteSPError extends RuntimeException {

	public RemoteSPError(Throwable cause) {
		super(cause);
	}

	public RemoteSPError(String message) {
		super(message);
	}
}
