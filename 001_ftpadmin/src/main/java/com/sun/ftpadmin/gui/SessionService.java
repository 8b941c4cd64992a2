/*
 * Caches a session id given at construction and a server session id set later; diskDataChanged
 * compares the cached server id with getSrvrSessionData, which returns 0.
 */
package com.sun.ftpadmin.gui;

public class SessionService {

class GuiCache {
public int currSessionId;
public int srvrSessionId;
public GuiCache(int sessionId) { currSessionId = sessionId; }
}

private GuiCache cache;

public SessionService( int sessionId ) {
cache = new GuiCache(sessionId);
}

public boolean diskDataChanged( ) {
	if (getSrvrSessionData() != cache.srvrSessionId)
	return true;
	else return false;
}
public int getSrvrSessionData() {
	return 0;
}
public void setSrvrSessionData( int sid) {
	 cache.srvrSessionId = sid;
}

}
