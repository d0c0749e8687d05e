package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.ShieldedPlug;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request to read an array of bytes on an instance.
 * @see ShieldedPlug#read(int, byte[], int)
 */
public class ReqReadArray extends SPInstanceRequest {
	public int blockID;
	public byte[] data;
	public int offset;

	public ReqReadArray(ShieldedPlug spi, int id, byte[] d, int o) {
		super(spi, 9);
		blockID=id;
		data=d;
		offset=o;
	}
    
	public int computeDataLengthIntern() {
		return 2*4;// blockID and data length
	}

	public void sendRequestIntern(DataOutputStream dos) throws IOException {
            dos.writeInt(blockID);
            dos.writeInt(data.length - offset);
	}

	protected Object computeReplyResult(DataInputStream dis, int dataLength)
	throws IOException {
            // dataLength must be the length of the remaining data in dis.
            dis.readFully(data, offset, dataLength);
            return new Object();
	}

	public static SPInstanceRequest buildRequestFromStream(ShieldedPlug sp, 
	                                               DataInputStream dis, 
	                                               int dataLength)
	throws IOException {
            spAssert(dataLength==2*4);
            int blockID = dis.readInt();
            int length = dis.readInt();
            spAssert(length >= 0);
            try {
                length = Math.min(length, sp.getLength(blockID));
            }
            catch(EmptyBlockException e){
                // The block length is not available; keep the requested length.
            }
            byte [] toRead = new byte[length];
            return new ReqReadArray(sp, blockID, toRead, 0);
	}

	public void execute()
            throws EmptyBlockException {
            sp.read(blockID,data,offset);
	}
	
	public int getReplyDataLength() {
            return data.length;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
            dos.write(data,offset,data.length);
	}
	
}
