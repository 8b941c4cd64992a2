package com.sun.ispadmin.gui;

import com.sun.ispadmin.util.ExProperties;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.Vector;

/**
 * Wraps a reply whose first line is "Version:…" and whose second is a status. The rest is the
 * command's output, read later through the same reader, so only the first of toString, toVector or
 * toProperties sees it.
 */
public class AdminResponse 
{

    /**
     * Set true only when the status line starts with "success". Every early return leaves it
     * false.
     */
    public boolean success;
    private String status;
    private String errorMessage;
    private String i18nErr;
    private BufferedReader in;
    /**
     * ServletClient compares failure messages against this text when deciding whether the server
     * is down.
     */
    static String NO_VERSION_MESSAGE =
"Internal problem: the response from the administration service has no version number.";

    /**
     * Wire Version
     * Static String so that we don't call init everytime we want the version In GUI mode.
     */
    private static String wireVersion = null;

    /**
     * Any exception, including the NullPointerException from an empty stream, is caught and
     * logged. The response then has success false and possibly a null errorMessage.
     */
    public AdminResponse(BufferedReader in) throws IOException
    {
	System.err.println("AdminResponse:: constructor: at start");
	try{
	    this.in = in;
	    String version = "";
        System.err.println("AdminResponse:: constructor: going to perform readLine");
	    version = in.readLine(); /* read the version */

	    System.err.println("AdminResponse:: constructor: version is: "+version);
	    version = version.trim();
	    if (!version.startsWith("Version:")) {
		success = false;
		errorMessage = "adminResponse.version_mismatch";
		System.err.println("AdminResponse: constructor: !startsWith(Version:)");
		return;
	    }
	    // The whole trimmed line, prefix included, must equal wireVersion. A null wireVersion
	    // accepts any version.
	    if (!(wireVersion == null) && !(version.equals(wireVersion))) {
		success = false;
		errorMessage = "adminResponse.version_mismatch";
		System.err.println("AdminResponse: constructor: wireVersion!=null & version!=wireVersion");
		return;
	    }
	    status = in.readLine(); /* try to read the status from the sever*/
    	System.err.println("AdminResponse: constructor:status: "+status);
	    if (status == null) {
		// No status line was returned by the server
		success = false;
		errorMessage = "adminResponse.administrative_command_did_not_complete";
		System.err.println("AdminResponse: constructor:status==null");
		return;

	    } else if (status.startsWith("success")) {
		success = true;
    	System.out.println("AdminResponse: constructor:status starts with success");
	    } else if (status.startsWith("failure")) {
		success = false;
		// This is null if the stream ends right after "failure".
		errorMessage = in.readLine();   /* get error status type */
		return;
	    } else {
		/*
		  Got output from the command
		*/
		success = false;
		// The status line itself is dropped. The remaining lines become the message and are
		// consumed, so later readers get nothing.
		errorMessage = this.toString("\n");
		System.out.println("AdminResponse: constructor:in inner-else");
		return;
	    }
	}
	catch(IOException ioe){
	    System.err.println("AdminResponse: constructor: IOException occurred: "+ioe.toString());
	    return;
	}
	catch(Exception e){
	    System.err.println("AdminResponse: constructor: Exception occurred: "+e.toString());
	    return;
	}
    }

    /**
     * Same protocol, but IOException propagates and a missing version line throws
     * NullPointerException. There is no "failure" branch: such a status falls to the else below.
     * ServletClient relies on that when it builds its own failure replies.
     */
    public AdminResponse(Reader inr) throws IOException
    {
	System.out.println("AdminResponse:: constructor: at start");
	BufferedReader bin =new BufferedReader(inr);
	System.err.println("AdminResponse:: constructor: assigned to new BufferedREader object");
	in = bin;
	String version = "";
	System.err.println("AdminResponse:: constructor: going to perform readLine");
	version = bin.readLine(); /* read the version */
	System.err.println("AdminResponse:: constructor: version is: "+version);
	version = version.trim();
	if (!version.startsWith("Version:")) {
	    System.err.println("AdminResponse: constructor: does not start with Version:");
	    success = false;
	    errorMessage = "adminResponse.version_mismatch";
	    return;
	}
	if (!(wireVersion == null) && !(version.equals(wireVersion))) {
	    System.err.println("AdminResponse: constructor: wireVersion!=null & version!=wireVersion");
	    System.err.println("AdminResponse: constructor:wireVersion = " + wireVersion);
	    System.err.println("AdminResponse: constructor:version = " + version);
	    success = false;
	    errorMessage = "adminResponse.version_mismatch";
	    return;
	}
	System.err.println("AdminResponse: constructor: in outer-else");
	status = bin.readLine(); /* try to read the status from the sever*/
	System.err.println("AdminResponse: constructor:status: "+status);
	if (status == null) {
	    // No status line was returned by the server
	    success = false;
	    System.err.println("AdminResponse: constructor:status==null");

	    // This is plain text here, not a message key as in the other constructor.
	    errorMessage = "Administrative command did not complete. Check the service's error log.";
	    return;
	} else if (status.startsWith("success")) {
	    System.err.println("AdminResponse: constructor:status starts with success");
	    success = true;
	} else {
	    /*
	      Got output from the command
	    */
	    System.err.println("AdminResponse: constructor:in inner-else");
	    success = false;
	    errorMessage = this.toString("\n");
	    return;
	}	
    }
    
    /**
     * set the wire version
     */
    public static void setWireVersion(String wv) {
	wireVersion = wv;
    }
    
    /**
     * Returns the remaining non-blank lines joined by the given separator.
     */
    public String toString(String endLineSeparator)
    {
	String out = "";
	BufferedReader br = new BufferedReader(getInputReader());
	StringBuffer sb = new StringBuffer();
	String sep = "";
	String line = null;

	try{
	    while ((line = br.readLine()) != null) {
		/*
		 * Don't include blank lines
		 */
		if (!(line.trim()).equals("")) {
		    sb.append(sep).append(line);
		    sep = endLineSeparator;
		}
	    }
	    out = sb.toString();
	    return out;
	}
	catch(IOException ioe){
	    ioe.printStackTrace();
	}
	return null;
    }

    /**
     * Returns a string array containing the remaining non-blank lines
     */
    public String[] toStringArray()
    {
	// Null when the command did not succeed.
	if (!success)
	    return null;

	Vector v = toVector();
	String retval[] = new String[v.size()];
	v.copyInto(retval);
	return retval;
    }

    public Vector toVector()
    {
	// Null when the command did not succeed, or on a read error.
	if (!success)
	    return null;

	BufferedReader br = new BufferedReader(getInputReader());
	Vector v = new Vector();
	String line = null;

	try{
	    while ((line = br.readLine()) != null) {
		/*
		 * Don't include blank lines
		 */
		if (!(line.trim()).equals("")) {
		    v.addElement(line);
		}
	    }
	}
	catch(IOException ioe){
	    ioe.printStackTrace();
	    return null;
	}
	return v;
    }

    /**
     * Returns all the lines of Standard Output as a properties list.
     */
    public ExProperties toProperties()
    {
	// Parses the remaining output, so it must be the first reader of it.
	if (!success) {
	    System.err.println("AdminResponse:toProperties(): !success");
	    return null;
	}

	try{
	    ExProperties resProps = new ExProperties();
	System.err.println("AdminResponse:toProperties(): calling load");
	    resProps.load(getInputReader());
	    if(resProps.isEmpty()) System.err.println("AdminResponse:toProperties(): empty");
	    else System.err.println("AdminResponse:toProperties(): not empty");
	    return resProps;
	}catch(IOException e){
	    return null;
	}
    }

    /**
     * Returns the command's status message
     */
    public String getStatusMsg()
    {
	return errorMessage;
    }

    /**
     * Returns the command's i18n status message
     */
    public String getiStatusMsg()
    {
	return i18nErr;
    }

    // Sets the status line
    void setStatusMsg(String status)
    {
	this.status = status;
    }

    /**
     * Returns the a stream that can be used to read the IO
     */
    public BufferedReader getInputReader()
    {
	return in;
    }

    //---------------------------------------------------------
    /**
     * Returns the wire version.
     */

    public static String getWireVersion() { return wireVersion; }

    //---------------------------------------------------------
}
