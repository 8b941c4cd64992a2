/*
 * Serves one request with either a single servlet or a chain of servlets, and holds the request
 * and response objects that the pool reuses. Without a chain, servletService runs the servlet on
 * the calling thread and turns any failure into 500. With a chain, handleChain builds one
 * ChainHandler per name, linked by pipes, starts the first, and waits. The chain reports back
 * through setDone. Afterwards handle_servlet_service returns the handler to the engine's pool.
 */
package com.sun.sws.se;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

class ServletHandler
{
    boolean DEBUG;

    /**
     * done and chainIsUp are set by ChainHandler threads and read in waitForDone under this
     * object's monitor.
     */
    boolean done;
    boolean chainIsUp;

    ServletEngine se;
    SwsServletRequest req;
    SwsServletResponse res;
    
    String[] servletChain;
    ChainHandler chain[];

    /**
     * Result status, 200 or 500; reset restores 500.
     */
    int retval;

    ServletHandler(ServletEngine se)
    {
	this.se = se;
	DEBUG = se.DEBUG;
	req = new SwsServletRequest(se);
	res = new SwsServletResponse(se, req);
    }
    
    void reset()
    {
	done = false;
	chainIsUp = false;

	req.reset();
	res.reset();

	servletChain = null;
	if (chain != null) {
	    for (int i = 0; i < chain.length; i++) {
		chain[i] = null;
	    }
	}
	chain = null;
	retval = 500;
    }

    void setRequestTable (SwsServletRequest req) 
    {
	// nothing to do without a request table
	if (se.requestTable == null)
	    return;

	String tname = Thread.currentThread().getName();
	// The key must match ServletEngine.getRequest, which drops the same 8 leading characters.
	se.requestTable.put(tname.substring(8), req);
    }

    void deleteRequestTable()
    {
	// nothing to do without a request table
	if (se.requestTable == null)
	    return;

	String tname = Thread.currentThread().getName();
	se.requestTable.remove(tname.substring(8));
    }

    void handleChain()
    {
	chain = new ChainHandler[servletChain.length];
	// rrq and rrs move along the chain, so each link is built from the previous link's clones. For
	// three names, chain[0] uses req/res, chain[1] uses chain[0]'s objects, and chain[2] uses
	// chain[1]'s and is marked last.
	SwsServletRequest rrq = req;
	SwsServletResponse rrs = res;

	for (int i = 0; i < servletChain.length; i++){

	    chain[i] = new ChainHandler(this);
	    try {
		// next is set before init, which then connects this response to the new link through a
		// pipe.
		rrs.next = chain[i];
		chain[i].init(rrq, rrs, servletChain[i], 
			      (i == (servletChain.length - 1)));

	    } catch (Throwable e) {
		se.logExceptions(e, req);
		reportError(EngineLog.SE_SERVLET_CHAIN_ERR, servletChain[i], null);
		retval = 500;
		return;
	    }
	    rrq = chain[i].req;
	    rrs = chain[i].res;
	}

	// Cleared before start; ChainHandler.run sets it true once its thread is running.
	chainIsUp = false;
	try {
	    chain[0].start();
	} catch (Throwable e) {
	    reportError(EngineLog.SE_SERVLET_CHAIN_ERR, servletChain[0], null);
	    retval = 500;
	    return;
	} 
	// Returns once setDone has run or chainIsUp is false, checking again at least every second.
	waitForDone();

	return;
    }

    int servletService (String servletname) 
    {
	Servlet servlet = null;
	try {
	    servlet = se.getServlet(servletname);

	    debug("about to service " + servletname);

	    // Set the request to be visible to the whole servlet engine (per thread)
	    setRequestTable(req);

	    servlet.service(req, res);

	    if (!res.hasFlushedHeaders) 
		res.writeHeaders();
	    res.out.flush();
	    req.in.close();

	} catch (ServletException e) {
	    // Clear the request context.
	    deleteRequestTable();

	    se.logExceptions(e, req);
	    reportError(EngineLog.SE_SERVLET_ERR, servletname, e);

	    // Each failure path clears the thread's request entry, logs, and returns 500; success
	    // clears it below.
	    return 500;

	} catch (ServletSecurityException e) {
	    // Clear the request context.
	    deleteRequestTable();

	    se.logExceptions(e, req);
	    reportError(EngineLog.SE_SERVLET_SECURITY_ERR, servletname, e);

	    return 500;

	} catch (Throwable e) {

	    debug("catching throwable: " + e.toString());
	    // Clear the request context.
	    deleteRequestTable();
	    
	    se.logExceptions(e, req);
	    reportError(EngineLog.SE_SERVLET_ERR, servletname, e);
	    return 500;
	}

	// Clear the request context.
	deleteRequestTable();

	return 200;
    }

    int handle_servlet_service ()
    {
	req.parseQueryString ();
	res.setStatus (200);

	if (servletChain != null) {
	    handleChain();
	} else {
	    res.setLastInChain(true);
	    retval = servletService (req.servletName);
	} 

	// retval is copied before recycling, because once the handler is pooled another thread may
	// take it and reset retval to 500.
	int t = retval;
	se.recycleHandler(this);
	return t;
    }

    synchronized void setDone(int code)
    {
	done = true;
	retval = code;
	notify();
    }

    synchronized void waitForDone()
    {
	debug("in wait for done");
	do {
	    try {
		// The timeout lets the loop re-check the flags even if notify is never called.
		wait(1000);
	    } catch (InterruptedException e) {
		debug("ServletHandler interrupted!");
	    }
	} while (!done && chainIsUp);
	debug("out of waitForDone");
    }

    void reportError(int errnum, String s, Throwable e)
    {
	se.errlog.log(errnum, s, e);
    }

    void debug(String s)
    {
	if (DEBUG)
		System.err.println(s);
    }
}
