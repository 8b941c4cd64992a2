package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.ispadmin.gui.util.Orientation;

import java.awt.BorderLayout;
import java.awt.List;
import java.awt.Panel;
import java.text.CollationKey;
import java.util.Vector;

/**
 * Class SwsListPanel is a scrollable list panel that can be used to create
 * panels where the contents are items in a scrolling list.
 */
public class SwsListPanel extends WorkPanel {

    private List list;

    /* Default gaps */
    private static int _default_hgap = 10;
    private static int _default_vgap = 20;

    /**
     * @param rows: the number of rows to show in the list
     */
    public SwsListPanel(int rows)
    {
	this(rows, _default_hgap, _default_vgap);
    }

    public SwsListPanel(int rows, int hgap, int vgap)
    {
	super(Orientation.EAST, hgap, vgap);
	Panel p = new Panel();
	p.setLayout(new BorderLayout());
	list = new List(rows);
	p.add("Center", list);
	setWorkPanel(p);
    }

    public void setListItems(String items[])
    {
	replaceListItems(items, list);
    }

    public void setListItems(Vector items)
    {
	replaceListItems(items, list);
    }

    public void setListItems(CollationKey items[])
    {
	replaceListItems(items, list);
    }

    public void addItem(String item)
    {
	list.addItem(item);
    }

    public String getSelectedItem()
    {
	return list.getSelectedItem();
    }

    /**
     * deleteSelected: Delete the selected item, and return its string.
     *
     * @return String: the item that was deleted
     */
    public String deleteSelected()
    {
	int pos = list.getSelectedIndex();
	// The text is read before delItem, which shifts the later items up.
	String item = list.getSelectedItem();
	// AWT List returns -1 when no single item is selected. In that case nothing is deleted and
	// null is returned.
	if (pos != -1) {
	    list.delItem(pos);
	    return item;
	} else
	    return null;
    }

    public String[] getListItems()
    {
	return list.getItems();
    }


    /**
     * replaceListItems(): Selects first item by default.
     */
    public static void replaceListItems(String[] items, List l)
    {
	replaceListItems(items, l, true);
    }

    /**
     * Replace the items in the list that is displayed with
     * these items.
     * @param selectFirst selects first item by default, if true.
     */
    public static void replaceListItems(String[] items, List l, 
					boolean selectFirst)
    {
	// Both arguments are checked before removeAll, so a null here never clears the list first.
	Assert.notFalse(l != null && items != null,
			"replaceList():Null argument!");
	l.removeAll();
	for (int i = 0; i < items.length; i++) {
	    l.addItem(items[i]);
	}
	if (selectFirst) {
	    // An empty array leaves the list empty with nothing selected.
	    if (items.length > 0) {
		l.select(0);
	    }
	}
    }

    public static void replaceListItems(Vector items, List l)
    {
	replaceListItems(items, l, true);
    }

    /**
     * Selects first item if selectFirst is true.
     */
    public static void replaceListItems(Vector items, List l, 
					boolean selectFirst)
    {
	Assert.notFalse(l != null, "replaceList(): List null argument!");
	Assert.notFalse(items != null,
			"replaceList(): items null argument!");
	l.removeAll();
	int size = items.size();
	for (int i = 0; i < size; i++) {
	    // Every element must be a String. Any other type throws ClassCastException after the list
	    // has already been cleared and partly refilled.
	    l.addItem((String) items.elementAt(i));
	}
	if (selectFirst) {
	    if (size > 0) {
		l.select(0);
	    }
	}
    }

    public static void replaceListItems(CollationKey[] items, List l)
    {
	replaceListItems(items, l, true);
    }

    /**
     * replaceListItems(): Allows caller to choose whether the first item
     * is selected.
     */
    public static void replaceListItems(CollationKey[] items, List l,
					boolean selectFirst)
    {
	Assert.notFalse(l != null && items != null,
			"replaceList():Null argument!");
	l.removeAll();
	for (int i = 0; i < items.length; i++) {
	    // Each key's source string is shown in array order; the keys are not sorted here.
	    l.addItem((items[i]).getSourceString());
	}
	if (selectFirst) {
	    if (items.length > 0) {
		l.select(0);
	    }
	}
    }
}
