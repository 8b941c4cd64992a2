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

/**
 * Request built from CGI-style environment variables and headers; instances are reset and reused,
 * and clone makes new ones bound to the same engine.
 */
public class SwsServletRequest implements HttpServletRequest, Cloneable {

    long reqAddress;
    
    /**
     * Name of the servlet handling this request.
     */
    String servletName;
    
    /**
     * A Hashtable contains all the environment variables.
     * They are keyed by their names.
     */
    Hashtable envVars = new Hashtable (23);

    /**
     * A Hashtable contains all the request headers.
     * They are keyed by their names.
     */
    Hashtable reqHeaders = new Hashtable (23);
    
    /**
     * Instance variable request input stream.
     */
    SwsServletInputStream in;

    
    /**
     * If non-emtpy this string contains the presumably query string
     * for POST method.
     * It is generated only if SwsServletRequest.getParameterValues, or 
     * SwsServletRequest.getParameterNames are called.
     */
    String postedQueryString;
    
    /**
     * Contains parsed query string-like data, GET or POST.
     */
    Hashtable queryStringTable = new Hashtable (7);
    
    /**
     * Boolean value to indicate if posted data has been read.
     * It is done so only once.
     */
    boolean readPostedData;
    
    /**
     * Instance variable pointing to the servlet engine object.
     */
    ServletEngine se;
    
    /**
     * Instance variable servlet response.
     */
    
    SwsServletResponse res;
    
    /**
     * Instance variable HttpSession.
     */
    
    HttpSession session;
    
    /**
     * Instance variable instance variable cookies.
     */
    Cookie cookies[];
    
    /**
     * Instance variable session Id.
     */
    String sessionId;
    
    /**
     * Instance variable session ID is from cookie.
     * It's false by default.
     */
    boolean idIsFromCookie = false;
    
    /**
     * Instance variable session ID is valid.
     * It's false by default.
     */
    boolean idIsValid = false;
    
    /**
     * Instance variable session valid cookie in URL.
     */
    boolean cookieInUrl;
    
    /**
     * Instance variable character set. ISO-8859-1 is used when it is null.
     */
    String charSet;

    /**
     * getInputStream and getReader exclude each other within one request; reset clears both flags.
     */
    boolean gotInputStream = false;
    boolean gotReader = false;
    BufferedReader reader;

   
    /**
     * Create a SwsServletRequest object.
     */
    SwsServletRequest (ServletEngine se) {
        this.se = se;
        
        /**
         * Create this servlet request's SwsServletInputStream.
         */
        in = new SwsServletInputStream (this);
    }
    
    /**
     * Reset the SwsServletRequest objects, reset its members after use.
     * Since it therefore can be reused.
     */
    void reset () {
        envVars.clear ();
        reqHeaders.clear ();
        queryStringTable.clear ();
        // Resetting the stream also drops any chained input stream and native handle.
        in.reset ();
        readPostedData = false;
        servletName = null;
        reqAddress = 0;
        postedQueryString = null;
        session = null;
        sessionId = null;
        idIsValid = false;
        idIsFromCookie = false;
        cookieInUrl = false;
        cookies = null;
        charSet = null;
        reader = null;
        gotInputStream = false;
        gotReader = false;
    }
    
    
    
    /**
     * Parse CGI query string and create a Hashtable.
     * It relies on HttpUtils.parseQueryString.
     */
    void parseQueryString () {
        // Only GET yields a query string here; one without '=' or one that HttpUtils rejects
        // leaves the table empty.
        String str = null;
        if ((str = getQueryString ()) != null &&
                str.indexOf ('=') != -1) {
            try {
                // Replaces the table object instead of filling it, so holders of the old table see
                // no update.
                queryStringTable = HttpUtils.parseQueryString (str);
            } catch (IllegalArgumentException ex) {
                queryStringTable.clear ();  /* a pair without '=' */
            }
        } else {
            queryStringTable.clear ();
        }
    }
    
    /**
     * Clone a SwsServletRequest object. It is efficient for creating SwsServletRequest
     * objects.
     */
    public synchronized Object clone () {
        try {
            /**
             * Cloned is of type SwsServletRequest, not Object.
             */
            SwsServletRequest cloned = (SwsServletRequest)super.clone ();
            
            /**
             * Must copy over the servlet engine object.
             */
            cloned.se = this.se;
            
            /**
             * Clone SwsServletRequests's instance variable queryStringTable.
             */
            cloned.queryStringTable = (Hashtable)this.queryStringTable.clone ();
            
            /**
             * Clone SwsServletInputStream.
             */
            cloned.in = (SwsServletInputStream)this.in.clone ();
            
            /**
             * Clone this.envVars.
             */
            cloned.envVars = (Hashtable)this.envVars.clone ();
            // The clone's tables are separate objects, so the reset below clears them without
            // touching this request's tables.
            cloned.reqHeaders = (Hashtable)this.reqHeaders.clone ();

            /**
             * Reset instance variables in the cloned request.
             */
            cloned.reset ();

            /**
             * Copy over other instance variables.
             */
            cloned.reqAddress = this.reqAddress;
            // reset has cleared every field, so only the session state is carried over;
            // servletName, charSet, cookieInUrl and the posted data stay cleared.
            cloned.session = this.session;
            cloned.cookies = this.cookies;
            cloned.idIsFromCookie = this.idIsFromCookie;
            cloned.idIsValid = this.idIsValid;
            cloned.sessionId = this.sessionId;

            /**
             * Clone queryStringTable and envVars.
             */
            cloneHashtable (cloned.queryStringTable, this.queryStringTable);
            // Re-copies entries that reset cleared; reqHeaders is not re-copied and stays empty in
            // the clone.
            cloneHashtable (cloned.envVars, this.envVars);

            return cloned;
        }
        /**
         * This is never thrown at runtime.
         */
        catch (CloneNotSupportedException ex) {
            throw new InternalError (ex.getLocalizedMessage());
        }
    }

    void cloneHashtable (Hashtable dest, Hashtable src) {
        // Values are put by reference, so String[] parameter arrays are shared between both
        // tables.
        if (src.isEmpty ())
            return;
        String key;
        for (Enumeration keys = src.keys (); keys.hasMoreElements ();) {
	    key = (String)keys.nextElement ();
	    dest.put (key, src.get (key));
	}
    }

    /**
     * Returns the name of the HTTP method with which this request
     * was made, for example, GET, POST, or PUT.
     * Same as the value of the CGI variable REQUEST_METHOD.
     */
    public String getMethod () {
        // REQUEST_METHOD must be set, since getQueryString and the parameter methods call equals
        // on this result.
        return findEnvVar ("REQUEST_METHOD");
    }
    
    /**
     * Returns the part of this request's URL that
     * identifies the servlet invoked.
     * Same as the value of the CGI variable SCRIPT_NAME.
     */
    public String getServletPath () {
        return findEnvVar ("SCRIPT_NAME");
    }
    
    /**
     * Returns optional extra path information following the servlet path,
     * but immediately preceding the query string.
     * Same as the value of the CGI variable PATH_INFO.
     */
    public String getPathInfo () {
        return findEnvVar ("PATH_INFO");
    }
    
    /**
     * Returns the MIME type of the body of the request, or null if
     * the type is not known.
     * Same as the value of the CGI variable CONTENT_TYPE.
     */
    public String getContentType () {
        return findEnvVar ("CONTENT_TYPE");
    }
    
    /**
     * Returns the Internet Protocol (IP) address of the client
     * that sent the request.
     * Same as the value of the CGI variable REMOTE_ADDR.
     */
    public String getRemoteAddr () {
        return findEnvVar ("REMOTE_ADDR");
    }
    
    /**
     * Returns the login of the user making this request, if the
     * user has been authenticated, or null if the user has not
     * been authenticated.
     * Same as the value of the CGI variable REMOTE_USER.
     */
    public String getRemoteUser () {
        return findEnvVar ("REMOTE_USER");
    }
    
    /**
     * Returns the authentication scheme of this request.
     * Same as the value of the CGI variable AUTH_TYPE.
     */
    public String getAuthType () {
        return findEnvVar ("AUTH_TYPE");
    }
    
    /**
     * Returns an Enumeration of all the header names this
     * request contains.
     *
     * Servlets can access any of the request's headers using the
     * getHeader method.
     */
    public Enumeration getHeaderNames () {
        return reqHeaders.keys ();
    }
    
    /**
     * Returns the value of the specified request header
     * as a String.
     * Servlets use the getHeaderNames () method to query
     * which headers a given request contains.
     */
    public String getHeader (String name) {
        return findReqHeader (name);
    }
    
    /**
     * Returns the corresponding file system path for the given
     * virtual path.  For example, translate "/" into a local
     * absolute path like /usr/local/www.
     */
    public String getRealPath (String path) {
        return se.getRealPath (path);
    }
    
    /**
     * Returns the name and version of the protocol the request
     * was received in.
     * Same as the value of the CGI variable SERVER_PROTOCOL.
     */
    public String getProtocol () {
        return findEnvVar ("SERVER_PROTOCOL");
    }
    
    /**
     * Returns any extra path information associated with
     * the URL the client sent when it made this request.
     * The extra path information follows the servlet path
     * but precedes the query string.
     * Same as the value of the CGI variable PATH_TRANSLATED.
     */
    public String getPathTranslated () {
        return findEnvVar ("PATH_TRANSLATED");
    }
    
    /**
     * Returns the host name of the server to which the request was sent.
     * It is the value of the part before ":" in the Host header value,
     * if any, or the resolved server name, or the server IP address.
     * Same as the value of the CGI variable SERVER_NAME.
     */
    public String getServerName () {
        return findEnvVar ("SERVER_NAME");
    }
    
    /**
     * Returns the scheme of the URL used in this request,
     * for example "http", "https", or "ftp".
     * The different schemes have different rules
     * for generating URLs.
     * Same as the value of the CGI variable SCHEME.
     */
    public String getScheme () {
        return findEnvVar ("SCHEME");
    }
    
    /**
     * Set the underlying input stream in a chain for this request.
     * Note: this is called by SwsServletResponse, not by the servlet.
     */
    void setChainInputStream (InputStream in) {
        this.in.setChainInputStream (in);
    }
    
    /**
     * Set the servlet name for this request.
     */
    void setServletName (String name) {
        servletName = name;
    }

    /**
     * Native method to get remote hostname..
     */
    private native String getRemoteHostName (
        long reqAddress
    );

    /**
     * Returns the host name of the client
     * that sent the request, or the IP address
     * if the name cannot be determined.
     * Same as the value of the CGI variable REMOTE_HOST.
     */
    public String getRemoteHost () {
        String remote = null;
        // A host name from the native lookup is cached in envVars; a null result is not, so each
        // later call repeats the lookup.
        if ((remote = findEnvVar ("REMOTE_HOST")) == null) {
            /**
             * Use the native method to get the remote host name.
             */
            remote = getRemoteHostName (reqAddress);
            /**
             * Patch it to this SwsServletRequest envVars table.
             */
            if (remote != null)
                envVars.put ("REMOTE_HOST", remote);
        }
        return remote;
    }
    
    /**
     * Returns the query string contained in the request
     * URL after the path. Returns null if the URL does
     * not have a query string.
     * Same as the value of the CGI variable QUERY_STRING.
     */
    public String getQueryString () {
        // The method compare is case-sensitive, and any method other than GET gets null even when
        // QUERY_STRING is set.
        if (getMethod ().equals ("GET"))
            return findEnvVar ("QUERY_STRING");
        else
            return null;
    }
    
    /**
     * Returns the part of this request's URL from the protocol
     * name up to the query string in the first line of the HTTP request.
     * Same as the value of the CGI variable REQUEST_URL.
     */
    String getRequestURL () {
        return findEnvVar ("REQUEST_URL");
    }

    /**
     * Same as SwsServletRequest.getRequestURL ().
     */
    public String getRequestURI () {
        return findEnvVar ("REQUEST_URL");
    }
    
    /**
     * Returns the value of a request parameter as a String,
     * or null if the parameter does not exist.
     *
     * You should only use this method when you are sure the
     * parameter has only one value.  If the parameter might have
     * more than one value, use getParameterValues ().
     *
     * If you use this method with a multi-valued
     * parameter, the values are returned joined by commas.
     */
    public String getParameter (String name) {
        String s[] = getParameterValues (name);
        if (s == null)
            return null;
        StringBuffer buf = new StringBuffer ();
        // Values are joined with commas, e.g. {"a", "b"} gives "a,b"; a single value comes back as
        // is.
        int last = s.length - 1;
        for (int i = 0; i < s.length; i++) {
            if (i == last)
                buf.append (s[i]);
            else
                buf.append (new StringBuffer
                    (String.valueOf (s [i])).append (",").toString ());
        }
        return buf.toString ();
    }
    
    /**
     * Returns an Enumeration of String objects containing the names
     * of the parameters contained in this request.
     * If the request has no parameters, the method returns an
     * empty Enumeration.
     */
    public Enumeration getParameterNames () {
        String qs = null;
        
        /*
         * For GET method, there is query string.
         */
        if (getMethod ().equals ("GET")) {
            if ((qs = getQueryString ()) == null) {
                queryStringTable.clear ();
                return queryStringTable.keys ();
            }
            // Parses only while the table is empty, so a table filled by parseQueryString or an
            // earlier call is reused; a failed parse leaves it as it was.
            if ((qs.indexOf ('=') != -1) &&
                    queryStringTable.isEmpty ()) {
                try {
                    queryStringTable = HttpUtils.parseQueryString (qs);
                } catch (IllegalArgumentException ex) {
                    /* Fail to parse query string. Just ignore it */
                }
            }
            return queryStringTable.keys ();
        }
        
        else if (getMethod ().equals ("POST")) {
            String ct = null;
            // The type must match exactly, ignoring case, so a value with parameters such as a
            // charset counts as another type and yields no names.
            if ((ct = getContentType ()) != null &&
                    !ct.equalsIgnoreCase ("application/x-www-form-urlencoded")) {
                queryStringTable.clear ();
                return queryStringTable.keys ();
            }
            
            /*
             * For POST method, get posted data. It is kept by ISP.
             */
            if (postedQueryString == null && queryStringTable.isEmpty ()) {
                
                // readPostedData turns true on the first fill of the input stream, so body bytes
                // the servlet has started reading are not read again here.
                if (!readPostedData)
                    postedQueryString = getPostedData ();
                if (postedQueryString == null) {
                    queryStringTable.clear ();
                    return queryStringTable.keys ();
                }
                try {
                    // Any exception is ignored and the table keeps whatever it held.
                    queryStringTable = HttpUtils.parseQueryString (postedQueryString);
                } catch (Exception ex) {
                    /**
                     * Fail to parse query string. Just ignore it
                     */
                }
            }
            return queryStringTable.keys ();
        }
        /**
         * Other method:
         */
        else {
            queryStringTable.clear ();
            return queryStringTable.keys ();
        }
    }
    
    /**
     * Gets posted data from buffer kept by ISP.
     */
    String getPostedData () {
        try {
            if (postedQueryString == null) {
                // With no Content-Length the count is -1, the loop never runs and no bytes are
                // read.
                int count = getContentLength ();
                debug ("in getPostedData"+count);
                int i = 0, n = 0;
                ByteArrayOutputStream data = new ByteArrayOutputStream ();
                byte b2[] = new byte [1024];
                // Stops at Content-Length or as soon as a read returns -1 or 0, so a short body
                // gives a shorter string.
                while (i < count &&
                        (n = in.read (b2, 0, Math.min (1024, count - i))) > 0) {
                    data.write (b2, 0, n);
                    i += n;
                }
                b2 = null;
                byte b1[] = data.toByteArray ();
                // Bytes are decoded with the platform default charset, not with charSet.
                return new String (b1, 0, b1.length);
            } else {
                return null;  /* Data have already been kept. */
            }
        } catch (IOException ie) {
            // On a read failure the error is logged and callers see null, as if there were no
            // body.
            se.errlog.log (19);
            return null;
        }
    }



    /**
     * Returns the length, in bytes, of the request body
     * and made available by the input stream, or -1 if the
     * length is not known.
     * Same as the value of the CGI variable CONTENT_LENGTH.
     */
    public int getContentLength () {
        String contentLengthStr = null;
        if ((contentLengthStr = findEnvVar ("CONTENT_LENGTH")) != null) {
            // A non-numeric CONTENT_LENGTH throws NumberFormatException.
            return Integer.parseInt (contentLengthStr);
        } else
            return -1;
    }

    /**
     * Returns the original port number of the server to which the request
     * was sent. It is the value of the part after ":" in the Host header 
     * value, if any, or the server port of the socket if the request.
     * Same as the value of the CGI variable SERVER_PORT.
     */
    public int getServerPort () {
        // SERVER_PORT must be present and numeric, or NumberFormatException is thrown.
        return Integer.parseInt (findEnvVar ("SERVER_PORT"));
    }
    
    /**
     * This is an accessor for the REMOTE_PASSWD environment variable.
     */
    public String getISPRemotePassword () {
        return findEnvVar ("REMOTE_PASSWD");
    }
    
    /**
     * Find environment variables keyed by their names.
     */
    public String findEnvVar (String name) {
        // An empty table returns null before get is called.
        if (envVars.isEmpty ())
            return null;
        return (String)envVars.get (name);
    }
    
    /**
     * Retrieves the body of the request as binary data
     * using an SwsServletInputStream.
     */
    public ServletInputStream getInputStream () throws IOException {
        // Repeated calls return the same stream; only mixing it with getReader fails.
        if (gotReader)
            throw new IOException ("cannot get both stream and reader");
        gotInputStream = true;
        return in;
    }
    
    /**
     * Returns the value of the specified request header
     * as an int. If the request does not have a header
     * of the specified name, this method returns -1. If the header
     * cannot be converted to an integer, this method throws
     * a NumberFormatException.
     */
    public int getIntHeader (String name) {
        String value = findReqHeader (name);
        if (value == null)
            return -1;
        // A header that is not a number throws NumberFormatException.
        return Integer.parseInt (value);
    }
    
    /**
     * Returns the value of the specified request header as
     * a long value that represents a Date object. Use this method
     * with headers that contain dates, such as If-Modified-Since.
     */
    public long getDateHeader (String name) {
        /*
         * To be implemented. However this
         * can be obtained through getHeader ().
         */
        findReqHeader (name);
        return -1;
    }
    
    /**
     * Find request headers keyed by their names.
     */
    public String findReqHeader (String name) {
        if (reqHeaders.isEmpty ())
            return null;
        String value = null;
        if ((value = (String)reqHeaders.get (name)) != null)
            /*
             * Found header name specified by user as key.
             */
            return value;
        else {
            /*
             * Could not find header by that name as key.
             * Note that name compare is case-sensitive,
             * so have to do brute force compare ourselves.
             */
            String key;
            for (Enumeration keys = reqHeaders.keys ();
                keys.hasMoreElements ();) {
                key = (String)keys.nextElement ();
                // If several keys differ only in case, the first one the enumeration yields wins.
                if (key.equalsIgnoreCase (name))
                    return (String)reqHeaders.get (key);
            }
            /*
             * Could not find the searching request header.
             */
            return null;
        }
    }
    
    /**
     * Returns the values of the parameter with the specified name as an array
     * of String objects or null if the named parameter does not exist.
     * This method must be used if the parameter could have more than one value.
     */
    public String[] getParameterValues (String name) {
        String qs;
        
        /*
         * GET request.
         */
        if (getMethod ().equals ("GET")) {
            
            /*
             * No query string.
             */
            if ((qs = getQueryString ()) == null)
                return null;
            
            /**
             * Parse query string only once if it is not parsed yet.
             */
            if (qs.indexOf ('=') != -1 && queryStringTable.isEmpty ()) {
                // A failed parse returns null and leaves the table empty, so the next call parses
                // again.
                try {
                    queryStringTable = HttpUtils.parseQueryString (qs);
                } catch (IllegalArgumentException ex) {
                    return null;  /* Parsing failed. */
                }
            }
        }
        
        /*
         * POST request.
         */
        else if (getMethod ().equals ("POST")) {
            
            /*
             * User-specified content type.
             */
            String ct = null;
            if ((ct = getContentType ()) != null &&
                    !ct.equalsIgnoreCase ("application/x-www-form-urlencoded")) {
                return null;
            }
            /*
             * Get posted data. It is in buffer kept by ISP.
             */
            if (postedQueryString == null && queryStringTable.isEmpty ()) {
                
                // Skipped once the servlet has begun reading the body through the input stream.
                if (!readPostedData) {
                    postedQueryString = getPostedData ();
                }
                if (postedQueryString == null) {
                    return null;
                }
                
                /*
                 * Parse posted data. Note that postedData may contain only one kv pair.
                 */
                debug ("data: "+postedQueryString);
                try {
                    queryStringTable = HttpUtils.parseQueryString (postedQueryString);
                } catch (Exception ex) {
                    return null;  /* Parsing failed. */
                }
            }
        } else
            return null;
        // The returned array is the one stored in the table, so changes to it show in later calls.
        return (String[])queryStringTable.get (name);
    }
    
    /**
     * Returns the value of the named attribute as an Object, or null if
     * no attribute of the given name exists. Attributes can be set two
     * ways. The servlet container may set attributes to make available
     * custom information about a request.
     */
    public Object getAttribute (String name) {
        // Only this attribute name is known, compared ignoring case; a null name throws
        // NullPointerException.
        if (name.equalsIgnoreCase ("javax.net.ssl.cipher_suite"))
          return (Object) envVars.get ("HTTPS_CIPHER");
        else 
          return null;
    }
    
    
    /**
     * Returns the raw data of the POST or PUT request as a character stream.
     * If both SwsServletRequest.getReader () and SwsServletRequest.getInputStream () 
     * are called in the same request, an IOException is thrown.
     */
    public BufferedReader getReader () throws IOException {
        /*
         * in and reader cannot both be valid in a request object.
         */
        if (gotInputStream)
            throw new IOException ("cannot mix text and binary input");
        
        /**
         * Set gotReader to be true as we failsafe, in case getReader fail
         * in charset-related operations.
         */
        gotReader = true;
        /*
         * Create buffered reader if not so yet.
         */
        if (reader == null) {
            try {
                reader = new BufferedReader (new InputStreamReader (in, getCharacterEncoding ()));
            } catch (UnsupportedEncodingException ee) {
                // An unsupported charSet name falls back to the platform default charset.
                reader = new BufferedReader (new InputStreamReader (in));
            }
        }
        return reader;
    }
    
    
    /**
     * Returns character set encoding used in input, or ISO-8859-1
     * if none is known.
     */
    public String getCharacterEncoding () {
        return charSet == null ? "ISO-8859-1" : charSet;
    }
    
    
    /**
     * Returns an array containing all of the Cookie objects the
     * client sent with this request. This method returns null if
     * no cookies were sent.
     */
    public Cookie[] getCookies () {
        return cookies;
    }
    
    /**
     * Set Cookies for the request.
     */
    private void setCookies (int numCookies, String name, String value,
            String path, String domain) {

        /**
         * Create a cookie.
         */
        Cookie cookie = new Cookie (name, value);
        // The caller must have allocated cookies with more than numCookies slots; the cookie is
        // stored at that index.
        debug ("cookie: "+name+" "+value+" "+path+" "+domain);
        /**
         * Set cookie attributes.
         */
        if (path != null)
            cookie.setPath (path);
        if (domain != null)
            cookie.setDomain (domain);
        /**
         * Put the cookie in the cookie array.
         */
        cookies [numCookies] = cookie;
    }
    
    /**
     * Returns the session ID specified by the client. This may
     * not be the same as the ID of the actual session
     * returned from getSession (), for example if
     * the ID specified by the client was invalid and
     * the session was not returned, or
     * the servlet has switched to a new session with a new ID. N.B.
     */
    public String getRequestedSessionId () {
        return sessionId;
    }
    
    /**
     * This is an internal method. It gets the session id from the cookie
     * named by the engine's default cookie name and stores it in sessionId.
     * Returns null if the session id came in the URL and fromUrl is false.
     */
    String getSessionId (boolean fromUrl) {
      /**
       * This is important, if "cookies" has not been created.
       */

        if (cookies == null) {
            return null;
        }

        // An ID carried in the URL counts only when the caller allows URL rewriting.
        if (cookieInUrl && fromUrl == false)
            /**
             * URL rewriting not enabled.
             */
            return null;

        for (int i = 0; i < cookies.length; i++) {
            Cookie cookie = cookies[i];
            // Cookie names match ignoring case and the first match wins; a match is also stored in
            // sessionId.
            if (cookie.getName ().equalsIgnoreCase (se.getDefaultCookieName ())) {
                debug ("value: "+cookie.getValue ());
                sessionId = cookie.getValue ();
                return sessionId;
            }
        }
	/**
	 * Could not found specified cookie name in cookie.
	 */
        return null;
    }
    
    /**
     * Returns the current HttpSession associated with this request or,
     * if there is no current session and create is true, returns a new session.
     *
     * If create is false and the request has no valid HttpSession, this method
     * returns null.
     *
     * To make sure the session is properly maintained, you must call this method
     * before the response is committed.
     */
    public HttpSession getSession (boolean create) {
        
        /**
         * Session is already created before.
         */
        if (session != null) {
            // A session found or created is kept for the rest of the request; a null result is
            // not, so later calls try again.
            return session;
        }
        
        // With session management off the result is null even when create is true.
        if (!se.sessionEnable) {
            return null;  /* Session management is not enabled. */
        }

        // The engine's rewriting setting decides whether an ID from the URL is accepted.
        String id = getSessionId (se.rewritingEnable);

        if (id == null) {  /* Client supports no cookies. */
            // With no ID and create false, session stays null.
            session = create ? se.newSession () : null;
        } else {
            /**
             * Get session by matching session ID.
             */
            if ((session = se.getSession (id)) != null) {
                /**
		 * Session with matching session ID has been found, so
		 * mark it.
		 */
                idIsValid = true;
                idIsFromCookie = true;
                debug ("session id returned: "+session.getId ());
            } else if (create) {
                debug ("created a new session");
                session = se.newSession ();
            }
        }

        if (res.next != null) {
            // The next handler in a chain receives the session, which may be null.
            res.setSessionCookieForChain (session);
        }
        return session;
    }
    
    /**
     * Check whether the requested session ID came in as a cookie.
     */
    public boolean isRequestedSessionIdFromCookie () {
        // Both session and cookie support must be on; otherwise false, whatever idIsFromCookie
        // holds.
        if (se.sessionEnable && se.cookieEnable)
            return idIsFromCookie;
        else
            return false;
    }
    
    /**
     * Check whether the requested session ID came in as part of the request URL.
     */
    public boolean isRequestedSessionIdFromUrl () {
        if (!se.sessionEnable)
            return false;
        return cookieInUrl;
    }
    
    /**
     * Check whether the requested session ID is still valid.
     */
    public boolean isRequestedSessionIdValid () {
        if (!se.sessionEnable)
            return false;
        return idIsValid;
    }
    
    /* Servlet API 2.2 members: a JSDK 2.0 request has no context path,
     * principal, roles, locale, dispatcher or attributes of its own. */

    public String getContextPath () {
        return "";
    }

    public Enumeration getHeaders (String name) {
        java.util.Vector v = new java.util.Vector ();
        // At most one value, since reqHeaders keeps one string per name.
        String value = getHeader (name);
        if (value != null)
            v.addElement (value);
        return v.elements ();
    }

    public HttpSession getSession () {
        return getSession (true);
    }

    public java.security.Principal getUserPrincipal () {
        return null;
    }

    public boolean isUserInRole (String role) {
        return false;
    }

    public boolean isRequestedSessionIdFromURL () {
        return isRequestedSessionIdFromUrl ();
    }

    public Enumeration getAttributeNames () {
        return new Hashtable ().keys ();
    }

    public void setAttribute (String name, Object value) {
    }

    public void removeAttribute (String name) {
    }

    public java.util.Locale getLocale () {
        // The JVM default locale, whatever the client asked for.
        return java.util.Locale.getDefault ();
    }

    public Enumeration getLocales () {
        java.util.Vector v = new java.util.Vector ();
        v.addElement (getLocale ());
        return v.elements ();
    }

    public javax.servlet.RequestDispatcher getRequestDispatcher (String path) {
        return null;
    }

    public boolean isSecure () {
        // Case-insensitive compare; a missing SCHEME gives false.
        return "https".equalsIgnoreCase (getScheme ());
    }

    /**
     * Debug output is disabled.
     */
    void debug (String str) {
    }
}
