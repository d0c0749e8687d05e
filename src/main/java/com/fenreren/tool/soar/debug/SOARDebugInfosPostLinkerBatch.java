package com.fenreren.tool.soar.debug;

/**
 * Batch to launch post linker.
 */
public class SOARDebugInfosPostLinkerBatch {
	/**
	 * Run the SOARDebugInfosPostLinker from command line.
	 * @param args  Command line arguments
	 */
	public static void main(String[] args) {
		(new SOARDebugInfosPostLinker()).batchRun(args);
	}
}
