package com.fenreren.testsuite.support;

import ej.bon.Util;

/**
 * Time strategy based on the platform time in nanoseconds.
 */
public class UtilPlatformTimeStrategy extends TimeStrategy {

    /**
     * @see com.fenreren.testsuite.support.TimeStrategy#getTime()
     */
    public long getTime() {
        // A single execution is timed per measure through the inherited methods, with no
        // averaging.
        return Util.platformTimeNanos();
    }

}
