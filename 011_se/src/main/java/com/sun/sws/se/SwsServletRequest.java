/*
 * Holds the state of one HTTP request handed over by the web server. CGI-style values are kept in
 * envVars at the fixed indexes below, headers in reqHeaders and parameters in queryStringTable.
 * Parameters are parsed lazily from the GET query string or from a form-encoded POST body read
 * through in. Sessions are found through the engine by the id in the session cookie. reset clears
 * per-request state so the object can be reused, and clone builds a copy that shares the session
 * and cookies.
 */
package com.sun.sws.se;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpUtils;

// constants to reference environment variables

public class SwsServletRequest implements HttpServletRequest, Cloneable
{
	/**
	 * Slots in envVars; SE_ENV_NUM_ELEMENTS is the array length.
	 */
	private static final int AUTH_TYPE = 0;
	private static final int CONTENT_LENGTH = 1;
	private static final int CONTENT_TYPE = 2;
	private static final int HTTPS = 3;
	private static final int HTTPS_CIPHER = 4;
	private static final int HTTPS_KEYSIZE = 5;
	private static final int HTTPS_SECRETKEYSIZE = 6;
	private static final int PATH_INFO = 7;
	private static final int PATH_TRANSLATED = 8;
	private static final int QUERY_STRING = 9;
	private static final int REMOTE_ADDR = 10;
	private static final int REMOTE_HOST = 11;
	private static final int REMOTE_PASSWD = 12;
	private static final int REMOTE_USER = 13;
	private static final int REQUEST_METHOD = 14;
	private static final int REQUEST_URL = 15;
	private static final int SCHEME = 16;
	private static final int SCRIPT_FILENAME = 17;
	private static final int SCRIPT_NAME = 18;
	private static final int SERVER_NAME = 19;
	private static final int SERVER_PORT = 20;
	private static final int SERVER_PROTOCOL = 21;
	private static final int SSL_CLIENT_DN = 22;
	private static final int SE_ENV_NUM_ELEMENTS = 23;
	/**
	 * A POST body is parsed as parameters only when the content type is absent or starts with this
	 * value, compared without regard to case.
	 */
	private static final String postContentType=
		"application/x-www-form-urlencoded";

	/**
	 * Handle passed to the native host-name lookup in getRemoteHost.
	 */
	long		reqAddress;
	String 		servletName;
	/**
	 * Slots hold Strings, except CONTENT_LENGTH and SERVER_PORT, which are read back as Integers.
	 */
	Object[]    	envVars = new Object[SE_ENV_NUM_ELEMENTS];
	Hashtable 	reqHeaders = new Hashtable (SE_ENV_NUM_ELEMENTS);
	SwsServletInputStream	in;
	/**
	 * Maps each parameter name to a String[] of values. An empty table is taken to mean "not yet
	 * parsed", so parsing is retried on each access until it yields entries.
	 */
	Hashtable	queryStringTable = new Hashtable (7);
	String		postedQueryString;
	boolean		readPostedData;
	ServletEngine se;
	SwsServletResponse res;
	HttpSession	session;
	Cookie[]	cookies;
	String		sessionId;
	boolean		idIsFromCookie = false;
	boolean		idIsValid = false;
	boolean		cookieInUrl;
	String		charSet;
	/**
	 * These two flags keep getInputStream and getReader from both being used on one request.
	 */
	boolean		gotInputStream = false;
	boolean		gotReader  = false;
	BufferedReader	reader;

	// The SwsServletRequest contains the data for an HTTP request.

	SwsServletRequest (ServletEngine se)
	{
		this.se = se;
		in = new SwsServletInputStream (this);
	}

	void setSe (ServletEngine se)
	{
		this.se = se;
	}

	private void cloneEnvArray (Object[] o)
	{
		for (int i = envVars.length-1; i >= 0; i--)
			o[i] = envVars[i];
	}

	private void clearEnvArray ()
	{
		for (int i = envVars.length-1; i >= 0; i--)
			envVars[i] = null;
	}

	// reset the state of the servlet request so that this
	// object can be reused for the next request

	void reset ()
	{
		// se and res are left in place; the handler rebinds them through setSe and its own setup.
		clearEnvArray ();
		reqHeaders.clear();
		queryStringTable.clear ();
		in.reset();
		readPostedData = false;
		servletName = null;
		reqAddress = 0L;
		postedQueryString = null;
		session = null;
		sessionId = null;
		idIsValid = false;
		idIsFromCookie = false;
		this.cookieInUrl = false;
		cookies = null;
		charSet = null;
		reader = null;
		gotInputStream = false;
		gotReader = false;
	}

	/**
	 * A query string without '=' (for example "foo") empties the table, while "a=1&b=2" is parsed
	 * into it. REQUEST_METHOD must be set first, since getQueryString calls equals on it.
	 */
	void parseQueryString ()
	{
		String qs;
		if ((qs=getQueryString ()) != null) 
			if (qs.indexOf ('=') != -1)
				queryStringTable = HttpUtils.parseQueryString (qs);
			else
				queryStringTable.clear ();
		else
			queryStringTable.clear ();
	}

	/**
	 * The copy gets its own tables, env array and input-stream clone, which o.reset empties before
	 * the entries are copied back. servletName, the posted body, the charset, the reader, the
	 * stream/reader flags and cookieInUrl come out reset rather than copied, while res stays
	 * shared.
	 */
	public synchronized Object clone ()
	{
		SwsServletRequest o;
		try {
			o = (SwsServletRequest)super.clone ();
			o.se = se;
			o.queryStringTable = (Hashtable)queryStringTable.clone ();
			o.in = (SwsServletInputStream)in.clone ();
			o.envVars = new Object[envVars.length];
			o.reqHeaders = new Hashtable (SE_ENV_NUM_ELEMENTS);
			o.reset ();
			o.reqAddress = reqAddress;
			o.session = session;
			o.cookies = cookies;
			o.idIsFromCookie = idIsFromCookie;
			o.idIsValid = idIsValid;
			o.sessionId = sessionId;
			cloneHashtable (o.queryStringTable, queryStringTable);
			cloneHashtable (o.reqHeaders, reqHeaders);
			cloneEnvArray (o.envVars);
		}
		catch (CloneNotSupportedException ex) {
			throw new InternalError (ex.getLocalizedMessage());
		}
		return o;			
	}

	/**
	 * Shallow copy: values such as the String[] parameter arrays are shared between both tables.
	 * Keys must be Strings.
	 */
	void cloneHashtable (Hashtable des, Hashtable src)
	{
		if (src.isEmpty())
			return;
		Enumeration e = src.keys ();
		String key;
		while (e.hasMoreElements ())
		{
			key = (String)e.nextElement();
			des.put (key, src.get(key));
		}
	}

	//
	// access the servlet and CGI environment and request headers
	//

	public Enumeration getHeaderNames()
	{
		return reqHeaders.keys ();
	}

	public String getHeader(String h)
	{
		return findReqHeader (h);
	}

	public String getMethod () { return sEnvVar (REQUEST_METHOD);}
	public String getServletPath() { return sEnvVar (SCRIPT_NAME);}
	public String getPathInfo () { return sEnvVar (PATH_INFO); }
	public String getContentType () { return sEnvVar (CONTENT_TYPE); }
	public String getRemoteAddr() { return sEnvVar (REMOTE_ADDR); }
	public String getRemoteUser() { return sEnvVar (REMOTE_USER); }
	public String getAuthType() { return sEnvVar (AUTH_TYPE); }
	public String getRealPath(String virtualPath) { 
		return se.getRealPath(virtualPath);
	}
	public String getProtocol () { return sEnvVar (SERVER_PROTOCOL); }
	public String getPathTranslated () { return sEnvVar (PATH_TRANSLATED); }
	public String getServerName () { return sEnvVar (SERVER_NAME); }
	public String getScheme () { return sEnvVar (SCHEME); }
			
	// chain output stream is set to the output of the previous servlet.  
	// The output of this servlet is  the input for the next servlet.

	void setChainInputStream (InputStream is)
	{
		in.setChainInputStream(is);
	}

	void setServletName (String name)
	{
		servletName = name;
	}

	private native String getRemoteHostName (long reqAddress);

	/**
	 * The host name is fetched natively only when not already set, then cached in envVars so later
	 * calls skip the native call (unless it returned null).
	 */
	public String getRemoteHost () { 
		String remHost;
		if ((remHost=sEnvVar (REMOTE_HOST))==null)
		{
			remHost = getRemoteHostName (reqAddress);
			envVars[REMOTE_HOST] = remHost;
		}
		return remHost;
	}

	/**
	 * Only GET requests expose a query string; for any other method this returns null.
	 */
	public String getQueryString ()
	{
		return (getMethod().equals ("GET")) ? sEnvVar (QUERY_STRING) : null;

	}

	String getRequestURL () 
	{ 
		return sEnvVar (REQUEST_URL); 
	}

	public String getRequestURI () { return sEnvVar (REQUEST_URL); }
	public String getISPRemotePassword () { return sEnvVar (REMOTE_PASSWD); }

	/**
	 * Multiple values are joined with commas, so "a=1&a=2" gives "1,2" for name "a".
	 */
	public String getParameter (String name)
	{
		String vals[] = getParameterValues (name);
		if (vals == null)
			return null;
		StringBuffer params = new StringBuffer();
		int i, maxval = vals.length-1;
		for (i = 0; i < vals.length; i++)
			if (i == maxval)
				params.append (vals[i]);
			else
				params.append (vals[i]+",");
		return params.toString();
	}

	/**
	 * Follows the same parsing rules as getParameterValues and caches the parsed table. Parse
	 * errors are swallowed, which leaves the table empty and yields no names.
	 */
	public Enumeration getParameterNames()
	{
		String qs;
		if (getMethod().equals ("GET"))
		{
			qs = getQueryString ();
			if (qs == null)
			{
				queryStringTable.clear ();
				return queryStringTable.keys ();
			}
			else if (qs.indexOf ('=') != -1 && queryStringTable.isEmpty())
			{
				try {
					queryStringTable = HttpUtils.parseQueryString (qs);
				} catch (IllegalArgumentException ex) {}
			}
			return queryStringTable.keys ();
		} 
		else if (getMethod().equals ("POST"))
		{
			String contentType = getContentType ();
			if (contentType == null || 
			    contentType.regionMatches (true, 0, postContentType, 0,
				postContentType.length()))
			{
				if (postedQueryString == null && 
					queryStringTable.isEmpty())
				{
					// getPostedData returns null once postedQueryString is set, so the body is
					// consumed from the stream only once.
					if (!readPostedData)
						postedQueryString = getPostedData();
					if (postedQueryString == null)
					{
						queryStringTable.clear ();
						return queryStringTable.keys ();
					}
					try {
						queryStringTable = 
							HttpUtils.parseQueryString (postedQueryString);
					} catch (Exception ex) {}
				} 
				return queryStringTable.keys ();
			}
			else
			{
				queryStringTable.clear ();
				return queryStringTable.keys ();
			}
		}
		else
		{
			queryStringTable.clear ();
			return queryStringTable.keys ();
		}
	}

	/**
	 * Reads exactly Content-Length bytes in blocks of at most 1024. For example, 2500 bytes come
	 * in reads of 1024, 1024 and 452, stopping early if the stream ends. A missing length (-1)
	 * yields null, and an IOException is logged and yields null. Bytes are decoded with the
	 * platform default charset.
	 */
	String getPostedData ()
	{
		try {
			if (postedQueryString != null)
				return null;
			int num;
			int contentLength = getContentLength ();
			debug ("in getPostedData" + contentLength);
			if (contentLength < 0)
				return null;
			int size = 0;
			ByteArrayOutputStream result = 
				new ByteArrayOutputStream (Math.min (contentLength, 1024));
			byte[] data = new byte[1024];
			while (size < contentLength &&
				(num = in.read (data, 0, Math.min (1024, contentLength - size))) > 0)
			{
				result.write (data, 0, num);
				size += num;
			}
			data = null;
			byte[] bytes = result.toByteArray ();
			return new String (bytes, 0, bytes.length);
		} catch (IOException e) {
			se.errlog.log (19);
			return null;
		}
	}

        /**
         * Returns -1 when the server supplied no length.
         */
        public int getContentLength() { 
		Integer i = (Integer)envVars[CONTENT_LENGTH];
		if (i != null)
			return i.intValue(); 
		else
			return -1;
	}

        public int getServerPort () { 
		Integer i = (Integer)envVars[SERVER_PORT];
		if (i != null)
			return i.intValue(); 
		else
			return -1;
	}

	public String sEnvVar (int i) {
		return (String)envVars[i];
	}

	public ServletInputStream getInputStream() throws IOException {
		if (gotReader)
			throw new IOException ("cannot get both stream and reader");
		gotInputStream = true;
		return (ServletInputStream)in;
	}

	/**
	 * A non-numeric header value makes Integer.parseInt throw NumberFormatException to the caller.
	 */
	public int getIntHeader(String name) {
		String h = findReqHeader (name);
		return (h == null) ? -1 : Integer.parseInt (h);
	}
	
	public long getDateHeader(String name) {
		findReqHeader (name);
		return -1;
	}

	/**
	 * Tries an exact key match first, then scans all keys ignoring case, so "content-type" finds a
	 * stored "Content-Type".
	 */
	public String findReqHeader (String name)
	{
		String h, val;
		if (reqHeaders.isEmpty())
			return null;
		if ((val = (String)reqHeaders.get(name)) != null)
			return val;
		else
		{
			Enumeration e = reqHeaders.keys ();
			while (e.hasMoreElements ())
			{
				h = (String)e.nextElement ();
				if (h.equalsIgnoreCase (name))
					return (String)reqHeaders.get(h);
			}
		}
		return null;
	}

	/**
	 * A parse failure or a non-form POST returns null rather than an empty array, and a name
	 * absent from the table also gives null.
	 */
	public String[] getParameterValues(String name)
	{
		String qs;
		if (getMethod().equals ("GET"))
		{
			qs = getQueryString ();
			if (qs == null)
				return null;
			else if (qs.indexOf ('=') != -1 && queryStringTable.isEmpty())
			{
				try {
					queryStringTable = HttpUtils.parseQueryString (qs);
				} catch (IllegalArgumentException ex) {
					return null;
				}
			}
		} 
		else if (getMethod().equals ("POST"))
		{
			String contentType = getContentType ();
			if (contentType == null || 
			    contentType.regionMatches (true, 0, postContentType, 0,
				postContentType.length())) 
			{
				if (postedQueryString == null && 
					queryStringTable.isEmpty())
				{
					if (!readPostedData)
						postedQueryString = getPostedData();
					if (postedQueryString == null)
						return null;
					debug ("data: " + postedQueryString);
					try {
						queryStringTable = 
							HttpUtils.parseQueryString (postedQueryString);
					} catch (Exception ex) {
						return null;
					}
				} 
			}
			else
				return null;
		}
		else
			return null;
		return (String[]) queryStringTable.get (name);
	}

	/**
	 * The only name recognized is the SSL cipher-suite attribute, matched without regard to case;
	 * every other name returns null.
	 */
	public Object getAttribute (String name) {
		if (name.equalsIgnoreCase ("javax.net.ssl.cipher_suite"))
			return sEnvVar (HTTPS_CIPHER);
		return null;
	}

	/**
	 * The reader is built once and reused. If the request charset is unsupported, it falls back to
	 * the platform default encoding.
	 */
	public BufferedReader getReader() throws IOException
	{
		if (gotInputStream)
			throw new IOException ("cannot mix text and binary input");
		gotReader = true;
		if (reader == null)
		{
			try {
				reader = new BufferedReader (
					new InputStreamReader (in, getCharacterEncoding()));
			} catch (UnsupportedEncodingException uee) {
				reader = new BufferedReader (new InputStreamReader (in));
			}
		}
		return reader;
	}

	/**
	 * ISO-8859-1 is used when no charset was recorded for the request.
	 */
	public String getCharacterEncoding()
	{
		if (charSet == null)
			return "ISO-8859-1";
		else
			return charSet;
	}

	public Cookie[] getCookies() {
		return cookies;
	}

	/**
	 * The cookies array must already be allocated with a slot at index.
	 */
	private void setCookies (int index, String name, String value, 
		String path, String domain)
	{
		Cookie ck = new Cookie (name, value);
		debug ("cookie: " + name + " " + value + " " + path + " " + domain);
		if (path != null)
			ck.setPath (path);
		if (domain != null)
			ck.setDomain (domain);
		cookies[index] = ck;
	}

	public String getRequestedSessionId() {
		return sessionId;
	}

	/**
	 * Returns null when the id arrived in the URL and the caller does not allow URL rewriting.
	 * Otherwise the first cookie whose name matches the engine's cookie name, ignoring case,
	 * supplies the id, which is also stored in sessionId.
	 */
	String getSessionId (boolean cookieSurfer)
	{
		if (cookies == null)
			return null;
		if (cookieInUrl && !cookieSurfer)
			return null;
        	for (int i = 0; i < cookies.length; i++) 
		{
			Cookie cookie = cookies[i];
            		if (cookie.getName().equalsIgnoreCase(se.getDefaultCookieName()))
			{	
				debug ("value: " + cookie.getValue ());
				sessionId = cookie.getValue ();
				return sessionId;
			}
		}
		return null;
	}

	/**
	 * The session found or created is cached, so later calls return it even if create differs. An
	 * unknown id with create false leaves session null.
	 */
	public HttpSession getSession (boolean create)
	{
		if (session != null)
			return session;
		if (!se.sessionEnable)
			return null;			// disabled
		String requestSessionId = (String)null;
		requestSessionId = getSessionId (se.rewritingEnable);
		if (requestSessionId == null)	
		{
			session = (create) ? se.newSession() : null; 
		}
		else
		{
			//
			// look up the existing session from the session ID
			//
			if ((session = 
				se.getSession(requestSessionId))!=null)
			{
				idIsValid = true;
				idIsFromCookie = true;
				debug ("session id returned: " + session.getId());
			}
			else if (create)
			{
				//
				// create a new session
				//		
				debug ("created a new session");
				session = se.newSession();
			}
		}
		//
		// updates cookie to include SWS session ID
		//
		if (res.next != null)
			res.setSessionCookieForChain (session);
		return session;
	}

	/**
	 * Reports true only when both sessions and cookies are enabled, and an existing session was
	 * found from the requested id.
	 */
	public boolean isRequestedSessionIdFromCookie() {
		if (se.sessionEnable && se.cookieEnable)
			return idIsFromCookie;
		else
			return false;
	}

	public boolean isRequestedSessionIdFromUrl() {
		if (!se.sessionEnable)
			return false;
		return cookieInUrl;
	}

	public boolean isRequestedSessionIdValid() {
		if (!se.sessionEnable)
			return false;
		return idIsValid;
	}

	void debug (String s)
	{
	}
}
