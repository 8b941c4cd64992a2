/*
 * Bridges the admin servlet to the remote feed setup object over CORBA. init stores the servlet in
 * a static field used by both other methods, so it must run first. setConfig copies eleven request
 * properties, filling in defaults, into a FeedSetupInfo and sends it; getConfig fetches the
 * default or current setup and copies the same eleven values back into an ExProperties on the
 * Service base class. Each remote call gets its reference from the servlet's cache manager and
 * tries at most twice, passing the retry flag to the cache manager after a CORBA system exception.
 */
package com.sun.newsadmin.be.iiop;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.newsadmin.Idlintf.AdminSrvrExcept;
import com.sun.newsadmin.Idlintf.FeedSetupIntf;
import com.sun.newsadmin.Idlintf.FeedSetupIntfHelper;
import com.sun.newsadmin.Idlintf.FeedSetupIntfPackage.FeedSetupInfo;

import javax.servlet.ServletOutputStream;

/**
 * Feed setup service; talks to the backend over CORBA, with object
 * references obtained from the servlet's cache manager.
 */

public class FeedSetupService extends Service {
   
   /**
    * Internal property
    */
 
   private static ISPAdminServlet adminServlet;
 
   /**
    * init() stores the admin servlet for later use.
    */

   public void init( ISPAdminServlet _adminServlet, String isphost, ServletOutputStream out )  {
      // Static, so the latest init call applies to every instance of this class.
      adminServlet = _adminServlet;
      return;
   } // init()

   /**
    * Returns normally on success or, without throwing, when no reference is found; other failures
    * write a failure and throw AdminException.
    */
   public  void setConfig( ExProperties config, ServletOutputStream out )
       throws AdminException  { 

      boolean retry = false;
      int retryCount = 0;
      FeedSetupInfo newFeedSetupInfo = new FeedSetupInfo();
      FeedSetupIntf servObject;
      String retryIsphost = "";
		String userName,passWord;

      adminServlet.slog.logMessage(7, 4000);
      adminServlet.slog.logMessage(5, 4001);

     // fill in the data values
     newFeedSetupInfo.hostname =  config.getProperty( "hostname", "" );
     newFeedSetupInfo.organization =  config.getProperty("organization", "" );
     newFeedSetupInfo.administrator =  config.getProperty("administrator", "" );
     // Exact, case-sensitive match, unlike the substring test in FeedServerOpService: only the
     // value "true" gives 1, and an absent property gives 0.
     String isaSlaveStr = config.getProperty ("isaSlave");
	if ("true".equals (isaSlaveStr))
		newFeedSetupInfo.isaSlave = 1;
	else
		newFeedSetupInfo.isaSlave = 0;
     newFeedSetupInfo.slaveOf =  config.getProperty( "slaveOf", "" );
     // The three path defaults apply only when the property is absent from the request.
     newFeedSetupInfo.storageLoc =  config.getProperty("storageLoc", "/var/news/storage" );
     newFeedSetupInfo.stateLoc =  config.getProperty("stateLoc", "/var/news/state" );
     newFeedSetupInfo.logsLoc =  config.getProperty("logsLoc", "/var/news/logs" );
     newFeedSetupInfo.innconfLastMod =  config.getProperty("innconfLastMod", "" );
     newFeedSetupInfo.newsaconfLastMod =  config.getProperty("newsaconfLastMod", "" );
     newFeedSetupInfo.aliasesLastMod =  config.getProperty("aliasesLastMod", "" );

      // Read once and used as the cache key on both passes of the loop.
      retryIsphost = config.getProperty( "isphost" );

		userName = config.getProperty(AdminConstants.USER_NAME, "");
		passWord = config.getProperty(AdminConstants.PASSWD, "");

      // At most two passes: retryCount is 1 on the first call, and a system exception on the
      // second (retryCount 2) throws instead of looping.
      do {
         org.omg.CORBA.Object corbaObj = adminServlet.cacheMgr.get( retryIsphost, 1,
                                                 "News-FeedSetup", retry );
         adminServlet.slog.logMessage(5, 4002, retryIsphost );
         adminServlet.slog.logMessage(7, 4003, retryIsphost );
      	 // A missing reference writes a failure and returns without throwing, unlike
      	 // FeedServerOpService.setConfig.
      	 if ( corbaObj == null ) {
         	adminServlet.fail( out, 4004);
    	 	adminServlet.slog.logMessage(3, 4004 );
         	return;
      	 }

      	 retryCount++;
      	 // Cleared before each call so the loop ends unless the system-exception handler sets it
      	 // again.
      	 retry = false;

         servObject = FeedSetupIntfHelper.narrow( corbaObj );
        
         try {
             servObject.doFeedSetup( newFeedSetupInfo, userName, passWord );
             adminServlet.slog.logMessage(7, 4005);
             adminServlet.slog.logMessage(5, 4006);
          }catch (AdminSrvrExcept ex) {
             adminServlet.fail( out, ex.errNum);
      	     adminServlet.slog.logMessage(3, ex.errNum, ex.toString());
	     ex.printStackTrace();
             throw (new AdminException( (int)ex.errNum) );
         } catch( org.omg.CORBA.SystemException sysEx ) {
          	 // Trace: first system exception sees retryCount 1 and sets retry; a second one sees 2
          	 // and throws with a fixed code.
          	 if ( retryCount >= 2 ) {
               	adminServlet.fail( out, 4008);
	     	adminServlet.slog.logMessage(3, 4008, sysEx.toString());
	     	sysEx.printStackTrace();
             	throw (new AdminException( 4008) );
	  	  }
	     retry = true;
       	} catch( Exception langEx ) {
             adminServlet.fail( out, 4009);
	     adminServlet.slog.logMessage(3, 4009, langEx.toString());
	     langEx.printStackTrace();
             throw (new AdminException( 4009) );
        }

   	} while ( retry );

    	adminServlet.slog.logMessage(7, 4010 );
    	adminServlet.slog.logMessage(5, 4011);
   } // setConfig()

   /**
    * Returns the new serviceConfig, or null after writing a failure when no reference is found,
    * the server reports an error, or two system exceptions occur in a row.
    */
   public ExProperties getConfig( ExProperties config, ServletOutputStream out )
      throws AdminException {
      boolean retry = false;
      int retryCount = 0;
      FeedSetupInfo FSInfo = new FeedSetupInfo();
      FeedSetupIntf servObject;
      String retryIsphost;
		String userName,passWord;

      super.inParam = config;

      String ipaddr =  config.getProperty( "ipaddr" );
      // 1 = default config, 3 = current config
      int dtype = config.getProperty("dataType", 3);
      retryIsphost = config.getProperty( "isphost" );

		userName = config.getProperty(AdminConstants.USER_NAME, "");
		passWord = config.getProperty(AdminConstants.PASSWD, "");

      do {
         org.omg.CORBA.Object corbaObj = adminServlet.cacheMgr.get( retryIsphost, 1,
                                                 "News-FeedSetup", retry );
      	if ( corbaObj == null ) {
         	adminServlet.fail( out, 4012);
    	 	adminServlet.slog.logMessage(5, 4012 );
         	return( null );
      	 }

      	 retryCount++;
      	 retry = false;

        servObject = FeedSetupIntfHelper.narrow( corbaObj );
        
        adminServlet.slog.logMessage(5, 4013 , retryIsphost );
        adminServlet.slog.logMessage(5, 4014 , " "+ dtype );
        adminServlet.slog.logMessage(5, 4015 , " "+ 3 );


            try {
                switch (dtype) {
                        case 1:
       		    	    FSInfo = servObject.getDefaultConfig( userName, passWord );
                               break;
                        case 3:
       		    	    FSInfo = servObject.getCurrentConfig( userName, passWord );
	     			    adminServlet.slog.logMessage(5, 4016 );
                            break;
                        default:
       		    	    FSInfo = servObject.getCurrentConfig( userName, passWord );
                               break;
                } // end of switch
       	 } catch( org.omg.CORBA.SystemException sysEx ) {
                if ( retryCount >= 2 ) {
                       	adminServlet.fail( out, 4017);
                       	adminServlet.slog.logMessage(3, 4017, sysEx.toString());
                       	return( null );
                } else retry = true;
        } catch (AdminSrvrExcept ex) {
               adminServlet.fail( out, ex.errNum);
      	       adminServlet.slog.logMessage(3, ex.errNum , ex.toString());
               return( null );
      	}
     } while( retry );

   	//Now we got the FSInfo object! Convert its data members
    	// into an ExProperties object for returning back to the client.
    	super.serviceConfig = new ExProperties();
   	adminServlet.slog.logMessage(5, 4019);

	// The eleven property names match those setConfig reads, so a fetched result can be edited and
	// sent back through setConfig.
	serviceConfig.put("hostname", new String(FSInfo.hostname));
	serviceConfig.put("organization", new String(FSInfo.organization));
	serviceConfig.put("administrator", new String(FSInfo.administrator));
	// Inverse of setConfig's mapping: exactly 1 becomes "true", anything else "false".
	if (FSInfo.isaSlave == 1)
		serviceConfig.put ("isaSlave", "true");
	else
		serviceConfig.put ("isaSlave", "false");
	serviceConfig.put("slaveOf", new String(FSInfo.slaveOf));
	serviceConfig.put("storageLoc", new String(FSInfo.storageLoc));
	serviceConfig.put("stateLoc", new String(FSInfo.stateLoc));
	serviceConfig.put("logsLoc", new String(FSInfo.logsLoc));
	serviceConfig.put("innconfLastMod", new String(FSInfo.innconfLastMod));
	serviceConfig.put("aliasesLastMod", new String(FSInfo.aliasesLastMod));
	serviceConfig.put("newsaconfLastMod", new String(FSInfo.newsaconfLastMod));
	adminServlet.slog.logMessage(5, 4020, FSInfo.logsLoc);

        return( serviceConfig );
  }
}
