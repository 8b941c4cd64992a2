/*
 * Runs one servlet of a servlet chain on its own thread, fed by the previous servlet's output.
 * init gives the link its own cloned request and response, copies the previous response's headers
 * into the request, and connects the previous response's output to this request's input through a
 * pipe. run looks up the servlet, services the request, then flushes and closes both streams. When
 * it fails, or when it is the last link, it reports 200 or 500 to the owning ServletHandler
 * through setDone.
 */
package com.sun.sws.se;

import java.io.IOException;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

import javax.servlet.Servlet;

class ChainHandler extends Thread 
{
    ServletHandler shandler;

    SwsServletRequest req;
    SwsServletResponse res;

    boolean done = false;

    ChainHandler(ServletHandler shandler) {
	super();
	this.shandler = shandler;
    }

    void init(SwsServletRequest req, SwsServletResponse res, String servletname, 
	      boolean last) throws InternalError, IOException 
    {
	// Cloning gives each link its own request and response, so changing the stream or name below
	// leaves the previous link's objects untouched.
	this.req = (SwsServletRequest)req.clone();
	this.res = (SwsServletResponse)res.clone();
	this.res.setLastInChain(last);
    
	this.req.setHeaders(res.getHeaders());
	// the previous servlet's output is piped into this servlet's input
	PipedOutputStream pipeOut = new PipedOutputStream();
	PipedInputStream pipeIn = new PipedInputStream(pipeOut);
	res.setChainOutputStream(this, pipeOut);
	this.req.setChainInputStream(pipeIn);
	this.req.setServletName(servletname);
	// This link's response starts with no chain output; the next link's init sets it, because
	// handleChain passes this link's res to that call.
	this.res.setChainOutputStream(null, null);
    }

    public void run() {
	boolean internalError = false;
	ByteChar b = null;
	int retcode = 200;

	// These flags are shared with ServletHandler.waitForDone; setting chainIsUp keeps the waiting
	// thread in its loop.
	shandler.done = false;
	shandler.chainIsUp = true;

	debug(" in ChainHandler run " + req.servletName + ": " + Thread.currentThread() + "next:" + res.next);

	Servlet servlet;
	try {
	    servlet = shandler.se.getServlet(req.servletName);
	    // write headers
	    if (res.lastResponseInChain())
		res.writeHeaders();

	    // service
	    shandler.setRequestTable(req);

	    servlet.service(req, res);

	    // Headers are written here if the servlet did not flush them itself.
	    if (!res.hasFlushedHeaders) 
		res.writeHeaders();
	    //flush
	    res.out.flush();
	    shandler.deleteRequestTable();

	    req.in.close();
	    res.out.close();

	} catch (Throwable e) {
	    // Clear the request context.
	    shandler.deleteRequestTable();
	    shandler.se.logExceptions(e, req);
	    shandler.se.errlog.log(EngineLog.SE_SERVLET_CHAIN_ERR, e);
	    try { req.in.close(); } catch (Throwable t) {}
	    try { res.out.close(); } catch (Throwable t) {}
	    internalError = true;
	    retcode = 500;
	}

	// Earlier links finish without signalling; only a failure or the final link wakes the waiting
	// handler.
	if (internalError || res.lastResponseInChain()) {
	    debug("last response, sending notify");
	    done = true;
	    shandler.setDone(retcode);
	}
    }

    public synchronized void start() {
	super.start();
	debug("chainHandler " + this + " started.");
    }
		

    void debug(String s) {
    }
}
