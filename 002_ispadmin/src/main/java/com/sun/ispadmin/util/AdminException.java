package com.sun.ispadmin.util;

/**
 * An administration error: a message, or the number of a message in
 * the message catalog.
 */
public class AdminException extends RuntimeException
 {
	public int errNum;

	public AdminException (String message)
	 {
		super(message);
	 }

	public AdminException (int errNum)
	 {
		super(Integer.toString(errNum));
		this.errNum = errNum;
	 }
 }
