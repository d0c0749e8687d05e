/*
 * Builds the network memory group from three values the page reports under the leading argument 9:
 * TCP/IP buffers, Ethernet buffers and threads. Each value above zero yields a disabled
 * RuntimeChunk added to a list, so the group holds only the present entries, in that order. When
 * none is present, null is returned.
 */
package com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.group;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.pages.emb.MemPage;
import com.fenreren.microej.workbench.ext.pages.emb.memory.Chunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.MemoryMessages;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunksGroup;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeMemory;

import java.util.ArrayList;
import java.util.List;

public class Network {

	/**
	 * Value keys, where each size key is followed by the key of the memory it is placed in.
	 */
	public static final int TCPIP_BUFFERS		= 0x00;
	public static final int TCPIP_BUFFERS_MEMORY = 0x01;
	public static final int ETHERNET_BUFFERS	= 0x02;
	public static final int ETHERNET_BUFFERS_MEMORY=0x03;
	public static final int THREADS_SIZE		= 0x04;
	public static final int THREADS_MEMORY		= 0x05;

	public static final String PROPERTY_TCPIP_BUFFERS = "ecom.network.tcpip.buffers";
	public static final String PROPERTY_ETHERNET_BUFFERS = "ecom.network.ethernet.buffers";
	public static final String PROPERTY_THREADS = "ecom.network.threads";

	public static RuntimeChunksGroup getGroup(MemPage memoryPage) {

		// The list is typed as Chunk, but only RuntimeChunk instances are added to it, and the
		// conversion to RuntimeChunk[] at the end relies on that.
		List<Chunk> chunks = new ArrayList<>();

		long tcpipBuffers = memoryPage.getMemoryValue(9, TCPIP_BUFFERS);
		// Only positive values make a chunk, so both 0 and -1 leave the entry out; the other
		// groups test only for -1.
		if (tcpipBuffers > 0) {
			RuntimeMemory[] mems = memoryPage.getMemories(9, TCPIP_BUFFERS_MEMORY, 0);
			int index = (int) memoryPage.getMemoryValue(9, TCPIP_BUFFERS_MEMORY, 0);
			RuntimeChunk chunk = new RuntimeChunk(MemoryMessages.NetworkLabelTcpipBuffers, mems, index, tcpipBuffers, MainPage.MainPage.getPropertyHeader() + PROPERTY_TCPIP_BUFFERS);
			// All three network chunks are switched off with enable(false).
			chunk.enable(false);
			chunks.add(chunk); 
		}

		long ethernetBuffers = memoryPage.getMemoryValue(9, ETHERNET_BUFFERS);
		if (ethernetBuffers > 0) {
			RuntimeMemory[] mems = memoryPage.getMemories(9, ETHERNET_BUFFERS_MEMORY, 0);
			int index = (int) memoryPage.getMemoryValue(9, ETHERNET_BUFFERS_MEMORY, 0);
			RuntimeChunk chunk = new RuntimeChunk(MemoryMessages.NetworkLabelEthernetBuffers, mems, index,  ethernetBuffers, MainPage.MainPage.getPropertyHeader() + PROPERTY_ETHERNET_BUFFERS);
			chunk.enable(false);
			chunks.add(chunk); 
		}

		long threadsSize = memoryPage.getMemoryValue(9, THREADS_SIZE);
		if (threadsSize > 0) {
			RuntimeMemory[] mems = memoryPage.getMemories(9, THREADS_MEMORY, 0);
			int index = (int) memoryPage.getMemoryValue(9, THREADS_MEMORY, 0);
			RuntimeChunk chunk = new RuntimeChunk(MemoryMessages.NetworkLabelThreads, mems, index, threadsSize, MainPage.MainPage.getPropertyHeader() + PROPERTY_THREADS);
			chunk.enable(false);
			chunks.add(chunk);
		}

		// No chunk was made, so no group is produced.
		if (chunks.isEmpty()) {
			return null;
		}

		// Calling toArray with an empty RuntimeChunk array makes the list allocate a new array of
		// its own size.
		RuntimeChunksGroup ecom = new RuntimeChunksGroup(MemoryMessages.NetworkLabel, chunks.toArray(new RuntimeChunk[0]));
		return ecom;
	}


}
