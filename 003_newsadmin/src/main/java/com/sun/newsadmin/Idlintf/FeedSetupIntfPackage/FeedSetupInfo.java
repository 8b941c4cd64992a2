package com.sun.newsadmin.Idlintf.FeedSetupIntfPackage;

/**
 * Corba structure mapping the FeedSetupInfo used in FeedSetupIntf interface
 */
public final class FeedSetupInfo
{

    /**
     * host
     */
    public String hostname;

    /**
     * organization
     */
    public String organization;

    /**
     * administrator
     */
    public String administrator;

    /**
     * is it configured as a slave feed ?
     */
    public short isaSlave;

    /**
     * host this feed is a slave of
     */
    public String slaveOf;

    /**
     * storage location
     */
    public String storageLoc;

    /**
     * state loc
     */
    public String stateLoc;

    /**
     * logs loc
     */
    public String logsLoc;

    /**
     * innconf last mod date
     */
    public String innconfLastMod;

    /**
     * aliases last mod date
     */
    public String aliasesLastMod;

    /**
     * newsaconf last mod
     */
    public String newsaconfLastMod;

    /**
     * Constructor with uninitialized values
     */
    public FeedSetupInfo()
    {
    }

    /**
     * Constructor with values
     *
     * @param aHostname         host
     * @param anOrganization    organization
     * @param anAdministrator    administrator
     * @param anIsaSlave         is it configured as a slave feed ?
     * @param aSlaveOf           host this feed is a slave of
     * @param aStorageLoc        storage location
     * @param aStateLoc          state loc
     * @param aLogsLoc           logs loc
     * @param anInnconfLastMod    innconf last mod date
     * @param anAliasesLastMod    aliases last mod date
     * @param aNewsaconfLastMod   newsaconf last mod
     */
    public FeedSetupInfo(
        String aHostname,
        String anOrganization,
        String anAdministrator,
        short anIsaSlave,
        String aSlaveOf,
        String aStorageLoc,
        String aStateLoc,
        String aLogsLoc,
        String anInnconfLastMod,
        String anAliasesLastMod,
        String aNewsaconfLastMod)
    {
        // All arguments are stored unchecked, in declaration order. slaveOf is kept regardless of
        // isaSlave. The three last-mod values are plain strings whose format is not enforced here.
        // isaSlave is a short rather than a boolean, matching the tk_short member in the TypeCode.
        hostname = aHostname;
        organization = anOrganization;
        administrator = anAdministrator;
        isaSlave = anIsaSlave;
        slaveOf = aSlaveOf;
        storageLoc = aStorageLoc;
        stateLoc = aStateLoc;
        logsLoc = aLogsLoc;
        innconfLastMod = anInnconfLastMod;
        aliasesLastMod = anAliasesLastMod;
        newsaconfLastMod = aNewsaconfLastMod;
    }
}
