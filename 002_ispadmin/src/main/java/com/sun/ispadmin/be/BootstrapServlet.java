/*
 * Renders an HTML page that loads the administration applet for one configured component. At init,
 * the required component init-parameter selects the applet package, class and library jars for one
 * of two components, and any other value makes init throw. Init also fills in default applet
 * dimensions. Each request lazily sets up the message catalog and requires a remote user and a
 * password held in the servlet context. It then writes the APPLET tag built from those fields.
 * Failures produce an HTML error page through fail or failAndLog, and service is synchronized, so
 * requests run one at a time.
 */
package com.sun.ispadmin.be;

import com.sun.ispadmin.util.Log;
import com.sun.ispadmin.util.MsgFormatter;
import com.sun.ispadmin.util.TracerManager;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/* Servlet to render an HTML page to download and
 * launch IsdAdmin applet.
 */

public class BootstrapServlet extends HttpServlet {

    /**
     * Always non-null after a successful init, because init throws when the parameter is missing;
     * service relies on this and dereferences it without a check.
     */
    private String componentName = null;

    /**
     * initialization method
     */
    public void init(ServletConfig config) throws ServletException {

        // Must run first: getInitParameter reads the config that the superclass stores here.
        super.init(config);
	this.slog = TracerManager.getLog();
	String servletName = getInitParameter("ServletName");
	// True only for an exact "BootstrapServlet" value, and it only controls a debug log line.
	boolean radlogic = servletName != null && servletName.equals("BootstrapServlet");
        if (radlogic == true) {
	   slog.logMessage(7, "Servlet is the ISP Admin Bootstrap Servlet ");
        }
	componentName = getInitParameter("component");

	/* If the servlet has no component name specified, then die */
	if (componentName == null) {
	    slog.logMessage(3, "No component name specified at initialization ");
	    throw new ServletException("No component name");
	} else if (componentName.equals("SUNWsns")) {
	    // "SUNWsns" also makes service pass 1 to initMessageCatalog.
	    compPkgName = "newsadmin";
	    compAppletName = "NewsAdminApplet";
	    compKLGbwt = "jcbwt300.jar";
	    compKLGtable = "jctable300.jar";
	    compAVM = "avm.jar";
	} else if (componentName.equals("SUNWftp")) {
	    compPkgName = "ftpadmin";
	    compAppletName = "FTPAdminApplet";
	    compKLGbwt = "jcbwt300.jar";
	    compKLGtable = "jctable300.jar";
	    compAVM = "avm.jar";
	} else {
	    slog.logMessage(3, "Invalid component name specified at initialization " + componentName + " ");
	    slog.logMessage(3, "Valid component names are: SUNWsns, SUNWftp ");
	    throw new ServletException("Invalid component name");
	}
	slog.logMessage(5, "Component name specified at initialization" + componentName);

	/* Set default width and height if init-args for them are absent */
	appletWidth = getInitParameter("AppletWidth");
	// A missing or empty value falls back to 600; any other value is not checked as a number and
	// is copied verbatim into the WIDTH attribute.
	if ((appletWidth == null) || (appletWidth.equals(""))) {
	    appletWidth = "600";
	}
	appletHeight = getInitParameter("AppletHeight");
	if ((appletHeight == null) || (appletHeight.equals(""))) {
	    appletHeight = "660";
	}
    }

    /** get servlet info
	 *  returns: String
     */
    public String getServletInfo() {
        return "Bootstrap for access to Admin of Bundled ISP services";
    }


    /*
     * Log that the bootstrap invocation succeeded.
     */
    public void succeed(ServletOutputStream out) {
	slog.logMessage(7, "Bootstrap invocation succeeded");
    }

    /*
     * Write an error response to the ServletOutputStream and log the failure.
     */
    public void fail(ServletOutputStream out, String message) {
	// The flush pushes the error page to the client before the failure is logged.
	try {
	    out.println("<HEAD>");
	    out.println("<TITLE>Solaris ISP : Administration :"+
			compAppletName + " Critical Error</TITLE>");
	    out.println("</HEAD>");
	    out.println("<BODY>");
	    out.println("<h1>Solaris ISP :  Administration :"+ compAppletName +
			" Critical Error</h1>");
	    out.println("<hr>");
	    out.println("<p>There was a critical error while trying to " +
			"bring up the administration UI for " +
			componentName + ".</p>");
	    out.println("<p>Here is the failure Diagnostic:</p>");
	    out.println("<pre>");
	    out.println(message);
	    out.println("</pre>");
	    out.println("<hr>");
	    out.println("</BODY>");
	    out.flush();
	    slog.logMessage(7, MsgFormatter.formatMessage(
              null, "Failed", message));
	} catch (IOException e) {
	    /*
	     * The error page could not be written, so log the problem instead.
	     */
	    String theMessage = "Cannot write to output stream: " + e.getMessage();
	    // Writing the page failed, so the error log is the only record of the failure.
	    slog.logMessage(3, theMessage);
	    e.printStackTrace();
	}
    }

    /*
     * Same as fail, only place the message in the system error log.
     */
    public void failAndLog(ServletOutputStream out, String message) {
	// fail already logs at level 7; this adds a level 3 entry with the same message.
	fail(out, message);
	slog.logMessage(3, "Failed: " +  message);
    }

    /**
     * Will get the user who logged on for accessing the servlet
     */
    public String getUser() {
	return currentUser;
    }

    /**
     * Renders the HTML page that loads the administration applet for the
     * requested host.
     */
    public synchronized void service(HttpServletRequest request,
				     HttpServletResponse response)
	throws IOException {
	// Selects which message catalog initMessageCatalog loads: 1 for SUNWsns, 0 otherwise.
	int isSNSService;

	if (componentName.equals("SUNWsns")) {
	    isSNSService=1;
	} else {
	    isSNSService=0;
	}

	/* If the Logger service isn't configured, configure it now. */
	if (!slog.checkCatalog()) {
	    slog.initMessageCatalog(isSNSService);
	    slog.logMessage(7, "BootstrapServlet: Initializing Message Catalog");
	} else {
	    slog.logMessage(7, "BootstrapServlet: Message Catalog already initialized");
	}

	ServletOutputStream out = response.getOutputStream();
	String newsHost = request.getParameter("hostname");
	String remoteUser = request.getRemoteUser();

	ServletContext context = getServletConfig().getServletContext();
	// The password is only checked for presence here; it is never written into the page.
	String remotePasswd = (String) context.getAttribute("com.sun.sws.ispext.pwd");
	// Set before the checks below, so error pages are also sent as HTML with status 200.
	response.setStatus(response.SC_OK);
	response.setContentType("text/html");

	if (remoteUser == null) {
	    failAndLog(out, "Administrator user name could not be determined.");
	    return;
	}
	if (remotePasswd == null) {
	    failAndLog(out, "Administrator user password could not be determined.");
	    return;
	}
	try {
	    // Only used to format the log message below.
	    String[] parms = new String[1];
	    parms[0] = newsHost;
	    slog.logMessage(5, MsgFormatter.formatMessage(
               null, "ISP Host is :", parms[0]));
	    out.println("<HEAD><TITLE>Solaris ISP Administration</TITLE></HEAD>");
	    out.println("<BODY>");
	    out.println("<APPLET");
	    // For SUNWftp this becomes
	    // lib/com.sun.ftpadmin.jar,lib/com.sun.ispadmin.jar,lib/jcbwt300.jar,lib/jctable300.jar,lib/avm.jar.
	    out.println(" ARCHIVE='lib/com.sun."+compPkgName+".jar," +
			"lib/com.sun.ispadmin.jar," +
			"lib/"+compKLGbwt+"," +
			"lib/"+compKLGtable+"," +
			"lib/"+compAVM+"'");
	    // With the defaults for SUNWftp: CODE="com.sun.ftpadmin.gui.FTPAdminApplet" WIDTH=600
	    // HEIGHT=660.
	    out.println(" CODE=\"com.sun."+compPkgName+".gui."+
			compAppletName+"\" WIDTH="+appletWidth+" HEIGHT="+appletHeight+">");
	    // Request values are escaped because they sit inside single-quoted attributes. A missing
	    // hostname becomes null, which concatenation prints as the text "null".
	    out.println(" <param name=ISPHOST value='" + escapeHtml(newsHost) + "'>");
	    out.println(" <param name=VERS value='1.0'>");
	    out.println(" <param name=ADMINUSER value='" + escapeHtml(remoteUser) + "'>");
	    out.println("</APPLET>");
	    out.println("</BODY>");
	} catch (IOException e) {
	    slog.logMessage(3, MsgFormatter.formatMessage(
              null, null, e.toString()));
	    // The exception is rethrown to the container without an error page, since the stream
	    // itself failed.
	    throw e;
	} catch (Exception e) {
	    // The error page is followed by the stack trace, which is also sent to the client.
	    fail(out, "Internal problem processing administration command:");
	    e.printStackTrace(new PrintWriter(out));
	    slog.logMessage(7, e.toString());
	    e.printStackTrace(System.err);
	}
    }

    /*
     * Escape characters with special meaning in HTML attribute values.
     */
    private static String escapeHtml(String s) {
	// A null input gives null, so callers embedding the result get the text "null".
	if (s == null) {
	    return null;
	}
	StringBuffer buf = new StringBuffer();
	for (int i = 0; i < s.length(); i++) {
	    char c = s.charAt(i);
	    // Example: O'Brien becomes O&#39;Brien, and a<b becomes a&lt;b; all other characters are
	    // copied unchanged.
	    switch (c) {
	    case '&': buf.append("&amp;"); break;
	    case '<': buf.append("&lt;"); break;
	    case '>': buf.append("&gt;"); break;
	    case '\'': buf.append("&#39;"); break;
	    case '"': buf.append("&quot;"); break;
	    default: buf.append(c);
	    }
	}
	return buf.toString();
    }

    /*
     * Get the request URL.
     */
    public URL getRequestURL() {
	return requestURL;
    }

    /**
     * Set only in init, from the component name.
     */
    private String compPkgName;
    private String compAppletName;
    private String compKLGbwt;
    private String compKLGtable;
    private String compAVM;

    private URL requestURL;

    public Log slog;

    private String currentUser;

    private String appletWidth;
    private String appletHeight;
}
