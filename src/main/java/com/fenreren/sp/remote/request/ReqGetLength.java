/*
 * Fetches the byte length of a remote block. The id goes out as one int, the remote side stores
 * the result of sp.getLength in the length field during execute, and sendReply writes it back as
 * four bytes that computeReplyResult boxes into an Integer for the caller.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to ask the length of a block in bytes.
 * @see ShieldedPlug#getLength(int)
 */
public class ReqGetLength extends SPInstanceRequest {
    public int blockId;
    /**
     * Filled only by execute on the executing side; the calling side gets its answer from
     * computeReplyResult, which does not touch this field.
     */
    public int length;
    
	public ReqGetLength(ShieldedPlug sp, int bid) {
            super(sp, 8);
            blockId=bid;
	}
	
        public int computeDataLengthIntern() {
            return 4;
        }

	public void sendRequestIntern(DataOutputStream dos) throws IOException {
            dos.writeInt(blockId);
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
            return new ReqGetLength(sp, dis.readInt());
	}

	public void execute()
            throws EmptyBlockException {
            
            length = sp.getLength(blockId);
	}
	
	public int getReplyDataLength() {
            return 4;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
            dos.writeInt(length);
	}
}
