/*
 * Runs one servlet request, either by calling a single servlet directly or by building a chain of
 * ChainHandler elements and waiting for the chain to finish. handle_servlet_service is the entry
 * point: it parses the query string, presets status 200, takes the single or chain path, and then
 * gives the handler back to the engine. The request and response pair is cleared by reset between
 * uses, and retval carries the outcome. During a direct call, the request is registered in the
 * engine's request table under a key taken from the thread name.
 */
package com.sun.sws.se;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;

class ServletHandler {

  ServletEngine		se;
  SwsServletRequest 	req;
  SwsServletResponse	res;
  String[]		servletChain;
  ChainHandler[]	chain;
  int			retval;
  boolean		done;
  boolean		chainIsUp;
  boolean		DEBUG;

  /**
   * The request and response are built once per handler and linked both ways, so reset can clear
   * them for the next request instead of creating new ones.
   */
  ServletHandler (ServletEngine se) {
    this.se = se;
    DEBUG = false;
    req = new SwsServletRequest (se);
    res = new SwsServletResponse (se, req);
    req.res = res;
  }

  /**
   * Clears all per-request state, and retval falls back to 500 so that a path which never stores a
   * result reports a server error. se becomes null here, which is why deleteRequestTable checks
   * it.
   */
  void reset () {
    se = null;
    done = false;
    chainIsUp = false;
    req.reset ();
    res.reset ();
    servletChain = null;
    if (chain != null)
      for (int i = 0; i < chain.length; i++)
	chain[i] = null;
    chain = null;
    retval = 500;
  }

  void setRequestTable (SwsServletRequest req) {

    if (se.requestTable == null)
      return;

    // The key is the thread name from its ninth character on, and names of seven characters or
    // fewer are not registered; for example, a ten-character name gives a two-character key.
    String name = Thread.currentThread().getName();
    if (name.length() > 7) {
      name = name.substring(8);
      se.requestTable.put (name, req);
    }
  }

  void deleteRequestTable () {
   
    if ((se == null) || se.requestTable == null)
      return;

    String name = Thread.currentThread().getName();
    if (name.length() > 7) {
      name = name.substring(8);
      se.requestTable.remove (name);
    }
  }

  /**
   * Handle a servlet chain. Create the element handlers and set
   * up the request/response chain. Then start the chain.
   */
  void handleChain () {

    // Each element is wired to the previous element's request and response, and the previous
    // response's next points at it; only the last element is told it ends the chain. If any init
    // fails, the error is logged and the chain is dropped with 500.
    chain = new ChainHandler [servletChain.length];
    SwsServletRequest chainreq = req;
    SwsServletResponse chainres = res;
    
    for (int i = 0; i < servletChain.length; i++) {
      chain[i] = new ChainHandler (this);
      try {
	chainres.next = chain[i];
	chain[i].init (chainreq, 
		       chainres,
		       servletChain[i],
		       (i == (servletChain.length - 1)));
      } catch (Throwable e) {
	se.logExceptions (e, req);
	reportError (12, servletChain[i], null);
	retval = 500;
	return;
      }
      chainreq = chain[i].req;
      chainres = chain[i].res;
    }

    // Once started, the chain runs apart from this thread, which then blocks in waitForDone until
    // setDone stores the result.
    chainIsUp = false;
    try {
      chain[0].start ();
    } catch (Throwable e) {
      reportError (12, servletChain[0], null);
      retval = 500;
      return;
    }
    waitForDone ();
  }

  int servletService (String servletname) {

    Object	servlet;

    try {
      setRequestTable (req);
      servlet = se.getServletStateForService (servletname);
      // The engine may return either a plain Servlet or a ServletState wrapper, and both get the
      // same request and response.
      if (servlet instanceof Servlet)
	((Servlet)servlet).service (req, res);
      else
	((ServletState)servlet).service (req, res);

      // flush the response
      if (!res.hasFlushedHeaders)
	res.writeHeaders ();
      // Headers are written first if the servlet never flushed them, and then whichever of the
      // writer or the byte stream the servlet used is flushed.
      if (res.gotWriter)
	res.writer.flush ();
      else
	res.out.flush ();

      // the input is not needed anymore, so close it now.
      req.in.close ();

    } catch (UnavailableException e) {
      // Every failure path removes the request-table entry, logs the error and reports it; only
      // UnavailableException maps to 503, and the others map to 500.
      deleteRequestTable ();
      se.logExceptions (e, req);
      reportError (25, servletname, e);
      return 503;			// Service Unavailable
    } catch (ServletException e) {
      deleteRequestTable ();
      se.logExceptions (e, req);
      reportError (3, servletname, e);
      return 500;			// Internal Server Error
    } catch (ServletSecurityException e) {
      deleteRequestTable ();
      se.logExceptions (e, req);
      reportError (14, servletname, e);
      return 500;		// Internal Server Error
    } catch (Throwable e) {
      debug ("catching throwable: " + e.toString());
      deleteRequestTable ();
      se.logExceptions (e, req);
      reportError (3, servletname, e);
      return 500;			// Internal Server Error
    }
    deleteRequestTable ();
    return res.statusCode;
  }

  int handle_servlet_service () {
    req.parseQueryString ();
    res.setStatus (200);
    if (servletChain != null)
      handleChain ();
    else {
      res.setLastInChain (true);
      retval = servletService (req.servletName);
    }
    // The result is copied out before the handler is handed back to the engine for reuse.
    int val = retval;
    se.recycleHandler (this);
    return val;
  }

  /**
   * Shares the monitor with waitForDone, so done, retval and the notify reach the waiting thread
   * together.
   */
  synchronized void setDone (int value) {
    done = true;
    retval = value;
    notify ();
  }

  synchronized void waitForDone () {
    debug ("in wait for done");
    // Each wait lasts at most one second, and the loop ends once done is set or chainIsUp is
    // false.
    do {
      try {
	wait (1000);
      } catch (InterruptedException e) {
	debug ("ServletHandler interrupted!");
      }
    } while (!done && chainIsUp);
    debug ("out of waitForDone");
  }

  void reportError (int errorcode, String servletname, Throwable e) {
    se.errlog.log (errorcode, servletname, e);
  }

  void debug (String s) {
    if (DEBUG)
      System.err.println (s);
  }

}
