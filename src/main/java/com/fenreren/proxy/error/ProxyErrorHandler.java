/*
 * Writes one error to a stream as a header made of the running count and the category, followed by
 * the message, and adds an excerpt of the faulty code when unit source text is supplied.
 */
package com.fenreren.proxy.error;

import com.fenreren.tool.common.b;
import com.fenreren.tool.common.f;

import java.io.File;
import java.io.PrintStream;

public class ProxyErrorHandler extends b {

  @Override
  public void dump(PrintStream where, f err, int errorCount,
      char[] unitSource, String pathname) {

    where.print(errorCount + " : " + err.outputName());

    // Without source text there is nothing to excerpt, so only the file's base name is shown, when
    // known, and the message is tab-indented.
    if (unitSource == null) {
      if (pathname != null) {
        where.print(" [" + new File(pathname).getName() + "]");
      }
      where.println();
      where.println('\t' + err.getErrorMessage());
    } else {
      where.println();
      where.println(err.getErrorMessage());
      where.println(faultyPieceOfCode(err.startPosition(), err.stopPosition(),
          unitSource, pathname));
    }

  }
}
