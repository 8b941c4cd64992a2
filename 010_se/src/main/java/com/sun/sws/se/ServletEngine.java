/*
 * Central servlet registry and loader. Servlets are loaded through ServletLoaderManager, locally
 * or from a remote codebase, then instantiated and initialized, and stored by name in
 * servletTable. Requests look them up there with getServlet. A pool of ServletHandler objects is
 * kept on a stack and reused between requests. A per-thread request table lets native path and
 * MIME lookups find the host of the current request. The admin methods load, remove and reload
 * single servlets and return 0 or an EngineLog code.
 */
package com.sun.sws.se;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Hashtable;
import java.util.Stack;

import javax.servlet.Servlet;
import javax.servlet.ServletException;

class ServletEngine implements Cloneable 
{
    boolean DEBUG = false;
    /**
     * Passed as the first argument to every native lookup below.
     */
    long serverAddress;

    /**
     * Written and cleared by ServletHandler.setRequestTable/deleteRequestTable and read by
     * getRequest, all using the same thread-name key.
     */
    Hashtable requestTable = new Hashtable ();
    Hashtable servletTable = new Hashtable();

    private ServletLoaderManager loaders;

    // boolean to enable loading remote servlets
    boolean enableRemote;

    String servletsPath;

    ServletLog servletlog;
    EngineLog errlog = new EngineLog();
    /**
     * Pool of idle handlers; recycleHandler pushes them and getServletHandler pops them.
     */
    Stack handlerStack = new Stack();

    static
    {
	// The native methods of this class and EngineLog.log1 need this library loaded before first
	// use.
	System.loadLibrary("se");
    }

    final static String SERVLETS_STARTUP = "servlets.startup";

    Hashtable getServletTable () 
    {
	return servletTable;
    }

    protected Object clone() throws CloneNotSupportedException, OutOfMemoryError
    {
	// super.clone is shallow, so a clone shares the tables, loaders and logs with the original.
	return (ServletEngine)super.clone();
    }

    void setup (Hashtable props)
    {
	debug(" in setup ");

	loaders = new ServletLoaderManager(this, props);

	// The cast throws ClassCastException if a security manager of another type is already
	// installed.
	ServletSecurity secmgr = 
	    (ServletSecurity) System.getSecurityManager();
	    
	if (secmgr == null) {
	    secmgr = new ServletSecurity();
	    try {
		System.setSecurityManager(secmgr);
	    } catch (SecurityException e) {
		// installing the security manager is not allowed; go on without it
		debug(e.getMessage());
	    }
	}

	errlog.log(EngineLog.SE_STARTED);
    }

    void setupServletLog(String log_file, int log_cycle, int off_time, int cycle_log_size_bytes, int off_interval)
    {
	try {
	    ServletLogOutputStream sout = 
		new ServletLogOutputStream(errlog, log_file, log_cycle,
					   off_time, cycle_log_size_bytes,
					   off_interval);

	    // If the stream cannot be built, servletlog stays null and logExceptions then writes
	    // nothing.
	    servletlog = new ServletLog(sout);	
	} catch (Exception e) {
	    errlog.log(EngineLog.SE_SERVLET_LOG_INIT_ERR);
	}
    }

    void recycleHandler(ServletHandler shandler)
    {
	synchronized (handlerStack) {
	    handlerStack.push(shandler);
	}
    }
	
    void shutdown()
    {
	if (servletlog != null)
	    servletlog.shutdown();
    }

    synchronized ServletHandler getServletHandler()
    {
	ServletHandler rv;

	// Handlers taken from the pool are reset first, so none carries over a chain or status from
	// its previous request.
	if (handlerStack.empty()) {
	    return new ServletHandler(this);

	} else {
	    rv = (ServletHandler) handlerStack.pop();
	    rv.reset();
	    return rv;
	}
    }

    Servlet getServlet (String servletname)  
	throws ServletException 
    {
	Servlet servlet;
	if ((servlet = (Servlet) servletTable.get(servletname)) ==  null)
	    throw new ServletException ("servlet " + servletname + 
					" not found");

	return servlet;
    }

    Servlet loadAndInitServlet (String n, SwsServletConfig config, 
				boolean newLoader) 
    {
	debug("load and init");

	Servlet rv = null;

	// loadServlet has already logged the reason for a null result.
	if ((rv = loadServlet(n, config,newLoader)) == null)
	    return null;

	// The servlet is registered before init and removed again if init throws, so a failed servlet
	// is never left in the table.
	servletTable.put(n, rv);

	try {
	    rv.init(config);

	} catch (ServletException e) {
	    errlog.log(EngineLog.SE_SERVLET_INIT_ERR, n);
	    servletTable.remove(n);
	    rv = null;

	} catch (Throwable e) {
	    debug("wierd error/exception");
	    errlog.log(EngineLog.SE_SERVLET_INIT_ERR, n);
	    logExceptions(e, null);
	    servletTable.remove(n);
	    rv = null;
	}

	return rv;
    }

    // newLoader == true if we should create a new class loader
    // for the servlet.

    Servlet loadServlet (String n, SwsServletConfig config, boolean newLoader) 
    {
	// A name already in use is refused unless a new loader was requested, which is how reloads get
	// through.
	if (servletTable.get(n) != null && !newLoader) {
	    errlog.log(EngineLog.SE_SERVLET_LOADED_ERR, n);
	    return null;
	}

	// A servlet not yet registered whose class the current loader
	// already knows is loaded through a new loader
	if (servletTable.get(n) == null) {

	    try {
		// ClassNotFoundException simply leaves newLoader as passed in.
		if (loaders.getServletLoader().findClass(config.code) != null)
		    newLoader = true;
	    } catch (ClassNotFoundException nf) {
		//just catch
	    }
	}

	if (config.codebase == null)
	    // we are loading a local servlet
	    return loadLocalServlet(n, config.code, newLoader);

	// we are loading a servlet from somewhere else
	if (!enableRemote) {
	    // remote servlets are only loaded when enabled
	    errlog.log(EngineLog.SE_SERVLET_LOAD_REMOTE_ERR, n);
	    return null;
	}
	return loadRemoteServlet(n, config.codebase, config.code, newLoader);
    }

    Servlet loadRemoteServlet (String n, URL url, String code, boolean newLoader)
    {
	Class cls = null;
	ServletLoader cl;

	try
	{
	    debug("Servlet fullName: " +url +code);

	    // A new loader is created for the codebase URL only when asked for; otherwise the
	    // manager's loader for that URL is used.
	    if (newLoader)
	        cl = loaders.getNewServletLoader(url);
	    else 
		cl = loaders.getServletLoader(url);
    
	    cls = cl.loadClass(code, true);
	} catch (Exception e) { 
	    errlog.log(EngineLog.SE_SERVLET_LOAD_ERR, n, e);
	    return null;
	}

	return newServlet(n, cls);
    }



    Servlet loadLocalServlet (String n, String code, boolean newLoader)
    {
	Class cls = null;

	try {
	    if (newLoader) {
		// The return value is not used; the class is then loaded through getServletLoader().
		loaders.getNewServletLoader();
	    }

	    cls = loaders.getServletLoader().loadClass(code, true);
	    if (cls == null)
		errlog.log(EngineLog.SE_SERVLET_LOAD_ERR, n);
	} catch (ClassNotFoundException e) {
	    errlog.log(EngineLog.SE_SERVLET_LOAD_ERR, n, e);
	    return null;
	}
	return newServlet(n, cls);
    }

    Servlet newServlet (String n, Class cls) 
    {
	Servlet rv = null;
	try {
	    // Instantiation errors and access errors go to the engine log with their own codes;
	    // anything else goes only to the servlet log. All of these cases give a null result.
	    rv = (Servlet)cls.newInstance ();
	    debug ("newInstance " + rv + " " + n);
	} catch (InstantiationException e) {
	    rv = null;
	    errlog.log(EngineLog.SE_SERVLET_NEW_INSTANTIATION_ERR, n);
	} catch (IllegalAccessException e) {
	    rv = null;
	    errlog.log(EngineLog.SE_SERVLET_NEW_ILLEGALACCESS_ERR, n);
	} catch (Throwable e) {
	    rv = null;
	    logExceptions(e, null);
	}
	return rv;
    }

    SwsServletRequest getRequest()
    {
	SwsServletRequest rv = null;

	// without a request table there is no request to look up
	if (requestTable == null)
	    return rv;

	// requests are keyed by the thread name without its first 8 characters
	String tname = Thread.currentThread().getName();
	try {
	    // For example, a thread named "Handler-12" is keyed as "12". A name shorter than 8
	    // characters throws here, and the result is null.
	    return (SwsServletRequest) requestTable.get(tname.substring(8));
	} catch (Exception a) {
	    debug("cannot get request from requestTable");
	    return null;
	}
    }

    String findHost()
    {
	String host = null;
	SwsServletRequest r = getRequest();
	if (r != null)
	    host = r.getServerName();
	return host;
    }


    String getRealPath(String p)
    {
	String host = findHost();
	if (host == null)
	    return null;

	// An empty path throws here. Otherwise "x" becomes "/x" and "//a/b" becomes "/a/b".
	if (p.charAt(0) != '/')
	   p = "/" + p;
	else {
	    // collapse leading slashes into one
	    int nsl = 0;
	    for (nsl = 0; nsl < p.length() && p.charAt(nsl) == '/'; nsl++);
	    p = "/" + p.substring(nsl);
	}

	return getRealPath1(serverAddress, host, p);
    }

    String getMimeType(String file, String fallback)
    {
	String host = findHost();
	// With no request bound to this thread there is no host, so the caller's fallback is returned.
	if (host == null)
	    return fallback;
	else
	    return getMimeType1(serverAddress, host, file, fallback);
    }

    /* --------------------------- Admin Code ------------------------- */

    public synchronized int removeOneServlet(String n) 
    {
	Servlet servlet;

	if ((servlet = (Servlet) servletTable.get(n)) ==  null) {
	    return EngineLog.SE_SERVLET_REMOVE_ERR;
	}

	try {
	    // A failing destroy is only logged, and the servlet is still unregistered.
	    servlet.destroy();
	} catch (Throwable e) {
	    logExceptions(e, null);
	}

	SwsServletConfig config = (SwsServletConfig) servlet.getServletConfig();

	String c = config.getClassName();
	URL base = config.codebase;

	// Unregister the servlet and delete its loader class
	servletTable.remove(n);

	// Only servlets with a codebase have their class loader deleted; local servlets keep the
	// shared loader.
	if (base != null) 
	    loaders.deleteClassLoader(base);

	return 0;
    }

    public synchronized int loadOneServlet(String n, String c, 
					   String args, String base,
					   boolean reload)
    {
	Servlet servlet;

	// see if there is a servlet by this name already
	if ((servlet = (Servlet) servletTable.get(n)) !=  null) {
		// An existing name is refused, so a reload must remove the servlet first.
		return EngineLog.SE_SERVLET_LOADED_ERR;
	}

	SwsServletConfig config = new 
	    SwsServletConfig(n, new SwsServletContext(this));

	try {
	    config.setClassName(c);
	    if (base != null)
		config.setCodeBase (base);
	    if (args != null)
		config.setInitArgs (args);

	    // reload is passed on as newLoader, so a reloaded class is fetched through a fresh loader.
	    servlet = loadAndInitServlet(n, config, reload);

	} catch (Throwable e) {
	    return EngineLog.SE_SERVLET_LOAD_ERR;
	}

	if (servlet == null) {
	    return EngineLog.SE_SERVLET_LOAD_ERR;
	}

      return 0;
    }



    int reloadOneServlet(String n, String args)
    {
	String base;
	String c;
	Servlet servlet;
	int retval;

	if ((servlet = (Servlet) servletTable.get(n)) ==  null) {
	    return EngineLog.SE_ERR;
	}

	SwsServletConfig config = (SwsServletConfig) servlet.getServletConfig();

	c = config.getClassName();
	base = config.getCodeBase();

	// Only the arguments passed in are used; the old init arguments are not carried over, and null
	// means none are set.
	String newargs = args;

	// Removing first lets loadOneServlet's duplicate check pass. If the load then fails, the name
	// stays unregistered.
	if ((retval = removeOneServlet(n)) != 0) {
	    return retval;
	}

	if ((retval = loadOneServlet(n, c, newargs, base, true)) != 0) {
	    return retval;
	}

	return 0;
    }

    void logExceptions(Throwable t, SwsServletRequest req)
    {
	try {
	    if (servletlog == null)
		return;
	    // Writes a log entry for the request (req may be null), then the stack trace through an
	    // autoflushing writer. IOException is ignored.
	    servletlog.write(req, " ");
	    t.printStackTrace(new PrintWriter(servletlog.out, true));

	} catch (IOException a) {
	}
    }

    void debug(String s)
    {
	if (DEBUG)
		System.err.println(s);
    }

    /**
     * Native lookups into the server at serverAddress.
     */
    native String httpDate1 (long address);
    native String getRealPath1(long address, String host, String path);
    native String getMimeType1(long address, String host, String file, String fallback);
}
