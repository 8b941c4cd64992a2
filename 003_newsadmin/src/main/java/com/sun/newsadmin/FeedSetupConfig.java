/*
 * String constants for feed setup: short key strings for host, organization, administrator, slave,
 * location and last-modified settings, plus three default directory paths.
 */
package com.sun.newsadmin;

/**
 * An interface for feed setup configuration information.
 */
public interface FeedSetupConfig {
    public final static String HOSTNAME 	   = "hostname";
    public final static String ORGANIZATION 	   = "organization";
    public final static String ADMINISTRATOR 	   = "administrator";

    public final static String IS_A_SLAVE 	   = "isaSlave";
    public final static String SLAVE_OF 	   = "slaveOf";

    public final static String STORAGE_LOCATION    = "storageLoc";
    public final static String STATE_LOCATION 	   = "stateLoc";
    public final static String LOGS_LOCATION  	   = "logsLoc";

    public final static String INNCONF_LAST_MOD    = "innconfLastMod";
    public final static String ALIASES_LAST_MOD    = "aliasesLastMod";
    public final static String NEWS_ADMIN_CONFIG_LAST_MOD = "newsaconfLastMod";

    /**
     * The defaults are absolute paths under /var/news; the storage and state values are the same
     * strings as the mount defaults in ReaderSetupConfig, so changing one set does not change the
     * other.
     */
    public final static String DEF_STORAGE_LOCATION = "/var/news/storage";
    public final static String DEF_STATE_LOCATION   = "/var/news/state";
    public final static String DEF_LOGS_LOCATION    = "/var/news/logs";
}
