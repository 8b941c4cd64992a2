/*
 * Wraps an AWT list, with an optional title above it, and routes every selection change through a
 * ListIndexProcessor. The processor is told of each accepted selection and may refuse to let the
 * current item be deselected. In that case the list puts the old selection back. currentSelected
 * holds the last accepted index; -1 means none, so the next selection is passed on without asking
 * okDeselect. Each replaceListItems variant refills the list, resets that index and then selects
 * an item itself by handing a built ItemEvent to itemStateChanged, the same path a user click
 * takes. deleteSelected removes the item only when the processor agrees.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.SwsContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.Vector;

/**
 * A panel that manages a gui component to index a list.
 */
public class ListIndexPanel extends Panel implements ItemListener
{
    private static String _sccsID = "@(#)ListIndexPanel.java	3.1    01/29/99";

    private Panel     panel = new Panel();
    private Component title;
    /**
     * Saved so getPreferredSize can restore the title's original background.
     */
    private Color     titlebg;
    private List      list;
    /**
     * Stays null unless both width and height given to the constructor are positive; when set, it
     * overrides the layout's preferred size.
     */
    private Dimension size;
    private ListIndexProcessor owner;
    /**
     * Index of the last selection the owner accepted; -1 whenever none is known, such as after the
     * list is refilled or an item is deleted.
     */
    private int       currentSelected = -1;
    /**
     * Used by the constructor that takes width and height but no gap.
     */
    private final static int _default_vgap = 3;

    public ListIndexPanel(Component label, int vgap, int rows)
    {
        this(new DefaultListIndexProcessor(), label, null, vgap, rows, 0, 0);
    }

    /**
     * Create a ListIndexPanel with specified vertical gap and number of rows.
     */
    public ListIndexPanel(ListIndexProcessor owner, Component label,int vgap, int rows)
    {
        this(owner,label,null,vgap,rows,0,0);
    }

    /**
     * Create a Panel that consists of a Label belonging above a List.
     */
    public ListIndexPanel(ListIndexProcessor owner, Component label, 
                          Color color, int width, int height)
    {
        this(owner, label, color, _default_vgap, 0, width, height);
    }
    /**
     * Create a Panel that consists of a Label on top of a List.
     */
    public ListIndexPanel(ListIndexProcessor owner, Component label, 
                          Color color, int vgap, int rows,int width, int height)
    {
        Assert.notFalse(owner != null, "ListIndexPanel(): owner null!");
        this.owner = owner;

        title = label;
        if (label != null)
            titlebg = label.getBackground();

        // A row count of zero or less leaves the list at its default number of visible rows.
        if (rows > 0) {
            this.list = new List(rows);            
        } else {
            this.list = new List();
        }

        if (width > 0 && height > 0)
            size = new Dimension(width,height);


        // Without a title the list fills the whole panel; with one, vgap sets the space between
        // title and list.
        if (title == null) {
            setLayout(new GridLayout(1,1));
            add("Center",list);
        } else {
            setLayout(new BorderLayout(0,vgap));
            add("North", title);
            add("Center", list);
        }

        if (color != null)
            list.setForeground(color);

        // The panel listens to its own list so that every user selection reaches itemStateChanged.
        list.addItemListener(this);
    }

    public void setListIndexProcessor(ListIndexProcessor owner)
    {
        Assert.notFalse(owner != null, "ListIndexPanel:setListIndexProcessor():null argument");
        this.owner = owner;
    }

    /*
     * Replace the list items and select the item specified.
     * If the item is not found, default to the first selection.
     */
    public void replaceListItems(Vector items, String selectItem, Collator collator)
    {
        String item = null;
        int index ;
        int select = -1;

        Assert.notFalse(items != null && collator != null, "ListIndexPanel:list items null");

        // A null selectItem, or one the collator treats as equal to the empty string, falls back
        // to selecting the first item.
        if (selectItem == null || collator.equals(selectItem, "")) {
            this.replaceListItems(items);
            return;
        }
         
        list.removeAll();
        for (int i = 0, nItems = items.size(); i < nItems; i++) {
            item = (String) items.elementAt(i);
            // Matching uses the collator, so its strength decides whether differences such as case
            // count; with duplicates, the first match wins.
            if (select == -1 && collator.equals(item,selectItem)) 
                select = i;
            list.addItem(item);
        }
        if (list.getItemCount() > 0) {
            // For items [a, b, c], selectItem "b" selects index 1, while "z" matches nothing and
            // selects index 0.
            index = select == -1? 0 : select;
            list.select(index);
            list.makeVisible(index);
            // Reset before the built event so itemStateChanged accepts the new selection outright
            // instead of asking okDeselect about an index from the old contents.
            currentSelected = -1;
            itemStateChanged(new ItemEvent(list, 
                                           ItemEvent.ITEM_STATE_CHANGED,
                                           new Integer(index),
                                           ItemEvent.SELECTED));
        }
    }
    /*
     * Takes a vector as argument, remove all items from list and add
     * all item to list.
     */
    public void replaceListItems(Vector items)
    {
        String item = null;
        int nItems = 0;

        Assert.notFalse(items != null, "ListIndexPanel:list items null");

        list.removeAll();  // no need to deselect
        nItems = items.size();
        for (int i = 0; i < nItems; i++) {
            item = (String) items.elementAt(i);
            list.addItem(item);
        }

        if (nItems > 0) {
            // The reset makes selectIndex(0) go straight to processSelected.
            currentSelected = -1;
            this.selectIndex(0);
        }
    }

    /*
     * Replace the list items and select the index.  
     */
    public void replaceListItems(String[] items, int selectIndex)
    {
        String item = null;
        Assert.notFalse(items != null, "ListIndexPanel:list items null");
        // This condition can never hold for an empty array, since 0 is not less than 0.
        Assert.notFalse(selectIndex >=0 && selectIndex < items.length,
                        "ListIndexPanel: select index out of bound");
        list.removeAll();
        for(int i = 0; i < items.length; i++) {
            item = (String) items[i];
            list.addItem(item);
        }

        if (items.length > 0) {
            currentSelected = -1;
            this.selectIndex(selectIndex);
        }
    }

    /*
     * Replace the list items and select the first index.  
     */
    public void replaceListItems(String[] items)
    {
        String item = null;
        Assert.notFalse(items != null, "ListIndexPanel:list items null");

        list.removeAll();
        for(int i = 0; i < items.length; i++) {
            item = (String) items[i];
            list.addItem(item);
        }
        if (items.length > 0) {
            currentSelected = -1;
            this.selectIndex(0);
        }
    }
    public void selectIndex(int index)
    {
        // An out-of-range index is silently ignored; otherwise the built event carries the index
        // as an Integer, as a list's own item events do.
        if (index >= 0 && index < list.getItemCount()) {
            list.select(index);
            itemStateChanged(new ItemEvent(list, 
                                           ItemEvent.ITEM_STATE_CHANGED,
                                           new Integer(index),
                                           ItemEvent.SELECTED));
        }
    }
    /**
     * Add a choice item to the end.
     */
    public void addItem(String item)
    {
        list.addItem(item);
    }

    public String[] getItems()
    {
        return list.getItems();
    }

    public List getList()
    {
        return list;
    }
    public int getSelectedIndex()
    {
        return list.getSelectedIndex();
    }
    public String getSelectedItem()
    {
        return list.getSelectedItem();
    }
    public String deleteSelected()
    {
        // getSelectedIndex gives -1 when nothing is selected, and the method then returns null
        // without asking the owner.
        int index = list.getSelectedIndex();
        String item = list.getSelectedItem();

        // The owner can veto the deletion, which leaves the list untouched and also returns null.
        if (index == -1 || !owner.processDeleteSelected(item) )
            return null;

        list.delItem(index);
        // Items after the deleted one shift up, so the stored index is cleared rather than left
        // pointing at a different item.
        currentSelected = -1;

        return item;
    }
	
    /**
     * processed selected and deselected events, 
     * delegate only at selected event.
     */
    public void itemStateChanged(ItemEvent e)
    {
        // Only events from this panel's own list are handled.
        if (e.getSource() != list) 
            return;

        if (e.getStateChange() == ItemEvent.SELECTED) {
            int selected = list.getSelectedIndex();
            // Example: currentSelected is 2 and the user picks 4; if okDeselect refuses the item
            // at 2, the list reselects 2 and currentSelected stays 2. Picking the already accepted
            // index again does nothing.
            if (currentSelected < 0) {
                owner.processSelected(list.getSelectedItem());
                currentSelected = selected;
            } else if (selected != currentSelected) {
                if (owner.okDeselect(list.getItem(currentSelected))) {
                    owner.processSelected(list.getSelectedItem());
                    currentSelected = selected;
                } else {
                    list.select(currentSelected);
                }
            }
        } else if(e.getStateChange() == ItemEvent.DESELECTED)
        {
            // A list's item events carry the item's index as an Integer, not its text.
            int deselectedIndex = ((Integer) e.getItem()).intValue();
            String deselected = list.getItem(deselectedIndex);
            // Reselect deselected if not ok to deselect.
            if (!owner.okDeselect(deselected)) {
                list.select(deselectedIndex);
            }
        }
    }

    public String getClassVersion()
    {
        return _sccsID;
    }

    public Dimension getPreferredSize()
    {
        // When the "browser" property is "hotjava" and the title is a Label, the title's saved
        // background is put back on every size query.
        String browser = (String)SwsContext.getProperty("browser");

        if (browser != null && browser.equals("hotjava") &&
            title != null && title instanceof Label)
            {
                if (titlebg != null)
                    title.setBackground(titlebg);
            }

        if(size != null)
            return size;
        return super.getPreferredSize();
    }
    public Dimension getMinimumSize()
    {
        // Minimum equals preferred, so the panel asks for the same space either way.
        return getPreferredSize();
    }
}

// END CLASS
