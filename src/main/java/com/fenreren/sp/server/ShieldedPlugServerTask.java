package com.fenreren.sp.server;

import com.fenreren.tool.common.ToolTask;
import com.fenreren.util.ObjectList;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.resources.FileResource;

public class ShieldedPlugServerTask extends ToolTask
{
	public ShieldedPlugServer server;
	private ArrayList<FileSet> descriptionFileSets;
	
	public ShieldedPlugServerTask()
	{
		super();
	}
	
	public void initialize()
	{
		server = new ShieldedPlugServer();
		super.initialize();
		config().serverMode = true;
	}
	
	public void execute() throws BuildException
	{
		// options.inputFiles is replaced only when a description file set was declared. Otherwise it
		// keeps its earlier value.
		if (descriptionFileSets != null) {
			options.inputFiles = toPaths(descriptionFileSets);
		}
		server.errors = server.createErrorReport();
		server.loadDescriptions();
		server.serve();
		// The error flag is read before the errors are printed, and the exception comes only
		// afterwards, so they are printed whether or not there are any.
		boolean serverError = server.errors.hasErrors();
		server.errors.print();
		if (serverError)
		{
            throw new BuildException("Ends with errors");			
		}
	}
	
	public void setPort(int v){
		config().port = v;
	}
	
	public FileSet createDescriptionFilenames()
	{
		if (descriptionFileSets == null)
			descriptionFileSets = new ArrayList<>();
		FileSet fileSet = new FileSet();
		descriptionFileSets.add(fileSet);
		return fileSet;
	}

	private String [] toPaths(ArrayList<FileSet> fileSets)
	{
		ObjectList result = new ObjectList();
		for (int i=0; i<fileSets.size(); i++)
		{
			FileSet fileSet = fileSets.get(i);
			for (Iterator it = fileSet.iterator(); it.hasNext();)
			{
				// Any resource that is not a FileResource makes this cast throw
				// ClassCastException.
				FileResource resource = (FileResource) it.next();
				result.add(resource.getFile().getAbsolutePath());
			}
		}
		String [] paths = new String[result.size()];
		result.toArray(paths);
		return paths;
	}
	
	private ShieldedPlugServerOptions config()
	{
		return (ShieldedPlugServerOptions) options;
	}
	
	public ShieldedPlugServerOptions newOptions(){
		return server.getOptions();
	}

}
