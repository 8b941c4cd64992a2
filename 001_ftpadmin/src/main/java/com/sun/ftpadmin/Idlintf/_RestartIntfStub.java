/*
 * Client-side proxy for the restart service. Each method packs its arguments into an Object array
 * and hands it to the inherited _invoke, together with the matching operation descriptor and a
 * per-argument state array, and then reads back any results. The static __ops array gives each
 * operation's argument flags, holder classes and declared exceptions. The server skeleton uses
 * this same array as its dispatch table, so positions here fix the operation indexes on both
 * sides. Only restart declares AdminSrvrExcept, which comes back as a returned holder and is
 * rethrown here.
 */
package com.sun.ftpadmin.Idlintf;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.SunObjectImpl;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfo;
import com.sun.ftpadmin.Idlintf.RestartIntfPackage.RestartInfoHolder;

import org.omg.CORBA.portable.Delegate;

public class _RestartIntfStub extends SunObjectImpl implements RestartIntf {

    // Constructor
    public _RestartIntfStub(Delegate delegate) {
        super();
        // The delegate is installed straight away because every remote call made through _invoke
        // depends on it.
        _set_delegate(delegate);
    }

    // shared class data; the int arrays hold the per-argument mode flags
    public static final OperationDescriptor[] __ops
            = new OperationDescriptor[]{
                // Operation getInitDefaultValue
                new OperationDescriptor("getInitDefaultValue",
                        new int[]{-2147483633, 1073741842},
                        new Class[]{(new RestartInfoHolder()).getClass(), null},
                        new String[]{

                        },
                        new Class[]{

                        },
                        false),

                // Operation getUserDefaultValue
                new OperationDescriptor("getUserDefaultValue",
                        new int[]{-2147483633, 1073741842},
                        new Class[]{(new RestartInfoHolder()).getClass(), null},
                        new String[]{

                        },
                        new Class[]{

                        },
                        false),

                // Operation getCurrValue
                new OperationDescriptor("getCurrValue",
                        new int[]{-2147483633, 1073741842},
                        new Class[]{(new RestartInfoHolder()).getClass(), null},
                        new String[]{

                        },
                        new Class[]{

                        },
                        false),

                // Operation getStats
                new OperationDescriptor("getStats",
                        new int[]{15},
                        new Class[]{(new StatsHolder()).getClass()
                                },
                        new String[]{

                        },
                        new Class[]{

                        },
                        false),

                // Operation restart
                new OperationDescriptor("restart",
                        new int[]{1073741839, 1073741842, 1073741842, 1073741839, -1073741805},
                        new Class[]{(new RestartInfoHolder()).getClass(), null, null, (new AuthHolder()).getClass(), (new SessionIdsHolder()).getClass()
                                },
                        new String[]{"IDL:Idlintf/AdminSrvrExcept:1.0"

                        },
                        new Class[]{(new AdminSrvrExceptHolder()).getClass()
                                },
                        false)
            };

    /**
     * Repository id returned by _ids, used when this proxy's type is checked.
     */
    private static final String[] _type_ids = new String[]{
                "IDL:Idlintf/RestartIntf:1.0"
            };

    /**
     * Shared with _RestartIntfImplBase, which builds its dispatch table from this array, so the
     * array must not be reordered on one side only.
     */
    public static OperationDescriptor[] _get_operations() {
        return __ops;
    }

    public String[] _ids() {
        return _type_ids;
    }

    public void getInitDefaultValue(RestartInfoHolder restartInfo, String msg) {
        // Two state slots, one for each entry in this operation's descriptor.
        long[] state = new long[2];
        // The caller's holder is placed in the array as is, not wrapped in a new one.
        Object[] args
                = new Object[]{restartInfo,
                    msg
                };

        _invoke(__ops[0],
                state, args);
    }

    public void getUserDefaultValue(RestartInfoHolder restartInfo, String msg) {
        long[] state = new long[2];
        Object[] args
                = new Object[]{restartInfo,
                    msg
                };

        _invoke(__ops[1],
                state, args);
    }

    public void getCurrValue(RestartInfoHolder restartInfo, String msg) {
        long[] state = new long[2];
        Object[] args
                = new Object[]{restartInfo,
                    msg
                };

        _invoke(__ops[2],
                state, args);
    }

    public Stats getStats() {
        // getStats takes no arguments; its single slot holds an empty StatsHolder that the
        // invocation fills, and the result is read back from it below.
        long[] state = new long[1];
        Object[] args
                = new Object[]{new StatsHolder()};

        _invoke(__ops[3],
                state,
                args);

        return ((StatsHolder) args[0]).value;

    }

    public void restart(RestartInfo restartInfo, String serverAction, String action, Auth auth, SessionIdsHolder sessionIds) throws AdminSrvrExcept {
        // Five state slots, one for each argument in the restart descriptor.
        long[] state = new long[5];
        // RestartInfo and Auth are passed by value, so each is wrapped in a new holder, while
        // sessionIds is the caller's own holder.
        Object[] args
                = new Object[]{new RestartInfoHolder(
                    restartInfo),
                    serverAction,
                    action,
                    new AuthHolder(
                    auth),
                    sessionIds
                };

        Object token
                = _invoke(__ops[4],
                        state,
                        args);

        // A null token means the call completed normally. An AdminSrvrExceptHolder token carries
        // the server-side exception, which is rethrown to the caller, and any other token is
        // passed over without action.
        if (token != null) {
            if (token instanceof AdminSrvrExceptHolder) {
                throw ((AdminSrvrExceptHolder) token).value; // Exception thrown
            }
        }
    }
}
