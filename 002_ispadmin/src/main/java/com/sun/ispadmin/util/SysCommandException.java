package com.sun.ispadmin.util;

/** A system command could not be run or failed. */
public class SysCommandException extends Exception
 {
	/**
	 * The message is the only detail carried, e.g. "ExecCommand: interrupted".
	 */
	public SysCommandException (String message)
	 {
		super(message);
	 }
 }
