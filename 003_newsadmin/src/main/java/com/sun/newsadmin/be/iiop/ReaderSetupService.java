/*
 * Sends and reads the reader setup settings through the remote News-ReaderSetup CORBA object: the
 * remote host name and the storage, state and config locations. setConfig copies request
 * properties into a ReaderSetupInfo and passes it, with the caller's credentials, to
 * doReaderSetup. getConfig fetches the default or current settings and copies the five returned
 * strings into a new ExProperties. init must run first, since both methods reach the backend
 * through the static adminServlet and its cacheMgr. A CORBA SystemException gets one retry with
 * tryAgain set, and other failures end the request.
 */
package com.sun.newsadmin.be.iiop;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.ReaderSetupIntf;
import com.sun.newsadmin.Idlintf.ReaderSetupIntfHelper;
import com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfo;

import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletOutputStream;

/**
 * <p>
 * The reader setup service -- for the hostnames, storage, config, and 
 * state location information.
 *
 */
public class ReaderSetupService extends Service {

  /**
   * Static field, so every instance uses the servlet from the most recent init.
   */
  private static ISPAdminServlet adminServlet;

  public void init(ISPAdminServlet adminServlet, String frontEndHost, ServletOutputStream out) 
  {
    this.adminServlet = adminServlet;
  }

  /** 
   * Call the backend to have the reader setup information set to 
   * the REMOTE side.
   */

  public void setConfig(ExProperties config, ServletOutputStream out)
	throws AdminException 
  {
    boolean tryAgain = false;
    int tryCount = 0;
    ReaderSetupInfo m;
    m = new ReaderSetupInfo();
    adminServlet.slog.logMessage(7, 4021);
    // remoteHost has no fallback value and may be null. The three locations fall back to fixed
    // /var/news paths when their keys are absent; for example, a request without stateLocMt sends
    // "/var/news/state".
    m.remoteHost = ((Properties)config).getProperty("remoteHost");
    m.storageLocMt = ((Properties)config).getProperty("storageLocMt", "/var/news/storage");
    m.stateLocMt = ((Properties)config).getProperty("stateLocMt", "/var/news/state");
    m.configLocMt = ((Properties)config).getProperty("configLocMt", "/var/news/config");
    // adminLastMod is passed through as given, or empty if absent.
    m.adminLastMod = ((Properties)config).getProperty("adminLastMod", "");
    String host = ((Properties)config).getProperty("isphost");
    String userLogin = ((Properties)config).getProperty(AdminConstants.USER_NAME, "");
    String passWord =  ((Properties)config).getProperty(AdminConstants.PASSWD, "");
    adminServlet.slog.logMessage(5, 4022, host);

    // get service config and connect to the backend CORBA object
    do {
	// On the retry pass, tryAgain is true when handed to cacheMgr.get. A null reference is
	// reported on out, and the method returns without throwing.
	org.omg.CORBA.Object objRef = 
	adminServlet.cacheMgr.get(host, 1, "News-ReaderSetup", tryAgain);
        if (objRef == null) {
	    adminServlet.fail(out, 4023);
	    adminServlet.slog.logMessage(3, 4023);
	    return;
        }
	tryCount++;
	tryAgain = false;
	ReaderSetupIntf currentRef = ReaderSetupIntfHelper.narrow(objRef);
      
        try {
            currentRef.doReaderSetup(m, userLogin, passWord);
	    adminServlet.slog.logMessage(7, 4024);
        }
        catch (AdminSrvrExcept e) {
            // Backend errors carry errNum, which is reported, logged and rethrown without a retry.
            adminServlet.fail(out, e.errNum);
	    adminServlet.slog.logMessage(3, e.errNum, e.toString());
	    e.printStackTrace();
	    throw new AdminException(e.errNum);
        }
	catch (org.omg.CORBA.SystemException e1) {
	   // The first SystemException (tryCount 1) causes a retry. The second (tryCount 2) ends the
	   // request with AdminException(4026).
	   if (tryCount >= 2) {
		adminServlet.fail(out, 4026);
		adminServlet.slog.logMessage(3, 4026, e1.toString());
		e1.printStackTrace();
		throw new AdminException(4026);
	   }
	   else { 
		tryAgain = true;
	   }
        } catch (Exception e) { 
	   // Any other exception from the call ends the request without a retry.
	   adminServlet.fail(out, 4027);
	   adminServlet.slog.logMessage(3, 4027, e.toString());
	   e.printStackTrace();
	   throw new AdminException(4027);
        }
    } while (tryAgain); 
    adminServlet.slog.logMessage(7, 4028);
  }
  
  public ExProperties getConfig(ExProperties config, ServletOutputStream out) throws AdminException
  {
    boolean tryAgain = false;
    int tryCount = 0;
    // Records the request in the inherited inParam field.
    inParam = config;
    ReaderSetupInfo m;
    m = new ReaderSetupInfo();
    String ipAddr = ((Properties)config).getProperty("ipaddr");
    // dataType 1 requests the default setup. 3 and any other value request the current setup.
    int dataValidity = config.getProperty("dataType", 3);
    String host = ((Properties)config).getProperty("isphost");
    String userLogin = ((Properties)config).getProperty(AdminConstants.USER_NAME, "");
    String passWord = ((Properties)config).getProperty(AdminConstants.PASSWD, "");
    adminServlet.slog.logMessage(5, 4029, host);

    do {
        org.omg.CORBA.Object objRef = adminServlet.cacheMgr.get(host, 1, 
							    "News-ReaderSetup", tryAgain);
	if (objRef == null) {
	    adminServlet.fail(out, 4030);
	    adminServlet.slog.logMessage(3, 4030);
	    return null;
	  }
	adminServlet.slog.logMessage(5, 4031, " " + dataValidity);
	adminServlet.slog.logMessage(5, 4032, " " + 3);
	tryCount++;
	tryAgain = false;
        ReaderSetupIntf currentRef = ReaderSetupIntfHelper.narrow(objRef);
        try {
	    switch (dataValidity)
            {
              case 1: 
	           m = currentRef.getDefaultConfig(userLogin, passWord);
                   break;

              case 3: 
              	   m = currentRef.getCurrentConfig(userLogin, passWord);
	           adminServlet.slog.logMessage(5, 4033);
                   break;

              default: 
	           m = currentRef.getCurrentConfig(userLogin, passWord);
            }
          } 
       catch (org.omg.CORBA.SystemException e1) {
		// Uses the same two-attempt rule as setConfig, but failures here are answered with null
		// instead of an exception.
		if (tryCount >= 2) {
			adminServlet.fail(out, 4034);
			adminServlet.slog.logMessage(3, 4034, e1.toString());
			return null;
			}
		else {
			tryAgain = true;
			}
	   } 
      catch (AdminSrvrExcept e) {
		adminServlet.fail(out, e.errNum);
		adminServlet.slog.logMessage(3, e.errNum, e.toString());
		return null;
	   }
    } while (tryAgain);

    //
    // data received from server, create a return ExProperties.
    //
    serviceConfig = new ExProperties();
    ((Hashtable)serviceConfig).put("remoteHost", new String(m.remoteHost));
    ((Hashtable)serviceConfig).put("storageLocMt", new String(m.storageLocMt));
    ((Hashtable)serviceConfig).put("stateLocMt", new String(m.stateLocMt));
    ((Hashtable)serviceConfig).put("configLocMt", new String(m.configLocMt));
    ((Hashtable)serviceConfig).put("adminLastMod", new String(m.adminLastMod));
    return (serviceConfig);
  }
}
