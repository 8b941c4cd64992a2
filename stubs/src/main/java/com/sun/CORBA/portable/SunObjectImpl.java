/* Stand-in for the early Java IDL runtime (com.sun.CORBA.portable), written from the generated stubs and skeletons of this project; calls go through com.sun.CORBA.loopback. */
package com.sun.CORBA.portable;

import com.sun.CORBA.loopback.LoopbackDelegate;
import org.omg.CORBA.portable.ObjectImpl;

/** Base of the generated stubs: an operation call goes to the object's server through its delegate. */
public abstract class SunObjectImpl extends ObjectImpl {
    /**
     * Send the in and inout arguments, fill the result and out/inout slots from
     * the reply; returns null, or the holder of a user exception the server raised.
     */
    public Object _invoke(OperationDescriptor op, long[] state, Object[] args) {
        return ((LoopbackDelegate) _get_delegate()).invoke(op, args);
    }
}
