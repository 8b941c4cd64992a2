/*
 * Variant of the ACL table whose rows hold only a name and its GET setting, one row per listed
 * name, or a single "*" row when the entry applies to all names.
 */
package com.sun.sws.admin.data;

import java.util.Enumeration;
import java.util.Vector;

/** Admin ACL permission data. Only the GET permission is used,
    one row is built for each name **/

public class AdminAclPermissionData extends AclTableData {

  public AdminAclPermissionData(String[] columnHeader) {

    super(columnHeader);
  }

  public Vector convertToRow(AclPermissionData x) {

    // Unlike the parent's six-cell rows, each row here is [name, GET index] before objectsToRow;
    // POST, PUT, DELETE and allMethod are not read.
    Vector result;
    AclPermissionData data = (AclPermissionData) x;
    Integer get = new Integer(data.getGET());

    Vector namesList = new Vector();
    if(data.isAll())
      namesList.addElement(ALL);
    else
      namesList = data.getList();
    result = new Vector(namesList.size());
    Enumeration e = namesList.elements();
    while(e.hasMoreElements()) {
      String name = (String) e.nextElement();
      Vector rowVector = new Vector();
      rowVector.addElement(name);
      rowVector.addElement(get);
      rowVector = AdmProtocolData.objectsToRow(rowVector,columnsType);
      result.addElement(rowVector);
    }
    return result;
  }

}
