package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.SwsLocale;

import java.text.CollationKey;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Support for sorting and adding entries.
 *
 * @see         com.sun.sws.admin.widgets.ScrolledTable
 */


public class IconsData extends DefaultTableDataModel {
  public static int ALTCOLUMN = 0;
  public static int FILECOLUMN = 1;
  public static int EXTCOLUMN = 2;

  public static String ALT = "alt";
  public static String FILE = "file";
  public static String EXT = "ext";

  /**
   * Column indices in display order, as returned by getColumnsOrder.
   */
  private int[] columnsOrder = { ALTCOLUMN, FILECOLUMN, EXTCOLUMN};

  /**
   * Constructs a new table data model
   *
   *  @param colheads list of column headers
   *  @param swsLocale locale information
   */
  public IconsData(String[] colheads, SwsLocale swsLocale) {
    super(colheads, swsLocale);
  }

  /**
   * Add a new row to the table or replace an old one, converting
   *  a hashtable row into a vector first.
   *
   * @param obj       new row, as a hashtable or a vector
   * @param oldObj    row to be replaced, null if a new row
   * @return          true ok, false already in table
   */
  public boolean changeRow(Object obj, Object oldObj)
  {

    // Dialog rows arrive as Hashtables and are converted, so the base class always sees Vector
    // rows. oldObj must already be a Vector row.
    if (obj instanceof Hashtable)
	return super.changeRow(this.convertToRow((Hashtable)obj), oldObj);
    else
	return super.changeRow(obj, oldObj);

  }

  /**
   * Get the list of column order
   *
   * @return column orders
   */
  public int[] getColumnsOrder() {
    return (columnsOrder);
  }

  //**********************************************************************
  /**
   * Compose the primary keys for the data from the extension column.
   *
   * @return  The key
   */
  public Object composeKey(Object row)
  {
    // The extension column is the primary key, so two icons may not share an extension. Unlike
    // MimeTypesData, the text is not lower-cased first.
    return (collator.getCollationKey((String)((Vector)row).elementAt(2)));
  }

  //**********************************************************************
  /**
   * Test if the two keys are the same
   */
  public boolean equalKey(Object key1, Object key2)
  {
    // Both keys must be CollationKeys.
    if (((CollationKey)key1).compareTo((CollationKey)key2) == 0)
      return (true);
    else
      return(false);
  }

  //**********************************************************************
  // Utilities
  //**********************************************************************
  
  /**
   * Check for duplications of the new row, converting a hashtable
   *  row into a vector first.
   *
   * @param obj   new row to be checked for duplication
   * @param oldObj  row that is being updated, null if none
   * @return  true: dup, false: no dup
   */
  public boolean isDupKey(Object obj, Object oldObj) {

    // Same conversion as changeRow, so the check sees the row shape the table stores.
    if (obj instanceof Hashtable)
	return (super.isDupKey(this.convertToRow((Hashtable)obj), oldObj));
    else
	return (super.isDupKey(obj, oldObj));
  }

    
  //**********************************************************************
  /**
   * Convert row data as a hashtable into a vector for the row
   *
   * @param del  row represented as a hashtable
   * @return row represented as a vector
   */
  public Vector convertToRow(Hashtable del)
  {
    Vector vrow = new Vector();

    // The append order must match ALTCOLUMN, FILECOLUMN and EXTCOLUMN.
    vrow.addElement(del.get(ALT));
    vrow.addElement(del.get(FILE));
    vrow.addElement(del.get(EXT));

    return vrow;
  }

}
