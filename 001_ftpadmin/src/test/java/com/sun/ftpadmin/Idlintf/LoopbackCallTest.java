package com.sun.ftpadmin.Idlintf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.CORBA.loopback.NameServer;
import com.sun.ispadmin.be.Persist;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StringHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

/** A call through the project's stub and skeleton over the loopback ORB, published and found by name. */
public class LoopbackCallTest {
    static VirtualFtpIntf remote;

    /** A servant that answers from its arguments. */
    static class Servant extends _VirtualFtpIntfImplBase {
        public VirtualFTP[] getList(Auth auth, StringHolder msg) throws AdminSrvrExcept {
            if (!"secret".equals(auth.admin_psswd))
                throw new AdminSrvrExcept(1376);
            msg.value = "for " + auth.admin_usr;
            return new VirtualFTP[] { new VirtualFTP("a.example", "10.0.0.1", VFTPStatus.ENABLED, "/a"),
                                      new VirtualFTP("b.example", "10.0.0.2", VFTPStatus.DISABLED, "/b") };
        }

        public void changeItem(VirtualFTP item, VListOpr opr, Auth auth, SessionIdsHolder ids) throws AdminSrvrExcept {
            ids.value = new String[] { ids.value[0] + "+" + item.virtualHost + ":" + opr.value(), "second" };
        }

        public String getConfigFile(String host, String fileName, String[] options) {
            return host + fileName + options.length;
        }
    }

    @BeforeClass public static void publishAndResolve() throws Exception {
        com.sun.ispadmin.util.TracerManager.getLog().initMessageCatalog(0);
        System.setProperty("org.omg.CORBA.ORBClass", "com.sun.CORBA.loopback.LoopbackORB");
        System.setProperty("org.omg.CORBA.ORBSingletonClass", "com.sun.CORBA.loopback.LoopbackORB");
        final ServerSocket names = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> new NameServer().serve(names));
        t.setDaemon(true);
        t.start();
        String port = String.valueOf(names.getLocalPort());

        Persist server = new Persist(new String[] { "-ORBInitialHost", "localhost", "-ORBInitialPort", port }, null);
        Servant servant = new Servant();
        server.orb.connect(servant);
        server.publishService("Test-VirtualFtp", server.orb.object_to_string(servant));

        Properties p = new Properties();
        p.put("org.omg.CORBA.ORBInitialPort", port);
        ORB client = ORB.init((String[]) null, p);
        NamingContext nc = NamingContextHelper.narrow(client.resolve_initial_references("NameService"));
        remote = VirtualFtpIntfHelper.narrow(nc.resolve(new NameComponent[] { new NameComponent("Test-VirtualFtp", "") }));
    }

    @Test public void inStructOutStringAndSequenceResult() throws Exception {
        StringHolder msg = new StringHolder();
        VirtualFTP[] list = remote.getList(new Auth("admin", "secret"), msg);
        assertEquals("for admin", msg.value);
        assertEquals(2, list.length);
        assertEquals("b.example", list[1].virtualHost);
        assertEquals(VFTPStatus.DISABLED, list[1].vftp_status);
    }

    @Test public void inoutHolderComesBackChanged() throws Exception {
        SessionIdsHolder ids = new SessionIdsHolder(new String[] { "17" });
        remote.changeItem(new VirtualFTP("c.example", "", VFTPStatus.AVAILABLE, "/c"), VListOpr.delete,
                          new Auth("admin", "secret"), ids);
        assertArrayEquals(new String[] { "17+c.example:1", "second" }, ids.value);
        assertEquals("hostfile3", remote.getConfigFile("host", "file", new String[] { "x", "y", "z" }));
    }

    @Test public void userExceptionReachesTheCaller() {
        try {
            remote.getList(new Auth("admin", "wrong"), new StringHolder());
            fail("no exception");
        } catch (AdminSrvrExcept e) {
            assertEquals(1376, e.errNum);
        }
    }
}
