package com.sun.sws.admin.http;

/**
 * HttpException class for HTTP errors.<p>
 *
 */

public class HttpException extends java.lang.Exception {

    /*
     * HTTP Exceptions
     */

    public HttpException() { 
	    super(); 
    }

    /**
     * Carries an HTTP error, with an optional message as the detail text.
     */
    public HttpException(String s) { 
	    super(s); 
    }
}
