package com.sun.sws.se;

import java.io.IOException;
import java.io.PrintStream;

/**
 * A <code>ServletLog</code> object is used to write log messages.
 * These servlets can be either Sun-written servlets that log requests
 * or exceptions, or user-written servlets that want to log
 * errors or messages etc.
 *
 */

  public class ServletLog {

    /**
     * Writes each message after a header in braces built from the request, or from dashes when
     * there is no request. The stack trace, if any, follows.
     */
    ServletLogOutputStream   out;
    PrintStream		pout;
    
    /** Creates a ServletLog object. Interface to outside world.
     *  The logging is actually taken care by the ServletLogOutputStream
     *  object.
     */

    public ServletLog (ServletLogOutputStream out) {
      this.out = out;
      pout = null;
    }

    /** Writes the message to the log.
     *
     */

    public synchronized void
      write (SwsServletRequest req, String msg) throws IOException {
      write (req, msg, null);
    }

    /**
     * Synchronized so that the header, message and stack trace of one entry are not interleaved
     * with other writes through this object.
     */
    public synchronized void 
    write (SwsServletRequest req, String msg, Throwable e) throws IOException {

    StringBuffer sb = new StringBuffer ();
    String	date = out.clf_date1 ();
    if (req != null) {
    	sb.append ("\n{");
    	String vhost = req.getRemoteAddr ();
    	String method = req.getMethod ();
    	String url = req.getRequestURL ();
    	String version = req.getProtocol ();
    	String servername = req.getServerName ();
    	String servletpath = req.getServletPath ();
    	// Each request field that is null is written as "-".
    	sb.append ((vhost == null) ? "-" : vhost);
    	sb.append (" ");
    	sb.append ((date == null) ? "-" : date);
    	sb.append (" \"");
    	sb.append ((method == null) ? "-" : method);
    	sb.append (" ");
    	sb.append ((url == null) ? "-" : url);
    	sb.append (" ");
    	sb.append ((version == null) ? "-" : version);
    	sb.append ("\" ");
    	sb.append ((servername == null) ? "-" : servername);
    	sb.append (" ");
    	sb.append ((servletpath == null) ? "-" : servletpath);
    	sb.append ("}\n");
    } else {
    	sb.append ("\n{");
    	sb.append ("- ");
    	sb.append ((date == null) ? "-" : date);
    	sb.append (" \"- - -\" - -}\n");
    }
    
    // A newline is added unless the message already ends with one. An empty message is written as
    // just "\n".
    if (msg.length() > 0 && msg.charAt (msg.length() - 1) == '\n') {
    	sb.append (msg);
      	out.write (sb.toString());
    } else {
    	sb.append (msg);
      	sb.append ("\n");
      	out.write (sb.toString());
    }

    if (e != null) {
      // The PrintStream is created on the first exception and then reused. It auto-flushes so
      // traces reach the log stream right away.
      if (pout == null)
	pout = new PrintStream (out, true);
      e.printStackTrace (pout);	// dump the stack trace
    }
    }

    /** Flushes the stream and forces any buffered
     *  output bytes to be written out.
     *
     */

    public synchronized void
      flush () throws IOException {
        out.flush ();
    }

    /** Closes the stream and releases any associated
     *  system resources.
     *
     */

    public synchronized void 
      close () throws IOException {
        out.close ();
    }

    void shutdown () {
      if (out != null)
        out.shutdownLog ();
    }

    void flushLog () {
      if (out != null)
        out.flushLog ();
    }
  }
