/*
 * Two string keys and three short type codes; FEED_AND_READER_TYPE's value 3 equals FEED_TYPE |
 * READER_TYPE (1 | 2).
 */
package com.sun.newsadmin;

/**
 * An interface for sns configuration.
 *
 */

public interface SNSConfig {

    public final static String CONFIG_STR =  "configStr";
    public final static String CONFIG_TYPE =  "configType";

    public final static short FEED_TYPE =  1;
    public final static short READER_TYPE =  2;
    public final static short FEED_AND_READER_TYPE =  3;
}
