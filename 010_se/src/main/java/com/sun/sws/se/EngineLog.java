/*
 * Passes engine events to a native logger identified by an integer code. Each overload funnels
 * into log(int, String, Throwable), which turns the optional text and the throwable's localized
 * message into bytes. It then calls the native log1 with each array and its length. A missing part
 * is passed as null with length 0.
 */
package com.sun.sws.se;

class EngineLog {
	/**
	 * These codes are passed unchanged as errcode to log1; the ServletEngine admin methods also
	 * return some of them as results.
	 */
	static final int SE_OK = 0;
	static final int SE_ERR = 1;
	static final int SE_STARTED = 2;
	static final int SE_SERVLET_ERR = 3;
	static final int SE_SERVLET_LOG_INIT_ERR = 4;
	static final int SE_SERVLET_LOG_WRITE_ERR = 5;
	static final int SE_SERVLET_LOAD_ERR = 6;
	static final int SE_SERVLET_LOAD_CLASS_ERR = 7;
	static final int SE_SERVLET_LOAD_REMOTE_ERR = 8;
	static final int SE_SERVLET_LOADED_ERR = 9;
	static final int SE_SERVLET_NEW_INSTANTIATION_ERR = 10;
	static final int SE_SERVLET_NEW_ILLEGALACCESS_ERR = 11;
	static final int SE_SERVLET_CHAIN_ERR = 12;
	static final int SE_SERVLET_CHAIN_LOAD_ERR = 13;
	static final int SE_SERVLET_SECURITY_ERR = 14;
	static final int SE_SERVLET_INIT_ERR = 15;
	static final int SE_SERVLET_REMOVE_ERR = 16;
	static final int SE_SERVLET_LOG_CYCLE_ERR = 17;
	static final int SE_SERVLET_LOG_WRITE_SUFFIX_ERR = 18;
	static final int SE_SERVLET_GET_POSTED_DATA_ERR  = 19;
	static final int SE_SERVLET_DEFINED_ERR = 20;
	static final int SE_SERVLET_NOT_DEFINED_ERR = 21;
	static final int SE_SERVLET_NOT_LOADED_ERR = 22;
	static final int SE_SERVLET_LOCK_ERR = 23;
	static final int SE_SERVLET_MERGE_ERR = 24;
	
	public native void log1(byte[] p, int len0, byte[] e, int len1, int errcode);
	public void log(int errcode) { log(errcode, null, null); }
	public void log(int errcode, String p) { log(errcode, p, null); }
	public void log(int errcode, Throwable e) { log(errcode, null, e); }

	public void log(int errcode, String p, Throwable e) 
	{
		byte[] bp = null;
		byte[] be = null;
		int len0 = 0;
		int len1 = 0;

		debug(errcode + " " + p + " " + e);
		
		if (p != null) {
			// getBytes uses the platform default charset, so len0 counts bytes, not characters.
			bp = p.getBytes();
			len0 = bp.length;
		}
		if (e != null) {
			// Only the localized message reaches the native log; the stack trace does not. A
			// throwable whose message is null is logged like an absent one.
			String m = e.getLocalizedMessage();
  			if (m != null) {
				be = m.getBytes();
				len1 = be.length;
			}
		}
		log1(bp, len0, be, len1, errcode);
	}
	
	void debug(String s)
	{
	}
}
