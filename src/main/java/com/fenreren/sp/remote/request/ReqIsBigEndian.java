package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to know if we are using little endian or big
 * endian.
 */
public class ReqIsBigEndian  extends SPRequest {

	/**
	 * true iff the current system is using big endian.
	 */
	private boolean isBigEndian;
	
	public ReqIsBigEndian() {
		super(2);
	}
	
	protected int computeDataLength() {
		return 0;
	}
	
	protected Object computeReplyResult(DataInputStream dis, int dataLength)
			throws IOException {
		spAssert(dataLength==1);
		isBigEndian = dis.readBoolean();
		return new Boolean(isBigEndian);
	}

	public void sendRequest(DataOutputStream dos) throws IOException {
	}

	/**
	 * Static method for creating a new request from a stream.
	 * 
	 * @return a new request
	 * @throws IOException
	 */
	public static SPRequest buildRequestFromStream(DataInputStream dis, int dataLength) 
		throws IOException {
		spAssert(dataLength==0);
		return new ReqIsBigEndian();
	}

	public void execute()
            throws EmptyBlockException {
		int value = 1;
		isBigEndian = (value & 0xff) != 0;
	}
	
	public int getReplyDataLength() {
		return 1;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
		dos.writeBoolean(isBigEndian);
	}
}
