/*
 * Keeps a pool of ServletState instances of one servlet class as a chain of arrays, and grows the
 * chain by one array when every instance is busy. getServletStateForService occupies the first
 * free instance, walks into later arrays, and creates a new array only while the allocation limit
 * allows. init and destroy are passed down the whole chain.
 */
package com.sun.sws.se;

import javax.servlet.Servlet;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;

class ServletList {

  static int	CHUNK_SIZE = 5;

  ServletState[]	servlets;
  ServletList		next;
  int			unallocatedServlets;	// Number of new servlets
						// that can still be
						// allocated. -1 for
						// unlimited.

  ServletList (Class servletClass, Servlet servlet, int numServlets, int maxServlets) 
	throws InstantiationException, IllegalAccessException{
    servlets = new ServletState [numServlets];
    next = null;
    // A value of -1 means no limit; otherwise this is the number of slots left after this array,
    // so maxServlets 12 with 5 created leaves 7.
    unallocatedServlets =
      ((maxServlets == -1) ? -1 : (maxServlets - numServlets));
    int i = 0;
    // A supplied servlet fills slot 0, and its class is used to create the remaining instances.
    if (servlet != null) {
    	servlets[i++] = new ServletState(servlet);
   	servletClass = servlet.getClass();
    }
    for (; i < numServlets; i++)
      servlets[i] = new ServletState ((Servlet) servletClass.newInstance());
  }

  ServletList (Class servletClass, int numServlets, int maxServlets)
	throws InstantiationException, IllegalAccessException {
	this(servletClass, null, numServlets, maxServlets);
  }

  ServletList (Class servletClass, int maxServlets)
	throws InstantiationException, IllegalAccessException {
    this(servletClass, null, CHUNK_SIZE, maxServlets);
  }
 
  ServletList (Servlet servlet, int numServlets, int maxServlets)
	throws InstantiationException, IllegalAccessException {
	this(null, servlet, numServlets, maxServlets);
  }
 
/**
 * Counts slots across the whole chain, whether free or busy.
 */
int totalInstances () {
    if (next != null)
      return (servlets.length + next.totalInstances ());
    else
      return servlets.length;
  }

  Servlet getServletNoLock () {
    return servlets[0].s;
  }

  ServletState getServletStateForService ()
	throws ServletException, InstantiationException, IllegalAccessException {
    for (int i = 0; i < servlets.length; i++) {
	// servlets[i] may be null
	if (servlets[i] != null)
		System.err.println("i: " + i + "isFree:" + !servlets[i].notInService +
		servlets[i].s);
      // A free instance is marked occupied before it is returned, so the next caller skips it.
      if (servlets[i] != null && servlets[i].isFree ()) {
        servlets[i].occupy ();
        return servlets[i];
      }
    }
    if (next == null) {			// time for a new list
      if (unallocatedServlets == 0)   // we are out of servlets
        throw new UnavailableException (-1, null, 
				 "no free SingleThreadModel servlet");
      else {
        // With 7 left, the new array gets min(7, 5) = 5 instances and a limit of 7, which leaves
        // it 2; the array after that gets 2 and leaves 0, and then a fully busy pool throws
        // UnavailableException.
        int numServlets = CHUNK_SIZE;
        int maxServlets  = unallocatedServlets;
        if (unallocatedServlets == -1)
          maxServlets = -1;
        else
          numServlets = ((unallocatedServlets > CHUNK_SIZE) ?
 			     CHUNK_SIZE : unallocatedServlets);
        next = new ServletList (servlets[0].s.getClass(), 
				numServlets, maxServlets);
        // New instances get the first instance's config before they can be handed out.
        next.init (servlets[0].s.getServletConfig());
      }
    }
    return next.getServletStateForService ();
  }

  /**
   * Later arrays are destroyed first, then this array's instances.
   */
  void destroy () throws Throwable {
    if (next != null)
      next.destroy ();
    for (int i=0; i < servlets.length; i++)
    	servlets[i].destroy ();
    servlets = null;
    next = null;
  }

  void init (ServletConfig config) throws ServletException {
    if (next != null)
      next.init (config);
    for (int i=0; i < servlets.length; i++) 
    	servlets[i].init (config);
  } 


}
