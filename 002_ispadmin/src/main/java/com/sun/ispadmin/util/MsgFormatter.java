package com.sun.ispadmin.util;

/** Message Formatter Class
 *
 */
public class MsgFormatter {
	
	/**
	 * One buffer is shared by all calls. formatMessage is synchronized on the class so that
	 * concurrent callers never mix their text.
	 */
	private static StringBuffer sb = new StringBuffer();
	private static String lineSep = "\n";
	protected static String messagePrefix = "ISPAdmin";

/** <b>public static synchronized String formatMessage(String className,
String methodName, String Message)</b>
 * <p>Formats the message for the ISPAdmin logger.
 * The message is prepended with the given class and method names
 * followed by ": ", similar to what Syslog does. The message format
 * created by this method is very stripped down compared to Syslog.
 * It does not provide the pid or text of the log level.
 *
 * @param className may get passed as a null value, in which case it
 * 		  is not prepended to the message. If neither a method nor 
 * 		  a class is specified, then nothing is prepended to the 
 * 		  message.
 * @param methodName method name may get passed as a null value,
 * 		  in which case no method name is added to the message.
 * @param message the actual message supplied by the caller.
 */
	public static synchronized String formatMessage
(String className,String methodName,String message) {
  
        
		// Clears whatever the previous call left in the shared buffer.
		sb.setLength(0);
		if(className != null) { 
			sb.append(className);
			if(methodName != null) { sb.append(" "); }
		}
		if(methodName != null) { sb.append(methodName); }
		// Examples: ("A","m","x") gives "A m: x", ("A",null,"x") gives "A: x", (null,"m","x")
		// gives "m: x", and (null,null,"x") gives "x".
		if(!(className == null && methodName == null)) {
			sb.append(": ");
		}
		sb.append(message);

		return sb.toString();
	}
	
	/** <b>public static void printMessage(String className, String message)</b>
	 * <p>Prints the message to System.err (stderr), formatted with the
	 * ISPAdmin prefix and the given class name.
	 */
	public static void printMessage(String className, String message) {
		// The prefix is passed as the class and className as the method, so ("Foo","msg") prints
		// "ISPAdmin Foo: msg" and a newline.
		System.err.print
(formatMessage
(MsgFormatter.messagePrefix,className,message)+MsgFormatter.lineSep);
	}

	/** <b>public static void printMessage(String message)</b>
     * <p>The message is printed to System.err (stderr).
     */
	public static void printMessage(String message) {
		// lineSep is always "\n", not the platform separator.
		System.err.print(message+lineSep);
	}
}
