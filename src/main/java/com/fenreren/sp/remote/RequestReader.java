package com.fenreren.sp.remote;

import com.fenreren.sp.remote.request.SPRequest;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the replies of the remote shielded plug, hands each one to its request and wakes the
 * thread that waits for it. Format of a reply:
 * <pre>
 *   char requestId;
 *   byte status;      // SPRequest.REPLY_OK, REPLY_EMPTY_BLOCK or REPLY_ERROR
 *   int dataLength;
 *   bytes: the reply data, or the error message in UTF-8
 * </pre>
 * It runs until the connection ends.
 */
public class RequestReader implements Runnable {

	private final DataInputStream dis;
	private final RemoteShieldedPlug rsp;

	public RequestReader(DataInputStream dis, RemoteShieldedPlug rsp) {
		this.dis = dis;
		this.rsp = rsp;
	}

	public void run() {
		try {
			while (true) {
				int requestId = dis.readChar();
				int status = dis.readByte();
				byte[] data = new byte[dis.readInt()];
				dis.readFully(data);
				// null when the request has been interrupted and forgotten
				SPRequest request = rsp.removeRequest(requestId);
				if (request != null) {
					synchronized (request) {
						request.replyReceived(status, new DataInputStream(new ByteArrayInputStream(data)), data.length);
						request.notifyAll();
					}
				}
			}
		} catch (IOException e) {
			// the connection has ended
		}
	}
}
