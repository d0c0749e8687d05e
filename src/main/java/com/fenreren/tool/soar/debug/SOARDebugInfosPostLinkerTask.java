package com.fenreren.tool.soar.debug;

/**
 * Task to launch the post linker.
 */
public class SOARDebugInfosPostLinkerTask extends com.fenreren.product.c {
	/** {@inheritDoc} */
	protected com.fenreren.product.b a() {
		return new SOARDebugInfosPostLinker();
	}
	
	/** Pass the options to the application */
	public void setExecutableFile(String filename) {
		// Each setter stores into the options object from getOptions. run rejects any of the three
		// left unset.
		this.getOptions().setExecutableFile(filename);
	}
	/** Pass the options to the application */
	public void setSoarFile(String filename) {
		this.getOptions().setSoarFile(filename);
	}
	/** Pass the options to the application */
	public void setOutputFile(String filename) {
		this.getOptions().setOutputFile(filename);
	}

	/** {@inheritDoc} */
	public SOARDebugInfosPostLinkerOptions getOptions() {
		return (SOARDebugInfosPostLinkerOptions)super.getOptions();
	}
}
