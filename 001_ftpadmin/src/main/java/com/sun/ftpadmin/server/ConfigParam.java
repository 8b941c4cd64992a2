package com.sun.ftpadmin.server;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.VFTPStatus;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.TracerManager;

import java.io.File;
import java.io.IOException;

/**
 *	Properties view of a virtual FTP host's config file.
 *
 *	@see		com.sun.ispadmin.util.ExProperties
 *
 */
public class ConfigParam extends ExProperties {
    /**
     * Save the config file name
     */
    private String	configFileName;


    private String   ip_address, Vhname;

    private Log slog;


    /**
     *
     * Create an config parameter object with the config file name.
     *
     * @param	configFile	Specify the config file name.
     * @param	IP		IP address of the virtual host.
     * @param	Name		Name of the virtual host.
     *
     * @see ExProperties
     *
     */
    public ConfigParam(String configFile, String IP, String Name) {
        super();

        configFileName = configFile;
        ip_address = IP;
        Vhname = Name;

        slog = TracerManager.getLog();


        // use space as the field separator
        setFieldSeparator(" ");

        // A failed load is only logged, and the object is still constructed.
        slog.logMessage(5, 1135, configFileName);
        try {
            load(configFileName);
        } catch (IOException ex) {
            slog.logMessage(3, 1136, Name);
        }
    }


    /**
     * read the config file and get the shutdown property;
     * if the file it names exists then return DISABLED else return ENABLED
     **/

    public VFTPStatus getStatus() {

        // Rereads the file on every call, so outside edits are seen. With no shutdown property the
        // host is ENABLED; it is DISABLED only when the named file exists.
        reload(configFileName);
        String servStatus = (String)getProperty("shutdown");

        if (servStatus == null)
            return VFTPStatus.ENABLED;

        File p = new File(servStatus);

        if (p.exists())
            return VFTPStatus.DISABLED;
        return VFTPStatus.ENABLED;

    }


    /**
     * read the config file and reset the root dir property
     *
     **/
    public void setRootDir(String root) {

        // Rereads the file before setting the value. Nothing is written until save is called.
        reload(configFileName);

        setProperty("root",root);
    }

    /**
     * get the root dir property
     *
     **/
    public String getRootDir() {

        // Unlike the other methods, this does not reload and returns the value as last read or
        // set.
        return (String)getProperty("root");

    }

    /**
     * get the config file name
     *
     **/
    public String getConfigFileName()
    {
        return configFileName;
    }


    /**
     * Reloads, then writes the file. An IOException is logged and rethrown as
     * AdminSrvrExcept(1137).
     */
    public void save(String servName) throws AdminSrvrExcept {

        try {

            reload(configFileName);

            save(configFileName, servName);
        } catch (IOException ex) {
            slog.logMessage(3,1137,Vhname);
            throw new AdminSrvrExcept(1137);
        }
    }

}
