/*
 * Wraps a single AWT List, sized to a given number of visible rows, as the work panel of an
 * east-oriented WorkPanel. Instance methods are synchronized on the panel and forward to that
 * list, and the setListItems overloads go through the static replaceListItems helpers. Those
 * helpers also serve any other List: each clears it, appends the strings of an array, a Vector or
 * the source strings of CollationKeys in order, and by default selects the first item.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.gjt.Orientation;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.text.CollationKey;
import java.util.Vector;

/**
 * List panel with scrolling capabilities
 */

public class SwsListPanel
    extends WorkPanel
{
    private List list; 

    /**
     * Gaps used by the one-argument constructor.
     */
    private static int _default_hgap = 10;
    private static int _default_vgap = 20;

    public SwsListPanel (int vlines)
    {
	this(vlines, _default_hgap, _default_vgap);
    }

    public SwsListPanel (int vlines, int hg, int vg)
    {
        super(Orientation.EAST, hg, vg);

	Panel wp = new Panel();
	wp.setLayout(new BorderLayout());
	list = new List(vlines);

	wp.add("Center", list);
	setWorkPanel(wp);
    }

    public synchronized void setListItems(String[] items)
    {
	replaceListItems(items, list);
    }

    public synchronized void setListItems(Vector items)
    {
	replaceListItems(items, list);
    }

    /**
     * Replaces the list items with the source strings of the given keys,
     * in the order given.
     */
    public synchronized void setListItems(CollationKey[] ckeys)
    {
	replaceListItems(ckeys, list);
    } 

    public synchronized void addItem(String item)
    {
	list.addItem(item);
    }

    public synchronized String getSelectedItem()
    {
	return list.getSelectedItem();
    }

    public synchronized String deleteSelected()
    {
	// Index and text are read before deletion; with no single selection the index is -1 and null
	// is returned.
	int pos = list.getSelectedIndex();
	String selectedItem = list.getSelectedItem();

	if (pos != -1) {
	    list.delItem(pos);
	    return selectedItem;
	}

	return null;
    } 

    public synchronized String[] getListItems()
    {
	return list.getItems();
    }

    public static void replaceListItems(String[] items, List list)
    {
	replaceListItems(items, list, true);
    }

    public static void replaceListItems(String[] items, List list, 
					boolean seleneeded)
    {
	Assert.notFalse(list != null && items != null, 
			"replaceList():Null argument!");

	list.removeAll();

	// Example: {"a","b"} leaves exactly a then b, with a selected when seleneeded is true.
	for (int i = 0; i < items.length; i++) {
	    list.addItem(items[i]);
	}

	// Empty input leaves the list empty and selects nothing.
	if (seleneeded && items.length > 0) {
	    list.select(0);
	}
    }

    public static void replaceListItems(Vector items, List list)
    {
	replaceListItems(items, list, true);
    }

    public static void replaceListItems(Vector items, List list, 
					boolean seleneeded)
    {
	Assert.notFalse(list != null, "replaceList(): List null argument!");
	Assert.notFalse(items != null, "replaceList(): items null argument!");

	list.removeAll();

	for (int i = 0; i < items.size(); i++) {
	    // Each element is cast to String, so any other element type throws ClassCastException.
	    list.addItem((String)items.elementAt(i));
	}

	if (seleneeded && items.size() > 0) {
	    list.select(0);
	} 
    }

    /**
     * Replaces the list items with the source strings of the given keys,
     * in the order given.
     */
    public static void replaceListItems(CollationKey[] ckeys, List list)
    {
	replaceListItems(ckeys, list, true); 
    }

    public static void replaceListItems(CollationKey[] ckeys, List list, 
					boolean seleneeded)
    {
	Assert.notFalse(list != null && ckeys != null, 
			"replaceList():Null argument!"); 
	list.removeAll(); 
	for (int i = 0; i < ckeys.length; i++) {
	    list.addItem(ckeys[i].getSourceString());
	} 
	if (seleneeded && ckeys.length > 0) {
	    list.select(0);
	}
    }
}
