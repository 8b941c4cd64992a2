/* Stand-in ORB (loopback sockets) for the old Java IDL runtime, written from the calls of this project's stubs, servers and servlets. */
package com.sun.CORBA.loopback;

import org.omg.CORBA.portable.ObjectImpl;

/** What string_to_object gives: a reference that Helpers narrow to their stubs. */
public class RemoteObject extends ObjectImpl {
    public RemoteObject(LoopbackDelegate d) {
        _set_delegate(d);
    }

    public String[] _ids() {
        return new String[] { ((LoopbackDelegate) _get_delegate()).typeId };
    }
}
