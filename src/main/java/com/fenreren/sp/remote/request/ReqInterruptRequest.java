package com.fenreren.sp.remote.request;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.remote.RequestExecutorPool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This request interrupts another previous request. Its data
 * is the id of the request it wants to interrupt; on execution
 * the thread executing that request is interrupted.
 */
public class ReqInterruptRequest extends SPRequest {
	/**
	 * The id of the request we want to interrupt.
	 */
	public int requestID;
        
        public RequestExecutorPool requestExecutorPool;

	public ReqInterruptRequest(int reqIdToInterrupt) {
            this(reqIdToInterrupt, null);
        }
        
	public ReqInterruptRequest(int reqIdToInterrupt, RequestExecutorPool rep) {
            super(21);
            requestID = reqIdToInterrupt;
            requestExecutorPool = rep;
	}
	
        public int computeDataLength() {
            return 4; /* int reqId*/
        }

	public void sendRequest(DataOutputStream dos) throws IOException {
            dos.writeInt(requestID);
	}

	protected Object computeReplyResult(DataInputStream dis, int reqLength)
	throws IOException {
            spAssert(reqLength==0);
            return null;
	}


	public static SPRequest buildRequestFromStream(DataInputStream dis, int dataLength,
	                                               RequestExecutorPool rep) 
	throws IOException {
            spAssert(dataLength==4);
            return new ReqInterruptRequest(dis.readInt(),rep);
	}

	public void execute()
            throws EmptyBlockException {

            Thread t = requestExecutorPool.getExecutor(requestID);

            if(t != null){
                t.interrupt();
            }
	}
	
	public int getReplyDataLength() {

            return 0;
	}

	public void sendReply(DataOutputStream dos) throws IOException {
	}
}
