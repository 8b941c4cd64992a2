package com.sun.sws.se;

import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * The ServletLoaderManager class manages ClassLoaders for ServletEngine.
 * It keeps a list of ClassLoaders for remote clients and hands out ClassLoaders
 * for both remote and local clients.
 *
 */

class ServletLoaderManager {

  /**
   * Remote loaders are kept one per URL. The local loader is created only when it is first
   * requested.
   */
  Hashtable remoteServletLoaders = new Hashtable (17);
  ServletLoader localServletLoader;
  Hashtable secPerm = new Hashtable (7);
  ServletEngine se;

  String localBases[];

  /** 
   * Creates a ServletLoaderManager Object
   * and splits the servletsPath into the local
   * directories used by the local ServletLoader.
   */

  ServletLoaderManager (ServletEngine se, Hashtable secPerm) {

    this.secPerm = secPerm;
    this.se = se;

    localBases = setLocalPaths(se.servletsPath);
  }

  /** 
   * Returns a ServletLoader for local servlet
   */

  ServletLoader getServletLoader () {

    if (localServletLoader == null) {
      // A new local loader starts without a jar table, so the jars are read again.
      localServletLoader = new ServletLoader (localBases, secPerm, null);
    }
    return localServletLoader;
  }

  /** 
   * returns a ServletLoader for Remote servlets
   */
  
  ServletLoader getServletLoader (URL url) {

    ServletLoader sl;

    if ((sl = (ServletLoader)remoteServletLoaders.get (url)) == null) {
      sl = new ServletLoader (url, secPerm, null);
      remoteServletLoaders.put (url, sl);
    }
    return sl;
  }

  // replaces the local loader, sharing the already loaded jar files
  ServletLoader getNewServletLoader () {
    // Needs an existing local loader, since its jarLoaders are carried over; call
    // getServletLoader() first.
    localServletLoader = new ServletLoader (localBases, secPerm, 
					localServletLoader.jarLoaders);
    return localServletLoader;
  }

  // creates a new loader for the url, replacing any previous one
  ServletLoader getNewServletLoader (URL url) {
    // Replaces any loader already stored for this URL.
    ServletLoader sl = new ServletLoader (url, secPerm, null);
    remoteServletLoaders.put (url, sl);
    return sl;
  }

  // deletes a ClassLoader from the table
  void deleteClassLoader (URL url) {
    remoteServletLoaders.remove (url);
  }
 
  String[] setLocalPaths (String path) {
    if (path == null)
      return null;
    String[] toks;
    StringTokenizer st = new StringTokenizer(path, ":");
    // Splits on ':' and leaves one extra slot at the end, which stays null. For example, "a:b"
    // gives {"a", "b", null}. A null path gives null.
    toks = new String [st.countTokens()+1];
    for (int i=0; i < toks.length; i++) {
      if (st.hasMoreElements())
        toks[i] = (String)st.nextElement();
    }
    return toks;
  }
}
