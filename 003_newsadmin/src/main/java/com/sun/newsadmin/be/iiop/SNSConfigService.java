/*
 * Reads the NetNews backend configuration from the remote News-SNSConfig CORBA object and returns
 * it as properties. setConfig is empty, so writes through this service change nothing. getConfig
 * finds the object through the static adminServlet set in init and calls getCurrentConfig with the
 * caller's login and password. It returns configStr and configType as strings, and any failure is
 * reported on out and answered with null.
 */
package com.sun.newsadmin.be.iiop;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.SNSConfigIntf;
import com.sun.newsadmin.Idlintf.SNSConfigIntfHelper;
import com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfo;

import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletOutputStream;

/**
 * <p>
 * The SNS Config Service -- need to get configuration info from NetNews
 * backend.
 *
 */
public class SNSConfigService extends Service {

  /**
   * Static, so it is shared by all instances and set by whichever init ran last.
   */
  private static ISPAdminServlet adminServlet;

  public void init(ISPAdminServlet adminServlet, String frontEndHost, ServletOutputStream out) 
  {
    this.adminServlet = adminServlet;
  }

 /**
  * Do nothing nor returns anything setConfig.
  */

  public void setConfig(ExProperties config, ServletOutputStream out)
  {
  }
  
 /**
   * Retrieve config information from backend NetNews servers.
  */

  public ExProperties getConfig(ExProperties config, ServletOutputStream out) throws AdminException
  {
    boolean tryAgain = false;
    int tryCount = 0;
    inParam = config;
    SNSConfigInfo m;
    m = new SNSConfigInfo();

    String ipAddr = ((Properties)config).getProperty("ipaddr");
    // dataType is only logged: both switch branches make the same getCurrentConfig call, so every
    // value yields the current configuration.
    int dataValidity = config.getProperty("dataType", 3);
    String host = ((Properties)config).getProperty("isphost");
    adminServlet.slog.logMessage(5, 4096, host);

    do {
        org.omg.CORBA.Object objRef = adminServlet.cacheMgr.get(host, 1,
							    "News-SNSConfig", tryAgain);
        if (objRef == null) {
	    adminServlet.fail(out, 4097);
	    adminServlet.slog.logMessage(5, 4097);
	    return null;
        }
	adminServlet.slog.logMessage(5, 4098, " " + dataValidity);
	adminServlet.slog.logMessage(5, 4099, " " + 3);
	tryCount++;
	tryAgain = false;

	// The credentials are read again on each pass of the loop, so the retry sends the same values.
	String userLogin = ((Properties)config).getProperty(AdminConstants.USER_NAME, "");
        String passWord = ((Properties)config).getProperty(AdminConstants.PASSWD, "");
	SNSConfigIntf currentRef = SNSConfigIntfHelper.narrow(objRef);
        try {
	    switch (dataValidity)
            {
	      case 3: 
              	   m = currentRef.getCurrentConfig(userLogin, passWord);
                   break;
              default: 
		   m = currentRef.getCurrentConfig(userLogin, passWord);
             }
	} 
	catch (org.omg.CORBA.SystemException e1) {
	    // Trace: the first SystemException (tryCount 1) sets tryAgain for one more lookup. The
	    // second (tryCount 2) reports the failure and returns null.
	    if (tryCount >= 2) {
		adminServlet.fail(out, 4100);
		adminServlet.slog.logMessage(3, 4100, e1.toString());
		return null;
	    }
	 else {
	    tryAgain = true;
	    }
       } 
      catch (AdminSrvrExcept e) {
        // Backend errors are reported with their own errNum and are not retried.
        adminServlet.fail(out, e.errNum);
	adminServlet.slog.logMessage(3, e.errNum, e.toString());
	return null;
      }
   } while (tryAgain);

     // return data is now received, create a ExProperties
     serviceConfig = new ExProperties();
     ((Hashtable)serviceConfig).put("configStr", new String(m.configStr));
     ((Hashtable)serviceConfig).put("configType", new String(Integer.toString(m.configType)));
     // The returned object is also kept in the inherited serviceConfig field, with configType
     // stored as its decimal string; for example, 2 becomes "2".
     return (serviceConfig);
    }
}
