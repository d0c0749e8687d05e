/*
 * Packs the running JVM's bitness (0 or 10) and specification version (times 100) into one sum,
 * returned as the process exit code.
 */
package com.fenreren;

public class CheckJava {
	
	public static final int	BITS_OFFSET = 10;
	public static final int	BITS_32 = 0x0;
	public static final int	BITS_64 = BITS_OFFSET;
	public static final int VERSION_OFFSET = 100;

	// Reports the JVM bitness and specification version through the exit code
	public static void main(String[] args) {
		int ret = 0;

		ret += getBits();
		ret += getVersion();
		System.exit(ret);
	}

	private static int getBits() {
		if (is64("sun.arch.data.model") || is64("com.ibm.vm.bitmode")) {
			return BITS_64;
		} else {
			return BITS_32;
		}
	}

	private static boolean is64(String key) {
		try {
			// A missing property returns null, so contains throws and the catch reports false.
			return System.getProperty(key).contains("64");
		} catch (Exception e) {
			return false;
		}
	}

	private static int getVersion() {
		try {
			String version = System.getProperty("java.specification.version");
			// "1.8" yields 8, so 800, or 810 on 64 bits; "11" leaves an empty string, fails to
			// parse and yields 0.
			return Integer.parseInt(version.substring(2)) * VERSION_OFFSET;
		} catch (Exception e) {
			return 0;
		}
	}
}
