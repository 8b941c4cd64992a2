/*
 * Table model for URL alias rows with three columns: the URI, which is the key, the alias, and a
 * type held as an Integer index into TYPECHOICES. The type is shown as one AWT Choice per row.
 * getComponent creates and tracks each Choice. ChoiceListener writes a changed selection back into
 * the cell and reports it through recordUpdate. setCells swaps the listener, reloads the rows and
 * resyncs every tracked Choice from its cell. Hashtable records are turned into row vectors before
 * duplicate checks and row changes.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Choice;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.table3.JCCellPosition;

/**
 * This class defines the data management methods of the URL alias data.
 *
 */

public class URLAliasData extends DefaultTableDataModel
{
    /**
     * These are the Hashtable keys that convertToRow reads to build a row.
     */
    public static String URI = "uri";
    public static String ALIAS = "alias";
    public static String TYPE = "type";
    /**
     * Type cells hold an index into this array, not the label text.
     */
    public static String TYPECHOICES[] = SiteProperties.URITYPECHOICES;
    public static int URICOL = 0;
    public static int ALIASCOL = 1;
    public static int TYPECOL = 2;

    private int columnsOrder[] = 
    { 
        URICOL, ALIASCOL, TYPECOL
    };

    // One choice per line
    private Vector components = new Vector();
    /**
     * One listener is shared by all tracked Choices, and setCells replaces it on each reload.
     */
    private ChoiceListener choiceListener;

    /************************************************************************
     *				METHODS					*
     ************************************************************************/

    public URLAliasData(String[] labels)
    {
        super(labels);
    }

    public void setCells(Vector urltable)
    {
        // The current listener is detached from every tracked Choice before it is replaced, so no
        // Choice keeps a reference to the old one.
        for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
            Choice c = (Choice)e.nextElement();
            c.removeItemListener(choiceListener);
        }

        choiceListener = new ChoiceListener();
        super.setCells(urltable);

        // Each Choice's selection is resynced from the Integer in its cell. A Choice with no
        // position in the table keeps its selection but still gets the new listener.
        for (Enumeration e = components.elements(); e.hasMoreElements(); ) {
            Choice c = (Choice)e.nextElement();
            if (tableUI != null) {
                JCCellPosition pos = (JCCellPosition)tableUI.getPosition(c);
                if (pos != null) {
                    Object obj = tableUI.getCell(pos.row, pos.column);
                    if (obj != null && obj instanceof Integer)
                        c.select(((Integer)obj).intValue());
                }
            }
            c.addItemListener(choiceListener);
        }
    }
    public void setTableUI(TableUI tableui) 
    {
        tableui.setComponent(-997, TYPECOL, new Choice());
        // The tracked list starts empty for the new table UI.
        components = new Vector();
        super.setTableUI(tableui);
    }

    // Activated when creating and re-creating the table
    // row and below, per the current scrolled state of the table.
    public Component getComponent(int row, int col)
    {
        // Only the type column has components. For example, a cell holding Integer(1) selects the
        // second entry of TYPECHOICES.
        Assert.notFalse(col == TYPECOL, "URLAliasData:getComponent(): unexpected component column");
        Choice c = new Choice();
        SwsUiUtil.composeChoice(c, TYPECHOICES);
        Integer index = (Integer)tableUI.getCell(row, col);
        // With a null cell the Choice stays on its default first item, and only a debug line is
        // printed.
        if (index == null)
            Debug.println("URLMapData:getComponent():null cell:" + row + ":" + col);
        else
            c.select(index.intValue());
        c.addItemListener(choiceListener);
        // The Choice is tracked so that setCells can later detach it and resync it.
        components.addElement(c);
        return c;
    }

    public void setComponentValue(Component c, int row, int col)
    {
        Assert.notFalse(c != null, "URLAliasData:setComponentValue():null argument");
        Assert.notFalse(col == TYPECOL, "URLAliasData:setComponentValue(): unexpected component column");
        Assert.notFalse(c instanceof Choice, "URLAliasData:setComponentValue():unexpected component type");
        // A reused component is moved to its cell's index. If the cell is null, the component is
        // left unchanged.
        Integer index = (Integer)tableUI.getCell(row, col);
        if (index == null) {
            Debug.println("URLMapData:setComponentValue():null cell:" + row + ":" + col);
            return;
        }
        ((Choice)c).select(index.intValue());
    }

    public boolean validateCell(Object newObj, Object oldObj, int row, int col)
    {
        // Rows outside the table, null values and the type column are always accepted.
        if (row < 0 || row >= tableUI.getNumRows())
            return true;

        if (newObj == null || oldObj == null)
            return true;

        if (col == TYPECOL) {
            return true;
        }

        // Non-type cells must hold Strings for this cast to work.
        String newval = (String)newObj;
        // The new value cannot be blank
        if (newval.equals(""))
            return false;

        // if the old value is the same as the new value, just return true
        if (equalCell(newObj, oldObj, col))
            return true;

        // The new value key cannot already exists
        if (isKeyColumn(col) && keys.get(newval) != null)
            return false;
        // For example, changing a URI to "" fails, keeping the same URI passes, and using a URI
        // already present in keys fails.
        return true;
    }

    /************************************************************************
     *				TABLE SPECIFIC CODE			*
     ************************************************************************/

    // Called to initialize the key table
    public boolean isDupKey(Object cmp, Object dup)
    {
        // a Hashtable record is converted to a row first
        if (cmp instanceof Hashtable)
            return super.isDupKey(convertToRow((Hashtable)cmp), dup);
        else
            return super.isDupKey(cmp, dup);
    }

    /**
     * The key is the URI element, so for a row ["/a", "/b", 0] the key is "/a".
     */
    public Object composeKey(Object cmp)
    {
        // the key is the URI
        return ((Vector)cmp).elementAt(URICOL);
    }

    public boolean equalKey(Object o1, Object o2)
    {
        // Keys are compared as Strings, so a non-String key throws ClassCastException.
        return ((String)o1).equals((String)o2);
    }

    // There is only one column marked as a key, the URI
    public boolean isKeyColumn(int column)
    {
        if (column == URICOL)
            return true;
        else
            return false;
    }

    // By default we do a string comparison but types can override this 
    // method if they want
    public boolean equalCell(Object o1, Object o2, int col)
    {
        // Text columns use String equality, while the type column compares its Integer indexes by
        // value.
        if (col != TYPECOL) {
            String s1 = (String)o1;
            String s2 = (String)o2;
            return s1.equals(s2);
        } else {
            int n1 = ((Integer)o1).intValue();
            int n2 = ((Integer)o2).intValue();

            if (n1 != n2)
                return false;
            else
                return true;
        }
    }

    // ASSUMES cmp is a Hashtable and change is null
    public boolean changeRow(Object cmp, Object change)
    {
        // The caller must pass null for change. The Hashtable in cmp is converted into the row
        // used for matching.
        Assert.notFalse(change == null, "URLAliasData:changeRow():unexpected change");

        return super.changeRow(convertToRow((Hashtable)cmp), change);		
    }

    /*****************************
     *			     *
     *              CONVERSIONS          *
     *			     *
     *****************************/

    public Vector convertToRow(Hashtable obj)
    {
        Assert.notFalse(obj != null, "URLAliasData:convertToRow(): null argument");
        // Elements are added in URI, ALIAS, TYPE order to match column indexes 0, 1 and 2. A
        // missing key gives a null element.
        Vector vec = new Vector();
        vec.addElement(obj.get(URI));
        vec.addElement(obj.get(ALIAS));
        vec.addElement(obj.get(TYPE));
        return vec;
    }

    class ChoiceListener implements ItemListener
    {
        public void itemStateChanged(ItemEvent e)
        {
            Choice ch = (Choice)e.getSource();

            // The cell is found from the Choice itself, and the code asserts that it sits in the
            // type column.
            JCCellPosition pos = (JCCellPosition)tableUI.getPosition((Component)ch);
            Assert.notFalse(pos != null, "URLAliasData:itemStateChanged():null source position");
            Assert.notFalse(pos.column == TYPECOL, "URLAliasData:itemStateChanged():unexpected column");

            int row = pos.row;
            int col = pos.column;
            int index = ch.getSelectedIndex();
            Integer oldobj = (Integer)tableUI.getCell(row, col);
            // Only a real change is written. For example, if the cell holds 0 and the user picks
            // index 2, the cell becomes 2 and recordUpdate(2, 0, row, col) is called.
            if (index != oldobj.intValue()) {
                tableUI.setCell(row, col, new Integer(index));
                recordUpdate(new Integer(index), oldobj, row, col);
            }
        }
    }	
}
