/*
 * Builds the system-memory group, one disabled RuntimeChunk per memory reported under the leading
 * argument 5, and keeps the last chunk built in a static field. getGroup returns null when the
 * count is -1, while a count of 0 yields an empty group. getSystemMemoryChunk returns the stored
 * chunk and gives null until getGroup has built at least one chunk.
 */
package com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.group;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.pages.emb.MemPage;
import com.fenreren.microej.workbench.ext.pages.emb.memory.Chunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.MemoryMessages;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryGroupConstants;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunksGroup;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeMemory;

import org.eclipse.osgi.util.NLS;

public class Platform implements MemoryGroupConstants {
	
	public static final int NB_MEMORIES	= 0;
	public static final int MEMORY	= 1;
	

	public static final String MEMORY_PROPERTY_HEADER = "core.system.";//$NON-NLS-1$
	
	
	/**
	 * Shared by all callers and overwritten on each loop pass, so it holds the chunk for the last
	 * memory, at index nbMemories - 1.
	 */
	public static Chunk systemMemoryChunk;
	
	public static RuntimeChunksGroup getGroup(MemPage page) {
		
		int nbMemories = (int) page.getMemoryValue(5, NB_MEMORIES, 0);
		if(nbMemories == -1){
			return null;
		}
		
		RuntimeChunk[] chunks = new RuntimeChunk[nbMemories];
		
		int i = -1;
		while(++i < nbMemories){
			// Only the first memory in the list supplies the label and the id used in the key,
			// which is header + "core.system." + mem.id; the chunk's selected index is fixed at 0.
			RuntimeMemory[] mems = page.getMemories(5, MEMORY, i);
			RuntimeMemory mem = mems[0];
			long size = page.getMemoryValue(5, MEMORY, i); 
			
			RuntimeChunk chunk = new RuntimeChunk(NLS.bind(MemoryMessages.SystemLabelMemory, new String[] {mem.label}), mems, 0, size, MainPage.MainPage.getPropertyHeader() + MEMORY_PROPERTY_HEADER + mem.id);
			
			chunk.enable(false);
			chunk.setDescription(MemoryMessages.SystemDescMemory);
			
			chunks[i] = chunk;
			
			systemMemoryChunk = chunk;
		}
		
		RuntimeChunksGroup system = new RuntimeChunksGroup(MemoryMessages.SystemLabel, chunks);
		
		return system;
	}

	public static Chunk getSystemMemoryChunk() {
		return systemMemoryChunk;
	}

}
