/*
 * Table model for ACL entries with one row per name: a name column, then an all-methods column,
 * then one column each for GET, POST, PUT and DELETE. convertToRow expands an AclPermissionData
 * into one row per listed name, or into a single "*" row when the entry applies to all names. Each
 * row goes through AdmProtocolData.objectsToRow with the inherited columnsType. isDupKey and
 * changeRow accept either such a permission object, which they expand first, or a ready row, which
 * they hand to the parent unchanged. Rows are keyed by the name in column 0.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.util.Assert;

import java.util.Enumeration;
import java.util.Vector;

public class AclTableData extends DefaultTableDataModel {

  public static final String ALL = "*";
  /**
   * Cell value for a method with no setting, wrapping AclProperties.NONE_INDEX.
   */
  public static final Integer NONE = new Integer(AclProperties.NONE_INDEX);

  public static final int NAMECOL = 0;
  public static final int ALLMETHODCOL=1;
  public static final int GETCOL=2;
  public static final int POSTCOL=3;
  public static final int PUTCOL=4;
  public static final int DELETECOL=5;
  private int [] columnsOrder;


  public AclTableData(String[] columnHeader) {

    super(columnHeader);
    // Index 0 is left at Java's default 0, which equals NAMECOL, so the array ends up as the
    // identity order 0 to 5.
    int n = 6;
    int [] co = new int[n];
    co[ALLMETHODCOL] = ALLMETHODCOL;
    co[GETCOL] = GETCOL;
    co[POSTCOL] = POSTCOL;
    co[PUTCOL] = PUTCOL;
    co[DELETECOL] = DELETECOL;

    columnsOrder = co;

  }

  public int [] getColumnsOrder() {

    return columnsOrder;

  }

  public boolean isAll(String name) {

    Assert.notFalse(name != null,
                    "AclTableData:isAll():null argument");
    return name.equals(ALL);
  }

  public boolean isDupKey(Object record, Object keyRow) {

    // A permission object is a duplicate as soon as any of its expanded rows is a duplicate under
    // the parent's check.
    if(record instanceof AclPermissionData) {
      AclPermissionData pd = (AclPermissionData) record;
      Enumeration e = convertToRow(pd).elements();
      while(e.hasMoreElements()) {
        Vector row = (Vector) e.nextElement();
        if(super.isDupKey(row,keyRow))
          return true;
      }
      return false;
    }
    return super.isDupKey(record,keyRow);
  }

  public Object composeKey(Object record) {

    // The key is the name string in column 0.
    return ((Vector) record).elementAt(NAMECOL);
  }

  public boolean equalKey(Object k1, Object k2) {

    String s1 = (String) k1;
    String s2 = (String) k2;
    // Keys compare by exact, case-sensitive String equality, unlike column labels, which go
    // through the collator.
    return s1.equals(s2);
  }

  public boolean isKeyColumn(int col) {

    switch(col) {
      case NAMECOL:
        return true;
    }
    return false;
  }

  public boolean changeRow(Object record, Object keyRow) {

    if(record instanceof AclPermissionData) {
      Vector rows = convertToRow((AclPermissionData)record);
      Assert.notFalse(rows.size() >= 1, 
                      "AclTableData:changeRow():new row empty");
      // With more than one row, tableUI must be attached. When keyRow is given, the first row
      // replaces the keyed row and the rest are passed with a null key; otherwise every row is
      // passed with a null key. Example: names a, b, c with a keyRow: a replaces keyRow, then b
      // and c go through changeRow(row,null).
      if(rows.size() == 1)
        return super.changeRow((Vector) rows.elementAt(0),keyRow);
      int start = 0;
      if(keyRow != null) {
        start = 1;
        if(!super.changeRow((Vector) rows.elementAt(0),keyRow))
          return false;
      }
      tableUI.setRepaint(false);
      for(int i = start; i < rows.size(); i++) {
        Vector row = (Vector) rows.elementAt(i);
        if(!super.changeRow(row,null)) {
          // Repainting is turned back on at both exits; rows already changed before a failure are
          // not undone.
          tableUI.setRepaint(true);
          return false;
        }
      }
      tableUI.setRepaint(true);
      return true;
    }
    return super.changeRow(record,keyRow);
  }

  public Vector convertToRow(AclPermissionData x) {

    AclPermissionData data = (AclPermissionData) x;
    Integer get = new Integer(data.getGET());
    Integer post = new Integer(data.getPOST());
    Integer put = new Integer(data.getPUT());
    Integer delete = new Integer(data.getDELETE());
    Vector namesList = new Vector();
    // When the entry is not for all names, the object's own list is iterated.
    if(data.isAll())
      namesList.addElement(ALL);
    else
      namesList = data.getList();
    Vector result = new Vector(namesList.size());
    Enumeration e = namesList.elements();
    while(e.hasMoreElements()) {
      String name = (String) e.nextElement();
      Vector rowVector = new Vector();
      rowVector.addElement(name);
      // With allMethod the row is [name, GET, NONE, NONE, NONE, NONE]; otherwise it is [name,
      // NONE, GET, POST, PUT, DELETE]. Example: methods=GET|POST, permissions=GET and names a, b
      // give two rows [a, NONE, allow, deny, none, none] before objectsToRow.
      if(data.isAllMethod()) {
        rowVector.addElement(get);
        rowVector.addElement(NONE);
        rowVector.addElement(NONE);
        rowVector.addElement(NONE);
        rowVector.addElement(NONE);
      }
      else {
        rowVector.addElement(NONE);
        rowVector.addElement(get);
        rowVector.addElement(post);
        rowVector.addElement(put);
        rowVector.addElement(delete);
      }
      rowVector = AdmProtocolData.objectsToRow(rowVector,columnsType);
      result.addElement(rowVector);
    }
    return result;
  }

  public Vector rowToObjects(Vector rowVector) {

    // Converts a table row through AdmProtocolData.rowToObjects using the same columnsType that
    // convertToRow uses.
    return AdmProtocolData.rowToObjects(rowVector, columnsType);
  }
}
