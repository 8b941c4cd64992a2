package com.sun.sws.se;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

/**
 * Reads swapped-out session values, resolving their classes through
 * the servlet class loader that defined them.
 */
class SwsObjectInputStream extends ObjectInputStream {
    private ServletLoader loader;

    SwsObjectInputStream(InputStream in, ServletLoader loader) throws IOException {
	super(in);
	this.loader = loader;
    }

    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
	try {
	    return Class.forName(desc.getName(), false, loader);
	} catch (ClassNotFoundException e) {
	    return super.resolveClass(desc);
	}
    }
}
