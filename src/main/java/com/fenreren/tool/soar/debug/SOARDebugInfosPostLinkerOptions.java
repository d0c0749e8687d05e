package com.fenreren.tool.soar.debug;

import com.fenreren.product.ApplicationOptions;

/**
 * Options of the post-linker: its three files.
 */
public class SOARDebugInfosPostLinkerOptions extends ApplicationOptions {
	/** The executable ELF file. */
	public String executableFile;
	/** The .soar file holding the debug section. */
	public String soarFile;
	/** The ELF file to write. */
	public String outputFile;

	public void setExecutableFile(String executableFile) {
		this.executableFile = executableFile;
	}

	public void setSoarFile(String soarFile) {
		this.soarFile = soarFile;
	}

	public void setOutputFile(String outputFile) {
		this.outputFile = outputFile;
	}
}
