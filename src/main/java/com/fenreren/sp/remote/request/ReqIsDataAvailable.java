/*
 * Checks whether a remote block has data. The block id travels out as one int, the remote execute
 * records sp.isDataAvailable(blockID) in isAvailable, and sendReply returns it as a single boolean
 * byte, which computeReplyResult wraps in a Boolean.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to ask if an instance has data.
 * @see ShieldedPlug#isDataAvailable(int)
 */
public class ReqIsDataAvailable extends SPInstanceRequest {
    public int blockID;
    /**
     * Set only on the executing side; the calling side reads its answer from the reply stream, not
     * from this field.
     */
    public boolean isAvailable;

    public ReqIsDataAvailable(ShieldedPlug spi, int id) {
        super(spi, 17);
        blockID = id;
    }
	
    public int computeDataLengthIntern() {
        return 4;
    }

    public void sendRequestIntern(DataOutputStream dos) throws IOException {
        dos.writeInt(blockID);
    }

    protected Object computeReplyResult(DataInputStream dis, int dataLength)
	throws IOException {
        // One byte, since writeBoolean writes a boolean as a single byte.
        spAssert(dataLength==1);
        return new Boolean(dis.readBoolean());
    }

    public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
	                                               DataInputStream dis, 
	                                               int dataLength)
	throws IOException {
            spAssert(dataLength==4);
            return new ReqIsDataAvailable(sp, dis.readInt());
    }

    public void execute()
            throws EmptyBlockException {
                 isAvailable = sp.isDataAvailable(blockID);
    }
	
    public int getReplyDataLength() {
            return 1;
    }

    public void sendReply(DataOutputStream dos) throws IOException {
        dos.writeBoolean(isAvailable);
    }
}
