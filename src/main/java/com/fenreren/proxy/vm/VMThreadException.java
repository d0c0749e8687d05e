/*
 * Unchecked exception that carries an optional message and an optional underlying cause.
 */
package com.fenreren.proxy.vm;

public class VMThreadException extends RuntimeException {

  public VMThreadException() {
  }

  public VMThreadException(String msg) {
    super(msg);
  }

  public VMThreadException(String msg, Throwable e) {
    super(msg, e);
  }
}
