package com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.group;

import com.fenreren.microej.workbench.ext.MainPage;
import com.fenreren.microej.workbench.ext.pages.emb.MemPage;
import com.fenreren.microej.workbench.ext.pages.emb.memory.MemoryMessages;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryGroup;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryGroupConstants;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryListener;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.MemoryValidator;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeChunk;
import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeMemory;
import com.fenreren.microej.workbench.ext.tools.Tools;
import com.fenreren.microej.workbench.ext.validator.IntIntervalOptionValidator;
import com.fenreren.microej.workbench.ext.validator.MultiOptionValidators;
import com.fenreren.microej.workbench.std.launch.ext.Group;
import com.fenreren.microej.workbench.std.launch.ext.HiddenOption;
import com.fenreren.microej.workbench.std.launch.ext.InputOption;
import com.fenreren.microej.workbench.std.launch.ext.LabelGroup;
import com.fenreren.microej.workbench.std.launch.ext.LabelOption;
import com.fenreren.microej.workbench.std.launch.ext.OptionValidator;
import com.fenreren.microej.workbench.std.launch.ext.PageContent;
import com.fenreren.microej.workbench.std.launch.ext.StringLabel;
import com.fenreren.microej.workbench.std.launch.ext.TextFieldOption;
import com.fenreren.microej.workbench.std.launch.ext.XHTMLDescription;
import com.fenreren.microej.workbench.std.launch.ext.expr.BooleanConstant;

import java.util.ArrayList;

import org.eclipse.osgi.util.NLS;

/**
 * Utility class for Dynamic Thread group
 */
public class DynamicThread extends MemoryGroup implements MemoryGroupConstants, ThreadsNumberI{
	/**
	 * Index of the number of threads
	 */
	public static final int NB_THREADS				= 0;
	/**
	 * Index of the native memory
	 */
	public static final int NATIVE_MEMORY			= 1;
	/**
	 * Index of the pool memory
	 */
	public static final int POOL_MEMORY				= 2;
	/**
	 * Index of the size of a block
	 */
	public static final int BLOCK_SIZE				= 3;
	/**
	 * Index of the pool size
	 */
	public static final int POOL_SIZE				= 4;
	/**
	 * Index of max size
	 */
	public static final int MAX_SIZE				= 5;
	/**
	 * Index of the size of a single thread
	 */
	public static final int THREAD_SIZE				= 6; 
	/**
	 * Index of the visibility of the block size
	 */
	public static final int IS_VISIBLE				= 7;
	/**
	 * Default minimum size for a thread 
	 */
	public static final int DEFAULT_THREAD_MIN_SIZE	= 200;
	
	/**
	 * Property string for the number of threads
	 */ 
	public static final String PROPERTY_NBTHREADS = "core.memory.threads";
	/**
	 * Property string for the size of a thread block
	 */
	public static final String PROPERTY_THREADBLOCKSIZE = "core.memory.thread.block.size";
	/**
	 * Property string for the size of the thread pool
	 */
	public static final String PROPERTY_THREADPOOLSIZE = "core.memory.threads.pool";
	/**
	 * Property string for the size of the max
	 */
	public static final String PROPERTY_THREADMAXSIZE = "core.memory.thread.max.size";
	
	/**
	 * Native memory kinds
	 */
	public final RuntimeMemory[] nativeMemories;
	/**
	 * Java memory kinds
	 */
	public final RuntimeMemory[] javaMemories;
	/**
	 * Default number of threads
	 */
	public final int defaultNbThreads; 
	/**
	 * Default native memory index
	 */
	public final int defaultNativeMemoryIndex;
	/**
	 * Default java memory index
	 */
	public final int defaultJavaMemoryIndex;
	/**
	 * Size of a thread block
	 */
	public final int blockSize;
	/**
	 * Visibility of the size of a thread block
	 */
	public final boolean blockSizeVisible;
	/**
	 * Default pool size
	 */
	public final int defaultPoolSize;
	/**
	 * Default max size
	 */
	public final int defaultMaxThreadSize;
	/**
	 * The fixed memory cost of one thread. It is used as the element size of the thread-count
	 * chunk.
	 */
	public final int invariantSizePerThread;
	/**
	 * This stays null until getGroup builds it, so updateSize must not run before getGroup.
	 */
	private RuntimeChunk pool;
	private RuntimeChunk nbThreads;

	/**
	 * Creates a MemoryGroup with a Dynamic Thread numbers
	 * @param mem The core page
	 * @return The thread group, or <code>null</code> if the page has no thread settings
	 */
	public static DynamicThread getGroup(MemPage mem){
		// 8 is the threads memory kind
		if (mem.getMemoryValue(8, NB_THREADS)!=-1)
			return new DynamicThread(mem);
		else
			return null;
	}
	
	/**
	 * All thread settings are read once from kind 8, and long values are narrowed to int.
	 */
	private DynamicThread(MemPage mem){
		this.nativeMemories = mem.getMemories(8, NATIVE_MEMORY); 
		this.javaMemories = mem.getMemories(8, POOL_MEMORY);
		this.defaultNbThreads					= (int)mem.getMemoryValue(8, NB_THREADS); 
		this.defaultNativeMemoryIndex			= (int)mem.getMemoryValue(8, NATIVE_MEMORY);
		this.defaultJavaMemoryIndex				= (int)mem.getMemoryValue(8, POOL_MEMORY);
		this.blockSize							= (int)mem.getMemoryValue(8, BLOCK_SIZE);
		// Any nonzero value means visible, matching the 1/0 encoding the page returns.
		this.blockSizeVisible					= mem.getMemoryValue(8, IS_VISIBLE)!=0;
		this.defaultPoolSize					= (int)mem.getMemoryValue(8, POOL_SIZE);
		this.defaultMaxThreadSize				= (int)mem.getMemoryValue(8, MAX_SIZE);
		this.invariantSizePerThread 	= (int)mem.getMemoryValue(8, THREAD_SIZE);
		// Only the thread-count chunk is built here. The stack pool chunk depends on the listener
		// and validator and is built in getGroup.
		nbThreads = new RuntimeChunk(MemoryMessages.ThreadLabelNumberOfThreads,nativeMemories, defaultNativeMemoryIndex,defaultNbThreads, MainPage.MainPage.getPropertyHeader()+PROPERTY_NBTHREADS);
		
	}
	
	@Override
	public void updateSize(){
		// The stack pool is refreshed before the thread count.
		RuntimeChunk heap = pool;
		heap.updateSize();
		
		RuntimeChunk threads = nbThreads;
		threads.updateSize();
	}
	
	@Override
	public Group getGroup(final MemoryListener listener,final MemoryValidator validator){
		RuntimeChunk nb = nbThreads;
		
		// At least one thread is required, and each thread counts invariantSizePerThread toward
		// memory use.
		nb.setMinSize(1);
		nb.setElementSize(invariantSizePerThread);
		nb.finalize(listener,validator);
		nb.setDescription(MemoryMessages.ThreadDescThreads);
		
		InputOption blockSize;
		String blockSizeProperty=MainPage.MainPage.getPropertyHeader()+PROPERTY_THREADBLOCKSIZE;
		String blockSizeValue = Integer.toString(this.blockSize);
		// When visible, the block size appears in a text field whose enable condition is always
		// false, so it cannot be edited. When hidden, the property still receives the same value
		// through a HiddenOption.
		if (blockSizeVisible) {
			TextFieldOption blockSizeText = new TextFieldOption(new StringLabel(""),blockSizeProperty);
			blockSizeText.setInitialValue(blockSizeValue);
			blockSizeText.setEnableCondition(BooleanConstant.FALSE);
			blockSizeText.setDescription(new XHTMLDescription(MemoryMessages.ThreadDescBlock));
			blockSize = blockSizeText;
		}
		else{
			HiddenOption blockSizeHidden = new HiddenOption("",blockSizeProperty,blockSizeValue);
			blockSize = blockSizeHidden;
		}

		final TextFieldOption max=new TextFieldOption(new StringLabel(""),MainPage.MainPage.getPropertyHeader()+PROPERTY_THREADMAXSIZE);
		max.setInitialValue(Integer.toString(defaultMaxThreadSize)); 
		max.setOptionValidator(new IntIntervalOptionValidator(MemoryMessages.ThreadLabelMaxStackSize,1,true));
		max.setDescription(new XHTMLDescription(MemoryMessages.ThreadDescMaxStack));
		

		RuntimeChunk stacks;
		// The block size is appended to the label only when its own field is hidden. For example,
		// a block size of 512 adds "of 512 bytes ".
		stacks=pool = new RuntimeChunk(NLS.bind(MemoryMessages.ThreadLabelStackPoolSize,blockSizeVisible?"":"of "+blockSizeValue+" bytes "),javaMemories, defaultJavaMemoryIndex, defaultPoolSize, MainPage.MainPage.getPropertyHeader()+PROPERTY_THREADPOOLSIZE);
		stacks.setMinSize(1);
		stacks.setElementSize(this.blockSize);
		stacks.setDescription(MemoryMessages.ThreadDescPool);
		// The caller's validator is combined with a rule that the pool must be at least the max
		// stack size and at least the thread count. For example, a pool of 10 with 12 threads
		// gives ThreadErrorTooSmallPoolSize.
		stacks.finalize(listener,MultiOptionValidators.getOptionValidator(validator,new OptionValidator(){		
			@Override
			public String getErrorMessage(PageContent pageContent){
				int mx=Tools.parseUInt(max.getSelection());
				int pool=Tools.parseUInt(stacks.memorySize.getSelection());
				int n = Tools.parseUInt(nb.memorySize.getSelection());
				return (mx>pool||n>pool)?MemoryMessages.ThreadErrorTooSmallPoolSize:null;
			}			
		}));
		
		// A third column is used when the pool chunk has a concrete memory option. Every row below
		// must then fill three cells.
		int nbColumns = stacks.hasConcreteMemoryOption()?3:2;
		ArrayList<PageContent> contentsVect = new ArrayList<PageContent>();
		
		// Each chunk contributes one row: label, memory choice, size.
		contentsVect.add(nb.label);
		contentsVect.add(nb.memoriesOption);
		contentsVect.add(nb.memorySize);
		
		contentsVect.add(stacks.label);
		contentsVect.add(stacks.memoriesOption);
		contentsVect.add(stacks.memorySize);
		
		if (blockSizeVisible) {
			contentsVect.add(new LabelOption(MemoryMessages.ThreadLabelBlockStackSize));
			// An empty label fills the memory column so the block size field lines up under the
			// size column.
			if (nbColumns==3)
				contentsVect.add(new LabelOption(""));
		}
		// The block size option is added whether it is visible or hidden, so its property is
		// always part of the page.
		contentsVect.add(blockSize);
		
		contentsVect.add(new LabelOption(MemoryMessages.ThreadLabelMaxStackSize));
		// This padding keeps the max stack size field in the size column, the same as the block
		// size row.
		if (nbColumns==3)
			contentsVect.add(new LabelOption(""));
		contentsVect.add(max);
		
		LabelGroup grp = new LabelGroup(MemoryMessages.ThreadLabelThreads, contentsVect.toArray(new PageContent[contentsVect.size()]), nbColumns);
		grp.setDescription(new XHTMLDescription(MemoryMessages.ThreadDescGroup));
		return grp;
	}

	/**
	 * @return The number of thread currently allocated
	 */
	@Override
	public long getNbThreads (){
		try{
			// This reads the live text of the thread-count field, not the default value. Text that
			// does not parse as a number yields 0.
			return Tools.parseLong(nbThreads.memorySize.text.getText());
		}
		catch (NumberFormatException e){
			return 0;
		}
	}
}
