/*
 * Server-side dispatch base for the SNS configuration interface, which has one operation,
 * getCurrentConfig, at index 0. The dispatch table reuses _SNSConfigIntfStub's descriptor array;
 * the switch reads the user id and password from args[1] and args[2], stores the implementation's
 * result in a holder at args[0], and returns an AdminSrvrExcept wrapped in its holder for the stub
 * to rethrow.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.Skeleton;
import com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfo;
import com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfoHolder;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ServerRequest;

public abstract class _SNSConfigIntfImplBase extends DynamicImplementation implements SNSConfigIntf, Skeleton {

	static private OperationDescriptor[][] _dispatch_table = new OperationDescriptor[1][0];

  static {
    _dispatch_table[0] = _SNSConfigIntfStub._get_operations();
  }

  public OperationDescriptor[][] _get_dispatch_table() {
  	return _dispatch_table;
	}

	/**
	 * Dynamic-skeleton upcalls are refused with MARSHAL; requests are served through _dispatch.
	 */
	public void invoke(ServerRequest request) {
		throw new MARSHAL("DSI upcall on non-portable Skeleton");
  }

  private static final String[] _type_ids = {
    "IDL:Idlintf/SNSConfigIntf:1.0"
  };

  public String[] _ids() {
    return _type_ids;
  }

	public Object _dispatch(int methodType, int op_index, long[] offsets, Object[] args, Context context) throws Exception {
		return this._dispatch(this, op_index, offsets, args, context);
	}

  static public Object _dispatch(SNSConfigIntf obj, int op_index, long offsets[], Object[] args, Context context) throws Exception {
    
    switch(op_index) {

      case 0: // void getCurrentConfig(com.sun.newsadmin.Idlintf.SNSConfigIntfPackage.SNSConfigInfo currentConfig, java.lang.String userId, java.lang.String password)
      {
        try {
        SNSConfigInfo currentConfig = obj.getCurrentConfig((String)args[1], (String)args[2]);
        args[0] = new SNSConfigInfoHolder(currentConfig);
      } catch(AdminSrvrExcept _astcatch) {
        // A null return means success, so this holder is how the failure reaches the stub.
        return new AdminSrvrExceptHolder( _astcatch);
      }
      return null;
      }

      default:
        // Any index other than 0 fails with BAD_OPERATION, minor code 0, COMPLETED_MAYBE.
        throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
    }
  }

  public abstract SNSConfigInfo getCurrentConfig(String userId, String password) throws AdminSrvrExcept;
}
