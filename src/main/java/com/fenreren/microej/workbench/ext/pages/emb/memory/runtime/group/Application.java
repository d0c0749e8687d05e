/*
 * Builds the application memory group by asking the page for its kind 6 entries: the memory index,
 * the candidate memories and the statics size. These feed one chunk, which is wrapped in a group.
 * A memory index of -1 means the page has nothing to show, so null is returned.
 */
package com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.group;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.pages.emb.MemPage;
import com.fenreren.microej.workbench.ext.pages.emb.memory.MemoryMessages;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryGroupConstants;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunksGroup;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeMemory;

/**
 * Utility class for user Application group
 */
public class Application implements MemoryGroupConstants{

	/**
	 * Entry indexes passed with kind 6 to getMemoryValue and getMemories.
	 */
	public static final int SOAR_STATICS_SIZE = 0;
	public static final int SOAR_STATICS_MEMORY = 1;

	public static final int DEFAULT_SOAR_STATICS_SIZE=512;
	public static final String SOAR_STATICS_PROPERTY_HEADER="application.soar.statics.buffer";

	/**
	 * Creates an application group. 
	 * @param mem The core page
	 * @return The application group. May be <code>null</code> if nothing to display.
	 */
	public static RuntimeChunksGroup getGroup(MemPage mem){
		// 6 is the application memory kind
		int fromIndex=(int)mem.getMemoryValue(6, SOAR_STATICS_MEMORY, 0);
		// -1 marks a page without application settings, so the caller gets no group.
		if (fromIndex==-1)
			return null;
		RuntimeChunk[] chunksVect=new RuntimeChunk[1];
		
		// Memory index and memories both come from the same SOAR_STATICS_MEMORY entry, so they
		// stay consistent.
		RuntimeMemory[] mems = mem.getMemories(6, SOAR_STATICS_MEMORY, 0);
		long staticsSize=mem.getMemoryValue(6, SOAR_STATICS_SIZE, 0);
		// The chunk's property key is the page's property header followed by
		// SOAR_STATICS_PROPERTY_HEADER.
		RuntimeChunk soarStatics=new RuntimeChunk(MemoryMessages.ApplicationLabelSOARStatics, mems, fromIndex, staticsSize, MainPage.MainPage.getPropertyHeader()+SOAR_STATICS_PROPERTY_HEADER);
		// The statics chunk gets a fixed minimum size of 128.
		soarStatics.setMinSize(128);
		soarStatics.setDescription(MemoryMessages.ApplicationDescElementSOARStatics);
		chunksVect[0]=soarStatics;
		
		RuntimeChunksGroup app = new RuntimeChunksGroup(MemoryMessages.ApplicationLabel,chunksVect);
		return app;
	}
	
}
