/*
 * Hands out servlet loaders: one shared loader over the local servlet path, created on first
 * request, and one per remote base URL, cached in remoteServletLoaders. The getNew methods replace
 * a cached loader with a fresh one, so later lookups get an empty class cache; the local
 * replacement keeps the old JAR cache. All loaders share the same secPerm table.
 */
package com.sun.sws.se;

import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

class ServletLoaderManager {

    Hashtable remoteServletLoaders = new Hashtable();
    ServletLoader localServletLoader;
    String[] localBases;
    Hashtable secPerm = new Hashtable();
    ServletEngine se; 

    ServletLoaderManager(ServletEngine se, Hashtable secPerm) {
	super();
	this.secPerm = secPerm;
	this.se = se;
	// Split once here; every local loader built later uses the same array.
	localBases = setLocalPaths(se.servletsPath);
    }

    ServletLoader getServletLoader() {
	if (localServletLoader == null) {
	    localServletLoader = new ServletLoader(localBases, secPerm, null);

	}
	return localServletLoader;

    }

    ServletLoader getServletLoader(URL base) {
	ServletLoader sl;
	if ((sl = (ServletLoader)remoteServletLoaders.get(base)) != null) {
	    return sl;
	} else {
	    sl = new ServletLoader(base, secPerm, null);
	    remoteServletLoaders.put(base, sl);
	}
	return sl;
    }

    /**
     * Requires a prior getServletLoader() call, since it reads the current local loader's
     * jarLoaders; passing them on keeps JARs already read.
     */
    ServletLoader getNewServletLoader() {
	localServletLoader = new ServletLoader(localBases, secPerm, localServletLoader.jarLoaders);
	return localServletLoader;
    }

    ServletLoader getNewServletLoader(URL base) {
	ServletLoader sl = new ServletLoader(base, secPerm, null);
	remoteServletLoaders.put(base, sl);
	return sl;
    }

    void deleteClassLoader(URL base) {
	remoteServletLoaders.remove(base);
    }

    String[] setLocalPaths(String paths) 
    {
        String[] dirs = null;

        if (paths == null) {
	    return null;
        }

        // The array gets one slot more than there are tokens and the last stays null; e.g.
        // "/a:/b.jar" gives {"/a", "/b.jar", null}. ServletLoader's search loops skip that entry
        // when File rejects the null path.
        StringTokenizer dirTokens = new StringTokenizer(paths, ":");
        dirs = new String[dirTokens.countTokens() + 1 ];
        for (int i = 0; i < dirs.length; i++) {
            if (dirTokens.hasMoreElements()) {
                dirs[i] = (String)dirTokens.nextElement();
            }
	}
	return dirs;
    }
}
