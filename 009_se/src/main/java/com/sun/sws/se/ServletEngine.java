/*
 * Keeps the servlet table, keyed by name, whose values are a Servlet or a ServletList wrapping a
 * SingleThreadModel servlet. Classes load through a ServletLoaderManager, and ServletHandlers come
 * from a static pool. setup must run first, because it creates the loaders that loading and
 * setupSessionManager rely on. The log and session manager are optional, and their users check for
 * null. Path and MIME lookups go to native code using the host of the current thread's request,
 * found in requestTable.
 */
package com.sun.sws.se;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.SingleThreadModel;
import javax.servlet.http.HttpSession;

class ServletEngine implements Cloneable {

    boolean DEBUG = false;
    /**
     * Passed as the sid argument to the native path and MIME lookups.
     */
    long serverAddress;
    /**
     * Keyed by the thread-name suffix that getRequest computes.
     */
    Hashtable requestTable = new Hashtable();
    Hashtable servletTable = new Hashtable(37);
    private ServletLoaderManager loaders;
    boolean enableRemote;
    String servletsPath;
    ServletLog servletlog;
    EngineLog errlog = new EngineLog();

    /**
     * Static, so every engine and clone draws on the same pool, which is why getServletHandler
     * reassigns se.
     */
    static HandlerStack handlerStack = new HandlerStack();
    ServletSessionManager sessionMgr;

    int maxServletListCap;
    int initServletListCap;

    boolean persistence;
    boolean sessionEnable;
    boolean cookieEnable;
    boolean rewritingEnable;
    String defaultSessionName;
    /**
     * The default name wrapped in dollar signs, e.g. "sess" becomes "$sess$".
     */
    String defaultSessionNameForRewriting;
    boolean protocolRewriting;

    SwsServletContext context;

    Hashtable getServletTable() {
        return servletTable;
    }

    boolean isJSDK2 = true;

    static final String SERVLETS_STARTUP = "servlets.startup";

    static {
        // The native methods need this library loaded before their first call; if it cannot be
        // found, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("se");
    }

    /**
     * Object.clone is shallow, so the copy shares its tables, loaders, log and session manager
     * with the original.
     */
    protected Object clone() throws CloneNotSupportedException, OutOfMemoryError {
	ServletEngine se = (ServletEngine) super.clone();
	return se;
    }

    /**
     * Any security manager already installed must be a ServletSecurity, or the cast throws. One is
     * created and installed only when none exists, and a refused install is only reported through
     * debug.
     */
    void setup(int initServletListCap, int maxServletListCap, boolean persistence,
	       boolean protocolRewriting, boolean sessionEnable, boolean cookieEnable,
	       boolean rewritingEnable, String defaultSessionName, Hashtable loaderTable) {
        debug(" in setup ");

        this.maxServletListCap = maxServletListCap;
        this.initServletListCap = initServletListCap;
	this.protocolRewriting = protocolRewriting;
	this.persistence = persistence;
	this.sessionEnable = sessionEnable;
	this.cookieEnable = cookieEnable;
	this.rewritingEnable = rewritingEnable;
	this.defaultSessionName = defaultSessionName;
	this.defaultSessionNameForRewriting = ("$" + defaultSessionName + "$");

        loaders = new ServletLoaderManager(this, loaderTable);

        ServletSecurity sm;
        if ((sm = (ServletSecurity) System.getSecurityManager()) == null) {
            sm = new ServletSecurity();
            try {
                System.setSecurityManager(sm);
            } catch (SecurityException ee) {
                debug(ee.getMessage());
            }
        }
    }

    /**
     * On any failure, servletlog stays null; logExceptions, flushServletLog and shutdown all
     * tolerate that.
     */
    void setupServletLog(String logPath, int maxSize, int maxLogs, int cycleSize, int cycleHours) {
        try {
            ServletLogOutputStream sos = new ServletLogOutputStream(errlog, logPath, maxSize, maxLogs, cycleSize, cycleHours);
            servletlog = new ServletLog(sos);
        } catch (Exception e) {
            errlog.log(EngineLog.SE_SERVLET_LOG_INIT_ERR);
        }
    }

    /**
     * Does nothing unless isJSDK2 and sessionEnable are both set. With persistence on, sessions
     * saved by shutdown are read back here.
     */
    void setupSessionManager(int reapInterval, int swapInterval, String swapPath) {
	if (!isJSDK2) {
	    return;
	}

        debug(new StringBuffer("in setupSessionManager ").append(swapInterval).append(" ").append(reapInterval).toString());

	if (sessionEnable == true) {
	    sessionMgr = new ServletSessionManager(loaders.getServletLoader(),
						   reapInterval, swapInterval,
						   swapPath, this);
	    if (persistence == true) {
		sessionMgr.readAllSessionsFromDisk();
	    }
        }
    }

    /**
     * The handler is reset before pooling; if the pool is full, push drops it.
     */
    void recycleHandler(ServletHandler shandler) {
	shandler.reset();
	handlerStack.push(shandler);
    }

    /**
     * Servlets are destroyed before the log is shut down, so errors from destroy can still be
     * logged; sessions are written last.
     */
    void shutdown() {
        // remove all Servlet instances
        unloadAllServlets();
	
        if (servletlog != null) {
            servletlog.shutdown();
        }

	if (isJSDK2 && persistence == true && sessionMgr != null) {
	    sessionMgr.writeAllSessionsToDisk();
	}
    }

    void flushServletLog() {
	if (servletlog != null) {
	    servletlog.flushLog();
	}
    }

    void sessionReaper() {
	if (isJSDK2 && sessionMgr != null) {
	    sessionMgr.sessionReaper();
	}
    }

    void sessionSwapper() {
	if (isJSDK2 && sessionMgr != null) {
	    sessionMgr.sessionSwapper();
	}
    }
    /**
     * A pooled handler may have served another engine, so its se is pointed back at this one; an
     * empty pool yields a fresh handler.
     */
    synchronized ServletHandler getServletHandler() {

	ServletHandler sh = (ServletHandler) handlerStack.pop();
	if (sh == null) {
	    return new ServletHandler(this);
	}

	sh.se = this;

	return sh;
    }

    /**
     * An unknown name throws ServletException rather than returning null.
     */
    Object getServletStateForService(String servletName) throws ServletException, InstantiationException, IllegalAccessException {

	Object servlet = servletTable.get(servletName);
	if (servlet == null) {
	    throw new ServletException(new StringBuffer("servlet ").append(servletName).append(" not found").toString());
	}
	if (servlet instanceof ServletList) {
	    return ((ServletList)servlet).getServletStateForService();
	} else {
	    return servlet;
	}
    }

    Servlet getServlet(String servletName) throws ServletException {
	Object servlet = servletTable.get(servletName);
	if (servlet == null) {
	    throw new ServletException(new StringBuffer("servlet ").append(servletName).append(" not found").toString());
	}
	if (servlet instanceof ServletList) {
	    return ((ServletList) servlet).getServletNoLock();
	} else {
	    return (Servlet) servlet;
	}
    }

    /**
     * The table entry is added only after init succeeds, so a servlet whose init throws is never
     * reachable by name; every failure is logged and yields null.
     */
    Servlet loadAndInitServlet(String servletName, SwsServletConfig config, boolean isNew) {
        debug("load and init");
	Object self;
	try {
	    self = loadServlet(servletName, config, isNew);
	    if (self == null) {
		return null;
	    }
	    if (self instanceof ServletList) {
		((ServletList)self).init(config);
		servletTable.put(servletName, self);
		return ((ServletList)self).getServletNoLock();
	    } else {
		((Servlet) self).init(config);
		servletTable.put(servletName, self);
		return (Servlet) self;
	    }
	} catch (ServletException se) {
	    errlog.log(EngineLog.SE_SERVLET_INIT_ERR, servletName);
	    return null;
	} catch (Throwable  nse) {
	    debug("wierd error/exception");
	    errlog.log(EngineLog.SE_SERVLET_INIT_ERR, servletName);
	    logExceptions(nse, null);
	    return null;
	}
    }

    /**
     * An existing name is refused unless isNew is set. For a name not yet in the table, isNew is
     * forced true when the current loader's findClassX returns a class, and a
     * ClassNotFoundException leaves isNew unchanged. A non-null codebase requires enableRemote.
     */
    Object loadServlet(String servletName, SwsServletConfig config, boolean isNew) {

	if (servletTable.get(servletName) != null && isNew != true) {
	    errlog.log(EngineLog.SE_SERVLET_LOADED_ERR, servletName);
	    return null;
	}

	try {
	    if (servletTable.get(servletName) == null) {
		if (loaders.getServletLoader().findClassX(config.code) != null) {
		    isNew = true;
		}
	    }
	} catch (ClassNotFoundException cnfe) {
	}

	if (config.codebase == null) {
	    return loadLocalServlet(servletName, config.code, isNew);
	} else {
	    if (enableRemote != true) {
		errlog.log(EngineLog.SE_SERVLET_LOAD_REMOTE_ERR, servletName);
		return null;
	    }
	    return loadRemoteServlet(servletName, config.codebase, config.code, isNew);
	}
    }

    /**
     * isNew selects a fresh loader for the codebase instead of the existing one; any exception is
     * logged as SE_SERVLET_LOAD_ERR and gives null.
     */
    Object loadRemoteServlet(String servletName, URL codebase,
	String className, boolean isNew) {
	Class c1 = null;
	Object newServlet = null;
	try {
	    debug(new StringBuffer("Servlet fullName: ").append(codebase).append(className).toString());
	    ServletLoader servletLoader;
	    if (isNew) {
		servletLoader = loaders.getNewServletLoader(codebase);
	    } else {
		servletLoader = loaders.getServletLoader(codebase);
	    }
	    c1 = servletLoader.loadClass(className, true);
	} catch (Exception ce) {
	    errlog.log(EngineLog.SE_SERVLET_LOAD_ERR, servletName, ce);
	    return null;
	}
	return newServlet(servletName, c1);
    }

    Object loadLocalServlet(String servletName, String className, boolean isNew) {
	Class c1 = null;
	Object newServlet = null;
	try {
	    if (isNew) {
		ServletLoader servletLoader = loaders.getNewServletLoader();
	    }
	    c1 = loaders.getServletLoader().loadClass(className, true);
	    if (c1 == null) {
		errlog.log(EngineLog.SE_SERVLET_LOAD_ERR, servletName);
	    }
	} catch (ClassNotFoundException ce) {
	    logExceptions(ce, null);
	    errlog.log(EngineLog.SE_SERVLET_LOAD_ERR, servletName, ce);
	    return null;
	}
	return newServlet(servletName, c1);
    }

    /**
     * Under JSDK2 a SingleThreadModel instance is wrapped in a ServletList sized by
     * initServletListCap and maxServletListCap. Each failure is logged and gives null.
     */
    Object newServlet(String servletName, Class c) {
	try {
	    Servlet s = (Servlet) c.newInstance();
	    debug(new StringBuffer("newInstance ").append(s).append(" ").append(servletName).toString());
	    if (isJSDK2() && (s instanceof SingleThreadModel)) {
		return new ServletList(s, initServletListCap, maxServletListCap);
	    } else {
		return s;
	    }
	} catch (InstantiationException e) {
	    errlog.log(EngineLog.SE_SERVLET_NEW_INSTANTIATION_ERR, servletName);
	} catch (IllegalAccessException ee) {
	    errlog.log(EngineLog.SE_SERVLET_NEW_ILLEGALACCESS_ERR, servletName);
	} catch (Throwable th) {
	    logExceptions(th, null);
	}
	return null;
    }

    /**
     * The key is the thread name from its ninth character on; for example, a thread named
     * "handler-abc" looks up "abc". Names shorter than 7 characters give null. A 7-character name
     * makes substring throw, which is caught and also gives null.
     */
    SwsServletRequest getRequest() {

	SwsServletRequest req = null;
	if (requestTable != null) {
	    String tname = Thread.currentThread().getName();
	    if (tname.length() < 7) {
		return null;
	    }
	    try {
		req = (SwsServletRequest) requestTable.get(tname.substring(8));
	    } catch (Exception enfe) {
		debug("cannot get request from requestTable");
		return null;
	    }
	}

	return req;
    }
    
    String findHost() {
	String host = null;
	SwsServletRequest req = getRequest();
	if (req != null) {
	    host =  req.getServerName();
	}
	return host;
    }

    native String getRealPath1(long sid, String vsname, String url);

    /**
     * Leading slashes collapse to one: "//a/b" becomes "/a/b", "a" becomes "/a", and "" becomes
     * "/". Without a current request host the result is null.
     */
    String getRealPath(String url) {
	String host, userpath = null;
	host = findHost();

	if (host != null) {
	    int l = 0;
	    if (url.length() == 0 || url.charAt(0) != '/') {
		userpath = new StringBuffer("/").append(url).toString();
	    } else {
		// collapse leading slashes into one
		for ( l = 0; l < url.length(); l ++) {
		    if (url.charAt(l) == '/') {
		    } else {
			break;
		    }
		}
		userpath = new StringBuffer("/").append(url.substring(l)).toString();
	    }
	    return this.getRealPath1(serverAddress, host, userpath);
	}
	return null;
    }

    native String httpDate1(long now);

    native String getMimeType1(long sid, String vsname, String orig, String type);

    /**
     * Without a current request host the given type is returned unchanged.
     */
    String getMimeType(String orig, String type) {
	String host = null;
	host = findHost();
	if (host != null) {
	    return getMimeType1(serverAddress, host, orig, type);
	} else {
	    return type;
	}
    }

    void unloadAllServlets() {
	for (Enumeration e = servletTable.keys(); e.hasMoreElements();) {
	    removeOneServlet((String)e.nextElement());
	}
    }

    /**
     * Returns 0, or SE_SERVLET_REMOVE_ERR (16) for an unknown name. The codebase is read from the
     * servlet's config before destroy, and that config must be a SwsServletConfig. Exceptions from
     * destroy are only logged, so the entry is still removed and a remote codebase's class loader
     * is still deleted.
     */
    public synchronized int removeOneServlet(String servletName) {

	int result = 0;

	Object servlet = servletTable.get(servletName);
	if (servlet == null) {
	    result = EngineLog.SE_SERVLET_REMOVE_ERR;
	    return result;
	}

	URL codebase = null;

	try {
	    if (servlet instanceof Servlet) {
		Servlet s = (Servlet) servlet;
		codebase = ((SwsServletConfig)s.getServletConfig()).codebase;
		s.destroy();
	    } else {
		codebase = ((SwsServletConfig)((ServletList)servlet).getServletNoLock().getServletConfig()).codebase;
		((ServletList)servlet).destroy();
	    }
	} catch (Throwable t) {
	    logExceptions(t, null);
	}

	servletTable.remove(servletName);

	if (codebase != null) {
	    loaders.deleteClassLoader(codebase);
	}
	return result;
    }

    /**
     * Returns 0 on success, SE_SERVLET_LOADED_ERR (9) if the name exists, and SE_SERVLET_LOAD_ERR
     * (6) for any other failure. The context is created once and shared by every later config.
     */
    public synchronized int loadOneServlet(String servletName, String className, String initArgs, String codeBase, boolean newLoader) {
	if (servletTable.get(servletName) != null) {
	    return EngineLog.SE_SERVLET_LOADED_ERR;
	}

	if (context == null) {
	    context = new SwsServletContext(this);
	}

	SwsServletConfig config = new SwsServletConfig(servletName, context);

	try {
	    config.setClassName(className);

	    if (codeBase != null) {
		config.setCodeBase(codeBase);
	    }

	    if (initArgs != null) {
		config.setInitArgs(initArgs);
	    }

	    Servlet servlet = this.loadAndInitServlet(servletName, config, newLoader);
	    if (servlet == null) {
		return EngineLog.SE_SERVLET_LOAD_ERR;
	    }
	} catch (Throwable t) {
	    return EngineLog.SE_SERVLET_LOAD_ERR;
	}

	return 0;
    }

    /**
     * Class name and codebase are captured before removal, because removal destroys the servlet
     * and drops its entry. The reload always asks for a new loader, and the new initArgs replace
     * the old ones. A missing name makes getServlet throw, which returns SE_ERR.
     */
    int reloadOneServlet(String servletName, String initArgs) {
	
	Servlet s;
	String className, codeBase;

	try {

	    if ((s = getServlet(servletName)) == null) {
		return EngineLog.SE_ERR;
	    }

	    SwsServletConfig config = (SwsServletConfig) s.getServletConfig();
	    className = config.getClassName();
	    codeBase = config.getCodeBase();
	    String args = initArgs;

	    int result;
	    if ((result = removeOneServlet(servletName)) != 0) {
		return result;
	    }

	    if ((result = loadOneServlet(servletName, className, args, codeBase, true)) != 0) {
		return result;
	    }

	} catch (ServletException e) {
	    return EngineLog.SE_ERR;
	}

	return 0;

    }

    
    /**
     * Writes a line for the request, which may be null, and then the stack trace. Without a log it
     * does nothing, and an IOException is swallowed.
     */
    void logExceptions(Throwable t, SwsServletRequest req) {
	try {
	    if (servletlog == null) {
		return;
	    }
	    servletlog.write(req, " ");
	    PrintWriter pw = new PrintWriter(servletlog.out, true);
	    t.printStackTrace(pw);
	} catch (IOException ioe) {
	}
    }

    /**
     * Returns null when sessions are disabled.
     */
    ServletSession newSession() {

	ServletSession session = null;

	if (sessionEnable == true) {
	    return sessionMgr.newSession();
	 }
	 return session;
    }

    /**
     * Returns null when sessions are disabled; otherwise the session manager resolves the id.
     */
    HttpSession getSession(String id) {

       ServletSession session = null;

       debug("getSession");

       if (sessionEnable == true) {
	   return sessionMgr.getSession(id);
       }
	
	return session;
    }

    String getDefaultCookieName() {
	return defaultSessionName;
    }

    String getSessionNameForRewriting() {
	return defaultSessionNameForRewriting;
    }

    void debug(String s) { 
	if (DEBUG) System.err.println(s);
    }

    boolean isJSDK2() {
	return isJSDK2;
    }
}
