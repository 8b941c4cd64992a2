package com.sun.ispadmin.be;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.ispadmin.IspAdminSystem;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;

/** The Bootstrap and admin servlets in the web server, as the applets and browsers call them. */
public class ISPAdminServletTest {
    @BeforeClass public static void start() throws Exception {
        IspAdminSystem.start();
    }

    /**
     * The page is built for the signed-in user: ISPHOST comes from the hostname parameter and
     * ADMINUSER from the user.
     */
    @Test public void i1BootstrapWritesTheAppletPageForASignedInUser() throws Exception {
        String page = IspAdminSystem.get("/ispadmin/ftp?hostname=localhost");
        assertTrue(page, page.contains("CODE=\"com.sun.ftpadmin.gui.FTPAdminApplet\" WIDTH=600 HEIGHT=660>"));
        assertTrue(page.contains("<param name=ISPHOST value='localhost'>"));
        assertTrue(page.contains("<param name=ADMINUSER value='admin'>"));
        assertTrue(page.contains("</APPLET>"));
        assertTrue(IspAdminSystem.get("/ispadmin/news?hostname=localhost").contains("com.sun.newsadmin.gui.NewsAdminApplet"));
    }

    /**
     * Under /ispadmin both a missing and a wrong password get 401. Through /servlet a request
     * arrives without a user and gets the servlet's refusal text.
     */
    @Test public void i1WithoutSignInThereIsNoPage() throws Exception {
        assertEquals(401, IspAdminSystem.open("/ispadmin/ftp?hostname=localhost", null).getResponseCode());
        assertEquals(401, IspAdminSystem.open("/ispadmin/ftp?hostname=localhost", "wrong").getResponseCode());
        // both Bootstrap servlets run in the engine; each refuses a page without a user, naming its own component
        assertTrue(new String(IspAdminSystem.open("/servlet/ftp", null).getInputStream().readAllBytes()).contains("administration UI for SUNWftp."));
        assertTrue(new String(IspAdminSystem.open("/servlet/news", null).getInputStream().readAllBytes()).contains("administration UI for SUNWsns."));
    }

    /**
     * authentication and productInfo succeed whatever the method. A query without class and method
     * gives 1297, an unknown testSession method 1298, and an unknown class 1188.
     */
    @Test public void i2SpecialCasesAndFailures() throws Exception {
        Properties p = IspAdminSystem.admin("ftpadmin", "class=authentication&method=getAuthScheme");
        assertEquals("Version:1.0", p.getProperty("Version"));
        assertEquals("success", p.getProperty("status"));
        assertEquals("success", IspAdminSystem.admin("ftpadmin", "class=productInfo&method=x").getProperty("status"));
        p = IspAdminSystem.admin("ftpadmin", "x=1");
        assertEquals("failure", p.getProperty("status"));
        assertEquals("1297", p.getProperty("message"));
        assertEquals("1298", IspAdminSystem.admin("ftpadmin", "class=testSession&method=abc").getProperty("message"));
        assertEquals("1188", IspAdminSystem.admin("ftpadmin", "class=noSuchThing&method=getConfig").getProperty("message"));
    }

    @Test public void i2DispatchReachesTheComponentsAdminClassAndService() throws Exception {
        Properties p = IspAdminSystem.admin("ftpadmin", "class=properties&method=getConfig&service=VirtualFTP");
        assertEquals("success", p.getProperty("status"));
        assertTrue(Integer.parseInt(p.getProperty("NUM_ITEMS")) >= 1);
        // The dataType sent for newsadmin comes back as configType.
        p = IspAdminSystem.admin("newsadmin", "class=srvr&method=getConfig&service=SNSConfig&dataType=3");
        assertEquals("success", p.getProperty("status"));
        assertEquals("3", p.getProperty("configType"));
    }
}
