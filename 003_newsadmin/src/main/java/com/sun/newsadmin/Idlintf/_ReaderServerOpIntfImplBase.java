/*
 * Server-side dispatch base for the reader-server operations interface: a subclass supplies the
 * five abstract operations, and the static _dispatch switch routes each call to one of them by
 * operation index. The dispatch table is the stub's own descriptor array, so index n here must
 * name the same operation as __ops[n] in _ReaderServerOpIntfStub. Each case reads the user id and
 * password from args[1] and args[2], calls the implementation and puts the result in a holder at
 * args[0]. An AdminSrvrExcept is returned wrapped in a holder instead of thrown, and the stub
 * checks for that holder to rethrow it to its caller.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.Skeleton;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfo;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfoHolder;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerStatInfo;
import com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerStatInfoHolder;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ServerRequest;

public abstract class _ReaderServerOpIntfImplBase extends DynamicImplementation implements ReaderServerOpIntf, Skeleton {

	/**
	 * One row, filled in the static block below with the array the stub returns from
	 * _get_operations (the same instance), so reordering the stub's descriptors changes which case
	 * below each index reaches.
	 */
	static private OperationDescriptor[][] _dispatch_table = new OperationDescriptor[1][0];

  static {
    _dispatch_table[0] = _ReaderServerOpIntfStub._get_operations();
  }

  public OperationDescriptor[][] _get_dispatch_table() {
  	return _dispatch_table;
	}

	/**
	 * Dynamic-skeleton upcalls are refused with MARSHAL; operations are served through _dispatch
	 * instead.
	 */
	public void invoke(ServerRequest request) {
		throw new MARSHAL("DSI upcall on non-portable Skeleton");
  }

  private static final String[] _type_ids = {
    "IDL:Idlintf/ReaderServerOpIntf:1.0"
  };

  public String[] _ids() {
    return _type_ids;
  }

	/**
	 * methodType is not used; the call goes to the static switch with this object as the target.
	 */
	public Object _dispatch(int methodType, int op_index, long[] offsets, Object[] args, Context context) throws Exception {
		return this._dispatch(this, op_index, offsets, args, context);
	}

  static public Object _dispatch(ReaderServerOpIntf obj, int op_index, long offsets[], Object[] args, Context context) throws Exception {
    
    switch(op_index) {

      case 0: // void getStats(com.sun.newsadmin.Idlintf.StatsHolder stats)
      {
        Stats stats = obj.getStats();
        args[0] = new StatsHolder(stats);
        return null;
      }

      case 1: // void getReaderServerStatus(com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerStatInfo readerServerStatus, java.lang.String userId, java.lang.String passwd)
      {
        try {
        // The out slot args[0] is not read, only replaced. E.g. args = [holder, "u", "p"] calls
        // getReaderServerStatus("u", "p") and stores a new holder around its result in args[0].
        ReaderServerStatInfo readerServerStatus = obj.getReaderServerStatus((String)args[1], (String)args[2]);
        args[0] = new ReaderServerStatInfoHolder(readerServerStatus);
      } catch(AdminSrvrExcept _astcatch) {
        // Returning the holder rather than throwing lets the stub tell this failure apart from the
        // null returned on success.
        return new AdminSrvrExceptHolder( _astcatch);
      }
      return null;
      }

      case 2: // void getDefaultConfig(com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfo defaultConfig, java.lang.String userId, java.lang.String passwd)
      {
        try {
        ReaderServerOpInfo defaultConfig = obj.getDefaultConfig((String)args[1], (String)args[2]);
        args[0] = new ReaderServerOpInfoHolder(defaultConfig);
      } catch(AdminSrvrExcept _astcatch) {
        return new AdminSrvrExceptHolder( _astcatch);
      }
      return null;
      }

      case 3: // void getCurrentConfig(com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfo currentConfig, java.lang.String userId, java.lang.String passwd)
      {
        try {
        ReaderServerOpInfo currentConfig = obj.getCurrentConfig((String)args[1], (String)args[2]);
        args[0] = new ReaderServerOpInfoHolder(currentConfig);
      } catch(AdminSrvrExcept _astcatch) {
        return new AdminSrvrExceptHolder( _astcatch);
      }
      return null;
      }

      case 4: // void setReaderServerOp(com.sun.newsadmin.Idlintf.ReaderServerOpIntfPackage.ReaderServerOpInfo newConfig, java.lang.String userId, java.lang.String passwd)
      {
        try {
        // Here args[0] is an input: the caller's holder carries the new configuration, and nothing
        // is written back on success.
        obj.setReaderServerOp((ReaderServerOpInfo)((ReaderServerOpInfoHolder)args[0]).value, (String)args[1], (String)args[2]);
        } catch(AdminSrvrExcept _astcatch) {
          return new AdminSrvrExceptHolder( _astcatch);
        }
        return null;
      }

      default:
        // Any index outside 0 to 4 fails with minor code 0 and COMPLETED_MAYBE.
        throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
  }

  public abstract Stats getStats();

  public abstract ReaderServerStatInfo getReaderServerStatus(String userId, String passwd) throws AdminSrvrExcept;

  public abstract ReaderServerOpInfo getDefaultConfig(String userId, String passwd) throws AdminSrvrExcept;

  public abstract ReaderServerOpInfo getCurrentConfig(String userId, String passwd) throws AdminSrvrExcept;

  public abstract void setReaderServerOp(ReaderServerOpInfo newConfig, String userId, String passwd) throws AdminSrvrExcept;
}
