/*
 * Holds the ACL setting of one entry as two bit masks over GET, POST, PUT and DELETE. methods
 * records which methods have been given a setting at all, and permissions records allow (bit set)
 * or deny (bit clear) for those methods. The getters combine the two masks into the AclProperties
 * none, deny or allow index. The entry applies either to all names or to an explicit name list,
 * and AclTableData reads allMethod to place the GET value in its all-methods column.
 */
package com.sun.sws.admin.data;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;

import java.util.Vector;

/**
 * ACL permission data
 *
 */

public class AclPermissionData {

  /**
   * Local copies of the AclProperties index constants, compared with by
   * setPermission(AclMethod,int) and returned by the getters.
   */
  private int NONE_INDEX = AclProperties.NONE_INDEX;
  private int ALLOW_INDEX = AclProperties.ALLOW_INDEX;
  private int DENY_INDEX = AclProperties.DENY_INDEX;

  public static final int NONE   = 0;
  public static final int GET    = 1;
  public static final int POST   = 2;
  public static final int PUT    = 4;
  public static final int DELETE = 8;

  /**
   * 1|2|4|8 = 15, every method bit set.
   */
  public static final int ALL    = GET | POST | PUT | DELETE;

  private int permissions;

  /**
   * setGET and the other direct setters change only permissions, not this mask, so a method stays
   * NONE_INDEX in its getter until setPermission marks it here.
   */
  private int methods;

  private boolean all;

  private boolean allMethod;

  private Vector list = new Vector();

  public AclPermissionData() {

    // Default: no method set, applying to all names, with an empty list.
    permissions = NONE;
    methods = NONE;
    all = true;
    allMethod = false;
  }

  public AclPermissionData(int methods,
                           int permissions,
                           boolean isAll,
                           Vector list) {
    this.methods = methods;
    this.permissions = permissions;
    all = isAll;
    // When isAll is true the list argument is ignored and the empty vector is kept.
    if(!all) {
      Assert.notFalse(list != null,
                      "AclPermissionData: list null");
      this.list = list;
    }
  }

  public void setAllMethod(boolean allMethod) {

    this.allMethod = allMethod;
  }

  public boolean isAllMethod() {

    return allMethod;
  }

  public void setPermission(AclMethod method, int permission) {

    // NONE_INDEX leaves both masks unchanged; any index other than ALLOW_INDEX counts as deny.
    if(permission != NONE_INDEX)
      setPermission(method,permission == ALLOW_INDEX);
  }

  public void setPermission(AclMethod method, boolean permission) {
    // Methods are compared by identity; an unrecognised method changes nothing.
    if(method == AclMethod.GET) {
      methods |= GET;
      setGET(permission);
    }
    else if(method == AclMethod.POST) {
      methods |= POST;
      setPOST(permission);
    }
    else if(method == AclMethod.PUT) {
      methods |= PUT;
      setPUT(permission);
    }
    else if(method == AclMethod.DELETE) {
      methods |= DELETE;
      setDELETE(permission);
    }
  }

  public boolean isAll() {

    return all;
  }

  public void setAll(boolean all) {

    this.all = all;
  }

  public void setGET(boolean permission) {

    if(permission)
      permissions |= GET;
    else
      permissions &= ~GET;
  }

  public void setPOST(boolean permission) {

    if(permission)
      permissions |= POST;
    else
      permissions &= ~POST;
  }

  public void setPUT(boolean permission) {

    if(permission)
      permissions |= PUT;
    else
      permissions &= ~PUT;
  }

  public void setDELETE(boolean permission) {

    if(permission)
      permissions |= DELETE;
    else
      permissions &= ~DELETE;
  }

  public int getGET() {

    // Example: methods=1 and permissions=0 gives DENY_INDEX, methods=1 and permissions=1 gives
    // ALLOW_INDEX, and methods=0 gives NONE_INDEX whatever permissions holds.
    if((methods & GET) == 0)
      return NONE_INDEX;
    if((permissions & GET) == 0)
      return DENY_INDEX;
    else
      return ALLOW_INDEX;
  }

  public int getPOST() {

    if((methods & POST) == 0)
      return NONE_INDEX;
    if((permissions & POST) == 0)
      return DENY_INDEX;
    else
      return ALLOW_INDEX;
  }

  public int getPUT() {

    if((methods & PUT) == 0)
      return NONE_INDEX;
    if((permissions & PUT) == 0)
      return DENY_INDEX;
    else
      return ALLOW_INDEX;
  }

  public int getDELETE() {

    if((methods & DELETE) == 0)
      return NONE_INDEX;
    if((permissions & DELETE) == 0)
      return DENY_INDEX;
    else
      return ALLOW_INDEX;
  }

  public Vector getList() {

    return list;
  }

  public void setList(Vector list) {

    // Ignored while all is true, so setAll(false) must come first for a new list to take effect.
    if(!all)
      this.list = list;
  }

  public void setList(String[] x) {

    setList(Util.toVector(x));
  }

}
