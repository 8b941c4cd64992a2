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
        if (n <= 0 || n >= (name.length()-1)) return null;
        String type = name.substring(n+1);
        String newType = se.getMimeType(type, "text/html");
        return newType;
    }

    public Object getAttribute(String name) {  
        SwsServletRequest sr;
        if (!name.equalsIgnoreCase(ISPEXT_PWD))
            return null;
        sr = se.getRequest();
        if (sr != null) { 
            return sr.getISPRemotePassword();
        } else {
            return null;
        }
    }
 

    void debug(String s) {
    }

}
