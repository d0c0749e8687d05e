/*
 * Asks the remote side to create the database with a given int id. The id is the only payload,
 * buildRequestFromStream reads it back, and execute calls the static ShieldedPlug.createDatabase,
 * so no ShieldedPlug instance is involved. No reply data comes back and the result seen by the
 * caller is null.
 */
package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to create a database.
 * @see ShieldedPlug#createDatabase(int)
 */
public class ReqCreateDatabase extends SPRequest {
	public int databaseId;
        
	public ReqCreateDatabase(int id) {
            super(3);
            databaseId=id;
	}
	
	protected int computeDataLength() {
            return 4; // databaseId
	}

	public int getReplyDataLength() {
            return 0;
	}

	protected Object computeReplyResult(DataInputStream dis, int reqLength)
	throws IOException {
            
            spAssert(reqLength==0);
            return null;
	}
    
	public void sendRequest(DataOutputStream dos) throws IOException {
            dos.writeInt(databaseId);
	}

	public static SPRequest buildRequestFromStream(DataInputStream dis, 
	                                               int dataLength) 
	throws IOException {
            // Expects exactly four bytes, the single int that sendRequest writes; any other length
            // means sender and receiver disagree on the format.
            spAssert(dataLength==4);
            return new ReqCreateDatabase(dis.readInt());
	}

	public void execute()
            throws EmptyBlockException {
            ShieldedPlug.createDatabase(databaseId);
	}

	public void sendReply(DataOutputStream dos) throws IOException {
	}
}
