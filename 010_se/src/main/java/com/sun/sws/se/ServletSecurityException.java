/*
 * Unchecked SecurityException whose message names the refused operation, such as "connect".
 */
package com.sun.sws.se;

class ServletSecurityException extends SecurityException {

    public ServletSecurityException(String sec) {
        super(sec);
    }
}
