/*
 * Asks whether the remote ShieldedPlug is immutable. The request has no body, the remote execute
 * stores sp.isImmutable(), and the one-byte boolean reply becomes a Boolean on the calling side.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to ask if the ShieldedPlug is immutable.
 * @see ShieldedPlug#isImmutable()
 */
public class ReqIsImmutable extends SPInstanceRequest  {
    public boolean isImmutable;
    
    public ReqIsImmutable(ShieldedPlug sps) {
        super(sps, 4);
    }
	
    public int computeDataLengthIntern() {
        return 0;
    }

    /**
     * Empty body, so the data length sent is zero and buildRequestFromStream checks for exactly
     * that.
     */
    public void sendRequestIntern(DataOutputStream dos) throws IOException {
    }

    protected Object computeReplyResult(DataInputStream dis, int dataLength)
	throws IOException {
        spAssert(dataLength==1);
        return new Boolean(dis.readBoolean());
    }

    public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
	                                               DataInputStream dis, 
	                                               int dataLength)
	throws IOException {
            spAssert(dataLength==0);
            return new ReqIsImmutable(sp);
    }

    public void execute()
        throws EmptyBlockException {
         isImmutable = sp.isImmutable();
    }
	
    public int getReplyDataLength() {
        // Must equal the single byte sendReply writes with writeBoolean, which computeReplyResult
        // checks for on the calling side.
        return 1;
    }

    public void sendReply(DataOutputStream dos) throws IOException {
        dos.writeBoolean(isImmutable);
    }
}
