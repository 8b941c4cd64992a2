/*
 * Grants or denies privileged operations according to whether classes defined by a ServletLoader
 * are on the current call stack and which no*Access flags that loader has set. Each check first
 * asks inServlet whether restrictions apply at all. It then takes the nearest servlet loader from
 * currentClassLoader and throws ServletSecurityException when the relevant flag is on. The stack
 * is inspected through getClassContext by the helper methods, and a few checks let frames of named
 * classes (Runtime, RMIThread, ServletLogOutputStream) through. The checks are synchronized on
 * this manager, so only one runs at a time and inCheck reflects that one.
 */
package com.sun.sws.se;

import java.io.File;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.net.URL;
import java.lang.reflect.Member;

public class ServletSecurity extends SecurityManager {

    /*
     * Members of the JDK 1.1 SecurityManager that later JDKs dropped.
     * A servlet's classes are those that a ServletLoader defined; depths
     * count from the caller of classLoaderDepth().
     */
    protected boolean inCheck;

    /**
     * Walks from the most recent frame outward and returns the loader of the first class that a
     * ServletLoader defined, or null if there is none. The check methods read their no*Access
     * flags from this nearest servlet loader.
     */
    protected ClassLoader currentClassLoader() {
        Class cc[] = getClassContext();
        for (int i = 0; i < cc.length; i++)
            if (cc[i].getClassLoader() instanceof ServletLoader)
                return cc[i].getClassLoader();
        return null;
    }

    protected int classLoaderDepth() {
        Class cc[] = getClassContext();
        // Index 0 is this class's own frame, so the scan starts at 1. Example: frames
        // [classLoaderDepth, checkLink, X, servlet class] find the servlet at index 3 and return
        // 2; with no servlet class on the stack the result is -1.
        for (int i = 1; i < cc.length; i++)
            if (cc[i].getClassLoader() instanceof ServletLoader)
                return i - 1;
        return -1;
    }

    protected boolean inClass(String name) {
        Class cc[] = getClassContext();
        // Requires an exact, fully qualified class name; the class may sit at any depth of the
        // stack.
        for (int i = 0; i < cc.length; i++)
            if (cc[i].getName().equals(name))
                return true;
        return false;
    }

    protected boolean inClassLoader() {
        return currentClassLoader() != null;
    }

    /* A class loader linking classes for a servlet acts for the engine: JDK 1.1's system loader asked no checks. */
    boolean inServlet() {
        return inClassLoader() && !inClass("java.lang.ClassLoader");
    }

    /**
     * Answers false only when the class at stack index 1 is this manager or
     * java.lang.SecurityManager itself; any other caller gets true.
     */
    public boolean assessTrust(Object[] context) {
        Class cc[] = getClassContext();
        String caller, checkCaller;

        if (cc.length < 1)
            return(false);
        caller = cc[1].getName();
        checkCaller = "com.sun.sws.se.ServletSecurity";
        if (caller.equals(checkCaller) || caller.equals("java.lang.SecurityManager"))
            return(false);
        return(true);
    }

    public synchronized void checkAccept(String host, int port) {
        inCheck = true;
        // Pattern shared by most checks: outside a servlet everything passes. Inside one, the
        // single flag named in the test decides.
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("socket.accept for host " +
                                                   host + " on " + port);
            }
        }
        inCheck = false;
    }

    public synchronized void checkAccess(Thread t) {
        // Delegates to the group check. For a thread that has terminated, getThreadGroup returns
        // null, and the null test below then lets the call through.
        checkAccess(t.getThreadGroup());
    }

    public synchronized void checkAccess(ThreadGroup g) {
        inCheck = true;
        // parentOf is true for the group itself and its ancestors, so a servlet may act only on
        // its own thread's group and the groups below it. Any frame of sun.rmi.transport.RMIThread
        // lifts the restriction.
        if (g != null && 
            inServlet() && 
            !Thread.currentThread().getThreadGroup().parentOf(g) &&
            !inClass("sun.rmi.transport.RMIThread")) {

            inCheck = false;
            throw new ServletSecurityException("thread group");
        }
        inCheck = false;
    }

    public synchronized void checkAwtEventQueueAccess() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("awt event queue");
            }
        }
        inCheck = false;
    }

    public synchronized void checkConnect(String host, int port) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("connect");
            }
        }
        inCheck = false;
    }

    public synchronized void checkConnect(String host, int port, Object com) {
        // The check on the requested host and port comes first. The URL context is then tested
        // through the two-string form, which applies its flag only when both host names are
        // non-null.
        checkConnect(host, port);
        // also check against the host of the URL context
        if (com != null) {
            checkConnect(((URL)com).getHost(), host);
        }
    }

    public synchronized void checkConnect(String host, String peerHost) {
        inCheck = true;
        if (inServlet() && host != null && peerHost != null) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("connect");
            }
        }
        inCheck = false;
    }

    public synchronized void checkCreateClassLoader() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSecurityAccess) {
                inCheck = false;
                throw new ServletSecurityException("create classloader");
            }
        }
        inCheck = false;
    }

    public synchronized void checkDelete(String file) {
        // Deleting a file is judged exactly like writing it, including the exemption for the log
        // stream.
        checkWrite(file);
    }

    public synchronized void checkExec(String cmd) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSecurityAccess) {
                inCheck = false;
                throw new ServletSecurityException("exec");
            }
        }
        inCheck = false;
    }

    public synchronized void checkExit(int status) {
        inCheck = true;
        // No flag is consulted: any servlet on the stack is refused exit, whatever its loader
        // allows.
        if (inServlet()) {
            inCheck = false;
            throw new ServletSecurityException("exit");
        }
        inCheck = false;
    }

    public synchronized void checkLink(String lib) {
        inCheck = true;
        if (!inServlet()) {
            inCheck = false;
            return;
        }

        // Only a servlet frame at depth 2 or 3 makes noLinkAccess apply. Example: depth 4 or -1
        // falls out of the switch and the link is allowed.
        int cLoaderDepth = classLoaderDepth();
        switch (cLoaderDepth) {
        case 2:
        case 3:
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noLinkAccess) {
                inCheck = false;
                throw new ServletSecurityException("link");
            }
            break;
        }
        inCheck = false;
    }

    public synchronized void checkListen(int port) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("listen");
            }
        }
        inCheck = false;
    }

    public synchronized void checkMemberAccess(Class clazz, int which) {
        inCheck = true;
        // Public members are always allowed. Other member lookups pass only when the target class
        // shares its loader with the nearest servlet loader, so a servlet may reflect on its own
        // non-public members but not on the engine's.
        if (inServlet() && which != Member.PUBLIC &&
            clazz.getClassLoader() != currentClassLoader()) {
            inCheck = false;
            throw new ServletSecurityException("member");
        }
        inCheck = false;
    }

    public synchronized void checkMulticast(InetAddress maddr) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("multicast");
            }
        }
        inCheck = false;
    }

    public synchronized void checkMulticast(InetAddress maddr, byte ttl) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("multicast");
            }
        }
        inCheck = false;
    }

    public synchronized void checkPackageAccess(String pkg) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noFileAccess) {
                inCheck = false;
                throw new ServletSecurityException("package access:"+pkg);
            }
        }
        inCheck = false;
    }

    public synchronized void checkPackageDefinition(String pkg) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            // The prefix test is on raw text, so names such as "javax.x" or "sunrise" are refused
            // too, even when file access is granted.
            if ((sl.noFileAccess) ||
                (pkg.startsWith("java")) ||
                (pkg.startsWith("sun"))) {
                inCheck = false;
                throw new ServletSecurityException("package definition:"+pkg);
            }
        }
        inCheck = false;
    }

    public synchronized void checkPrintJobAccess() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("print job");
            }
        }
        inCheck = false;
    }

    public synchronized void checkPropertiesAccess() {
        inCheck = true;
        // No inServlet test here: the depth alone decides, and only depth 3 is checked. When
        // reached through checkPropertyAccess, that method's frame counts toward the depth.
        int cLoaderDepth = classLoaderDepth();
        switch (cLoaderDepth) {
        case 3:
            inCheck = true;
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("properties");
            }
            break;
        }
        inCheck = false;
    }

    public synchronized void checkPropertyAccess(String key) {
        inCheck = true;
        if (inServlet()) {
            checkPropertiesAccess();
        }
        inCheck = false;
    }

    public synchronized void checkRead(FileDescriptor fd) {
        inCheck = true;
        // An invalid descriptor is refused for every caller, servlet or not.
        if (!fd.valid()) {
            inCheck = false;
            throw new ServletSecurityException("fd.read");
        }
        // A java.lang.Runtime frame anywhere on the stack exempts the call from the servlet's
        // noFileAccess flag.
        if (inServlet() && !inClass("java.lang.Runtime")) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noFileAccess) {
                inCheck = false;
                throw new ServletSecurityException("fd.read");
            }
        }
        inCheck = false;
    }
	
    public synchronized void checkRead(String file) {
        inCheck = true;
        if (inServlet()) {
            // The null is typed Object, so this goes through checkRead(String, Object), which
            // casts it to URL and reaches the null-context branch of checkRead(String, URL).
            checkRead(file, null);
        }
        inCheck = false;
    }

    public synchronized void checkRead(String file, Object context) {
        inCheck = true;
        if (inServlet()) {
            checkRead(file, (URL)context);
        }
        inCheck = false;
    }

    /*
     * The logic below:
     * 1) If the context is null, reading is denied when file access is off.
     * 2) If the context is not null and it is a file URL,
     * then only files below the context path may be read.
     */
    public synchronized void checkRead(String file, URL context) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (context != null) {
                if (sl.noFileAccess) {
                    inCheck = false;
                    throw new ServletSecurityException("read");
                } else {
                    // With file access granted and a non-file context protocol, the read is
                    // allowed without a path test.
                    if (context.getProtocol().equals("file")) {
                        String contextPath =
                            context.getFile().replace('/', File.separatorChar);
                        // The context path uses the platform separator. Example: a context file of
                        // "/srv/app/" allows "/srv/app/a.txt" but refuses "/etc/x".
                        if (file.startsWith(contextPath)) {
                            inCheck = false;
                            return;
                        } else {
                            inCheck = false;
                            throw new ServletSecurityException("file.read");
                        }
                    }
                }
            } else if (sl.noFileAccess){
                inCheck = false;
                throw new ServletSecurityException("file.read");
            }
        }
        inCheck = false;
    }

    public synchronized void checkSecurityAccess(String target) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSecurityAccess) {
                inCheck = false;
                throw new ServletSecurityException("security");
            }
        }
        inCheck = false;
    }

    public synchronized void checkSetFactory() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("set factory");
            }
        }
        inCheck = false;
    }

    public synchronized void checkSystemClipboardAccess() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("system clipboard");
            }
        }
        inCheck = false;
    }
	
    public synchronized boolean checkTopLevelWindow(Object window) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("top level window");
            }
        }
        inCheck = false;
        return(true);
    }

    public synchronized void checkWrite(String file) {
        inCheck = true;
        // Frames of the rotating log stream are let through before any servlet test, so log files
        // can be opened while servlet code is on the stack.
        if (inClass("com.sun.sws.se.ServletLogOutputStream")) {
            inCheck = false;
            return;
        }
        if (inServlet()) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noFileAccess) {
                inCheck = false;
                throw new ServletSecurityException("file.write");
            }
        }
        inCheck = false;
    }

    public synchronized void checkWrite(FileDescriptor fd) {
        inCheck = true;
        if (!fd.valid()) {
            inCheck = false;
            throw new ServletSecurityException("fd.read");
        }
        if (inServlet() && !inClass("java.lang.Runtime")) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            // Writing to a valid descriptor is refused only when both file and network access are
            // off; either flag alone permits it.
            if (sl.noFileAccess && sl.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("fd.write");
            }
        }
        inCheck = false;
    }

    public boolean getInCheck() {
        return(inCheck);
    }

    public Object getSecurityContext() {
        // Callers that pass this context back into checkRead(String, Object) or
        // checkConnect(String, int, Object) therefore take their null-context paths.
        return(null);
    }

    public ThreadGroup getThreadGroup() {
        // Unlike the check methods, this neither sets nor clears inCheck. Outside the refused
        // case, it returns the superclass answer, the current thread's group.
        if (inServlet() && !inClass("java.lang.Runtime")) {
            ServletLoader sl = (ServletLoader) currentClassLoader();
            if (sl.noSystemAccess) {
                throw new ServletSecurityException("getThreadGroup");
            }
        }
        return super.getThreadGroup();
    }

    // For debugging purposes
    void debug(String s) {
    }
}
