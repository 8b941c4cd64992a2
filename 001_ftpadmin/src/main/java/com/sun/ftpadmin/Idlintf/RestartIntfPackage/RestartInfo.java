/*
 * Plain mutable struct holding a restart's start time, a repeat flag and a repeat type, with
 * public fields and no validation.
 */
package com.sun.ftpadmin.Idlintf.RestartIntfPackage;

public final class RestartInfo {
	public RestartInfo() {
	}  // ctor
	public RestartInfo (com.sun.ftpadmin.Idlintf.Time start_time, boolean repeat, short repeatType) {
		this.start_time = start_time;
		this.repeat = repeat;
		this.repeatType = repeatType;
	}  // ctor
	public com.sun.ftpadmin.Idlintf.Time start_time;
	public boolean repeat;
	public short repeatType;
}
