/*
 * Answers ServletContext calls for the engine by handing them to the ServletEngine: servlet
 * lookup, real paths, MIME types and logging. Logging and the single supported attribute both use
 * the request the engine reports as current. Attributes, init parameters and dispatchers are
 * either fixed or empty. Resources are found by mapping the path to a real file.
 */
package com.sun.sws.se;

import java.util.Enumeration;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

public class SwsServletContext implements ServletContext {

    ServletEngine se;
    private static final String serverSoftware = "SWS-2.1";
    private static final String ISPEXT_PWD = "com.sun.sws.ispext.pwd";

    SwsServletContext(ServletEngine s) {
        se = s;
    }
    
    public Servlet getServlet(String name) throws ServletException {
        return se.getServlet(name);
    }

    public Enumeration getServletNames() {
        return se.getServletTable().keys();
    }

    public Enumeration getServlets() {
        return se.getServletTable().elements();
    }

    public String getServerInfo() {
        return serverSoftware;
    }


    public void log(String message) { 
	try {
	    SwsServletRequest sr = se.getRequest();
	    se.servletlog.write(sr,message);
        } catch (Exception e) {
	    // Any failure while writing the servlet log, including a missing current request, is
	    // reduced to a numbered entry in the error log.
	    se.errlog.log(5);
	}
    }

    public void log(Exception exception, String message) {
	try {
	    SwsServletRequest sr = se.getRequest();
	    se.servletlog.write(sr,message, exception);
        } catch (Exception e) {
	    se.errlog.log(5);
	}
    }

    public String getRealPath( String path ) {
        String p;
        debug("real path of: " + path);
        p = se.getRealPath(path);
        return p;
    }

    public String getMimeType( String name ) {
        debug("in getMimeType of context");
        int n = name.lastIndexOf('.');
        // Returns null when there is no dot, when the dot is the first character, or when it is
        // the last. For example, "img.gif" passes "gif" to the engine, with "text/html" as the
        // second argument.
        if (n <= 0 || n >= (name.length()-1)) return null;
        String type = name.substring(n+1);
        String newType = se.getMimeType(type, "text/html");
        return newType;
    }

    public Object getAttribute(String name) {  
        SwsServletRequest sr;
        // Only this one name is recognised, compared without regard to case. It yields the current
        // request's remote password, or null when there is no current request.
        if (!name.equalsIgnoreCase(ISPEXT_PWD))
            return null;
        sr = se.getRequest();
        if (sr != null) { 
            return sr.getISPRemotePassword();
        } else {
            return null;
        }
    }
 

    /* Servlet API 2.2 members: the engine has one context without
     * attributes, init parameters or dispatchers of its own. */

    public Enumeration getAttributeNames() {
        return new java.util.Hashtable().keys();
    }

    public void setAttribute(String name, Object value) {
    }

    public void removeAttribute(String name) {
    }

    public ServletContext getContext(String uripath) {
        return null;
    }

    public String getInitParameter(String name) {
        return null;
    }

    public Enumeration getInitParameterNames() {
        return new java.util.Hashtable().keys();
    }

    public int getMajorVersion() {
        return 2;
    }

    public int getMinorVersion() {
        return 0;
    }

    public javax.servlet.RequestDispatcher getRequestDispatcher(String path) {
        return null;
    }

    public javax.servlet.RequestDispatcher getNamedDispatcher(String name) {
        return null;
    }

    /**
     * Returns null when the path does not map to a real path or the mapped file does not exist;
     * otherwise it returns a file URL.
     */
    public java.net.URL getResource(String path) throws java.net.MalformedURLException {
        String p = getRealPath(path);
        return (p == null || !new java.io.File(p).exists()) ? null : new java.io.File(p).toURI().toURL();
    }

    public java.io.InputStream getResourceAsStream(String path) {
        try {
            java.net.URL u = getResource(path);
            // An IOException while opening the stream gives null, the same result as a missing
            // resource.
            return u == null ? null : u.openStream();
        } catch (java.io.IOException e) {
            return null;
        }
    }

    public void log(String message, Throwable t) {
        // Exceptions go to the two-argument log that records the exception. Other throwables are
        // only added to the message text as a string.
        if (t instanceof Exception)
            log((Exception) t, message);
        else
            log(message + ": " + t);
    }

    void debug(String s) {
    }

}
