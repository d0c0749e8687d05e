package com.fenreren.linker.thirdparty;

import java.util.Properties;

import A.B.B.B;
import A.B.B.J;
import A.B.B.S;
import A.B.B.T;

import com.A.E.G;
import com.A.E.__;
import com.fenreren.linker.C.E;
import com.fenreren.linker.D.D;
import com.fenreren.linker.F;
import com.fenreren.linker.loaders.B.K;
import com.fenreren.linker.loaders.B.L;
import com.fenreren.linker.loaders.LibraryLoaderGeneric;
import com.fenreren.linker.thirdparty.A.A.A_2;

/*
 * Resolves the Kernel Facades entry points ("_java" and "ON_java").
 * The kernel facades module is loaded lazily, on the first request for one of these symbols:
 *
 * if( !isKernelSymbol( name ) ) return null;
 * if( !loadKernel() ) return null;
 * return symbol of the kernel section matching name;
 *
 */
public class ThirdPartySupportKF extends ThirdPartySupport {

    /**
     * Extension property defining the name of the kernel facades module ELF file.
     */
    private static final String KERNEL_FILENAME_PROPERTY = "kernel.filename";

    /**
     * Name of the Java entry point symbol
     */
    public char[]                    javaName;

    /**
     * Name of the java callback
     */
    public char[]                    onJavaName;

    /** The loader used to read external modules. */
    private L        kernelLoader;

    /** The layout for the kernel module. */
    private B           kernelInfo;

    // State of the Support
    private static int STATE_UNKNOWN  = 0;
    private static int STATE_ABSENT   = 1;
    private static int STATE_LOADED   = 2;

    private int state;

    /**
     * @see com.fenreren.linker.thirdparty.ThirdPartySupport#initialize(com.fenreren.linker.F)
     */
	@Override
	public void initialize(F linker) {
		super.initialize(linker);

		javaName = new char[] { '_', 'j', 'a', 'v', 'a' };
		onJavaName = new char[] { 'O', 'N', '_', 'j', 'a', 'v', 'a' };

        state = STATE_UNKNOWN;
	}

    /**
     * Loads the kernel facades module.
     * @return false if the module is absent or an error occured
     */
    private boolean loadKernel() {
        // Results are cached in state, so the property lookup and file read happen only on the
        // first call; later calls just report whether the module was found.
        if( state != STATE_UNKNOWN ) {
            return ( state == STATE_LOADED );
        }

        byte[] buffer;

        // Get the file name property
        A.A.A.B reporter = context.C;
        Properties lProperties = getExtensionProperties();
        String lFileName = lProperties.getProperty( KERNEL_FILENAME_PROPERTY );
        if( lFileName == null ) {
            // Without the property there is no kernel module; every later call returns false
            // without looking again.
            state = STATE_ABSENT;
            return false;
        } else {
            // Set before the file is read, so the read is attempted at most once: a failure below
            // leaves the module absent.
            state = STATE_ABSENT;
        }

        // Load the raw ELF file
        buffer = __.A( lFileName );
        reporter.A( lFileName );
        if(buffer==null){
            reporter.A( new D().H(lFileName));
            return false;
        }

        // Create the ELF Loader
        LibraryLoaderGeneric helper = new LibraryLoaderGeneric();
        helper.initialize( context );

        // Read the ELF
        T program;
        try {
            program = helper.getELFLoader().A( lFileName, buffer, 0, buffer.length );
        } catch( A.A.A.D e ) {
            reporter.A(lFileName, e );
            return false;
        }
        // Errors may be reported during parsing without an exception being thrown, so the reporter
        // is checked too.
        if(reporter.D() ) {
            return false;
        }

        // Convert to kernel facades
        A.B.B.D lKernelDescriptor;
        try {
            // A program that is not a kernel descriptor is rejected with an error rather than an
            // exception.
            lKernelDescriptor = (A.B.B.D) program;
        } catch( ClassCastException e ) {
            reporter.A(lFileName, new D().Z() );
            return false;
        }

        // Check the Kernel section is present
        kernelInfo = findKernelSection(lKernelDescriptor);
        if( kernelInfo == null ) {
            reporter.A(lFileName, new A_2().C(1));
            return false;
        }

        kernelLoader = new L(lFileName, helper, lKernelDescriptor );
        state = STATE_LOADED;

        return true;
    }


    /**
     * Resolve the kernel facades entry points.
     * @param name - name of the entry point
     * @return null if the symbol is not found
     *         or the resolved symbol
     */
    public E resolveSymbol(char[] name) {

        // The name check comes first so that only "_java" and "ON_java" can trigger loading the
        // module.
        if( !isKernelSymbol(name) ) return null;
        if( !loadKernel() ) return null;

        J[] list   = kernelInfo.ஷ;
        int length = list.length;
        J symbol = null;
        // Entry 0 is skipped; the scan stops at the first symbol for which î() holds
        for( int i = length; --i>0; ){
            symbol = list[i];
            if( symbol.î() ) break;
            char[] str = symbol.அ;
            if ( G.E(str, name) ) {
                if( !symbol.ù() ) symbol.Ā();
                return new K(kernelLoader, symbol);
            }
        }
        return null;

    }

    /**
     * Test whether a symbol belongs to the Kernel Facades
     * @param name name of the symbol
     * @return true if the symbol should be extracted from the Kernel Facades.
     */
    private boolean isKernelSymbol(char[] name) {
    	if(G.E(name,javaName)){ return true; }
    	if(G.E(name,onJavaName)){ return true; }
    	return false;
	}

    /**
     * Find the kernel facades section.
     * 
     * 
     * @param kernelDesc description of the Kernel facades module.
     * @return the kernel section if found
     *         or null if not found
     */
    private B findKernelSection( T kernelDesc ) {
        S[] sections = kernelDesc.ம;
        int length = sections.length;
        // Scans from the end, so the last section of type B wins; an empty section array gives
        // null.
        for( int i = length; --i>=0; ) {
            S section = sections[i];
            if( section instanceof B ) {
                return (B)section;
            }
        }
        return null;
    }

}
