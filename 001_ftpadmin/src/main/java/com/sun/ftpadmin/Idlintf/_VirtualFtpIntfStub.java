/*
 * Client-side proxy for the virtual FTP interface and the counterpart of _VirtualFtpIntfImplBase.
 * Each method fills an argument array in the slot order the server's _dispatch expects, then calls
 * _invoke with the descriptor at the same index in __ops. The static block builds those three
 * descriptors when the class is initialized. _VirtualFtpIntfImplBase uses the same array as its
 * dispatch table, so changing its order or contents affects both sides. Every operation may return
 * an AdminSrvrExceptHolder, which is unwrapped and thrown; otherwise the result is read back from
 * slot 0.
 */
package com.sun.ftpadmin.Idlintf;

public class _VirtualFtpIntfStub extends com.sun.CORBA.portable.SunObjectImpl
				    implements com.sun.ftpadmin.Idlintf.VirtualFtpIntf
{
	public _VirtualFtpIntfStub (org.omg.CORBA.portable.Delegate d) {
		super._set_delegate(d);
	}
	
	/**
	 * Shared with _VirtualFtpIntfImplBase through _get_operations. Index 0 is getList, 1 is
	 * changeItem and 2 is getConfigFile, matching the dispatcher's case numbers.
	 */
	public static final com.sun.CORBA.portable.OperationDescriptor __ops[] = new com.sun.CORBA.portable.OperationDescriptor[3];
	private final static java.lang.String _type_ids[] = {
		"IDL:Idlintf/VirtualFtpIntf:1.0"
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
	public com.sun.ftpadmin.Idlintf.VirtualFTP[] getList (com.sun.ftpadmin.Idlintf.Auth login, org.omg.CORBA.StringHolder localIP)
		throws com.sun.ftpadmin.Idlintf.AdminSrvrExcept
	{
		long[] __req = new long[3];
		java.lang.Object[] __args = new java.lang.Object[3];
		// Slot 0 starts as an empty VFTPListHolder for the result. login is wrapped in a new
		// holder, and localIP goes in as the caller's own holder object.
		__args[0] = new com.sun.ftpadmin.Idlintf.VFTPListHolder();
		__args[1] = new com.sun.ftpadmin.Idlintf.AuthHolder(login);
		__args[2] = localIP;
		java.lang.Object __ret = this._invoke(__ops[0], __req, __args);
		if (__ret != null && __ret instanceof com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder) {
			com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder __holder = (com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder)__ret;
			throw __holder.value;
		}
		// Reached only when no exception holder came back; it returns the list left in slot 0.
		com.sun.ftpadmin.Idlintf.VFTPListHolder listHolder = (com.sun.ftpadmin.Idlintf.VFTPListHolder)__args[0];
		return listHolder.value;
	}
	public void changeItem (com.sun.ftpadmin.Idlintf.VirtualFTP vftp, com.sun.ftpadmin.Idlintf.VListOpr vftplistOpr, com.sun.ftpadmin.Idlintf.Auth login, com.sun.ftpadmin.Idlintf.SessionIdsHolder clntcontext)
		throws com.sun.ftpadmin.Idlintf.AdminSrvrExcept
	{
		long[] __req = new long[4];
		java.lang.Object[] __args = new java.lang.Object[4];
		// vftp, vftplistOpr and login are wrapped in new holders, so changes to those never reach
		// the caller. clntcontext is the caller's holder and can carry a value back.
		__args[0] = new com.sun.ftpadmin.Idlintf.VirtualFTPHolder(vftp);
		__args[1] = new com.sun.ftpadmin.Idlintf.VListOprHolder(vftplistOpr);
		__args[2] = new com.sun.ftpadmin.Idlintf.AuthHolder(login);
		__args[3] = clntcontext;
		java.lang.Object __ret = this._invoke(__ops[1], __req, __args);
		if (__ret != null && __ret instanceof com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder) {
			com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder __holder = (com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder)__ret;
			throw __holder.value;
		}
		return;
	}
	public java.lang.String getConfigFile (java.lang.String serverName, java.lang.String file, java.lang.String[] locations)
		throws com.sun.ftpadmin.Idlintf.AdminSrvrExcept
	{
		long[] __req = new long[4];
		java.lang.Object[] __args = new java.lang.Object[4];
		__args[0] = new org.omg.CORBA.StringHolder();
		__args[1] = serverName;
		__args[2] = file;
		// locations is wrapped in a new SessionIdsHolder, matching the way the server dispatcher
		// unwraps slot 3.
		__args[3] = new com.sun.ftpadmin.Idlintf.SessionIdsHolder(locations);
		java.lang.Object __ret = this._invoke(__ops[2], __req, __args);
		if (__ret != null && __ret instanceof com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder) {
			com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder __holder = (com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder)__ret;
			throw __holder.value;
		}
		// Slot 0 is read as a String, which is the type the server dispatcher stores there for
		// getConfigFile.
		java.lang.String result = (java.lang.String)__args[0];
		return result;
	}
	
	static {
		{
			// Each descriptor has one flags entry and one class entry per argument slot, in the
			// order the stub method fills its array.
			int[] flags = new int[3]; // getList
			flags[0] = 19;
			flags[1] = 1073741839;
			flags[2] = -2147483630;
			java.lang.Class[] classes = new java.lang.Class[3];
			classes[0] = (new com.sun.ftpadmin.Idlintf.VFTPListHolder()).getClass();
			classes[1] = (new com.sun.ftpadmin.Idlintf.AuthHolder()).getClass();
			// The StringHolder argument in slot 2 gets a null class entry, unlike the other holder
			// slots.
			classes[2] = null;
			// All three operations declare AdminSrvrExcept, each with its id and holder class at
			// index 0 of the exception arrays.
			java.lang.String[] exceptionIds = new java.lang.String[1];
			exceptionIds[0] = "IDL:Idlintf/AdminSrvrExcept:1.0";
			java.lang.Class[] exceptionClasses = new java.lang.Class[1];
			exceptionClasses[0] = (new com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder()).getClass();
			__ops[0] = new com.sun.CORBA.portable.OperationDescriptor("getList", flags, classes, exceptionIds, exceptionClasses, false);
		}
		{
			int[] flags = new int[4]; // changeItem
			flags[0] = 1073741839;
			flags[1] = 1073741841;
			flags[2] = 1073741839;
			flags[3] = -1073741805;
			java.lang.Class[] classes = new java.lang.Class[4];
			// All four changeItem slots carry holder objects, so every class entry is set.
			classes[0] = (new com.sun.ftpadmin.Idlintf.VirtualFTPHolder()).getClass();
			classes[1] = (new com.sun.ftpadmin.Idlintf.VListOprHolder()).getClass();
			classes[2] = (new com.sun.ftpadmin.Idlintf.AuthHolder()).getClass();
			classes[3] = (new com.sun.ftpadmin.Idlintf.SessionIdsHolder()).getClass();
			java.lang.String[] exceptionIds = new java.lang.String[1];
			exceptionIds[0] = "IDL:Idlintf/AdminSrvrExcept:1.0";
			java.lang.Class[] exceptionClasses = new java.lang.Class[1];
			exceptionClasses[0] = (new com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder()).getClass();
			__ops[1] = new com.sun.CORBA.portable.OperationDescriptor("changeItem", flags, classes, exceptionIds, exceptionClasses, false);
		}
		{
			int[] flags = new int[4]; // getConfigFile
			flags[0] = 18;
			flags[1] = 1073741842;
			flags[2] = 1073741842;
			flags[3] = 1073741843;
			java.lang.Class[] classes = new java.lang.Class[4];
			// Slots 0 to 2 carry strings, so only slot 3 names a holder class.
			classes[0] = null;
			classes[1] = null;
			classes[2] = null;
			classes[3] = (new com.sun.ftpadmin.Idlintf.SessionIdsHolder()).getClass();
			java.lang.String[] exceptionIds = new java.lang.String[1];
			exceptionIds[0] = "IDL:Idlintf/AdminSrvrExcept:1.0";
			java.lang.Class[] exceptionClasses = new java.lang.Class[1];
			exceptionClasses[0] = (new com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder()).getClass();
			__ops[2] = new com.sun.CORBA.portable.OperationDescriptor("getConfigFile", flags, classes, exceptionIds, exceptionClasses, false);
		}
	};
}
