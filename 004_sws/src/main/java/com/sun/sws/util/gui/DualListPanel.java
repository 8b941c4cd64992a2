/*
 * Builds two titled multi-select lists with ">" and "<" buttons between them, and an optional
 * separator above the buttons. actionPerformed moves the selected items across and then tells the
 * exchange listener, if one is set. replaceDualListItems refills both lists, keeping any item off
 * the right when it is on the left. Callers read the result back with getLeftSideItems and
 * getRightSideItems.
 */
package com.sun.sws.util.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Two titled lists with buttons that move the selected items from one
 * to the other; an exchange listener is told of each move.
 */
public class DualListPanel extends Panel implements ActionListener {
    private List left, right;
    private Button toLeft = new Button("<"), toRight = new Button(">");
    private DualListExchangeListener listener;

    /**
     * Uses no separator, 8 rows and no extra gap.
     */
    public DualListPanel(String leftTitle, String rightTitle, Font font, String[] leftItems, String[] rightItems) {
	this(null, leftTitle, rightTitle, font, leftItems, rightItems, 8, 0);
    }

    public DualListPanel(String leftTitle, String rightTitle, Font font, String[] leftItems, String[] rightItems, int rows) {
	this(null, leftTitle, rightTitle, font, leftItems, rightItems, rows, 0);
    }

    /**
     * The listener is set after chaining, because the five-argument constructor leaves it null.
     */
    public DualListPanel(String leftTitle, String rightTitle, Font font, String[] leftItems, String[] rightItems,
			 DualListExchangeListener listener) {
	this(leftTitle, rightTitle, font, leftItems, rightItems);
	this.listener = listener;
    }

    public DualListPanel(DualListSeparator separator, String leftTitle, String rightTitle, Font font,
			 String[] leftItems, String[] rightItems, int rows, int gap) {
	// The true argument enables multiple selection. A row count of zero or less falls back to 8.
	left = new List(rows > 0 ? rows : 8, true);
	right = new List(rows > 0 ? rows : 8, true);
	for (int i = 0; i < leftItems.length; i++)
	    left.add(leftItems[i]);
	for (int i = 0; i < rightItems.length; i++)
	    right.add(rightItems[i]);
	toLeft.addActionListener(this);
	toRight.addActionListener(this);
	// The ">" button sits above "<" in a two-row grid with 5 pixels between them.
	Panel buttons = new Panel(new GridLayout(2, 1, 0, 5));
	buttons.add(toRight);
	buttons.add(toLeft);
	Panel middle = new Panel(new BorderLayout());
	if (separator != null)
	    middle.add("North", separator);
	middle.add("South", buttons);
	// The horizontal gap between the lists and the buttons is 5 pixels plus the caller's gap.
	setLayout(new BorderLayout(5 + gap, 0));
	add("West", titled(leftTitle, left, font));
	add("Center", middle);
	add("East", titled(rightTitle, right, font));
    }

    private static Panel titled(String title, Component c, Font font) {
	Panel p = new Panel(new BorderLayout());
	Label l = new Label(title);
	if (font != null)
	    l.setFont(font);
	p.add("North", l);
	p.add("Center", c);
	return p;
    }

    public String[] getLeftSideItems() {
	return left.getItems();
    }

    public String[] getRightSideItems() {
	return right.getItems();
    }

    public void replaceDualListItems(Vector leftItems, Vector rightItems) {
	replaceDualListItems(leftItems, rightItems, null);
    }

    /**
     * Only the table's keys are shown on the left, in the table's enumeration order, unsorted
     * because no collator is passed.
     */
    public void replaceDualListItems(Hashtable leftItems, Vector rightItems) {
	Vector v = new Vector();
	for (Enumeration e = leftItems.keys(); e.hasMoreElements();)
	    v.addElement(e.nextElement());
	replaceDualListItems(v, rightItems, null);
    }

    /** Show these items (on the right those not on the left), sorted by the collator when there is one. */
    public void replaceDualListItems(Vector leftItems, Vector rightItems, Collator collator) {
	// The right side shows only items not on the left; for example, left {a} and right {a, b}
	// shows b alone on the right. Working on a copy leaves the caller's vector unchanged.
	Vector rest = new Vector(rightItems);
	rest.removeAll(leftItems);
	fill(left, leftItems, collator);
	fill(right, rest, collator);
    }

    /**
     * Sorts a copy of the items when a collator is given, then replaces the list's whole contents.
     */
    private static void fill(List list, Vector items, Collator collator) {
	String[] a = new String[items.size()];
	items.copyInto(a);
	if (collator != null)
	    java.util.Arrays.sort(a, collator);
	list.removeAll();
	for (int i = 0; i < a.length; i++)
	    list.add(a[i]);
    }

    public void setExchangeListener(DualListExchangeListener l) {
	listener = l;
    }

    public void removeExchangeListener() {
	listener = null;
    }

    /**
     * Overridden so that disabling the panel also disables both lists and both buttons, not just
     * the container.
     */
    public void setEnabled(boolean b) {
	super.setEnabled(b);
	left.setEnabled(b);
	right.setEnabled(b);
	toLeft.setEnabled(b);
	toRight.setEnabled(b);
    }

    /**
     * The source decides the direction: "<" moves from right to left and ">" from left to right.
     * Moved items are appended unsorted, and remove(String) drops only the first item with that
     * text.
     */
    public void actionPerformed(ActionEvent e) {
	List from = e.getSource() == toLeft ? right : left, to = e.getSource() == toLeft ? left : right;
	String[] moved = from.getSelectedItems();
	for (int i = 0; i < moved.length; i++) {
	    from.remove(moved[i]);
	    to.add(moved[i]);
	}
	// The listener hears nothing when no item was selected.
	if (moved.length > 0 && listener != null)
	    listener.exchangeHappened();
    }
}
