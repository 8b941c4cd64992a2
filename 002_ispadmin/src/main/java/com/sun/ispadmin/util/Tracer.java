package com.sun.ispadmin.util;

/**
 * A named trace on standard error. It traces when it was switched on,
 * or, until then, when the TracerManager traces its name.
 */
public class Tracer
 {
	private String name;
	private Boolean tracing = null;

	public Tracer (String name)
	 {
		this.name = name;
	 }

	public boolean isTracing ()
	 {
		if (tracing != null)
			return tracing.booleanValue();
		return TracerManager.isTracing(name.trim());
	 }

	public void setTracing (boolean b)
	 {
		tracing = Boolean.valueOf(b);
	 }

	public void trace (String msg)
	 {
		if (isTracing())
			System.err.println(name.trim() + ": " + msg);
	 }

	public void trace (int facility, int level, String msg)
	 {
		if (isTracing())
			System.err.println(name.trim() + " [" + level + "]: " + msg);
	 }
 }
