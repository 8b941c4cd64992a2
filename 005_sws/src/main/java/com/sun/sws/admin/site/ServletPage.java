/*
 * Extends Page with the four servlet runtime operations, each returning whether the request
 * succeeded.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;

import java.util.Hashtable;

/** ServletPage interface
 */

public interface ServletPage extends Page {
    // manage servlets
    abstract boolean loadServlet ( Hashtable ht );
    abstract boolean unloadServlet ( Hashtable ht );
    abstract boolean reloadServlet ( Hashtable ht );
    abstract boolean syncServlets ();
}
