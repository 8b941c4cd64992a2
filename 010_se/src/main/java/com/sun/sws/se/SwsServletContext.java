package com.sun.sws.se;

import java.util.Enumeration;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class SwsServletContext implements ServletContext {
    private ServletEngine se;
    SwsServletConfig config;

    private final static String serverSoftware = "SWS-2.0";
    private final static String ISPEXT_PWD = "com.sun.sws.ispext.pwd";

    SwsServletContext(ServletEngine se) {
        this.se = se;
    }

    /**
     * Use getServlet(name) method to get handle on servlet itself.
     * @see ServletContext
     */
    public Servlet getServlet(String name) throws ServletException {
       return se.getServlet(name);
    }

    /**
     * Returns the servlets known to the servlet engine.
     * @see ServletContext
     */
    public Enumeration getServlets() {
        return se.getServletTable().elements();
    }

   /**
     * Returns the name and version of the web server this servlet is running 
     * on as a string.
     *
     * @return  a <code>String</code> containing the server name 
     * and version number
     */
    public String getServerInfo() {
        return serverSoftware;
    }

    /**
     * Writes the specified message to a servlet log file, usually an event 
     * log.
     *
     * @param msg  a <code>String</code> specifying the message 
     * to be written to the servlet log file
     */
    public void log(String msg) {
        try {
            SwsServletRequest req = se.getRequest();
            // Any failure while writing goes to the error log instead of reaching the servlet.
            se.servletlog.write(req, msg);
        } catch (Exception e) {
            se.errlog.log(5);
        }
    }

    /**
     * Use getRealPath(String path) to return the real path
     * of a given virtual path.
     *
     * @see ServletContext
     */
    public String getRealPath(String path) {
        debug("real path of: "+ path);
	return se.getRealPath(path);
    }

    /**
     * Use getMimeType(file) to return the mime type
     * of a given file name.
     *
     * @see ServletContext
     */
    public String  getMimeType(String filename) {
	debug("in getMimeType of context");
	String ext;

	int lastDot = filename.lastIndexOf('.');
	// The dot may be neither first nor last. "a.gif" yields "gif", while ".profile" and "a." give
	// null.
	if(lastDot > 0 && lastDot < filename.length()-1) {
	    ext = filename.substring(lastDot+1);
            return se.getMimeType(ext, "text/html");
        } else {
            return null; // return null if no extension
	}
    }

    /** 
     * Returns the remote password of the current request for the
     * ISPEXT_PWD attribute; any other name gives <code>null</code>.
     *
     * @param name  a <code>String</code> specifying the name of the attribute
     *
     * @return an <code>Object</code> containing the value of the attribute, or
     * <code>null</code>
    */ 
    public Object getAttribute(String name) {
        // The name is compared ignoring case. A null name throws NullPointerException.
        if (! name.equalsIgnoreCase(ISPEXT_PWD)) {
            return null;
        } else {
            SwsServletRequest req= se.getRequest();
            // Outside a request there is no password to return.
            if (req!=null) 
                return req.getISPRemotePassword();
            else
                return null;
        }
    }

    void debug(String str) {
    }
}
