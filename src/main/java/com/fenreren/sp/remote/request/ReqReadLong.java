/*
 * Reads a long from a remote block. The four-byte block id goes out, execute on the remote side
 * stores sp.readLong(blockID) in value, and the reply is eight bytes written by writeLong and read
 * back with readLong into a Long for the caller.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to read a long from an instance.
 * @see ShieldedPlug#readLong(int)
 */
public class ReqReadLong extends SPInstanceRequest {
	public int blockID;
	public long value;

	public ReqReadLong(ShieldedPlug spi, int id) {
		super(spi, 11);
		blockID=id;
	}
    
	public int computeDataLengthIntern() {
		return 4;// blockID
	}

	public void sendRequestIntern(DataOutputStream dos) throws IOException {
		dos.writeInt(blockID);
	}


	protected Object computeReplyResult(DataInputStream dis, int dataLength)
	throws IOException {
		// Eight bytes, the size of a long written by writeLong, matching getReplyDataLength.
		spAssert(dataLength==8);
		return new Long(dis.readLong());
	}
    
	public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
	                                               DataInputStream dis, 
	                                               int dataLength)
	throws IOException {
		spAssert(dataLength==4);
		return new ReqReadLong(sp, dis.readInt());
	}

	public void execute()
        throws EmptyBlockException {
		value = sp.readLong(blockID);
	}
	
	public int getReplyDataLength() {
		return 8;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
		dos.writeLong(this.value);
	}
}
