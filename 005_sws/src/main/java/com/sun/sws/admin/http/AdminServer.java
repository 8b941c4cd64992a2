/*
 * Sends administration requests to a web server as HTTP POSTs and parses the line-based reply into
 * an AdmProtocolData object, without interpreting any values. request resolves the target URL from
 * the base server, an optional path and a URL-encoded query, then opens a connection. doRequest
 * sets up POST, sends the request through write and parses the reply through read. The connection,
 * reader and writer are instance fields shared by these methods, and close resets them in
 * request's finally block. On an I/O failure, handleIOException either throws, or installs a new
 * connection carrying an Authorization header so that doRequest can run again with retry set.
 */
package com.sun.sws.admin.http;

import com.sun.sws.admin.comm.AdminLogin;
import com.sun.sws.admin.comm.ProgressMonitor;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownServiceException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.util.JCStringTokenizer;

/** 
 * HTTP connection to Server.
 * It exposes the HTTP protocol only,
 * it is the caller's responsibility to know the
 * contents of the data sent and subsequently interprete it.
 * This class does not interprete any data received.
 *
 *
 *  @see com.sun.sws.admin.http.HttpException
 *  @see com.sun.sws.admin.data.AdmProtocolData
 *  
 */
public class AdminServer {

    /**
     * VERSION is written as the second header line of every non-empty request. VERSIONVALUE is the
     * bare number inside it.
     */
    public static final String VERSIONVALUE = "2.0";
    public static final String VERSION = "version=2.0";
    /**
     * SERVER and SITE prefix the third and fourth request header lines, which are followed by the
     * active server and site names.
     */
    public static final String SERVER = "server="; //NoI18N not likely to be changed
    public static final String SITE ="site="; //NoI18N not likely to be changed

    private static MessageCatalog msgCatalog = UiProperties.msgCatalog;
    /**
     * Relative paths are resolved against this base URL. It is used unchanged when the request has
     * neither a path nor a query.
     */
    private URL server;
    /**
     * Shows the credential prompt when the server answers with an authentication challenge.
     */
    private AdminLogin login;

    private static final String	KEYVAL_SEP	   = "=";         //NoI18N
    /** Table delimiters. */
    private static final String TABLE_MARK1 = "["; //NoI18N
    /**
     * In write, a Vector value is sent under the key name followed by "[]". In read, a key
     * containing "[" with an empty value opens a table whose rows are the following lines, up to a
     * blank line.
     */
    private static final String TABLE_MARK2 = "]"; //NoI18N
    /** Text table delimiters. */
    private static final String TEXTTABLE_MARK1 = TABLE_MARK1+TABLE_MARK1; //NoI18N
    /**
     * A text table key has the form name[[,N]], where N is the 1-based column that holds the
     * message length. For example, "log[[,3]]=" gives table "log" with length column 3.
     */
    private static final String TEXTTABLE_MARK2 = TABLE_MARK2+TABLE_MARK2; //NoI18N
    private static final char COLUMNDELIM = '|';
    /** Separator in front of the text table's column count. */
    private static final String TABLEROWCOL_MARK = ","; //NoI18N
    /**
     * The first line of each text-table message is cut to this many characters for the display
     * cell.
     */
    private static final int DISPLAYLENGTH = 80;
    /**
     * Separates the total message length from the first message characters in the length column,
     * as in "12 hello".
     */
    private static final String LENGTHDELIM = " "; //NoI18N

    /** Authentication challenge header. */
    private static final String AUTHENTICATE = "WWW-Authenticate"; //NoI18N not likely to be changed
    private static final String AUTHORIZATION = "Authorization"; //NoI18N not likely to be changed
    private static final String SENDING = SwsAdminApplet.PROGSENDING;
    private static final String WAITING = SwsAdminApplet.PROGWAITING;
    private static final String RETRIEVING = SwsAdminApplet.PROGRETRIEVING;
    /**
     * Initial capacity of the vectors that collect table rows.
     */
    private final int DEFAULTCAPACITY = 500;
    /**
     * Set by request and by handleIOException, and cleared by close, so these three fields hold
     * the state of the request in progress.
     */
    private URLConnection connection;
    private BufferedReader reader;
    private BufferedWriter writer;
    /**
     * May be null; every use checks it first.
     */
    private ProgressMonitor monitor;

    /**
     * Construct with Server.
     */
    public AdminServer(URL server, AdminLogin login) {
        // Uses no progress monitor.
        this(server, login, null);
    }

    /**
     * Construct with Server and with Monitor.
     */
    public AdminServer(URL server, AdminLogin login, ProgressMonitor monitor) {
        // server and login are required; monitor is optional.
        Assert.notFalse(server != null && login != null, "AdminServer(): null argument"); //NoI18N
	this.server = server;
        this.login = login;
	this.monitor = monitor;
    }

    /** Open connection.
     * Send Data over HTTP.
     * The data that comes back is not interpreted.
     */
    public AdmProtocolData request(String httpmethod, String path,
                                     String request, AdmProtocolData data)
                     throws HttpException, InvalidDataException, UserException {
        Assert.notFalse(httpmethod != null, "request(): null argument");  //NoI18N
	AdmProtocolData rdata = null;
	String requestPath = "";  //NoI18N
	URL url = null;

        // A path "/admin" with request "a b" becomes "/admin?a+b", because URLEncoder.encode uses
        // form encoding.
        if (path != null)
	    requestPath = path;
	if (request != null)  { // QueryUrl
	    requestPath += "?"+URLEncoder.encode(request); //NoI18N
	}

	// With no path and no query the base URL is used as is; otherwise new URL(server, requestPath)
	// resolves the path against it.
	if (!requestPath.equals("")) { //NoI18N
	    try {
		url = new URL(server, requestPath);
	    } catch (MalformedURLException e) {
		Debug.println("request():"+server.toString()+":"+requestPath); //NoI18N
	        throw new HttpException(msgCatalog.getFormattedMessage(
                    "Invalid URL specification {0} for {1}", requestPath, server.toString() //NoI18N
		));
	    }
	} else
	    url = server;

	try {
	    // openConnection does not contact the server yet, so doRequest can still set the method
	    // and properties before any stream is opened.
	    connection = url.openConnection();
	    rdata = doRequest(httpmethod, data, false);
	} catch (IOException e) {
	    throw new HttpException(msgCatalog.getFormattedMessage(
                "Open connection failed: {0}", e.getMessage())); //NoI18N
	} finally {
	    // Runs on success and on failure, so the streams and the HTTP connection are released
	    // either way. A failing close is only traced, so it cannot replace the result or the
	    // original exception.
	    try { close(); }
	    catch (HttpException e) {  Debug.trace(e); }
	}
	return rdata;
    }  // request()


    /** Actually do the Request.
     * Exceptions thrown should be handled by the invoking method.
     */
    private AdmProtocolData doRequest(String httpmethod, AdmProtocolData data,
                                      boolean retry)
	        throws InvalidDataException, UserException, HttpException {
	AdmProtocolData rdata = null;

        try {
	    // Only POST is accepted. GET is rejected with HttpException and any other method with
	    // InvalidDataException.
	    if (httpmethod.equals("GET")) { //NoI18N
	      throw new HttpException(msgCatalog.getMessage("Unexpected HTTP method GET")); //NoI18N
	    } else if (httpmethod.equals("POST")) { //NoI18N
	      // The method and output mode must be set before the first stream is opened. A non-HTTP
	      // connection only gets output enabled.
	      if (connection instanceof HttpURLConnection)
		  ((HttpURLConnection)connection).setRequestMethod(httpmethod);
		if (connection instanceof HttpURLConnection)
		  ((HttpURLConnection)connection).setDoOutput(true);
		else
		    connection.setDoOutput(true);
	    } else
	        throw new InvalidDataException(msgCatalog.getFormattedMessage(
                    "Unsupported HTTP method {0}", httpmethod)); //NoI18N

	    // no user interaction and no caching
  	    URLConnection.setDefaultAllowUserInteraction(false);
	    // The static default affects connections opened later; the per-connection setting covers
	    // this one.
	    connection.setAllowUserInteraction(false); // per connection
	    connection.setUseCaches(false);

	    // send
	    if (monitor != null)
	      monitor.setStatus(SENDING, false);
	    // write opens the output stream and sends the body, and read then opens the input stream
	    // and takes the response.
	    write(data);
	    if (monitor != null)
	      monitor.setStatus(WAITING, false);
	    // read
	    rdata = read();
	} catch (IOException e) {
	    // handle the failure, then retry doRequest()
	    handleIOException(e, retry);  // may throw HttpException/UserException
            // handleIOException either throws or leaves an authenticated connection in the field,
            // with the reader and writer reset. The request is then resent with retry true, so a
            // second challenge clears the cached user and prompts again.
            return doRequest(httpmethod, data, true);
	}
        // The parsed reply has no context of its own, so the request's method, server, site,
        // realm, group, resource and servlet names are copied onto it.
        rdata.setMethod(data.getMethod());
        rdata.setServerName(data.getServerName());
        rdata.setSiteName(data.getSiteName());
        rdata.setRealmName(data.getRealmName());
        rdata.setRealmGroupName(data.getRealmGroupName());
        rdata.setUriResource(data.getUriResource());
        rdata.setServletName(data.getServletName());
	return rdata;
    }  // doRequest()


    /**
     * Write the data to URLConnection.
     */
    private void write(AdmProtocolData writedata)
                 throws UnknownServiceException, IOException {
	Assert.notFalse(connection != null && writedata != null, "write(): null argument");  //NoI18N

	// Empty data sends nothing, not even the header lines, and the output stream is not opened.
	if (writedata.isEmpty())
	    return;

	// Created once per connection; close sets it back to null, so a replacement connection gets a
	// fresh writer.
	if (writer == null) {
	    if (connection instanceof HttpURLConnection) 
		writer = new BufferedWriter(new OutputStreamWriter(
                    (((HttpURLConnection)connection).getOutputStream())));
	    else
		writer = new BufferedWriter(new OutputStreamWriter(
                    (connection.getOutputStream())));
	}

	Debug.println("begin write ...");  //NoI18N
	// Hashtable enumeration order is unspecified, so extra header lines and data lines may go out
	// in any order.
	Hashtable wheader = writedata.getHeader();
	Hashtable wdata = writedata.getData();

	// write header:
	// HTTP method
	String tmpval = writedata.getMethod();
	// Method, server name and site name must be non-null, since each is measured with length().
	writer.write(tmpval, 0, tmpval.length());
	writer.newLine();
	// protocol version
	writer.write(VERSION, 0, VERSION.length());
	writer.newLine();
	// active server name
	writer.write(SERVER, 0, SERVER.length());
	tmpval = writedata.getServerName();
	writer.write(tmpval, 0, tmpval.length());
	writer.newLine();
	// active site name
	writer.write(SITE, 0, SITE.length());
	tmpval = writedata.getSiteName();
	writer.write(tmpval, 0, tmpval.length());
	writer.newLine();
	writer.flush();

	// other header values
	Enumeration keys = wheader.keys();
	String key;
	// Each extra header entry is sent as key=value. The blank line after them ends the header,
	// matching read, which treats the first blank line as the start of the body.
	while (keys.hasMoreElements()) {
	    key = (String) keys.nextElement();
	    tmpval = (String)wheader.get(key);
	    tmpval = key + KEYVAL_SEP + tmpval;
	    writer.write(tmpval, 0, tmpval.length());
	    writer.newLine();
	}
	writer.newLine();
	writer.flush();

	// write data:
        Debug.println("done writing header and begin write data ..."); //NoI18N
	// A String value becomes key=value. A Vector becomes a "key[]=" line, then one line per
	// element, then a blank line. For example, users=["a","b"] gives "users[]=", "a", "b", "".
	// Values of any other type are skipped, and Vector elements must be Strings.
	if (!wdata.isEmpty()) {
	    keys = wdata.keys();
	    while (keys.hasMoreElements()) {
		key = (String) keys.nextElement();
                Object curObject = wdata.get(key);
                if(curObject instanceof String) {
                    String curValue = (String)curObject;
                    tmpval = key + KEYVAL_SEP + curValue;
                    writer.write(tmpval, 0, tmpval.length());
                    writer.newLine();
                } else if(curObject instanceof Vector) {
                    tmpval = key + TABLE_MARK1 + TABLE_MARK2 + KEYVAL_SEP;
                    writer.write(tmpval, 0, tmpval.length());
                    writer.newLine();
                    Vector curVector = (Vector)curObject;
                    Enumeration enums = curVector.elements();
                    while (enums.hasMoreElements()) {
                        tmpval = (String) enums.nextElement();
                        writer.write(tmpval, 0, tmpval.length());
                        writer.newLine();
                    }
                    writer.newLine();
                }                        
	    }
	    // A final blank line follows the data, only when there is data.
	    writer.newLine();
	    writer.flush();
	}
    }  // write()


    private void close() throws HttpException {
	try {
	    // Both streams are closed and nulled before disconnecting, so the next write and read
	    // build new streams. Only HTTP connections are disconnected.
	    if (reader != null) reader.close();
	    if (writer != null) writer.close();
            reader = null;
	    writer = null;
	    if (connection != null && connection instanceof HttpURLConnection)
		((HttpURLConnection)connection).disconnect();
            connection = null;	
	} catch (IOException e) {
	    throw new HttpException(e.getMessage());
	}
    }  // close()


    /**
     * Header lines key=value come first, up to a blank line; body lines follow. A line with an
     * empty value opens a text table (key has "[["), a plain table (key has "["), or is stored as
     * an empty string.
     */
    private AdmProtocolData read()
                             throws IOException, UnknownServiceException,
                                    InvalidDataException {
	AdmProtocolData rdata = new AdmProtocolData ();
	Hashtable rheader = rdata.getHeader();
	Hashtable rbody = rdata.getData();

	// Opening the input stream completes the exchange. For HTTP it may throw IOException on an
	// error status, which doRequest passes to handleIOException.
	if (reader == null) {
            if (connection instanceof HttpURLConnection)
		reader = new BufferedReader(new InputStreamReader(
                       (((HttpURLConnection)connection).getInputStream())));
	    else
		reader = new BufferedReader(new InputStreamReader(
                       (connection.getInputStream())));
	}

	// check response of connection
	if (connection instanceof HttpURLConnection) {
	  // A status other than 200 becomes an IOException with the message "status=reason", for
	  // example "500=Internal Server Error".
	  int status = ((HttpURLConnection)connection).getResponseCode();
	  if (status != HttpURLConnection.HTTP_OK) {
	    String msg = ((HttpURLConnection)connection).getResponseMessage();
	    throw new IOException(status+KEYVAL_SEP+msg);
	  }
	}

	if (monitor != null)
	  monitor.setStatus(RETRIEVING, true);

	String readline = null;
	int keyendtag = -1;
	String tmpkey = null;
	String tmpval = null;
	String tmprowval = null;
	String key = null;
	int locend = -1;
	boolean iscolmarker = false;
	boolean keyheader = true;
	int colnum = 0;
        Hashtable tmpheader = null;
        Debug.println("read begin:"); //NoI18N
	while ((readline = reader.readLine()) != null) {
            Debug.println(readline, 1);
	    // Blank lines switch parsing from header to body, and it never switches back.
	    if (readline.equals(""))  { //NoI18N
		keyheader = false;
	        continue;
	    }
	    if (keyheader)
	      tmpheader = rheader;
	    else
	      tmpheader = rbody;

            // Every non-blank line needs an "=". Only the first one splits key from value, so
            // values may contain "=".
            locend = readline.indexOf(KEYVAL_SEP);
            if (locend == -1) {
		Debug.println("no ="+":"+readline); //NoI18N
                throw new InvalidDataException (msgCatalog.getFormattedMessage(
                    "Network stream parsing error.\nline={0}", readline));
	    }

            tmpkey = readline.substring(0, locend);
            // With a non-empty value, "a=b=c" stores key "a" and value "b=c".
            if (locend+1 < readline.length()) {
                tmpval = readline.substring(locend+1);
                tmpheader.put(tmpkey, tmpval);
            } else {
		// keyendtag must be greater than 0, so at least one name character is required before
		// "[[".
		keyendtag = tmpkey.indexOf(TEXTTABLE_MARK1);
	        if (keyendtag > 0) { // TEXTTABLE
		    key = tmpkey;
		    tmpkey = key.substring(0, keyendtag);
		    tmprowval = key.substring(keyendtag, key.length());
		    // For "log[[,3]]", tmprowval is "[[,3]]": the comma is at 2 and "]]" is at 4, so
		    // substring(3,4) gives "3".
		    locend = tmprowval.indexOf(TABLEROWCOL_MARK);
		    iscolmarker = tmprowval.indexOf(TEXTTABLE_MARK2) > 0
                                               ? true : false;
		    if (locend > 0 && iscolmarker) {
		        tmprowval = tmprowval.substring(locend+1,
                                                        tmprowval.indexOf(TEXTTABLE_MARK2));
		        iscolmarker = false;
		    } else {
		      throw new InvalidDataException (msgCatalog.getFormattedMessage(
                          "Network stream parsing error.\nline={0}", readline));
		    }
		    colnum = 0;
		    try {
		        colnum = Integer.parseInt(tmprowval);
		    } catch (NumberFormatException e) {
			throw new InvalidDataException (msgCatalog.getFormattedMessage(
                            "Network stream parsing error.\nline={0}",readline) + //NoI18N
                            LENGTHDELIM + e.getMessage()); //NoI18N
		    }
		    // Rows are read until a blank line or the end of the stream.
		    Vector textTable = new Vector(DEFAULTCAPACITY);

		    tmpval = reader.readLine();
		    while (tmpval != null) {
		      if (tmpval.equals(""))  //NoI18N
		        break;
		      
		      Debug.println("rowline:"+tmpval); //NoI18N
                      // Columns split on '|' before column colnum become row cells. Column colnum
                      // itself stays in curcol and is not added. With colnum 3, "a|b|12 hello"
                      // yields cells a, b and curcol "12 hello".
                      JCStringTokenizer tok = new JCStringTokenizer (tmpval);
		      Vector rowvec = new Vector ();
		      String curcol = null;
		      boolean ishit = false;
		      int colix = 0;
		      while (tok.hasMoreTokens()) { // one row
			// stop at the column that holds the message length
                        curcol = tok.nextToken(COLUMNDELIM);
			colix++;
			if (colix == colnum) {
			  ishit = true;
			  break;
			}
			curcol = curcol == null ? "" : curcol; //NoI18N
			rowvec.addElement(curcol);
		      }
		      // A row with fewer than colnum columns is a parse error.
		      if (!ishit)
			throw new InvalidDataException(
				    msgCatalog.getFormattedMessage(
                                    "Network stream parsing error.\nline={0}",tmpval)); //NoI18N

		      // number of message characters already on the row line
		      int lengthColStart = 0;
                      curcol = curcol == null ? "" : curcol;  //NoI18N
		      locend = curcol.indexOf(LENGTHDELIM);
		      if (locend > 0) {
			// For "12 hello", locend is 2 and the length is 8, so lengthColStart is 8-3 = 5: the
			// characters of the message already on the row line.
			lengthColStart = curcol.length()-
                                         (locend+1);
		      } else
			throw new InvalidDataException(
                          msgCatalog.getFormattedMessage(
                          "Network stream parsing error.\nline={0}",tmpval)); //NoI18N
		      
		      int messageLength = 0;
		      try {
			// The number before the space is the full message length, 12 in the example.
			messageLength = Integer.parseInt(curcol.substring(0,locend));
		      } catch (NumberFormatException e) {
			throw new InvalidDataException (
			    msgCatalog.getFormattedMessage(
                            "Network stream parsing error.\nline={0}",tmpval) + //NoI18N
                            ":"+e.getMessage()); //NoI18N
		      }

		      // What is left to read beyond the row line: 12-5 = 7.
		      messageLength -= lengthColStart;
		      int numread = 0;
		      StringBuffer fullmessage = new StringBuffer(messageLength + lengthColStart);
		   // set full message, read beyond the normal end of line
		      if (lengthColStart > 0) {
		        // The part already read is kept, and "\r" stands in for the line break that
		        // readLine consumed.
		        fullmessage.append(curcol.substring(locend+1));
		        fullmessage.append("\r");
		      }
		      if (messageLength > 0) {
			char[] buffer = new char[messageLength];
			// Raw characters are read past the line end, starting with messageLength-1 requested
			// and counting down by what each read returns. The loop ends when that reaches 0 or
			// the stream ends.
			for (int toread = messageLength-1; toread > 0;
                             toread -= numread) {
			  numread = reader.read(buffer, 0, toread);
			  if (numread < 0)
			    break;
			  fullmessage.append(buffer, 0, numread);
			}
			// If the stream has not ended, readLine consumes the rest of the current line; that
			// text is only logged, not added to the message.
			if (numread >= 0) {
			  tmpval = reader.readLine();
			  Debug.println("lastend:"+tmpval); //NoI18N
			}
		      }

		      Debug.println("MESSAGE:"+
                              fullmessage.toString()); //NoI18N
		      // the first message line is shown in the table
                      BufferedReader msglines = new BufferedReader(
                              new StringReader(fullmessage.toString()));
		      // Each row ends with two cells: the first message line cut to DISPLAYLENGTH
		      // characters, then the whole message.
		      String firstmessageline = msglines.readLine();
		      if (firstmessageline == null)
			firstmessageline = ""; //NoI18N
		      String displayval = null;
		      if (firstmessageline.length() > DISPLAYLENGTH)
                          displayval = firstmessageline.substring(0,
                                                DISPLAYLENGTH);
		      else
			displayval = firstmessageline;
                      rowvec.addElement(displayval);
		      rowvec.addElement(fullmessage.toString());
		      textTable.addElement(rowvec);
		      tmpval = reader.readLine();
		      if (monitor != null)
			monitor.rotate();
		    }
		    // The text table is stored under the name before "[[", in the header or the body
		    // depending on the current section.
		    tmpheader.put(tmpkey, textTable);
                    // Reaching the end of the stream inside a table also ends the outer loop.
                    if (tmpval == null)
		        break;

		} else { // TABLE
                    // A plain table key such as "users[]" keeps the name before "[", and each
                    // following line is stored verbatim until a blank line. A key with no "["
                    // after its first character gets an empty string instead.
                    locend = tmpkey.indexOf(TABLE_MARK1);
	            if (locend > 0) {
                        key = tmpkey.substring(0, locend);
			Vector table = new Vector(DEFAULTCAPACITY);
			tmpval = reader.readLine();
			while (tmpval != null) {
			    // each line
	                    if (tmpval.equals(""))  //NoI18N
			        break;
                            table.addElement(tmpval);
			    tmpval = reader.readLine();
			    if (monitor != null)
			      monitor.rotate();
		        }
			tmpheader.put(key, table);
                        if (tmpval == null)
		            break;
		    } else tmpheader.put (tmpkey, ""); //NoI18N
	        }
	    }
	    // The monitor turns once per parsed line to show progress during long replies.
	    if (monitor != null)
	      monitor.rotate();
	}
        return rdata;
    }

    /**
     *  Handles IOException from reading Data and writing Data
     *  over the URLConnection. It always checks for
     *  authentication but may also throw a HttpException.
     *  When authentication is attempted incorrectly, it may
     *  throw a UserException.
     */
    private void handleIOException(IOException e, boolean retry)
                           throws HttpException, UserException {
        // The failure counts as a challenge on a 401 status for HTTP connections, or on any
        // WWW-Authenticate header otherwise. getResponseCode can itself throw IOException, which
        // the outer catch handles.
        try {
	    // Check for authentication challenge
            boolean authchallenge = false;
	    if (connection instanceof HttpURLConnection) {
	      if ( ((HttpURLConnection)connection).getResponseCode() == 401)
	        authchallenge = true;
	    } else {
	      if (connection.getHeaderField(AUTHENTICATE) != null)
		authchallenge = true;
	    }

	    if (authchallenge) {
		//It's an authorization challenge,
		//so prompt user for name & password
		String hdr = connection.getHeaderField(AUTHENTICATE);
		// A challenge must carry the WWW-Authenticate header.
		Assert.notFalse(hdr != null, "AdminServer:header:"+AUTHENTICATE+" not received"); //NoI18N

		// AuthChallenge keeps the user name and password in static fields, so credentials entered
		// for one challenge are reused by later ones.
		AuthChallenge ac = new AuthChallenge(hdr);
		String tmpmethod = "";  //NoI18N
		if (connection instanceof HttpURLConnection)	
		  tmpmethod = ((HttpURLConnection)connection).getRequestMethod();
		else
		  tmpmethod = "POST";  //NoI18N
		// getFile gives the path and query, which together with the method are used for the digest
		// value.
		ac.setURI(connection.getURL().getFile());
		ac.setMethod(tmpmethod);
                // A second challenge in the same request clears the cached user, forcing a new
                // prompt.
                if (retry)  {
		  // Since authentication challenge was received the second
                  //time,we assume it's invalid
                  ac.invalidUser();
                }

		// When a cached user exists, this challenge is used directly and no dialog is shown.
		AuthChallenge authac = ac;
                // First check: if user has been cached and valid
		if (ac.getUser() == null) {
		  // The login dialog fills in credentials on the challenge. If the user is still null
		  // afterwards, the dialog was cancelled and UserException ends the request.
		  login.setAuth(ac);
		  if (monitor != null)
		    monitor.clear();
		  login.showLogin();  // will show login()
		  authac = login.getAuth();
		  // cancelled ? No point in continuing
                  if (ac.getUser() == null) {
		        //The user hit Cancel on the authentication dialog.
		        throw new UserException(msgCatalog.getMessage(
                           "Authentication canceled.")); //NoI18N
		  }
		}

		// open a new connection carrying the credentials
                URLConnection con =
                        connection.getURL().openConnection();
		// A fresh connection to the same URL carries the Authorization value. The old connection
		// is closed before the field is replaced, so the retried doRequest writes and reads on the
		// new one.
		if (con instanceof HttpURLConnection)		    
		  ((HttpURLConnection)con).setRequestProperty(AUTHORIZATION,
                                        authac.getAuthorization());
		else
		  con.setRequestProperty(AUTHORIZATION,
                                        authac.getAuthorization());
		// close the old connection before replacing it
		close();
		connection = con;		  
	    }
  	    else {
	        // For a failure that is not a challenge, the message is the HTTP reason phrase, else
	        // the exception text, else a generic catalogue message. The connection is then closed
	        // and HttpException ends the request.
	        String msg = "";  //NoI18N
	        if (connection instanceof HttpURLConnection)		    
		  msg = ((HttpURLConnection)connection).getResponseMessage();
		else 
		  if (e != null && e.getMessage() != null &&
                      !e.getMessage().equals("")) //NoI18N
		    msg = e.getMessage();
		  else  msg = msgCatalog.getMessage("HTTP Request failed."); //NoI18N
		try { close(); }
		catch (HttpException exception) {
		    Debug.println("HandleIOException:close():"+
                                       exception.getMessage()); //NoI18N
		}
		throw new HttpException(msg);
	    }
	} catch (IOException ex) {
	    // An I/O error while handling the failure still closes the connection, and the original
	    // exception's message is reported in preference to the new one.
	    try { close(); } catch (HttpException exception) {
		Debug.println("handleIOException:IOException:close()"+
                         exception.getMessage()); //NoI18N
	    }
	    if (e != null && e.getMessage() != null)
	        throw new HttpException(e.getMessage());
	    else
		throw new HttpException(ex.getMessage());
	}
    }
}
