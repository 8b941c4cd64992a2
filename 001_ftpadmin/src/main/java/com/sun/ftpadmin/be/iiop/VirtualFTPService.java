/*
 * Bridges the admin servlet and a remote virtual FTP manager reached over CORBA. getConfig fetches
 * the list of virtual hosts and writes it back to the client as properties, and setConfig adds or
 * deletes one virtual host entry. init must run before either method, since both read the shared
 * static servlet reference for logging, failure replies and the object-reference cache. Each
 * remote call runs inside a loop that, after a CORBA SystemException, looks the reference up again
 * and tries once more, so at most two attempts are made. Results go out by calling succeed and
 * then saving the properties to the output stream.
 */
package com.sun.ftpadmin.be.iiop;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.Auth;
import com.sun.ftpadmin.Idlintf.SessionIdsHolder;
import com.sun.ftpadmin.Idlintf.VFTPStatus;
import com.sun.ftpadmin.Idlintf.VListOpr;
import com.sun.ftpadmin.Idlintf.VirtualFTP;
import com.sun.ftpadmin.Idlintf.VirtualFtpIntf;
import com.sun.ftpadmin.Idlintf.VirtualFtpIntfHelper;
import com.sun.ftpadmin.gui.CommandList;
import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import javax.servlet.ServletOutputStream;

import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;

/**
  * VirtualFTPService - get, set virtual ftp service parameters.
  */

public class VirtualFTPService extends Service
{
    /**
     * Static, so every instance shares it and the last init call wins; both config methods
     * dereference it.
     */
    static private ISPAdminServlet adminServlet;


    public VirtualFTPService()
    {
        super();
    }


    public void init(ISPAdminServlet  isp_admin_servlet,
		     String  cmdURI,
		     ServletOutputStream out)
    {
        adminServlet = isp_admin_servlet;
    }

 


    /**
     * Returns the new serviceConfig holding the host list. It reports failure to the client and
     * returns null when no reference is found, when the remote call fails twice with a system
     * exception, or when any other exception occurs. A server-side AdminSrvrExcept becomes an
     * AdminException carrying the same error number.
     */
    public ExProperties getConfig(ExProperties properties,
				  ServletOutputStream out)
	throws AdminException
    {
	VirtualFTP virtFTPs[] = null;

	SessionIdsHolder session_idsh =
	    new SessionIdsHolder(new String[1]);
	session_idsh.value[0] =
	    new String(properties.getProperty(CommandList.SESSION_ID,""));
	// Filled by getList; its value is what goes back to the client under the session id key.
	StringHolder   msg_holder = new StringHolder();
	
	Auth auth = new Auth(properties.getProperty(AdminConstants.USER_NAME),
		     properties.getProperty(AdminConstants.PASSWD));

	String  VHoptionStr, IPaddStr, FTPstatusStr;
		
	String host = properties.getProperty("isphost");	
	adminServlet.slog.logMessage(5, 1020);
	
	boolean retry = false;
	int retries = 0;

	// retry starts false and becomes true only after a SystemException, and it is handed to the
	// cache lookup on the next pass.
	do
	{
	    // get CORBA object reference
	    org.omg.CORBA.Object objRef =
		adminServlet.cacheMgr.get(host, 0, "FTP-VirtualFtp", retry);
	    if (objRef == null) {
		adminServlet.fail(out, 1021);
		adminServlet.slog.logMessage(5, 1021);
		return null; 
	    }
	    // Counted before the call, so the handler sees 1 on the first failure and 2 on the second:
	    // first SystemException gives retries=1 and another pass, the second gives retries=2 and a
	    // null return.
	    retries++;
	    // Reset each pass so that success or any non-system exception ends the loop.
	    retry = false;
	    VirtualFtpIntf virtFtp = VirtualFtpIntfHelper.narrow(objRef);
			
	    
	    try
	    {
		adminServlet.slog.logMessage(5, 1022,host );
	        virtFTPs = virtFtp.getList(auth, msg_holder);
	        adminServlet.slog.logMessage(5, 1023);
	    }
	    // on a CORBA system exception, fetch a fresh reference and try
	    // once more before giving up
            catch (SystemException e)
            {
		if (retries >= 2) {
		    adminServlet.fail(out, 1024);
		    adminServlet.slog.logMessage(5, 1024,e.toString());
		    adminServlet.slog.logMessage(3, 1025,e.toString());
		    return null;
		}
	    	retry = true;
	    }
            catch (AdminSrvrExcept e)
            {
		adminServlet.fail(out, e.errNum);
		adminServlet.slog.logMessage(3,
		    e.errNum, e.toString());
		adminServlet.slog.logMessage(4,
		    e.errNum, e.toString());
		e.printStackTrace();
		throw new AdminException(e.errNum);
	    }
            catch (Exception e)
            {
       		adminServlet.fail(out, 1026);
		adminServlet.slog.logMessage(5, 1026,e.toString());
		adminServlet.slog.logMessage(3, 1027,e.toString());

		return null;
	    }
	} while (retry);
         adminServlet.slog.logMessage(5, 1028);
	
	VHoptionStr = new String("");
	IPaddStr = new String("");
	FTPstatusStr = new String("");
	
	/*
	 * no of virtual hosts are contained in virtFTPs[] array
	*/
	int count = virtFTPs.length;
 	// Each field is appended with a leading %, so hosts a and b give VH_NAME_STR "%a%b". An empty
 	// list leaves all three strings empty and NUM_ITEMS "0". Status is written as its numeric
 	// value().
 	for (int i=0; i < count; i++)
 	{
  
		adminServlet.slog.logMessage(5, 
									 1029,"%%" + virtFTPs[i].virtualHost + "%%" + 
															virtFTPs[i].ipAddr + "%%" + virtFTPs[i].vftp_status);
			
		VHoptionStr += "%" + virtFTPs[i].virtualHost;
		IPaddStr += "%" + virtFTPs[i].ipAddr;
		FTPstatusStr += "%" + virtFTPs[i].vftp_status.value();
   	}
   	
   	
   	// Assigns the inherited field, so the service keeps the latest fetched list as well as
   	// returning it.
   	serviceConfig = new ExProperties();
   	
   	serviceConfig.put(CommandList.SESSION_ID, msg_holder.value);
  	serviceConfig.put("NUM_ITEMS", Integer.toString(count));
  	serviceConfig.put("VH_NAME_STR", VHoptionStr);
	serviceConfig.put("IP_ADD_STR", IPaddStr);
  	serviceConfig.put("FTP_STATUS_STR", FTPstatusStr);
  	               
        adminServlet.slog.logMessage(5, 1030,VHoptionStr);
    	adminServlet.slog.logMessage(5, 1031,IPaddStr);
    	adminServlet.slog.logMessage(5, 1032,FTPstatusStr);    
    		
    	adminServlet.succeed(out);
    	serviceConfig.save(out, "dynamicUpdate");

    	return serviceConfig;
    }





    /**
     * Validates the request, fills in a missing host name or address by DNS lookup, and rejects
     * entries that clash with the ISP host. It then asks the remote service to add or delete the
     * entry. Validation and conflict failures are reported through fail and return without
     * throwing, while remote errors throw AdminException.
     */
    public void setConfig(ExProperties properties,
			  ServletOutputStream out)
	throws AdminException
    {
	VirtualFTP   virt_ftp      = new VirtualFTP();
	VListOpr     operation     = VListOpr.add;
	SessionIdsHolder session_idsh;

	adminServlet.slog.logMessage(7, 1033);
		
	// Stored before validation, so the inherited field holds the request even when the method
	// later fails.
	super.serviceConfig = properties;
	
	/**
	  * Retrieve options string(s) and build a VirtualFTP object
	  */
	virt_ftp.virtualHost = 
	    ((Properties) properties).getProperty("vh_name");
	virt_ftp.ipAddr =
	    ((Properties) properties).getProperty("ip_add");
	virt_ftp.rootDir =
	    ((Properties) properties).getProperty("root_dir");
	// anything other than "available" means not available
	String avail =
	    ((Properties) properties).getProperty("Vftp-status", "NULL");
	if (avail.equals("available"))
		virt_ftp.vftp_status = VFTPStatus.AVAILABLE;
	else
		virt_ftp.vftp_status = VFTPStatus.NOT_AVAILABLE; 
		
	String host =
	    ((Properties) properties).getProperty("isphost");

	session_idsh = new SessionIdsHolder(new String[1]);
	session_idsh.value[0] =
	    new String(((Properties) properties).getProperty(
			   CommandList.SESSION_ID,""));

	// check the required fields
	boolean error = false;
	adminServlet.slog.logMessage(5,
				 "VirtualFTPService : VHname & IpAddr are : " + virt_ftp.virtualHost + " " + virt_ftp.ipAddr );

	// A missing key gives null and is an error; the literal string "NULL" is different and marks a
	// field to be derived by lookup below.
	if (virt_ftp.virtualHost == null ||
	    virt_ftp.ipAddr == null ||
	    virt_ftp.rootDir == null)
	    error = true;

	// the default !
	operation = VListOpr.add;
	// Only add and delete are accepted; any other operation value is reported with the same code
	// as a missing field.
	if (!error) {
            String op =
                ((Properties) properties).getProperty("Vftp-operation");
            if (op.equals("add"))
                operation = VListOpr.add;
            else if (op.equals("delete"))
                operation = VListOpr.delete;
	    else {
		error = true;
		adminServlet.slog.logMessage(3, 1034);
	    }
	}
	if (error) {
		adminServlet.fail(out, 1035);
		adminServlet.slog.logMessage(3, 1035);
		return;
	}
	
	String serverAdd = null;
 	String virthostname = null;
	String virtipaddr = null;
	boolean conflict = false;
			
        InetAddress serverAddINET;
        // If the ISP host cannot be resolved, serverAdd stays null and the address clash check
        // below is skipped.
        try {
           serverAddINET = InetAddress.getByName(host);
           serverAdd = serverAddINET.getHostAddress();
        }
        catch (UnknownHostException e) {} 
	
        try {
           // Reverse lookup fills the host name when only an address was given.
           if (!virt_ftp.ipAddr.equals("NULL") 
	       && virt_ftp.virtualHost.equals("NULL")) {
		virthostname = 
			InetAddress.getByName(virt_ftp.ipAddr).getHostName();
		virt_ftp.virtualHost = virthostname;
		adminServlet.slog.logMessage(5,
		    "VirtualFTPService : setConfig : vhname set to : "+ virthostname);
	   }

	   // if server name and this current new name is same, 
 	   // it is not allowed
 	   if ( host.equals(virthostname)) {
 		conflict = true;
	 	adminServlet.slog.logMessage(5,
							 1036);
	   }
 	}
        catch(UnknownHostException e) {
	   String errMsg = "UNKNOWN_HOST_NAME";
           conflict = true;
	   adminServlet.slog.logMessage(5,
						 1037);
        }

        try {
	   // Forward lookup fills the address when only a host name was given.
	   if (virt_ftp.ipAddr.equals("NULL") 
		&& !virt_ftp.virtualHost.equals("NULL")) {
           	virtipaddr = 
			InetAddress.getByName(virt_ftp.virtualHost).getHostAddress();
		virt_ftp.ipAddr = virtipaddr;
                adminServlet.slog.logMessage(5,
		    "VirtualFTPService : setConfig : ipAddr set to : "+ virtipaddr);
	   }

	   // if server address and this current new address is same, 
 	   // it is not allowed
 	   if ( serverAdd != null && serverAdd.equals(virtipaddr)) {
 		conflict = true;
	 	adminServlet.slog.logMessage(5,
						 1038);
	   }
 	}
        catch(UnknownHostException e) {
            String errMsg = "UNKNOWN_IP_ADDRESS";
            conflict = true;
	    adminServlet.slog.logMessage(5,
						 1039);
        }
	 			
	 // Either lookup failure or a clash ends the request here with one shared error code.
	 if (conflict)
	 {
		adminServlet.fail(out, 1296);
		return;
	 }
	
	boolean retry;
	int retries;

	// get admin server and call its methods...
	Auth auth = new Auth(((Properties) properties).getProperty(
                                                            AdminConstants.USER_NAME),
                         ((Properties) properties).getProperty(
                                                            AdminConstants.PASSWD));
	// Same two-attempt pattern as getConfig, but running out of attempts throws instead of
	// returning null.
	retry = false;
	retries = 0;

	do
	{
		// get CORBA object reference
		org.omg.CORBA.Object objRef =
			adminServlet.cacheMgr.get(host, 0, "FTP-VirtualFtp", retry);
		if (objRef == null) {
			adminServlet.slog.logMessage(3, 1040);
		}
		retries++;
		retry = false;
		VirtualFtpIntf virtFtp = VirtualFtpIntfHelper.narrow(objRef);
			
	
		try
		{
			// session_idsh goes in as a holder, and whatever value it holds afterwards is sent
			// back to the client.
			virtFtp.changeItem(virt_ftp,operation,auth,session_idsh);
			adminServlet.slog.logMessage(5, 1041 );
			
	  	}
	  	catch (AdminSrvrExcept e)
	  	{
			adminServlet.fail(out, e.errNum);
			adminServlet.slog.logMessage(3,
			    e.errNum, e.toString());
			e.printStackTrace();
			throw new AdminException(e.errNum);
	  	}
          	catch (SystemException e)
          	{
		    	if (retries >= 2) {
		    		adminServlet.fail(out, 1044);
				adminServlet.slog.logMessage(3, 1044,e.toString());
	    			e.printStackTrace();
	    			throw new AdminException(1044);

			}
	    		retry = true;
	    		adminServlet.slog.logMessage(7, 1043 );
          	}
		catch (Exception e)
		{
			adminServlet.fail(out, 1045);
			adminServlet.slog.logMessage(3, 1045,e.toString());
			e.printStackTrace();
			throw new AdminException(1045);
		} 
	} while (retry);
	
	// This local shadows the inherited field, so only the session id is sent back and the field
	// keeps the request properties.
	ExProperties serviceConfig = new ExProperties();
        serviceConfig.put(CommandList.SESSION_ID, session_idsh.value[0]);
        
      	adminServlet.succeed(out);
	serviceConfig.save(out, null);
	adminServlet.slog.logMessage(5, 1046);
	
		
    }
}
