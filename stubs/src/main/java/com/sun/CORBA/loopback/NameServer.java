/* Stand-in ORB (loopback sockets) for the old Java IDL runtime, written from the calls of this project's stubs, servers and servlets. */
package com.sun.CORBA.loopback;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

/**
 * The naming service: names bound to object references (or to a context)
 * in one flat table. A rebind replaces whatever the name was bound to.
 * Usage: java com.sun.CORBA.loopback.NameServer [-ORBInitialPort port]
 */
public class NameServer {
    static final String OK = "ok", NOT_FOUND = "notfound", ALREADY_BOUND = "alreadybound", CONTEXT = "(context)";

    private Hashtable names = new Hashtable();

    synchronized String[] handle(String command, String name, String value) {
        Object old = names.get(name);
        if (command.equals("resolve"))
            return old == null ? new String[] { NOT_FOUND, "" } : new String[] { OK, (String) old };
        if (command.equals("bind")) {
            if (old != null)
                return new String[] { ALREADY_BOUND, "" };
            names.put(name, value);
        } else if (command.equals("rebind"))
            names.put(name, value);
        else if (command.equals("unbind")) {
            if (old == null)
                return new String[] { NOT_FOUND, "" };
            names.remove(name);
        }
        return new String[] { OK, "" };
    }

    public static void main(String[] args) throws IOException {
        String port = System.getProperty("org.omg.CORBA.ORBInitialPort", String.valueOf(LoopbackORB.DEFAULT_NAMING_PORT));
        for (int i = 0; i + 1 < args.length; i++)
            if (args[i].equals("-ORBInitialPort"))
                port = args[i + 1];
        ServerSocket server = new ServerSocket(Integer.parseInt(port), 50, InetAddress.getLoopbackAddress());
        System.out.println("NameServer: ready on port " + server.getLocalPort());
        new NameServer().serve(server);
    }

    /** Answer the requests that come to the socket, one at a time. */
    public void serve(ServerSocket server) {
        while (true) {
            try (Socket s = server.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                String[] r = handle(in.readUTF(), in.readUTF(), in.readUTF());
                DataOutputStream out = new DataOutputStream(s.getOutputStream());
                out.writeUTF(r[0]);
                out.writeUTF(r[1]);
                out.flush();
            } catch (IOException e) {
                System.err.println("NameServer: " + e);
            }
        }
    }
}
