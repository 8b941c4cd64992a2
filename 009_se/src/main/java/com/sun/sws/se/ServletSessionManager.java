package com.sun.sws.se;

import java.io.File;
import java.util.Enumeration;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

/* This is the object created by the servlet engine for a given 
 * virtualhost. It houses the list that saves servlet-session 
 * state. It implements the public interface, (HttpSessionContext
 * to produce Sessions whenever one is requested by a servlet.
 *
 * This class also is where serialized persistent servlet session
 * state is written to disk.
 */

class ServletSessionManager implements HttpSessionContext {


    String             swapDir;
    boolean            swapDirCreated = false; 
    ServletLoader      loader;
    private ServletSessionList sessionList;
    int                maxResidents; // max in memory at a given time
    long               sessionTimeToLive;
    ServletEngine      se;

    ServletSessionManager(ServletLoader sl, int mxr,int ttl,String sdir,ServletEngine s) {
        maxResidents = mxr;
        swapDir = sdir; 
        // ttl comes in seconds. Widening to long before multiplying avoids int overflow, e.g. 1800
        // gives 1,800,000 ms.
        sessionTimeToLive = (long)ttl*1000;
        se = s; 
        sessionList  = new ServletSessionList(sessionTimeToLive,maxResidents);
        loader = sl;
        new SessionId();   // its random source is opened here, for the engine, not on a servlet's stack
        debug("out of servlet session manager constructor");
    }

    /* create the swap dir; a plain file of the same name
     * is renamed to <swapDir>.bak first
     */

    void createSwapDir() {
        File dir = new File(swapDir);
        if (dir.exists()) {
            if (dir.isFile()) {
                dir.renameTo(new File(swapDir+".bak"));
                debug("renaming file from  " + swapDir + " to " +swapDir+".bak");
                dir.mkdirs();
            }
        } else {
            dir.mkdirs(); 
        }

        swapDirCreated = true;
    }

    public Enumeration getIds() {
        return sessionList.keys();
    }

    ServletSession newSession() {
        String sid;
        SwsServletRequest sr = se.getRequest(); 

        // Inside a request the id also carries the virtual host, client address and server port.
        // Outside one it is only random bytes and the counter.
        if (sr != null ) 
            sid = (new SessionId(se.findHost(),sr.getRemoteAddr(),sr.getServerPort())).toString();
        else
            sid = (new SessionId()).toString();
        ServletSession s = new ServletSession(sid,this);
        // The session is stored and queued before it is returned, so it counts toward maxResidents
        // at once.
        sessionList.putSession(sid,s);
        return s;
    }

    /**
     * Returns null for an unknown id. getSession, removeSession, the reaper and the swapper all
     * lock this manager, so they never work on the list at the same time.
     */
    public synchronized HttpSession getSession(String id) {
        debug("in getSession with id: " + id);
        return sessionList.getSession(id);
    }


    synchronized void removeSession(String id) {
        sessionList.removeSession(id);
    }

    synchronized void sessionReaper() {
        debug("in sessionmgr session reaper");
        sessionList.reapSessions(swapDir);
    }

    synchronized void sessionSwapper() {
        sessionList.swapOut(swapDir);
    }

   
    /**
     * This method does not take the manager's lock.
     */
    void writeAllSessionsToDisk() {
        debug("writing out all session to disk ...");
        sessionList.writeAllSessionsToDisk(swapDir);
    }

    void readAllSessionsFromDisk() {
        debug("reading all sessions from disk ...");
        sessionList.readAllSessionsFromDisk(swapDir,this);
    }
        


    void debug(String s) {
    }
}
