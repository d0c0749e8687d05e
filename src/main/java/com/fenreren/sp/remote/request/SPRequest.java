package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.remote.RemoteSPError;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A request to a shielded plug, with both of its halves: the client side sends it and computes
 * the result from the reply; the server side builds it from the stream (a static
 * <code>buildRequestFromStream</code> in each class), executes it on a local database and
 * sends the reply data.
 */
public abstract class SPRequest {

	/** Reply status: the request was executed; the reply data follows. */
	public static final int REPLY_OK = 0;
	/** Reply status: the request read an empty block. */
	public static final int REPLY_EMPTY_BLOCK = 1;
	/** Reply status: another error; its message follows. */
	public static final int REPLY_ERROR = 2;

	public final int commandID;

	private boolean hasResponse;
	private int replyStatus;
	private Object replyResult;
	private String replyMessage;

	protected SPRequest(int commandID) {
		this.commandID = commandID;
	}

	/**
	 * Returns the length of the data that {@link #sendRequest(DataOutputStream)} writes.
	 */
	public int getDataLength() {
		return computeDataLength();
	}

	protected abstract int computeDataLength();

	public abstract void sendRequest(DataOutputStream dos) throws IOException;

	/**
	 * Reads the reply data of an executed request and returns the result.
	 */
	protected abstract Object computeReplyResult(DataInputStream dis, int dataLength) throws IOException;

	public abstract void execute() throws EmptyBlockException;

	public abstract int getReplyDataLength();

	public abstract void sendReply(DataOutputStream dos) throws IOException;

	/**
	 * @throws IOException if the condition on the received data does not hold.
	 */
	protected static void spAssert(boolean condition) throws IOException {
		if (!condition) {
			throw new IOException("malformed shielded plug data");
		}
	}

	/**
	 * Called with the reply of this request, its status and its data.
	 */
	public void replyReceived(int status, DataInputStream dis, int dataLength) {
		replyStatus = status;
		try {
			if (status == REPLY_OK) {
				replyResult = computeReplyResult(dis, dataLength);
			} else {
				byte[] message = new byte[dataLength];
				dis.readFully(message);
				replyMessage = new String(message, StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			replyStatus = REPLY_ERROR;
			replyMessage = e.getMessage();
		}
		hasResponse = true;
	}

	public boolean hasResponse() {
		return hasResponse;
	}

	/**
	 * Returns the result computed from the reply: an Integer, Long or Boolean for the requests
	 * that ask for one, another object or null for the others.
	 *
	 * @throws EmptyBlockException if the request read an empty block.
	 * @throws RemoteSPError if the remote side answered another error.
	 */
	public Object getReplyResult() throws EmptyBlockException {
		if (replyStatus == REPLY_EMPTY_BLOCK) {
			throw new EmptyBlockException(replyMessage);
		}
		if (replyStatus == REPLY_ERROR) {
			throw new RemoteSPError(replyMessage);
		}
		return replyResult;
	}
}
