/*
 * Bounded pool of ServletHandlers. push stores a handler only while fewer than maxHandler are
 * held, returning the item either way, and pop returns null when empty instead of throwing.
 */
package com.sun.sws.se;

import java.util.Stack;

class HandlerStack extends Stack {

    static final int DEFAULT_SIZE = 16;
    int maxHandler;

    HandlerStack() {
	super();
	maxHandler = getSize();
    }

    int numHandler = 0;

    /**
     * The property value is shifted right by 10, 2 and 3 bits, which divides it by 32768. For
     * example, 1048576 gives 32, while values below 32768 or unparseable text fall back to 16.
     */
    int getSize() {
	String maxMem = System.getProperty("com.sun.sws.se.maxHeapSize");

        int result = DEFAULT_SIZE;
	if (maxMem != null) {
	    try {
		int max = Integer.parseInt(maxMem);
		long x = max>>10;
		x >>= 2;
		x >>= 3;
		result = (int) x;
		if (result == 0) {
		   result = DEFAULT_SIZE;
		}
	    } catch (Exception nfe) {
	    }
	}
	return result;

    }

    public Object push(ServletHandler item) {
	if( numHandler < maxHandler) {
	    super.push(item);
	    numHandler++;
	}
	return item;
    }

    public synchronized Object pop() {
	if (numHandler > 0) {
	    numHandler--;
	    return super.pop();
	}
	return null;
    }
}
