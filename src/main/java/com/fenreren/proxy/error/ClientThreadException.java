/*
 * Unchecked exception that carries an optional message and an optional underlying cause.
 */
package com.fenreren.proxy.error;

public class ClientThreadException extends RuntimeException {

  public ClientThreadException() {
  }

  public ClientThreadException(String msg) {
    super(msg);
  }

  public ClientThreadException(String msg, Throwable e) {
    super(msg, e);
  }
}
