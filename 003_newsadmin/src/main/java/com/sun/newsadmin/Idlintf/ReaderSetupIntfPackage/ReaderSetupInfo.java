/*
 * Plain data holder for five string values exchanged in a reader setup call; every field is public
 * and either set directly or through the five-argument constructor, with no checks.
 */
package com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage;

public final class ReaderSetupInfo
{
    public String remoteHost;
    public String storageLocMt;
    public String stateLocMt;
    public String configLocMt;
    public String adminLastMod;
    
    /**
     * Leaves all fields null; the helper's read starts from this form and fills each field in
     * turn.
     */
    public ReaderSetupInfo ()
    {
    } // ctor

    public ReaderSetupInfo (String _remoteHost,  String _storageLocMt,  String _stateLocMt,  String _configLocMt,  String _adminLastMod)
    {
	remoteHost = _remoteHost;
	storageLocMt = _storageLocMt;
	stateLocMt = _stateLocMt;
	configLocMt = _configLocMt;
	adminLastMod = _adminLastMod;
    } // ctor
} // end of class
