/*
 * Builds proxy error descriptions: each builder method sets the inherited kind field to a numeric
 * code and parts to its text pieces, then returns this so it can be chained after construction.
 * The codes match indexes in ProxyErrorMessages.messages, which getMessages returns together with
 * the category label from outputName.
 */
package com.fenreren.proxy.error;

import com.fenreren.tool.common.f;

public class ProxyError extends f implements a {

  @Override
  public String[] getMessages() {
    return ProxyErrorMessages.messages;
  }

  @Override
  public String outputName() {
    return ProxyErrorMessages.ERROR_CATEGORY;
  }

  public ProxyError internalError() {
    this.kind = 0;
    return this;
  }

  public ProxyError unknownOption(String what) {
    this.kind = 1;
    this.parts = new char[][] { what.toCharArray() };
    return this;
  }

  public ProxyError invalidOption(String what, String why) {
    this.kind = 2;
    // The order of the entries matters: the code 2 text names \1 before \0, so the value appears
    // first in the sentence and the option name second.
    this.parts = new char[][] { what.toCharArray(), why.toCharArray() };
    return this;
  }
  
  public ProxyError invalidPortNumber(String what, String why) {
    this.kind = 7;
    this.parts = new char[][] { what.toCharArray(), why.toCharArray() };
    return this;
  }
  
  public ProxyError invalidDebugFile(String why) {
    this.kind = 8;
    this.parts = new char[][] { why.toCharArray() };
    return this;
  }

  public ProxyError missingOption(String what) {
    this.kind = 3;
    this.parts = new char[][] { what.toCharArray() };
    return this;
  }
  
  public ProxyError dupplicateDebugFile() {
    this.kind = 9;
    // Parts is empty because the texts at indexes 9, 10 and 11 contain no placeholders.
    this.parts = new char[][] {};
    return this; 
  }
  
  public ProxyError incompatibleImage() {
    this.kind = 10;
    this.parts = new char[][] {};
    return this; 
  }
  
  public ProxyError noDebugInfoInSoar() {
    this.kind = 11;
    this.parts = new char[][] {};
    return this; 
  }
}
