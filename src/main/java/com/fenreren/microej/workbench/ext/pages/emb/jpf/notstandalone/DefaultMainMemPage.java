package com.fenreren.microej.workbench.ext.pages.emb.jpf.notstandalone;

import com.fenreren.microej.workbench.ext.pages.emb.memory.runtime.RuntimeMemory;

/**
 * DefaultMainMemPage class behaves as the core memory page for other MicroEJ generic target platforms.
 *
 */
public class DefaultMainMemPage extends MemPagePart {
	
	/**
	 * Reported to callers as thread entry 7, encoded as 1 or 0.
	 */
	private final boolean blockSizeVisible;
	
	/**
	 * Creates the page with a visible thread block size.
	 * @param mjvmType The type of the Virtual Machine
	 */
	public DefaultMainMemPage(int mjvmType) {
		this(mjvmType, true);
	}
	
	/**
	 * Creates the page.
	 * @param mjvmType The type of the Virtual Machine
	 * @param blockSizeVisible flag value to handle the visibility of the thread block size
	 */
	public DefaultMainMemPage(int mjvmType, boolean blockSizeVisible) {
		super(mjvmType, true);
		this.blockSizeVisible = blockSizeVisible;
	}

	@Override
	public long getMemoryValue(int kind, int entry, int param){
		// Only entries 0 to 6 of kind 1 are answered here. Any other entry falls through to the
		// superclass at the end.
		if (kind==1){
			switch (entry) {
				case 0:
					return 1;
				case 1:
					return getMemoryValueFromPropertiesFile(kind, entry, 0x8000);
				case 2:
					return 0;
				case 3:
					return getMemoryValueFromPropertiesFile(kind, entry, 0x1000);
				case 4:
					return 0;
				case 5:
					return 0;
				case 6:
					return 0;
			}
		}
		
		// Thread settings
		if (kind==8){
			switch (entry) {
			case 0:
				return getMemoryValueFromPropertiesFile(kind, entry, 5);
			case 1:
				return 0;
			case 2:
				return 0;
			case 3:
				return 512;
			case 4:
				return getMemoryValueFromPropertiesFile(kind, entry, 10);
			case 5:
				return getMemoryValueFromPropertiesFile(kind, entry, 2);
			// The thread overhead is 872 + 384 = 1256 for most VM types, and 1256 + 92 = 1348 for
			// types 1 and 2.
			case 6:
				// Invariant size per thread, larger for VM types 1 and 2
				return 872+384+((mjvmType == 2 || mjvmType == 1)?92:0);
			case 7:
				// The flag goes out as a number because the return type is long. DynamicThread
				// reads any nonzero value as visible.
				return blockSizeVisible?1:0;
			}
		}
		// Every kind and entry not matched above, including unmatched entries of kinds 1 and 8, is
		// resolved by the superclass.
		return super.getMemoryValue(kind, entry,param);
	}
	
	@Override
	public RuntimeMemory[] getMemories(int kind, int entry, int param){
		// Each entry overridden here offers only the single ram memory.
		if (kind==1){
			switch (entry) {
				case 5:
					return new RuntimeMemory[] {ram};
				case 6:
					return new RuntimeMemory[] {ram};
			}
		}
		
		// Console settings
		if (kind==4){
			switch (entry) {
				case 2:
					return new RuntimeMemory[] {ram};
				case 5:
					return new RuntimeMemory[] {ram};
				case 7:
					return new RuntimeMemory[] {ram};
			}
		}
		
		// Thread settings
		if (kind==8){
			switch (entry) {
				case 1:
					return new RuntimeMemory[] {ram};
				case 2:
					return new RuntimeMemory[] {ram};
			}
		}
		
		return super.getMemories(kind, entry,param);
	}
}
