package com.sun.sws.se;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServletResponse;

// Servlet Handler
class ServletHandler {
   boolean 	DEBUG;
   boolean	done;
   boolean	chainIsUp;
   ServletEngine se;
   SwsServletRequest  req;
   SwsServletResponse res;
   String[] servletChain;
   ChainHandler[] chain;
   int retval;

    // A ServletHandler object is used to handle servlet service requests from the
    // web server.  This object contains the requested data for the servlet write()
    // methods and the response data for the web server.  

    ServletHandler (ServletEngine se)
    {
	this.se = se;
	DEBUG = false;
	req = new SwsServletRequest (se);
	res = new SwsServletResponse (se, req);
	req.res = res;	// so req can see if the session cookie has been sent
    }

   void setSe (ServletEngine se)
   {
	this.se = se;
	req.setSe (se);
	res.setSe (se);
   }

    // This routine is called at the end of an request to reset all the data associated 
    // with handling this request.  These objects are stored on an internal free list
    // so they can be used to handle the next request.  By reusing request/response
    // objects, a Java garbage collection can be deferred.

    void reset ()
    {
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
	// Starts each request as a 500, so a chain that never calls setDone reports an internal server
	// error.
	retval = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
    }

   String setRequestTable (SwsServletRequest req)
   {
	String key;
	if (se.requestTable == null)
		return null;
	// The key is the thread name from its ninth character on. An eight-character name gives an
	// empty key. Names of seven characters or fewer get no entry and null is returned, which
	// deleteRequestTable ignores.
	String tname = Thread.currentThread().getName();
	if (tname.length() > 7)
	{
		key = tname.substring(8);
        	se.requestTable.put (key, req);
		return key;
	}
	return null;
   }

   void deleteRequestTable (String key)
   {
	if (se == null || se.requestTable == null)
		return;
	if (key != null)
        	se.requestTable.remove (key);
   }

    // chain[] start out as embedded class objects and ends up as instances of 
    // the servlets in the chain.  There are arrays used to keep track of the 
    // input/output streams between the servlets and the initial and final request
    // and response objects.

    void handleChain ()
    {
	// Each link reads the request and response built by the link before it. The previous
	// response's next points at the new link, so output flows down the chain.
	chain = new ChainHandler[servletChain.length];
	SwsServletRequest lastRequest = req;
	SwsServletResponse lastResponse = res;
	for (int i = 0; i < servletChain.length; i++)
	{
		chain[i] = new ChainHandler (this);
		try 
		{
			lastResponse.next = chain[i];
			chain[i].init (lastRequest, lastResponse, servletChain[i], 
				(i == servletChain.length-1)?true:false);
		} 
		catch (Throwable t)
		{ 
			se.logExceptions (t, req);
			reportError (12, servletChain[i], null);
			retval = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
			return;
		}
		lastRequest = chain[i].req;
		lastResponse = chain[i].res;
	}
	// waitForDone keeps waiting only while chainIsUp is true and done is false. While chainIsUp
	// stays false it waits through one 1000 ms interval at most, or until setDone notifies.
	chainIsUp = false;
	try
	{
		chain[0].start ();
	}
	catch (Throwable t)
	{
		reportError (12, servletChain[0], null);
		retval = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
		return;
	}
	waitForDone ();
    }

    int servletService (String name)
    {
	Object hresp;
	String key = null;

	try
	{
		key = setRequestTable(req);
		hresp = se.servletTable.get(name);
		if (hresp == null)
			throw new ServletException ("servlet " + name + " not found");
		if (hresp instanceof ServletList)
		{
			ServletState ss = ((ServletList)hresp).getServletStateForService();
			ss.service(req, res);
		}
		else
			((Servlet)hresp).service (req, res);
		// Writes the headers if the servlet never flushed them, before the body is flushed.
		if (!res.hasFlushedHeaders)
			res.writeHeaders ();
		// flush the ServletOutputStream or the ServletWriter
		if (res.gotWriter)
			res.writer.flush ();
		else
			res.out.flush ();
		req.in.close ();
	} 
	catch (javax.servlet.UnavailableException ex)
	{ 
		// Every exit path removes the request table entry, so no request outlives its service call
		// in the table.
		deleteRequestTable (key);
		se.logExceptions (ex,req);
		reportError (25, name, ex);
		return HttpServletResponse.SC_SERVICE_UNAVAILABLE;
	}
	catch (ServletException ex)
	{ 
		deleteRequestTable (key);
		se.logExceptions (ex,req);
		reportError (3, name, ex);
		return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	}
	catch (ServletSecurityException ex)
	{
		deleteRequestTable (key);
		se.logExceptions (ex,req);
		reportError (14, name, ex);
		return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	}
	catch (Throwable t) 
	{				
		debug ("catching throwable: " + t.toString ());
		deleteRequestTable (key);
		se.logExceptions (t, req);
		reportError (3, name, t);
		return HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
	} 
	deleteRequestTable (key);
	return res.statusCode;
    }

    int handle_servlet_service ()
    {
	req.parseQueryString ();
	res.setStatus (HttpServletResponse.SC_OK);
	if (servletChain != null)
		handleChain ();
	else
	{
		res.setLastInChain (true);
		retval = servletService (req.servletName);
	}
	// Copied before the handler is handed back for reuse, so the value returned does not depend on
	// later changes to this object.
	int retval2 = retval;
	se.recycleHandler (this);
	return (retval2);
    }

   synchronized void setDone (int r)
   {
	done = true;
	this.retval = r;
	// Wakes the thread blocked in waitForDone.
	notify ();
   }

   synchronized void waitForDone ()
   {
	debug ("in wait for done");
	do
	{
		try 
		{ 
			wait (1000); 
		} 
		catch (InterruptedException e)
		{
			debug ("ServletHandler interrupted!");
		}
	} while (!done && chainIsUp);
	debug ("out of waitForDone");
   }

   void reportError (int code, String servlet, Throwable t)
   {
	se.errlog.log (code, servlet, t);
   }

   void debug (String s)
   {
	if (DEBUG)
		System.err.println (s);
   }
}
