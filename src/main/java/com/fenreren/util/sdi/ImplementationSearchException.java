package com.fenreren.util.sdi;

/**
 * Signify the implementation could not be found. 
 *
 */
public class ImplementationSearchException extends Exception {

    /**
     * @param s detailed error message.
     */
    public ImplementationSearchException(String s) {
        super(s);
    }

	/**
	 * @param protoName name of the implementation requested
	 * @param th cause of this exception
	 */
	public ImplementationSearchException(String protoName, Throwable th) {
		// The requested implementation name becomes the message returned by getMessage; th becomes
		// the cause.
		super(protoName,th);
	}

}
