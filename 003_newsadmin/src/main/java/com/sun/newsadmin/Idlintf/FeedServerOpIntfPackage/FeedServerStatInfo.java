package com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage;

/**
 * Corba structure mapping the FeedServerStatInfo used in FeedServerOpIntf interface
 */
public final class FeedServerStatInfo
{

    /**
     * stat/log message for feed
     */
    public String statusMsg;

    /**
     * Default constructor
     */
    public FeedServerStatInfo()
    {
    }

    /**
     * Constructor with values
     * @param aStatusMsg stat/log message for feed
     */
    public FeedServerStatInfo(String aStatusMsg)
    {
        // The message is stored as given, without checks. The helper sends it as an unbounded
        // CORBA string.
        statusMsg = aStatusMsg;
    }
}
