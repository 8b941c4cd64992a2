/*
 * Declares page operations to load, unload or reload a servlet described by a table, and to
 * synchronize servlets.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;

import java.util.Hashtable;

public interface ServletsPage extends Page {
  public boolean loadServlet(Hashtable data);

  public boolean unloadServlet(Hashtable data);

  public boolean reloadServlet(Hashtable data);

  public boolean syncServlets();
}
