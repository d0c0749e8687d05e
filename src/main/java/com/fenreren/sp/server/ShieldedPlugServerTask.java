package com.fenreren.sp.server;

import com.A.E.Q;
import com.fenreren.C.A.A;
import com.fenreren.sp.C.B_2;

import java.util.ArrayList;
import java.util.Iterator;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.types.FileSet;
import org.apache.tools.ant.types.resources.FileResource;

public class ShieldedPlugServerTask extends A
{
	public A_2 serverOptions;
	private ArrayList descriptionFileSets;
	
	public ShieldedPlugServerTask()
	{
		super();
	}
	
	public void initialize()
	{
		serverOptions = new A_2();
		super.initialize();
		config().J = true;
	}
	
	public void execute() throws BuildException
	{
		// A.B is replaced only when a description file set was declared. Otherwise it keeps its
		// earlier value.
		if (descriptionFileSets != null) {
			A.B = toPaths(descriptionFileSets);
		}
		A_2 server = serverOptions;
		server.C = server.D();
		serverOptions.F();
		serverOptions.H();
		// The error flag is read before C.B() runs, and the exception comes only afterwards, so
		// C.B() runs whether or not errors were found.
		boolean examinerError = serverOptions.C.A();
		serverOptions.C.B();
		if (examinerError)
		{
            throw new BuildException("Ends with errors");			
		}
	}
	
	public void setPort(int v){
		config().L = v;
	}
	
	public FileSet createDescriptionFilenames()
	{
		if (descriptionFileSets == null)
			descriptionFileSets = new ArrayList();
		FileSet fileSet = new FileSet();
		descriptionFileSets.add(fileSet);
		return fileSet;
	}

	private String [] toPaths(ArrayList fileSets)
	{
		Q result = new Q();
		for (int i=0; i<fileSets.size(); i++)
		{
			FileSet fileSet = (FileSet)fileSets.get(i);
			for (Iterator it = fileSet.iterator(); it.hasNext();)
			{
				// Any resource that is not a FileResource makes this cast throw
				// ClassCastException.
				FileResource resource = (FileResource) it.next();
				result.A(resource.getFile().getAbsolutePath());
			}
		}
		String [] paths = new String[result.B()];
		result.B(paths);
		return paths;
	}
	
	private B config()
	{
		return (B) A;
	}
	
	public B_2 newOptions(){
		return serverOptions.K();
	}

}
