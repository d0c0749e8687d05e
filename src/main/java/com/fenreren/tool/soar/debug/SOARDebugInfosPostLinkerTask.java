package com.fenreren.tool.soar.debug;

import com.fenreren.product.Application;
import com.fenreren.product.ApplicationTask;

/**
 * Task to launch the post linker.
 */
public class SOARDebugInfosPostLinkerTask extends ApplicationTask {
	/** {@inheritDoc} */
	protected Application createApplication() {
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
