package com.sun.sws.se;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

/**
 * This class represents a servlet configuration object used by a
 * servlet engine to pass information to a servlet during servlet
 * initiation.
 * The getInitParameter(String name) method retrieves the value of a servlet
 * initialization parameter given its name.
 * The getInitParameterNames() method returns an enumeration of String objects 
 * containing the names of the servlet's initialization parameters.
 */

public class SwsServletConfig implements ServletConfig { 
    private ServletContext sc;
    String name;
    String code;
    URL codebase;
    Hashtable initArgsTable;
    int invalid;

    SwsServletConfig(String name, ServletContext sc) {
	this.name = name;
	this.sc = sc;
        ((SwsServletContext) sc).config = this;
    }

    void setClassName(String cls) {
	int n;
	// Strips from the first ".class" unless it is at index 0, then turns dots into slashes. For
	// example, "pkg.Foo.class" becomes "pkg/Foo".
	if ((n = cls.indexOf(".class")) > 0)
  	    this.code = cls.substring(0, n);
	else
            this.code = cls;
	if (code.indexOf('.') > 0)
	    code = code.replace('.', '/');
	debug("SwsServletConfig : setClassName " + code);
    }

    void setCodeBase(String codebase) {
        try {
            this.codebase = new URL(codebase);
        }
        catch (MalformedURLException e) {
            // A malformed URL leaves the previous codebase in place.
            debug("codebase is not a proper URL");
        }
    }

    void setInitArgs(String initArgs) {
        this.initArgsTable = initArgsToTable(initArgs);
    }

    // Parses a comma separated list of name=value pairs.
    Hashtable initArgsToTable(String initArgs) {
	// Null input gives a null table, so every parameter lookup returns null.
	if (initArgs == null)
	    return null;
        StringTokenizer st = new StringTokenizer(initArgs,",");
        int indexEq;
        Hashtable table= new Hashtable();
        while (st.hasMoreElements()) {
            String s = ((String) st.nextElement()).trim();
            indexEq = s.indexOf('=');
	    // "a=1, b = 2" gives {a=1, b=2}. Each token needs an '=', or substring(0, -1) throws. A
	    // repeated name keeps its last value, and values cannot contain commas.
	    table.put(s.substring(0,indexEq).trim(), 
			 s.substring(indexEq+1).trim());
	}
	debug("SwsServletConfig init Args:" + table.toString());
        return table;
    }


    /**
     * Returns a String containing the value of the named initialization
     * parameter, or null if the parameter does not exist.
     * 
     * @param name the name of the initialization parameter.
     *
     * @return the value of the initialization parameter.
     *
     * @see #getInitParameterNames
     */
    public String getInitParameter(String name) {
	if (initArgsTable != null)
            return (String) initArgsTable.get(name);
	else
	    return null; 

    }

    /**
     * Returns the names of the servlet's initialization parameters
     * as an Enumeration of String objects, or null 
     * if no initialization parameters were set.
     *
     * @see #getInitParameter
     */
    public Enumeration getInitParameterNames() {
	if (initArgsTable != null)
	    return initArgsTable.keys();
	else
	    return null;
    }

    /**
     * Returns a reference to the ServletContext in which this servlet
     * is running.
     *
     * @see ServletContext
     */
    public ServletContext getServletContext() {
        return this.sc;
    }

    /**
     * Returns the servlet's class name, with '/' as package separator.
     * 
     * @return the servlet's class name.
     */
    public String getClassName() {
	return this.code;
    }

    public String getCodeBase() {
	if (codebase == null)
	    return null;
	return codebase.toString();
    }

    String getInitArgs() {
	// Rebuilds "name=value, name=value" in table order and cuts the trailing ", ". An empty table
	// gives null.
	if (initArgsTable == null || initArgsTable.isEmpty())
	    return null;
	StringBuffer sb = new StringBuffer();
	Enumeration e = initArgsTable.keys();
	while (e.hasMoreElements()) {
	    String s = (String) e.nextElement();
	    sb.append(s).append("=");
	    sb.append(initArgsTable.get(s)).append(", ");
	}
	return sb.toString().substring(0, sb.length() - 2);
    }

    public void debug(String str) {
    }
}
