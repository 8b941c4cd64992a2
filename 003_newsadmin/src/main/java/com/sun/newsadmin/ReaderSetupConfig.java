/*
 * String keys for reader setup settings and three default mount paths.
 */
package com.sun.newsadmin;

/**
 * An interface for reader setup configuration information.
 */
public interface ReaderSetupConfig {
    public final static String REMOTE_HOSTNAME	     = "remoteHost";
    public final static String STORAGE_LOCATION_MT   = "storageLocMt";
    public final static String STATE_LOCATION_MT     = "stateLocMt";
    public final static String CONFIG_LOCATION_MT    = "configLocMt";

    public final static String NEWS_ADMIN_LAST_MOD   = "adminLastMod";

    /**
     * The storage and state defaults are the same strings as FeedSetupConfig's
     * DEF_STORAGE_LOCATION and DEF_STATE_LOCATION; the config default has no counterpart there.
     */
    public final static String DEF_STORAGE_MT_LOC    = "/var/news/storage";
    public final static String DEF_STATE_MT_LOC      = "/var/news/state";
    public final static String DEF_CONFIG_MT_LOC     = "/var/news/config";
}
