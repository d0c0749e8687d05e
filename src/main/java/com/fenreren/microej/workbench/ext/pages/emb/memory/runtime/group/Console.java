/*
 * Builds the console memory group from the page's kind 4 entries, as three chunks in order: logs
 * buffer, classes buffer and system area. Each chunk takes a memory index, candidate memories and
 * a size from the page. The classes chunk is sized as a count of classes, with the per-class size
 * set apart as its element size. The system chunk is disabled, and the whole group is enabled only
 * under MainPage.onVMCSL.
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
 * Utility class for Console group
 */
public class Console implements MemoryGroupConstants{

	/**
	 * Entry indexes passed with kind 4. The *_MEMORY entries give both the memory index and,
	 * through getMemories, the candidate memories.
	 */
	public static final int BUFFER_SIZE = 0;
	public static final int BUFFER_MINSIZE = 1;
	public static final int BUFFER_MEMORY = 2;
	public static final int NB_CLASSES = 3;
	public static final int NB_MINCLASSES = 4;
	public static final int CLASSES_MEMORY = 5;
	public static final int CLASS_SIZE = 6;
	public static final int SYSTEM_MEMORY = 7;
	public static final int SYSTEM_SIZE = 8;
	
	public static final int DEFAULT_CLASS_SIZE = 8;

	public static final String BUFFER_PROPERTY_HEADER="console.logs.buffer";
	public static final String CLASSES_PROPERTY_HEADER="console.mem.buffer";
	
	private static final String SYSTEM_PROPERTY_HEADER="console.system";
	
	/**
	 * Creates a console group
	 * @param mem The main page
	 * @return The console group. May be <code>null</code> if nothing to display.
	 */
	public static RuntimeChunksGroup getGroup(MemPage mem){
		// 4 is the console memory kind
		int fromIndex=(int)mem.getMemoryValue(4, BUFFER_MEMORY, 0);
		// Only the logs buffer entry is tested for -1; the classes and system entries are read
		// without this check.
		if (fromIndex==-1)
			return null;
		RuntimeChunk[] chunksVect=new RuntimeChunk[3];
		
		RuntimeMemory[] mems = mem.getMemories(4, BUFFER_MEMORY, 0);
		long size=mem.getMemoryValue(4, BUFFER_SIZE, 0);
		RuntimeChunk chunk=new RuntimeChunk(MemoryMessages.CSLLabelLogsBuffer, mems, fromIndex, size, MainPage.MainPage.getPropertyHeader()+BUFFER_PROPERTY_HEADER);
		// Minimum size comes from BUFFER_MINSIZE through the two-argument getMemoryValue.
		chunk.setMinSize(mem.getMemoryValue(4, BUFFER_MINSIZE));
		chunk.setDescription(MemoryMessages.CSLDescLogsBuffer);
		chunksVect[0]=chunk;
		
		// The locals are reused for the second chunk.
		mems = mem.getMemories(4, CLASSES_MEMORY, 0);
		fromIndex=(int)mem.getMemoryValue(4, CLASSES_MEMORY, 0);
		size=mem.getMemoryValue(4, CLASS_SIZE, 0);
		int nb=(int)mem.getMemoryValue(4, NB_CLASSES, 0);
		// The size passed here is the class count nb, not a byte size; CLASS_SIZE goes in as the
		// element size below.
		chunk=new RuntimeChunk(MemoryMessages.CSLLabelClassesBuffer, mems, fromIndex, nb, MainPage.MainPage.getPropertyHeader()+CLASSES_PROPERTY_HEADER);
		chunk.setElementSize(size);
		chunk.setMinSize(mem.getMemoryValue(4, NB_MINCLASSES));
		chunk.setDescription(MemoryMessages.CSLDescClassesBuffer);
		chunksVect[1]=chunk;
		
		mems = mem.getMemories(4, SYSTEM_MEMORY, 0);
		fromIndex=(int)mem.getMemoryValue(4, SYSTEM_MEMORY, 0);
		size=mem.getMemoryValue(4, SYSTEM_SIZE, 0);
		chunk=new RuntimeChunk(MemoryMessages.CSLLabelSystem, mems, fromIndex, size, MainPage.MainPage.getPropertyHeader()+SYSTEM_PROPERTY_HEADER);
		// The system chunk is shown but cannot be edited.
		chunk.enable(false);
		chunk.setDescription(MemoryMessages.CSLDescSystem);
		chunksVect[2]=chunk;
		
		RuntimeChunksGroup csl = new RuntimeChunksGroup(MemoryMessages.CSLLabelConsole,chunksVect);
		// The whole group follows MainPage.onVMCSL.
		csl.setEnableCondition(MainPage.onVMCSL);
		return csl;
	}
}
