/*
 * Client-side proxy for the reader setup interface, forwarding each call through _invoke with the
 * descriptor at that operation's index in __ops. Arguments travel in an Object array whose slot 0
 * is a holder and whose slots 1 and 2 are the user id and password; the getters pass an empty
 * holder and read its value afterwards, while doReaderSetup sends its configuration in that
 * holder. The descriptor array is built once in the static block and shared with
 * _ReaderSetupIntfImplBase as its dispatch table, so its order fixes the operation numbers on both
 * sides.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.SunObjectImpl;
import com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfo;
import com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfoHolder;

import org.omg.CORBA.portable.Delegate;

public class _ReaderSetupIntfStub extends SunObjectImpl implements ReaderSetupIntf {

  /**
   * Order: 0 getStats, 1 getCurrentConfig, 2 getDefaultConfig, 3 doReaderSetup, which differs from
   * the reader-server stub, where current and default config sit at 3 and 2.
   */
  public static final OperationDescriptor[] __ops = new OperationDescriptor[4];
  static {
    {
      // getStats has a single holder parameter and no declared exceptions, hence no result
      // classes.
      java.lang.Class[] __paramClasses = new java.lang.Class[1];
      __paramClasses[0] = (new StatsHolder()).getClass();
      java.lang.Class[] __resultClasses = new java.lang.Class[0];
      String[] __exceptions = new String[0];
      int[] __parms = {15};
      __ops[0] = new OperationDescriptor(
        "getStats",
        __parms,
        __paramClasses,
        __exceptions,
        __resultClasses,
        false /* isOneway */);
    }
    {
      java.lang.Class[] __paramClasses = new java.lang.Class[3];
      __paramClasses[0] = (new ReaderSetupInfoHolder()).getClass();
      // String parameters carry no holder class.
      __paramClasses[1] = null;
      __paramClasses[2] = null;
      java.lang.Class[] __resultClasses = new java.lang.Class[1];
      // Paired with the repository id below, this is the type the skeleton returns when
      // AdminSrvrExcept is raised.
      __resultClasses[0] = (new AdminSrvrExceptHolder()).getClass();
      String[] __exceptions = {"IDL:Idlintf/AdminSrvrExcept:1.0"};
      int[] __parms = {15, 1073741842, 1073741842};
      __ops[1] = new OperationDescriptor(
        "getCurrentConfig",
        __parms,
        __paramClasses,
        __exceptions,
        __resultClasses,
        false /* isOneway */);
    }
    {
      java.lang.Class[] __paramClasses = new java.lang.Class[3];
      __paramClasses[0] = (new ReaderSetupInfoHolder()).getClass();
      __paramClasses[1] = null;
      __paramClasses[2] = null;
      java.lang.Class[] __resultClasses = new java.lang.Class[1];
      __resultClasses[0] = (new AdminSrvrExceptHolder()).getClass();
      String[] __exceptions = {"IDL:Idlintf/AdminSrvrExcept:1.0"};
      int[] __parms = {15, 1073741842, 1073741842};
      __ops[2] = new OperationDescriptor(
        "getDefaultConfig",
        __parms,
        __paramClasses,
        __exceptions,
        __resultClasses,
        false /* isOneway */);
    }
    {
      java.lang.Class[] __paramClasses = new java.lang.Class[3];
      __paramClasses[0] = (new ReaderSetupInfoHolder()).getClass();
      __paramClasses[1] = null;
      __paramClasses[2] = null;
      java.lang.Class[] __resultClasses = new java.lang.Class[1];
      __resultClasses[0] = (new AdminSrvrExceptHolder()).getClass();
      String[] __exceptions = {"IDL:Idlintf/AdminSrvrExcept:1.0"};
      int[] __parms = {1073741839, 1073741842, 1073741842};
      __ops[3] = new OperationDescriptor(
        "doReaderSetup",
        __parms,
        __paramClasses,
        __exceptions,
        __resultClasses,
        false /* isOneway */);
    }
  }

  /**
   * Hands out the array itself; the skeleton stores this same instance as its dispatch table.
   */
  static public OperationDescriptor[] _get_operations() {
    return __ops;
  }

  /**
   * Every call made through this stub goes through the delegate installed here.
   */
  public _ReaderSetupIntfStub(Delegate d) {
    super();
    this._set_delegate(d);
  }

  private static final String[] _type_ids = {
    "IDL:Idlintf/ReaderSetupIntf:1.0"
  };

  public String[] _ids() {
    return _type_ids;
  }

  public Stats getStats() {
    long[] offsets = new long[1];
    Object[] args = new Object[1];

    // marshal in the only result out parameter
    args[0] = new com.sun.newsadmin.Idlintf.StatsHolder();

    // The return value is not examined since getStats declares no exceptions.
    _invoke(__ops[0], offsets, args);
    return ((com.sun.newsadmin.Idlintf.StatsHolder) args[0]).value;
  }

  public com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfo getCurrentConfig(String userId, String passwd) throws AdminSrvrExcept {
    long[] offsets = new long[3];
    Object[] args = new Object[3];

    // marshal in parameters in proper order as per IDL
    args[0] = new com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfoHolder();
    args[1] = userId;
    args[2] = passwd;

    // Worked case: getCurrentConfig("u", "p") sends [empty holder, "u", "p"] as operation 1, and
    // the skeleton's case 1 replies with a holder around the implementation's result.
    Object result = _invoke(__ops[1], offsets, args);

    // Tested before args[0] is read, so a failed call throws rather than returning the empty
    // holder's value.
    if (result != null && result instanceof AdminSrvrExceptHolder) {
      throw ((AdminSrvrExceptHolder) result).value;
    }
    return ((ReaderSetupInfoHolder) args[0]).value;
  }

  public com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfo getDefaultConfig(String userId, String passwd) throws AdminSrvrExcept {
    long[] offsets = new long[3];
    Object[] args = new Object[3];

    // marshal in parameters in proper order as per IDL
    args[0] = new com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfoHolder();
    args[1] = userId;
    args[2] = passwd;

    Object result = _invoke(__ops[2], offsets, args);

    if (result != null && result instanceof AdminSrvrExceptHolder) {
      throw ((AdminSrvrExceptHolder) result).value;
    }
    return ((ReaderSetupInfoHolder) args[0]).value;
  }

  public void doReaderSetup(com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfo updateConfig, String userId, String passwd) throws AdminSrvrExcept {
    long[] offsets = new long[3];
    Object[] args = new Object[3];

    // marshal in parameters in proper order as per IDL
    args[0] = new com.sun.newsadmin.Idlintf.ReaderSetupIntfPackage.ReaderSetupInfoHolder(updateConfig);
    args[1] = userId;
    args[2] = passwd;

    Object result = _invoke(__ops[3], offsets, args);

    if (result != null && result instanceof AdminSrvrExceptHolder) {
      throw ((AdminSrvrExceptHolder) result).value;
    }
  }
}
