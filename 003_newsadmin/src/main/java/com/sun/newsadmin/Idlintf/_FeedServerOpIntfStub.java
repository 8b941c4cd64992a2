/*
 * Client-side proxy for FeedServerOpIntf: each method packs its arguments into an Object array,
 * sends it through _invoke with the descriptor for that operation, then reads the result from the
 * holder in slot 0. When _invoke returns an AdminSrvrExceptHolder, the wrapped exception is
 * rethrown, which is how the skeleton's caught exceptions reach the caller. The static block
 * builds the five descriptors once, and _FeedServerOpIntfImplBase shares the same array for
 * dispatch.
 */
package com.sun.newsadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.SunObjectImpl;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerOpInfo;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerOpInfoHolder;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerStatInfo;
import com.sun.newsadmin.Idlintf.FeedServerOpIntfPackage.FeedServerStatInfoHolder;

public class _FeedServerOpIntfStub extends SunObjectImpl
		implements FeedServerOpIntf {
	/**
	 * Every _invoke call this stub makes goes through the delegate set here.
	 */
	public _FeedServerOpIntfStub(org.omg.CORBA.portable.Delegate del) {
		_set_delegate(del);
	}

	/*****
	 * Operation descriptors, indexed by operation number.
	 *****/
	public static final OperationDescriptor[] __ops = new OperationDescriptor[5];

	public static OperationDescriptor[] _get_operations() {
		return __ops;
	}

	/**
	 * Returns the repository ids of this interface.
	 */
	public String[] _ids() {
		return _type_ids;
	}

	public Stats getStats() {

		final long[] __state = new long[1];
		// getStats takes no arguments, so only slot 0 exists; it holds an empty StatsHolder that
		// the call fills.
		Object[] args = new Object[1];

		args[0] = new StatsHolder();
		_invoke(__ops[0], __state, args);
		return ((StatsHolder) args[0]).value;

	}

	public FeedServerStatInfo getFeedServerStatus(final String user,
			final String passwd) throws AdminSrvrExcept {

		// Slot 0 holds an empty result holder and slots 1 and 2 hold the credentials, matching the
		// three entries of the descriptor's parameter list.
		final long[] __state = new long[3];
		Object[] args = new Object[3];

		args[0] = new FeedServerStatInfoHolder();
		args[1] = user;
		args[2] = passwd;

		// A non-null AdminSrvrExceptHolder means the server raised an error. Any other return
		// falls through, and the result holder is read.
		Object ex = _invoke(__ops[1], __state, args);
		if (ex != null && ex instanceof AdminSrvrExceptHolder)
			throw ((AdminSrvrExceptHolder) ex).value;

		return ((FeedServerStatInfoHolder) args[0]).value;

	}

	public FeedServerOpInfo getDefaultConfig(final String user,
			final String passwd) throws AdminSrvrExcept {

		final long[] __state = new long[3];
		Object[] args = new Object[3];

		args[0] = new FeedServerOpInfoHolder();
		args[1] = user;
		args[2] = passwd;

		Object ex = _invoke(__ops[2], __state, args);
		if (ex != null && ex instanceof AdminSrvrExceptHolder)
			throw ((AdminSrvrExceptHolder) ex).value;

		return ((FeedServerOpInfoHolder) args[0]).value;

	}

	public FeedServerOpInfo getCurrentConfig(final String user,
			final String passwd) throws AdminSrvrExcept {

		final long[] __state = new long[3];
		Object[] args = new Object[3];

		args[0] = new FeedServerOpInfoHolder();
		args[1] = user;
		args[2] = passwd;

		Object ex = _invoke(__ops[3], __state, args);
		if (ex != null && ex instanceof AdminSrvrExceptHolder)
			throw ((AdminSrvrExceptHolder) ex).value;

		return ((FeedServerOpInfoHolder) args[0]).value;

	}

	public void setFeedServerOp(FeedServerOpInfo newInfo, final String user,
			final String passwd) throws AdminSrvrExcept {

		final long[] __state = new long[3];
		Object[] args = new Object[3];

		// Unlike in the getters, slot 0 carries the new configuration into the call, and nothing
		// is read back from it afterwards.
		args[0] = new FeedServerOpInfoHolder(newInfo);
		args[1] = user;
		args[2] = passwd;

		Object ex = _invoke(__ops[4], __state, args);
		if (ex != null && ex instanceof AdminSrvrExceptHolder)
			throw ((AdminSrvrExceptHolder) ex).value;

	}

	static {

		// TCKind values of the result and the parameters; 0x40000000 flags an in parameter
		int[] __getStats_params = { 15 };

		Class[] __getStats_ex = {};
		Class[] __getStats_retType = { (new StatsHolder()).getClass() };
		String[] __getStats_ids = {};
		__ops[0] = new com.sun.CORBA.portable.OperationDescriptor("getStats",
				__getStats_params, __getStats_retType, __getStats_ids,
				__getStats_ex, false);

		// 1073741842 is 0x40000000 plus 18, so both String slots are flagged as in. Slot 0, with
		// value 15, has no flag because it is the result.
		int[] __getFeedServerStatus_params = { 15, 1073741842, 1073741842 };

		// Exception holder classes and repository ids are paired by position, with one entry each
		// for AdminSrvrExcept.
		Class[] __getFeedServerStatus_ex = { (new AdminSrvrExceptHolder())
				.getClass() };
		String[] __getFeedServerStatus_ids = { "IDL:Idlintf/AdminSrvrExcept:1.0" };
		// Only slot 0 gets a holder class; the String parameters are passed as they are and need
		// none.
		Class[] __getFeedServerStatus_retType = {
				(new FeedServerStatInfoHolder()).getClass(), null, null };
		__ops[1] = new com.sun.CORBA.portable.OperationDescriptor(
				"getFeedServerStatus", __getFeedServerStatus_params,
				__getFeedServerStatus_retType, __getFeedServerStatus_ids,
				__getFeedServerStatus_ex, false);

		int[] __getDefaultConfig_params = { 15, 1073741842, 1073741842 };

		Class[] __getDefaultConfig_ex = { (new AdminSrvrExceptHolder())
				.getClass() };
		String[] __getDefaultConfig_ids = { "IDL:Idlintf/AdminSrvrExcept:1.0" };
		Class[] __getDefaultConfig_retType = {
				(new FeedServerOpInfoHolder()).getClass(), null, null };
		__ops[2] = new com.sun.CORBA.portable.OperationDescriptor(
				"getDefaultConfig", __getDefaultConfig_params,
				__getDefaultConfig_retType, __getDefaultConfig_ids,
				__getDefaultConfig_ex, false);

		int[] __getCurrentConfig_params = { 15, 1073741842, 1073741842 };

		Class[] __getCurrentConfig_ex = { (new AdminSrvrExceptHolder())
				.getClass() };
		String[] __getCurrentConfig_ids = { "IDL:Idlintf/AdminSrvrExcept:1.0" };
		Class[] __getCurrentConfig_retType = {
				(new FeedServerOpInfoHolder()).getClass(), null, null };
		__ops[3] = new com.sun.CORBA.portable.OperationDescriptor(
				"getCurrentConfig", __getCurrentConfig_params,
				__getCurrentConfig_retType, __getCurrentConfig_ids,
				__getCurrentConfig_ex, false);

		// Here slot 0 is 1073741839, which is 0x40000000 plus 15. That is the same kind as the
		// getters' result slot, but flagged as in, because newInfo is sent to the server.
		int[] __setFeedServerOp_params = { 1073741839, 1073741842, 1073741842 };

		Class[] __setFeedServerOp_ex = { (new AdminSrvrExceptHolder())
				.getClass() };
		String[] __setFeedServerOp_ids = { "IDL:Idlintf/AdminSrvrExcept:1.0" };
		// The descriptor still names FeedServerOpInfoHolder for slot 0, since the argument travels
		// in that holder even though the operation returns nothing.
		Class[] __setFeedServerOp_retType = {
				(new FeedServerOpInfoHolder()).getClass(), null, null };
		__ops[4] = new com.sun.CORBA.portable.OperationDescriptor(
				"setFeedServerOp", __setFeedServerOp_params,
				__setFeedServerOp_retType, __setFeedServerOp_ids,
				__setFeedServerOp_ex, false);

	}

	/**
	 * This attribute caches the value of _ids()
	 */
	private static final String[] _type_ids = {

	// Interface Idlintf/FeedServerOpIntf
		"IDL:Idlintf/FeedServerOpIntf:1.0",

	};
}
