/*
 * Asks a remote ShieldedPlug for its size with an empty request body. buildRequestFromStream
 * expects zero bytes, execute stores sp.getSize() in size, and sendReply returns it as a four-byte
 * int that the caller receives as an Integer.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to ask its size.
 * @see ShieldedPlug#getSize()
 */
public class ReqGetSize extends SPInstanceRequest {
    public int size;
    
    public ReqGetSize(ShieldedPlug sps) {
        super(sps, 6);
    }
	
    public int computeDataLengthIntern() {
        return 0;
    }

    /**
     * Nothing to write: the request carries no arguments, matching the zero from
     * computeDataLengthIntern.
     */
    public void sendRequestIntern(DataOutputStream dos) throws IOException {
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
            // A non-empty body would mean sender and receiver disagree on this request's format.
            spAssert(dataLength==0);
            return new ReqGetSize(sp);
    }

    public void execute()
            throws EmptyBlockException {
                 size = sp.getSize();
    }
	
    public int getReplyDataLength() {
            return 4;
    }

    public void sendReply(DataOutputStream dos) throws IOException {
        dos.writeInt(size);
    }
}
