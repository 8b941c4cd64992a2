/*
 * Server-side base for the restart service: a subclass supplies the five abstract operations, and
 * requests reach them by operation index through _dispatch rather than through the DSI invoke
 * method, which always throws MARSHAL. The dispatch table is the stub's own descriptor array, so
 * each case number in _dispatch must match that operation's position in _RestartIntfStub.__ops. An
 * AdminSrvrExcept from an operation is caught and returned wrapped in a holder instead of being
 * thrown.
 */
package com.sun.ftpadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.Skeleton;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHolder;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Context;
import org.omg.CORBA.DynamicImplementation;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.ServerRequest;

public abstract class _RestartIntfImplBase extends
        DynamicImplementation implements RestartIntf,
        Skeleton {

    // Constructor
    public _RestartIntfImplBase() {
        super();
    }

    /**
     * One slot, because this servant exposes a single interface; the static block fills it once
     * from the stub's descriptors.
     */
    private static OperationDescriptor[][] _dispatch_table = new OperationDescriptor[1][];

    static {
        _dispatch_table[0] = _RestartIntfStub._get_operations();
    }

    public OperationDescriptor[][] _get_dispatch_table() {
        return _dispatch_table;
    }

    public void invoke(ServerRequest request) 
	    {
    
    // Any dynamic-skeleton request is refused here; operations run only through the indexed
    // _dispatch path.
    throw new MARSHAL("DSI upcall on non-portable Skeleton");
    
}

    public String[] _ids() {
        return _type_ids;
    }

    private static final String[] _type_ids = { "IDL:Idlintf/RestartIntf:1.0" };

    /**
     * Instance entry point: the servant slot index is not used, since the table has one slot, and
     * the call is forwarded to the static dispatcher with this object as the target.
     */
    public Object _dispatch(int servant_slot_index, int op_index,
            long[] flags,
            Object[] args,
            Context context)
            throws Exception {

        return _dispatch(this, op_index, flags,
                args, context);
    }

    /**
     * args is laid out as in the matching descriptor, with holders for out and inout values and
     * plain strings for in values. The method returns null on success or an AdminSrvrExceptHolder
     * when the operation raised AdminSrvrExcept; any other exception propagates.
     */
    public static Object _dispatch(
            RestartIntf target,
            int op_index, long[] flags,
            Object[] args,
            Context context)
            throws Exception {
        {
            try {
                switch (op_index) {
                    case 0: // getInitDefaultValue

                        {
                            target.getInitDefaultValue((RestartInfoHolder) args[0], (String) args[1]);
                            break;
                        }

                    case 1: // getUserDefaultValue

                        {
                            target.getUserDefaultValue((RestartInfoHolder) args[0], (String) args[1]);
                            break;
                        }

                    case 2: // getCurrValue

                        {
                            target.getCurrValue((RestartInfoHolder) args[0], (String) args[1]);
                            break;
                        }

                    case 3: // getStats

                        {
                            Stats rvalue
                                    = target.getStats();
                            // getStats has no parameters, so slot 0 carries the result back to the
                            // caller inside a new holder.
                            args[0] = new StatsHolder(rvalue);
                            break;
                        }

                    case 4: // restart

                        {
                            // RestartInfo and Auth are unwrapped from their holders and passed by
                            // value, while sessionIds stays a holder so the implementation can set
                            // it.
                            target.restart(((RestartInfoHolder) args[0]).value, (String) args[1], (String) args[2], ((AuthHolder) args[3]).value, (SessionIdsHolder) args[4]);
                            break;
                        }

                    default:
                        // An index outside 0 to 4 has no operation in this table and is reported
                        // as BAD_OPERATION.
                        throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
                }
            } catch (AdminSrvrExcept __exception) {
                return new AdminSrvrExceptHolder(__exception);
            }
            return null;
        }
    }

    public abstract void getInitDefaultValue(RestartInfoHolder restartInfo, String msg);

    public abstract void getUserDefaultValue(RestartInfoHolder restartInfo, String msg);

    public abstract void getCurrValue(RestartInfoHolder restartInfo, String msg);

    public abstract Stats getStats();

    public abstract void restart(RestartInfo restartInfo, String serverAction, String action, Auth auth, SessionIdsHolder sessionIds) throws AdminSrvrExcept;
}
