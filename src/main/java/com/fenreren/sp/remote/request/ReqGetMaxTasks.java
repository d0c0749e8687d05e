/*
 * Queries the maxTasks setting of a remote block. The block id is sent as one int, execute on the
 * remote side calls sp.getMaxTasks, and the four-byte reply is read back into an Integer. Its
 * execute declares no EmptyBlockException.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to ask the maxTasks of a block.
 * @see ShieldedPlug#getMaxTasks(int)
 */
public class ReqGetMaxTasks extends SPInstanceRequest {
    public int blockId;
    public int maxTasks;
    
	public ReqGetMaxTasks(ShieldedPlug sp, int bid) {
            super(sp, 20);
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
            // The reply must be exactly the four bytes that sendReply writes with
            // writeInt(maxTasks).
            spAssert(dataLength==4);
            return new Integer(dis.readInt());
	}

	public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
	                                               DataInputStream dis, 
	                                               int dataLength)
	throws IOException {
            spAssert(dataLength==4);
            return new ReqGetMaxTasks(sp, dis.readInt());
	}

	public void execute() {
            maxTasks = sp.getMaxTasks(blockId);
	}
	
	public int getReplyDataLength() {
            return 4;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
            dos.writeInt(maxTasks);
	}
}
