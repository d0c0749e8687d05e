package com.fenreren.sp.remote;

import com.fenreren.sp.EmptyBlockException;
import com.fenreren.sp.remote.request.ReqInterruptRequest;
import com.fenreren.sp.remote.request.SPRequest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Hashtable;

/**
 * The RemoteShieldedPlug communicates with a remote ShieldedPlug
 * through the streams of a RemoteShieldedPlugConnector. The
 * communication is based on the passing of requests.
 * 
 * @see SPRequest
 */
public class RemoteShieldedPlug {
	/**
	 * The outputStream where to send requests. */
	private DataOutputStream dos;
	
	/**
	 * The request reader, which catches the replies. */
	private RequestReader requestReader;

    /**
     * Requests sent for which we are waiting the reply.
     */
    private Hashtable<Integer, SPRequest> idToRequest;

	/**
	 * The next freeId that will be used by the next request.
	 */
	private char nextRequestId;
    

    /**
     * Create a RemoteShieldedPlug connected to the given stream
     * connector.
     * 
     * @param rspConnector the RemoteShieldedPlugConnector to 
     *            connect to.
     */
    public RemoteShieldedPlug(RemoteShieldedPlugConnector rspConnector){
		InputStream is = rspConnector.getInputStream();
		OutputStream os = rspConnector.getOutputStream();

		dos = new DataOutputStream(os);
		requestReader = new RequestReader(new DataInputStream(is), this);
		rspConnector.connect(requestReader);

		idToRequest = new Hashtable<>();
	}
	
	/**
	 * Find the request with given reqId and remove the request 
	 * from the hashtable.
	 * 
	 * @param reqId 
	 *            the reqId of the request we want to remove.
	 * @return the request having this reqID; <code>null</code> if 
	 *            there is no such request.
	 */
    protected synchronized SPRequest removeRequest(int reqId) {
        return idToRequest.remove(new Integer(reqId));
    }
	
	/**
     * Execute the given request that may be interrupted by
     * interrupting the current thread.
	 * @return the result of the request
     * 
     * @exception InterruptedException if the current 
     *                thread has been interrupted before the end
     *                of the execution of the request.
     * 
	 * @see SPRequest#getReplyResult() for the results of each 
	 *         type of request
	 */
    public Object executeInterruptableRequest(SPRequest request) throws InterruptedException {
	    try {
                return executeRequest(request, true);
	    }
	    catch(EmptyBlockException e){
                // Convert the checked exception into a runtime error.
		throw new RemoteSPError(e);
	    }
	}

    /**
     * Execute the given request that is the readXXX from a block that may be empty and
     * that should block until the block is updated.
     * 
     * @return the result of the request
     * 
     * @exception EmptyBlockException is thrown when the request
     *                does not complete because the block is empty.
     * 
     * @see SPRequest#getReplyResult() for the results of each 
     *        type of request
     */
    public Object executeReadBlockRequest(SPRequest request) 
        throws EmptyBlockException {
        try{
            return executeRequest(request, false);
        }
        catch(InterruptedException e){
            // Convert the checked exception into a runtime error.
            throw new RemoteSPError(e);
        }
    }
 
    /**
     * Execute the given non-interruptible request and return
     * its reply.
     *
     * @return the result of the request
     * 
     * @see SPRequest#getReplyResult() for the results of each 
     *        type of request
     */
    public Object executeRequest(SPRequest request) {
        try{
            return executeRequest(request, false);
        }
        catch(InterruptedException e){
            // Convert the checked exception into a runtime error.
            throw new RemoteSPError(e);
        }
        catch(EmptyBlockException e){
            // Convert the checked exception into a runtime error.
            throw new RemoteSPError(e);
        }
    }

    /**
     * Register the request under a free id, send it and wait
     * for its reply.
     */
    private Object executeRequest(SPRequest request,
                                  boolean interruptible) 
        throws InterruptedException, 
               EmptyBlockException
    {
        // we must synchronize out of the wait otherwise several
        // request can have the same id.
        char requestId;

        synchronized(this){
            do {
                requestId = nextRequestId++;
            } while (idToRequest.containsKey(new Integer(requestId)));

            idToRequest.put(new Integer(requestId), request);
        
            sendRequest(request, requestId);
        }

        boolean hasBeenInterrupted = false;
        InterruptedException interrupt = null;
            
        synchronized (request) {
            while(!request.hasResponse() && interrupt == null){
                try {
                    request.wait();
                } 
                catch (InterruptedException e){
                    if(interruptible){
                        interrupt = e;
                        continue;
                    }

                    // Remember the interrupt and restore it once the
                    // reply has arrived.
                    hasBeenInterrupted = true;
                }
            }
        }

        if(interrupt != null){
            // Out of the request's monitor, which the reply reader takes: ask the remote
            // part to interrupt the executing request, then forget the request locally.
            executeRequest(new ReqInterruptRequest(requestId));
            removeRequest(requestId);
            throw interrupt;
        }
 
	if(hasBeenInterrupted){
            Thread.currentThread().interrupt();
        }

        return request.getReplyResult();
    }
	
	/**
	 * Send the request over the output stream.
     * Format of the request:
     *            char requestId;
     *            byte commandID;
     *            short dataLength;
     *            bytes from request.sendRequest;
     *
	 * @param request the request we want to send
	 * @param reqId is the requestId chose for this request
	 */
	private void sendRequest(SPRequest request, int reqId) {
		try {
            dos.writeChar(reqId);
			dos.writeByte(request.commandID);
			dos.writeShort(request.getDataLength());
			request.sendRequest(dos);
		} catch(IOException e){
			throw new RemoteSPError(e);
		}
	}
}
