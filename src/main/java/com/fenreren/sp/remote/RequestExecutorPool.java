package com.fenreren.sp.remote;

public interface RequestExecutorPool {

    /**
     * Return the thread that is currently executing the given 
     * request.
     * 
     * @return the thread that is currently executing the 
     *             request or null if no thread is handling
     *             this request.
     */
    public Thread getExecutor(int requestID);

}
