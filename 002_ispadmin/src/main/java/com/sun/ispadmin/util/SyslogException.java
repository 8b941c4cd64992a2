package com.sun.ispadmin.util;

/** Syslog could not be opened or written. */
public class SyslogException extends Exception
 {
	public SyslogException (String message)
	 {
		super(message);
	 }
 }
