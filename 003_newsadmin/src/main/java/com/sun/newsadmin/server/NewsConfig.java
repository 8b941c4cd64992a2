/*
 * Shared constants for the news admin server: directories and files of the feed (INN) and reader
 * (sns) configuration, temporary copies under the admin tmp directory, and key names looked up in
 * newsadmconfig. GetCCReaderSetup reads the READER_ host and mount keys through these constants,
 * while the feed tool spells the same key strings as literals.
 */
package com.sun.newsadmin.server;

/**
 * definitions for constants and file paths
 */
public interface NewsConfig {


////////////////////////////
//    Constants
/////////////////////////
    // Feed/ Source code piece related file paths
    public static final String INN_DIR = "/var/news/config"; 
    /**
     * The three SAFE_ paths all sit inside NEWS_ADMIN_TMP_DIR, one each for inn.conf, /etc/aliases
     * and newsadmconfig.
     */
    public static final String SAFE_INN_FILE =
                 "/etc/opt/SUNWixsna/admin/tmp/safe.inn.conf"; 
    public static final String SAFE_ETC_ALIASES="/etc/opt/SUNWixsna/admin/tmp/safe.etcAliases";
    public static final String SAFE_NEWS_ADMIN_CONFIG = 
                "/etc/opt/SUNWixsna/admin/tmp/safe.newsadmconfig"; 

    /**
     * NEWS_ADMIN_DIR joined with NEWS_ADMIN_FILE gives
     * /etc/opt/SUNWixsna/admin/state/newsadmconfig, the path the GetCC tools read.
     */
    public static final String NEWS_ADMIN_DIR = 
                  "/etc/opt/SUNWixsna/admin/state"; 
    public static final String NEWS_ADMIN_TMP_DIR = 
                     "/etc/opt/SUNWixsna/admin/tmp"; 
    public static final String NEWS_ADMIN_FILE = "newsadmconfig";

    // Read/ sns piece related file paths
    public static final String SNS_DIR = "/var/news/rconfig";
    public static final String SNSRUN_DIR ="/var/news/rstate";
    /**
     * SNS_CONF and SNSRUN_CONF are SNS_DIR and SNSRUN_DIR plus a file name; they are the two files
     * GetCCReaderServerOp reads numthreads and numprocs from.
     */
    public static final String SNS_CONF ="/var/news/rconfig/sns.conf";
    public static final String SNSRUN_CONF ="/var/news/rstate/snsrun.conf";


    // feed configuration related constants
    public static final String NEWS_FEED_ADMINISTRATOR="administrator";
    /**
     * These key strings equal the literals GetCCFeedSetup asks for in newsadmconfig, so changing
     * one here does not change that tool.
     */
    public static final String FEED_IS_SLAVE= "IsSlave";
    public static final String FEED_MASTER ="slaveOf";
    public static final String FEED_STORAGE="StorageLoc";
    public static final String FEED_STATE="StateLoc";
    public static final String FEED_LOGS="LogsLoc";

    // reader configuration related constants
    public static final String READER_REMOTE_HOST = "ReaderRhost";
    /**
     * GetCCReaderSetup matches newsadmconfig keys against these names by substring and writes each
     * value back under the constant itself.
     */
    public static final String READER_STORAGE_MOUNT_LOC ="RstorageMount";
    public static final String READER_STATE_MOUNT_LOC="RstateMount";
    public static final String READER_CONFIG_MOUNT_LOC="RconfigMount";
    public static final String FEED_CONN_ALLOWED = "FeedConnections";
    public static final String READER_THREADS_PER_PROCESS = "ThreadsPerProcess";
    public static final String READER_PROCESSES_PER_SERVER = "ProcessesPerServer";

}
