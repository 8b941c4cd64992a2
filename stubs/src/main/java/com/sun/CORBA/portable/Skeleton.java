/* Stand-in for the early Java IDL runtime (com.sun.CORBA.portable), written from the generated stubs and skeletons of this project; calls go through com.sun.CORBA.loopback. */
package com.sun.CORBA.portable;

import org.omg.CORBA.Context;

/** A servant that the ORB calls through its dispatch table. */
public interface Skeleton {
    OperationDescriptor[][] _get_dispatch_table();

    /** Run operation op_index on the arguments; returns null or a user exception holder. */
    Object _dispatch(int servant_slot_index, int op_index, long[] state, Object[] args, Context context)
        throws Exception;
}
