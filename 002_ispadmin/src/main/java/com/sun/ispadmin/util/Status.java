package com.sun.ispadmin.util;

/**
 * The outcome of a server step: passed or failed, with a reason.
 */
public class Status
 {
	public static final int PASSED = 0;
	public static final int FAILED = 1;

	private int type;
	private String reason;

	private Status (int type, String reason)
	 {
		this.type = type;
		this.reason = reason;
	 }

	public static Status passed (String reason)
	 {
		return new Status(PASSED, reason);
	 }

	public static Status failed (String reason)
	 {
		return new Status(FAILED, reason);
	 }

	public int getType ()
	 {
		return type;
	 }

	/** Print the outcome on standard output. */
	public void write ()
	 {
		System.out.println((type == PASSED ? "Passed." : "Failed.") + reason);
	 }

	/** End the program with the outcome as its exit code. */
	public void exit ()
	 {
		System.exit(type);
	 }
 }
