/*
 * Adapts B_2 for one linker target: initialize requires linker.X() and passes "_" to linker.S().G,
 * the factories return a B loader, no relax generator and a resolver that rejects relocations, and
 * two tables translate relocation codes.
 */
package com.fenreren.linker.loaders;

import A.B.B.I;
import A.B.C.E;

import com.fenreren.tool.common.B.B;
import com.fenreren.linker.E.Z;
import com.fenreren.linker.F;
import com.fenreren.linker.loaders.B.C;
import com.fenreren.linker.loaders.B.L;

public class LibraryLoaderElfRX extends B_2 {

	@Override
	public void initialize(F linker) {
		super.initialize(linker);
		// Runs after super.initialize, so the base setup is already done even when this throws.
		if ( !linker.X()) {
			throw new AssertionError();
		}
		linker.S().G("_");
	}

	public Z newRelaxGenerator() {
		return null;
	}

	public E newElfLoader() {
		return new B(յ.I, յ.C);
	}

	public C newRelocationResolution() {
		return new C() {
			public void applyRelocation(I relocation) {
				// Every call throws, so no relocation may reach this resolver.
				throw new AssertionError();
			}
		};
	}

	// maps a generic relocation code to the architecture code, -1 if unknown
	public int getSpecificRelocationCode(int genericcode) {
		if (genericcode==0) {
			return 0;
		} else if (genericcode==1) {
 		        return 1;
		} else if (genericcode==2) {
			// Generic code 2 becomes 9, the only pair whose numbers differ;
			// getGenericRelocationCode maps 9 back to 2.
			return 9;
		}
		return -1;
	}

	// maps an architecture relocation code to the generic code, -1 if unknown
	public int getGenericRelocationCode(int archcode) {
		if(archcode==0) {
			return 0;
		} else if (archcode==1) {
			return 1;
		} else if (archcode==9) {
			return 2;
		} 
		return -1;
	}
	
        public void copyArchitectureData(L data, A.B.A.I spec) {
                A(data,spec);
        }
}
