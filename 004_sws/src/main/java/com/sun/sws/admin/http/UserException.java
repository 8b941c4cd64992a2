package com.sun.sws.admin.http;

/**
 * UserException class for user errors.<p>
 *
 */

public class UserException extends java.lang.Exception {

    /*
     * User Exceptions
     */

    public UserException() { 
	    super(); 
    }

    /**
     * Carries a user error, with an optional message as the detail text.
     */
    public UserException(String s) { 
	    super(s); 
    }
}
