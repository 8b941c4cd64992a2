package com.sun.sws.se;

import java.io.IOException;

/**
 * A log file for servlet output. Each entry is prefixed with
 * information about the request it belongs to.
 * Use the engine's log service for error logging.
 */
public class ServletLog {

    ServletLogOutputStream out;

    /**
     * Creates a servlet log writing to the given stream.
     */
    public ServletLog(ServletLogOutputStream out)
    {
	this.out = out;
    }

    /**
     * Write a formatted entry into the servletlog.
     * Do not flush the stream.
     * @param statement the statment to be written.
     */
    public synchronized void write(SwsServletRequest req, String statement) throws IOException 
    {
	// Each entry starts with a brace-enclosed header on its own line. A null field prints as "-".
	StringBuffer formatStatement = new StringBuffer();
	String date = out.clf_date1();

	if (req != null) {
	    formatStatement.append("\n{");

	    String remoteHost = req.getRemoteAddr();
	    String method = req.getMethod();
	    String remoteUser = req.getRequestURL();
	    String protocol = req.getProtocol();
	    String code = req.getServerName();
	    String size = req.getServletPath();
 
	    formatStatement.append((remoteHost  == null) ? "-" : remoteHost);
	    formatStatement.append(" ");
	    formatStatement.append((date == null) ? "-" : date);
	    formatStatement.append(" \"");
	    formatStatement.append((method == null) ? "-" : method);
	    formatStatement.append(" ");
	    formatStatement.append((remoteUser == null) ? "-" : remoteUser);
	    formatStatement.append(" ");
	    formatStatement.append((protocol == null) ? "-" : protocol);
	    formatStatement.append("\" ");
	    formatStatement.append((code == null) ? "-" : code);
	    formatStatement.append(" ");
	    formatStatement.append((size == null) ? "-" : size);
	    formatStatement.append("}\n");

	} else {
		// Without a request, the header keeps the same shape with every field shown as "-".
		formatStatement.append("\n{- ");
		formatStatement.append((date == null) ? "-" : date);
		formatStatement.append(" \"- - -\" - -}\n");
	}

	// A newline is appended only when the statement does not already end with one, so entries are
	// never separated by blank lines.
	if (statement.endsWith("\n")) {
	    out.write(formatStatement.toString()+statement);
	} else {
	    out.write(formatStatement.toString()+statement+"\n");
	}
    }

    /* Flush the stream.
     * @exception IOException if an I/O error occurs.
     */
    public synchronized void flush() throws IOException 
    {
	out.flush();
    }

    /**
     * Close the servlet log stream.
     * @exception IOException if an I/O error occurs.
     */
    public synchronized void close() throws IOException 
    {
	out.close();
    }

    /**
     * Unlike close(), this also stops the timer thread and tolerates a null stream.
     */
    void shutdown()
    {
	if (out != null) {
		out.shutdownLog();
	}
    }
}
