package com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage;

/**
 * Corba structure mapping the FeedServerOpInfo used in FeedServerOpIntf interface
 */
public final class FeedServerOpInfo
{

    /**
     * flag for incoming connection
     */
    public short allowConnections;

    /**
     * Default constructor
     */
    public FeedServerOpInfo()
    {
    }

    /**
     * Constructor with values
     * @param afdaAllowConnections flag for incoming connection
     */
    public FeedServerOpInfo(short afdaAllowConnections)
    {
        // The flag is stored as given, with no range check. It travels on the wire as a CORBA
        // short.
        allowConnections = afdaAllowConnections;
    }
}
