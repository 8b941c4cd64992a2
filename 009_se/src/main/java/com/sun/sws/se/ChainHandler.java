/*
 * Runs one servlet of a chain on its own thread. init clones the incoming request and response,
 * links the clones to each other, and pipes the passed-in response's chain output into this
 * handler's request input; only the first servlet reads the original request body instead. run
 * services the servlet named on the clone and flushes its output. When the response is last in the
 * chain or anything is thrown, it reports the status to the shared ServletHandler through setDone.
 */
package com.sun.sws.se;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.Servlet;

class ChainHandler extends Thread {
    ServletHandler shandler;
    SwsServletRequest req;
    SwsServletResponse res;
    boolean done = false;

    ChainHandler(ServletHandler shandler) {
	this.shandler = shandler;
    }

    /**
     * The pipe is registered on the passed-in response, not the clone; the clone's own chain
     * output is then reset to null, so only the caller's response feeds this handler.
     */
    void init(SwsServletRequest req, SwsServletResponse res, String servletName, boolean flag) throws InternalError, IOException {
	this.req = (SwsServletRequest)req.clone();
	this.res = (SwsServletResponse)res.clone();

	this.res.setLastInChain(flag);

	this.req.res = this.res;
	this.res.req = this.req;

	PipedOutputStream ostream = new PipedOutputStream();
	PipedInputStream istream = new PipedInputStream(ostream);

	res.setChainOutputStream(this, ostream);
	this.req.setChainInputStream(req == shandler.req ? req.in : istream);	// the first servlet reads the request's body

	this.req.setServletName(servletName);

	this.res.setChainOutputStream(null, null);
    }

    /**
     * Each entry overwrites any header of the same key in the clone; keys and values must be
     * Strings or the casts throw.
     */
    void setReqHeaders(Hashtable headers) {
	Enumeration e = headers.keys();
	while (e.hasMoreElements()) {
	    String key = (String) e.nextElement();
	    String value = (String) headers.get(key);
	    req.reqHeaders.put(key, value);
	}
    }

    public void run() {
	int statusCode = 200; // default
	boolean instantiationError = false;
	// Both handler flags are set before servicing, so the shared handler sees the chain as running
	// until setDone is called.
	shandler.done = false;
	shandler.chainIsUp = true;

	debug(" in ChainHandler run " + req.servletName + ": " + Thread.currentThread() + "next:" + res.next);

	try {
	    shandler.setRequestTable(req);
	    Object servlet = shandler.se.getServletStateForService(req.servletName);
	    // The engine returns either a plain Servlet or, for servlets held in a ServletList, a
	    // ServletState; both expose service.
	    if (servlet instanceof Servlet) {
		((Servlet)servlet).service(req, res);
	    } else {
		((ServletState)servlet).service(req, res);
	    }

	    // A servlet that wrote nothing still gets its headers sent here.
	    if (res.hasFlushedHeaders == false) {
	    	res.writeHeaders();
	    }
	    if (res.gotWriter)
		res.writer.flush();
	    res.out.flush();

	    shandler.deleteRequestTable();
	    req.in.close();
	    res.out.close();

	    statusCode = res.statusCode;
	} catch (Throwable nse) {
	    shandler.deleteRequestTable();
	    shandler.se.logExceptions(nse, req);
	    shandler.se.errlog.log(EngineLog.SE_SERVLET_CHAIN_ERR, nse);
	    instantiationError = true;
	    statusCode = 500;
	}

	if (instantiationError || res.lastResponseInChain()) {
	    debug("last response, sending notify");
	    done = true;
	    shandler.setDone(statusCode);
	}

	return;
    }

    public synchronized void start() {
	super.start();
    }

    void debug(String s) {
    }
}
