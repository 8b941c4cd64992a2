/*
 * Connects HTTP admin requests to the remote News-ReaderServerOp CORBA object, which holds the
 * reader server's thread and process settings. setConfig turns the request properties into a
 * ReaderServerOpInfo and sends it with the caller's login and password. getConfig fetches the
 * default config, the current config or the status, chosen by dataType, and turns the reply back
 * into properties. Both methods find the object through adminServlet.cacheMgr, so init must run
 * first to set the shared static adminServlet. Each remote call is tried at most twice: a CORBA
 * SystemException on the first attempt causes one retry, and any other failure ends the request.
 */
package com.sun.newsadmin.be.iiop;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntf;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfHelper;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfo;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerStatInfo;

import java.util.Hashtable;
import java.util.Properties;

import javax.servlet.ServletOutputStream;

/*
 * <p>
 * Upon an http request, call an admin backend CORBA object to get or set
 * the reader server operation configuring parameters.  
 *
 */

public class ReaderServerOpService extends Service {

  /**
   * Static, so the servlet stored by the most recent init call on any instance is shared by every
   * instance of this class.
   */
  private static ISPAdminServlet adminServlet;

  public void init(ISPAdminServlet adminServlet, String frontEndHost, 
		   ServletOutputStream out) {
    
    this.adminServlet = adminServlet;

  }

  /**
   * Make CORBA remote call to update this service's underlying configuration. 
   */

  public void setConfig(ExProperties config, ServletOutputStream out) 
       throws AdminException {

    ReaderServerOpInfo m;
    boolean tryAgain = false;
    int tryCount = 0;
    m = new ReaderServerOpInfo();
    adminServlet.slog.logMessage(7, 4047);
    // The form's user-defined flags are inverted into the backend's system-defined fields. Only
    // the exact strings "true", "TRUE" or "True" give 0. Anything else, such as "yes" or a missing
    // key that falls back to the empty string, gives 1.
    String str = new String(((Properties)config).getProperty("userdefThreads", ""));
    String str1 = new String(((Properties)config).getProperty("userdefProc", ""));
    if(str.equals("true") || str.equals("TRUE") || str.equals("True"))
      m.sysdefThreads = 0;
    else
      m.sysdefThreads = 1;
    if(str1.equals("true") || str1.equals("TRUE") || str1.equals("True"))
      m.sysdefProc = 0;
    else
      m.sysdefProc = 1;
    adminServlet.slog.logMessage(5, 4048, " " + m.sysdefThreads);
    adminServlet.slog.logMessage(5, 4049, " " + m.sysdefProc);
    m.threadsPerProcess= -1;
    m.processesPerServer= -1;

    // Both counts are trimmed before the empty check and the parse. So " 8 " is accepted as 8,
    // while a blank or missing value is rejected before any remote call is made.
    String str2 = ((Properties)config).getProperty("numthreads", "");
    String str3 = ((Properties)config).getProperty("numprocs", "");
    String str4 = str2.trim();
    String str5 = str3.trim();
    if(str4.length() == 0)
      throw new AdminException(4348);
    if(str5.length() == 0)
      throw new AdminException(4349);
    try 
    {
      // Short.parseShort accepts only -32768 to 32767. A value such as "40000" or "4x" raises
      // NumberFormatException, which becomes an AdminException, so the request never reaches the
      // backend.
      m.threadsPerProcess = (short)Short.parseShort(str4);
    }
    catch (NumberFormatException e)
    {
      throw new AdminException(4350);
    }
    try 
    {
      m.processesPerServer = (short)Short.parseShort(str5);
    }
    catch (NumberFormatException e)
    {
      throw new AdminException(4351);
    }
    // The last-modified markers are passed through unchanged, or empty when absent. The backend
    // therefore receives whatever values the form echoed back from an earlier getConfig.
    m.snsLastMod = ((Properties)config).getProperty("snsconfLastMod", "");
    m.snsrunLastMod = ((Properties)config).getProperty("snsrunconfLastMod", "");
    //
    // call remote backend service.
    //
    String host = ((Properties)config).getProperty("isphost");
    String userLogin = ((Properties)config).getProperty(AdminConstants.USER_NAME, ""); 
    String passWord = ((Properties)config).getProperty(AdminConstants.PASSWD, "");
    adminServlet.slog.logMessage(5, 4050, host);

    // Retry loop: tryAgain is false on the first lookup and true on the retry. It is handed to
    // cacheMgr.get on each pass.
    do {
	    org.omg.CORBA.Object objRef = adminServlet.cacheMgr.get(host, 1, 
							    "News-ReaderServerOp", tryAgain);
	    // Without an object reference, the failure is reported on out and the method returns
	    // normally instead of throwing.
	    if (objRef == null) {
        adminServlet.fail(out, 4051);
	      adminServlet.slog.logMessage(3, 4051);
	      return;
	    }
	    // tryCount counts attempts. tryAgain is reset here so the loop ends unless the
	    // SystemException handler sets it again.
	    tryCount++;
	    tryAgain = false;
	    ReaderServerOpIntf currentRef = ReaderServerOpIntfHelper.narrow(objRef);
	  
	  try {
	    currentRef.setReaderServerOp(m, userLogin, passWord);
      adminServlet.slog.logMessage(7, 4052);
      }
    catch (AdminSrvrExcept e) {
      adminServlet.fail(out, e.errNum);
      adminServlet.slog.logMessage(3, e.errNum, e.toString());
      e.printStackTrace();
      throw new AdminException(e.errNum);
    }
    catch (org.omg.CORBA.SystemException e1) {
      // Trace: the first SystemException has tryCount 1, so tryAgain is set and the loop runs
      // again. A second one has tryCount 2 and ends the request with AdminException(4054).
      if (tryCount >= 2) {
        adminServlet.fail(out, 4054);
        adminServlet.slog.logMessage(3, 4054, e1.toString());
        e1.printStackTrace();
        throw new AdminException(4054);
      }
      else { 
        tryAgain = true;
      }
    } catch (Exception e) { 
      adminServlet.fail(out, 4055);
      adminServlet.slog.logMessage(3, 4055, e.toString());
      e.printStackTrace();
      throw new AdminException(4055);
    }
  } while (tryAgain); 
  adminServlet.slog.logMessage(7, 4056);
  }

  /**
   * Make CORBA remote call of the underlying backend object. 
   * Return the results to frontend to be formatted for http on output stream.
   */

 public ExProperties getConfig(ExProperties config, ServletOutputStream out) throws AdminException
    {
      boolean tryAgain = false;
      int tryCount = 0;
      // Stores the request in the field inherited from Service.
      inParam = config;
      // Both result holders start as fresh objects because only one of them is filled, depending
      // on dataType.
      ReaderServerOpInfo servOpInfo;
      servOpInfo = new ReaderServerOpInfo();
      ReaderServerStatInfo readerServerStatInfo;
      readerServerStatInfo = new ReaderServerStatInfo();
      
      String ipAddr = ((Properties)config).getProperty("ipaddr");
      // dataType picks the remote call: 1 asks for the default config, 4 asks for status, and 3 or
      // any other value asks for the current config.
      int dataValidity = config.getProperty("dataType", 3);
      String host = ((Properties)config).getProperty("isphost");
      String userLogin = ((Properties)config).getProperty(AdminConstants.USER_NAME, ""); 
      String passWord = ((Properties)config).getProperty(AdminConstants.PASSWD, "");

      //
      // Call underlying backend service.
      //

      do {
	org.omg.CORBA.Object objRef = adminServlet.cacheMgr.get(host, 1, 
							    "News-ReaderServerOp", tryAgain);
	// Unlike setConfig, lookup and call failures here are reported on out and answered with null
	// rather than with an AdminException.
	if (objRef == null) {
	  adminServlet.fail(out, 4057);
	  adminServlet.slog.logMessage(5, 4057);
	  return null;
	}
	tryCount++;
	tryAgain = false;
	ReaderServerOpIntf currentRef = ReaderServerOpIntfHelper.narrow(objRef);
	adminServlet.slog.logMessage(5, 4058, host);
	adminServlet.slog.logMessage(5, 4059, " " + dataValidity);
	adminServlet.slog.logMessage(5, 4060 , " " + 3);
	
	try {
	  switch (dataValidity)
          {
            case 1: 
	                servOpInfo = currentRef.getDefaultConfig(userLogin, passWord);
                        break;

	    case 3: 
	                servOpInfo = currentRef.getCurrentConfig(userLogin, passWord);
	                break;

	    case 4:
			readerServerStatInfo = currentRef.getReaderServerStatus(userLogin, passWord);
			break;

            default: servOpInfo = currentRef.getCurrentConfig(userLogin, passWord);
          }
    	} 
	catch (org.omg.CORBA.SystemException e1) {
            // Uses the same two-attempt rule as setConfig, but the final failure returns null.
            if (tryCount >= 2) {
                adminServlet.fail(out, 4061);
                adminServlet.slog.logMessage(3, 4061, e1.toString());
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
      // data retrived from backend, create the return ExProperties.
      //

      serviceConfig = new ExProperties();
      // A new ExProperties replaces the inherited serviceConfig field on every successful call and
      // is also what the method returns.
      switch (dataValidity)
      {
        // Status requests return only statusMsg, because servOpInfo is not filled in this case.
        case 4:
		   ((Hashtable)serviceConfig).put("statusMsg", new String(readerServerStatInfo.statusMsg));
		   adminServlet.slog.logMessage(5, 4063, readerServerStatInfo.statusMsg);
		   break;

        // Case 1 has no break, so the default config and the current config are formatted the same
        // way.
        case 1: 

        case 3: 
	    ((Hashtable)serviceConfig).put("numthreads", new String(Integer.toString(servOpInfo.threadsPerProcess)));
            ((Hashtable)serviceConfig).put("numprocs", new String(Integer.toString(servOpInfo.processesPerServer)));

	    // The 0/1 system-defined fields are inverted back into the strings setConfig accepts: 1
	    // becomes "false" and 0 becomes "true". For example, sysdefThreads 0 round-trips to
	    // userdefThreads "true".
	    if (servOpInfo.sysdefThreads == 1)
		((Hashtable)serviceConfig).put("userdefThreads", "false");
	    else
                ((Hashtable)serviceConfig).put("userdefThreads", "true");
            if (servOpInfo.sysdefProc == 1)
                ((Hashtable)serviceConfig).put("userdefProc", "false");
            else
                ((Hashtable)serviceConfig).put("userdefProc", "true");

            adminServlet.slog.logMessage(5, 4064, ((Properties)serviceConfig).getProperty("userdefThreads"));
            adminServlet.slog.logMessage(5, 4065, ((Properties)serviceConfig).getProperty("userdefThreads"));
            ((Hashtable)serviceConfig).put("snsconfLastMod", new String(servOpInfo.snsLastMod));
            ((Hashtable)serviceConfig).put("snsrunconfLastMod", new String(servOpInfo.snsrunLastMod));
    	    adminServlet.slog.logMessage(5, 4066, Integer.toString(servOpInfo.threadsPerProcess));
    	    adminServlet.slog.logMessage(5, 4067, Integer.toString(servOpInfo.processesPerServer));
	    break;

        // Reached for dataType values other than 1, 3 and 4. It writes the same keys as the case
        // above except userdefProc.
        default :
	     ((Hashtable)serviceConfig).put("numthreads", new String(Integer.toString(servOpInfo.threadsPerProcess)));
             ((Hashtable)serviceConfig).put("numprocs", new String(Integer.toString(servOpInfo.processesPerServer)));
             if (servOpInfo.sysdefThreads == 1)
                 ((Hashtable)serviceConfig).put("userdefThreads", "false");
             else
                 ((Hashtable)serviceConfig).put("userdefThreads", "true");

             ((Hashtable)serviceConfig).put("snsconfLastMod", new String(servOpInfo.snsLastMod));
             ((Hashtable)serviceConfig).put("snsrunconfLastMod", new String(servOpInfo.snsrunLastMod));
             adminServlet.slog.logMessage(5, 4068, Integer.toString(servOpInfo.threadsPerProcess));
             adminServlet.slog.logMessage(5, 4069, Integer.toString(servOpInfo.processesPerServer));
	     break;
   }
    return (serviceConfig);
  }
}
