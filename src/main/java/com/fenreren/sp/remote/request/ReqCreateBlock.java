/*
 * Carries a create-block call across the remote link. The sending side writes blockID, length and
 * maxTasks as three ints; the receiving side rebuilds the request with buildRequestFromStream and
 * runs it on its own ShieldedPlug through execute. The reply has no body, so getReplyDataLength
 * and computeReplyResult agree on zero bytes and the caller gets null.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to create a new block. 
 * @see ShieldedPlug#create(int, int, int)
 */
public class ReqCreateBlock extends SPInstanceRequest {
	public int blockID;
	public int length;
        public int maxTasks;
    
	public ReqCreateBlock(ShieldedPlug spi, int id, int l, int t) {
            super(spi, 19);
            blockID=id;
            length=l;
            maxTasks = t;
	}
	
	/**
	 * Must stay equal to what sendRequestIntern writes and to the 3*4 check in
	 * buildRequestFromStream; adding a field means changing all three.
	 */
	public int computeDataLengthIntern() {/* blockID, length and maxTasks are ints = 4 bytes each*/
            return 3*4;
	}

	public void sendRequestIntern(DataOutputStream dos) throws IOException {
            dos.writeInt(blockID);
            dos.writeInt(length);
            dos.writeInt(maxTasks);
	}

	protected Object computeReplyResult(DataInputStream dis, int dataLength)
	throws IOException {
            spAssert(dataLength==0);
            return null;
	}

	public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
	                                                       DataInputStream dis, 
	                                                       int dataLength)
	throws IOException {
            spAssert(dataLength == 3*4);
            
            // Java evaluates arguments left to right, so the three reads fill blockID, length and
            // maxTasks in the same order sendRequestIntern wrote them.
            return new ReqCreateBlock(sp, dis.readInt(), dis.readInt(), dis.readInt());
	}

	public void execute()
            throws EmptyBlockException {
            sp.create(blockID, length, maxTasks);
	}
	
	public int getReplyDataLength() {
            return 0;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
	}
	
}
