/* Stand-in ORB (loopback sockets) for the old Java IDL runtime, written from the calls of this project's stubs, servers and servlets. */
package com.sun.CORBA.loopback;

import com.sun.CORBA.portable.OperationDescriptor;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.Context;
import org.omg.CORBA.ContextList;
import org.omg.CORBA.ExceptionList;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.NVList;
import org.omg.CORBA.NamedValue;
import org.omg.CORBA.Request;
import org.omg.CORBA.StringHolder;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.UNKNOWN;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.Streamable;

/**
 * An object reference: the host and port of the ORB serving the object,
 * the object's key there and its repository id. Calls open a connection,
 * send the request and read the reply.
 */
public class LoopbackDelegate extends Delegate {
    final LoopbackORB orb;
    final String host, typeId;
    final int port, key;

    public LoopbackDelegate(LoopbackORB orb, String host, int port, int key, String typeId) {
        this.orb = orb;
        this.host = host;
        this.port = port;
        this.key = key;
        this.typeId = typeId;
    }

    public String toString() {
        return "LOOP:" + host + ":" + port + ":" + key + ":" + typeId;
    }

    public org.omg.CORBA.ORB orb(org.omg.CORBA.Object self) {
        return orb;
    }

    public boolean is_a(org.omg.CORBA.Object self, String id) {
        // Only this reference's own repository id and the base Object id match here, with no
        // question sent to the server, so the id of an interface the servant inherits gives false,
        // where CORBA asks the object itself when the local check fails.
        return id.equals(typeId) || id.equals("IDL:omg.org/CORBA/Object:1.0");
    }

    public int hash(org.omg.CORBA.Object self, int max) {
        return Math.abs(toString().hashCode() % (max + 1));
    }

    public boolean is_equivalent(org.omg.CORBA.Object self, org.omg.CORBA.Object other) {
        return other instanceof org.omg.CORBA.portable.ObjectImpl
            && toString().equals(String.valueOf(((org.omg.CORBA.portable.ObjectImpl) other)._get_delegate()));
    }

    public org.omg.CORBA.Object duplicate(org.omg.CORBA.Object self) {
        return self;
    }

    public void release(org.omg.CORBA.Object self) {
    }

    /**
     * Always false here, even after the servant was disconnected, whereas the CORBA operation asks
     * the server whether the object still exists.
     */
    public boolean non_existent(org.omg.CORBA.Object self) {
        return false;
    }

    /**
     * No interface repository or dynamic invocation in this stub: this method and the request
     * methods below throw NO_IMPLEMENT, where a full ORB returns an interface definition or builds
     * a Request.
     */
    public org.omg.CORBA.Object get_interface_def(org.omg.CORBA.Object self) {
        throw new NO_IMPLEMENT("get_interface_def");
    }

    public Request request(org.omg.CORBA.Object self, String op) {
        throw new NO_IMPLEMENT("request");
    }

    public Request create_request(org.omg.CORBA.Object self, Context c, String op, NVList args, NamedValue result) {
        throw new NO_IMPLEMENT("create_request");
    }

    public Request create_request(org.omg.CORBA.Object self, Context c, String op, NVList args, NamedValue result,
                                  ExceptionList el, ContextList cl) {
        throw new NO_IMPLEMENT("create_request");
    }

    /** The client side of a call (see SunObjectImpl._invoke). */
    public Object invoke(OperationDescriptor op, Object[] args) {
        LoopbackOutputStream out = new LoopbackOutputStream(orb);
        for (int i = 0; i < op.flags.length; i++) {
            int mode = op.mode(i);
            if (mode == OperationDescriptor.IN || mode == OperationDescriptor.INOUT) {
                if (op.classes[i] != null)
                    ((Streamable) args[i])._write(out);
                else
                    out.write_string((String) args[i]);
            }
        }
        byte[] reply;
        int status;
        try (Socket s = new Socket(host, port)) {
            DataOutputStream o = new DataOutputStream(s.getOutputStream());
            o.writeInt(key);
            o.writeUTF(op.name);
            o.writeBoolean(op.oneway);
            byte[] b = out.toByteArray();
            o.writeInt(b.length);
            o.write(b);
            o.flush();
            if (op.oneway)
                return null;
            DataInputStream in = new DataInputStream(s.getInputStream());
            status = in.readByte();
            reply = new byte[in.readInt()];
            in.readFully(reply);
        } catch (IOException e) {
            throw new COMM_FAILURE(op.name + ": " + e);
        }
        LoopbackInputStream in = new LoopbackInputStream(orb, reply);
        if (status == LoopbackORB.SYSTEM_EXCEPTION)
            throw systemException(in.read_string(), in.read_string());
        if (status == LoopbackORB.USER_EXCEPTION) {
            String id = in.read_string();
            for (int j = 0; j < op.exceptionIds.length; j++)
                if (op.exceptionIds[j].equals(id)) {
                    Streamable h = newHolder(op.exceptionClasses[j]);
                    h._read(in);
                    return h;
                }
            throw new UNKNOWN("unknown user exception " + id);
        }
        for (int i = 0; i < op.flags.length; i++) {
            int mode = op.mode(i);
            if (mode == OperationDescriptor.IN)
                continue;
            if (op.classes[i] == null) {
                String v = in.read_string();
                if (mode == OperationDescriptor.RESULT)
                    args[i] = v;
                else
                    ((StringHolder) args[i]).value = v;
            } else {
                if (args[i] == null || mode == OperationDescriptor.RESULT && !op.classes[i].isInstance(args[i]))
                    args[i] = newHolder(op.classes[i]);
                ((Streamable) args[i])._read(in);
            }
        }
        return null;
    }

    static Streamable newHolder(Class c) {
        try {
            return (Streamable) c.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new UNKNOWN("cannot make " + c.getName() + ": " + e);
        }
    }

    private static SystemException systemException(String className, String message) {
        try {
            return (SystemException) Class.forName(className).getConstructor(String.class).newInstance(message);
        } catch (Exception e) {
            return new UNKNOWN(className + ": " + message);
        }
    }
}
