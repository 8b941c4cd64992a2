/*
 * Bridges the admin servlet to the remote feed-server operation object over CORBA. init stores the
 * servlet in a static field that setConfig and getConfig both use, so init must run before either.
 * setConfig turns the allowConnections property into a 0/1 flag and sends it; getConfig fetches
 * the default config, current config or server status, chosen by dataType, and converts the reply
 * into an ExProperties kept on the Service base class. Each remote call gets its object reference
 * from the servlet's cache manager and tries at most twice, passing the retry flag to the cache
 * manager on the second pass after a CORBA system exception.
 */
package com.sun.newsadmin.be.iiop;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.Log;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.FeedServerOpIntf;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfHelper;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerOpInfo;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerStatInfo;

import javax.servlet.ServletOutputStream;

/**
 * Feed server operation service; talks to the backend over CORBA, with
 * object references obtained from the servlet's cache manager.
 */

public class FeedServerOpService extends Service {
   
   /**
    * Internal property
    */
 
   private static ISPAdminServlet adminServlet;
   
   // Log tools
   public static Log slog;
 
   /**
    * init() stores the admin servlet for later use.
    */

   public void init( ISPAdminServlet _adminServlet, String isphost, ServletOutputStream out )  {
      // The field is static, so the latest init call applies to every instance of this class.
      adminServlet = _adminServlet;
      return;
   } // init()

   /**
    * Returns normally only when the remote call succeeds; every failure path writes a failure to
    * the client and throws AdminException.
    */
   public  void setConfig( ExProperties config, ServletOutputStream out )
       throws AdminException  { 

      boolean retry = false;
      int retryCount = 0;
      FeedServerOpInfo newFeedServerOpInfo = new FeedServerOpInfo();
      FeedServerOpIntf servObject;
      String retryIsphost;

		String userName,passWord;

      adminServlet.slog.logMessage(7, 4070);
      adminServlet.slog.logMessage(5, 4071);

     // now fill in the rest....get them from the ExProperties object
      String allowConnectionsStr = config.getProperty ("allowConnections");
     	adminServlet.slog.logMessage(5, 4072, allowConnectionsStr);
      // Substring test, case-sensitive: any value containing "true", such as "true" or "istrue",
      // gives 1, while "TRUE" or "false" gives 0.
      if (allowConnectionsStr.indexOf ("true") != -1)
         newFeedServerOpInfo.allowConnections = 1;
      else
         newFeedServerOpInfo.allowConnections = 0;

     	adminServlet.slog.logMessage(7, 4073, " "+newFeedServerOpInfo.allowConnections);
     	adminServlet.slog.logMessage(5, 4074, " "+ newFeedServerOpInfo.allowConnections);

      // Read once and reused as the cache key on both passes of the loop.
      retryIsphost = config.getProperty( "isphost" );

		userName = config.getProperty(AdminConstants.USER_NAME, "");
		passWord = config.getProperty(AdminConstants.PASSWD, "");

      // At most two passes: retryCount is 1 during the first call, and a system exception during
      // the second (retryCount 2) throws instead of looping.
      do {
         org.omg.CORBA.Object corbaObj = adminServlet.cacheMgr.get( retryIsphost, 1,
                                                 "News-FeedServerOp", retry );
	
    	  adminServlet.slog.logMessage(5, 4075, retryIsphost );
      	// A missing reference is not retried: failure is written and an AdminException thrown.
      	if ( corbaObj == null ) {
         	adminServlet.fail( out, 4076);
    	 	adminServlet.slog.logMessage(3, 4076 );
    	 	adminServlet.slog.logMessage(5, 4077 );
         	throw new AdminException("FeedServerOpService: no object reference in setConfig method");
      	 }

      	 retryCount++;
      	 // Cleared before each call so the loop ends unless the system-exception handler sets it
      	 // again.
      	 retry = false;

         servObject = FeedServerOpIntfHelper.narrow( corbaObj );
        
	 // now call the method
         try {
             servObject.setFeedServerOp( newFeedServerOpInfo, userName, passWord );
	     adminServlet.slog.logMessage(7, 4078 );
    	 	 adminServlet.slog.logMessage(5, 4079);
         } catch (AdminSrvrExcept ex) {
             	 adminServlet.fail( out, ex.errNum);
      		 adminServlet.slog.logMessage(3, ex.errNum , ex.toString());
    	 	 adminServlet.slog.logMessage(5, ex.errNum, ex.toString());
	 	 ex.printStackTrace();
        	 throw new AdminException("FeedServerOpService: srvr exception caught in setConfig method");
         } catch (org.omg.CORBA.SystemException sysEx) {
       	 	// Trace: first system exception leaves retryCount at 1, so retry is set; a second one
       	 	// sees 2 and throws with a fixed code.
       	 	if ( retryCount >= 2 ) {
             	   adminServlet.fail( out, 4083);
	  	   adminServlet.slog.logMessage(3, 4083, sysEx.toString());
      	 	   adminServlet.slog.logMessage(5, 4084, sysEx.toString());
	   	   sysEx.printStackTrace();
             	   throw new AdminException("FeedServerOpService: CORBA System exception caught in setConfig method");
       		}
          	retry = true;
		adminServlet.slog.logMessage(7, 4082);
       } catch (Exception langEx) {
            adminServlet.fail( out, 4085);
         	adminServlet.slog.logMessage(3, 4085, langEx.toString());
		adminServlet.slog.logMessage(5, 4086, langEx.toString());
	     	langEx.printStackTrace();
            throw new AdminException("FeedServerOpService: lang exception caught in setConfig method");
       }
    } while ( retry );

    adminServlet.slog.logMessage(5, 4087 );
   } // setConfig()

   /**
    * Returns the new serviceConfig, or null after writing a failure when no reference is found,
    * the server reports an error, or two system exceptions occur in a row.
    */
   public ExProperties getConfig( ExProperties config, ServletOutputStream out )
      throws AdminException {
      boolean retry = false;
      int retryCount = 0;
      FeedServerOpInfo feedServerOpInfo = new FeedServerOpInfo();
      FeedServerStatInfo feedServerStatInfo = new FeedServerStatInfo();
      FeedServerOpIntf servObject;
      String retryIsphost;
		String userName,passWord;

      // Keeps the request on the base class; the result goes into the base class's serviceConfig
      // below.
      super.inParam = config;

      String ipaddr =  config.getProperty( "ipaddr" );
      // 1 = default config, 3 = current config, 4 = feed server status
      int dtype = config.getProperty("dataType", 3);
      retryIsphost = config.getProperty( "isphost" );

		userName = config.getProperty(AdminConstants.USER_NAME, "");
		passWord = config.getProperty(AdminConstants.PASSWD, "");

      do {
         org.omg.CORBA.Object corbaObj = adminServlet.cacheMgr.get( retryIsphost, 1,
                                                 "News-FeedServerOp", retry );
      	if ( corbaObj == null ) {
         	adminServlet.fail( out, 4088);
    	 	adminServlet.slog.logMessage(5, 4088 );
         	return( null );
      	 }

      	 retryCount++;
      	 retry = false;

         servObject = FeedServerOpIntfHelper.narrow( corbaObj );
        
       	 adminServlet.slog.logMessage(5, 4089, retryIsphost);
       	 adminServlet.slog.logMessage(5, 4090, " "+dtype);
       	 adminServlet.slog.logMessage(5, 4091, " "+3);
	 
	 	try {
	 		// Values 1 and 3 fill feedServerOpInfo and 4 fills feedServerStatInfo; any other value
	 		// is handled like 3. Only CORBA system exceptions and AdminSrvrExcept are caught, so
	 		// other exceptions reach the caller.
	 		switch (dtype) {
   		 		case 1: 
	        	 		feedServerOpInfo = servObject.getDefaultConfig( userName, passWord );
	         			break;
   		 		case 3: 
	        	 		feedServerOpInfo = servObject.getCurrentConfig( userName, passWord );
	         			break;
		 		case 4:
	        	 		feedServerStatInfo = servObject.getFeedServerStatus( userName, passWord);
	         			break;
   		 		default: 
	        	 		feedServerOpInfo = servObject.getCurrentConfig( userName, passWord );
	         			break;
	     		} // end of switch
	 	} catch (org.omg.CORBA.SystemException sysEx) {
       	 	   // Same two-pass rule as setConfig, but failure here returns null instead of
       	 	   // throwing.
       	 	   if ( retryCount >= 2 ) {
             	   	adminServlet.fail( out, 4092);
	  	   	adminServlet.slog.logMessage(3, 4092, sysEx.toString());
	  	   	return( null );
          	} else retry = true;
     	} catch (AdminSrvrExcept ex) {
            	adminServlet.fail( out, ex.errNum);
      	 	adminServlet.slog.logMessage(3, ex.errNum , ex.toString());
         	return( null );
      	}
     } while( retry );

     //Now we got the feedServerOpInfo or feedServerStatInfo object! Convert its data members
     // into an ExProperties object for returning back to the client.
     super.serviceConfig = new ExProperties();
   
     // The same dtype picks which reply to convert: for 4 only statusMsg is returned, otherwise
     // only allowConnections; e.g. dtype 7 fetched the current config above and lands in the
     // default branch here.
     switch(dtype) {
	case 4:
		serviceConfig.put("statusMsg", new String(feedServerStatInfo.statusMsg));
       	 	adminServlet.slog.logMessage(5, 4094, feedServerStatInfo.statusMsg);
		break;
	case 1:
	case 3:
 	default:
		String allowConnectionsStr = "";
		// Inverse of setConfig's mapping: exactly 1 becomes "true", any other number "false".
		if (feedServerOpInfo.allowConnections == 1)
			allowConnectionsStr = "true";
		else 
			allowConnectionsStr = "false";

		serviceConfig.put("allowConnections", allowConnectionsStr); 
       	 	adminServlet.slog.logMessage(5, 4095, " "+ feedServerOpInfo.allowConnections );
		break;
    }
    return( serviceConfig );
  } // getConfig()
} // FeedServerOpService
