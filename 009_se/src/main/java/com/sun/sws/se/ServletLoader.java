/*
 * Loads servlet classes and resource files from one source: either a list of local directories and
 * jar files, or a single remote base URL that may itself be a jar. A class lookup first tries the
 * classTable cache and the system class path, then reads bytes from the source and defines the
 * class with this loader, signing it with an array that holds the loader. classTable caches the
 * classes defined here by file path, and jarLoaders maps a jar's path or URL string to its
 * JarLoader so that a known jar is not read again. The access flags are fixed at construction from
 * the permission table.
 */
package com.sun.sws.se;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/*
 * ServletLoader extends ClassLoader.
 * Loads servlet classes and resources from local directories and jar
 * files or from a remote base URL.
 */

class ServletLoader extends ClassLoader {


  URL	base;
  String localDirs[];
  Hashtable jarLoaders;
  Hashtable classTable = new Hashtable();
  
  boolean noFileAccess;
  boolean noNetworkAccess;
  boolean noSystemAccess;
  boolean noLinkAccess;
  boolean noSecurityAccess;

  /**
   * This one-element array holds the loader itself and is passed to setSigners for each class
   * defined from the servlet source.
   */
  Object dummy[];		// for signer on class loader
  
  // constructor for remote servlets
  protected ServletLoader (URL url, Hashtable secPerm, Hashtable jarLoaders) {
    super();
    dummy = new Object[1];
    this.base = url;
    this.localDirs = null;
    this.jarLoaders = jarLoaders;
    noSecurityAccess = denyRemoteAccess(secPerm, "security");
    noSystemAccess = denyRemoteAccess(secPerm, "system");
    noNetworkAccess = denyRemoteAccess(secPerm, "network");
    noLinkAccess = denyRemoteAccess(secPerm, "link");
    noFileAccess = denyRemoteAccess(secPerm, "file");
    dummy[0] = this;

    debug ("new remote servlet loader: " + base.toString());
  }

  // constructor for local servlets
  protected ServletLoader (String localDirs[], Hashtable secPerm, Hashtable jarLoaders) {
    super ();
    dummy = new Object[1];
    this.base = null;
    this.localDirs = localDirs;
    this.jarLoaders = jarLoaders;
    noSecurityAccess = denyLocalAccess(secPerm, "security");
    noSystemAccess = denyLocalAccess(secPerm, "system");
    noNetworkAccess = denyLocalAccess(secPerm, "network");
    noLinkAccess = denyLocalAccess(secPerm, "link");
    noFileAccess = denyLocalAccess(secPerm, "file");
    dummy[0] = this;

    debug ("new local servlet loader ");
  }

  /**
   * Returns true, meaning deny, when the key is absent or its value has length 4 or 5; any other
   * value allows access.
   */
  boolean denyRemoteAccess (Hashtable secPerm, String key) {
    String value = (String) secPerm.get (key);
    if (value == null)
      return true;				// the safe thing to do
    if (value.length() == 4 || value.length() == 5)
      return true;
    return false;
  }

  /**
   * Works like denyRemoteAccess except that lengths 4 and 6 deny, so a five-character value denies
   * remotely but allows locally.
   */
  boolean denyLocalAccess (Hashtable secPerm, String key) {
    String value = (String) secPerm.get (key);
    if (value == null)
      return true;	// the safe thing to do
    if (value.length() == 4 || value.length() == 6)
      return true;
    return false;
  }

  /**
   * Load the servlet class named 'name', from the local directories
   * or from the remote base.
   */
  protected Class loadClass (String name, boolean resolve)
      throws ClassNotFoundException {

    Class c;

    try {
      // Cached and system classes win, and any exception from that lookup is ignored so the search
      // moves on to the servlet source.
      if ((c = loadClass1 (name, resolve)) != null)
        return c;
    } catch (Exception e) {
    }

    if (name.endsWith(".class")) {
      name = name.substring(0, name.length()-6);
    }

    // Turns a dotted name into a relative path, so a.b.C becomes a/b/C.class where the separator
    // is '/'; classes defined from it are cached under this path.
    String path = name.replace('.', File.separatorChar) + ".class";
    if (localDirs != null)
      c = findLocalClass (path);
    else
      c = findRemoteClass (path);

    if (c == null)
      throw new ClassNotFoundException ("class " + path + " not found");
    setSigners(c, dummy);
    try {
      if (resolve)
        resolveClass (c);
    } catch (Throwable e) {
      debug (" resolve problem " + e.toString());
      classTable.remove (name);
      throw new ClassNotFoundException (e.toString());
    }
    return c;
  }

  /**
   * Load a class by name, stripping a trailing ".class".
   */
  Class findClassX (String name) throws ClassNotFoundException {

    if (name.endsWith(".class")) {
      name = name.substring(0, name.length()-6);
    }
    // Checks only the cache and the system class path, never the servlet source.
    return loadClass1 (name, true);
  }

  /**
   * Load a class that has already been loaded
   * or one that is in the system classpath.
   */
  protected Class loadClass1 (String name, boolean resolve)
      	throws ClassNotFoundException {

    	Class c = null;

	// Looks up the name as given; on a miss, the system loader throws ClassNotFoundException if it
	// also lacks the class.
	c = (Class) classTable.get (name);
	if (c != null)
      		return c;
	/* servlet class names come with '/' (SwsServletConfig); the system loader takes '.' */
  	c = findSystemClass (name.replace ('/', '.'));
	return c;
  }

  /**
   * Look for class in the local directories and jar files.
   */
  private synchronized Class findLocalClass (String name) {
    FileInputStream fin;
    Class c = null;
    int last = localDirs.length - 1;

    for (int i = 0; i < localDirs.length; i++) {
      try {
        // Entries are tried in order: a directory is searched for the file, and a plain file is
        // read as a jar, reusing a JarLoader already mapped to that path. Any exception, such as a
        // missing file, moves on to the next entry.
        if ((new File(localDirs [i])).isDirectory ()) {
          fin = new FileInputStream (new File(localDirs [i], name));
          c = loadFile (fin, name);
          fin.close ();
        } else if ((new File(localDirs [i])).isFile ()) {
          JarLoader loader = null;
          if (jarLoaders == null ||
              (loader = (JarLoader) jarLoaders.get (localDirs [i])) == null) {
            fin = new FileInputStream (localDirs[i]);
            loader = loadJar (localDirs [i], fin);
            fin.close ();
          }
          c = defineJarClass (loader, name);
        }
        if (c != null)
          return c;
      } catch (Exception e) {
      }
      if (i == last)
        break;
    }
    return null;
  }

  /**
   * Look for class in remote host
   */
  private synchronized Class findRemoteClass (String name) {
    InputStream sin = null;
    Class c = null;
    String baseString = base.toString ();
    JarLoader loader = null;

    if (jarLoaders != null &&
        (loader = (JarLoader) jarLoaders.get (base.toString())) != null) {
      if ((c = defineJarClass (loader, name)) != null)
        return c;
    }
    try {
      URL base1 = base;
      // Without a trailing slash, resolving the name would replace the last segment of the base
      // path instead of appending to it.
      if (baseString.charAt (baseString.length() - 1) != '/')
        base1= new URL(baseString + "/");
      URL url = new URL (base1, name);
      URLConnection conn;
      // Uses the connection's stream when it reports a positive length, and otherwise opens the
      // URL again through openStream.
      if ((conn = url.openConnection()) != null && conn.getContentLength () > 0)
        sin = conn.getInputStream();
      else
        sin = url.openStream();
      c = loadFile (sin, name);
    } catch (Throwable e) {	// url is jar/zip
      try {
        sin = base.openConnection ().getInputStream ();
        loader = loadJar (base.toString(), sin);
        sin.close ();
        c = defineJarClass (loader, name);
      } catch (Exception e1) {
        return null;
      }
    }
    return c;
  }

  byte[] loadBytes (InputStream in) throws IOException {
    in = new BufferedInputStream (in);
    ByteArrayOutputStream out = new ByteArrayOutputStream ();
    byte[] chunk = new byte[8192];
    int len;
    // Reads 8192-byte chunks until read returns -1, so the whole stream is held in memory; the
    // caller closes the stream.
    while ((len = in.read (chunk, 0, 8192)) >= 0) {
      out.write (chunk, 0, len);
    }
    return out.toByteArray();     
  }

  Class loadFile (InputStream in, String name) throws IOException {
    Class c;
    byte [] data = loadBytes (in);
    // The bytes are read even on a cache hit. defineClass gets a null name, so the class name
    // comes from the bytes, and the class is cached under the path.
    if ((c = (Class) classTable.get (name)) == null) {
      c = defineClass (null, data, 0, data.length);
      classTable.put (name, c);
    }
    return c;
  }

  JarLoader loadJar (String name, InputStream in) throws IOException {
    JarLoader loader;

    // The table is created on first use, and the loader is registered under the jar's path or URL
    // string; an IOException while reading returns null.
    if (jarLoaders == null)
      jarLoaders = new Hashtable (); 
    try {
      loader = new JarLoader ();
      jarLoaders.put (name, loader);
      loader.load (in);
    } catch (IOException e) {
      debug ("something wrong with the jar file");
      return null;
    }
    
    return loader;
  }

  Class defineJarClass (JarLoader loader, String name) {
    byte[] data;
    Class c;

    // Returns null when the jar has no such entry; otherwise the class is defined once per path,
    // as in loadFile.
    if ((data = loader.getBytes (name)) == null)
      return null;
    if ((c = (Class) classTable.get (name)) == null) {
      c = defineClass (null, data, 0, data.length);
      classTable.put (name, c);
    }
    return c;
  }

  byte[] findResourceInJar (JarLoader loader, String name) {
    byte[] data;

    if ((data = loader.getBytes (name)) == null)
      return null;
    debug ("got Bytes: " + name);
    loader.freeBytes (name);
    return data;
  }

  // overload ClassLoader.getResource
  public URL getResource (String name) {
    URL url = null;
    debug ("in getResource " + name);

    // System resources come first, and class files are refused only after that check.
    if ((url = ClassLoader.getSystemResource (name)) != null)
      return url;
    if (name.endsWith (".class"))
      throw new SecurityException ("cannot get class files as resource.");
    if (base != null) {			// remote servlets
      // For a remote source with a jar table present, the base URL itself is returned, not a URL
      // for the named entry.
      if (jarLoaders != null)
	return base;
      url = getRemoteResource (name);
    } else 
      url = getLocalResource(name);
    return url;
  }

  URL getLocalResource (String name) {
    URL url = null;
    int last = localDirs.length - 1;

    for (int i = 0; i < localDirs.length; i++) {
      try {
        if ((new File(localDirs [i])).isDirectory ()) {
          // A directory matches only if the file exists there, while a jar entry matches at once
          // and returns its own file URL without looking inside the jar.
          if ((new File(localDirs [i], name)).isFile()) {
            url = new URL ("file:"+localDirs [i] +"/"+name);
            return url;
          }
        } else if ((new File(localDirs [i])).isFile ()) {
          url = new URL ("file:"+localDirs [i]);
          return url;
        }
      } catch (Exception e) {
      }
      if (i == last)
        break;
    }
    return null;
  }

  URL getRemoteResource (String name) {
    URL url = null;
    String baseString;
    try {
      URL base1 = base;
      baseString = base.toString();
      if (baseString.charAt (baseString.length() - 1) != '/')
        base1 = new URL (baseString + "/");
      url = new URL (base1, name);
      URLConnection conn;
      debug ("url: " + url.toString());
      // A URL is returned only when a positive content length is reported; errors and other
      // lengths give null.
      if ((conn = url.openConnection()) != null && conn.getContentLength () > 0)
        return url;
    } catch (Exception e) {
    }
    return null;
  }

  /**
   * Returns the named resource as a stream, looked up in the system
   * classpath first, then at the remote base or in the local directories.
   * Class files are refused.
   */
  public InputStream
  getResourceAsStream (String name)  {
    InputStream ri = null;
    debug ("in getResourceAsStream " + name);
    if ((ri = ClassLoader.getSystemResourceAsStream (name)) != null)
      return ri;
    if (name.endsWith(".class")) {
        throw new SecurityException ("cannot get class files as resource.");
    }
    if (base != null) 		// remote servlets
      return getRemoteResourceAsStream (name);
    else 
      return getLocalResourceAsStream (name);
  }

  /**
   * used for .properties searching
   * returns an input stream
   */
  InputStream getRemoteResourceAsStream (String name) {
    InputStream ri = null;
    byte[] data;

    String baseString = base.toString ();
    JarLoader loader = null;

    if (jarLoaders != null &&
        (loader = (JarLoader) jarLoaders.get (base.toString())) != (JarLoader)null) {
      // A jar already loaded for this base is searched first, and a miss falls through to fetching
      // the name directly.
      if ((data = findResourceInJar (loader, name)) != null)
        return new ByteArrayInputStream (data);
    }
    try {
      URL base1 = base;
      if (baseString.charAt (baseString.length() - 1) != '/')
        base1= new URL(baseString + "/");
      URL url = new URL (base1, name);
      debug ("url: " + url.toString());
      URLConnection conn;
      if ((conn = url.openConnection()) != null && conn.getContentLength () > 0)
        ri = conn.getInputStream();
      else
        ri = url.openStream();
    } catch (Exception e) {    //url is a jar/zip
      // If the entry is missing from the jar, building a stream from null data throws, and the
      // catch returns null.
      try {
        InputStream sin;
        sin = base.openConnection ().getInputStream ();
        loader = loadJar (base.toString(), sin);
        sin.close ();
        data = findResourceInJar (loader, name);
        return new ByteArrayInputStream (data);
      } catch (Exception e1) {
        return null;
      }
    }
    return ri;
  }

  /**
   * used for .properties searching
   * for a named resource it returns an InputStream.
   */
  InputStream getLocalResourceAsStream (String name) {
    InputStream ri = null;
    int last = localDirs.length - 1;
    byte[] data = null;

    for (int i = 0; i < localDirs.length; i++) {
      try {
        // A directory's file is read fully into memory and closed, so the returned stream holds no
        // open file.
        if ((new File(localDirs [i])).isDirectory ()) {
          ri = new FileInputStream (new File(localDirs [i], name));
          data = loadBytes (ri);
          ri.close();
        } else if ((new File(localDirs [i])).isFile ()) {
          JarLoader loader = null;
          if (jarLoaders == null ||
              (loader = (JarLoader) jarLoaders.get (localDirs [i])) == null) {
            ri = new FileInputStream (localDirs [i]);
            loader = loadJar (localDirs [i], ri);
            ri.close();
          }
          data = findResourceInJar (loader, name);
        }
        if (data != null)
          return new ByteArrayInputStream (data);
      } catch (Exception e) {
      }
      if (i == last)
        break;
    }
    return null;
  }

  /**
   * The body is empty, so every debug message in this class is dropped.
   */
  void debug (String s) {
  }
}
