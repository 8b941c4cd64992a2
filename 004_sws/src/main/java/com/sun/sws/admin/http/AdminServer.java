/*
 * Sends admin requests to the admin server as HTTP POSTs and parses the line-based reply into an
 * AdmProtocolData. request builds the target URL and opens a connection, doRequest configures it,
 * write streams the request as text lines, and read turns the reply back into header and data
 * tables, with readMessageBody and parseLength pulling length-prefixed messages out of text
 * tables. On an IOException, handleIOException either installs a fresh connection carrying an
 * Authorization header so doRequest can repeat the exchange, or throws an HttpException, and
 * browser-specific checks may end the request early. The connection, reader and writer are
 * instance state shared by these methods, and close releases them after each request.
 */
package com.sun.sws.admin.http;

import com.sun.sws.admin.comm.AdminLogin;
import com.sun.sws.admin.comm.ProgressMonitor;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.SwsStringTokenizer;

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

/**
 * This is a class for interfaceing to the admin server.
 * 
 */
 
public class AdminServer{
	
    /** the server has implementation version number **/
    public static final String VERSIONVALUE	= "2.1";

	/** the version token **/
	public static final String VERSION	= "version=" + VERSIONVALUE;

	/** the token SERVER */
	public static final String SERVER	= "server=";

	/** the token SITE */
	public static final String SITE	= "site=";
	
	/**
	 * Request header that carries the credentials from an AuthChallenge when a request is repeated
	 * after a challenge.
	 */
	public static final String AUTHORIZATION = "Authorization";
	/**
	 * Challenge header read in handleIOException; on connections that are not HttpURLConnection,
	 * its presence alone marks an authentication request.
	 */
	private static final String AUTHENTICATE = "WWW-Authenticate";
	
	/**
	 * Browser names compared by doRequest and checkBrowsers; browsers() returns only these four,
	 * so the static browser field holds one of them once set.
	 */
	private static final String BROWSER_HOTJAVA = "hotjava";
	private static final String BROWSER_NETSCAPE = "netscape";
	private static final String BROWSER_IE = "ie";
	private static final String BROWSER_UNKNOWN = "unknow";


	/** Assign value character **/
	private static final String KEYVAL_SEP		= "=";
	/**
	 * Marks a key whose value is a plain table: the line key[]= is followed by one element per
	 * line until an empty line.
	 */
	private static final String TABLE_MARK1		= "[";
	private static final String TABLE_MARK2 	= "]";
	/**
	 * Marks a key whose value is a text table; parseNumColumns reads the column count between a
	 * comma and the closing mark, so [[a,3]] gives 3.
	 */
	private static final String TEXTTABLE_MARK1		= "[[";
	private static final String TEXTTABLE_MARK2 	= "]]";
	private static final String COLUMNDELIM		= AdmProtocolData.COLUMNDELIMSTR;
	private static final String TABLEROWCOL_MARK= ",";
	/**
	 * The first line of a message longer than this is cut to this many characters for the row's
	 * summary column.
	 */
	private static final int DISPLAYLENGTH     	= 80;
	/**
	 * Separates the decimal length from the text in the last column of a text-table row.
	 */
	private static final String LENGTHDELIM		= " ";
	/**
	 * Initial capacity of table vectors and message buffers, and the largest chunk read at once
	 * for a message body.
	 */
	private static final int DEFAULTCAPACITY   	= 500;

    private MessageCatalog msgCatalog;
    /**
     * Localized status texts that the progress monitor shows while sending, waiting and
     * retrieving.
     */
    private String SENDING;
    private String WAITING;
    private String RETRIEVING;
	/**
	 * Localized generic HTTP error text used in the HttpExceptions raised after a failed exchange.
	 */
	private String errorMessage;

	private URL server;
	private AdminLogin login;
	private SwsLocale swsLocale;
	/**
	 * Connection, reader and writer last for one request: request resets the streams, write and
	 * read create them lazily, and close releases and nulls all three.
	 */
	private URLConnection connection;
	private BufferedReader reader;
	private BufferedWriter writer;
    /**
     * Optional; each use below is guarded by a null check.
     */
    private ProgressMonitor monitor;
 	/**
 	 * Set once the login dialog has been shown during the current request, so a later prompt in
 	 * the same request is shown with the retry flag; request clears it.
 	 */
 	private boolean prompt = false;
 	
 	/**
 	 * One tokenizer is reused for every row of a text table and reset with each new row line.
 	 */
 	private SwsStringTokenizer tokenizer; 

 	/**
 	 * Detected browser, shared by all instances; it is computed from the first connection examined
 	 * and then kept.
 	 */
 	private static String browser = null;
	
	/**
	 * Public constructor with login info.
	 *
	 * @param login is the user login info.
	 */
	public AdminServer(AdminLogin login){
		// Delegates with no progress monitor, so no status is reported.
		this(login, null);
	}

	/**
	 * Public constructor with login info and process monitor.
	 *
	 * @param login is the user login info.
	 * @param mtr is the process monitor.
	 *
	 * @see ProgressMonitor
	 */
	public AdminServer(AdminLogin login, ProgressMonitor mtr){
		// login must be non-null; the URL, locale, catalog and messages below all come from it.
		Assert.notFalse(login != null, "AdminServer(): null login argument");

 		// Every request URL is resolved against this admin URL.
 		server = login.getAdminURL();
 		this.login	= login;
 		monitor		= mtr;

 		tokenizer   = new SwsStringTokenizer();

		swsLocale	= login.getSwsLocale();
		msgCatalog	= swsLocale.getMessageCatalog();
		errorMessage   = swsLocale.getHTTPGenericErrorMessage();

		UiProperties uiProperties     = swsLocale.getUiProperties();        
		SENDING 		= uiProperties.PROGSENDING;
		WAITING 		= uiProperties.PROGWAITING;
		RETRIEVING 	= uiProperties.PROGRETRIEVING;
	}

	/**
	 * Make a HTTP request using the specified method for the specified
	 * query. This is a blocking service.
	 * 
	 * @param method is the HTTP service method (GET, POST).
	 * @param path is the HTTP request path (i.e. /httpadm/request)
	 *			(usually null or part of it).
	 * @param query is the HTTP url query string (usually null).
	 * 
	 * @return An AdmProtocolData object containing the result. Otherwise, a
	 *		HttpException is thrown.
	 *
	 * @see AdmProtocolData 
	 * @see HttpException
	 */
	public AdmProtocolData request(String method, String path, 
			String query, AdmProtocolData data) 
			throws HttpException, InvalidDataException, UserException {

		Assert.notFalse(method != null, "request(): null argument");

		URL url = null;
		String spec = "";
		// Each request starts without a login prompt having been shown.
		prompt = false;
		
		if (path != null){
			spec = path;
		}

		if (query != null){
			// The query is URL-encoded as a whole, so characters such as = and & inside it are
			// encoded too.
			spec = spec + "?" + URLEncoder.encode(query);
		}
		
		// With neither path nor query the admin URL is used as is; otherwise spec is resolved
		// relative to it, so an absolute path like /httpadm/request replaces the admin URL's path.
		if (!spec.equals("")){
			try {
				url = new URL(server, spec);
			} catch (MalformedURLException e) {
				Debug.println("request():" + server.toString() + ":" + spec);
				throw new HttpException(msgCatalog.getFormattedMessage(
					"Invalid URL specification {0} for {1}", 
					spec, server.toString()));
			}
		}
		else {
			url = server;
		}
		
		try {
			// Streams are reset so that write and read open fresh ones on the new connection.
			reader		= null;
			writer		= null;
			connection	= url.openConnection();
			// retry is false on the first attempt; doRequest passes true when it calls itself
			// after an IOException.
			AdmProtocolData resultData = doRequest(method, data, false);
			return resultData;
		} catch (IOException ee){
			throw new HttpException(msgCatalog.getFormattedMessage(
				"Open connection failed: {0}", 
				ee.getLocalizedMessage()));

		} finally {
			// Closing runs after success and failure alike; a failure while closing is only
			// traced, so it never replaces the result or the exception already thrown.
			try {
				close();
			} catch (HttpException ex){
				Debug.trace(ex);
			}
		}

	}

	private AdmProtocolData doRequest(String method, AdmProtocolData data, boolean retry)
			throws InvalidDataException, UserException, HttpException {

		try {
			// Only POST goes through: GET gives an HttpException and any other method an
			// InvalidDataException.
			if (method.equals("GET")){
				throw new HttpException(msgCatalog.getMessage("Unexpected HTTP method GET"));
			} else if (method.equals("POST")){
				// Output must be enabled before write can obtain the connection's output stream.
				if (connection instanceof HttpURLConnection){
					((HttpURLConnection) connection).setRequestMethod(method);
					((HttpURLConnection) connection).setDoOutput(true);
				} else {
					connection.setDoOutput(true);
				}
				// The browser is detected once, from this connection, and published through
				// SwsContext under the key browser.
				if (browser == null){
					browser = browsers();
					SwsContext.setProperty("browser", browser);
				}	
				// User interaction is set both as the default for later connections and on this
				// one.
				if (browser.equals(BROWSER_IE) || browser.equals(BROWSER_UNKNOWN)){
					// always allow prompt for IE or unknown browser
					URLConnection.setDefaultAllowUserInteraction(true);
					connection.setAllowUserInteraction(true);
				} else {						
					URLConnection.setDefaultAllowUserInteraction(false);
					connection.setAllowUserInteraction(false);
				}			
				// Caching is turned off so each request reaches the server.
				connection.setUseCaches(false);


			} else { 
				throw new InvalidDataException(
					msgCatalog.getFormattedMessage(
					"Unsupported HTTP method {0}", method));

			}

			if (monitor != null){
				monitor.setStatus(SENDING, false);
			}
			// write returns without sending anything when data is empty.
			write(data);
			if (monitor != null){
				monitor.setStatus(WAITING, false);
			}
			// read blocks until the reply arrives, and it fills only the header and data tables of
			// a new object.
			AdmProtocolData resultData = read();

			// read() above only result the parsed data... we need to
			// retain the non-parsed information...
			resultData.setMethod(data.getMethod());
			resultData.setServerName(data.getServerName());
			resultData.setSiteName(data.getSiteName());
			resultData.setRealmName(data.getRealmName());
			resultData.setRealmGroupName(data.getRealmGroupName());
			resultData.setUriResource(data.getUriResource());
			resultData.setServletName(data.getServletName());
			
			return resultData;
			
		} catch (IOException ee){
			// handleIOException either throws or leaves an authorized connection in place; the
			// recursive call then repeats the whole exchange with retry true, which
			// handleIOException takes to mean the previous credentials were rejected.
			handleIOException(ee, retry);
			return doRequest(method, data, true);
		}	
	}

	private void write(AdmProtocolData data)
			throws UnknownServiceException, IOException {

		// Requires an open connection and request data.
		Assert.notFalse (connection != null && data != null, "write(): null argument");
		if (data.isEmpty()){
			return;
		}

		// The writer is opened lazily on the current connection.
		if (writer == null){
			if (connection instanceof HttpURLConnection){
				writer = new BufferedWriter(
					new OutputStreamWriter(
					((HttpURLConnection)connection).getOutputStream()));
			} else {
			
				writer = new BufferedWriter(
					new OutputStreamWriter(connection.getOutputStream()));
			}
			
		}

		Debug.println("begin write ...");
		Hashtable header		= data.getHeader();
		Hashtable protocolData	= data.getData();

		// The preamble is four lines: the method name, version=2.1, server= followed by the server
		// name, and site= followed by the site name.
		String outputLine	= data.getMethod();
		writer.write(outputLine, 0, outputLine.length());
		writer.newLine();
		outputLine	= VERSION;
		writer.write(outputLine, 0, outputLine.length());
		writer.newLine();
		outputLine	= SERVER;
		writer.write(outputLine, 0, outputLine.length());
		outputLine = data.getServerName();
		writer.write(outputLine, 0, outputLine.length());
		writer.newLine();
		outputLine = SITE;
		writer.write(outputLine, 0, outputLine.length());
		outputLine = data.getSiteName();
		writer.write(outputLine, 0, outputLine.length());
		writer.newLine();
 
		writer.flush();
		
        // Header entries follow as key=value lines, in the order the Hashtable's keys enumerate,
        // which Hashtable does not define.
        Enumeration en = header.keys();
		while(en.hasMoreElements()){
			String key = (String) en.nextElement(); 
			String value = (String) header.get(key);
			outputLine	= key + KEYVAL_SEP+ value;
			writer.write(outputLine, 0, outputLine.length());
			writer.newLine();
		}

		// empty line to mark end of header
		writer.newLine();
		writer.flush();

		Debug.println("done writing header and begin write data ...");
		// Data follows the header's empty line: a String value becomes key=value, and a Vector
		// becomes key[]= followed by one line per element and an empty line; values of other types
		// are skipped, so a key hosts holding a and b writes hosts[]=, a, b and an empty line.
		if (!protocolData.isEmpty()){
			Enumeration e = protocolData.keys();
			Object next = null;
			while(e.hasMoreElements()){
				String key = (String) e.nextElement(); 
				next = protocolData.get(key); 
				if (next instanceof String){ 
                    outputLine= key + KEYVAL_SEP + (String) next;
					writer.write(outputLine, 0, outputLine.length());
					writer.newLine();
				}
				else if (next instanceof Vector){
					outputLine= key + TABLE_MARK1+TABLE_MARK2 + KEYVAL_SEP;
					writer.write(outputLine, 0, outputLine.length());
					writer.newLine();
					Enumeration list = ((Vector) next).elements();
					String elem = null;
					while(list.hasMoreElements()){
						// Vector elements are cast to String.
						elem = (String) list.nextElement();
						writer.write(elem, 0, elem.length());
						writer.newLine();
					}
					// empty line to mark end of table
					writer.newLine();
				}
			}
			// A final empty line ends the data section; it is written only when there is data.
			writer.newLine();
			writer.flush();
		}
		
	}

	/**
	 * Streams are closed before disconnecting; if closing a stream throws, the fields keep their
	 * values and the IOException is rethrown as an HttpException.
	 */
	private void close() 
			throws HttpException {
		
		try {
			if (reader != null){
				reader.close();
			}
			if (writer != null){
				writer.close();
			}
			reader = null;
			writer = null;
			if (connection != null && connection instanceof HttpURLConnection){
				((HttpURLConnection) connection).disconnect();
			}
			connection = null;
		} catch (IOException ee){
			throw new HttpException(ee.getLocalizedMessage());
		}
	}

	
	/**
	 * Lines up to the first empty line go into the header table of a new AdmProtocolData, and all
	 * later lines go into its data table.
	 */
	private AdmProtocolData read()
			throws IOException, UnknownServiceException, InvalidDataException {

		AdmProtocolData data = new AdmProtocolData();
		data.setSwsLocale(swsLocale);
		Hashtable header= data.getHeader();
		Hashtable protocolData= data.getData();

		if (reader == null){
			if (connection instanceof HttpURLConnection){
				reader = new BufferedReader(
					new InputStreamReader(
					((HttpURLConnection)connection).getInputStream()));
			} else {
			
				reader = new BufferedReader(
					new InputStreamReader(connection.getInputStream()));
			} 	
		}

		// Any status other than 200 is raised as an IOException with the text code=message, for
		// example 401=Unauthorized, which doRequest passes to handleIOException.
		if (connection instanceof HttpURLConnection){
			int code = ((HttpURLConnection)connection).getResponseCode();
			if (code != 200){
				String message = ((HttpURLConnection)connection).getResponseMessage();
				message = code + KEYVAL_SEP + message;
				throw new IOException(message);
			}
		}
			
		if (monitor != null){
			monitor.setStatus(RETRIEVING, true);
		}
		
		Hashtable data_hd = null;
		// True until the first empty line; after that, empty lines are skipped.
		boolean   data_flag = true;
		String line = null;
		String key;

		Debug.println("read begin:");
		while ((line = reader.readLine()) != null) {

			if (line.equals("")){
				data_flag = false;
				continue;
			}

			if (data_flag){
				data_hd = header;
			} else {
				data_hd = protocolData;
			}
			
			// Each line splits at its first =, so a value may itself contain =.
			int index = line.indexOf(KEYVAL_SEP);

			if (index == -1){
				throw new InvalidDataException(msgCatalog.getFormattedMessage(
					"Network stream parsing error.\nline={0}", line) + ":"+ KEYVAL_SEP+ ":");
			}

			key		= line.substring(0, index);

			// A non-empty value is stored as a String; only a key with an empty value can announce
			// a table.
			if ((index+1) < line.length()){

                data_hd.put(key, line.substring(index+1));

			// if this line has the string "[[", indicating the 
			// beginning of a table. we will need to get all the
			// lines until where an empty line is found to mark end of
			// table. Each line of table holds columns separated by
			// COLUMNDELIM, the last one giving the message length and text
			} else if ((index = key.indexOf(TEXTTABLE_MARK1)) > 0){
				// For the key log[[a,3]], index is 3, so the table name is log and tableRl is
				// [[a,3]] with 3 columns; index > 0 requires a non-empty name.
				String tableRl = key.substring(index);
				int length = parseNumColumns(tableRl, line);
				String tableRowNm = key.substring(0, index);
				Vector tableRl_vp = new Vector(DEFAULTCAPACITY);
				Vector tableRl_vpLn = null;
				String rowline = null;

				while ((rowline = reader.readLine()) != null){

					if (rowline.equals("")){
						break;
					}	
					Debug.println("rowline:" + rowline + ":");
					tokenizer.reset(rowline, COLUMNDELIM);
					String addVal = null;
					boolean flag = false;
					int count = 0;
					tableRl_vpLn = new Vector();

					// With 3 columns, the first two tokens become columns and the third, holding
					// length and text, stays in addVal for readMessageBody; any further tokens on
					// the line are ignored.
					while(tokenizer.hasMoreTokens()){
						addVal = tokenizer.nextToken();
						
						if (++count == length){
							flag = true;
							break;
						}	
						
						// A null token is stored as an empty column.
						if (addVal == null){
							addVal = "";
						}

						tableRl_vpLn.addElement(addVal);						
					}

					// Fewer tokens than the column count means the length token is missing, so the
					// row is rejected.
					if (!flag){
						throw new InvalidDataException(msgCatalog.getFormattedMessage(
							"Network stream parsing error.\nline={0}", rowline) + ":|:");
					}	

					// The body may run over later lines of the stream; its first line, cut to
					// DISPLAYLENGTH characters, becomes a summary column, and the whole body
					// becomes the final column.
					StringBuffer messageBody = readMessageBody(addVal, rowline);
						BufferedReader rd = new BufferedReader( 
						new StringReader(messageBody.toString()));
					String line1 = rd.readLine();
					// An empty body gives an empty summary.
					if (line1 == null) {line1 = "";}

					if (line1.length() > DISPLAYLENGTH){
						tableRl_vpLn.addElement(line1.substring(0, DISPLAYLENGTH));
					}	
					else {
						tableRl_vpLn.addElement(line1);
					}	
					tableRl_vpLn.addElement(messageBody.toString());
					tableRl_vp.addElement(tableRl_vpLn);

					if (monitor != null){
						monitor.rotate();
					}
				}	
				// The table is stored under its name without the mark.
				data_hd.put(tableRowNm, tableRl_vp);
	
				// If the stream ends inside a table, what has been parsed so far is returned.
				if (rowline == null){
					return data;
				}
			// if this line is a table, we will get all values
			// on the next line until where an empty line is found
			// to mark end of table
			} else if ((index = key.indexOf(TABLE_MARK1)) > 0){
				String tableValueNm = key.substring(0, index);
				Vector tableValue_vp = null;

				tableValue_vp = new Vector(DEFAULTCAPACITY);

				String temp = null;
				
				while ((temp = reader.readLine()) != null){

					if (temp.equals("")){
						break;
					}		
					tableValue_vp.addElement(temp);
					
					if (monitor != null){
						monitor.rotate();
					}
				}	
				data_hd.put(tableValueNm, tableValue_vp);

				if (temp == null){
					return data;
				}
			} else {
				// A key with an empty value and no table mark is stored with an empty string.
				data_hd.put(key, "");
			}

			if (monitor != null){
				monitor.rotate();
			}
			
		}

		return data;
	}


	/**
	 * Returns normally only after installing a new connection with an Authorization header; every
	 * other path throws an HttpException.
	 */
	private void handleIOException(IOException ee, boolean reTryCalled)
			throws HttpException, UserException {
		String message = null;
		try {
		
			boolean authRequired = false;

			// An authentication request is recognized by status 401, or, on other connection
			// types, by a WWW-Authenticate header.
			if (connection instanceof HttpURLConnection){
				int code = ((HttpURLConnection)connection).getResponseCode();
				if (code == 401){
					authRequired = true;
				}
			} else if (connection.getHeaderField(AUTHENTICATE) != null){
				authRequired = true;
			}

			if (authRequired){

				Debug.dumpHTTPheader(connection);

				String wwwAuth = connection.getHeaderField(AUTHENTICATE);
				// A challenge without the header fails this assertion.
				Assert.notFalse(wwwAuth != null, "AdminServer:header:"+ AUTHENTICATE + " not received");
				AuthChallenge auth = new AuthChallenge(wwwAuth);

				// For hotjava and netscape, a basic challenge ends the request here with the
				// generic error.
				checkBrowsers(null, auth);

				String method;
				if (connection instanceof HttpURLConnection){
					method = ((HttpURLConnection) connection).getRequestMethod();
				}
				else {
					method = "POST";
				}
				// The challenge records the path and query of the failed URL and the request
				// method; POST is assumed when the method cannot be read.
				auth.setURI(connection.getURL().getFile());
				auth.setMethod(method);

 				if (reTryCalled){
 					// if called from a subsequent try, assume invalid user/pw
 					AuthChallenge.invalidUser();
 				}

				AuthChallenge loginAuth = auth;

//				this happens when the user press cancel on the previous
//				prompt. So we are going to throw ERROR
				if (auth.getUser() == null){

//					if getUser() isnt null, the user already had logged in
//					so we don't need to login again
					login.setAuth(auth);

					if (monitor != null){
						monitor.clear();
					}
					
					// The retry flag reaches the dialog only when a prompt was already shown in
					// this request, so the first prompt of each request is shown as a plain login.
					login.showLogin(reTryCalled && prompt);
					prompt = true;

					// loginAuth takes whatever challenge the login holds after the dialog.
					loginAuth = login.getAuth();

					if (auth.getUser() == null){
						throw new HttpException(errorMessage);
					}
					
				}

				// The replacement connection is opened from the old connection's URL before close
				// nulls the connection field.
				URL newURL = connection.getURL();
				URLConnection newConn = newURL.openConnection();
				if (newConn instanceof HttpURLConnection){
					((HttpURLConnection) newConn).setRequestProperty(AUTHORIZATION, 
						loginAuth.getAuthorization());
				} else {
					newConn.setRequestProperty(AUTHORIZATION, 
						loginAuth.getAuthorization());
				}
				
				close();
				
				connection = newConn;
				return;

			} else {
				// Without a challenge the failure is final, and its text comes from the response
				// message or the exception.
				message = "";

				if (connection instanceof HttpURLConnection){

					message = ((HttpURLConnection)connection).getResponseMessage();

				} else {
					checkBrowsers(ee, null);
					message = ee.getLocalizedMessage();
				}

				// Errors while closing are only logged before the final exception is thrown.
				try {
					close();
				} catch (HttpException ex){
					Debug.println("HandleIOException:close():" + ex.getLocalizedMessage());
				}
				throw new HttpException(errorMessage + "  " + message);
			}

		} catch (IOException e1)  {
			// Reading the response code can itself fail; the connection is then released, the
			// browser checks run with the original exception, and its message is reported.
			Debug.println("HandleIOException:IOException:" + e1.getLocalizedMessage());
			try {
				close();
			} catch (HttpException ex){
				Debug.println("handleIOException:IOException:close()" + ex.getLocalizedMessage());
			}
			checkBrowsers(ee, null);

			throw new HttpException(errorMessage + "  " + ee.getLocalizedMessage());
		}

	}

	/**
	 * Throws the generic error when the exception text is <null> or when the challenge is basic;
	 * otherwise it returns.
	 */
	private void handleNetscape(IOException i, AuthChallenge auth) 
			throws HttpException {

		if (i != null){
			String message = i.getLocalizedMessage();
			Debug.println("handleNetscape IOException:" + message + ":");
			if (message != null && !message.equals("") && message.equals("<null>")){
				throw new HttpException(errorMessage);
			}
		}

		if (auth == null){
			return;
		}
		
		if (auth.isAuthTypeBasic()){
			// handleNetscape(can't handle auth request for basic)
			throw new HttpException(errorMessage);
		}	

	}

	/**
	 * Only the challenge matters here: a basic challenge throws the generic error, and the
	 * exception is not examined.
	 */
	private void handleHotjava(IOException i, AuthChallenge auth) 
			throws HttpException {
	
		if (auth == null){
			return;
		}
			
		if (auth.isAuthTypeBasic()){
			// handleHotjava(can't handle auth request for basic)
			throw new HttpException(errorMessage);
		}	
	}

	/**
	 * Throws the generic error when the lowercased exception text occurs in the URL or in the
	 * host:port/file string; it returns when there is no connection or no exception.
	 */
	private void handleIE(IOException i, AuthChallenge auth) 
				throws HttpException {
		
		if (connection == null || i == null){
			return;
		}
		
		String message = i.getLocalizedMessage();
		URL url = connection.getURL();
		if (message != null){
			message = message.toLowerCase();
			if (url.toString().toLowerCase().indexOf(message)>=0){
				throw new HttpException(errorMessage);
			}
			String host = url.getHost()+":"+url.getPort()+"/"+url.getFile();
			if (host.toLowerCase().indexOf(message) >=0){
				throw new HttpException(errorMessage);
			}
			
		}	
		
	}

	/**
	 * Identifies the connection implementation from its toString text, checking sun.net or hotjava
	 * first, then netscape, then wininet; anything else, or no connection, counts as unknown.
	 */
	private final String browsers(){

		if (connection != null){
			String test = connection.toString().toLowerCase();
			if (test.indexOf("sun.net") >= 0 || 
				test.indexOf("hotjava") >=0 ){
				return BROWSER_HOTJAVA;
			}
			else if (test.indexOf("netscape") >= 0){
				return BROWSER_NETSCAPE;
			} else if (test.indexOf("wininet") >=0){
				return BROWSER_IE;
			}
		}
		return BROWSER_UNKNOWN;
	}

	/**
	 * Dispatches to the handler for the detected browser; for an unknown browser nothing is
	 * checked.
	 */
	private final void checkBrowsers(IOException ce, AuthChallenge auth)
			throws HttpException {
		
		if (browser == null){
			browser = browsers();
		}	
		if (browser.equals(BROWSER_HOTJAVA)){
			handleHotjava(ce, auth);
		} else if (browser.equals(BROWSER_NETSCAPE)){
			handleNetscape(ce, auth);
		} else if (browser.equals(BROWSER_IE)){
			handleIE(ce, auth);
		}
		
	}

	/**
	 * Reads the number between the first comma and ]] in tableRl, so [[a,3]] gives 3; a missing
	 * comma or mark, or a non-number, raises InvalidDataException naming the original line.
	 */
	private int parseNumColumns(String tableRl, String line) 
			throws InvalidDataException {
		String countString;
		int count = 0;
		int index = tableRl.indexOf(TABLEROWCOL_MARK);
		int last = tableRl.indexOf(TEXTTABLE_MARK2);
		if (index > 0 && last > 0){
			countString = tableRl.substring(index+1, last);
			try {
				count = Integer.parseInt(countString);
			} catch (NumberFormatException e){
				throw new InvalidDataException(msgCatalog.getFormattedMessage(
					"Network stream parsing error.\nline={0}", line) + ":"+ 
					e.getLocalizedMessage());
			}
			return count;
		}
		throw new InvalidDataException(msgCatalog.getFormattedMessage(
			"Network stream parsing error.\nline={0}", line) + ":"+ 
			TEXTTABLE_MARK1 + ":");

	}
			
	

    /**
     * Splits a token of the form length, space, text: for 12 hello it returns {12, 3, 5}, the
     * declared length, the index where the text starts and the number of text characters already
     * in the token.
     */
    private int[] parseLength(String line, String orgline)
			throws InvalidDataException{

		int[] values = new int[3];
        
        // A null token is treated as empty, which then fails the delimiter check, as does a token
        // that starts with the delimiter.
        if (line == null){ line = ""; }
        
        int index = line.indexOf(LENGTHDELIM);

        if (index <= 0){
			throw new InvalidDataException(msgCatalog.getFormattedMessage(
                "Network stream parsing error.\nline={0}", orgline) + ": :");
        }

        String lengthString = line.substring(0, index);
        int length = 0;
        try {
            length = Integer.parseInt(lengthString);
        } catch (NumberFormatException e){
			throw new InvalidDataException(msgCatalog.getFormattedMessage(
				"Network stream parsing error.\nline={0}", orgline) + "::"+ e.getLocalizedMessage());
        }

        if (length < 0){
			throw new InvalidDataException(msgCatalog.getFormattedMessage(
				"Network stream parsing error.\nline={0}", orgline) + "::" + lengthString);
        }

        values[0] = length;
        values[1] = index + 1;
        values[2] = line.length() - values[1];
        
        return values;
			
    }

    // read message-body of a message from reader. This function is
    // invoked by read() when a table of type [[...]] is encountered
    private StringBuffer readMessageBody(String addVal, String line)
                throws IOException, InvalidDataException {
		// Continuing the example 12 hello: length is 12, index2 is 3 and messageLen is 5, so
		// remainlen is 7 characters still to come from the stream.
		int[] values = parseLength(addVal, line);
		int length = values[0];
		int index2 = values[1];
		int messageLen = values[2];
        int remainlen = length - messageLen;

        // The buffer's initial capacity is capped at DEFAULTCAPACITY, however large the declared
        // length.
        StringBuffer sb = new StringBuffer(Math.min(length, DEFAULTCAPACITY));
        // Is there any string left in the token "[length text]"
        Debug.println("length=" + length + " remainlen=" + remainlen);
        // Text already present in the token is appended first.
        if (messageLen > 0){
            sb.append(addVal.substring(index2));
        }

        // The rest of the body comes from the shared reader: a CRLF is appended, then remainlen
        // minus one characters are read in chunks of at most DEFAULTCAPACITY, so with 7 remaining,
        // 6 are read.
        if (remainlen > 0){

            sb.append("\r\n");
			final char[] cpart = new char[Math.min(remainlen, DEFAULTCAPACITY)];
			int count = 0;
			remainlen -= 1;
			while (remainlen > 0){
				count = reader.read(cpart, 0, Math.min(remainlen, cpart.length));
				// End of stream stops the loop early.
				if (count < 0){
					break;
				}
				Debug.println("remaining=" + String.valueOf(cpart, 0, count));
				sb.append(cpart, 0, count);
				remainlen -= count;
				count = 0;
			}	

			// After a full read, the rest of the current line is consumed and dropped, so the next
			// readLine in read starts at the next row.
			if (count >= 0){
				addVal = reader.readLine(); // read the last tail end of the message
				Debug.println("lastend:" + addVal);
			}
        }
        
        Debug.println("MESSAGE:" + sb.toString() + ":");
		return sb;
    }
}
