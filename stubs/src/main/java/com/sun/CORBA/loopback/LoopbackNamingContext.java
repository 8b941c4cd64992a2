/* Stand-in ORB (loopback sockets) for the old Java IDL runtime, written from the calls of this project's stubs, servers and servlets. */
package com.sun.CORBA.loopback;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import org.omg.CORBA.COMM_FAILURE;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;

/** The root naming context of a NameServer, reached over a socket. */
public class LoopbackNamingContext extends ObjectImpl implements NamingContext {
    private LoopbackORB orb;
    private String host;
    private int port;

    public LoopbackNamingContext(LoopbackORB orb, String host, int port) {
        this.orb = orb;
        this.host = host;
        this.port = port;
    }

    public String[] _ids() {
        return new String[] { "IDL:omg.org/CosNaming/NamingContext:1.0" };
    }

    static String key(NameComponent[] n) {
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < n.length; i++) {
            if (i > 0)
                b.append('/');
            b.append(n[i].id);
            if (n[i].kind != null && n[i].kind.length() > 0)
                b.append('.').append(n[i].kind);
        }
        return b.toString();
    }

    /** Send one command; the answer is a status word and a value. */
    private String[] call(String command, NameComponent[] n, String value) throws NotFound, AlreadyBound {
        String[] r;
        try (Socket s = new Socket(host, port)) {
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            out.writeUTF(command);
            out.writeUTF(key(n));
            out.writeUTF(value);
            out.flush();
            DataInputStream in = new DataInputStream(s.getInputStream());
            r = new String[] { in.readUTF(), in.readUTF() };
        } catch (IOException e) {
            throw new COMM_FAILURE("naming service at " + host + ":" + port + ": " + e);
        }
        // Every failed lookup is reported as missing_node with the whole name as rest_of_name,
        // whichever part of a compound name was actually missing.
        if (r[0].equals(NameServer.NOT_FOUND))
            throw new NotFound(NotFoundReason.missing_node, n);
        if (r[0].equals(NameServer.ALREADY_BOUND))
            throw new AlreadyBound();
        return r;
    }

    public org.omg.CORBA.Object resolve(NameComponent[] n) throws NotFound {
        try {
            String v = call("resolve", n, "")[1];
            return v.equals(NameServer.CONTEXT) ? (org.omg.CORBA.Object) this : orb.string_to_object(v);
        } catch (AlreadyBound e) {
            throw new IllegalStateException(e);
        }
    }

    public void bind(NameComponent[] n, org.omg.CORBA.Object obj) throws NotFound, AlreadyBound {
        call("bind", n, orb.object_to_string(obj));
    }

    public void rebind(NameComponent[] n, org.omg.CORBA.Object obj) throws NotFound {
        try {
            call("rebind", n, orb.object_to_string(obj));
        } catch (AlreadyBound e) {
            throw new IllegalStateException(e);
        }
    }

    public void unbind(NameComponent[] n) throws NotFound {
        try {
            call("unbind", n, "");
        } catch (AlreadyBound e) {
            throw new IllegalStateException(e);
        }
    }

    public NamingContext bind_new_context(NameComponent[] n) throws NotFound, AlreadyBound {
        // CosNaming creates and binds a new context here, but this stub binds a marker and returns
        // the root context itself, so names bound through the result land in the root without this
        // context's name as their prefix.
        call("bind", n, NameServer.CONTEXT);
        return this;
    }

    /**
     * Binding existing contexts, new_context, destroy and list throw NO_IMPLEMENT in this stub,
     * unlike a full naming service.
     */
    public void bind_context(NameComponent[] n, NamingContext nc) { throw new NO_IMPLEMENT("bind_context"); }
    public void rebind_context(NameComponent[] n, NamingContext nc) { throw new NO_IMPLEMENT("rebind_context"); }
    public NamingContext new_context() { throw new NO_IMPLEMENT("new_context"); }
    public void destroy() { throw new NO_IMPLEMENT("destroy"); }
    public void list(int how_many, BindingListHolder bl, BindingIteratorHolder bi) { throw new NO_IMPLEMENT("list"); }
}
