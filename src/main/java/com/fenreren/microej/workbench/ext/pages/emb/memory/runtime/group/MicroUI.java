/*
 * Builds the memory-page group for the MicroUI resources: images, flying images, fonts, edges,
 * input events, an external allocator and an LCD buffer. getGroup first sums page.useChunk over
 * seven keys to size the array, and returns null when the sum is zero. It then creates a
 * RuntimeChunk for each resource whose reported value is not -1, filling slots in a fixed order.
 * The five count-based chunks take a count as their size and record the per-element size and a
 * minimum separately. The allocator chunk adds an invariant increment, and the LCD buffer chunk is
 * disabled.
 */
package com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.group;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.pages.emb.MemPage;
import com.fenreren.microej.workbench.ext.pages.emb.memory.MemoryMessages;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryGroupConstants;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunksGroup;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeMemory;

public class MicroUI implements MemoryGroupConstants {
	
	/**
	 * Value keys read with the leading argument 2. Each counted resource has a count key, a
	 * minimum-count key, an element-size key and a memory key, and edges also have a maximum.
	 */
	public static final int NB_IMAGES = 0;
	public static final int NB_MINIMAGES = 1;
	public static final int IMAGE_SIZE = 2;
	public static final int IMAGE_MEMORY = 3;
	
	public static final int EXTERNAL_ALLOCATOR_SIZE = 4;	
	public static final int EXTERNAL_ALLOCATOR_INVARIANT_SIZE = 5;
	public static final int EXTERNAL_ALLOCATOR_MEMORY = 6;
	
	public static final int LCD_BUFFER_SIZE = 7;
	
	public static final int LCD_BUFFER_MEMORY = 8;
	
	public static final int NB_FIMAGES = 9;
	public static final int NB_MINFIMAGES = 10;
	public static final int FIMAGE_SIZE = 11;
	public static final int FIMAGE_MEMORY = 12;
	
	public static final int NB_FONTS = 13;
	public static final int NB_MINFONTS = 14;
	public static final int FONT_SIZE = 15;
	public static final int FONT_MEMORY = 16;
	
	public static final int NB_EVENTS = 17;
	public static final int NB_MINEVENTS = 18;
	public static final int EVENT_SIZE = 19;
	public static final int EVENT_MEMORY = 20;
	
	public static final int NB_EDGES = 21;
	public static final int NB_MINEDGES = 22;
	public static final int NB_MAXEDGES = 23;
	public static final int EDGE_SIZE = 24;
	public static final int EDGE_MEMORY = 25;
	
	public static final int DEFAULT_EXTERNAL_ALLOCATOR_INVARIANT_SIZE = 2580;

	/**
	 * Property key suffixes appended to MainPage's property header, one for each chunk.
	 */
	public static final String NBIMAGES_PROPERTY_HEADER = "mui.images";//$NON-NLS-1$
	public static final String NBFIMAGES_PROPERTY_HEADER = "mui.flying.images";//$NON-NLS-1$
	public static final String NBFONTS_PROPERTY_HEADER = "mui.fonts";//$NON-NLS-1$
	public static final String NBEDGES_PROPERTY_HEADER = "mui.edges";//$NON-NLS-1$
	public static final String NBEVENTS_PROPERTY_HEADER = "mui.inputs.buffer";//$NON-NLS-1$
	public static final String ALLOCATOR_PROPERTY_HEADER = "mui.external.allocator";//$NON-NLS-1$
	public static final String LCDBUFFER_PROPERTY_HEADER = "core.memory.lcdbuffer";//$NON-NLS-1$
	

	/**
	 * Gets the MicroUI group, or null when no MicroUI chunk is used.
	 */
	public static RuntimeChunksGroup getGroup(MemPage page) {
		
		
		// The array length comes from these seven useChunk results, so it must match the number of
		// branches below that fill a slot. ci counts the filled slots and would run past the end
		// otherwise, and any slot left unfilled stays null.
		int nbChunks = 0;
		
		nbChunks += page.useChunk(2, NB_IMAGES);
		nbChunks += page.useChunk(2, NB_FIMAGES);
		nbChunks += page.useChunk(2, NB_FONTS);
		nbChunks += page.useChunk(2, NB_EDGES);
		nbChunks += page.useChunk(2, NB_EVENTS);
		nbChunks += page.useChunk(2, EXTERNAL_ALLOCATOR_SIZE);
		nbChunks += page.useChunk(2, LCD_BUFFER_SIZE);
		
		if (nbChunks == 0) {
			return null;
		}
		
		RuntimeChunk[] chunks = new RuntimeChunk[nbChunks];
		
		int ci = 0;
		// A value of -1 means the resource is absent, so no chunk is made and ci does not advance.
		final int nbImages = (int) page.getMemoryValue(2, NB_IMAGES);
		if (nbImages != -1) {
			final RuntimeMemory[] mems = page.getMemories(2, IMAGE_MEMORY, 0);
			final int index = (int) page.getMemoryValue(2, IMAGE_MEMORY, 0);
			final long size = page.getMemoryValue(2, IMAGE_SIZE, 0); 
			// The chunk's size argument is the image count, not a byte size. The size of one image
			// goes to setElementSize, and the minimum count is narrowed to int.
			final RuntimeChunk images = new RuntimeChunk(MemoryMessages.MUILabelNumberOfImages, mems, index, nbImages, MainPage.MainPage.getPropertyHeader() + NBIMAGES_PROPERTY_HEADER);
			images.setElementSize(size);
			images.setMinSize((int) page.getMemoryValue(2, NB_MINIMAGES));
			images.setDescription(MemoryMessages.MicroUIDescImages);
			chunks[ci++] = images; 
		}

		// Flying images follow the same pattern as images: a count, an element size and a minimum
		// count.
		final int nbFImages = (int) page.getMemoryValue(2, NB_FIMAGES);
		if (nbFImages != -1) {
			final RuntimeMemory[] mems = page.getMemories(2, FIMAGE_MEMORY, 0);
			final int index = (int) page.getMemoryValue(2, FIMAGE_MEMORY, 0);			
			final long size = page.getMemoryValue(2, FIMAGE_SIZE, 0); 
			final RuntimeChunk images = new RuntimeChunk(MemoryMessages.MUILabelNumberOfFlyingImages, mems, index, nbFImages, MainPage.MainPage.getPropertyHeader() + NBFIMAGES_PROPERTY_HEADER);
			images.setElementSize(size);
			images.setMinSize((int) page.getMemoryValue(2, NB_MINFIMAGES));
			images.setDescription(MemoryMessages.MicroUIDescFImages);
			chunks[ci++] = images; 
		}

		// Fonts use the same count, element-size and minimum pattern, under their own keys.
		final int nbFonts = (int) page.getMemoryValue(2, NB_FONTS);
		if (nbFonts != -1) {
			final RuntimeMemory[] mems = page.getMemories(2, FONT_MEMORY, 0);
			final int index = (int) page.getMemoryValue(2, FONT_MEMORY, 0);				
			final long size = page.getMemoryValue(2, FONT_SIZE, 0); 
			final RuntimeChunk fonts = new RuntimeChunk(MemoryMessages.MUILabelNumberOfFonts, mems, index, nbFonts, MainPage.MainPage.getPropertyHeader() + NBFONTS_PROPERTY_HEADER);
			fonts.setElementSize(size);
			fonts.setMinSize((int) page.getMemoryValue(2, NB_MINFONTS));
			fonts.setDescription(MemoryMessages.MicroUIDescFonts);
			chunks[ci++] = fonts; 
		}
		
		// Edges are the only chunk that also gets an upper bound, taken from NB_MAXEDGES.
		final int nbEdges = (int) page.getMemoryValue(2, NB_EDGES);
		if (nbEdges != -1) {
			final RuntimeMemory[] mems = page.getMemories(2, EDGE_MEMORY, 0);
			final int index = (int) page.getMemoryValue(2, EDGE_MEMORY, 0);			
			final long size = page.getMemoryValue(2, EDGE_SIZE, 0); 
			final RuntimeChunk edges = new RuntimeChunk(MemoryMessages.MUILabelNumberOfEdges, mems, index, nbEdges, MainPage.MainPage.getPropertyHeader() + NBEDGES_PROPERTY_HEADER);
			edges.setElementSize(size);
			edges.setMinSize((int) page.getMemoryValue(2, NB_MINEDGES));
			edges.setMaxSize((int) page.getMemoryValue(2, NB_MAXEDGES));
			edges.setDescription(MemoryMessages.MicroUIDescEdges);
			chunks[ci++] = edges; 
		}
		
		// Input events use the same count, element-size and minimum pattern, under their own keys.
		final int nbEvents = (int) page.getMemoryValue(2, NB_EVENTS);
		if (nbEvents != -1) {
			final RuntimeMemory[] mems = page.getMemories(2, EVENT_MEMORY, 0);
			final int index = (int) page.getMemoryValue(2, EVENT_MEMORY, 0);			
			final long size = page.getMemoryValue(2, EVENT_SIZE, 0); 
			final RuntimeChunk events = new RuntimeChunk(MemoryMessages.MUILabelNumberOfEvents, mems, index, nbEvents, MainPage.MainPage.getPropertyHeader() + NBEVENTS_PROPERTY_HEADER);
			events.setElementSize(size);
			events.setMinSize((int) page.getMemoryValue(2, NB_MINEVENTS));
			events.setDescription(MemoryMessages.MicroUIDescEvents);
			chunks[ci++] = events; 
		}
		
		// The allocator chunk's size is the reported value itself. The value under
		// EXTERNAL_ALLOCATOR_INVARIANT_SIZE is passed to addInvariantIncrement rather than
		// setElementSize.
		final long externalAllocatorSize = page.getMemoryValue(2, EXTERNAL_ALLOCATOR_SIZE);
		if (externalAllocatorSize != -1) {
			RuntimeMemory[] mems = page.getMemories(2, EXTERNAL_ALLOCATOR_MEMORY, 0);
			final int index = (int) page.getMemoryValue(2, EXTERNAL_ALLOCATOR_MEMORY, 0);			
			final long size = page.getMemoryValue(2, EXTERNAL_ALLOCATOR_INVARIANT_SIZE, 0);
			RuntimeChunk allocator = new RuntimeChunk(MemoryMessages.MUILabelPNGBufferSize, mems, index, externalAllocatorSize, MainPage.MainPage.getPropertyHeader() + ALLOCATOR_PROPERTY_HEADER);
			allocator.addInvariantIncrement(size);
			allocator.setDescription(MemoryMessages.MicroUIDescPNGBuffer);
			chunks[ci++] = allocator;
		}
		
		// The LCD buffer takes the reported size directly, has no minimum, and is switched off
		// with enable(false).
		final long lcdBufferSize = page.getMemoryValue(2, LCD_BUFFER_SIZE);
		if (lcdBufferSize != -1) {
			RuntimeMemory[] mems = page.getMemories(2, LCD_BUFFER_MEMORY, 0);
			final int index = (int) page.getMemoryValue(2, LCD_BUFFER_MEMORY, 0);
			final RuntimeChunk lcd = new RuntimeChunk(MemoryMessages.MUILabelLCDBufferSize, mems, index, lcdBufferSize, MainPage.MainPage.getPropertyHeader() + LCDBUFFER_PROPERTY_HEADER);
			lcd.setDescription(MemoryMessages.MicroUIDescLCDBuffer);
			lcd.enable(false);
			chunks[ci++] = lcd;
		}
		
		// Slots keep the fixed order images, flying images, fonts, edges, events, allocator, LCD
		// buffer, with absent ones skipped.
		RuntimeChunksGroup mui = new RuntimeChunksGroup(MemoryMessages.MUILabelMicroUI, chunks);
		return mui;
	}
}
