package com.sun.ispadmin.util;

/* Log Class
 * <p>Class to implement the centralized logging for the application.
 * Messages are passed to the error, debug and event tracers or to
 * Syslog, depending on their level. If an error occurs during the
 * use or creation of a Syslog instance, a message is printed to |stderr|.
 *
 */
public class Log
 {
	private static String ident = "ISPAdmin Log";
	
	//Strings.properties interface
	static IString intString = null;
	
	/**
	 * Falls back to "\n" when the line.separator property is not set.
	 */
	static protected final String lineSeparator = System.getProperty("line.separator","\n");
	
	/* The error, debug, and event trace instances for this class.
	 * The debug trace is created in the constructor.
	 */
	private Tracer errTrace = new Tracer("ADMIN_ERRORS"), dbgTrace, eventTrace = new Tracer("ADMIN_EVENTS");

	/**
	 * Facility passed with every trace and Syslog call. The constructor sets it to 3, and
	 * setLogFacility may change it at any time.
	 */
	private int logFclty;

	/** <b>public Log ()</b>
	 * <p>Constructor accepts no arguments. Creates the debug trace,
	 * turns error logging on, sets the log facility and opens Syslog.
	 */
	public Log ()
	 {
		/* Initialize the debug trace formatter for use.
		 */
		dbgTrace = new Tracer("DEBUG");
		
		/* By default, error logging is turned on
		 */
		setErrorLog(true);
		
		/* Default Syslog facility
		 */
		setLogFacility(3);
		// A failure to open Syslog is reported on stderr and does not stop construction. Later
		// Syslog.log failures are reported the same way.
		try
		 {
			Syslog.open(null, ident, 32);
         }
        catch(SyslogException se)
         {
			System.err.println("ISPAdmin : ERROR creating Syslog instance: '"
					+se.getMessage()+"'");
         }
	  }
	
	/** <b>public void initMessageCatalog (int mcId)</b>
	 * <p> This method retreives the message catalog for the application using
	 * the {@link IString#initMSGResource(int) initMSGResource()} method.
	 */
	public void initMessageCatalog (int mcId)
	 {
		try {
			// intString is static, so one catalog is shared by every Log instance and each call
			// replaces it. It is assigned before initMSGResource runs, so checkCatalog returns
			// true even when that call throws.
			intString = new IString ();
			intString.initMSGResource(mcId);
			logMessage(7,"Log: InitMessageCatalog : Successful");
		}
		catch (Exception e) {
			// The failure is reported on stdout and at level 7 but is not rethrown.
			System.out.println ("Log:InitMessageCatalog : failed " + e.getMessage());
			logMessage(7,"Log:InitMessageCatalog : failed " + e.getMessage());
			
		}
	}

	/** <b>public void logMessage (int level, int messageID)</b>
	 * <p>This method retreives and logs a log message from the 
	 * message catalog.  The {@link #logMessage(int,String) logMessage()} method is called with the
	 * value from
	 * <PRE>
	 * {@link IString#getString(String) IString.getString()}
	 * </PRE>
	 * as the messages, where the passed in argument messageID is the key.
	 * @param level Syslog trace level constant.
	 * @param messageID
	 */
	public void logMessage (int level, int messageID)
		{
		String sMID = "";
		// The catalog key is the decimal form of the ID, e.g. 1330 becomes "1330".
		// initMessageCatalog must have run on some instance first; while intString is null this
		// throws NullPointerException.
		sMID = Integer.toString(messageID);
		logMessage(level,intString.getString(sMID));
	
		}

	/** <b>public void logMessage (int level, int messageID,
	String extraMessage)</b>
	 * <p>This method retreives and logs a log message from the
	 * message catalog.  The {@link #logMessage(int,String) logMessage()} method is called with the
	 * value returned from
	 * <PRE>
	 * {@link IString#getString(String) IString.getString()}
	 * </PRE>
	 * as the messages, where the passed in argument messageID is the key.
	 * <br>
	 * The extra message is then appended to the message retrieved from the message catalog.
	 * @param level Syslog trace level constant.
	 * @param messageID
	 * @param extraMessage
	 */
	public void logMessage (int level, int messageID,String extraMessage)
	{
	    String sMID = "";
	    sMID = Integer.toString(messageID);
	    // extraMessage is appended with no separator, so callers must include any spacing they
	    // need.
	    logMessage(level,intString.getString(sMID)+extraMessage);

	}


/** <b>public void logMessage (int level, String message)</b>
 * <p>This method logs the message according to its level.
 * Error messages go to the error trace, notice and info messages
 * to the event trace, and debug messages to the debug trace.
 * Debug messages while debug tracing is off, and messages of any
 * other level, are passed to Syslog.
 *@param level Syslog trace level constant.
 *@param inputStr the message to log
 */
	public void logMessage (int level, String inputStr) {      

		// Levels 3, 5, 6 and 7 go to the tracers, and any other level goes straight to Syslog.
		// Levels 3, 5 and 6 never reach Syslog.
		switch(level) {
		case 3:
			errTrace.trace(getLogFacility(),level,inputStr);
			return;
		case 5:
		case 6:
			eventTrace.trace(getLogFacility(),level,inputStr);
			return;
		case 7:
			dbgTrace.trace(getLogFacility(),level,inputStr);
			// Debug messages go on to Syslog only when debug tracing is off.
			if(dbgTrace.isTracing()) { return; }
			// Falls through to Syslog below.
			break;
		default:
			break;
		}
		try
		{
			// Syslog errors are printed to stderr and never thrown to the caller.
			Syslog.log(getLogFacility(),level,inputStr);
		}
		catch(SyslogException se)
		{
			System.err.println("ISPAdmin : ERROR Syslog logMessage (default case: '"
					+se.getMessage()+"'");
			
		}
		        
      }

      /**
       * Set the Syslog facility to be used by this instance.
       *
       * @param f the Syslog facility code to use when logging
       * @see Syslog
       */
      public void setLogFacility(int f)
        {
            logFclty = f;
        }

      /**
       * Get the log facility being used by this Logger as a Syslog constant
       */
      public int getLogFacility()
        {
            return(logFclty);
        }

      /**
       * Set the state (on/off) of error logging.
       *
       * @param b on/off state of error logging
       */
      public void setErrorLog(boolean b)
        {
            // Only the error trace is switched on in the constructor. Debug and event tracing keep
            // the state their Tracer starts with.
            errTrace.setTracing(b);
        }

      /**
       * Set the state ( on/off ) of Syslog.DEBUG logging.
       *
       * @param b on/off state of debug logging
       */
      public void setDebugLog(boolean b)
        {
            // Switching debug tracing off also sends level 7 messages on to Syslog.
            dbgTrace.setTracing(b);
        }

      /**
       * Set the state (on/off) of logging for event messages
       * ( notice and info levels ).
       *
       * @param b on/off state of event logging
       */
      public void setEventLog(boolean b)
        {
            eventTrace.setTracing(b);
        }

    /** Method to check, IF init message catalog succeed
     */
    public boolean checkCatalog() {
    	// True once initMessageCatalog has been called on any instance, whether or not loading
    	// succeeded.
    	if (intString != null)
    	 { return true;}
    	return false;
    	}
}
