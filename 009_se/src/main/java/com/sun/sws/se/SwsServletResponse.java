package com.sun.sws.se;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/*
 * An HttpServletResponse implementation relaying its output back to the native server.
 */
class SwsServletResponse implements HttpServletResponse, Cloneable {

    int                 statusCode;
    String              statusMsg;
    /**
     * True only for the response that writes straight to the native server. Earlier ones in a
     * chain collect output for the next servlet.
     */
    boolean             last;
    boolean             hasFlushedHeaders = false;
    boolean             sendHeaders = true;
    /**
     * Values are String or String[].
     */
    Hashtable           headers = new Hashtable(19);
    SwsServletOutputStream out = new SwsServletOutputStream();
    PrintWriter         writer;
    ServletEngine       se;
    SwsServletRequest   req;
    Thread              next;
    boolean             gotOutputStream = false;
    boolean             gotWriter = false;
    boolean             suppressSendHdrs = false;
    String              contentType;
    // Passed to the native cookie header code; cleared after the first chained cookie header
    boolean             printOtherCookieHeaders = true;

    SwsServletResponse(ServletEngine se, SwsServletRequest req) {
        this.se = se;
        this.req = req;
        this.out.reset(this);
        writer = null;
        statusCode = HttpServletResponse.SC_OK;
    }

    /**
     * Restores the state a fresh response has, for reuse. se and req are kept.
     */
    public void reset() {
        last = false;
        statusCode = HttpServletResponse.SC_OK;
        statusMsg = null;
        hasFlushedHeaders = false;
        headers.clear();
        printOtherCookieHeaders = true;
        sendHeaders = true;
        out.reset(this);
        next = null;
        contentType = null;
        writer = null;
        gotOutputStream = false;
        gotWriter = false;
    }

    synchronized public Object clone() {

        try {
            // shallow copy
            SwsServletResponse copy = (SwsServletResponse)super.clone();

            // some trivial initializations
            copy.se = se;
            // The copy needs its own stream pointing back at the copy. Otherwise writes through
            // copy.out would land on this response.
            copy.out = (SwsServletOutputStream)out.clone();
            copy.out.res = copy;
            copy.writer = null;
            // The copy starts with an empty header table.
            copy.headers = new Hashtable();
            copy.sendHeaders = sendHeaders;
            copy.hasFlushedHeaders = hasFlushedHeaders;
            copy.next = null;
            // This clears last on this response, not on the copy.
            last = false;

            // and deep copies from here...
            copy.statusCode = statusCode;
            if (statusMsg != null)
                copy.statusMsg = new String(statusMsg);

            debug("out of response clone");
            return copy;
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError(e.getLocalizedMessage());
        }
    }

    void setResponseStatus(int status, String message) {
        statusCode = status;
        // A null message keeps any earlier statusMsg.
        if (null != message)
            statusMsg = message;
    }

    void setResponseStatusAndSuppress(int status, String message) {
        setResponseStatus(status, message);

        // Only the last response tells the native side to drop its default message. The flag makes
        // writeHeaders request header suppression once the headers have been sent.
        if (last) {
            suppressDefaultMsg1(req.reqAddress);
            suppressSendHdrs = true;
        }
    }

    public void setStatus(int status, String message) {
        setResponseStatusAndSuppress(status, message);
    }

    public void setStatus(int status) {
        setResponseStatusAndSuppress(status, null);
    }

    public void setContentLength(int len) {
        setIntHeader("Content-Length", len);
    }

    public void setContentType(String type) {
        contentType = type;

        // When last, the type goes straight to the native side and is not stored in headers. In a
        // chain it is stored for the next servlet, and line breaks are stripped later in
        // writeHeaders.
        if (last)
            setContentType1(req.reqAddress, stripLineBreaks(type));
        else
            headers.put ("Content-Type", type);
    }

    public void setHeader(String name, String value) {
        // For the last response Date and Server are dropped. In a chain they are kept for the next
        // servlet, and writeHeaders skips them anyway through isValidKey.
        if (last &&
            (name.equalsIgnoreCase("date") ||
             name.equalsIgnoreCase("server"))) {
                 return;
        }
        headers.put(name, value);
    }

    public void setIntHeader(String name, int value) {
        headers.put(name, String.valueOf(value));
    }

    public void setDateHeader(String name, long date) {

        if (last && name.equalsIgnoreCase("date"))
            return;

        String value = se.httpDate1(date);
        headers.put(name, value);
    }

    /**
     * Get the output stream of this request.
     */
    public ServletOutputStream getOutputStream() throws IOException {
        // The writer and the stream exclude each other; either one may be fetched again as often
        // as needed.
        if (gotWriter)
            throw new IOException("cannot mix text and binary output");

        gotOutputStream = true;
        return (ServletOutputStream)out;
    }

    public void writeHeaders() throws IOException {
        // Only the last response in a chain writes to the native side. Earlier responses keep
        // their headers in the table, which getHeaders hands to the next servlet.
        if (!last)
            return;

        String name;
        Object value;

        // Headers go out at most once: hasFlushedHeaders makes later calls no-ops, and sendHeaders
        // set to false skips them entirely.
        if (sendHeaders && !hasFlushedHeaders) {

            // Read any posted data that the servlet has not consumed.
            if (req.getMethod().equalsIgnoreCase("POST") &&
                req.readPostedData == false) {
                // Unread posted data is drained before any header line goes to the native side.
                req.in.fill();
            }

            // If a new, valid session exists, automatically add its cookie
            // to the response headers and mark the session as no longer new.
            if (se.cookieEnable && 
                req.session != null &&
                !(((ServletSession) req.session).invalid) &&
                ((ServletSession) req.session).isNew == true) {

                // Only a new, valid session gets its cookie added here; setNotNew stops later
                // responses from repeating it.
                setCookieHeaderDefault1(req.reqAddress, ((ServletSession)req.session).getId());                
                ((ServletSession) req.session).setNotNew();
            }

            Enumeration keys = headers.keys();
            // The native calls must follow this order: httpHeaderCommon1 with the status first,
            // then one httpHeaderAdd1 per line, then httpHeaderEnd1.
            httpHeaderCommon1(req.reqAddress, statusCode);

            /*
             * A header holding several values is sent as several header
             * lines with the same name.
             */
            while (keys.hasMoreElements()) {
                name = (String) keys.nextElement();

                // Skip reserved headers.
                if (!isValidKey(name))
                    continue;
                    
                value = headers.get (name);

                // Values may be a String or a String[]; any other type is dropped silently. CR and
                // LF are removed so each entry stays on a single header line.
                if (value instanceof String)
                    httpHeaderAdd1(req.reqAddress,
                        stripLineBreaks(name) + ": " + stripLineBreaks((String) value));

                else if (value instanceof String []) {
                    for (int i = 0; i < ((String[])value).length; i++)
                        httpHeaderAdd1(req.reqAddress,
                            stripLineBreaks(name) + ": " +
                            stripLineBreaks(((String[])value)[i]));
                }
                // else ignore other entries
            }

            httpHeaderEnd1(req.reqAddress);
            hasFlushedHeaders = true;

            // Suppression is requested only after httpHeaderEnd1, so the headers themselves are
            // still sent.
            if (suppressSendHdrs)
                suppressSendHdrs1(req.reqAddress);
        }
    }

    /**
     * This function returns true if the key is valid. 
     *
     * A key is not valid if it is one of these (case-insensitive)
     *      "Connection", "Server", "Date", "Transfer-encoding"
     */

    private static String stripLineBreaks(String s) {
        // A null input is returned as null, and a string with no CR or LF comes back as the same
        // instance. Otherwise "a\r\nb" becomes "ab".
        if (s == null || (s.indexOf('\r') < 0 && s.indexOf('\n') < 0))
            return s;
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '\r' && c != '\n')
                sb.append(c);
        }
        return sb.toString();
    }

    boolean isValidKey(String key) {

        // Names are compared case-insensitively. Keys rejected here stay in the table but are
        // never written by writeHeaders.
        if (key.equalsIgnoreCase("connection") ||
            key.equalsIgnoreCase("server") ||
            key.equalsIgnoreCase("date") ||
            key.equalsIgnoreCase("transfer-encoding")) {

            return false;
        }
        return true;
    }

    public void sendError(int status, String message)
        throws IOException
    {
        // setStatus passes a null message, so a statusMsg set earlier is still used for the text.
        setStatus(status);
        setContentType("text/html");
        writeHeaders();

        if (statusMsg == null)
            statusMsg = getStatusMsg1(status);

        // If statusMsg were "Gone", status 410 gives "410 Gone".
        String msg = status + " " + statusMsg;

        ((ServletOutputStream)out).print("<HEAD><TITLE>");
        ((ServletOutputStream)out).print(msg);
        ((ServletOutputStream)out).println("</TITLE></HEAD>");

        ((ServletOutputStream)out).print("<H1>");
        ((ServletOutputStream)out).print(msg);
        ((ServletOutputStream)out).println("</H1><BODY>");

        if (message != null) {
            ((ServletOutputStream)out).print(message);
            ((ServletOutputStream)out).println("<P>");
        }
        ((ServletOutputStream)out).println("</BODY>");
    }

    public void sendError(int status)
        throws IOException
    {
        // Unlike sendError(int, String), this does not go through setStatus, so
        // suppressDefaultMsg1 is not called here.
        setResponseStatus(status, null);

        // In a chain the body goes to the next servlet. When last, no body is written; the headers
        // are sent and then suppressed natively.
        if (!last) {
            if (statusMsg == null)
                statusMsg = getStatusMsg1(status);
            String msg = status + " " + statusMsg;
            ((ServletOutputStream)out).print("<HEAD><TITLE>");
            ((ServletOutputStream)out).print(msg);
            ((ServletOutputStream)out).println("</TITLE></HEAD>");

            ((ServletOutputStream)out).print("<H1>");
            ((ServletOutputStream)out).print(msg);
            ((ServletOutputStream)out).println("</H1>");
        } else {
            writeHeaders();
            suppressSendHdrs1(req.reqAddress);
        }
    }

    public void sendRedirect(String location) throws IOException {
        setResponseStatus(SC_MOVED_TEMPORARILY, null);

        // When last, the location goes to the native side and no body is written. In a chain,
        // writeHeaders returns at once and the Location header and an HTML body are passed on
        // instead.
        if (last) {
            setRedirectLocation1(req.reqAddress, stripLineBreaks(location));
            writeHeaders();
            suppressSendHdrs1(req.reqAddress);
        } else {
            setHeader("Location", location);
            writeHeaders();

            ((ServletOutputStream)out).
                println ("<HEAD><TITLE>Document moved</TITLE></HEAD>");
            ((ServletOutputStream)out).println ("<BODY><H1>Document moved</H1>");
            ((ServletOutputStream)out).print ("This document has moved <A HREF=\"");
            ((ServletOutputStream)out).print (location);
            ((ServletOutputStream)out).println ("\">here</A>.<P>");
            ((ServletOutputStream)out).println ("</BODY>");
        }
    }

    public boolean containsHeader (String name) {
        // Hashtable lookup is case-sensitive, so "content-type" does not match "Content-Type".
        if ((headers.get (name)) != null)
            return true;
        else
            return false;
    }

    //
    // helper for ChainHandler
    //

    void setChainOutputStream (ChainHandler ch, OutputStream out) {
        this.next = ch;
        this.out.setChainOutputStream (out);
    }

    void setLastInChain (boolean flag) {
        last = flag;
    }

    boolean lastResponseInChain () {
        return last;
    }

    Hashtable getHeaders () {
        return headers;
    }

    public void addCookie (Cookie cookie) {

        // Don't do anything if cookies are not enabled
        if (se.cookieEnable == false)
            return;
            
        String name = null;
        String value = null;

        // A cookie with a null name or value is dropped silently.
        if (((name = cookie.getName()) == null) ||
            ((value = cookie.getValue()) == null))
             return;

        name = stripLineBreaks(name);
        value = stripLineBreaks(value);

        if (last) {
            setCookieHeader1(
                req.reqAddress,
                name,
                value,
                Integer.toString(cookie.getVersion()),
                stripLineBreaks(cookie.getDomain()),
                stripLineBreaks(cookie.getPath()),
                cookie.getMaxAge(),
                stripLineBreaks(cookie.getComment()),
                cookie.getSecure());
        } else {

            // Within a chain, the cookie header string is returned from the
            // native side and parsed into the headers for the next servlet.

            String allCookies =
                getCookieHdr1(
                    req.reqAddress,
                    printOtherCookieHeaders,
                    name,
                    value,
                    Integer.toString(cookie.getVersion()),
                    stripLineBreaks(cookie.getDomain()),
                    stripLineBreaks(cookie.getPath()),
                    cookie.getMaxAge(),
                    stripLineBreaks(cookie.getComment()),
                    cookie.getSecure());
            // Only the first chained cookie call, from addCookie or setSessionCookieForChain,
            // passes true. Only reset() restores it.
            printOtherCookieHeaders = false;
            setChainedCookieHeaders(allCookies);
        }
    }

    // Parse the header string returned from the native side and set it in the
    // response headers. This is used when cookies are set by chained servlets.

    void setChainedCookieHeaders(String allCookies) {

        // CR and LF each act as delimiters, so CRLF pairs and blank lines produce no tokens.
        StringTokenizer addr = new StringTokenizer(allCookies, "\r\n");

        while(addr.hasMoreElements()) {

            String nameValue = (String) addr.nextElement();

            // Each line is a "name: value" pair.

            int colon = nameValue.indexOf(':');
            // Lines with no colon, or with a colon in first position, are ignored.
            if (colon > 0) {

                String name = nameValue.substring(0, colon).trim();
                String value = nameValue.substring(colon+1).trim();

                // the next servlet's request headers hold one string a name
                Object old = headers.get(name);
                // A repeated name is joined into one string. For example, "Set-Cookie:
                // a=1\r\nSet-Cookie: b=2" stores Set-Cookie as "a=1, b=2", appended to any value
                // already present.
                headers.put(name, old == null ? value : old + ", " + value);
            }
        }
    }

    // Sets the session cookie header for the next servlet in a chain.

    void setSessionCookieForChain(HttpSession session) {

        if (session != null) {

            String sessionCookie = 
                getSessionCookieHdr1(
                    req.reqAddress,
                    printOtherCookieHeaders,
                    session.getId());

            printOtherCookieHeaders = false;

            // Session cookie string is set in the header
            setChainedCookieHeaders(sessionCookie);
        }
    }

    // This function returns true if the session Id is already part of the
    // URL.

    private boolean isSessionIdAlreadyWritten(String url) {

        // A plain substring test: the session name anywhere in the URL counts as already written.
        if (url.indexOf(se.getSessionNameForRewriting()) != -1)
            return true;
        else
            return false;
    }

    //
    // Returns true if the URL switches between HTTP and HTTPS relative to
    // the scheme of the current request.
    //

    private boolean isProtocolSwitch(String url) {

        int index = url.indexOf("://");
        if (index < 0)
            return false;

        String protocol = url.substring(0, index);
        if ((protocol.equalsIgnoreCase("http") &&
             req.getScheme().equalsIgnoreCase("https")) ||
            (protocol.equalsIgnoreCase("https") &&
             req.getScheme().equalsIgnoreCase("http"))) {

            return true;
        }
        return false;
    }

    //
    // This function inserts the session name and the session ID into the URL
    // before the first ';', '?' or '#'.
    //

    private String insertSessionIdIntoURL(String url) {

        // Without a session the URL is returned unchanged.
        if (req.session == null)
            return url;
        
        int index = 0;
        int urlLength = url.length();
        // index ends at the first ';', '?' or '#', or at urlLength if there is none. For example,
        // "/a/b?x=1" becomes "/a/b;" + name + id + "?x=1".
        for (index=0; index < urlLength; index++)
        {
            char c = url.charAt(index);
            if (c == ';' || c == '?' || c == '#')
            {
                break;
            }
        }

        if (index >= urlLength)
        {
            StringBuffer sb = new StringBuffer(url);
            sb.append(";");
            // The name and the id are joined with no separator between them.
            sb.append(se.getSessionNameForRewriting());
            sb.append(req.session.getId());
            return sb.toString();   
        }
        else
        {
            StringBuffer sb = new StringBuffer(url.substring(0,index));
            sb.append(";");
            sb.append(se.getSessionNameForRewriting());
            sb.append(req.session.getId());
            sb.append(url.substring(index, urlLength));
            return sb.toString();
        }
    }

    /**
     *
     * Encodes the specified URL by including the session ID in it,
     * or, if encoding is not needed, returns the URL unchanged.
     *
     * @param url the url to be encoded.
     * @return the encoded URL if encoding is needed;
     *      the unchanged URL otherwise.
     */

     public String encodeUrl (String url) {

        // If rewriting is not enabled, simply return.

        if (se.rewritingEnable == false)
            return url;

        // If the session ID is already written out on the url, simply 
        // return.

        if (isSessionIdAlreadyWritten(url))
            return url;

        // If the protocol has changed between the request and the URL,
        // simply return, unless protocol rewriting is enabled.

        if (!se.protocolRewriting && isProtocolSwitch(url))
            return url;

        // Insert the session ID into the URL and return it.

        return insertSessionIdIntoURL(url);
    }

    /**
     *
     * Encodes the specified URL for use in the
     * <code>sendRedirect</code> method or, if encoding is not needed,
     * returns the URL unchanged.
     *
     * @return the encoded URL if encoding is needed;
     *      the unchanged URL otherwise.
     *
     * @see #encodeUrl
     * @see HttpServletResponse#sendRedirect
     */

    public String encodeRedirectUrl (String url) {

        // If rewriting is not enabled, simply return.

        if (se.rewritingEnable == false)
            return url;

        // If the session ID is already written out on the url, simply 
        // return.

        if (isSessionIdAlreadyWritten(url))
            return url;

        // Insert the session ID into the URL and return it.

        return insertSessionIdIntoURL(url);
    }

    public String getCharacterEncoding () {

        if (contentType != null) {
            // The first "charset" is found case-insensitively. index > 0 means a type that starts
            // with "charset" is ignored, and index + 7 skips that word.
            int index = contentType.toLowerCase().indexOf("charset");

            if (index > 0) {
                String readUnparsed = contentType.substring(index + 7).trim();

                index = readUnparsed.indexOf("=");
                // A missing '=' falls through to the default.
                if (index > 0) {

                    StringBuffer readParsed =
                        new StringBuffer(readUnparsed.substring(index + 1).trim());

                    int i = 0;
                    // Scanning stops at ';'. Quotes and parenthesized comments become spaces and
                    // are trimmed away. For example, "text/html; charset=\"UTF-8\" (x); q=1" gives
                    // "UTF-8".
                    for (i = 0; i < readParsed.length() && readParsed.charAt(i) != ';'; i++) {

                        // Blank out double quotes around the charset.

                        if (readParsed.charAt(i) == '"') {
                            readParsed.setCharAt(i, ' ');
                        }

                        // Blank out comments in parentheses.

                        if (readParsed.charAt(i) == '(') {
                            int j;
                            for (j = i; j < readParsed.length() && readParsed.charAt(j) != ')'; j++)
                                readParsed.setCharAt(j, ' ');

                            // Blank out the closing ')' as well.

                            if (j < readParsed.length() &&
                                readParsed.charAt(j) == ')') {
                                readParsed.setCharAt(j, ' ');
                            }
                            // The loop's i++ resumes just past the ')'. If there is no ')', the
                            // scan ends.
                            i = j;
                        }
                    }
                    if (i < readParsed.length())
                        return readParsed.toString().substring(0, i).trim();
                    else
                        return readParsed.toString().trim();
                }
            }
        }

        // The text character encoding defaults to ISO-8859-1.
        
        return "ISO-8859-1";
    }

    public PrintWriter getWriter () throws IOException {
        if (gotOutputStream)
            throw new IOException("cannot mix text and binary output");

        gotWriter = true;

        // The writer is built once, so its encoding is fixed by the content type at the first
        // call. Later setContentType calls do not change it.
        if (writer == null) {
            try {
                writer =
                    new PrintWriter(
                        new OutputStreamWriter(out, getCharacterEncoding()));
            }
            catch (UnsupportedEncodingException e) {
                // Fall back to the platform default encoding
                writer = new PrintWriter(new OutputStreamWriter(out));
            }
        }
        return writer;
    }

    /* Servlet API 2.2 members: the engine sets headers and buffers as JSDK 2.0 did. */

    public void addHeader(String name, String value) {
        // Each add delegates to set, so adding a second value replaces the first.
        setHeader(name, value);
    }

    public void addIntHeader(String name, int value) {
        setIntHeader(name, value);
    }

    public void addDateHeader(String name, long date) {
        setDateHeader(name, date);
    }

    public String encodeURL(String url) {
        return encodeUrl(url);
    }

    public String encodeRedirectURL(String url) {
        return encodeRedirectUrl(url);
    }

    public void flushBuffer() throws IOException {
        out.flush();
    }

    public int getBufferSize() {
        return out.buf.length;
    }

    /**
     * The size is not applied; getBufferSize keeps reporting out.buf.length.
     */
    public void setBufferSize(int size) {
    }

    public boolean isCommitted() {
        // True only after writeHeaders has sent headers, which happens only for the last response
        // in a chain.
        return hasFlushedHeaders;
    }

    public java.util.Locale getLocale() {
        return java.util.Locale.getDefault();
    }

    public void setLocale(java.util.Locale loc) {
    }

    public void debug(String msg) {
    }

    private native void httpHeaderCommon1 (long reqAddress, int status);
    private native void httpHeaderAdd1 (long reqAddress, String value);
    private native void httpHeaderEnd1 (long reqAddress);
    private native void setContentType1 (long reqAddress, String value);

    private native 
        void setCookieHeader1(
            long reqAddress, 
            String name, 
            String value, 
            String version, 
            String domain, 
            String path, 
            int maxAge, 
            String comment, 
            boolean secure);

    private native 
        void setCookieHeaderDefault1(long reqAddress, String sessionId);

    private native String getStatusMsg1 (int status);
    private native void suppressDefaultMsg1 (long reqAddress);
    private native void setRedirectLocation1 (long reqAddress,
					      String location);
    private native void suppressSendHdrs1 (long reqAddress);
    private native String getCookieHdr1(long reqAddress, 
        boolean printOtherCookieHeader, String name, String value, 
        String version, String domain, String path, int maxAge, 
        String comment, boolean secure);
    
    native String getSessionCookieHdr1(
                                    long reqAddress,
                                    boolean printOtherCookieHeader,
                                    String sessionId);
}
