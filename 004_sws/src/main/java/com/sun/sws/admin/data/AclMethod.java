package com.sun.sws.admin.data;

//--
// Public constants:
//	public static final AclMethod	BAD
//	public static final AclMethod	GET
//	public static final AclMethod	POST
//	public static final AclMethod	PUT
//	public static final AclMethod	DELETE
//--
//--
// Public methods:
//	fromString(str)
//	toString()
//--
/**
 * AclMethod object that contains information for an allowed or denied method.
 *
 * Instance Methods:
 * <ul>
 * <li>public String toString();
 * </ul>
 * <br>Public Static Methods:
 * <ul>
 * <li>public static AclMethod fromString(String s);
 * </ul>
 * <br>Public Static Constants:
 * <ul>
 * <li>public static final AclMethod BAD;
 * <li>public static final AclMethod GET;
 * <li>public static final AclMethod POST;
 * <li>public static final AclMethod PUT;
 * <li>public static final AclMethod DELETE;
 * </ul>
 */
public class AclMethod {

    /**
     * The constructor is private, so these five are the only instances and comparing with == is
     * enough.
     */
    public static final AclMethod	BAD = new AclMethod();
    public static final AclMethod	GET = new AclMethod();
    public static final AclMethod	POST = new AclMethod();
    public static final AclMethod	PUT = new AclMethod();
    public static final AclMethod	DELETE = new AclMethod();

    /**
     * Convert string to an AclMethod object.
     */
    public static AclMethod fromString(String string) {
	// Only all upper-case or all lower-case names match. "Get" or any other string gives BAD, and
	// a null string throws NullPointerException.
	AclMethod method			= BAD;
	if (string.equals("GET") == true ||
		string.equals("get") == true) {
	    method			= GET;
	} else if (string.equals("POST") == true ||
		string.equals("post") == true) {

	    method			= POST;
	} else if (string.equals("PUT") == true ||
		string.equals("put") == true) {

	    method			= PUT;
	} else if (string.equals("DELETE") == true ||
		string.equals("delete") == true) {

	    method			= DELETE;
	}
	return method;
    }

    /**
     * Return a string representing this object.
     */
    public String toString() {
	// The result is the class name plus "=NAME", e.g. "com.sun.sws.admin.data.AclMethod=GET". Each
	// of the five instances matches a branch, so the empty start value is never returned.
	String s			= new String();
	if (this == DELETE) {
	    s = (new StringBuffer(this.getClass().getName()))
		    .append( "=DELETE" ).toString();
	} else if (this == GET) {
	    s = (new StringBuffer(this.getClass().getName()))
		    .append( "=GET" ).toString();
	} else if (this == PUT) {
	    s = (new StringBuffer(this.getClass().getName()))
		    .append( "=PUT" ).toString();
	} else if (this == POST) {
	    s = (new StringBuffer(this.getClass().getName()))
		    .append( "=POST" ).toString();
	} else if (this == BAD) {
	    s = (new StringBuffer(this.getClass().getName()))
		    .append( "=BAD" ).toString();
	}
	return s;
    }

    // PRIVATE
    private			AclMethod() {}
}
