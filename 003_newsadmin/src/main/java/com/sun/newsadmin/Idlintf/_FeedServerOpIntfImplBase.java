/*
 * Server-side base for FeedServerOpIntf: a subclass implements the five abstract operations, and
 * the ORB reaches them through _dispatch with an operation number. Results go back in args[0] as a
 * holder. An AdminSrvrExcept is caught and returned wrapped in a holder rather than thrown, so the
 * stub can rethrow it. The dispatch table shares the stub's descriptor array, so both sides agree
 * on operation numbers.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.Skeleton;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerOpInfo;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerOpInfoHolder;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerStatInfo;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerStatInfoHolder;

import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.ServerRequest;

public abstract class _FeedServerOpIntfImplBase extends DynamicImplementation
		implements FeedServerOpIntf, Skeleton {
	/**
	 * Has one row for the single interface; row 0 is filled in the static block below with the
	 * stub's descriptors.
	 */
	private static OperationDescriptor[][] _dispatch_table = new OperationDescriptor[1][];

	/**
	 * Returns the dispatch table of operation descriptors.
	 */
	public OperationDescriptor[][] _get_dispatch_table() {
		return _dispatch_table;
	}

	/**
	 * DSI upcalls are not supported by this skeleton.
	 */
	public void invoke(ServerRequest request) {
		throw new org.omg.CORBA.MARSHAL("DSI upcall on non-portable Skeleton");
	}

	private static final String[] _type_ids = {

	// Interface Idlintf/FeedServerOpIntf
		"IDL:Idlintf/FeedServerOpIntf:1.0",

	};

	public String[] _ids() {
		return _type_ids;
	}

	/**
	 * Dispatches the operation with the given index to this object.
	 */
	public Object _dispatch(int methodIndex, int operation, long[] __state,
			Object[] args, org.omg.CORBA.Context ctx) throws Exception {
		return _dispatch(this, operation, __state, args, ctx);
	}

	/**
	 * Operation numbers are indexes into _FeedServerOpIntfStub.__ops, so case 2 must stay
	 * getDefaultConfig to match __ops[2]. Slot 0 of args holds the result holder or the incoming
	 * holder, and slots 1 and 2 hold user and passwd.
	 */
	public static Object _dispatch(final FeedServerOpIntf intf, int operation,
			long[] __state, Object[] args, org.omg.CORBA.Context ctx)
			throws Exception {
		switch (operation) {

		case 0: { /* FeedServerOpIntf.getStats */
			Stats ret = intf.getStats();
			args[0] = new StatsHolder(ret);
			return null;

		}

		case 1: { /* FeedServerOpIntf.getFeedServerStatus */
			try {
				FeedServerStatInfo ret = intf.getFeedServerStatus(
						(String) args[1], (String) args[2]);
				args[0] = new FeedServerStatInfoHolder(ret);
				return null;
			} catch (AdminSrvrExcept ex) {

				return new AdminSrvrExceptHolder(ex);

			}
		}

		case 2: { /* FeedServerOpIntf.getDefaultConfig */
			try {
				FeedServerOpInfo ret = intf.getDefaultConfig((String) args[1],
						(String) args[2]);
				args[0] = new FeedServerOpInfoHolder(ret);
				return null;
			} catch (AdminSrvrExcept ex) {

				return new AdminSrvrExceptHolder(ex);

			}
		}

		case 3: { /* FeedServerOpIntf.getCurrentConfig */
			try {
				FeedServerOpInfo ret = intf.getCurrentConfig((String) args[1],
						(String) args[2]);
				args[0] = new FeedServerOpInfoHolder(ret);
				return null;
			} catch (AdminSrvrExcept ex) {

				return new AdminSrvrExceptHolder(ex);

			}
		}

		case 4: { /* FeedServerOpIntf.setFeedServerOp */
			try {
				// setFeedServerOp has no result, so args[0] carries the incoming FeedServerOpInfo
				// in a holder, which is unwrapped here.
				intf.setFeedServerOp(((FeedServerOpInfoHolder) args[0]).value,
						(String) args[1], (String) args[2]);
				return null;
			} catch (AdminSrvrExcept ex) {

				return new AdminSrvrExceptHolder(ex);

			}
		}

		// An unknown number, such as 5, throws BAD_OPERATION with COMPLETED_MAYBE.
		default:
			throw new org.omg.CORBA.BAD_OPERATION(0,
					org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

	}

	public abstract Stats getStats();

	public abstract FeedServerStatInfo getFeedServerStatus(String user,
			String passwd) throws AdminSrvrExcept;

	public abstract FeedServerOpInfo getDefaultConfig(String user, String passwd)
			throws AdminSrvrExcept;

	public abstract FeedServerOpInfo getCurrentConfig(String user, String passwd)
			throws AdminSrvrExcept;

	public abstract void setFeedServerOp(FeedServerOpInfo newInfo, String user,
			String passwd) throws AdminSrvrExcept;

	static {
		// Calling the stub's static method forces that class to initialize first, so __ops is
		// already filled when this row takes the same array.
		_dispatch_table[0] = _FeedServerOpIntfStub._get_operations();

	}

}
