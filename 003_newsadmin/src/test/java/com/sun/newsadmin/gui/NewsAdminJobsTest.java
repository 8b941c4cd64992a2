package com.sun.newsadmin.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import browser.AppletViewer;
import com.sun.ispadmin.IspAdminSystem;
import java.io.File;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The News admin jobs: the applet in the browser stand-in and the requests its panels
 * send through the admin servlet to the News admin server, whose scripts run the
 * GetCC and SetCC tools on the news configuration files (stubs/host-tools/install.sh).
 */
public class NewsAdminJobsTest {
    /**
     * The config file whose lastModified time, in milliseconds, FeedSetup reports as
     * newsaconfLastMod; n2 also checks the administrator line written to it.
     */
    static final String NEWSADMCONFIG = "/etc/opt/SUNWixsna/admin/state/newsadmconfig";

    @BeforeClass public static void start() throws Exception {
        IspAdminSystem.start();
        // Any java.net connection that gets an authentication challenge during these tests answers
        // it as admin with password secret.
        Authenticator.setDefault(new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("admin", "secret".toCharArray());
            }
        });
    }

    static Properties get(String service, int dataType) throws Exception {
        // As used here, dataType 3 reads current values with a time stamp per file, 1 reads the
        // defaults, and 4 reads the status message.
        return IspAdminSystem.admin("newsadmin", "class=srvr&method=getConfig&service=" + service + "&dataType=" + dataType);
    }

    static Properties set(String service, String query) throws Exception {
        // The query is appended as given, so a value holding & or = would split into further
        // parameters.
        return IspAdminSystem.admin("newsadmin", "class=srvr&method=setConfig&service=" + service + "&" + query);
    }

    static String read(String file) throws Exception {
        return new String(Files.readAllBytes(new File(file).toPath()));
    }

    @Test public void n1AppletShowsThePanelsOfTheServerType() throws Exception {
        AppletViewer.open(new URL(IspAdminSystem.base + "/ispadmin/news?hostname=localhost"));
        assertEquals(3, AppletContext.serverConfigType);     // Feeder+Reader: feed setup, feed and reader operations
    }

    @Test public void n2FeedSetupShowsCurrentAndDefaultValuesAndSaves() throws Exception {
        Properties p = get("FeedSetup", 3);
        assertEquals("success", p.getProperty("status"));
        // The stamp must go back unchanged with setConfig so that a save against a file changed
        // since the read is refused.
        assertEquals(String.valueOf(new File(NEWSADMCONFIG).lastModified()), p.getProperty("newsaconfLastMod"));
        assertEquals("/var/news/storage", get("FeedSetup", 1).getProperty("storageLoc"));
        Properties s = set("FeedSetup", "hostname=" + p.getProperty("hostname") + "&organization=ISP&administrator=feed@example.org"
                           + "&isaSlave=false&slaveOf=&storageLoc=" + p.getProperty("storageLoc") + "&stateLoc=" + p.getProperty("stateLoc")
                           + "&logsLoc=" + p.getProperty("logsLoc") + "&innconfLastMod=" + p.getProperty("innconfLastMod")
                           + "&aliasesLastMod=" + p.getProperty("aliasesLastMod") + "&newsaconfLastMod=" + p.getProperty("newsaconfLastMod"));
        assertEquals("success", s.getProperty("status"));
        assertTrue(read(NEWSADMCONFIG).contains("administrator:  feed@example.org"));
        assertEquals("feed@example.org", get("FeedSetup", 3).getProperty("administrator"));
        // Only aliasesLastMod and newsaconfLastMod are stale here; innconfLastMod is current, and
        // one stale stamp is enough to refuse the whole save.
        s = set("FeedSetup", "hostname=h&organization=ISP&administrator=late@example.org&isaSlave=false&slaveOf=&innconfLastMod="
                + p.getProperty("innconfLastMod") + "&aliasesLastMod=1&newsaconfLastMod=1");
        assertEquals("failure", s.getProperty("status"));            // stale time stamps
        // A refused save leaves the file as the first save wrote it.
        assertTrue(read(NEWSADMCONFIG).contains("administrator:  feed@example.org"));
    }

    @Test public void n3ReaderSetupShowsAndSaves() throws Exception {
        Properties p = get("ReaderSetup", 3);
        assertEquals("success", p.getProperty("status"));
        Properties s = set("ReaderSetup", "remoteHost=reader.example.org&storageLocMt=" + p.getProperty("storageLocMt")
                           + "&stateLocMt=" + p.getProperty("stateLocMt") + "&configLocMt=" + p.getProperty("configLocMt")
                           + "&adminLastMod=" + p.getProperty("adminLastMod"));
        assertEquals("success", s.getProperty("status"));
        assertEquals("reader.example.org", get("ReaderSetup", 3).getProperty("remoteHost"));
    }

    @Test public void n4FeedServerStatusAndAllowOrReject() throws Exception {
        assertEquals("success", set("FeedServerOp", "allowConnections=false").getProperty("status"));
        // Reject mode is kept in innd.mode, and the status read with dataType 4 reports it.
        assertEquals("reject", read("/var/news/run/innd.mode").trim());
        assertEquals("up, rejecting connections by other feeds", get("FeedServerOp", 4).getProperty("statusMsg"));
        assertEquals("false", get("FeedServerOp", 3).getProperty("allowConnections"));
        // Connections are allowed again, so the server ends this test accepting other feeds.
        assertEquals("success", set("FeedServerOp", "allowConnections=true").getProperty("status"));
        assertEquals("up, allowing connections by other feeds", get("FeedServerOp", 4).getProperty("statusMsg"));
    }

    @Test public void n5ReaderServerStatusThreadsAndProcesses() throws Exception {
        assertEquals("Reader server running: numthreads = 8, numprocs = 2", get("ReaderServerOp", 4).getProperty("statusMsg"));
        Properties p = get("ReaderServerOp", 3);
        Properties s = set("ReaderServerOp", "userdefThreads=true&numthreads=12&userdefProc=false&numprocs=3&snsconfLastMod="
                           + p.getProperty("snsconfLastMod") + "&snsrunconfLastMod=" + p.getProperty("snsrunconfLastMod"));
        assertEquals("success", s.getProperty("status"));
        String sns = read("/var/news/rconfig/sns.conf");
        // With userdefProc=false the numprocs of 3 is not written; the file gets "system".
        assertTrue(sns, sns.contains("numthreads:  12") && sns.contains("numprocs:  system"));
        // A numthreads that is not a number is answered with message 4350.
        assertEquals("4350", set("ReaderServerOp", "numthreads=many&numprocs=3").getProperty("message"));
    }

    /**
     * Runs the class in a separate "java" process found on the PATH, with output on this console,
     * and waits for its exit code.
     */
    static int tool(String... args) throws Exception {
        String[] cmd = new String[args.length + 1];
        cmd[0] = "java";
        System.arraycopy(args, 0, cmd, 1, args.length);
        return new ProcessBuilder(cmd).inheritIO().start().waitFor();
    }

    @Test public void n6ToolsReadAndEditTheConfigFilesCheckingTimeStamps() throws Exception {
        File out = File.createTempFile("sns", ".out");
        assertEquals(0, tool("com.sun.newsadmin.server.GetCCReaderServerOp", out.getPath()));
        String got = read(out.getPath());
        assertTrue(got, got.contains("snsrun_numthreads:8"));
        String stamp = String.valueOf(new File("/var/news/rconfig/sns.conf").lastModified());
        // The tool lists each file it read as "path;LastModified:<ms>", the stamp SetCC expects
        // back.
        assertTrue(got.contains("/var/news/rconfig/sns.conf;LastModified:" + stamp));
        String run = String.valueOf(new File("/var/news/rstate/snsrun.conf").lastModified());
        // Exit code 2 when snsconfLastMod is stale, even though snsrunconfLastMod is current; with
        // both current it exits 0 and writes the file.
        assertEquals(2, tool("com.sun.newsadmin.server.SetCCReaderServerOp", "numthreads:20", "sysdefThreads:0", "numprocs:4",
                             "sysdefProc:0", "snsconfLastMod:1", "snsrunconfLastMod:" + run));
        assertEquals(0, tool("com.sun.newsadmin.server.SetCCReaderServerOp", "numthreads:20", "sysdefThreads:0", "numprocs:4",
                             "sysdefProc:0", "snsconfLastMod:" + stamp, "snsrunconfLastMod:" + run));
        assertTrue(read("/var/news/rconfig/sns.conf").contains("numthreads:  20"));
    }

    @Test public void n7HelpOfAPanelOpens() throws Exception {
        String spec = NEWSAdminHelp.getHelpURL("news_feed_server_ops");
        assertEquals("./help/news_feed_server_ops.html", spec);
        // Dropping the leading "./" resolves the help page under /ispadmin/.
        assertTrue(IspAdminSystem.get("/ispadmin/" + spec.substring(2)).contains("Feed Server Operations"));
    }
}
