/*
 * Builds the memory-page group for the Java heaps and the optional immortal heap from values the
 * page reports, and returns null when neither exists. getGroup reads the heap count and sizes,
 * creates one RuntimeChunk per heap, places the immortal chunk after them, and attaches a hidden
 * option that carries the total heap size. With several heaps, each chunk gets a "not used" memory
 * choice and a validator that requires at least one heap to be placed. getHeapSumOption adds a
 * listener to every heap's memory and size options so the total follows edits.
 */
package com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.group;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.pages.emb.EmbMessages;
import com.fenreren.microej.workbench.ext.pages.emb.MemPage;
import com.fenreren.microej.workbench.ext.pages.emb.memory.Chunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.MemoryMessages;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryGroupConstants;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunksGroup;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeMemory;
import com.fenreren.microej.workbench.ext.widget.ComboOption;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.OptionChangedListener;
import com.fenreren.microej.workbench.std.launch.ext.OptionValidator;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;

import org.eclipse.osgi.util.NLS;

public class Heap implements MemoryGroupConstants {
	
	/**
	 * Value keys read with the leading argument 1 through page.getMemoryValue and
	 * page.getMemories; some calls also pass a heap index as a third argument.
	 */
	public static final int NBHEAPS		= 0;
	public static final int HEAP_SIZE	= 1;
	public static final int HEAP_MINSIZE	= 2;
	
	public static final int IMM_SIZE	= 3;
	public static final int IMM_MINSIZE	= 4;
	
	public static final int HEAP_MEMORY	= 5;
	public static final int IMM_MEMORY	= 6;
	
	public static final String PROPERTY_HEADER = "core.memory.javaheap";//$NON-NLS-1$
	public static final String IMM_PROPERTY_HEADER = "core.memory.immortal";//$NON-NLS-1$
	public static final String SUM_PROPERTY_HEADER = "core.memory.javaheapsum.size"; //$NON-NLS-1$
	

	public static RuntimeChunksGroup getGroup(final MemPage page) {

		// A reported count of -1 means there is no Java heap, so it becomes 0.
		int heapCount = (int) page.getMemoryValue(1, NBHEAPS) ;
		final int nbHeaps = heapCount == -1 ? 0 : heapCount;
		
		// Immortal
		long immMem = page.getMemoryValue(1, IMM_SIZE) ;
		// When the immortal heap is reported (not -1), it takes one slot after all the Java heaps;
		// for example, 2 heaps plus the immortal heap give 3 slots.
		int nbChunks = immMem == -1 ? nbHeaps : nbHeaps + 1;
		
		if (nbChunks == 0) {
			return null;
		}
		
		final RuntimeChunk[] chunks = new RuntimeChunk[nbChunks];
		
		// The sizes of the heaps, the hidden option's value until a listener recomputes it.
		long defaultSum = 0;
		
		// Multiheap
		if (nbHeaps > 1) {
			// Runs i from 0 to nbHeaps - 1, because the pre-increment is tested before each pass.
			for (int i = -1; ++i < nbHeaps;) {
				final RuntimeMemory[] memories = page.getMemories(1, HEAP_MEMORY, i);
				final int index = (int) page.getMemoryValue(1, HEAP_MEMORY, i);
				final long size = page.getMemoryValue(1, HEAP_SIZE, i); 

				defaultSum += size;
				
				// First entry stands for "memory not used"
				final int oldLength = memories.length;
				// Shifts the reported memories one place to the right so that slot 0 holds the
				// "not used" entry; for example, [A, B] becomes [notUsed, A, B].
				RuntimeMemory[] mems = new RuntimeMemory[oldLength + 1];
				System.arraycopy(memories, 0, mems, 1, oldLength);
				mems[0] = Chunk.getMemoryNotUsed();
				
				// Each heap's property key ends with its index, so heap 0 and heap 1 get the
				// distinct suffixes PROPERTY_HEADER + "0" and PROPERTY_HEADER + "1".
				RuntimeChunk chunk = new RuntimeChunk(NLS.bind(MemoryMessages.HeapLabelJavaHeap, new String[] {Integer.toString(i)}), mems, index, size, MainPage.MainPage.getPropertyHeader() + PROPERTY_HEADER + i);
				chunk.setMinSize(page.getMemoryValue(1, HEAP_MINSIZE, i));
				chunk.setDescription(NLS.bind(MemoryMessages.HeapDescHeap, new String[] {Integer.toString(i)}));
				
				// At least one heap must be placed in a memory.
				ComboOption combo = chunk.getMemoriesOptionAsCombo();
				combo.setOptionValidator(new OptionValidator(){
					@Override
					public String getErrorMessage(PageContent arg0) {
						// Counts the heaps whose combo sits on slot 0, the prepended "not used"
						// entry; with 3 heaps all on slot 0, nouse is 3 and the error is returned.
						// The check reads the shared chunks array, so every heap slot must be
						// filled before validation runs, and the immortal chunk is never counted.
						int nouse = 0;
						for (int i = nbHeaps; --i >= 0;) {
							nouse += chunks[i].getMemoriesOptionAsCombo().combo.getSelectionIndex() == 0 ? 1 : 0;
						}
						if (nouse == nbHeaps) {
							return EmbMessages.ErrorNoJavaHeap;
						}
						return null;
					}
					
				});
				
				chunks[i] = chunk;
			}
		// One heap
		} else if (nbHeaps == 1) {
			// A single heap gets neither a "not used" entry nor a validator, and its property key
			// has no index suffix.
			final RuntimeMemory[] mems = page.getMemories(1, HEAP_MEMORY, 0);
			final int index = (int) page.getMemoryValue(1, HEAP_MEMORY, 0);
			final long size = page.getMemoryValue(1, HEAP_SIZE, 0); 
			defaultSum += size;
			RuntimeChunk chunk = new RuntimeChunk(NLS.bind(MemoryMessages.HeapLabelJavaHeap, new String[] {""}), mems, index, size, MainPage.MainPage.getPropertyHeader() + PROPERTY_HEADER);
			chunk.setMinSize(page.getMemoryValue(1, HEAP_MINSIZE, 0));
			chunk.setDescription(NLS.bind(MemoryMessages.HeapDescHeap, new String[] {""}));
			chunks[0] = chunk;
		}
		
		// The next free slot after the heaps, which is where the immortal chunk goes.
		int index = nbHeaps;
		
		// Immortal
		final long immSize = page.getMemoryValue(1, IMM_SIZE, 0);
		if (immSize != -1) {
			final RuntimeMemory[] mems = page.getMemories(1, IMM_MEMORY, 0);
			int i = (int) page.getMemoryValue(1, IMM_MEMORY, 0);
			RuntimeChunk chunk = new RuntimeChunk(MemoryMessages.HeapLabelImmortalHeap, mems, i, immSize, MainPage.MainPage.getPropertyHeader() + IMM_PROPERTY_HEADER);
			chunk.setMinSize(page.getMemoryValue(1, IMM_MINSIZE));
			chunk.setDescription(MemoryMessages.HeapDescImmortal);
			chunks[index] = chunk;
			index++;
		}
		
		RuntimeChunksGroup heaps = new RuntimeChunksGroup(MemoryMessages.HeapLabelHeaps, chunks);
		
		// Hidden option
		heaps.setHiddenOptions(new PageContent[] {getHeapSumOption(chunks, nbHeaps, (int) defaultSum)});
		
		return heaps;
	
	}
	
	/**
	 * Returns a hidden option containing the total heap size.
	 */
	private static HiddenOption getHeapSumOption(final RuntimeChunk[] chunks, final int nbHeaps, final int defaultSum) {
		
		final String propertyHeader = MainPage.MainPage.getPropertyHeader();
		
		// The initial value is the text of defaultSum; for example, heaps of 1000 and 2000 give
		// "3000".
		final HiddenOption heapSum = new HiddenOption(null, propertyHeader + SUM_PROPERTY_HEADER, String.valueOf(defaultSum));
	
		OptionChangedListener heapSizeSum = new OptionChangedListener() {
			// Adds up the current sizes of the Java heaps only, leaving out the immortal chunk,
			// walking indices nbHeaps - 1 down to 0, and stores the total as text. If reading a
			// size throws, the previous value stays.
			public void changed() {
				try {
					long heapSize = 0;
					for (int i = nbHeaps; --i >= 0;) {
						heapSize += chunks[i].getSize();
					}
					heapSum.outputValue = Long.toString(heapSize);
				} catch(Exception e) {
		}
		}};
		
		// The same listener is added to both the memory choice and the size of every heap, so
		// changing either one recomputes the total.
		for (int i = nbHeaps; --i >= 0;) {
			chunks[i].memoriesOption.addOptionChangedListener(heapSizeSum);
			chunks[i].memorySize.addOptionChangedListener(heapSizeSum);
		}
		
		return heapSum;
	}

}
