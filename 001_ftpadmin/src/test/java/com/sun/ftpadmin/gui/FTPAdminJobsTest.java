package com.sun.ftpadmin.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import browser.AppletViewer;
import com.sun.ispadmin.IspAdminSystem;
import java.io.File;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The FTP admin jobs from the applet's page on: the applet in the browser stand-in,
 * and the requests its dialogs send, through the admin servlet to the FTP admin server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FTPAdminJobsTest {
    static final String HOST = "ftpjob.example.org";

    @BeforeClass public static void start() throws Exception {
        IspAdminSystem.start();
        Authenticator.setDefault(new Authenticator() {
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication("admin", "secret".toCharArray());
            }
        });
    }

    static Properties list() throws Exception {
        return IspAdminSystem.admin("ftpadmin", "class=properties&method=getConfig&service=VirtualFTP");
    }

    static Properties set(String query) throws Exception {
        return IspAdminSystem.admin("ftpadmin", "class=properties&method=setConfig&" + query
                                    + "&session_id=" + list().getProperty("session_id"));
    }

    static String status(String host) throws Exception {
        Properties p = list();
        String[] hosts = p.getProperty("VH_NAME_STR").split("%"), status = p.getProperty("FTP_STATUS_STR").split("%");
        for (int i = 0; i < hosts.length; i++)
            if (hosts[i].equals(host))
                return status[i];
        return null;
    }

    @Test public void aF1AppletOpensWithTheHostsFromTheServer() throws Exception {
        AppletViewer.open(new URL(IspAdminSystem.base + "/ispadmin/ftp?hostname=localhost"));
        assertEquals("localhost", AppletContext.ispHost);
        Vector rows = AppletContext.vftpPanel.ds.getCells();
        assertTrue(rows.size() >= 1);
        assertEquals(java.net.InetAddress.getLocalHost().getHostName(), ((Vector) rows.elementAt(0)).elementAt(0));
        assertEquals("Available", ((Vector) rows.elementAt(0)).elementAt(3));
    }

    @Test public void bF2ListHasTheLocalHostAndTheFtpserversHosts() throws Exception {
        Properties p = list();
        assertEquals("success", p.getProperty("status"));
        assertEquals(String.valueOf(new File("/etc/inet/ftpservers").lastModified()), p.getProperty("session_id"));
        assertEquals("1", status(java.net.InetAddress.getLocalHost().getHostName()));
    }

    @Test public void cF3CreateAddsTheHostAndItsFiles() throws Exception {
        Properties p = set("service=VirtualFTP&Vftp-operation=add&Vftp-status=available&vh_name=" + HOST
                           + "&ip_add=127.0.0.9&root_dir=" + URLEncoder.encode("/srv/ftpjob", "ISO-8859-1"));
        assertEquals("success", p.getProperty("status"));
        assertTrue(new File("/etc/inet/" + HOST + "/ftpaccess").exists());
        assertTrue(new String(Files.readAllBytes(new File("/etc/inet/ftpservers").toPath())).contains(HOST + " "));
        assertEquals("1", status(HOST));
        p = set("service=VirtualFTP&Vftp-operation=add&Vftp-status=available&vh_name=" + HOST + "&ip_add=127.0.0.9&root_dir=/srv/x");
        assertEquals("1059", p.getProperty("message"));              // exists already
    }

    @Test public void dF3StaleSessionIsRefused() throws Exception {
        Properties p = IspAdminSystem.admin("ftpadmin", "class=properties&method=setConfig&service=VirtualFTP&Vftp-operation=add"
                                            + "&Vftp-status=available&vh_name=other.example.org&ip_add=127.0.0.8&root_dir=/srv/o&session_id=1");
        assertEquals("1379", p.getProperty("message"));
    }

    @Test public void eF5ShutdownDisablesTheHost() throws Exception {
        String shutdown = "service=shutdown&vhname=" + HOST + "&ipaddr=127.0.0.9&deny_offset=5&disc_offset=10&abs_shut_hrs=";
        assertEquals("success", set(shutdown + "0&abs_shut_min=0&repeat=false&repeat_type=0&shutdown_message=bye").getProperty("status"));
        assertEquals("now 5 10\nbye\n", new String(Files.readAllBytes(new File("/etc/inet/" + HOST + "/shutmsg").toPath())));
        Properties p = set(shutdown + "23&abs_shut_min=30&repeat=false&repeat_type=0&shutdown_message=bye");
        assertEquals("success", p.getProperty("status"));
        assertEquals("2330 5 10\nbye\n", new String(Files.readAllBytes(new File("/etc/inet/" + HOST + "/shutmsg").toPath())));
        assertEquals("3", status(HOST));
    }

    @Test public void fF6RestartEnablesItAgain() throws Exception {
        Properties p = set("service=restart&vhname=" + HOST + "&ipaddr=127.0.0.9&start_time_offset=0&start_time_hrs=0&repeat=false&repeat_type=0");
        assertEquals("success", p.getProperty("status"));
        assertFalse(new File("/etc/inet/" + HOST + "/shutmsg").exists());
        assertEquals("2", status(HOST));
        RestartDialog d = new RestartDialog(AppletContext.adminApplet, new java.awt.Frame(), null, HOST);
        assertTrue(d.c1.getParent() != null && d.MinuteBox.getParent() != null && d.HourBox.getParent() != null
                   && d.repeat_group.getParent() != null);
    }

    @Test public void gF4DeleteRemovesTheHostButNotTheLocalOne() throws Exception {
        String local = java.net.InetAddress.getLocalHost().getHostName();
        assertEquals("1138", set("service=VirtualFTP&Vftp-operation=delete&root_dir=NOT_APPLICABLE&vh_name=" + local
                                 + "&ip_add=127.0.0.1").getProperty("message"));
        assertEquals("success", set("service=VirtualFTP&Vftp-operation=delete&root_dir=NOT_APPLICABLE&vh_name=" + HOST
                                    + "&ip_add=127.0.0.9").getProperty("status"));
        assertFalse(new File("/etc/inet/" + HOST).exists());
        assertFalse(new String(Files.readAllBytes(new File("/etc/inet/ftpservers").toPath())).contains(HOST + " "));
        assertEquals(null, status(HOST));
    }

    static java.awt.Component find(java.awt.Container c, Class type) {
        for (java.awt.Component k : c.getComponents()) {
            java.awt.Component f = type.isInstance(k) ? k : k instanceof java.awt.Container ? find((java.awt.Container) k, type) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    static java.awt.Component choose(SetUpPanel.SplitWindowPanel split, jclass.bwt.JCOutliner tree, int folder, int item) {
        jclass.bwt.JCOutlinerNode f = (jclass.bwt.JCOutlinerNode) ((jclass.bwt.JCOutlinerFolderNode) tree.getRootNode()).getChildren().elementAt(folder);
        tree.setNodeState(f, 5, true);
        tree.selectNode((jclass.bwt.JCOutlinerNode) ((jclass.bwt.JCOutlinerFolderNode) f).getChildren().elementAt(item), null);
        for (java.awt.Component k : split.itemP.getComponents())
            if (k.isVisible())
                return k;
        return null;
    }

    @Test public void gF7SetupTreeShowsTheChosenFormWhichTakesItsValuesOnSave() throws Exception {
        SetUpPanel.SplitWindowPanel split = (SetUpPanel.SplitWindowPanel) find(AppletContext.adminApplet, SetUpPanel.SplitWindowPanel.class);
        jclass.bwt.JCOutliner tree = (jclass.bwt.JCOutliner) find(split, jclass.bwt.JCOutliner.class);
        assertTrue(find(split.itemP, SetUpPanel.InitSetUpPanel.class).isVisible());
        assertTrue(choose(split, tree, 1, 0) instanceof AnonUser);
        assertTrue(choose(split, tree, 1, 2) instanceof Permissions);
        assertTrue(choose(split, tree, 0, 1) instanceof UpDown);
        SetupGeneral general = (SetupGeneral) choose(split, tree, 0, 0);
        SetupGeneral.SetupGeneralForm form = (SetupGeneral.SetupGeneralForm) ((java.awt.Container) general.getComponent(0)).getComponent(0);
        form.IdleTimeOut.setIntValue(30);
        form.EmailAddress.setText("ftp@example.org");
        form.ReverseLookup.setState(true);
        SetupGeneral.SetupGeneralForm.SetupListener l = (SetupGeneral.SetupGeneralForm.SetupListener) form.Save.getMouseListeners()[0];
        l.mouseClicked(new java.awt.event.MouseEvent(form.Save, java.awt.event.MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
        assertEquals(30, l.IdleTimeOutValue);
        assertEquals("ftp@example.org", l.EmailAddstr);
        assertTrue(l.ReverseLookupState);
    }

    @Test public void hF8HelpOfAPageOpens() throws Exception {
        String spec = FTPAdminHelp.getHelpURL("ftp_shutdown");
        assertEquals("./help/ftp_shutdown.html", spec);
        assertTrue(IspAdminSystem.get("/ispadmin/" + spec.substring(2)).contains("Shut Down a Virtual FTP Host"));
    }
}
