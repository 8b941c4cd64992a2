/*
 * Holds one servlet's alias, class name, codebase URL and init arguments, and serves them through
 * ServletConfig. The class name is stored in slash form, and the init arguments are parsed from a
 * comma-separated string of name=value pairs. getInitArgs turns that table back into a string.
 */
package com.sun.sws.se;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;

public class SwsServletConfig implements ServletConfig {

    private ServletContext sc; 
    Hashtable initArgsTable;
    String name; // servlet alias
    String code; // servlet class name
    URL    codebase;
    int    invalid;

    SwsServletConfig(String n, ServletContext s) {
        name = n;
        sc = s;
    }

    void setClassName(String c) {
        int n;

        // Cuts the name at the first ".class" and turns dots into slashes, so "pkg.Foo.class"
        // becomes "pkg/Foo". A name that starts with ".class" is kept as given.
        if ((n = c.indexOf(".class")) > 0)
            code = c.substring(0, n);
        else code = c;

        /* convert dots to slashes */
        if (code.indexOf('.') > 0)
            code = code.replace('.','/');
        debug("SwsServletConfig : setClassName " + this.code);
    }

    void setCodeBase(String s) {
        try {
            // On a malformed URL, codebase keeps its previous value, which is null if it was never
            // set.
            codebase = new URL(s);
        } catch (MalformedURLException e) {
            debug("codebase is not a proper URL");
        }
    }

    void setInitArgs(String s) {
        initArgsTable = initArgsToTable(s);
    }

    /**
     * Example: "a=1, b = 2, c" gives {a=1, b=2}. Entries with no '=' or an empty name are dropped,
     * and a repeated name keeps its last value. A null string gives a null table rather than an
     * empty one.
     */
    Hashtable initArgsToTable(String s) {
        String ss;
        int n;

        if (s==null) return null;

        StringTokenizer st = new StringTokenizer(s, ",");
        Hashtable t = new Hashtable(7);
        while (st.hasMoreElements()) {
            ss = ((String)st.nextElement()).trim(); 
            n = ss.indexOf('=');

            if (n > 0) {
                t.put(ss.substring(0,n).trim(), ss.substring(n+1).trim());
            }
        }
        debug("SwsServletConfig init Args:" + t.toString());
        return t;
    }

    public String getInitParameter(String name) {
        if (initArgsTable!=null) 
        return (String) initArgsTable.get(name);
        else return null;
    }

    /**
     * Returns null, not an empty enumeration, when no init args were set.
     */
    public Enumeration getInitParameterNames() {
        if (initArgsTable!=null) 
        return initArgsTable.keys();
        else return null;
    }

    public ServletContext getServletContext() {
        return sc;
    }

    public String getServletName() {
        return name;
    }

    public String getClassName() {
        return code;
    }

    public String getCodeBase() {
        if (codebase==null) return null;
        return codebase.toString();
    }

    String getInitArgs() {
        if (initArgsTable == null || initArgsTable.isEmpty()) return null;
        StringBuffer sb = new StringBuffer();
        Enumeration e = initArgsTable.keys();
        while (e.hasMoreElements()) {
            String s = (String) e.nextElement();
            sb.append(s);
            sb.append("=");
            sb.append(initArgsTable.get(s));
            sb.append(", ");
        }
        // Cuts the trailing ", " added after the last pair. The pairs come out in Hashtable order,
        // not in their original order.
        return sb.toString().substring(0,sb.length()-2);
    }

    public void debug(String msg) {
    }
}
