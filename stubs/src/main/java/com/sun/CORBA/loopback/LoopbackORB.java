/* Stand-in ORB (loopback sockets) for the old Java IDL runtime, written from the calls of this project's stubs, servers and servlets. */
package com.sun.CORBA.loopback;

import com.sun.CORBA.portable.OperationDescriptor;
import com.sun.CORBA.portable.Skeleton;
import java.applet.Applet;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Properties;
import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.Environment;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.Request;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.UnionMember;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.Streamable;

/**
 * An ORB whose objects are served over loopback sockets. Name it with
 * -Dorg.omg.CORBA.ORBClass=com.sun.CORBA.loopback.LoopbackORB (and
 * ORBSingletonClass). The naming service (see NameServer) is found at
 * ORBInitialHost/ORBInitialPort, taken from the init properties, the
 * -ORBInitialHost/-ORBInitialPort arguments or the system properties.
 */
public class LoopbackORB extends org.omg.CORBA.ORB {
    static final int NORMAL = 0, USER_EXCEPTION = 1, SYSTEM_EXCEPTION = 2;
    public static final int DEFAULT_NAMING_PORT = 1050;

    private String initialHost = "localhost";
    private int initialPort = DEFAULT_NAMING_PORT;
    private ServerSocket server;
    private Hashtable servants = new Hashtable();
    private int nextKey = 1;

    protected void set_parameters(String[] args, Properties props) {
        String host = System.getProperty("org.omg.CORBA.ORBInitialHost");
        String port = System.getProperty("org.omg.CORBA.ORBInitialPort");
        for (int i = 0; args != null && i + 1 < args.length; i++) {
            if (args[i].equals("-ORBInitialHost"))
                host = args[i + 1];
            else if (args[i].equals("-ORBInitialPort"))
                port = args[i + 1];
        }
        if (props != null) {
            host = props.getProperty("org.omg.CORBA.ORBInitialHost", host);
            port = props.getProperty("org.omg.CORBA.ORBInitialPort", port);
        }
        if (host != null)
            initialHost = host;
        if (port != null)
            initialPort = Integer.parseInt(port.trim());
    }

    protected void set_parameters(Applet app, Properties props) {
        set_parameters((String[]) null, props);
    }

    public String[] list_initial_services() {
        return new String[] { "NameService" };
    }

    public org.omg.CORBA.Object resolve_initial_references(String name) throws InvalidName {
        if (!name.equals("NameService"))
            throw new InvalidName(name);
        return new LoopbackNamingContext(this, initialHost, initialPort);
    }

    public String object_to_string(org.omg.CORBA.Object obj) {
        // Stringified references here are LOOP:host:port:key:repositoryId text, not the IOR: form
        // of standard ORBs, so string_to_object rejects an IOR string with BAD_PARAM.
        return String.valueOf(((ObjectImpl) obj)._get_delegate());
    }

    /** LOOP:host:port:key:repositoryId */
    public org.omg.CORBA.Object string_to_object(String s) {
        String[] f = s.split(":", 5);
        if (f.length != 5 || !f[0].equals("LOOP"))
            throw new BAD_PARAM("not an object reference: " + s);
        return new RemoteObject(new LoopbackDelegate(this, f[1], Integer.parseInt(f[2]), Integer.parseInt(f[3]), f[4]));
    }

    /** Serve the servant: the first one starts this ORB's listener. */
    public synchronized void connect(org.omg.CORBA.Object obj) {
        ObjectImpl servant = (ObjectImpl) obj;
        try {
            if (server == null) {
                // The listener binds to the loopback address on a port the system picks, so the
                // references it hands out can be reached only from the same host.
                server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
                Thread t = new Thread("LoopbackORB listener") {
                    public void run() {
                        listen();
                    }
                };
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException e) {
            throw new COMM_FAILURE(e.toString());
        }
        int key = nextKey++;
        servants.put(Integer.valueOf(key), servant);
        servant._set_delegate(new LoopbackDelegate(this, server.getInetAddress().getHostAddress(),
                                                   server.getLocalPort(), key, servant._ids()[0]));
    }

    public synchronized void disconnect(org.omg.CORBA.Object obj) {
        servants.values().remove(obj);
    }

    private void listen() {
        while (true) {
            final Socket s;
            try {
                s = server.accept();
            } catch (IOException e) {
                return;
            }
            new Thread("LoopbackORB call") {
                public void run() {
                    serve(s);
                }
            }.start();
        }
    }

    /** The server side of a call: read it, dispatch it to the servant's skeleton, write the reply. */
    private void serve(Socket s) {
        try (Socket sock = s) {
            DataInputStream in = new DataInputStream(sock.getInputStream());
            int key = in.readInt();
            String opName = in.readUTF();
            boolean oneway = in.readBoolean();
            byte[] request = new byte[in.readInt()];
            in.readFully(request);
            LoopbackOutputStream reply = new LoopbackOutputStream(this);
            int status = NORMAL;
            try {
                status = dispatch(key, opName, new LoopbackInputStream(this, request), reply);
            } catch (Throwable e) {
                if (e instanceof java.lang.reflect.InvocationTargetException)
                    e = e.getCause();
                SystemException se = e instanceof SystemException ? (SystemException) e
                    : new org.omg.CORBA.UNKNOWN(e.toString());
                if (!(e instanceof SystemException))
                    e.printStackTrace();
                status = SYSTEM_EXCEPTION;
                reply = new LoopbackOutputStream(this);
                reply.write_string(se.getClass().getName());
                reply.write_string(se.getMessage());
            }
            if (oneway)
                return;
            DataOutputStream out = new DataOutputStream(sock.getOutputStream());
            byte[] b = reply.toByteArray();
            out.writeByte(status);
            out.writeInt(b.length);
            out.write(b);
            out.flush();
        } catch (IOException e) {
            System.err.println("LoopbackORB: " + e);
        }
    }

    private int dispatch(int key, String opName, LoopbackInputStream in, LoopbackOutputStream out) throws Exception {
        Object servant = servants.get(Integer.valueOf(key));
        if (!(servant instanceof Skeleton))
            throw new OBJECT_NOT_EXIST("no object " + key);
        Skeleton skel = (Skeleton) servant;
        OperationDescriptor[] table = skel._get_dispatch_table()[0];
        int index = -1;
        for (int i = 0; i < table.length; i++)
            if (table[i].name.equals(opName))
                index = i;
        if (index < 0)
            throw new BAD_OPERATION(opName);
        OperationDescriptor op = table[index];
        Object[] args = new Object[op.flags.length];
        for (int i = 0; i < args.length; i++) {
            int mode = op.mode(i);
            if (mode == OperationDescriptor.IN || mode == OperationDescriptor.INOUT) {
                if (op.classes[i] != null) {
                    Streamable h = LoopbackDelegate.newHolder(op.classes[i]);
                    h._read(in);
                    args[i] = h;
                } else
                    args[i] = in.read_string();
            } else if (mode == OperationDescriptor.OUT)
                args[i] = op.classes[i] != null ? LoopbackDelegate.newHolder(op.classes[i]) : new StringHolder();
        }
        Object r = skel._dispatch(0, index, new long[args.length], args, null);
        if (r != null) {
            for (int j = 0; j < op.exceptionClasses.length; j++)
                if (op.exceptionClasses[j].isInstance(r))
                    out.write_string(op.exceptionIds[j]);
            ((Streamable) r)._write(out);
            return USER_EXCEPTION;
        }
        for (int i = 0; i < args.length; i++) {
            int mode = op.mode(i);
            if (mode == OperationDescriptor.IN)
                continue;
            if (op.classes[i] != null)
                ((Streamable) args[i])._write(out);
            else if (args[i] instanceof StringHolder)
                out.write_string(((StringHolder) args[i]).value);
            else
                out.write_string((String) args[i]);
        }
        return NORMAL;
    }

    public org.omg.CORBA.portable.OutputStream create_output_stream() {
        return new LoopbackOutputStream(this);
    }

    // ---- Dynamic invocation, TypeCodes and Anys: not used by the project ----

    public NVList create_list(int count) { throw new NO_IMPLEMENT("create_list"); }
    public NamedValue create_named_value(String s, Any any, int flags) { throw new NO_IMPLEMENT("create_named_value"); }
    public ExceptionList create_exception_list() { throw new NO_IMPLEMENT("create_exception_list"); }
    public ContextList create_context_list() { throw new NO_IMPLEMENT("create_context_list"); }
    public Context get_default_context() { throw new NO_IMPLEMENT("get_default_context"); }
    public Environment create_environment() { throw new NO_IMPLEMENT("create_environment"); }
    public void send_multiple_requests_oneway(Request[] req) { throw new NO_IMPLEMENT("send_multiple_requests_oneway"); }
    public void send_multiple_requests_deferred(Request[] req) { throw new NO_IMPLEMENT("send_multiple_requests_deferred"); }
    public boolean poll_next_response() { throw new NO_IMPLEMENT("poll_next_response"); }
    public Request get_next_response() { throw new NO_IMPLEMENT("get_next_response"); }
    public TypeCode get_primitive_tc(TCKind tcKind) { throw new NO_IMPLEMENT("get_primitive_tc"); }
    public TypeCode create_struct_tc(String id, String name, StructMember[] members) { throw new NO_IMPLEMENT("create_struct_tc"); }
    public TypeCode create_union_tc(String id, String name, TypeCode d, UnionMember[] members) { throw new NO_IMPLEMENT("create_union_tc"); }
    public TypeCode create_enum_tc(String id, String name, String[] members) { throw new NO_IMPLEMENT("create_enum_tc"); }
    public TypeCode create_alias_tc(String id, String name, TypeCode original) { throw new NO_IMPLEMENT("create_alias_tc"); }
    public TypeCode create_exception_tc(String id, String name, StructMember[] members) { throw new NO_IMPLEMENT("create_exception_tc"); }
    public TypeCode create_interface_tc(String id, String name) { throw new NO_IMPLEMENT("create_interface_tc"); }
    public TypeCode create_string_tc(int bound) { throw new NO_IMPLEMENT("create_string_tc"); }
    public TypeCode create_wstring_tc(int bound) { throw new NO_IMPLEMENT("create_wstring_tc"); }
    public TypeCode create_sequence_tc(int bound, TypeCode element) { throw new NO_IMPLEMENT("create_sequence_tc"); }
    public TypeCode create_recursive_sequence_tc(int bound, int offset) { throw new NO_IMPLEMENT("create_recursive_sequence_tc"); }
    public TypeCode create_array_tc(int length, TypeCode element) { throw new NO_IMPLEMENT("create_array_tc"); }
    public Any create_any() { throw new NO_IMPLEMENT("create_any"); }
}
