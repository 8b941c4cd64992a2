/*
 * Client-side proxy for the shutdown interface. Each method packs its arguments into an Object
 * array, with a parallel long array, and hands both to _invoke with the matching
 * OperationDescriptor from __ops. The static block fills __ops when the class is initialized, one
 * descriptor per slot 0 to 5, and each method's index must match the slot of its descriptor.
 * Results travel back through holder objects left in the argument array. For shutdown, an
 * AdminSrvrExceptHolder returned by _invoke is unwrapped and its exception thrown.
 */
package com.sun.ftpadmin.Idlintf;

public class _ShutdownIntfStub extends com.sun.CORBA.portable.SunObjectImpl
				    implements com.sun.ftpadmin.Idlintf.ShutdownIntf
{
	public _ShutdownIntfStub (org.omg.CORBA.portable.Delegate d) {
		super._set_delegate(d);
	}
	
	/**
	 * Indexed by operation number. The static block at the end of the class fills it during class
	 * initialization, before any instance can call _invoke with it.
	 */
	public static final com.sun.CORBA.portable.OperationDescriptor __ops[] = new com.sun.CORBA.portable.OperationDescriptor[6];
	/**
	 * Repository id reported by _ids for this interface.
	 */
	private final static java.lang.String _type_ids[] = {
		"IDL:Idlintf/ShutdownIntf:1.0"
	};
	public static com.sun.CORBA.portable.OperationDescriptor[] _get_operations ()
	{
		return __ops;
	}
	
	public java.lang.String[] _ids ()
	{
		return _type_ids;
	}
	
	// IDL operations
	public void getInitDefaultValue (com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder holder, java.lang.String serverName) {
		// The caller's own holder object goes in slot 0, so anything stored into it during the
		// call is visible to the caller afterwards; the method itself returns nothing.
		long[] __req = new long[2];
		java.lang.Object[] __args = new java.lang.Object[2];
		__args[0] = holder;
		__args[1] = serverName;
		this._invoke(__ops[0], __req, __args);
		return;
	}
	public void getUserDefaultValue (com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder holder, java.lang.String UserName) {
		// Same shape as getInitDefaultValue, but it uses descriptor 1 and passes UserName in slot
		// 1.
		long[] __req = new long[2];
		java.lang.Object[] __args = new java.lang.Object[2];
		__args[0] = holder;
		__args[1] = UserName;
		this._invoke(__ops[1], __req, __args);
		return;
	}
	public void getCurrValue (com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder holder, java.lang.String machineName) {
		// Same shape again with descriptor 2; machineName fills slot 1.
		long[] __req = new long[2];
		java.lang.Object[] __args = new java.lang.Object[2];
		__args[0] = holder;
		__args[1] = machineName;
		this._invoke(__ops[2], __req, __args);
		return;
	}
	public com.sun.ftpadmin.Idlintf.Stats getStats ()
	{
		long[] __req = new long[1];
		// getStats takes no parameters, so its single slot only carries a fresh StatsHolder for
		// the result.
		java.lang.Object[] __args = new java.lang.Object[1];
		__args[0] = new com.sun.ftpadmin.Idlintf.StatsHolder();
		this._invoke(__ops[3], __req, __args);
		// Re-reads slot 0 after the call rather than keeping the local holder, so whatever object
		// occupies the slot afterwards supplies the return value.
		com.sun.ftpadmin.Idlintf.StatsHolder statsHolder = (com.sun.ftpadmin.Idlintf.StatsHolder)__args[0];
		return statsHolder.value;
	}
	public void shutdown (com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfo startInfo, java.lang.String serverName, java.lang.String Login, com.sun.ftpadmin.Idlintf.Auth auth, com.sun.ftpadmin.Idlintf.SessionIdsHolder clnt_ctx)
		throws com.sun.ftpadmin.Idlintf.AdminSrvrExcept
	{
		long[] __req = new long[5];
		java.lang.Object[] __args = new java.lang.Object[5];
		// startInfo and auth are wrapped in new holders the caller never sees, while clnt_ctx is
		// the caller's own holder. Only clnt_ctx can therefore carry a value back out.
		__args[0] = new com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder(startInfo);
		__args[1] = serverName;
		__args[2] = Login;
		__args[3] = new com.sun.ftpadmin.Idlintf.AuthHolder(auth);
		__args[4] = clnt_ctx;
		java.lang.Object __ret = this._invoke(__ops[4], __req, __args);
		// An AdminSrvrExceptHolder result is unwrapped and its exception thrown to the caller; any
		// other result is ignored.
		if (__ret != null && __ret instanceof com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder) {
			com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder __holder = (com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder)__ret;
			throw __holder.value;
		}
		return;
	}
	public void shutAdminServer () {
		// Both arrays are null because the operation takes no arguments.
		this._invoke(__ops[5], null, null);
		return;
	}
	
	static {
		{
			// Each block builds one descriptor with one flags entry and one class entry per
			// argument slot, in the same order the matching stub method fills its array.
			int[] flags = new int[2]; // getInitDefaultValue
			flags[0] = -2147483633;
			flags[1] = 1073741842;
			java.lang.Class[] classes = new java.lang.Class[2];
			classes[0] = (new com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder()).getClass();
			// The String argument in slot 1 has no holder class, so its class entry is null.
			classes[1] = null;
			// No user exceptions are declared for this operation, so both exception arrays are
			// empty.
			java.lang.String[] exceptionIds = new java.lang.String[0];
			java.lang.Class[] exceptionClasses = new java.lang.Class[0];
			__ops[0] = new com.sun.CORBA.portable.OperationDescriptor("getInitDefaultValue", flags, classes, exceptionIds, exceptionClasses, false);
		}
		{
			int[] flags = new int[2]; // getUserDefaultValue
			flags[0] = -2147483633;
			flags[1] = 1073741842;
			java.lang.Class[] classes = new java.lang.Class[2];
			classes[0] = (new com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder()).getClass();
			classes[1] = null;
			java.lang.String[] exceptionIds = new java.lang.String[0];
			java.lang.Class[] exceptionClasses = new java.lang.Class[0];
			__ops[1] = new com.sun.CORBA.portable.OperationDescriptor("getUserDefaultValue", flags, classes, exceptionIds, exceptionClasses, false);
		}
		{
			int[] flags = new int[2]; // getCurrValue
			flags[0] = -2147483633;
			flags[1] = 1073741842;
			java.lang.Class[] classes = new java.lang.Class[2];
			classes[0] = (new com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder()).getClass();
			classes[1] = null;
			java.lang.String[] exceptionIds = new java.lang.String[0];
			java.lang.Class[] exceptionClasses = new java.lang.Class[0];
			__ops[2] = new com.sun.CORBA.portable.OperationDescriptor("getCurrValue", flags, classes, exceptionIds, exceptionClasses, false);
		}
		{
			// One slot, matching the single StatsHolder placed in the array by getStats.
			int[] flags = new int[1]; // getStats
			flags[0] = 15;
			java.lang.Class[] classes = new java.lang.Class[1];
			classes[0] = (new com.sun.ftpadmin.Idlintf.StatsHolder()).getClass();
			java.lang.String[] exceptionIds = new java.lang.String[0];
			java.lang.Class[] exceptionClasses = new java.lang.Class[0];
			__ops[3] = new com.sun.CORBA.portable.OperationDescriptor("getStats", flags, classes, exceptionIds, exceptionClasses, false);
		}
		{
			// Five entries, one per argument slot filled by shutdown(), with slots 1 and 2 being
			// the two plain strings.
			int[] flags = new int[5]; // shutdown
			flags[0] = 1073741839;
			flags[1] = 1073741842;
			flags[2] = 1073741842;
			flags[3] = 1073741839;
			flags[4] = -1073741805;
			java.lang.Class[] classes = new java.lang.Class[5];
			classes[0] = (new com.sun.ftpadmin.Idlintf.ShutdownIntfPackage.ShutdownInfoHolder()).getClass();
			classes[1] = null;
			classes[2] = null;
			classes[3] = (new com.sun.ftpadmin.Idlintf.AuthHolder()).getClass();
			classes[4] = (new com.sun.ftpadmin.Idlintf.SessionIdsHolder()).getClass();
			// shutdown is the only operation in this class that declares AdminSrvrExcept. Its id
			// and holder class sit at the same index in the two exception arrays.
			java.lang.String[] exceptionIds = new java.lang.String[1];
			exceptionIds[0] = "IDL:Idlintf/AdminSrvrExcept:1.0";
			java.lang.Class[] exceptionClasses = new java.lang.Class[1];
			exceptionClasses[0] = (new com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder()).getClass();
			__ops[4] = new com.sun.CORBA.portable.OperationDescriptor("shutdown", flags, classes, exceptionIds, exceptionClasses, false);
		}
		{
			// shutAdminServer has no arguments, which matches the null arrays its stub method
			// passes.
			int[] flags = new int[0]; // shutAdminServer
			java.lang.Class[] classes = new java.lang.Class[0];
			java.lang.String[] exceptionIds = new java.lang.String[0];
			java.lang.Class[] exceptionClasses = new java.lang.Class[0];
			// This is the only descriptor of the six that passes true as its last constructor
			// argument.
			__ops[5] = new com.sun.CORBA.portable.OperationDescriptor("shutAdminServer", flags, classes, exceptionIds, exceptionClasses, true);
		}
	};
}
