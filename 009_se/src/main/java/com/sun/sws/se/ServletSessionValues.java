/*
 * Holds a session's named values in two tables: values that implement Serializable go in one, all
 * other values go in the other. Serialization writes only the serializable table. It then fires
 * valueUnbound on those values, clears the table and marks the object swapped out. Any later get,
 * put, remove or name listing asks the owning session to swap back in before it reads the tables.
 * On deserialization only the serializable table is restored, and merge moves it into the live
 * object, firing valueBound again. Binding listeners get valueBound on put and valueUnbound on
 * replace, remove and invalidate.
 */
package com.sun.sws.se;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

class ServletSessionValues implements Serializable {
    Hashtable nonSerializableValues, serializableValues;
    ServletSession session;
    boolean swappedOut;

    ServletSessionValues(ServletSession s) {
        nonSerializableValues = new Hashtable(29);
        serializableValues = new Hashtable(29);
        swappedOut = false;
        session = s;
    }

    String [] getValueNames() {
        if (swappedOut == true) this.swapIn();
        // The array is sized from both tables; names from the non-serializable table come first,
        // and the two sets of names follow Hashtable enumeration order.
        String [] s = new String[serializableValues.size()+nonSerializableValues.size()];
        int i = 0;
        Enumeration e1 = nonSerializableValues.keys();
        Enumeration e2 = serializableValues.keys();
        while (e1.hasMoreElements()) {
            s[i] = (String)e1.nextElement();
            i++;
        }
        while (e2.hasMoreElements()) {
            s[i] = (String)e2.nextElement();
            i++;
        }
        return s;
    }

    private void unbindOneValue(String s, Object o) {
	if (o != null && o instanceof HttpSessionBindingListener) {
	    ((HttpSessionBindingListener)o).valueUnbound
		(new HttpSessionBindingEvent(session, s));
	}
    }

    private void unbindAndRemoveValue(String name) {
	Object o;
	
	// The non-serializable table is checked first; a name found there is not looked up in the
	// other table.
	o = nonSerializableValues.get(name);
	if (o != null) {
	    unbindOneValue(name, o);
	    nonSerializableValues.remove(name);
	    return;
	}

	o = serializableValues.get(name);
	if (o != null) {
	    unbindOneValue(name, o);
	    serializableValues.remove(name);
	}
    }

    private void unbindValuesFromHashtable(Hashtable h) {
	Enumeration en = h.keys();
	while (en.hasMoreElements()) {
	    String name = (String)en.nextElement();
	    unbindOneValue(name, h.get(name));
	}
    }	

    /**
     * Fires valueUnbound for every value in both tables but leaves the tables filled.
     */
    synchronized void invalidate() {
	unbindValuesFromHashtable(nonSerializableValues);
	unbindValuesFromHashtable(serializableValues);
    }

    Object get(String value) {
        Object o = null;
        if (swappedOut == true) this.swapIn();
        if (nonSerializableValues!=null) 
	    o = nonSerializableValues.get(value);
        if (o==null)
	    o = serializableValues.get(value);
        return o;
    }

    void put(String name, Object value) {
        if (swappedOut == true) this.swapIn();
	// Any old value under this name is removed and unbound first, so storing the same listener
	// again fires valueUnbound and then valueBound. A null value fails the instanceof test and
	// goes to Hashtable.put, which throws NullPointerException after the old value has already
	// been removed.
	unbindAndRemoveValue(name);

	if (value instanceof Serializable) 
	    serializableValues.put(name, value);
	else
	    nonSerializableValues.put(name, value);

	if (value instanceof HttpSessionBindingListener) {
	    HttpSessionBindingEvent e = new HttpSessionBindingEvent(session, name);
	    ((HttpSessionBindingListener)value).valueBound(e);
	}
    }

    void remove(String name) {
        if (swappedOut == true) this.swapIn();
	unbindAndRemoveValue(name);
    }

    /**
     * No defaultWriteObject call is made, so only the serializable table goes into the stream.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
	out.writeObject(serializableValues);
	swappedOut = true;
	unbindValuesFromHashtable(serializableValues);
	serializableValues.clear();
    }

    private void readObject(ObjectInputStream in) 
	throws IOException, ClassNotFoundException {

	serializableValues = (Hashtable)in.readObject();
	// Fields that are not read from the stream start out as null, so the non-serializable table is
	// recreated empty here.
	if (nonSerializableValues == null) 
	    nonSerializableValues  = new Hashtable();
	swappedOut = false;
	// the values are bound again in merge, where the session is known
    }

    void swapIn() {
	try {
	    session.swapIn();
	} catch(Exception e) {
	    debug("Exception in swapIn of SessionValues: " + e.toString());
	}
    }

    /**
     * Takes over the serializable table of a freshly read copy. valueBound is fired here, because
     * this object has the session that the event needs.
     */
    void merge(ServletSessionValues v) {
	serializableValues = v.serializableValues;
	swappedOut = false;
	Enumeration e = serializableValues.keys();
	while (e.hasMoreElements()) {
	    String name = (String)e.nextElement();
	    Object value = serializableValues.get(name);
	    if (value instanceof HttpSessionBindingListener)
		((HttpSessionBindingListener)value).valueBound
		    (new HttpSessionBindingEvent(session, name));
	}
    }

    void debug(String s) {
    }
}
