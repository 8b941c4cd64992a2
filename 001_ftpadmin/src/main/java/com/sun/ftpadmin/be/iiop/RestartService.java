/*
 * Reads and sets the FTP server's restart schedule over CORBA for the admin servlet. Both methods
 * fetch a remote reference named "FTP-Restart" for the request's isphost from the servlet's cache,
 * narrow it to RestartIntf and call it, trying at most twice. A CORBA SystemException on the first
 * attempt repeats the lookup with the retry flag set, while a second one, or any other failure,
 * sends a failure code and stops. getConfig turns the returned RestartInfo into flat properties;
 * setConfig builds RestartInfo from request properties and echoes back the session ids the server
 * returns. init must run first, because both methods use the servlet it stores.
 */
package com.sun.ftpadmin.be.iiop;

import com.sun.ftpadmin.Idlintf.AdminSrvrExcept;
import com.sun.ftpadmin.Idlintf.Auth;
import com.sun.ftpadmin.Idlintf.RestartIntf;
import com.sun.ftpadmin.Idlintf.RestartIntfHelper;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHolder;
import com.sun.ftpadmin.Idlintf.SessionIdsHolder;
import com.sun.ftpadmin.Idlintf.Time;
import com.sun.ftpadmin.gui.CommandList;
import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;

import javax.servlet.ServletOutputStream;

import org.omg.CORBA.SystemException;

public class RestartService extends Service {
    /**
     * Static, so the servlet given to the latest init call is shared by every instance of this
     * class.
     */
    private static ISPAdminServlet adminServlet;

    public RestartService() {
    }

    /**
     * Only the servlet is kept; ispHost and out are not used here, as each request names its own
     * host.
     */
    public void init(ISPAdminServlet isa, String ispHost, ServletOutputStream out) {
        adminServlet = isa;
    }


    //returns ExProperties with following names :
    //start_time_offset
    //start_time_hrs
    //repeat
    //repeat_type
    public ExProperties getConfig(ExProperties in, ServletOutputStream out)
        throws AdminException {

        boolean retry = false;
        int failCount = 0;

        inParam = in;
        RestartInfoHolder infoHolder = new RestartInfoHolder();
        String vhost = in.getProperty("ipaddr");
        // Selects which value set to fetch: 1 initial defaults, 2 user defaults, anything else the
        // current values; a missing value counts as 1.
        int dataType = inParam.getProperty("dataType", 1);
        String ispHost = in.getProperty("isphost");
        do {
            // retry is false on the first pass and true only when a SystemException forced a
            // second pass.
            org.omg.CORBA.Object obj = adminServlet.cacheMgr.get(ispHost, 0, "FTP-Restart", retry);
            if (obj == null ) {
                adminServlet.fail( out, 1006);
                adminServlet.slog.logMessage(3, 1006 );
                return null;
            }
            failCount++;
            retry = false;
            RestartIntf rIntf = RestartIntfHelper.narrow(obj);
            adminServlet.slog.logMessage(5, 1007,ispHost);
            try {
                switch ( dataType ) {
                case 1: // initial default value
                    rIntf.getInitDefaultValue(infoHolder, vhost);
                    break;
                case 2: // user default value
                    rIntf.getUserDefaultValue(infoHolder, vhost);
                    break;
                case 3: // current value
                default:
                    rIntf.getCurrValue(infoHolder, vhost);
                    break;
                }
            }
            catch ( SystemException cex ) {
                // Example: the first SystemException leaves failCount at 1, so the loop runs
                // again; a second one finds failCount at 2 and gives up with code 1007.
                if ( failCount >= 2 ) {
                    adminServlet.fail( out, 1007);
                    adminServlet.slog.logMessage(3, 1007, cex.toString());
                    return null;
                } else {
                    retry = true;
                }
            }
            catch ( Exception ex ) {
                adminServlet.fail( out, 1008);
                adminServlet.slog.logMessage(3, 1008, ex.toString());
                return null;
            }
        } while ( retry );

        // Reached only after a successful call, which has filled the holder.
        RestartInfo info = infoHolder.value;
        serviceConfig = new ExProperties();
        // Minutes of the start time are reported under start_time_offset and hours under
        // start_time_hrs.
        serviceConfig.put("start_time_offset", new Integer(info.start_time.minutes));
        serviceConfig.put("start_time_hrs" , new Integer(info.start_time.hours));
        serviceConfig.put("repeat" , new Boolean(info.repeat));
        serviceConfig.put("repeat_type" , new Integer(info.repeatType));
        return serviceConfig;
    }


    // ipaddr    : virtual host  ( default value = "default")
    // vhname    : virtual hostname (default value = "default")
    // start_time_hrs : hours of the start time ( default 0 )
    // start_time_offset : minutes of the start time ( default 0 )
    // repeat:  boolean
    // repeat_type : ( default 0 )
    public void setConfig(ExProperties in, ServletOutputStream out)
        throws AdminException {
        boolean retry = false;
        int failCount = 0;
        RestartInfo info = new RestartInfo();
        info.start_time = new Time();
        String vhost = in.getProperty("ipaddr");
        // Only a missing value gets the default; an empty string is passed on as it is.
        if (vhost == null)
            vhost = "default";
        String vhname = in.getProperty("vhname");
        if ( vhname == null)
            vhname = "default";

        {
            adminServlet.slog.logMessage(7, 1010);

            // Missing numeric values become 0 and a missing repeat becomes false; repeat_type is
            // cast to short, so values outside the short range wrap.
            info.start_time.minutes = in.getProperty("start_time_offset", 0);
            info.start_time.hours = in.getProperty("start_time_hrs", 0);
            info.repeat = in.getProperty("repeat", false);
            info.repeatType = (short) in.getProperty("repeat_type", 0);

            // Holder for the two session ids, sent to the server and read back after the call;
            // slot 0 holds the session id and slot 1 the SID_VFTP value.
            SessionIdsHolder sess_ids = new SessionIdsHolder(new String[2]);

            // A missing id is sent as the text NULL.
            sess_ids.value[0] = new String( in.getProperty(CommandList.SESSION_ID, "NULL"));
            sess_ids.value[1] = new String (in.getProperty(CommandList.SID_VFTP, "NULL"));

            Auth auth = new Auth (in.getProperty(AdminConstants.USER_NAME),
                                  in.getProperty(AdminConstants.PASSWD));
            String ispHost = in.getProperty("isphost");
            adminServlet.slog.logMessage(5,  1011, ispHost);
            do {
                adminServlet.slog.logMessage(7,  1012,String.valueOf(retry));
                org.omg.CORBA.Object obj = adminServlet.cacheMgr.get(ispHost, 0, "FTP-Restart",retry);
                if (obj == null) {
                   adminServlet.fail( out, 1013);
                    adminServlet.slog.logMessage(3,  1013);
                    return;
                }
                failCount++;
                retry=false;
                    
                RestartIntf rIntf = RestartIntfHelper.narrow(obj);
                try {
                    rIntf.restart(info, vhost, vhname, auth, sess_ids);
                    adminServlet.slog.logMessage(7,  1014);
                }
                catch ( AdminSrvrExcept adminEx ) {
                    adminServlet.fail( out, adminEx.errNum);
                    adminServlet.slog.logMessage(3,  adminEx.errNum, adminEx.toString() );
                    adminEx.printStackTrace();
                    throw new AdminException("RestartService : srvr user exception caught  in  setConfig method");
                }
                catch ( SystemException cex ) {
                    if ( failCount >= 2 ) {
                        adminServlet.fail( out, 1017);
                        adminServlet.slog.logMessage(3,  1017, cex.toString() );
                        cex.printStackTrace();
                        throw new AdminException(1017);
                    }
                    retry =true;
                    adminServlet.slog.logMessage(7,  1016); 
                }
                catch ( Exception ex ) {
                    adminServlet.fail( out, 1018);
                    adminServlet.slog.logMessage(3,  1018, ex.toString() );
                    ex.printStackTrace();
                    throw new AdminException(1018);
                }
            } while ( retry );
            
            // Returns the session ids as they stand after the call, so the client can use any that
            // the server replaced.
            ExProperties props = new ExProperties();
            props.put(CommandList.SESSION_ID, sess_ids.value[0]);
            props.put(CommandList.SID_VFTP, sess_ids.value[1]);
            adminServlet.slog.logMessage(7, 1019);
            adminServlet.succeed(out);
            props.save(out, null);
            adminServlet.slog.logMessage(7, 1019);
            return;
        }
    }
}
