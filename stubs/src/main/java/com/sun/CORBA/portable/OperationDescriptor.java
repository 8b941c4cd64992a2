/* Stand-in for the early Java IDL runtime (com.sun.CORBA.portable), written from the generated stubs and skeletons of this project; calls go through com.sun.CORBA.loopback. */
package com.sun.CORBA.portable;

/**
 * One IDL operation: its name, a flag per argument slot (mode << 30 | TCKind,
 * mode 0 result, 1 in, 2 out, 3 inout), the Streamable holder class of each
 * slot (null for strings), its user exceptions' repository ids and holder
 * classes, and whether it is oneway.
 */
public class OperationDescriptor {
    public final String name;
    public final int[] flags;
    public final Class[] classes;
    public final String[] exceptionIds;
    public final Class[] exceptionClasses;
    public final boolean oneway;

    public OperationDescriptor(String name, int[] flags, Class[] classes, String[] exceptionIds,
                               Class[] exceptionClasses, boolean oneway) {
        this.name = name;
        this.flags = flags;
        this.classes = classes;
        this.exceptionIds = exceptionIds;
        this.exceptionClasses = exceptionClasses;
        this.oneway = oneway;
    }

    public static final int RESULT = 0, IN = 1, OUT = 2, INOUT = 3;

    /** The mode of a slot. */
    public int mode(int slot) {
        return flags[slot] >>> 30;
    }
}
