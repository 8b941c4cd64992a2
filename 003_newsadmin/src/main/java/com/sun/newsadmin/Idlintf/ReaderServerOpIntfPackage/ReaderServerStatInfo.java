package com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage;

/**
 * Corba structure mapping the ReaderServerStatInfo used in ReaderServerOpIntf interface
 */
public final class ReaderServerStatInfo
{

    /**
     * stat/log message for server
     */
    public String statusMsg;

    /**
     * Default constructor
     */
    public ReaderServerStatInfo()
    {
    }

    /**
     * Constructor with values
     *
     * @param aStatusMsg  stat/log message for server
     *
     */
    public ReaderServerStatInfo(String aStatusMsg)
    {
        // The message is stored as given, without checks. The helper sends it as an unbounded
        // CORBA string.
        statusMsg = aStatusMsg;
    }
}
