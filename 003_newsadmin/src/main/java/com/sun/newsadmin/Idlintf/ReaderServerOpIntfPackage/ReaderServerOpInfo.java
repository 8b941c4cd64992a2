package com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage;

/**
 * Corba structure mapping the ReaderServerOpInfo used in ReaderServerOpIntf interface
 */
public final class ReaderServerOpInfo
{

    /**
     * number of threads per process
     */
    public short threadsPerProcess;

    /**
     * reader server defaults for the threads per process
     */
    public short sysdefThreads;

    /**
     * number of reader processes configured for this server
     */
    public short processesPerServer;

    /**
     * reader server defaults for the processes
     */
    public short sysdefProc;

    /**
     * sns last mod date
     */
    public String snsLastMod;

    /**
     * snsrun last mod date
     */
    public String snsrunLastMod;

    /**
     * Default constructor
     */
    public ReaderServerOpInfo()
    {
    }

    /**
     * Constructor with values
     *
     * @param aThreads_per_process         number of threads per process
     * @param aSysdefThreads               reader server defaults for the threads per process
     * @param aProcesses_per_server        number of reader processes configured for this server
     * @param aSysdefProc                  reader server defaults for the processes
     * @param aSns_last_mod                sns last mod date
     * @param aSnsrun_last_mod             snsrun last mod date
     */
    public ReaderServerOpInfo(
        short aThreads_per_process,
        short aSysdefThreads,
        short aProcesses_per_server,
        short aSysdefProc,
        String aSns_last_mod,
        String aSnsrun_last_mod)
    {
        // Values are stored unchecked. Nothing here requires the counts to be positive or the
        // configured counts to differ from the sysdef ones. As shorts, the counts cannot exceed
        // 32767. The two last-mod values are plain strings with no enforced format.
        threadsPerProcess = aThreads_per_process;
        sysdefThreads = aSysdefThreads;
        processesPerServer = aProcesses_per_server;
        sysdefProc = aSysdefProc;
        snsLastMod = aSns_last_mod;
        snsrunLastMod = aSnsrun_last_mod;
    }
}
