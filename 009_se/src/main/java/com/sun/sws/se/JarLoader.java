/*
 * Reads a jar stream fully into memory, keyed by entry name, so getBytes can later return any
 * entry's raw bytes. load walks each entry through a JarVerifierStream and copies it with
 * readBytes. It always closes the stream, even on failure.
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

    Hashtable rawBytesTable;

    JarLoader() {
	rawBytesTable = new Hashtable();
    }

    /**
     * Reads until read returns -1, so the result holds the whole remaining stream; an empty stream
     * gives a zero-length array.
     */
    byte[] readBytes(InputStream is) throws IOException {
	BufferedInputStream in = new BufferedInputStream(is);
	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	byte[] bytes = new byte[8192];
	int n;

	while ((n = in.read(bytes, 0, bytes.length)) >= 0) {
	    bos.write(bytes, 0, n);
	}

	bytes = null;
	return bos.toByteArray();
    }

    void load(InputStream istream) throws IOException {
	JarVerifierStream jv = new JarVerifierStream(istream);
	ZipEntry ze = null;

	try {
	    while ((ze = jv.getNextEntry()) != null) {
		InputStream entryIn = new BufferedInputStream(jv);
		// Entries whose size is recorded as 0 are skipped. Entries of unknown size report -1 and
		// are still read. A later entry with a duplicate name replaces the earlier bytes.
		if (ze.getSize() != 0) {
		    byte[] bytes = readBytes(entryIn);
		    rawBytesTable.put(ze.getName(), bytes);
		}
		((ZipInputStream) jv).closeEntry();
	    }
	} catch (IOException ioe) {
	    throw ioe;
	} finally {
	    ((ZipInputStream) jv).close();
	}
    }

    /**
     * Returns null for any name that was not stored by load.
     */
    byte[] getBytes(String s) {
	return (byte[]) rawBytesTable.get(s);
    }

    void freeBytes(String s) {
    }
    void debug(String s) { 
    }
}
