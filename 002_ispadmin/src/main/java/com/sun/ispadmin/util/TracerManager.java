package com.sun.ispadmin.util;

import java.util.Hashtable;

/**
 * Keeps the process-wide Log and which traces are on, by name;
 * the name "*" switches all of them.
 */
public class TracerManager
 {
	private static Log log;
	private static Hashtable tracing = new Hashtable();
	private static boolean all = false;

	public static synchronized Log getLog ()
	 {
		if (log == null)
			log = new Log();
		return log;
	 }

	public static boolean isTracing (String name)
	 {
		Boolean b = (Boolean) tracing.get(name);
		return b != null ? b.booleanValue() : all;
	 }

	public static void setTracing (String name, boolean b)
	 {
		if (name.equals("*")) {
			all = b;
			tracing.clear();
		} else
			tracing.put(name, Boolean.valueOf(b));
	 }
 }
