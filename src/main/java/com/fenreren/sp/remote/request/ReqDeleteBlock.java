/*
 * Sends a block id to the remote side, where buildRequestFromStream rebuilds the request against
 * the local ShieldedPlug and execute deletes that block. Only the four-byte id travels out and
 * nothing travels back, so the reply length is zero and computeReplyResult returns null.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to delete a block
 * @see ShieldedPlug#delete(int)
 */
public class ReqDeleteBlock extends SPInstanceRequest {
	public int blockID;

    public ReqDeleteBlock(ShieldedPlug spi, int id) {
	    super(spi, 5);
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
            spAssert(dataLength==0);
            return null;
	}
    
    public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
                                               DataInputStream dis, int dataLength) 
	throws IOException {
            // The payload is only blockID, so the request body must be exactly four bytes, as
            // computeDataLengthIntern declares.
            spAssert(dataLength==4);
            return new ReqDeleteBlock(sp, dis.readInt());
    }
	
	public void execute()
            throws EmptyBlockException{
            sp.delete(blockID);
	}

        public int getReplyDataLength() {
            return 0;
        }

        public void sendReply(DataOutputStream dos) throws IOException{}
}
