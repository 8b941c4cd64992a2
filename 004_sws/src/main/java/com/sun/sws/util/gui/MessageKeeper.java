package com.sun.sws.util.gui;

import java.util.Observable;

/** Holds the latest message for whoever observes it. */
public class MessageKeeper extends Observable {
    private String message = "";

    public void setMessage(String message) {
	this.message = message;
	setChanged();
	notifyObservers(message);
    }

    public String getMessage() {
	return message;
    }
}
