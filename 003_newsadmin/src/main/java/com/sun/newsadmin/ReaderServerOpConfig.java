/*
 * String key constants for reader server operation settings, plus two prefix-style strings and one
 * marker value.
 */
package com.sun.newsadmin;

/**
 * An interface for reader server operation configuration.
 */
public interface ReaderServerOpConfig {
    /**
     * STATUS_MESSAGE has the same value, "statusMsg", as the constant of that name in
     * FeedServerOpConfig.
     */
    public final static String STATUS_MESSAGE	        = "statusMsg";
    public final static String THREADS_PER_PROCESS      = "numthreads";
    public final static String PROCESSES_PER_SERVER     = "numprocs";
    public final static String SYSTEM_DEFINED_NUMTHREADS     = "sysdefThreads";
    public final static String SYSTEM_DEFINED_NUMPROCESS     = "sysdefProc";
    public final static String USER_DEFINED_NUMTHREADS     = "userdefThreads";
    public final static String USER_DEFINED_NUMPROCESS     = "userdefProc";

    public final static String SNSCONF_LAST_MOD     = "snsconfLastMod";
    public final static String SNSRUNCONF_LAST_MOD  = "snsrunconfLastMod";

    /**
     * These two values end in an underscore, unlike the other keys in this interface.
     */
    public final static String SNS  = "sns_";
    public final static String SNSRUN = "snsrun_";

    /**
     * SYSTEM_DEFINED is a plain value, "system", rather than a key name like the constants above.
     */
    public final static String SYSTEM_DEFINED = "system";
}
