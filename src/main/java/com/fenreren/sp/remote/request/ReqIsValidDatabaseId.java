/*
 * Checks that the remote side accepts a database id by having it run the static
 * ShieldedPlug.getDatabase(databaseId) in execute; the value that call returns is discarded. The
 * reply carries no data, and the caller gets a fresh non-null Object rather than a Boolean.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to ask if the remote system accept an id or not.
 * @see ShieldedPlug#getDatabase(int)
 */
public class ReqIsValidDatabaseId extends SPRequest {
    public int databaseId;
	
    public ReqIsValidDatabaseId(int id) {
        super(1);
        databaseId = id;
    }
	
    public int computeDataLength() {
        return 4;
    }

    public void sendRequest(DataOutputStream dos) throws IOException {
        dos.writeInt(databaseId);
    }

    protected Object computeReplyResult(DataInputStream dis, int dataLength)
	throws IOException {
        spAssert(dataLength==0);
        
        // A new Object rather than null, so the caller gets a non-null result whenever a reply
        // arrives.
        return new Object();
    }

    public static SPRequest buildRequestFromStream(DataInputStream dis, 
	                                               int dataLength)
	throws IOException {
            spAssert(dataLength==4);
            return new ReqIsValidDatabaseId(dis.readInt());
    }

    public void execute()
        throws EmptyBlockException {
        ShieldedPlug.getDatabase(databaseId);
    }
	
    public int getReplyDataLength() {
            return 0;
    }

    public void sendReply(DataOutputStream dos) throws IOException {
    }
}
