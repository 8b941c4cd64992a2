/*
 * Enforces per-servlet sandboxing through the classic SecurityManager hooks. Most checks set
 * inCheck to true and ask whether any frame on the stack was loaded by a class loader. If so, they
 * cast the nearest such loader to ServletLoader and refuse the operation when the relevant flag is
 * set: network, system, security, file or link. A refusal resets inCheck to false before throwing
 * ServletSecurityException, and an allowed path resets it before returning, so the flag is true
 * only while a check runs. The checks are synchronized on the manager, which keeps that shared
 * flag consistent between threads, and several delegate to others, such as delete to write and
 * property to properties.
 */
package com.sun.sws.se;

import java.io.File;
import java.io.FileDescriptor;
import java.net.InetAddress;
import java.net.URL;

public class ServletSecurity extends SecurityManager {

    /**
     * True when some frame on the current stack belongs to a class defined by a class loader,
     * which this manager treats as servlet code.
     */
    boolean inServlet() {
        return inClassLoader();
    }

    /**
     * Looks at the frame just above this class's own frame in the class context: false means the
     * call came straight from this manager or from SecurityManager, and true means it came from
     * anywhere else.
     */
    public boolean assessTrust(Object[] caller) {
        Class classArray[] = getClassContext();

        if (classArray.length < 1) {
            return false;
        }

        String classname;

        classname = classArray[1].getName();

        if (classname.equals("com.sun.sws.se.ServletSecurity") ||
            classname.equals("java.lang.SecurityManager"))
            return false;
        return true;
    }

    public synchronized void checkAccept(String host, int port) {
        inCheck = true;
        if (inServlet()) {
            // The cast assumes the nearest class-loader frame came from a ServletLoader; any other
            // loader makes it fail with ClassCastException, and the same cast recurs in the checks
            // below.
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noNetworkAccess) {
                // Reset before throwing so a refused check does not leave inCheck set.
                inCheck = false;
                throw new ServletSecurityException(
                    "socket.accept for host " + host + " on " + port);
            }
        }
        inCheck = false;
    }

    public synchronized void checkAccess(Thread t) {
        // Thread access is judged by the thread's group, so the group rule below covers both
        // overloads.
        checkAccess(t.getThreadGroup());
    }

    public synchronized void checkAccess(ThreadGroup g) {
        // parentOf is true when the current group is g itself or one of its ancestors, so a
        // servlet may touch its own group and the groups beneath it; a null group always passes.
        inCheck = true;
        // Don't allow access to non-child groups.
        if (g != null
            && inServlet()
            && !Thread.currentThread().getThreadGroup().parentOf(g)) {
            inCheck = false;
            throw new ServletSecurityException("thread group");
        }
        inCheck = false;
    }

    public synchronized void checkAwtEventQueueAccess() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("awt event queue");
            }
        }
        inCheck = false;
    }

    public synchronized void checkConnect(String host, int port) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("connect");
            }
        }
        inCheck = false;
    }

    public synchronized void checkConnect(String host, int port,
						   Object context) {
	// The context, if given, is a URL whose host is checked as well.
        checkConnect(host, port);
	// The URL's host is paired with host and passed to the two-host check, which skips when either
	// is null; a context that is not a URL fails the cast.
	if (context != null) {
	    checkConnect(((URL) context).getHost(), host);
        }
    }

    public synchronized void checkConnect(String host, String host2) {
        inCheck = true;
        // For servlet code a missing host on either side returns without consulting the loader, so
        // only fully specified pairs reach the network flag.
        if (inServlet() && (host == null || host2 == null)) {
            inCheck = false;
            return;
        }
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noNetworkAccess) {
                inCheck = false; // so we get the exception
                throw new ServletSecurityException("connect");
            }
        }
        inCheck = false; // reset the inCheck mode
    }

    public synchronized void checkCreateClassLoader() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSecurityAccess) {
                inCheck = false;
                throw new ServletSecurityException("create classloader");
            }
        }
        inCheck = false;
    }

    public synchronized void checkDelete(String file) {
        checkWrite(file);
    }

    public synchronized void checkExec(String cmd) {
        inCheck = true;
        if (inServlet()) {
            // Process execution is tied to the security flag, as is creating class loaders.
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSecurityAccess) {
                inCheck = false;
                throw new ServletSecurityException("exec");
            }
        }
        inCheck = false;
    }

    public synchronized void checkExit(int status) {
        inCheck = true;
        // Exit is refused outright for any servlet on the stack, with no loader flag to relax it.
        if (inServlet()) {
            inCheck = false;
            throw new ServletSecurityException("exit");
        }
        inCheck = false;
    }

    public synchronized void checkLink(String lib) {
        inCheck = true;
        // Only checked at class loader depths 2 and 3.
        if (!inServlet()) {
            inCheck = false;
            return;
        }
        // classLoaderDepth gives the stack depth of the nearest class-loader-loaded frame, and
        // only depths 2 and 3 reach the loader flag, so a servlet frame further down, say at depth
        // 5, links freely.
        switch (classLoaderDepth()) {
        case 2:
        case 3:
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noLinkAccess) {
                inCheck = false;
                throw new ServletSecurityException("link");
            }
            break;
        default: // at this point we don't care
            break;
        }
        inCheck = false;
    }

    public synchronized void checkListen(int port) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("listen");
            }
        }
        inCheck = false;
    }

    public synchronized void checkMemberAccess(Class clazz, int which) {
        inCheck = true;

        if (inServlet()) {
            ClassLoader loader = currentClassLoader();
            // Unlike the other checks, this one refuses only when the nearest loader is not a
            // ServletLoader; a ServletLoader is allowed whatever its flags.
            if (!(loader instanceof ServletLoader)) {
                inCheck = false;
                throw new ServletSecurityException("member");
            }
        }
        inCheck = false;
    }

    public synchronized void checkMulticast(InetAddress maddr) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("multicast");
            }
        }
        inCheck = false;
    }

    public synchronized void checkMulticast(InetAddress maddr, byte ttl) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("multicast");
            }
        }
        inCheck = false;
    }

    public synchronized void checkPackageAccess(String pkg) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            // Package access hangs on the file flag rather than a flag of its own.
            if (loader.noFileAccess) {
                inCheck = false;
                throw new ServletSecurityException("package access:" + pkg);
            }
        }
        inCheck = false;
    }

    public synchronized void checkPackageDefinition(String pkg) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            // These are plain string prefixes, so "javax.servlet" or "sunrise" is refused as well
            // as "java.lang", whatever the loader's flags.
            if (loader.noFileAccess || pkg.startsWith("java")
                || pkg.startsWith("sun")) {
                inCheck = false;
                throw new ServletSecurityException("package definition:" + pkg);
            }
        }
        inCheck = false;
    }

    public synchronized void checkPrintJobAccess() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("print job");
            }
        }
        inCheck = false;
    }

    public synchronized void checkPropertiesAccess() {
        inCheck = true;
        // This check does not call inServlet and looks only at classLoaderDepth, which gives -1
        // when no class-loader frame exists, so properties stay open then and also when the
        // servlet frame lies deeper than 3.
        if (classLoaderDepth() == 2 || classLoaderDepth() == 3) {
            inCheck = true;
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("properties");
            }
        }
        inCheck = false;
    }

    public synchronized void checkPropertyAccess(String key) {
        inCheck = true;
        if (inServlet()) {
            // The key is not examined, so any single property counts as access to all of them; the
            // nested call resets inCheck on its way out, and the reset below runs afterwards
            // either way.
            checkPropertiesAccess();
        }
        inCheck = false;
    }

    public synchronized void checkRead(FileDescriptor fd) {
        inCheck = true;
        //
        // Check validity
        //
        if (!fd.valid()) {
            // Invalid descriptors are refused for every caller, servlet or not, before the loader
            // is examined.
            inCheck = false;
            throw new ServletSecurityException("fd.read");
        }
        // A java.lang.Runtime frame on the stack exempts the read, so descriptor reads made
        // through Runtime pass even for a servlet without file access.
        if (inServlet() && !inClass("java.lang.Runtime")) {
            /*
             * Check if I have access to this class, or
             * files in general
             */
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noFileAccess) {
                inCheck = false;
                throw new ServletSecurityException("fd.read");
            }
        }
        inCheck = false;
    }

    public synchronized void checkRead(String file) {
        inCheck = true;
        if (inServlet()) {
            // A null trust URL sends the read to the plain file-flag branch.
            checkRead(file, (URL) null);
        }
        inCheck = false;
    }

    public synchronized void checkRead(String file, Object trust) {
        inCheck = true;
        if (inServlet()) {
            // A trust object that is not a URL fails the cast here.
            checkRead(file, (URL) trust);
        }
        inCheck = false;
    }

    public synchronized void checkRead(String file, URL trust) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            // We are reading files, so if we have a trusted url, we
            // simply check it for acceptability [check for file prot]
            if (trust != null) {
                if (loader.noFileAccess) {
                    inCheck = false;
                    throw new ServletSecurityException("read");
                }
                // With a file URL, the path must start with the URL's path in local separators.
                // For file:/docs/ on Windows the prefix becomes \docs\, so \docs\a.html passes and
                // \etc\x is refused. A trusted URL with any other protocol falls through and is
                // allowed once the file flag is clear.
                if (trust.getProtocol().equals("file")) {
                    if (file.startsWith(trust.getFile()
                                    .replace('/', File.separatorChar))) {
                        inCheck = false;
                        return;
                    } else {
                        inCheck = false;
                        throw new ServletSecurityException("file.read");
                    }
                }
            } else {
                if (loader.noFileAccess) {
                    inCheck = false;
                    throw new ServletSecurityException("file.read");
                }
            }
        }
        inCheck = false;
    }

    public synchronized void checkSecurityAccess(String arg) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSecurityAccess) {
                inCheck = false;
                throw new ServletSecurityException("security");
            }
        }
        inCheck = false;
    }

    public synchronized void checkSetFactory() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            // Setting a factory is governed by the network flag.
            if (loader.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("set factory");
            }
        }
        inCheck = false;
    }

    public synchronized void checkSystemClipboardAccess() {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("system clipboard");
            }
        }
        inCheck = false;
    }

    public synchronized boolean checkTopLevelWindow(Object windowObject) {
        inCheck = true;
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noSystemAccess) {
                inCheck = false;
                throw new ServletSecurityException("top level window");
            }
        }
        inCheck = false;
        // Refusal happens only by exception; an allowed window always gets true back.
        return true;
    }

    public synchronized void checkWrite(String file) {
        inCheck = true;
        // Any ServletLogOutputStream frame on the stack lets the write through before the servlet
        // test, so logging works even for loaders with file access off, and deletes get the same
        // exemption through checkDelete.
        if (inClass("com.sun.sws.se.ServletLogOutputStream")) {
            // It's ok for the log stream to write to the log file
            inCheck = false;
            return;
        }
        if (inServlet()) {
            ServletLoader loader = (ServletLoader) currentClassLoader();
            if (loader.noFileAccess) {
                inCheck = false; // reset the inCheck mode
                throw new ServletSecurityException("file.write");
            }
        }
        inCheck = false; // reset the inCheck mode
    }

    public synchronized void checkWrite(FileDescriptor fd) {
        inCheck = true;
        //
        // Check validity
        //
        if (!fd.valid()) {
            inCheck = false;
            throw new ServletSecurityException("fd.read");
        }
        if (inServlet() && !inClass("java.lang.Runtime")) {
            /*
             * Check if I have access to this class, or
             * files or network in general
             */
            ServletLoader loader = (ServletLoader) currentClassLoader();
            // Writing to a descriptor is refused only when both file and network access are off;
            // either one alone is enough to allow it.
            if (loader.noFileAccess && loader.noNetworkAccess) {
                inCheck = false;
                throw new ServletSecurityException("fd.write");
            }
        }
        inCheck = false;
    }

    public boolean getInCheck() {
	// Exposes the shared flag, which is true only while one of the synchronized checks is running.
	return inCheck;
    }

    public Object getSecurityContext() {
        // A null context handed back to the context overloads skips the URL host check in
        // checkConnect and takes the file-flag branch in checkRead.
        return null;
    }

    public ThreadGroup getThreadGroup() {
	// Neither synchronized nor touching inCheck; servlet callers with system access off are
	// refused, and Runtime frames exempt the caller as in the descriptor checks.
	if (inServlet()
            && !inClass("java.lang.Runtime")) {
	    ServletLoader loader = (ServletLoader) currentClassLoader();
	    if (loader.noSystemAccess) {
		throw new ServletSecurityException("getThreadGroup");
            }
	}
	return super.getThreadGroup();
    }

    void debug(String str) {
    }
}
