package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;

import java.awt.Choice;
import java.awt.List;
import java.text.CollationKey;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.bwt.JCOutlinerNode;
import jclass.table3.JCCellRange;
import jclass.table3.JCTable;
import jclass.table3.Table;

/**
 * Utility routines for fulfilling ui related tasks<P>
 * - Public Methods
 * <UL>
 * <LI>getSelectedRow(JCTable)
 * <LI>hasParent(JCOutlinerNode)
 * <LI>getNodePath(JCOutlinerNode, char)
 * <LI>isFolder(String)
 * <LI>makeFolder(String)
 * <LI>trimFOLDER(String)
 * </UL>
 */
public class SwsUiUtil
{ 
    /**
     * Returns the index of the first selected row in the passed in destTable.
     * @return -1 if nothing is highlighted.
     */
    public static int getSelectedRow(JCTable destTable)
    {
	Assert.notFalse(destTable != null, "getSelectedRow():table null");

	// Only the first selected range counts. A multi-row selection reports its start row.
	Vector cells = ((Table)destTable).getSelectedCells(); 

	if (cells == null || cells.size() == 0) 
	    return -1;

	return ((JCCellRange)cells.elementAt(0)).start_row;
    }

    /**
     * Evaluates if the passed in node has a parent.
     * @return true if the passed in node has a parent; false otherwise.
     */
    public static boolean hasParent(JCOutlinerNode node)
    { 
	// recall that the root has no parents
	if (node.getParent() != null) return true; 
	return false; 
    }

    /**
     * Constructs and returns the resultant path as a String for a passed in
     * JCOutlinerNode.
     * @return The resultant path, starting from the root upto the target
     * destination and inclusive of it. Path elements are separated by the passed in
     * separator.
     */ 
    public static String getNodePath(JCOutlinerNode node, char separator)
    {
	// A null node is rejected here, though hasParent takes no such check and throws on null.
	Assert.notFalse(node != null, "getNodePath():node null");

	StringBuffer path = new StringBuffer();

	// The path is built by prepending from the node up to the root, so the root ends up first.
	path.insert(0, node.getLabelString());

	JCOutlinerNode nd = node;

	while ((nd = nd.getParent()) != null) {
	    path.insert(0, separator);
	    path.insert(0, nd.getLabelString());
	}

	// The first character of the joined path is dropped. With root "/", child "B", node "C" and
	// separator '/', the join is "//B/C" and the result is "/B/C". A path of 0 or 1 characters is
	// returned as is.
	if (path.length() > 1)
	    return path.toString().substring(1);
	else
	    return path.toString();
    }

    /**
     * @return true if the passed in label is a FOLDER
     */
    public static boolean isFolder(String folder)
    {
	int pos;

	// "(FOLDER)" is 8 characters and must be a suffix: "docs(FOLDER)" is a folder, "(FOLDER)docs"
	// is not. A null label throws NullPointerException.
	if ((pos = folder.lastIndexOf("(FOLDER)")) == -1 || 
	    (pos != folder.length()-8))
	    return false;

	return true; 
    }

    /**
     * Appends the keyword "(FOLDER)" to the label passed in.
     * @return the label with the keyword FOLDER appended.
     */
    public static String makeFolder(String label)
    {
	Assert.notFalse(label != null, "makeFolder():null argument");

	return new StringBuffer(String.valueOf(label)).append("(FOLDER)").toString();
    }


    /**
     * @return the label after strippping off the keyword (FOLDER) from the
     * passed in label.
     */
    public static String trimFOLDER(String folder)
    {
	int pos;

	// Only one trailing marker is stripped: "docs(FOLDER)" becomes "docs", and "a(FOLDER)(FOLDER)"
	// becomes "a(FOLDER)". Input without the suffix comes back unchanged.
	if ((pos = folder.lastIndexOf("(FOLDER)")) == -1 || 
	    (pos != folder.length()-8))
	    return folder;

	// A label that is only "(FOLDER)" would trim to the empty string, and it fails this assertion.
	Assert.notFalse(pos != 0, "trimFOLDER():empty label");
        
	return folder.substring(0, pos);
    }

    /**
     * Removes all existing items in the list and replaces with new ones.
     * Sets the first line to be selected.
     */
    public static void replaceListItems(String[] items, List list)
    {
	replaceListItems(items, list, true);
    }

    public static void replaceListItems(String[] items, List list, 
					boolean seleneeded)
    {
	Assert.notFalse(items != null && list != null, 
			"replaceList():null argument!");

	list.removeAll();
	for (int i = 0; i < items.length; i++)
	    list.add(items[i]);

	// Selection is guarded, so empty input leaves nothing selected.
	if (seleneeded && list.getItemCount() > 0)
	    list.select(0);
    }

    public static void replaceListItems(Object items, List list)
    {
	replaceListItems(items, list, true);
    }

    /**
     * Accepts a Vector of Strings or a Hashtable with String keys; any other
     * type leaves the list untouched.
     */
    public static void replaceListItems(Object items, List list, 
					boolean seleneeded)
    {
	Assert.notFalse(items != null && list != null, 
			"replaceList(): null argument!");
 
	if (items instanceof Vector) {
	    Vector v = (Vector)items;
	    list.removeAll();
	    for (int i = 0; i < v.size(); i++)
		list.add((String)v.elementAt(i));
	} else if (items instanceof Hashtable) {
	    list.removeAll();
	    // Hashtable key order is unspecified, so the list order can differ from insertion order.
	    Enumeration keys = ((Hashtable)items).keys();
	    while (keys.hasMoreElements())
		list.add((String)keys.nextElement());
	} else {
	    // Returns before removeAll, so for other types the list keeps its old items and selection.
	    return;
	}

	if (seleneeded && list.getItemCount() > 0)
	    list.select(0);
    }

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
	// The keys are shown in array order, not re-sorted by collation.
	for (int i = 0; i < ckeys.length; i++)
	    list.add(ckeys[i].getSourceString());

	if (seleneeded && ckeys.length > 0)
	    list.select(0);
    }

    public static void composeChoice(Choice choice, String[] items)
    {
	Assert.notFalse(choice != null && items != null, 
			"SwsUiUtil:composeChoice:null argument");

	// Unlike replaceListItems, no item is selected here, and the Choice falls back to its own
	// default.
	choice.removeAll();
	for (int i = 0; i < items.length; i++)
	    choice.add(items[i]);
    }

    public static void composeChoice(Choice choice, Vector items)
    {
	Assert.notFalse(choice != null && items != null, 
			"SwsUiUtil:composeChoice:null argument");

	choice.removeAll();
	for (int i = 0; i < items.size(); i++) {
	    Object item = items.elementAt(i);
	    // Each element is checked before it is added. A failure leaves the Choice partly filled.
	    Assert.notFalse(item != null && item instanceof String, 
			    "composeChoice():incompatible data type");
	    choice.add((String)item);
	}
    }

    /**
     * Removes the first selected item of the list.
     * @return true if an item was removed; false if nothing was selected.
     */
    public static boolean deleteSelected(List list)
    {
	Assert.notFalse(list != null, "deleteSelected():null argument");

	int[] selected = list.getSelectedIndexes();

	if (selected.length == 0)
	    return false;

	// In a multi-select list only the lowest selected index is removed, and the others stay
	// selected.
	list.remove(selected[0]);
	return true;
    }
}
