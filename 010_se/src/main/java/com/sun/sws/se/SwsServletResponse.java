/*
 * Collects the status and headers of one servlet response and emits them through native calls
 * keyed by the request's reqAddress, while the body goes through an SwsServletOutputStream bound
 * to this object. writeHeaders sends headers only when the response is last in the chain,
 * sendHeaders is set and they have not already gone out; before that it drains a POST body not yet
 * read. sendError and sendRedirect set the status and type, write headers, then print a small HTML
 * page. reset prepares the object for reuse.
 */
package com.sun.sws.se;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;

class SwsServletResponse implements HttpServletResponse, Cloneable {

    SwsServletOutputStream out;
    Hashtable headers;
    ServletEngine se;
    SwsServletRequest req;
    int statusCode;
    String statusMsg;
    /**
     * Set through setLastInChain; writeHeaders does nothing unless it is true.
     */
    boolean last;
    /**
     * Set after a successful writeHeaders so the headers go out at most once per response.
     */
    boolean hasFlushedHeaders = false;
    boolean sendHeaders = true;
    /**
     * The ChainHandler given to setChainOutputStream; cleared by reset.
     */
    Thread next;
    private static final String SWS_2_0 = "SWS-2.0";

    SwsServletResponse(ServletEngine se, SwsServletRequest req) {
        this.headers = new Hashtable();
        this.out = new SwsServletOutputStream();
        this.se = se;
        this.req = req;
        this.out.reset(this);
    }

    void reset() {
        last = false;
        statusCode = 0;
        statusMsg = null;
        hasFlushedHeaders = false;
        headers.clear();
        sendHeaders = true;
        out.reset(this);
        next = null;
    }

    public synchronized Object clone() {
        try {

            // super.clone leaves the header table shared between this response and the copy.
            SwsServletResponse res = (SwsServletResponse) super.clone();

            res.se = se;
            res.out = (SwsServletOutputStream) out.clone();
            // The cloned stream still points at this response, so it is redirected to the copy.
            res.out.res = res;
            res.sendHeaders = sendHeaders;
            res.hasFlushedHeaders = hasFlushedHeaders;
            res.statusCode = statusCode;
            if (statusMsg != null)
                res.statusMsg = new String(statusMsg);
            debug("out of response clone");
            return res;
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getLocalizedMessage());
        }
    }

    public void setStatus(int i, String s) {
        statusCode = i;
        statusMsg = s;
    }

    public void setStatus(int i) {
        statusCode = i;
    }

    /**
     * Kept in the table but filtered by isValidKey, so writeHeaders never sends it.
     */
    public void setContentLength(int i) {
        this.setIntHeader("Content-Length", i);
    }

    /**
     * Goes straight to the native layer and is not recorded in headers, so containsHeader does not
     * see it.
     */
    public void setContentType(String s) {
        setContentType1(req.reqAddress, s);
    }

    /**
     * Date and Server are ignored, in any case; a header with the same exact name is replaced.
     */
    public void setHeader(String s, String s1) {
        if (s.equalsIgnoreCase("date") || s.equalsIgnoreCase("server"))
            return;

        if (headers.containsKey(s))
            headers.remove(s);

        headers.put(s, s1);
    }

    public void setIntHeader(String s, int i) {

        if (headers.containsKey(s))
            headers.remove(s);
        headers.put(s, String.valueOf(i));
    }

    public void setDateHeader(String s, long l) {
        if (s.equalsIgnoreCase("date"))
            return;

        if (headers.containsKey(s))
            headers.remove(s);
        // httpDate1 turns the long time into the header text.
        String s1 = se.httpDate1(l);
        headers.put(s, s1);
    }

    public ServletOutputStream getOutputStream() {
        return out;
    }

    public void writeHeaders() throws IOException {
        Enumeration e;
        String k;
        if (!last)
            return;
        if (!sendHeaders || hasFlushedHeaders) {
            return;
        }

        // drain any unread posted data before the headers go out
        if (req.getMethod().equalsIgnoreCase("POST") && !req.readPostedData)
            req.in.fill();

        e = headers.keys();

        // Status line first, then each allowed header as "Name: value", then the end marker.
        httpHeaderCommon1(req.reqAddress, statusCode);

        while (e.hasMoreElements()) {
            k = (String) e.nextElement();
            if (isValidKey(k))
                httpHeaderAdd1(req.reqAddress, (new StringBuffer(
                        String.valueOf(k))).append(": ").append(
                        headers.get(k)).toString());
        }

        httpHeaderEnd1(req.reqAddress);

        hasFlushedHeaders = true;
    }

    /**
     * False for Content-Length, Connection, Server, Date and Transfer-Encoding, in any case, so
     * writeHeaders skips those headers.
     */
    boolean isValidKey(String k) {
        return !(k.equalsIgnoreCase("content-length")
                || k.equalsIgnoreCase("connection")
                || k.equalsIgnoreCase("server") || k
                .equalsIgnoreCase("date")
                || k.equalsIgnoreCase("transfer-encoding"));
    }

    /**
     * statusMsg is not changed here, so the title shows the message left by an earlier
     * setStatus(int, String), if there was one.
     */
    public void sendError(int i, String s) throws IOException {
        String msg;
        setStatus(i);
        setContentType("text/html");
        writeHeaders();

        msg = (new StringBuffer(String.valueOf(statusCode))).append(" ")
                .append(statusMsg).toString();
        out.print("<HEAD><TITLE>");
        out.print(msg);
        out.println("</TITLE></HEAD>");
        out.print("<H1>");
        out.print(msg);
        out.println("</H1><BODY>");

        if (s != null) {
            out.print(s);
            out.println("<P>");
        }
        out.println("</BODY>");
    }

    public void sendError(int i) throws IOException {
        sendError(i, null);
    }

    /**
     * Sends status 302 with a Location header and a short HTML link to the target.
     */
    public void sendRedirect(String s) throws IOException {
        setStatus(HttpServletResponse.SC_MOVED_TEMPORARILY);
        setContentType("text/html");
        setHeader("Location", s);
        writeHeaders();
        out.println("<HEAD><TITLE>Document moved</TITLE></HEAD>");
        out.println("<BODY><H1>Document moved</H1>");
        out.print("This document has moved <A HREF=\"");
        out.print(s);
        out.println("\">here</A>.<P>");
        out.println("</BODY>");
    }

    /**
     * Exact-case lookup in the header table.
     */
    public boolean containsHeader(String s) {
        if (headers.get(s) != null)
            return true;
        else
            return false;
    }

    void setChainOutputStream(ChainHandler chainhandler, OutputStream outputstream) {
        next = chainhandler;
        out.setChainOutputStream(outputstream);
    }

    void setLastInChain(boolean flag) {
        last = flag;
    }

    boolean lastResponseInChain() {
        return last;
    }

    Hashtable getHeaders() {
        return headers;
    }

    public void debug(String s) {
    }

    // native methods

    private native void httpHeaderCommon1(long l, int i);

    private native void httpHeaderAdd1(long l, String s);

    private native void httpHeaderEnd1(long l);

    private native void setContentType1(long l, String s);
}
