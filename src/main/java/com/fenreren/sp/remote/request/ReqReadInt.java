/*
 * Reads an int from a remote block. The block id is sent as one int, the remote execute calls
 * sp.readInt(blockID) and keeps the result in value, and sendReply returns those four bytes, which
 * computeReplyResult boxes into an Integer for the caller.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to read an int.
 * @see ShieldedPlug#readInt(int)
 */
public class ReqReadInt extends SPInstanceRequest {
	public int blockID;
	/**
	 * Set by execute on the executing side; the calling side gets the int from computeReplyResult,
	 * which does not touch this field.
	 */
	public int value;

        public ReqReadInt(ShieldedPlug spi, int id) {
            super(spi, 10);
            blockID=id;
        }
    
        public int computeDataLengthIntern() {/* blockID*/
            return 4;
        }

	public void sendRequestIntern(DataOutputStream dos) throws IOException {
            dos.writeInt(blockID);
	}


	protected Object computeReplyResult(DataInputStream dis, int dataLength)
	throws IOException {
            spAssert(dataLength==4);
            return new Integer(dis.readInt());
	}
    
	public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
	                                               DataInputStream dis, 
	                                               int dataLength)
	throws IOException {
            spAssert(dataLength==4);
            return new ReqReadInt(sp, dis.readInt());
	}

	public void execute()
            throws EmptyBlockException {
            value = sp.readInt(blockID);
	}
	
	public int getReplyDataLength() {
            return 4;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
            dos.writeInt(value);
	}
}
