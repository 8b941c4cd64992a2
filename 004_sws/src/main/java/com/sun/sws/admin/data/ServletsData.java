/*
 * Editable table model for servlets. Each row holds the loaded state, name, code, code base,
 * arguments and loading mode. Rows are keyed by the locale collation key of the servlet name. Form
 * input in a Hashtable is converted to a typed row before change and duplicate checks, and rows
 * read from the UI can be turned back into objects to test whether a servlet is loaded.
 * makeChangeRecord wraps the protocol encoding of a single row.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;

import java.text.CollationKey;
import java.util.Hashtable;
import java.util.Vector;

public class ServletsData extends DefaultTableDataModel {

  public static String KEYVALSEPARATOR	 = "=";
  
  public static int LOADEDCOL	    = 0;
  public static int NAMECOL	    = 1;
  public static int CODECOL	    = 2;
  public static int CODEBASECOL	    = 3;;
  public static int ARGUMENTSCOL    = 4;;
  public static int LOADINGCOL	    = 5;;
  
  public static String LOADED	    = "loaded";
  public static String NAME	    = "name";
  public static String CODE	    = "code";
  public static String CODEBASE	    = "codebase";
  public static String ARGUMENTS    = "arguments";
  public static String LOADING	    = "loading";
  
  private int[] columnsOrder = { ServletsData.LOADEDCOL,
  				 ServletsData.NAMECOL,
  				 ServletsData.CODECOL,
  				 ServletsData.CODEBASECOL,
  				 ServletsData.ARGUMENTSCOL,
  				 ServletsData.LOADINGCOL };
  
  public ServletsData(String[] columnHeader, SwsLocale swsLocale) {
    super(columnHeader, swsLocale);
  }

  public boolean sortByColumn(int column, int type) {
    // The two status columns sort with the locale collator; the others go to the inherited sort
    // without any tableUI check.
    if ((column != LOADEDCOL) && (column != LOADINGCOL))
      return super.sortByColumn(column, type);
  
    if (tableUI == null)
      return false;
  
    return tableUI.sortByColumn(column, 
  		   new SortLocalizedString(swsLocale.getLocale()), type);
  }
  
  public boolean changeRow(Object recordr, Object oldRec) {
    Object record;
    
    // Both Hashtable form input and ready rows are accepted; the former is converted so that the
    // inherited change logic always receives a typed row.
    if (recordr instanceof Hashtable)
      record = convertToRow((Hashtable)recordr);
    else
      record = recordr;
    
    return super.changeRow(record, oldRec);
  }
  
  public int[] getColumnsOrder() {
    return columnsOrder;
  }
    
  public Object composeKey(Object record) {
    // Casts the name cell to String and keys the row by its collation key, so names the collator
    // ranks as equal collide.
    return collator.getCollationKey((String)((Vector)record).elementAt(NAMECOL));
  }
      
  public boolean equalKey(Object key1, Object key2) {
    // Keys are equal exactly when their collation keys compare to zero.
    if (((CollationKey)key1).compareTo((CollationKey)key2) != 0)
      return false;
    else
      return true;
  }
      
  public boolean isDupKey(Object record, Object ignoreKey) {
    if (record instanceof Hashtable) 
      return super.isDupKey(convertToRow((Hashtable)record), ignoreKey);
    else
      return super.isDupKey(record, ignoreKey);
  }

  public Vector convertToRow(Hashtable servlet) {
    // Reads the six fields in column order; absent fields are passed on as null and typed by
    // AdmProtocolData according to columnsType.
    Assert.notFalse(servlet != null, "Servletsdata:convertToRow():null argument");
        
    Vector cells = new Vector();
    cells.addElement(servlet.get(LOADED));
    cells.addElement(servlet.get(NAME));
    cells.addElement(servlet.get(CODE));
    cells.addElement(servlet.get(CODEBASE));
    cells.addElement(servlet.get(ARGUMENTS));
    cells.addElement(servlet.get(LOADING));
       
    return AdmProtocolData.objectsToRow(cells, columnsType);
  }

  public Vector rowToObjects(Vector data) {
    return AdmProtocolData.rowToObjects(data, columnsType);
  }
  
  public boolean isLoaded(Vector data) {
    // The raw row is converted first, since the loaded cell must be a Boolean object for the cast;
    // a converted cell of another type throws.
    Vector servlet = rowToObjects(data);
    return ((Boolean)servlet.elementAt(LOADEDCOL)).booleanValue();
  }
  
  public String getSelectedServlet() {
    // Returns null when there is no UI or no selection, and otherwise the name cell of the
    // selected row.
    Vector selected = getSelectedRowCells();
    if (selected != null)
      return (String)selected.elementAt(NAMECOL);
    else
      return null;
  }

  public Vector getSelectedRowCells() {
    int selectedRecord;

    if (tableUI != null) {
      // A negative index means that no row is selected.
      selectedRecord = tableUI.getSelectedRow();
      if (selectedRecord >= 0)
        return (Vector)tableUI.getRow(selectedRecord);
    }

    return null;
  }

  
  public String makeChangeRecord(ChangeType ct, Vector record) {
    // Encodes one row for the given change type using this table's column types.
    return AdmProtocolData.makeChangeRecord(ct, record, columnsType);
  }
}
