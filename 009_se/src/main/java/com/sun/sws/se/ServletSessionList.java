/*
 * Keeps servlet sessions in a hashtable keyed by id for lookup, and also links them into a doubly
 * linked queue ordered by getLife(), soonest-expiring at head. getSession and putSession refresh a
 * session's life and re-queue it, so reapSessions can stop at the first unexpired node and swapOut
 * can move the soonest-expiring resident sessions to disk. count tracks queue length while
 * numResidents tracks sessions held in memory. readAllSessionsFromDisk rebuilds the table from
 * swap files through putSession.
 */
package com.sun.sws.se;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/* If a session is accessed by more than one servlet, this class
 * will save state between servlet requests to the same session.
 *
 * This implementation is more sophisticated than a simple hashtable
 * to provide optimizations for sessionReaping and maxResident session.
*/

class ServletSessionList {
    Hashtable sessionTable;
    ServletSession head;
    ServletSession tail;
    int maxResidents;
    long sessionTTL;
    /**
     * Number of nodes in the queue, which deQ and enQ use to detect the empty and single-node
     * cases.
     */
    int count = 0;
    int numResidents;

    ServletSessionList(long tll, int maxres) {
        sessionTable = new Hashtable();
        head = null;
        tail = null;
        sessionTTL = tll;
        numResidents = 0;
        maxResidents = maxres;
    }


    ServletSession getSession(String id) {
        ServletSession s;

        s = (ServletSession) sessionTable.get(id);
        if (s==null) return null; // session for this servlet not found

        // XXX this should be synchronized w/ the swapper & interverser
        if (s.swappedOut == true) 
            try { s.swapIn(); numResidents++;} catch(Exception e) {debug("swap in problem in getSession");}
        // The session is unlinked before update and re-linked after it, because enQ places a node
        // by its current getLife() value.
        deQ(s);
        s.setLastAccessedTime(System.currentTimeMillis());
        s.update(s.timeToLive);
        enQ(s);
        return s;
    }

    void putSession(String id, ServletSession s) {
        // Every session added here is counted as resident, including ones just read back from
        // disk.
        numResidents++;
        sessionTable.put(id, s);
        s.update(s.timeToLive);
        enQ(s);
    }

    void removeSession(String id) {
        ServletSession s;

        s = (ServletSession) sessionTable.remove(id);
        if (s == null) return;
        deQ(s);
        // A swapped-out session is not counted again, because swapOut already decremented
        // numResidents when it was written out.
        if (s.swappedOut == false) {
            numResidents--;
        }
    }

    Enumeration keys() {
        return sessionTable.keys();
    }

    synchronized ServletSession deQ(ServletSession s) {
        if (count == 0)
            return null;

        // With one node queued, both ends are cleared whatever s is, so s must be that node.
        if (count == 1) {
            tail = null;
            head = null;
        } else if (s==head) {
            head = s.next;
            if (head != null) {
                head.prev = null;
            }
        } else if (s==tail) {
            tail = s.prev;
            if (tail != null) {
                tail.next = null;
            }
        } else {
            /* session is in the middle somewhere */
            if (s.prev!=null) {
                s.prev.next = s.next;
            }
            if (s.next!=null) {
                s.next.prev = s.prev;
            }
        }
        // Clearing the links matters because enQ's tail-append branch never sets session.next and
        // relies on it being null.
        s.prev=null;
        s.next=null;
        count--;
        return s;
    }
   

    /* enque the session by life time. 
     * The head of the list will be the first session to die
     */
    synchronized void enQ(ServletSession session) {
        ServletSession p;
        long l;

        if (count == 0) {
            // nothing on the queue yet
            tail = session;
            head = session;
        } else {
            // Walks back from the tail to the last node whose life is less than or equal to the
            // new one and inserts after it, so equal lives keep arrival order. For lives 10, 20,
            // 30, inserting 20 stops at the existing 20 and lands between it and 30. If no node
            // qualifies, the session becomes the new head.
            l = session.getLife();
            boolean s = false;
            for (p=tail;p!=null;p=p.prev) {
                if (p.getLife()<=l) {
                    s = true;
                    session.prev = p;
                    if (p==tail) {
                        tail = session;
                    } else {
                        session.next = p.next;
                        p.next.prev = session;
                    }
                    p.next = session;
                    break;
                }
            }
            if (!s) {
                session.next = head;
                if (head != null) {
                    head.prev = session;
                }
                head = session;
            } 
        }
        count++;
    }


    void reapSessions(String swapDir) {
        ServletSession p, n;
        long l;

        l = System.currentTimeMillis();
        debug("currentTime: " + l);

        for (p=head;p != null;p=n) {
            // Because the head expires first, the first node still alive ends the scan.
            if (p.getLife() > l) {
                break;
            }
            // The successor is read before removeSession, because deQ nulls p.next.
            n = p.next;
            removeSession(p.getId());
            p.invalidate();
            if (p.swappedOut) {
                p.reapSwappedSession(swapDir);
            }
        }
    }

    void swapOut(String swapDir) {

        ServletSession p;
        int toSwap,swapped;
      
        if (maxResidents >= numResidents) {
            return;
        }

        // For example, with maxResidents 100 and numResidents 103, three resident sessions nearest
        // expiry are written out, skipping ones already swapped.
        toSwap = numResidents - maxResidents;
        swapped = 0;

        debug("over maxResidents ... swapping out " + toSwap);
        for (p=head;p != null && swapped<toSwap;p=p.next) {
            if (p.swappedOut) continue;
            try {
                p.swapOut(swapDir);       
                swapped++;
                numResidents--;
            } catch (IOException e) {
                debug("Exception in swapOut in session list " + e.toString());
            }
        }
    }

    void writeAllSessionsToDisk(String swapDir) {
        ServletSession p;

        // Sessions stay in the queue and table after being written, and numResidents drops once
        // per successful write.
        for (p = head;p!=null;p=p.next) {
            try {
                p.swapOut(swapDir);
                numResidents--;
            } catch (IOException e) {
                debug("Exception in session list in writing all sessions " + e.toString());
            }
        }
    }

    void readAllSessionsFromDisk(String swapDir, ServletSessionManager ssm) {
        String[] files;
        boolean n;

        File dir = new File(swapDir);
        if ((files = dir.list())==null) 
            return;
            
        for (int i = 0;i<files.length;i++) {
            String s = files[i];
            File f;
            // Only regular files are read, and each file name becomes the session id.
            if ((f = new File(swapDir+"/"+s)).isFile()) {
                ServletSession ss = new ServletSession(s,ssm);
                try {
                    n = ss.swapIn(f);
                } catch (Exception e) {
                    debug("exception in reading in from disk: " + e.toString());
                    e.printStackTrace(System.err);
                    continue;
                }
                // A session is registered only when swapIn reports success.
                if (n) {
                    putSession(s,ss);
                }
            }
        }
    }

    void printList() {
        ServletSession p;

        for (p=head;p!=null;p=p.next) {
            System.err.println("sessionid: " + p.getId() + " lives until: " +
            p.getLife());
        }
    }

    /**
     * The body is empty, so every debug message is discarded.
     */
    void debug(String s) {
    }

}
