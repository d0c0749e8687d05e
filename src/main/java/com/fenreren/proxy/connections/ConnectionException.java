package com.fenreren.proxy.connections;

/**
 * Something bad happened.
 * 
 * If possible, attach the original exception that occured at lower level.
 */
public class ConnectionException extends Exception {
  /**
   * Checked exception, so every caller must catch it or declare it.
   */
  public ConnectionException() {
    super();
  }

  public ConnectionException(String message) {
    super(message);
  }

  public ConnectionException(String message, Throwable cause) {
    super(message, cause);
  }


}
