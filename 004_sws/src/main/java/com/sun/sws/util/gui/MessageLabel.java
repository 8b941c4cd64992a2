/*
 * Shows as its text each String passed to it by an Observable it observes.
 */
package com.sun.sws.util.gui;

import java.awt.Label;
import java.util.Observable;
import java.util.Observer;

public class MessageLabel extends Label implements Observer
{
    public MessageLabel(String str, int align)
    {
	super(str, align);
    }

    public void update(Observable obs, Object obj)
    {
	// The notification argument must be a String or null, or the cast fails.
	setText((String)obj);
    }

} // END CLASS
