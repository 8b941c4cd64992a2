/*
 * Reads and sets the FTP server's shutdown schedule over CORBA for the admin servlet, following
 * the same pattern as the restart service. Each method looks up the "FTP-Shutdown" reference for
 * the request's isphost in the servlet's cache, narrows it to ShutdownIntf and makes one call. It
 * retries once with the retry flag set when the first attempt raises a CORBA SystemException.
 * getConfig flattens the returned ShutdownInfo into seven properties; setConfig fills ShutdownInfo
 * from the request, with defaults for missing values, then writes a success marker and the
 * returned session ids. Both methods rely on the servlet stored by init.
 */
package com.sun.ftpadmin.be.iiop;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.Auth;
import com.sun.ftpadmin.Idlintf.SessionIdsHolder;
import com.sun.ftpadmin.Idlintf.ShutdownIntf;
import com.sun.ftpadmin.Idlintf.ShutdownIntfHelper;
import com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfo;
import com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder;
import com.sun.ftpadmin.Idlintf.Time;
import com.sun.ftpadmin.gui.CommandList;
import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;

import javax.servlet.ServletOutputStream;

import org.omg.CORBA.SystemException;

public class ShutdownService extends Service {

    /**
     * Static and set by init, so all instances share whichever servlet was passed last.
     */
    private static ISPAdminServlet adminServlet;

    public ShutdownService() {
    }

    public void init( ISPAdminServlet isa, String ispHost, ServletOutputStream out) {
        adminServlet =isa;
    }


    //returns ExProperties with following names :
    /*
      abs_shut_hrs
      abs_shut_min
      disc_offset
      deny_offset
      repeat
      repeat_type
      shutdown_message
    */
    public ExProperties getConfig(ExProperties in, ServletOutputStream out) 
        throws AdminException {
        boolean retry = false;
        int failCount = 0;
        // Stored in the inherited inParam field as well as used locally.
        inParam = in;
        ShutdownInfoHolder infoHolder = new ShutdownInfoHolder();
        // 1 fetches initial defaults, 2 user defaults, and any other value the current settings; a
        // missing dataType counts as 1.
        int dataType = inParam.getProperty( "dataType", 1);
        String vhost = in.getProperty("ipaddr");
        String ispHost = in.getProperty( "isphost");
        do {
            org.omg.CORBA.Object obj = adminServlet.cacheMgr.get( ispHost, 0, "FTP-Shutdown", retry);
            if (obj == null) {
                adminServlet.fail(out, 1047);
                adminServlet.slog.logMessage(3, 1047 );
                return null;
            }
            // Counted only after a reference is found, so only calls that reached the remote
            // object count toward the two-attempt limit.
            failCount ++;
            retry = false;
            ShutdownIntf sIntf = ShutdownIntfHelper.narrow(obj);
            try {
                switch ( dataType ) {
                case 1: // initial default value
                    sIntf.getInitDefaultValue(infoHolder, vhost);
                    break;
                case 2: // user default value
                    sIntf.getUserDefaultValue(infoHolder, vhost);
                    break;
                case 3: // current value
                default:
                    sIntf.getCurrValue(infoHolder, vhost);
                    break;
                }
            }
            catch (SystemException cex) {
                // Example: a SystemException on the first call gives failCount 1 and a second
                // pass; one on the second call ends with code 1048, the same code used for any
                // other exception.
                if ( failCount >=2 ) {
                    adminServlet.fail(out, 1048);
                    adminServlet.slog.logMessage(3, 1048, cex.toString());
                    return null;
                } else
                    retry = true;
            }
            catch (Exception ex) {
                adminServlet.fail(out, 1048);
                adminServlet.slog.logMessage(3, 1048, ex.toString());
                return null;
            }
        } while (retry);

        // The holder was filled by whichever getter ran on the successful pass.
        ShutdownInfo info = infoHolder.value;
        serviceConfig = new ExProperties();
        // Shorts and the time fields are boxed as Integer and repeat as Boolean; the message is
        // stored as returned.
        serviceConfig.put("deny_offset", new Integer(info.deny_offset_time));
        serviceConfig.put("disc_offset", new Integer(info.disc_offset_time));
        serviceConfig.put("abs_shut_hrs", new Integer(info.abs_shut_time.hours));
        serviceConfig.put("abs_shut_min", new Integer(info.abs_shut_time.minutes));
        serviceConfig.put("repeat", new Boolean(info.repeat));
        serviceConfig.put("repeat_type", new Integer(info.repeatType));
        serviceConfig.put("shutdown_message", info.shut_message);
        return serviceConfig;
    }
// ipaddr    : virtual ip-address  ( default value = "default")
// vhname    : virtual hostname (default value = "default")
// deny_offset : deny offset ( default 0 )
// disc_offset : disconnect offset ( default 0 )
// abs_shut_hrs, abs_shut_min : absolute shutdown time
// repeat:  boolean
// repeat_type : ( default 0 )
// shutdown_message : ( default value = "default")

    public void setConfig(ExProperties in, ServletOutputStream out) 
        throws AdminException {

        boolean retry = false;
        int failCount = 0;
        // The raw request properties become this service's stored configuration before any checks.
        super.serviceConfig = in;
        ShutdownInfo info = new ShutdownInfo();
        info.abs_shut_time = new Time();
        String vhost = in.getProperty("ipaddr");
        // Unlike the restart service, an empty ipaddr or vhname is treated like a missing one and
        // becomes default.
        if (vhost == null || vhost.equals(""))
            vhost = "default";
        String vhname = in.getProperty("vhname");
        if(  vhname == null || vhname.equals(""))
            vhname = "default";
        {
            adminServlet.slog.logMessage(7, 1050);
            // Offsets and repeat_type are cast to short, so values beyond the short range wrap;
            // other numbers default to 0 and repeat to false.
            info.deny_offset_time = (short)in.getProperty("deny_offset",0);
            info.disc_offset_time = (short)in.getProperty("disc_offset",0);
            info.abs_shut_time.hours  = in.getProperty("abs_shut_hrs",0);
            info.abs_shut_time.minutes = in.getProperty("abs_shut_min",0);
            info.repeat = in.getProperty("repeat",false);
            info.repeatType = (short)in.getProperty("repeat_type",0);
            info.shut_message = in.getProperty("shutdown_message");
            // An absent or empty message is sent as the word default.
            if (info.shut_message == null || info.shut_message.equals("")) {
                info.shut_message = "default";
            }
            // Two session ids, slot 0 the session id and slot 1 the SID_VFTP value, are sent with
            // the call and read back afterwards; missing ones are sent as empty strings.
            SessionIdsHolder sess_ids = new SessionIdsHolder(new String[2]);
            sess_ids.value[0] = new String( in.getProperty(CommandList.SESSION_ID, ""));
            sess_ids.value[1] = new String (in.getProperty(CommandList.SID_VFTP, ""));
            Auth auth = new Auth (in.getProperty(AdminConstants.USER_NAME),
                                  in.getProperty(AdminConstants.PASSWD));
                                
            String ispHost = in.getProperty("isphost");
            do {
                org.omg.CORBA.Object obj = adminServlet.cacheMgr.get(ispHost, 0, "FTP-Shutdown", retry);
                if (obj == null ) {
                    adminServlet.fail( out, 1051);
                    adminServlet.slog.logMessage(3, 1051);
                    return;
                }
                failCount++;
                retry = false;
                ShutdownIntf sIntf = ShutdownIntfHelper.narrow(obj);
                adminServlet.slog.logMessage( 7, 1052);
                try {
                    sIntf.shutdown(info, vhost, vhname,auth, sess_ids);
                    adminServlet.slog.logMessage( 7, 1053);
                }
                catch( AdminSrvrExcept adminEx) {
                    adminServlet.fail( out, adminEx.errNum);
                    adminServlet.slog.logMessage( 3, adminEx.errNum);
                    adminEx.printStackTrace();
                    throw new AdminException(adminEx.errNum);
                }
                catch( SystemException cex) {
                    if (failCount >=2) {
                        adminServlet.fail( out, 1056);
                        adminServlet.slog.logMessage( 3,1056, cex.toString());
                        cex.printStackTrace();
                        throw new AdminException(1056);
                    }
                    retry =true;
                    adminServlet.slog.logMessage( 7, 1055);
                }
                catch( Exception ex) {
                    adminServlet.fail( out, 1057);
                    adminServlet.slog.logMessage( 3,1057, ex.toString());
                    ex.printStackTrace();
                    throw new AdminException(1057);
                }
            } while (retry);

            // The reply carries the session ids as they stand after the server call.
            ExProperties props = new ExProperties();
            props.put(CommandList.SESSION_ID, sess_ids.value[0]);
            props.put(CommandList.SID_VFTP, sess_ids.value[1]);
            adminServlet.slog.logMessage( 7, 1019);
            adminServlet.succeed(out);
            props.save(out, null);
            adminServlet.slog.logMessage( 7, 1058);
            return;
        }
    }
}
