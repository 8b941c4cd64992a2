package com.sun.newsadmin;

/**
 * An interface for feed server operation configuration.
 */
public interface FeedServerOpConfig {
    /**
     * These are lookup keys, so changing a string changes which stored setting is read.
     */
    public final static String STATUS_MESSAGE	       = "statusMsg";
    public final static String ALLOW_CONNECTIONS       = "allowConnections";
}
