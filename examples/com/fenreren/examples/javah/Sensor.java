package com.fenreren.examples.javah;

/**
 * A class whose native methods a C developer implements: the javah example (examples/javah/build.xml)
 * generates their header and stubs.
 */
public class Sensor {

	public static native int read(int channel);

	public static native void fill(byte[] buffer, int offset, int length);

	public native boolean calibrate(float gain, long timestamp);

	public native double average(int[] samples);

	public native double average(short[] samples);
}
