/*
 * Reads each request frame of one client and starts one thread per request, which builds the
 * request from its command id, executes it and writes the reply frame. The executors table lets an
 * interrupt request find a running request. Replies may leave in a different order from their
 * requests.
 */
package com.fenreren.sp.server;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;
import com.fenreren.sp.remote.RequestExecutorPool;
import com.fenreren.sp.remote.request.*;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Serves the requests of one client: it reads each request, builds it, executes it on a
 * thread of its own and sends the reply (see RequestReader for the reply format).
 */
public class RequestDispatcher implements RequestExecutorPool {

	private final DataInputStream dis;
	private final DataOutputStream dos;
	/**
	 * Maps a request id to its executing thread, from just before the thread starts until its
	 * execute finishes.
	 */
	private final Hashtable<Integer, Thread> executors = new Hashtable<>();

	public RequestDispatcher(Socket client) throws IOException {
		dis = new DataInputStream(new BufferedInputStream(client.getInputStream()));
		dos = new DataOutputStream(new BufferedOutputStream(client.getOutputStream()));
	}

	public Thread getExecutor(int requestID) {
		return executors.get(requestID);
	}

	/**
	 * Serves the requests until the client closes the connection.
	 */
	public void run() throws IOException {
		while (true) {
			int requestId;
			try {
				// End of stream before a request id means the client closed the connection. An end
				// in the middle of a frame escapes run as an EOFException.
				requestId = dis.readChar();
			} catch (EOFException e) {
				return;
			}
			// The frame is a char id, an unsigned byte command and an unsigned short length, so a
			// body holds at most 65535 bytes.
			int commandId = dis.readUnsignedByte();
			byte[] data = new byte[dis.readUnsignedShort()];
			dis.readFully(data);
			Thread executor = new Thread(() -> execute(requestId, commandId, data));
			// The thread is put before it starts, so its finally cannot remove the entry before it
			// exists.
			executors.put(requestId, executor);
			executor.start();
		}
	}

	private void execute(int requestId, int commandId, byte[] data) {
		SPRequest request = null;
		int status = SPRequest.REPLY_OK;
		String message = null;
		try {
			request = build(commandId, new DataInputStream(new ByteArrayInputStream(data)), data.length);
			request.execute();
		} catch (EmptyBlockException e) {
			// An empty block gets its own status so the client can raise EmptyBlockException. Any
			// other failure, including an unknown command, is sent as REPLY_ERROR.
			status = SPRequest.REPLY_EMPTY_BLOCK;
			message = e.getMessage();
		} catch (Exception e) {
			status = SPRequest.REPLY_ERROR;
			message = e.toString();
		} finally {
			// The thread is removed before the reply is written, so a later interrupt no longer
			// finds it.
			executors.remove(requestId);
		}
		try {
			// The lock on the shared stream keeps each reply frame whole, and the flush is needed
			// because the stream is buffered.
			synchronized (dos) {
				dos.writeChar(requestId);
				dos.writeByte(status);
				if (status == SPRequest.REPLY_OK) {
					dos.writeInt(request.getReplyDataLength());
					request.sendReply(dos);
				} else {
					byte[] bytes = message.getBytes(StandardCharsets.UTF_8);
					dos.writeInt(bytes.length);
					dos.write(bytes);
				}
				dos.flush();
			}
		} catch (IOException e) {
			// the client has gone
		}
	}

	private SPRequest build(int commandId, DataInputStream dis, int dataLength) throws IOException {
		switch (commandId) {
		case 1:
			return ReqIsValidDatabaseId.buildRequestFromStream(dis, dataLength);
		case 2:
			return ReqIsBigEndian.buildRequestFromStream(dis, dataLength);
		case 3:
			return ReqCreateDatabase.buildRequestFromStream(dis, dataLength);
		case 21:
			return ReqInterruptRequest.buildRequestFromStream(dis, dataLength, this);
		}
		// an instance request: the database id comes first
		ShieldedPlug sp = ShieldedPlug.getDatabase(dis.readInt());
		// The four bytes of the database id have been read, so they come off the length left for
		// the request's own data.
		dataLength -= 4;
		switch (commandId) {
		case 4:
			return ReqIsImmutable.buildRequestFromStream(sp, dis, dataLength);
		case 5:
			return ReqDeleteBlock.buildRequestFromStream(sp, dis, dataLength);
		case 6:
			return ReqGetSize.buildRequestFromStream(sp, dis, dataLength);
		case 8:
			return ReqGetLength.buildRequestFromStream(sp, dis, dataLength);
		case 9:
			return ReqReadArray.buildRequestFromStream(sp, dis, dataLength);
		case 10:
			return ReqReadInt.buildRequestFromStream(sp, dis, dataLength);
		case 11:
			return ReqReadLong.buildRequestFromStream(sp, dis, dataLength);
		case 16:
			return ReqIsPending.buildRequestFromStream(sp, dis, dataLength);
		case 17:
			return ReqIsDataAvailable.buildRequestFromStream(sp, dis, dataLength);
		case 19:
			return ReqCreateBlock.buildRequestFromStream(sp, dis, dataLength);
		case 20:
			return ReqGetMaxTasks.buildRequestFromStream(sp, dis, dataLength);
		default:
			throw new IOException("unknown command " + commandId);
		}
	}
}
