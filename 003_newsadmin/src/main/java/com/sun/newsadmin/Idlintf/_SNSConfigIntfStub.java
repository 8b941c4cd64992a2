/*
 * Client-side proxy for the SNS configuration interface: getCurrentConfig sends an empty holder
 * plus the user id and password through _invoke with the single descriptor in __ops. It then
 * rethrows AdminSrvrExcept when the result is its holder, and otherwise returns the holder's
 * value. The descriptor array is shared with _SNSConfigIntfImplBase as its dispatch table, so the
 * operation stays at index 0 on both sides.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.SunObjectImpl;
import com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfo;
import com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfoHolder;

import org.omg.CORBA.portable.Delegate;

public class _SNSConfigIntfStub extends SunObjectImpl implements SNSConfigIntf {

  /**
   * Exactly one descriptor, matching the skeleton's switch, which handles index 0 alone.
   */
  public static final OperationDescriptor[] __ops = new OperationDescriptor[1];
  static {
    {
      java.lang.Class[] __paramClasses = new java.lang.Class[3];
      __paramClasses[0] = (new SNSConfigInfoHolder()).getClass();
      __paramClasses[1] = null;
      __paramClasses[2] = null;
      java.lang.Class[] __resultClasses = new java.lang.Class[1];
      __resultClasses[0] = (new AdminSrvrExceptHolder()).getClass();
      String[] __exceptions = {"IDL:Idlintf/AdminSrvrExcept:1.0"};
      int[] __parms = {15, 1073741842, 1073741842};
      __ops[0] = new OperationDescriptor(
        "getCurrentConfig",
        __parms,
        __paramClasses,
        __exceptions,
        __resultClasses,
        false /* isOneway */);
    }
  }

  static public OperationDescriptor[] _get_operations() {
    return __ops;
  }

  public _SNSConfigIntfStub(Delegate d) {
    super();
    this._set_delegate(d);
  }

  private static final String[] _type_ids = {
    "IDL:Idlintf/SNSConfigIntf:1.0"
  };

  public String[] _ids() {
    return _type_ids;
  }

  public SNSConfigInfo getCurrentConfig(String userId, String password) throws AdminSrvrExcept {
    long[] offsets = new long[3];
    Object[] args = new Object[3];

    // marshal in parameters in proper order as per IDL
    args[0] = new SNSConfigInfoHolder();
    args[1] = userId;
    args[2] = password;

    Object result = _invoke(__ops[0], offsets, args);

    // Checked first, so a failure throws instead of returning the unset holder value.
    if (result != null && result instanceof AdminSrvrExceptHolder) {
      throw ((AdminSrvrExceptHolder) result).value;
    }
    return ((SNSConfigInfoHolder) args[0]).value;
  }
}
