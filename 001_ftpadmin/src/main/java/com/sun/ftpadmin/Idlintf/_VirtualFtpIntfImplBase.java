/*
 * Server-side base for the virtual FTP interface. A subclass supplies getList, changeItem and
 * getConfigFile, and incoming calls reach them through _dispatch by operation number. The dispatch
 * table is borrowed from the descriptors in _VirtualFtpIntfStub, so opid values 0, 1 and 2 must
 * stay in step with that class's __ops order. Arguments arrive in the same slots the stub fills,
 * and out values are written back into args. An AdminSrvrExcept becomes an AdminSrvrExceptHolder
 * return value instead of propagating.
 */
package com.sun.ftpadmin.Idlintf;

public abstract class _VirtualFtpIntfImplBase extends org.omg.CORBA.DynamicImplementation
						implements com.sun.ftpadmin.Idlintf.VirtualFtpIntf ,
						com.sun.CORBA.portable.Skeleton
{
		/**
		 * One row holding the stub's descriptor array, which is loaded in the static block below.
		 */
		private static com.sun.CORBA.portable.OperationDescriptor[][] _dispatch_table = new com.sun.CORBA.portable.OperationDescriptor[1][0];
	static {
		_dispatch_table[0] = com.sun.ftpadmin.Idlintf._VirtualFtpIntfStub._get_operations();
	}
	
	public _VirtualFtpIntfImplBase () {
	}
	
	public com.sun.CORBA.portable.OperationDescriptor[][] _get_dispatch_table () {
		return _dispatch_table;
	}
	
	/**
	 * Requests through the dynamic skeleton path are always rejected with MARSHAL; calls are
	 * served only through _dispatch.
	 */
	public void invoke (org.omg.CORBA.ServerRequest __req) {
		throw new org.omg.CORBA.MARSHAL ("DSI upcall on non-portable Skeleton");
	}
	
	private final static java.lang.String _type_ids[] = {
		"IDL:Idlintf/VirtualFtpIntf:1.0"
	};
	
	public java.lang.String[] _ids ()
	{
		return _type_ids;
	}
	
	/**
	 * index is ignored, and every call goes to the static dispatcher with this object as the
	 * target.
	 */
	public java.lang.Object _dispatch (int index, int opid, long[] surrogate_state, java.lang.Object[] args, org.omg.CORBA.Context __ctx) throws java.lang.Exception {
		return _dispatch(this, opid, surrogate_state, args, __ctx);
	}
	
	public static java.lang.Object _dispatch (com.sun.ftpadmin.Idlintf.VirtualFtpIntf obj, int opid, long[] surrogate_state, java.lang.Object[] args, org.omg.CORBA.Context ctx) throws java.lang.Exception {
		java.lang.Object __ret = null;
		switch (opid) {
			// The list result is stored into slot 0 only if getList returns normally. Slot 2 is
			// the caller's StringHolder, passed through unchanged so the implementation can set
			// it.
			case 0: { // getList
				com.sun.ftpadmin.Idlintf.VirtualFTP[] list = null;
				try {
			    		list = obj.getList(((com.sun.ftpadmin.Idlintf.AuthHolder)args[1]).value, (org.omg.CORBA.StringHolder)args[2]);
					args[0] = new com.sun.ftpadmin.Idlintf.VFTPListHolder(list);
				}
				catch (com.sun.ftpadmin.Idlintf.AdminSrvrExcept except) {
				
					__ret = new com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder(except);
				} break;
			}
			// Only slot 3 is passed as a holder; slots 0 to 2 are unwrapped to their values before
			// the call.
			case 1: { // changeItem
				try {
			    		obj.changeItem(((com.sun.ftpadmin.Idlintf.VirtualFTPHolder)args[0]).value, ((com.sun.ftpadmin.Idlintf.VListOprHolder)args[1]).value, ((com.sun.ftpadmin.Idlintf.AuthHolder)args[2]).value, 
					(com.sun.ftpadmin.Idlintf.SessionIdsHolder)args[3]);
				}
				catch (com.sun.ftpadmin.Idlintf.AdminSrvrExcept except) {
				
					__ret = new com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder(except);
				} break;
			}
			case 2: { // getConfigFile
				java.lang.String configFile = null;
				try {
			    		// Slot 3 arrives as a SessionIdsHolder and is unwrapped to its value. The
			    		// returned string replaces whatever object was in slot 0.
			    		configFile = obj.getConfigFile((java.lang.String)args[1], (java.lang.String)args[2], 
					((com.sun.ftpadmin.Idlintf.SessionIdsHolder)args[3]).value);
					args[0] = configFile;
				}
				catch (com.sun.ftpadmin.Idlintf.AdminSrvrExcept except) {
				
					__ret = new com.sun.ftpadmin.Idlintf.AdminSrvrExceptHolder(except);
				} break;
			}
			// Any opid outside 0 to 2 ends here and never reaches the implementation.
			default: {
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			}
		}
		return __ret;
	}
	
}
