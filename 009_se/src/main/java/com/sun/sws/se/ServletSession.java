package com.sun.sws.se;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

class ServletSession implements HttpSession, Serializable {
    private String id;
    private long creationTime;
    private long lastAccessedTime;
    boolean invalid; // whether this session has been invalidated.
    private ServletSessionValues values;
    boolean isNew=true;
    ServletSessionManager sc; // our context
    private long liveUntil; // time to live, update at each access
    long timeToLive; // the maximum inactive interval, the manager's until a servlet sets one
    ServletSession prev; // neighbours in the manager's session list
    ServletSession next;
    boolean swappedOut = false; // whether values are swapped out
	                        // initially not swapped out

    ServletSession(String id, ServletSessionManager sc) {
	this.id=id;
	this.sc=sc;
	creationTime = lastAccessedTime = System.currentTimeMillis();
	invalid = false;
	liveUntil = sc.sessionTimeToLive;
	timeToLive = sc.sessionTimeToLive;
	values= new ServletSessionValues(this);
	this.prev = null;
	this.next = null;
    }

    public long getCreationTime() {
	checkIsValid();
        return creationTime;
    }
    
    public String getId() {
	checkIsValid();
        return id;
    }
    

    public long getLastAccessedTime() {
	checkIsValid();
        return lastAccessedTime;
    }

    // interface to manager

    long getLife() {
        return liveUntil;
    }

    synchronized void setNotNew() {
	isNew=false;
    }
    // public methods

    public HttpSessionContext getSessionContext() {
	checkIsValid();
	return sc;
    }


    public Object getValue(String name) {
	checkIsValid();
	return values.get(name);
    }

    public String[] getValueNames() {
	checkIsValid();
	return values.getValueNames();
    }	

    synchronized void setLastAccessedTime(long t) {
	lastAccessedTime=t;
    }

    public synchronized void invalidate()    {
	debug("invalidating session " + id);
	checkIsValid();
	sc.removeSession(id);
	values.invalidate();
	invalid = true;
    }
	
    public boolean isNew() {
	checkIsValid();
	return isNew;
    }
    
    public void putValue(String name, Object o) {
	checkIsValid();
	values.put(name,o);
    }
    public void removeValue(String name) {
	checkIsValid();
	values.remove(name);
    }

    // the over-all valid check for public methods
    private void checkIsValid() {
	if(invalid)
	    throw new IllegalStateException(
					"Access to invalidated session denied.");
    }

    // update the session after each access
    void update(long delta) {
	checkIsValid();
	liveUntil=lastAccessedTime+delta;
    }

    // swap out and in the session
    void swapOut(String dir) throws IOException {
	if (!(sc.swapDirCreated)) {
	    sc.createSwapDir();
	}
	ObjectOutputStream oos = 
	    new ObjectOutputStream(new FileOutputStream(dir+'/'+id));
	writeObject(oos);
	oos.close();
    }

    boolean swapIn() throws IOException, ClassNotFoundException {
	return swapIn(new File(sc.swapDir+'/'+id));
    }

    boolean swapIn(File F) throws IOException, ClassNotFoundException {
	// read in from a stream.
	ObjectInputStream ois = 
	    new SwsObjectInputStream(new FileInputStream(F), sc.loader);
	
	debug("in swapIn: " + F.getPath());
	readObject(ois);
	ois.close();
	F.delete();
	if (liveUntil < System.currentTimeMillis()) { // expired
	    invalid = true;
	    return false;
	} else {
	    return true;
	}
    }
    
    void reapSwappedSession(String dir) {
	// delete the file if this session is swapped out
	if (swappedOut) {
	    File F = new File(dir+'/'+id);
	    debug("in reapSwappedSession: " + dir+'/'+id);
	    F.delete();
	    swappedOut = false;
	}
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
	// write the session out, including its values
	debug("in session write object");
	if (invalid) {
	    // this is an invalidated session, don't write it out
	    return;
	}
	out.writeUTF(id);
	out.writeBoolean(isNew);
	out.writeLong(creationTime);
	out.writeLong(lastAccessedTime);
	out.writeLong(liveUntil);
	out.writeObject(values);
	swappedOut = true;
    }

    private void readObject(ObjectInputStream in) 
	                     throws IOException, ClassNotFoundException {
	// read the session in and merge the stored values into the current ones
	String newId = in.readUTF();
	if (!newId.equals(id)) { 
	    throw new IOException( 
			 "name of session is different from the one written in the file");
	} else {
	    id = newId;
	}
	isNew=in.readBoolean();
	creationTime=in.readLong();
	lastAccessedTime=in.readLong();
	liveUntil=in.readLong();
	ServletSessionValues newValues = (ServletSessionValues) in.readObject();
	values.merge(newValues);
	swappedOut = false;
    }

    // Servlet API 2.2 names of the value methods
    public Object getAttribute(String name) {
	return getValue(name);
    }

    public java.util.Enumeration getAttributeNames() {
	java.util.Vector v = new java.util.Vector();
	String[] names = getValueNames();
	for (int i = 0; i < names.length; i++)
	    v.addElement(names[i]);
	return v.elements();
    }

    public void setAttribute(String name, Object o) {
	putValue(name, o);
    }

    public void removeAttribute(String name) {
	removeValue(name);
    }

    public int getMaxInactiveInterval() {
	return (int)(timeToLive/1000);
    }

    public void setMaxInactiveInterval(int interval) {
	checkIsValid();
	timeToLive = (long)interval*1000;
	sc.getSession(id); // takes up the new life and its place in the list
    }

    // for debug
    void debug(String msg) {}
}
