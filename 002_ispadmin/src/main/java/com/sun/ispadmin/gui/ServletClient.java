/*
 * Sends administration commands to an HTTP servlet and wraps each reply in an AdminResponse.
 * sendMessage adds the target component to the parameters, encodes class, method and parameters
 * into a query string, opens the URL and lets AdminResponse read the version and status lines. On
 * any failure it tries to build a replacement response from a version line, a "failure" line and
 * the collected message, so callers read errors through getStatusMsg. The property helpers and
 * overloads all funnel into sendMessage. Static state is shared by every instance: a cache of
 * clients keyed by resolved servlet URL, and the username and password set through
 * setAuthorization.
 */
package com.sun.ispadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.util.AdminException;

import java.applet.Applet;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ServletClient implements Runnable
{
    private String authHeader;
    private static final String HTTP_POST = "POST";
    private static final String HTTP_GET = "GET";

    /**
     * Fixed to GET, so each request goes out as a query string appended to the servlet URL.
     */
    private static final String HTTP_METHOD = HTTP_GET;
    //Just to specify that GET is the default
    private static final String MUST_RESTART = "The Admin Web Server is not running. You must start the Admin Web Server process.";

    /**
     * Request URLs are built by appending "?" and the encoded query to this URL's string form.
     */
    private URL servlet;
    private Applet applet;

    public ServletClient(URL servlet, Applet applet)
    {
	    System.err.println("ServletClient:constructor:URLstring="+servlet.toString());
	    this.servlet = servlet;
	    this.applet = applet;
    }
	
    public URL getURL()
    {
	return servlet;
    }
	
    /**
     * Synchronized on this client, so calls through one cached client run one at a time. It throws
     * AdminException only for a null component or server name, before any connection is opened;
     * network and protocol failures are turned into a returned response instead.
     */
    public synchronized AdminResponse sendMessage(
	String component,
	String serverName,
	String className,
	String method,
	Properties params,
	boolean returnHTML)
	throws AdminException 
    {
	boolean failed = false;
	boolean serverDown = false;
    
	AdminResponse res = null;
	String exmessage = null;
	// The working-message thread starts before anything else; the status bar is set back to blank
	// near the end of this method.
	if (applet != null) {
	    new Thread(this).start();
	}
	// Null params become an empty set so the component key can be added; a caller's non-null
	// Properties is modified in place by the put below.
	if (params == null) 
	    params = new Properties();

	if (component == null) {
	    throw new AdminException("ISP Component name is null");
	}
	if (serverName == null) {
	    throw new AdminException("ISP Host name is null");
	}
	/*
	 * The component the request is meant for.
	 */
	params.put("ispcomponent", component);
    
    // Starts empty so the IOException path can append the exception message to it.
    exmessage = "";
	try {
	    // The query from toEncodedString looks like "class=C&method=get&ispcomponent=ftpadmin",
	    // with property order following the Properties enumeration.
	    if (HTTP_METHOD.equals(HTTP_GET)) {
		/*
		 * Issue a GET request
		 */
		URL url = new URL (servlet + "?" + toEncodedString(className, method, params));
		System.err.println("ServletClient:sendMessage:url is:"+url.toString());
		System.out.println("GET " + servlet.getPort() + ": " +className+
				   ", " + method + ", " + params +
				   ", URL is:" + url.toString());
		URLConnection url_conn =null;
		url_conn = url.openConnection();
		BufferedReader url_br = new BufferedReader(new 
						   InputStreamReader(
								     url_conn.getInputStream()));
		System.out.println("ServletClient: url_br created");
		// AdminResponse reads the version and status lines now; the remaining lines stay in url_br
		// for later toVector, toStringArray or toProperties calls.
		res = new AdminResponse(url_br);
		
	    } else if (HTTP_METHOD.equals(HTTP_POST)) {

		URLConnection conn = servlet.openConnection();

		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
		PrintWriter writer = new PrintWriter(conn.getOutputStream()); 
		writer.print(toEncodedString(className, method, params)); 
		writer.flush();
		writer.close();
		InputStream response = conn.getInputStream();
		
		BufferedReader reader = new BufferedReader(new InputStreamReader(response));
		res = new AdminResponse(reader);
	    }
	    
	} catch (FileNotFoundException e) {
	    // URLConnection raises FileNotFoundException when the server answers the path with a
	    // not-found reply.
	    failed = true;
	    serverDown = true;
	    System.out.println("ServletClient GET/POST caught FileNotFoundException: "+ e.toString());
	    System.err.println("ServletClient:: FileNotFoundException: "+e);
	} catch (IOException e) {
	    /* Since the URI was resolved, we can't say that the service is down.
	       We need to check if this was an AdminResponse, else we don't
	       know what it was. Therefore we'd need to return the IOException's
	       message.
	    */
	    failed = true;
	    String error = e.getMessage();
	    if (res != null) {
		exmessage = res.getStatusMsg() + " ";
	    }
	    if (error != null) {
		exmessage += error;
	    }
	    // A missing message, the literal "<null>", or one starting with host:port// is taken as
	    // the server not responding; for host h on port 8080 the prefix checked is "h:8080//".
	    if(error == null ||
	       error.equals("<null>") || 
	       error.startsWith(servlet.getHost() + ":" +
				servlet.getPort() + "//")) {
		//Too bad, the server is down. Not responding
		serverDown = true;
	    }
	}
	System.out.println("ServletClient GET/POST done; contruction of AdminResponse object succeeded");

	// res stays null after either catch, and failed then forces the replacement response built
	// below.
	if (res == null) {
	    /*
	     * Administration service threw a network error
	     * like Connection refused.  Don't show a dialog
	     * that appears to be saying that the changes were
	     * successful.
	     */
	    System.err.println("ServletClient:sendMessage(): res is null");

	    failed = true;
	} else if (!res.success) {
	    // a failure message was generated
	    failed = true;
	    // Session errors are recognized by substring and replaced with a log-in-again message; any
	    // other non-null message passes through unchanged.
	    String errorMsg = res.getStatusMsg();
	    System.err.println("ServletClient:sendMessage(): res != null && !res.success");
	    if (errorMsg == null) {
		exmessage = ("Internal problem: Command failed but provided no problem description.");
		    System.err.println("ServletClient:sendMessage(): !res.success, status is null");
	    } else if (errorMsg.indexOf("Invalid sessionId") != -1 ||
		errorMsg.indexOf("You did not log in") != -1 ||
		errorMsg.indexOf("Stale nonce") != -1) {
		exmessage = "Your session has timed out. Please log back in to continue work.";
		System.err.println("ServletClient:sendMessage(): !res.success, status non-null");
	    } else {
		exmessage = errorMsg;
		System.err.println("ServletClient res != null; !res.success; status="+errorMsg);
	    }
	} else {
	    System.err.println("ServletClient:sendMessage(): returned AdminResponse object is not null and res.success");
	}
	/*
	 * Check for network errors or unexpected shutdown
	 */

	if (failed) {
	    System.err.println("ServletClient:sendMessage():failed");
	    // Lowercasing lets the network phrases below match regardless of case; "unexpected eof"
	    // must be the whole message while the other phrases may appear anywhere in it.
	    String lcmessage = exmessage;
	    if (lcmessage != null) {
		System.err.println("ServletClient:sendMessage():lcmessage != null");
		lcmessage = lcmessage.toLowerCase();
	    }
	    if (lcmessage == null ||
		lcmessage.indexOf("connection refused") != -1 ||
		lcmessage.indexOf("connection was refused") != -1 ||
		lcmessage.indexOf("connection reset by peer") != -1 ||
		lcmessage.indexOf("network error") != -1 ||
		lcmessage.indexOf("broken pipe") != -1 ||
		lcmessage.equals("unexpected eof") ||
		lcmessage.indexOf("stream closed") != -1 ||
		lcmessage.equals(AdminResponse.NO_VERSION_MESSAGE)) {
		    System.err.println("ServletClient:sendMessage():lcmessage  == null");
		// This is a network error
		serverDown = true;
	    }
	    // A null wire version becomes " unknown", giving the line "Version: unknown", which
	    // AdminResponse trims and accepts because it starts with "Version:".
	    String wv = AdminResponse.getWireVersion();
	    if(wv == null){
		System.err.println("ServletClient:sendMessage(): wv==null");
		wv = " unknown";
	    }
	    // AdminResponse sees "failure" as a non-success status and joins the remaining non-blank
	    // lines as its status message, so "Version:x\nfailure\nConnection refused" yields
	    // getStatusMsg() "Connection refused"; setStatusMsg then also stores the message as the
	    // status line.
	    StringReader sr = new StringReader("Version:" + wv + "\nfailure\n" + exmessage);
	    try{
		res = new AdminResponse(sr);
		res.setStatusMsg(exmessage);
		System.err.println("ServletClient:sendMessage():creating new AdminResponse object");
	    }catch(IOException ioe){
		System.err.println("ServletClient: sendMessage(): IOException while creating new AdminResponse object");
	    }
	}
	if (applet != null) {
	    System.err.println("ServletClient: sendMessage(): applet!=null");
	    // Blanks the status bar text that run set.
	    applet.showStatus("   ");
	}
	return res;
    }
    
    /**
     * Joins component and optional subcomponent with a dot, so "ftpadmin" and "users" give
     * "ftpadmin.users"; a null or empty subcomponent leaves the name alone.
     */
    public static String getCommandString(
	String componentName,
	String subcomponent,
	Properties resProps)
    {
	String fullCmdName = componentName;
	if (subcomponent != null && subcomponent.length() > 0) {
	    fullCmdName += "." + subcomponent;
	}
	return getCommandString(fullCmdName, resProps); 
    }

    public static String getCommandString(
	String commandName,
	Properties params)
    {
	// Builds name(key=value, key=value) in Properties enumeration order, skipping keys whose value
	// is null or empty; "ftpadmin" with {port=21} gives "ftpadmin(port=21)".
	StringBuffer cmd = new StringBuffer(commandName);
	cmd.append("(");
	String comma = "";
	Enumeration keys = params.keys();
	while (keys.hasMoreElements()) { 
	    String key = (String) keys.nextElement();
	    String val = params.getProperty(key);
	    if (val != null && (val.length() > 0)) {
		cmd.append(comma).append(key).append("=");
		cmd.append(val);
	    }
	    comma = ", ";
	}
	cmd.append(")");
	return cmd.toString();
	    
    }
    /**
     * Same as the six-argument form with returnHTML true.
     */
    public AdminResponse sendMessage(
	String component,
	String sunhost,
	String className,
	String method,
	Properties props)
	throws AdminException 
    {
	return sendMessage(component, sunhost,
			   className, method, props, true);
    }
    
    /** Retrieves property values from the associated Admin Service.
       The property names are sent as a space delimited list.
     **/
    public AdminResponse getProperties(
	String component,
	String serverName,
	Properties props)
	throws AdminException
    {
	// Only the names are sent, space separated: names a and b give properties="a b" in
	// propertyNames order, and the values in props are not sent.
	StringBuffer propStr = new StringBuffer();
	Enumeration eprops = props.propertyNames();
	// extract the keys
	String sep = "";
	while(eprops.hasMoreElements()) {
	    String s = (String)eprops.nextElement();
	    propStr.append(sep).append(s);
	    sep = " "; // space separators
	}
	Properties p = new Properties();
	p.put("properties", propStr.toString());
	return sendMessage(component, 
			   serverName,
			   AdminConstants.CMD_PROPERTIES,
			   "get", p);
    }

    /**
     * The caller supplies the space-separated name list directly.
     */
    public AdminResponse getProperties(
	String component,
	String serverName,
	String properties)
	throws AdminException
    {
	Properties p = new Properties();
	p.put("properties", properties);
	return sendMessage(component, 
			   serverName,
			   AdminConstants.CMD_PROPERTIES,
			   "get", p);
    }

    public AdminResponse changeProperties(
	String component,
	String serverName,
	Properties props)
	throws AdminException
    {
	// All changes travel in the single parameter "properties" with method "set"; {a=1, b=2}
	// becomes "a=1\nb=2" before URL encoding.
	Properties p = new Properties();
	// The properties are sent as a list of name-equals-value lines.
	p.put("properties", propsToString(props));
	return sendMessage(component, 
			   serverName,
			   AdminConstants.CMD_PROPERTIES,
			   "set", p);
    }
        
    // Thread to show a working message in the status bar
    public void run() {
	// Only started by sendMessage when applet is non-null.
	applet.showStatus("Working...");
    }

    //---------------------------------------------------------
    // Servlet Mgt
    private static Hashtable cachedClients = new Hashtable();
    /**
     * Static credentials, shared by every client and read back through the getters.
     */
    private static String username;
    private static String password;

    public static void setAuthorization(String username, String password)
    {
	ServletClient.username = username;
	ServletClient.password = password;
    }

    public static String getUsername()
    {
	return username;
    }

    public static String getPassword()
    {
	return password;
    }

    /**
     * Returns the client for the servlet path resolved against the
     * applet's document base.
     */
    public static ServletClient getServlet(Applet inApplet, String servletPath, int inDefaultPort)
    {
	// servletPath is resolved against this URL, so a relative path lands beside the applet's page.
	URL theDocBase = inApplet.getDocumentBase();
	
	String theHost = theDocBase.getHost();
	String theProtocol = theDocBase.getProtocol();
	int thePort;
	if (theHost == null || theHost.equals("")) {
	    String docbase = inApplet.getParameter("AWSHOST");
	    theProtocol = "http";
	    thePort = 8080;
	}

	// a local cache of servlet clients is maintained
	try{
	    System.err.println("ServletClient:getServlet:Before creating URL object..");
	    // Under java.net.URL rules an absolute servletPath replaces the document base entirely
	    // instead of being joined to it.
	    URL url2 = new URL(theDocBase,servletPath);
	    System.err.println("ServletClient:: getServlet(): url is: "+url2.toString());
	    // Clients are cached by resolved URL, so repeated calls for the same servlet return one
	    // instance, which keeps the applet it was first created with.
	    ServletClient servletClient = (ServletClient)cachedClients.get(url2);

	    if (servletClient == null) {
		servletClient = new ServletClient(url2,inApplet);
		cachedClients.put(url2, servletClient);
	    }
	    return servletClient; 
	}catch(MalformedURLException muler){
	    // A path that cannot form a URL yields null instead of an exception.
	    return null;
	}
    }

    //---------------------------------------------------------
    /**
     * Convenience method for getting the admin server servlet client.
     * 
     * @param applet         The calling applet.
     * @param servletPath    The path to the admin server servlet.
     */
    public static ServletClient getAdminServlet(
	Applet applet,
	String servletPath,
	int port)
    {
	// URL.getPort returns -1 when the URL names no port, so an unspecified port becomes 8080 here.
	if (port == -1) { // Not specified?  Use the default port.
	    int defaultPort = 8080;
	    port = defaultPort;
	}
	return getServlet(applet, servletPath, port);
    }

    //---------------------------------------------------------
    /**
     * Convenience method for getting the admin server servlet client.
     * 
     * @param applet         The calling applet.
     * @param servletPath    The path to the admin server servlet.
     */
    public static ServletClient getAdminServlet(
	Applet applet,
	String servletPath)
    {
	// Passes the document base's port, -1 when the page URL names none, to the overload above.
	int thePort = applet.getDocumentBase().getPort();
	return getAdminServlet(applet, servletPath, applet.getDocumentBase().getPort());
    }

    //---------------------------------------------------------
    /**
     * Converts properties to newline separated name=value pairs.
     * @return The properties string.
     */
  
    private String propsToString(Properties props)
    {
	// Lines are name=value joined by a newline with none trailing; a key whose getProperty is null
	// appends "null".
	StringBuffer nprops = new StringBuffer();
	Enumeration pe = props.propertyNames();
	String key, sep = "";
	while (pe.hasMoreElements()) {
	    key = (String) pe.nextElement();
	    nprops.append(sep).append(key).append("=");
	    nprops.append(props.getProperty(key));
	    sep = "\n";		// define the separator for next time
	}
	return nprops.toString();
    }
       
    private String toEncodedString(
	String className,
	String method,
	Properties properties)
    {
	// Every name and value is passed through URLEncoder.encode, so a space becomes "+": class "C",
	// method "get" and {properties="a b"} give "class=C&method=get&properties=a+b".
	StringBuffer params = new StringBuffer(100);
	params.append("class=");
	params.append(URLEncoder.encode(className));
	params.append("&method=");
	params.append(URLEncoder.encode(method));
	if (properties != null) {
	    String key;
	    Enumeration keys = properties.propertyNames();
	    while (keys.hasMoreElements()) { 
		key = (String) keys.nextElement();
	    params.append("&" + URLEncoder.encode(key) + "=" +
			  URLEncoder.encode(properties.getProperty(key)));
	    }
	}
	return params.toString();	  
    }
}
