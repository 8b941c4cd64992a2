/*
 * Server-side base for FeedSetupIntf: subclasses implement four operations, and _dispatch routes
 * an operation number to them, returning results in a holder at args[0]. An AdminSrvrExcept is
 * caught and handed back wrapped in a holder so the stub can rethrow it. The table row comes from
 * _FeedSetupIntfStub, which keeps the numbering shared between both sides.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.Skeleton;
import com.sun.newsadmin.Idlintf.FeedSetupIntfPackage.FeedSetupInfo;
import com.sun.newsadmin.Idlintf.FeedSetupIntfPackage.FeedSetupInfoHolder;

import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.ServerRequest;

public abstract class _FeedSetupIntfImplBase extends DynamicImplementation
		implements FeedSetupIntf, Skeleton {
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

	// Interface Idlintf/FeedSetupIntf
		"IDL:Idlintf/FeedSetupIntf:1.0",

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
	 * Case numbers follow _FeedSetupIntfStub.__ops: 0 is getStats, 1 getCurrentConfig, 2
	 * getDefaultConfig and 3 doFeedSetup. The current and default getters are numbered the other
	 * way round from FeedServerOpIntf.
	 */
	public static Object _dispatch(final FeedSetupIntf intf, int operation,
			long[] __state, Object[] args, org.omg.CORBA.Context ctx)
			throws Exception {
		switch (operation) {

		case 0: { /* FeedSetupIntf.getStats */
			Stats ret = intf.getStats();
			args[0] = new StatsHolder(ret);
			return null;

		}

		case 1: { /* FeedSetupIntf.getCurrentConfig */
			try {
				FeedSetupInfo ret = intf.getCurrentConfig((String) args[1],
						(String) args[2]);
				args[0] = new FeedSetupInfoHolder(ret);
				return null;
			} catch (AdminSrvrExcept ex) {

				return new AdminSrvrExceptHolder(ex);

			}
		}

		case 2: { /* FeedSetupIntf.getDefaultConfig */
			try {
				FeedSetupInfo ret = intf.getDefaultConfig((String) args[1],
						(String) args[2]);
				args[0] = new FeedSetupInfoHolder(ret);
				return null;
			} catch (AdminSrvrExcept ex) {

				return new AdminSrvrExceptHolder(ex);

			}
		}

		case 3: { /* FeedSetupIntf.doFeedSetup */
			try {
				// doFeedSetup returns nothing; args[0] brings the new FeedSetupInfo in a holder,
				// which is unwrapped here.
				intf.doFeedSetup(((FeedSetupInfoHolder) args[0]).value,
						(String) args[1], (String) args[2]);
				return null;
			} catch (AdminSrvrExcept ex) {

				return new AdminSrvrExceptHolder(ex);

			}
		}

		// Any number outside 0 to 3 throws BAD_OPERATION marked COMPLETED_MAYBE.
		default:
			throw new org.omg.CORBA.BAD_OPERATION(0,
					org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		}

	}

	public abstract Stats getStats();

	public abstract FeedSetupInfo getCurrentConfig(String user, String passwd)
			throws AdminSrvrExcept;

	public abstract FeedSetupInfo getDefaultConfig(String user, String passwd)
			throws AdminSrvrExcept;

	public abstract void doFeedSetup(FeedSetupInfo newInfo, String user,
			String passwd) throws AdminSrvrExcept;

	static {
		// The static call initializes the stub class first, so its four descriptors exist when
		// this row takes the array.
		_dispatch_table[0] = _FeedSetupIntfStub._get_operations();

	}

}
