/*
 * Forwards get and set configuration requests from the admin servlet to a Service resolved from
 * the request parameters, and reports the outcome on the servlet's output stream. Both methods
 * first resolve the Service through AdminUtil.getService; if that throws, a fixed failure code is
 * logged and written, and the method returns. getConfig writes a success marker followed by the
 * returned properties, while setConfig writes success only when the service's setConfig returns
 * normally and otherwise maps the exception type to a failure code.
 */
package com.sun.newsadmin.be;

import com.sun.ispadmin.be.AdminUtil;
import com.sun.ispadmin.be.ISPAdminServlet;
import com.sun.ispadmin.be.Service;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.TracerManager;

import java.io.IOException;

import javax.servlet.ServletOutputStream;

public class SrvrAdmin 
{
	// Constructor
	public SrvrAdmin() {
	} // ctor

	public void getConfig (ISPAdminServlet adminServlet, ServletOutputStream out, ExProperties inParams) throws IOException
	{
		Service svc = null;
		ExProperties response;
		try {
			svc = AdminUtil.getService (adminServlet, out, inParams);
		} catch (Exception E) {
			adminServlet.slog.logMessage (3, 4102);
            adminServlet.fail (out, 4102);
            return;
		}
		
		response = svc.getConfig (inParams, out);
		
		// The services in this document write their own failure before returning null, so no
		// success marker or body is sent in that case.
		if (response == null)
			return;

        // The success marker must precede the property body; flush then pushes both to the client.
        adminServlet.succeed (out);
        response.save (out, null);
        out.flush ();
	} // endof getConfig method


	public void setConfig (ISPAdminServlet adminServlet, ServletOutputStream out, ExProperties inParams) throws IOException
	{
		Service svc = null;

		adminServlet.slog.logMessage (5, 4103);
		try {
			svc = AdminUtil.getService (adminServlet, out, inParams);
			adminServlet.slog.logMessage (5, 4104);
		} catch (Exception E) {
			adminServlet.slog.logMessage (3, 4105, E.toString());
			adminServlet.fail (out, 4105);
			return;
		}
		
		try {
			adminServlet.slog.logMessage (5, 4106);
			// succeed is reached only if this call returns without throwing; each catch below
			// writes a failure instead.
			svc.setConfig (inParams, out);
			// mark succeeded
        	adminServlet.succeed (out);
        	out.flush ();
			return;
		} 
        catch (IllegalArgumentException e) {
            adminServlet.fail (out, 4107);
            adminServlet.slog.logMessage (7, 4107);
            adminServlet.slog.logMessage (5, 4108, e.toString());
            if (TracerManager.isTracing ("DEBUG")) {
                e.printStackTrace();
            }
        }
        catch (AdminException e) {
            // AdminException carries its own error number, which is sent to the client in place of
            // a fixed code.
            adminServlet.fail (out, e.errNum);
            adminServlet.slog.logMessage (7, 4109, e.toString());
            adminServlet.slog.logMessage (5, 4110, e.toString());
            adminServlet.slog.logMessage (5, 4111, e.getMessage());
        }
        catch (Exception e) {
            // Any remaining exception gets one fixed failure code.
            adminServlet.fail (out, 4112);
            adminServlet.slog.logMessage (7, 4112, e.toString());
        }

   } // endof setConfig method
} // end of the SrvrAdmin class
