/*
 * Holds the shared proxy error message table and category label, and fills the table once in a
 * static initializer when the class is first initialized.
 */
package com.fenreren.proxy.error;

public class ProxyErrorMessages implements a {

  public static String[] messages; // to translate the id msgs into strings
  public static String ERROR_CATEGORY = "PROXY ERROR";

  static {
    initMessages();
  }

  private static void initMessages() {
    // Sixteen slots allow indexes 0 to 15, and slots 5, 12, 13 and 14 are left null.
    messages = new String[16];
    messages[0] = "Internal microJvm Proxy error. Please contact your vendor.";
    // Texts use \0 and \1 as placeholders for the parts set by the ProxyError builder whose kind
    // equals this index.
    messages[1] = "Unknown microJvm proxy option [\\0].";
    messages[2] = "[\\1] is not a valid value for [\\0] microJvm Proxy options.";
    messages[3] = "Missing [\\0] microJvm Proxy option(s).";
    messages[4] = "In [\\0] microJvm Proxy option, [\\1]  doesn't exist.";
    messages[6] = "No such file [\\0].";
    messages[7] = "Invalid value for [\\0] : [\\1] is not a valid port number.";
    messages[8] = "The file \\0 is not a valid image file or has no debug informations.";
    messages[9] = "-debugFile and -imageFile options are exclusive ";
    messages[10] = "Connection to MicroJvm abort: image on MicroJvm is not compatible with image loaded in proxy";
    messages[11] = "no debug section in imageFile. Launch soar with -debugMode option.";
    messages[15] = "No embedded section.";
  }
}
