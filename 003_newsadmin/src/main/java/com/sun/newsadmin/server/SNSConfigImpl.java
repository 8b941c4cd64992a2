/*
 * Reports which server role the news service is set up for, as a remote object connected to the
 * server's ORB. getCurrentConfig first checks the admin credentials. It then runs an external
 * setup command with its output sent to a temp file, reads that file line by line to pick a
 * numeric config type, and deletes the file before returning the result. awaitRequest lets a
 * thread block on the shared snsconfigObj monitor until another thread notifies it.
 */
package com.sun.newsadmin.server;

import com.sun.ispadmin.be.Persist;
import com.sun.ispadmin.server.AdminServer;
import com.sun.ispadmin.util.ExecCommand;
import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.ReadEditConfigFile;
import com.sun.ispadmin.util.SysCommandException;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfo;
import com.sun.newsadmin.Idlintf._SNSConfigIntfImplBase;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class SNSConfigImpl extends _SNSConfigIntfImplBase
{
    /**
     * awaitRequest waits on this object, so a thread wakes it only by calling notify or notifyAll
     * on this same instance while holding its lock.
     */
    public Object snsconfigObj = new String("SNSConfig");
    private NEWSAdminServer newsAdmSrvr;

    private static boolean cache_updated  = false;
    private static int count  = 0;

    private String ispHost;
    private String isp_ip_addr;
    private Persist nc;
    private Log slog;

    /**
     * Copies the naming context, log, host name and address from the given server, and connects
     * this object to the ORB so it can receive remote calls.
     */
    public SNSConfigImpl(NEWSAdminServer newsAdmSrvr)
        throws Exception
    {
        this.nc = newsAdmSrvr.namingContext;
        this.slog = NEWSAdminServer.slog;
        
        nc.orb.connect(this);
	this.newsAdmSrvr = newsAdmSrvr;
	this.ispHost = newsAdmSrvr.ispHost;
	this.isp_ip_addr = newsAdmSrvr.isp_ip_addr;

        slog.logMessage(5, 4150);
    }

    // Sleeps waiting to be notified of new request
    public boolean awaitRequest() 
    {
	// wait() must run while holding the lock of the same object it waits on. The method returns
	// true only after a wakeup, and false after an interrupt or a monitor error.
	synchronized(snsconfigObj) {
            try {
		snsconfigObj.wait();
		return true;
	    } catch (InterruptedException ex) {
		slog.logMessage(3, 4151);
                slog.logMessage(3, 4152);
	    } catch (IllegalMonitorStateException e) {
		slog.logMessage(3, 4153);
            }

	    return false;
	}
    }

    public SNSConfigInfo getCurrentConfig(String adminusr, String adminpwd)
	throws AdminSrvrExcept
    {
        // Bad credentials are rejected before any command runs or any temp file is named.
        if (!((AdminServer) newsAdmSrvr).checkAuth(adminusr, adminpwd, 
						"SUNWsns", "1.0")) {
            slog.logMessage(3, 4354);
	    throw new AdminSrvrExcept(4354);
        }
	
	// The command's output goes to this temp path. The path is read back below and deleted once
	// parsing succeeds.
	String tmpFile = ReadEditConfigFile.createFileName("/etc/opt/SUNWixsna/admin/tmp/configSNSConfig.");
	
	SNSConfigInfo configInfo = null;

        int res = 0;
        StringWriter strBuf = new StringWriter();
        strBuf.write("/opt/SUNWsns/bin/setup/get_config_type"); 
	
	try {
	    res = ExecCommand.execCommand(strBuf.toString(),
		    			  tmpFile);
            slog.logMessage(5, 4154,
                        (new StringBuffer()).append(" ").append(res).toString());

            // A nonzero exit status counts as failure even though the command ran.
            if (res != 0) {
                slog.logMessage(3, 4155);
		throw new AdminSrvrExcept(4155);
	    }
	} catch (SysCommandException e) {
            e.toString();
            slog.logMessage(7, 4156);
            slog.logMessage(3, 4156);
	    
	    throw new AdminSrvrExcept(4156);
        } catch (IOException e) {
            slog.logMessage(3, 4157);
	    
	    throw new AdminSrvrExcept(4157);
        }

	configInfo = new SNSConfigInfo();

	try {
	    File ft = new File(tmpFile);
	    slog.logMessage(5, 4158, tmpFile);
	    FileInputStream fin = new FileInputStream(ft);
	    BufferedReader in = new BufferedReader(new InputStreamReader(fin));
	    String line;

	    // Every line overwrites configType and configStr, so the last line decides the result. A
	    // line that matches no pattern, including a blank one, throws. The checks run in order:
	    // "Reader only" gives 2, "Feeder only" gives 1, and "Feeder+Reader" gives 3 because it
	    // lacks "only" and so passes the first two tests.
	    while (in.ready()) {
		line = in.readLine();
		line = line.trim();
		slog.logMessage(5, 4159, line);
		if (line.indexOf("Reader") != -1 && 
		    line.indexOf("only") != -1) {
		    configInfo.configType = 2;
		    slog.logMessage(5, 4160, 
			   (new StringBuffer()).append(" ").append(configInfo.configType).toString());
		} else if (line.indexOf("Feeder") != -1 && 
		    line.indexOf("only") != -1) {
		    configInfo.configType = 1;
		    slog.logMessage(5, 4161, 
		    		(new StringBuffer()).append(" ").append(configInfo.configType).toString());
		} else if (line.indexOf("Feeder+Reader") != -1) {
		    configInfo.configType = 3;
		    slog.logMessage(5, 4162, 
			    (new StringBuffer()).append(" ").append(configInfo.configType).toString());
		} else {
		    slog.logMessage(3, 4163);
		    
		    throw new AdminSrvrExcept(4163);
		}
		configInfo.configStr = new String(line);
	    }
	    
	    in.close();
	    fin.close();
	} catch (IOException e) {
            slog.logMessage(7, 4164);
            slog.logMessage(3, 4164);

	    throw new AdminSrvrExcept(4164);
        }

	// The temp file is deleted only after the whole output has been parsed, and a failed delete
	// also throws.
	try {
	    ReadEditConfigFile.deleteFile(tmpFile);
	} catch (SysCommandException e) {
            slog.logMessage(7, 4165, e.toString());
            slog.logMessage(3, 4165);
	    throw new AdminSrvrExcept(4165);
        } catch (IOException e) {
            slog.logMessage(7, 4166, e.toString());
            slog.logMessage(3, 4166);
	    
	    throw new AdminSrvrExcept(4166);
        }
	
	slog.logMessage(5, 4167);

	return configInfo;
    }
}
