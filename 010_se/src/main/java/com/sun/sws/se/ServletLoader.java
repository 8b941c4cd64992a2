/*
 * Loads servlet classes and resources either from a list of local directories and JAR files or
 * from a single remote base URL; the constructor used fixes which one for the loader's life.
 * loadClass first tries the classTable cache and the system class path. It then turns the class
 * name into a resource path and hands it to findLocalClass or findRemoteClass, which read raw
 * bytes or pull them from a JarLoader and define the class. JAR contents are cached in jarLoaders
 * by path or base URL string so each archive is read once. Resource lookups follow the same local
 * or remote split but refuse class files.
 */
package com.sun.sws.se;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;

/**
 *
 * This class provides the basic functionality of a ClassLoader 
 * that is associated with a servlet.
 * (i.e its responsible for loading the servlet and its supporting files)
 */

class ServletLoader extends ClassLoader 
{
    /**
     * Remote root; null for a local loader. Its being non-null is what routes resource lookups to
     * the remote methods.
     */
    URL base;
    /**
     * Search path for a local loader, tried in order; null for a remote loader, which is what
     * sends loadClass to findRemoteClass.
     */
    String[] localDirs;
    /**
     * Classes this loader has defined, keyed by dotted name without a .class suffix.
     */
    Hashtable classTable = new Hashtable();
    /**
     * One JarLoader per JAR, keyed by local path or by base URL string; may be null until loadJar
     * creates it, and may be passed in from a previous loader.
     */
    Hashtable jarLoaders;
    /**
     * Permission flags, one per category key, computed by the constructors from the secPerm table.
     */
    boolean noFileAccess;
    boolean noNetworkAccess;
    boolean noSystemAccess;
    boolean noLinkAccess;
    boolean noSecurityAccess;
    /**
     * One-element array holding this loader, passed to setSigners so each class it defines has the
     * loader as its signer.
     */
    Object[] dummy = new Object[1];

    /** 
     * Constructor for remote servlets.
     */
    protected ServletLoader(URL base, Hashtable secPerm, Hashtable jarLoaders) {
	this.base = base;
	this.localDirs = null;
        this.jarLoaders = jarLoaders;
        // Each category is looked up in secPerm by its key; see denyRemoteAccess for how a value
        // maps to a flag.
        this.noSecurityAccess = denyRemoteAccess(secPerm, "security");
        this.noSystemAccess = denyRemoteAccess(secPerm, "system");
        this.noNetworkAccess = denyRemoteAccess(secPerm, "network");
        this.noLinkAccess = denyRemoteAccess(secPerm, "link");
        this.noFileAccess = denyRemoteAccess(secPerm, "file");
        dummy[0] = this;
	debug("new remote servlet loader: "+base.toString());
    }

    /** 
     * Constructor for local servlets.
     */
    protected ServletLoader(String[] localDirs, Hashtable secPerm, Hashtable jarLoaders) {
	this.base = null;
	this.localDirs = localDirs;
        this.jarLoaders = jarLoaders;
        this.noSecurityAccess = denyLocalAccess(secPerm, "security");
        this.noSystemAccess = denyLocalAccess(secPerm, "system");
        this.noNetworkAccess = denyLocalAccess(secPerm, "network");
        this.noLinkAccess = denyLocalAccess(secPerm, "link");
        this.noFileAccess = denyLocalAccess(secPerm, "file");
        dummy[0] = this;
	debug("new local servlet loader ");
    }

    /**
     * Returns true when the key is absent or its value has 4 or 5 characters, and false for any
     * other length; only the length of the value is examined.
     */
    boolean denyRemoteAccess(Hashtable secPerm, String key) {
	String access = (String)secPerm.get(key);
	if (access == null) {
	    return true;
	}
	if ((access.length() != 4) && (access.length() != 5)) {
	    return false;
	}
	return true;
    }


    /**
     * Same as denyRemoteAccess except that the lengths yielding true are 4 and 6.
     */
    boolean denyLocalAccess(Hashtable secPerm, String key) {
	String access = (String)secPerm.get(key);
	if (access == null) {
	    return true;
	}
	if ((access.length() != 4) && (access.length() != 6)) {
	    return false;
	}
	return true;
    }

    /**
     * Loads the specified class.
     */
    protected Class findClass(String name) throws ClassNotFoundException {
	// Accepts names with a trailing .class, so "a.B.class" becomes "a.B". This goes through
	// loadClass1, which checks only the cache and the system path and never reads the servlet
	// directories.
	if (name.endsWith(".class")) {
	    name = name.substring(0, name.length() - ".class".length());
	}
	return loadClass1(name, true);
    }
    
    /**
     * Look for a previously loaded class in the classTable hashtable.
     */
    protected Class loadClass1(String name, boolean resolve) throws ClassNotFoundException {
        Class c = null;

	c = (Class)classTable.get(name);

	if (c != null) {
	    return c;
	} else {
	    return findSystemClass(name);
	}
    }

    /**
     * Decide where to look for the class.
     */
    protected Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
        Class c = null;
        // Cache and system path win; any failure there, including ClassNotFoundException, is
        // swallowed so the servlet paths are searched next.
        try {
            if ((c = loadClass1(name, resolve)) != null) {
		return c;
	    }
        } catch(Exception ex) {}

	debug("trying to loadClass "+name);
	String resourceName;

	if (name.endsWith(".class")) {
	    name = name.substring(0, name.length() - ".class".length());
	}

	/* Convert the specified class name to a resource name by 
	 * replacing all occurrences of '.' with the file 
	 * separator and appending the.class extension.
	 */
	resourceName = name.replace('.', File.separatorChar) + ".class";

	/* try and find the specified class. */
        if(localDirs != null) {
  	    // Local loaders search their directory list; remote loaders search under base.
  	    c = findLocalClass(resourceName);
        } else {
	    c = findRemoteClass(resourceName);
	}

	if (c == null) {
	    throw new ClassNotFoundException(resourceName);
	} else {
            // Marks the new class as signed by this loader itself.
            setSigners(c, dummy);

	    // If resolving fails, the class is neither cached nor reported; the caller receives null
	    // rather than an exception.
	    try { 
	        if (resolve) {
		   resolveClass(c);
		}
	    } catch (Throwable th) {
	        debug(" resolve problem "+th.toString());
		return null;
	    }
        }
	// Cached under the dotted name so later requests return the same Class instead of defining it
	// again.
	classTable.put(name, c);
        return c;
    }
    
    /**
     * Try all the different directories to find the specified class.
     */
    private synchronized Class findLocalClass(String resourceName) {
        Class aclass = null;
        int index = 0; 

	debug("in findlocalclass "+resourceName);
     	// Entries are tried in order and the first that yields a class wins. Any exception, such
     	// as a missing file, an unreadable JAR or a null entry, just moves on to the next entry.
     	int max_index = localDirs.length - 1;
	while(index < localDirs.length) {

	    try {
               if ((new File(localDirs[index]).isDirectory())) {
		   debug("trying: "+localDirs[index] + resourceName);
                   // For a directory, resourceName is resolved relative to it; e.g. dir /srv and
                   // class a.B give /srv/a/B.class where the separator is '/'.
                   File file = new File(localDirs[index], resourceName);
                   FileInputStream fin = new FileInputStream(file);
                   aclass = loadFile(fin);
                   fin.close();
               } else if (new File(localDirs[index]).isFile()) {
                   JarLoader jl = null;
		   // A path that is a regular file is treated as a JAR, read and cached on first use, then
		   // reused from jarLoaders.
		   if((jarLoaders == null) ||
			    ((jl = (JarLoader)jarLoaders.get(localDirs[index])) == null)) {
		       FileInputStream fin = new FileInputStream(localDirs[index]);
		       jl = loadJar(localDirs[index], fin);
                       fin.close();
		   }
	           aclass = defineJarClass(jl, resourceName);
               }
	       if (aclass != null) {
		    return aclass;
	       }
	   } catch(Exception ex) {}

	   // Stops after the last entry; the loop condition gives the same bound.
	   if (index == max_index) {
	        return null;
	   }
           index++;
        }
	return null;
    }

    /**
     * Try and download the class from as a remote url. Also try 
     * looking if the path is actually pointing to a JAR file. In
     * this case we will have to download the JAR file and store it 
     * in a hashtable so that we don't have to download it again 
     * if another class in the same JAR file is requested.
     */
    private synchronized Class findRemoteClass(String resourceName) {
	Class aclass = null;
	InputStream stream = null;
    
	String burl = base.toString();

	JarLoader jl = null;
	// A JAR previously fetched from this base is searched first; if it lacks the class, a direct
	// fetch of the class file is tried.
	if( ((jarLoaders!=null)&&
	    ((jl = (JarLoader)jarLoaders.get(base.toString()))!=null)&&
	    ((aclass = defineJarClass(jl, resourceName)) != null))) {
		return aclass;
        }


	try {
	    URL newbase = base;
	    if (burl.charAt(burl.length() - 1) != '/') {
		newbase = new URL(burl+"/");
	    }

	    URL url = new URL(newbase, resourceName);
	    debug("url: "+url.toString());
		
	    URLConnection urlc;
	    // A positive content length uses the connection's stream; otherwise openStream opens the
	    // URL again.
	    if (((urlc = url.openConnection())!=null)&&
		    (urlc.getContentLength() > 0)) {
	        stream = urlc.getInputStream();
            } else {
		stream = url.openStream();
	    }
        
	    aclass = loadFile(stream);
	} catch(Exception ex) {
	    // Any failure of the direct fetch is taken to mean base names a JAR. The whole archive is
	    // downloaded, cached under the base string and searched; if that fails too, null is
	    // returned.
	    try {
		stream = base.openConnection().getInputStream();
		jl = loadJar(base.toString(), stream);
		stream.close();
		aclass = defineJarClass(jl, resourceName);
	    } catch (Exception e) {return null;}
	}

	return aclass;
    }

    /**
     * Read in the bytes from a stream.
     */
    byte[] loadBytes(InputStream str) throws IOException {
	// Starts at 8 KB and doubles whenever full, so a 20000-byte stream grows from 8192 to 16384 to
	// 32768 before being trimmed to exactly 20000 bytes. Reads until read returns -1; the stream
	// is not closed here.
	byte[] data = new byte[8192];
	int count = 0;
	int nread = 0;
	while ((nread = str.read(data, count, data.length - count)) >= 0) {
	    if ((count += nread) == data.length) {
		byte[] ndata = new byte[count * 2];
		System.arraycopy(data, 0, ndata, 0, count);
		data = ndata;
	    }
	}
	byte[] result = new byte[count];
	System.arraycopy(data, 0, result, 0, count);
	return result;
    }

    
    Class loadFile(InputStream stream) throws IOException {
	byte[] data = loadBytes(stream);
	Class retval;
	debug("about to define class");
	// A null name lets defineClass take the class name from the bytes, so the file's location need
	// not match its package.
	retval = defineClass(null, data, 0, data.length);
        return retval;
    }

    JarLoader loadJar(String path, InputStream stream) throws IOException {
	// The table is created lazily, so a loader built with null jarLoaders gets one on its first
	// JAR.
	if(jarLoaders == null) {jarLoaders = new Hashtable();}
     	try {
	    JarLoader jl = new JarLoader();
            // The entry is stored before loading, so after an IOException the table still holds
            // this JarLoader while the caller gets null.
            jarLoaders.put(path, jl);
            jl.load(stream);
	    return jl;
	} catch (IOException e) {
            debug("something wrong with the jar file "+path);
	    return null;
	}
    }
    

    Class defineJarClass(JarLoader jl, String resourceName) {
	Class aclass;
	byte[] data = jl.getBytes(resourceName);
	if (data == null) {
	    return null;
	} else {
	    debug("got Bytes: "+resourceName);
        }
	// freeBytes is called for the entry only after a class has been defined from its bytes.
	aclass = defineClass(null, data, 0, data.length);
	if (aclass == null) {
	    return null;
	} else {
	    jl.freeBytes(resourceName);
        }
	return aclass;

    }

    /**
     * Unlike defineJarClass, the bytes are handed back to the caller, and freeBytes is called for
     * the entry before returning.
     */
    byte[] findResourceInJar(JarLoader jl, String resourceName) {
	byte[] data = jl.getBytes(resourceName);
	if (data == null) {
	    return null;
	} else {
	    debug("got Bytes: "+resourceName);
        }
	jl.freeBytes(resourceName);
	return data;

    }

    public URL getResource(String name) {
	debug("in getResource "+name);
	URL rtn;

	// System resources take precedence over anything under the servlet paths.
	rtn = ClassLoader.getSystemResource(name);
	if (rtn != null) {
	    return rtn;
	}

	// A SecurityException is thrown for any name ending in .class that the system path does not
	// supply.
	if (name.endsWith(".class")) {
	    throw new SecurityException("cannot get class files as resource.");
	}

	if (base != null) {
		// Once JAR files are known to this loader,
		// the base URL itself is returned.
            if(jarLoaders != null) {
	 	    return base;
            } else {
	        return getRemoteResource(name);
            }
	} else {
	    return getLocalResource(name);
	}

    }

    /**
     * Returns a file: URL for the first directory entry that holds name as a regular file. A JAR
     * entry met first returns the JAR's own URL without checking its contents.
     */
    URL getLocalResource(String name) {
        int index = 0;
	URL rtn;
     	int max_index = localDirs.length - 1;
	while(index < localDirs.length) {
	    try { 
                if ((new File(localDirs[index]).isDirectory())) {
                    if (new File(localDirs[index], name).isFile()) {
                        String res = new String("file:"+localDirs[index]+"/"+name);
			rtn = new URL(res);
			return rtn;
                    }
                } else if (new File(localDirs[index]).isFile()) {
		    String res = new String("file:"+localDirs[index]);
		    rtn = new URL(res);
		    return rtn;
	        }
	    } catch(Exception ex) {}

	    if (index == max_index) {
	        return null;
	    }
	    index++;
	}
	return null;
    }

    URL getRemoteResource(String name) {
	URL url;
	try {
	    String burl = base.toString();
	    URL newbase = base;
	    // Same trailing-slash handling as findRemoteClass.
	    if (burl.charAt(burl.length() - 1) != '/') {
		String newburl = burl+"/";
		newbase = new URL(newburl);
	    }
	
	    url = new URL(newbase, name);
	    debug("url: "+url.toString());
            URLConnection urlc;
	    // A URL is returned only when the server reports a positive length; an unknown length (-1)
	    // or zero gives null.
	    if(((urlc=url.openConnection())!=null)&&
		(urlc.getContentLength()> 0)) {
	        return url;
	    } 
        } catch (Exception e) {
	    return null;
        }
	return null;
    }

    public InputStream getResourceAsStream(String name) {
	debug("in getResourceAsStream "+name);
	InputStream rtn;
	if((rtn = ClassLoader.getSystemResourceAsStream(name))!=null) {
		return rtn;
	}
	if (name.endsWith(".class")) {
	    throw new SecurityException("cannot get class files as resource.");
	}
	if(base != null) {
	    return getRemoteResourceAsStream(name);
	} else {
	    return getLocalResourceAsStream(name);
	}
    }

    InputStream getRemoteResourceAsStream(String name) {
	byte data[]=null;
	InputStream stream = null;
	URL url;
    
	String burl = base.toString();

        JarLoader jl = null;
	// A cached JAR for this base is searched before the server is asked for the file directly.
	if( ((jarLoaders!=null)&&
	    ((jl = (JarLoader)jarLoaders.get(base.toString()))!=null)&&
	    ((data = findResourceInJar(jl, name)) != null))) {
            return (InputStream) new ByteArrayInputStream(data);
        }

	try {
	    URL newbase = base;
	    if (burl.charAt(burl.length() - 1) != '/') {
		newbase = new URL(burl+"/");
	    }

	    url = new URL(newbase, name);
	    debug("url: "+url.toString());
		
	    URLConnection urlc;
	    if (((urlc = url.openConnection())!=null)&&
		    (urlc.getContentLength() > 0)) {
	        stream = urlc.getInputStream();
            } else {
		stream = url.openStream();
	    }
	} catch(Exception ex) {
	    // On failure, base is fetched as a JAR. If the name is not in it, data is null and
	    // building the stream throws, so null is returned.
	    try {
		stream = base.openConnection().getInputStream();
		jl = loadJar(base.toString(), stream);
		stream.close();
		data = findResourceInJar(jl, name);
		stream = (InputStream) new ByteArrayInputStream(data);
	    } catch (Exception e) {return null;}
	}
	
        return stream;
    }

    InputStream getLocalResourceAsStream(String name) {
        int index = 0;
	byte[] data=null;
     	
	// data carries over between entries but is set only on success, so the first entry that
	// supplies the bytes ends the search. A JAR entry's bytes come from findResourceInJar, loading
	// the JAR on first use.
	int max_index = localDirs.length - 1;
	while(index < localDirs.length) {
	    try {
               if ((new File(localDirs[index]).isDirectory())) {
		   FileInputStream fin;
                   File file = new File(localDirs[index], name);
		   fin = new FileInputStream(file);
		   data = loadBytes(fin);
                   fin.close();
               } else if (new File(localDirs[index]).isFile()) {
                   JarLoader jl = null;
		   if((jarLoaders == null) ||
			    ((jl = (JarLoader)jarLoaders.get(localDirs[index])) == null)) {
		       FileInputStream fin = new FileInputStream(localDirs[index]);
		       jl = loadJar(localDirs[index], fin);
                       fin.close();
		   }
		   data = findResourceInJar(jl, name);
               }
	    } catch(Exception ex) {}
	    if (data != null) {
		return (InputStream) new ByteArrayInputStream(data);
	    } else {
		if (index == max_index) {
	            return null;
	        }
		index++;
	    }
        }
	return null;
    }

    /**
     * Debug output is discarded.
     */
    void debug (String msg) {
    }
}
