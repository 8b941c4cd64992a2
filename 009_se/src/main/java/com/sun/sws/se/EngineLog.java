/*
 * Maps engine error conditions to integer codes and passes them to a native logger. Each log
 * overload funnels into the three-argument form. That form converts the optional message and the
 * throwable's localized message to byte arrays with explicit lengths, then calls log1.
 */
package com.sun.sws.se;

class EngineLog {
    /**
     * Codes 0 through 25 are passed unchanged as the err argument of log1.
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
    static final int SE_SERVLET_GET_POSTED_DATA_ERR = 19;
    static final int SE_SERVLET_DEFINED_ERR = 20;
    static final int SE_SERVLET_NOT_DEFINED_ERR = 21;
    static final int SE_SERVLET_NOT_LOADED_ERR = 22;
    static final int SE_SERVLET_LOCK_ERR = 23;
    static final int SE_SERVLET_MERGE_ERR = 24;
    static final int SE_SERVLET_NONE_AVAILABLE_ERR = 25;

    public void log(int err) {
        log(err, null, null);
    }

    public void log(int err, String message) {
        log(err, message, null);
    }

    public void log(int err, Throwable t) {
        log(err, null, t);
    }
    /**
     * A null message, a null throwable, or a throwable whose localized message is null each yield
     * a null array with length 0. Only that message text is sent, never the stack trace. Bytes use
     * the platform default charset. For example, log(SE_SERVLET_INIT_ERR, "foo") sends msg of 3
     * bytes, except null with length 0, and err 15.
     */
    public void log(int err, String message, Throwable t) {
        debug(new StringBuffer(String.valueOf(err)).append(" ").append(message).append(" ").append(t).toString());
        byte[] msg = null;
        byte[] except = null;
        int msgLen = 0;
        int exceptLen = 0;
        if (message != null) {
            msg = message.getBytes();
            msgLen = msg.length;
        }
        if (t != null) {
            String t1 = t.getLocalizedMessage();
            if (t1 != null) {
                except = t1.getBytes();
                exceptLen = except.length;
            }
        }
        log1(msg, msgLen, except, exceptLen, err);
    }

    public native void log1(byte[] msg, int msgLen, byte[] except, int exceptLen, int err);

    void debug(String s) {
    }
}
