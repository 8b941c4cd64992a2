/*
 * Static helpers for JClass tables and outliners and for AWT lists and choices, with no shared
 * state. They read the first selected table row and build a delimited path from an outliner node
 * up to its root. They also add and remove a trailing (FOLDER) marker on labels. Others refill
 * List and Choice widgets from arrays, Vectors, Hashtables or collation keys, optionally selecting
 * an entry, and delete a list's selected items.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;

import java.awt.Choice;
import java.awt.List;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jclass.bwt.JCOutlinerNode;
import jclass.table3.JCCellRange;
import jclass.table3.JCTable;
import jclass.table3.Table;

public class SwsUiUtil {
 
    /**
     * Returns the start row of the first selected range, or -1 when nothing is selected; when
     * several ranges are selected, only the first one in the vector counts.
     */
    public static int getSelectedRow(JCTable table) {
	Assert.notFalse(table!=null,"getSelectedRow():table null");
	Vector v = ((Table)table).getSelectedCells();
	if (v==null || v.size()==0) return -1; //nothing selected
	JCCellRange r = (JCCellRange) v.elementAt(0);
	return r.start_row;
    }

    public static boolean hasParent(JCOutlinerNode node) {
        if (node.getParent() != null) 
	    return true;
	return false;
    }

    /**
     * Walks parent links up to the root, putting each parent's label and then the delimiter in
     * front; node c under b under a under an unlabelled root, with '/', builds /a/b/c.
     */
    public static String getNodePath(JCOutlinerNode node,char dlm) {
	Assert.notFalse(node!=null,"getNodePath():node null");
	StringBuffer path = new StringBuffer();
	path.insert(0,node.getLabelString());
	JCOutlinerNode currentNode = (JCOutlinerNode) node;
	JCOutlinerNode parent;
	while ((parent=currentNode.getParent())!=null) {
	    path.insert(0,dlm);
	    path.insert(0,parent.getLabelString());
	    currentNode = parent;
	}
	// With an empty root label the first character is the delimiter, so /a/b/c becomes a/b/c; a
	// path of one character or none is returned as is.
	if (path.length() > 1)
	    return path.toString().substring(1);  //exclude the dlm at the begin
	else
	    return path.toString();
    }

    /**
     * True only when (FOLDER) ends the label: the last match must start eight characters, the
     * marker's length, before the end, so x(FOLDER) passes and (FOLDER)x does not.
     */
    public static boolean isFolder(String item) {
	int index = item.lastIndexOf("(FOLDER)");
	if (index == -1 || index != (item.length()-8))
	    return false;
	else return true;
    }

    public static String makeFolder(String item) {
	Assert.notFalse(item!=null,"makeFolder():null argument");
	return new StringBuffer(item).append("(FOLDER)").toString();
    }

    //trims off (FOLDER) where it is at the end, leaving rest of the label intact
    public static String trimFOLDER(String item) {
	int index = item.lastIndexOf("(FOLDER)");
	if (index == -1 || index != (item.length()-8))
	    return item;  //nothing to trim off
	else {
	    // An item that is only the marker would trim to an empty label, which this assertion
	    // rejects.
	    Assert.notFalse(index!=0,"trimFOLDER():empty label");
	    return item.substring(0,index);
	}
    }

    public static void replaceListItems(String items[],List list) {
	replaceListItems(items,list,true);
    }
    
    /**
     * Refills the list and selects the first item equal to label under the collator's rules, so
     * items a, b, c with label b select index 1; with no match it selects item 0, and a null or
     * empty label falls back to the plain refill.
     */
    public static void replaceListItems(String items[],List list,String label,Collator c) {
	Assert.notFalse(items!=null && list!=null && c !=null,"replaceList():null argument!");
	if (label == null || c.equals(label,"")) {	  //nothing was selected
	    replaceListItems(items,list,true);
	} else {
	    list.removeAll();
	    int sel=-1;
	    for (int i=0;i<items.length;i++) {
		String item = items[i];
		if (sel==-1 && c.equals(item,label)) {
		    sel=i;
		}
		list.add(item);
	    }
	    if (list.getItemCount()>0) {
		if (sel==-1) sel=0;
		list.select(sel);
		// makeVisible scrolls the chosen row into view, which the overloads without a label do not
		// do.
		list.makeVisible(sel);
	    }
	}
    }

 /**
  * Same steps as the array form, reading the Vector in order; each element is cast to String.
  */
 public static void replaceListItems(Vector items,List list,String label,Collator c) {
	Assert.notFalse(items!=null && list!=null && c !=null,"replaceList():null argument!");
	if (label == null || c.equals(label,"")) {	  //nothing was selected
	    replaceListItems(items,list,true);
	} else {
	    list.removeAll();
	    int sel=-1;

	  int len=items.size();

	    for (int i=0;i<len;i++) {
		String item = (String) items.elementAt(i);
		if (sel==-1 && c.equals(item,label)) {
		    sel=i;
		}
		list.add(item);
	    }
	    if (list.getItemCount()>0) {
		if (sel==-1) sel=0;
		list.select(sel);
		list.makeVisible(sel);
	    }
	}
    }

    /**
     * Adds items in array order; when select is true, item 0 is selected only if the list is not
     * empty.
     */
    public static void replaceListItems(String items[],List list,boolean select) {
	Assert.notFalse(items!=null && list!=null,"replaceList():null argument!");
	list.removeAll();
	for (int i=0;i< items.length;i++) {
	    list.add(items[i]);
	}
	if (select && list.getItemCount()>0) list.select(0);
    }

    public static void replaceListItems(Object items,List list) {
	replaceListItems(items,list,true);
    }

    /**
     * Only a Vector or a Hashtable is handled; any other type returns without clearing the list.
     * Hashtable keys arrive in the table's enumeration order, not sorted.
     */
    public static void replaceListItems(Object items,List list,boolean select) {
	Assert.notFalse(items!=null && list!=null,"replaceList(): null argument!");
	if (items instanceof Vector) {   
	    list.removeAll();
	    Vector v= (Vector) items;
	    int len=v.size();
	    for (int i=0;i<len;i++) {
	        list.add((String) v.elementAt(i));
	    }
	} else if (items instanceof Hashtable) {
	    list.removeAll();
	    Hashtable t = (Hashtable) items;
	    Enumeration e = t.keys();
	    while (e.hasMoreElements()) {
		list.add((String)e.nextElement());
	    }
	} else return;
	if (select && list.getItemCount()>0) list.select(0);

    }

    public static void replaceListItems(CollationKey items[],List list) {
	replaceListItems(items,list,true);
    }

    /**
     * Lists each key's source string in array order, so a key array that is already sorted gives a
     * sorted list.
     */
    public static void replaceListItems(CollationKey items[],List list,boolean select) {
	Assert.notFalse(list!=null && items!=null,"replaceList():Null argument!");
	list.removeAll();
	for (int i=0;i<items.length;i++) {
	    list.add(items[i].getSourceString());
	}
	if (select && items.length>0) list.select(0);
    }

    public static void composeChoice(Choice choice,String items[]) {
	Assert.notFalse(choice!=null && items!=null,
		"SwsUiUtil:composeChoice:null argument");
	choice.removeAll();
	for (int i=0;i<items.length;i++) {
	    choice.add(items[i]);
	}
    }
    
    /**
     * Every element must be a non-null String; this is checked before each add.
     */
    public static void composeChoice(Choice choice,Vector items) {
	Assert.notFalse(choice!=null && items!=null,
		"SwsUiUtil:composeChoice:null argument");
	choice.removeAll();
	int len = items.size();
	for (int i=0;i<len;i++) {
	    Object obj = (Object) items.elementAt(i);
	    Assert.notFalse(obj!=null && obj instanceof String,
		"composeChoice():incompatible data type");
	    choice.add((String)obj);
	}
    }

    /**
     * Returns false and changes nothing when no item is selected. With indexes 2 and 5 selected,
     * it removes 2 and then 5-1=4, which is the item that started at 5.
     */
    public static boolean deleteSelected(List list) {
	Assert.notFalse(list!=null,"deleteSelected():null argument");
	int[] selected = list.getSelectedIndexes();
	if (selected.length==0) {
	    return false;
	}
	// each removal shifts the later indexes down by one
	for (int i=0;i<selected.length;i++)
	    list.remove(selected[i]-i);
	return true;
    }
}
