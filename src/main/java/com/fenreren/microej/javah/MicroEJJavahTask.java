/*
 * An Ant task that collects the files of its nested classpath and passes them, with the output
 * directory and the verbose and overrideStubs flags, to NativeHeaderGenerator.generate, rethrowing
 * any IOException as a BuildException.
 */
package com.fenreren.microej.javah;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;
import org.apache.tools.ant.types.Path;
import org.apache.tools.ant.types.resources.FileResource;

public class MicroEJJavahTask extends Task {

	private boolean verbose;
	private Path classPath;
	private File outputDir;
	private boolean overrideStubs;

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void setOverrideStubs(boolean overrideStubs) {
		this.overrideStubs = overrideStubs;
	}

	public void setOutputDir(File outputDir) {
		// The directory is created and checked as soon as Ant sets the attribute, so a bad path
		// fails before execute runs.
		if(!outputDir.exists()) {
			if(!outputDir.mkdirs()) {
				throw new BuildException(outputDir+" can't be created.");
			}
		}
		if(!outputDir.isDirectory()) {
			throw new BuildException(outputDir+" doesn't denotes a directory.");
		}
		this.outputDir = outputDir;
	}

	public Path createClassPath() {
		Path p = new Path(getProject());
		// Each nested classpath element gets a new Path; the first becomes the root and later ones
		// are added to it.
		if(classPath==null){
			classPath = p;
		}else{
			classPath.add(p);
		}
		return p;
	}

	@Override
	public void execute() throws BuildException {
		super.execute();
		
		// Neither attribute has a default, so execute stops here before building the generator.
		if(outputDir==null){
			throw new BuildException("Missing mandatory outputDir.");
		}
		if(classPath==null){
			throw new BuildException("Missing mandatory classpath.");
		}
		
		NativeHeaderGenerator generator = new NativeHeaderGenerator(verbose, overrideStubs);
		List<File> cpFiles = new ArrayList<File>();
		// Walks every resource of the merged classpath, collecting its file in order.
		for (Iterator<?> iterator = classPath.iterator(); iterator.hasNext();) {
			FileResource fr = (FileResource) iterator.next();
			cpFiles.add(fr.getFile());
		}

		try {
			generator.generate(cpFiles.toArray(new File[0]),outputDir,null);
		} catch (IOException e) {
			throw new BuildException(e);
		}
	}

}
