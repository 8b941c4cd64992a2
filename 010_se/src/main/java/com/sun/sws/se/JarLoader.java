/*
 * Reads a whole jar stream into memory, keeping each entry's bytes under its entry name. Entries
 * are read through JarVerifierStream, and the stream is closed whether reading succeeds or fails.
 * getBytes returns null for a name that was never stored.
 */
package com.sun.sws.se;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import sun.tools.jar.JarVerifierStream;

class JarLoader {

    Hashtable rawBytesTable = new Hashtable();

    byte[] readBytes(InputStream in) throws IOException
    {
	BufferedInputStream bin = new BufferedInputStream(in);
	ByteArrayOutputStream bout = new ByteArrayOutputStream();

	int buflen = 8192;
	byte[] buf = new byte[buflen];
	int n = 0;

	// read returns -1 at the end of the current entry, so this copies exactly one entry.
	while ((n = bin.read(buf, 0, buflen)) >= 0) {
	    bout.write(buf, 0, n);
	}
	return bout.toByteArray();
    }

    void load (InputStream in) throws IOException

    {
	ZipInputStream zin = new JarVerifierStream (in);
	byte[] buf = null;
	ZipEntry e = null;

	try {
	    while ((e = zin.getNextEntry ()) != null) {
		InputStream fin = new BufferedInputStream(zin);

		// getSize is -1 when the size is unknown, so such entries are still read; only entries
		// declared empty are skipped.
		if (e.getSize() != 0) {
		    buf = readBytes (fin);
		    // A later entry with the same name replaces the earlier bytes.
		    rawBytesTable.put (e.getName(), buf);
		}
		zin.closeEntry ();
	    }

	} catch (IOException error) {
	    throw error;
	} finally {
	    zin.close ();
	}
    }


    byte[] getBytes ( String s )
    {
	return (byte[]) rawBytesTable.get (s);
    }

    void freeBytes ( String s )
    {
    }

    void debug(String s)
    {
    }
}
