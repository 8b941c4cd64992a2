/*
 * Handles the get and set configuration requests of the admin servlet by locating the target
 * Service through AdminUtil and delegating to it. getConfig returns the service's properties,
 * optionally narrowed to a list of requested names, and writes them to the response after a
 * success marker. setConfig passes the request properties on and turns each exception kind into
 * its own failure code. Every outcome is reported through servlet.fail or servlet.succeed on the
 * same output stream.
 */
package com.sun.ftpadmin.be;

import com.sun.ispadmin.be.AdminUtil;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.TracerManager;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.servlet.ServletOutputStream;

public class PropertiesAdmin {

    public PropertiesAdmin() {
    }

    public void getConfig( ISPAdminServlet servlet,
        ServletOutputStream out, ExProperties props) throws IOException {

        // get the right service
        Service serv = null;
        ExProperties temp =null;
        try {
            serv = AdminUtil.getService( servlet, out, props);
        } catch( Exception exc) {
            servlet.slog.logMessage(3, 1000);
            servlet.fail( out, 1000);
            return;
        }

        // A null result means the service could not supply its settings, and the request ends with
        // code 1295.
        temp = serv.getConfig( props, out);
        if ( temp == null) {
            servlet.fail (out, 1295);
            return;
        }

        ExProperties result = temp;
        StringTokenizer st;
        String name;
        String value;
        // Space-separated names; for example "port log* motd" yields port and motd only, because
        // the wildcard entry is dropped.
        String propNames = props.getProperty ( "properties");

        if ( propNames != null) {
            // send only the requested properties
            result = new ExProperties();
            st = new StringTokenizer( propNames);
            while (st.hasMoreTokens()) {
                name = st.nextToken();
                // check for wildcard
                if ( name.endsWith( "*")) {
                    // we don't allow wildcards, skip it
                    continue;
                }
                value = temp.getProperty(name);
                // Requested names that the service lacks are returned with an empty value rather
                // than left out.
                if (value == null) {
                    value = "";
                }
                result.put( name, value);
            }
        }
        
        // send the properties back
        servlet.succeed( out);
        // The success marker must come before the properties, as both go into the same stream.
        result.save( out, null);
        return;
    }

    public void setConfig( ISPAdminServlet servlet,
        ServletOutputStream out, ExProperties props) throws IOException {

        // get the right service
        Service serv = null;
        try {
            serv = AdminUtil.getService( servlet, out, props);
        } catch( Exception exc) {
            servlet.slog.logMessage(3, 1001, exc.toString());
            servlet.fail( out, 1001);
            return;
        }

        // set the properties
        try {
            servlet.slog.logMessage(7, 1002);
            serv.setConfig( props, out);
            servlet.succeed( out);
        } catch (IllegalArgumentException iae) {
            servlet.fail( out, 1003);
            servlet.slog.logMessage(7, 1003);
            if (TracerManager.isTracing("DEBUG")) {
                iae.printStackTrace();
            }
        } catch (AdminException exc) {
            servlet.fail( out, exc.errNum);
            servlet.slog.logMessage(7, 
                                exc.errNum, exc.toString());
        } catch( Exception exc) {
            servlet.fail( out, 1005);
            servlet.slog.logMessage(7,
                                1005, exc.toString());
        }

        return;

    }

}
