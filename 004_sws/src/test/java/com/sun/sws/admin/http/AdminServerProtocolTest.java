package com.sun.sws.admin.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.sws.admin.comm.AdminLogin;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.ChangeType;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import org.junit.Test;

/** The admin protocol as the 2.1 client writes a request and reads the answer. */
public class AdminServerProtocolTest {
    /**
     * A one-element array lets the server thread hand the request body back to the test. It is set
     * before the answer is written, so the test can read it once send has returned.
     */
    static String[] request = new String[1];

    /** Answer one POST with the given body, keeping the request body. */
    static URL answerOnce(final String answer) throws Exception {
        // Port 0 picks a free port, and the socket listens on loopback only. Each call binds its
        // own socket, so tests do not share a port.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            try (Socket s = server.accept()) {
                // ISO-8859-1 maps each byte to one char, so the byte count in Content-Length is
                // also the char count read below.
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
                int length = 0;
                String line;
                // Headers are read up to the empty line, and only Content-Length is kept. Its name
                // is matched in any case. 15 is the length of "content-length:".
                while ((line = in.readLine()) != null && line.length() > 0)
                    if (line.toLowerCase().startsWith("content-length:"))
                        length = Integer.parseInt(line.substring(15).trim());
                char[] body = new char[length];
                // A read may return fewer chars than asked for, so it loops until the whole body
                // is in.
                for (int n = 0; n < length;)
                    n += in.read(body, n, length - n);
                request[0] = new String(body);
                OutputStream out = s.getOutputStream();
                // The answer is HTTP/1.0 with no Content-Length, so the client reads the body
                // until the socket closes at the end of the try block.
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\n\r\n" + answer).getBytes("ISO-8859-1"));
                server.close();
            } catch (Exception e) {
                // A failure here is only printed. The test then fails on the client side.
                e.printStackTrace();
            }
        }).start();
        return new URL("http://localhost:" + server.getLocalPort() + "/sws-administration/");
    }

    static AdmProtocolData send(AdmProtocolData data, String answer) throws Exception {
        SwsLocale locale = new SwsLocale(Locale.US, answerOnce(answer));
        // Creating a java.awt.Frame throws HeadlessException in a headless JVM, so these tests
        // need a display.
        AdminLogin login = new AdminLogin(null, new java.awt.Frame(), new Font("Dialog", Font.PLAIN, 12), locale);
        return new AdminServer(login).request("POST", null, data.getServerName(), data);
    }

    @Test public void requestLinesAndAnAnswerWithScalarsTablesAndTextTables() throws Exception {
        AdmProtocolData data = new AdmProtocolData("SetSiteMaps", "web1", "www.example.org");
        data.getHeader().put("timestamp", "42");
        Vector map = new Vector();
        map.addElement(AdmProtocolData.makeChangeRecord(ChangeType.ADD, vector("/cgi-bin", "/var/cgi", "cgi")));
        data.getData().put("map", map);
        data.getData().put("map_file", "/etc/map");
        // The answer has a header block (status, timestamp, filename) ended by an empty line. Then
        // come scalars, a table ("sites[]=") and a text table ("event_log[[,3]]="), each table
        // ended by an empty line. The checks below show how each one parses.
        AdmProtocolData got = send(data, "status=0\ntimestamp=99\nfilename=/etc/site.conf\n\n"
            + "site_path=/var/www\nsites[]=\nwww|1|\nftp|0|\n\nevent_log[[,3]]=\nINFO|12:00|5 hello\nWARN|12:01|6 second\n\n");

        // The request starts with the method, then version, server and site, each on its own line.
        String[] lines = request[0].split("\r?\n");
        assertEquals("SetSiteMaps", lines[0]);
        assertEquals("version=2.1", lines[1]);
        assertEquals("server=web1", lines[2]);
        assertEquals("site=www.example.org", lines[3]);
        assertTrue(request[0].contains("\ntimestamp=42\n\n"));
        // An ADD change record starts with "+|", and every column is followed by '|'.
        assertTrue(request[0].contains("\nmap[]=\n+|/cgi-bin|/var/cgi|cgi|\n\n"));
        assertTrue(request[0].contains("\nmap_file=/etc/map\n"));

        assertEquals(0, got.getStatusCode());
        assertEquals("99", got.getTimestamp());
        assertEquals("/etc/site.conf", got.getFilename());
        assertEquals("/var/www", got.getData().get("site_path"));
        Vector sites = (Vector) got.getData().get("sites");
        assertEquals(2, sites.size());
        // Rows of a plain table stay unsplit strings.
        assertEquals("ftp|0|", sites.elementAt(1));
        Vector log = (Vector) got.getData().get("event_log");
        // Rows of a text table are split into a Vector each.
        assertEquals(vector("WARN", "12:01", "second", "second"), log.elementAt(1));
        assertEquals("SetSiteMaps", got.getMethod());
    }

    @Test public void aNonZeroStatusIsMappedToItsMessage() throws Exception {
        AdmProtocolData got = send(new AdmProtocolData("GetServerProperties", "web1", ""),
                                   "status=5\ntimestamp=1\nfilename=/etc/httpd.conf\n\n");
        assertEquals(5, got.getStatusCode());
        assertTrue(got.getStatusMessage(), got.getStatusMessage().length() > 0);
        // The status message is looked up from the code, not the bare number.
        assertTrue(!got.getStatusMessage().equals("5"));
    }

    @Test public void changeRecordsOfTypedColumns() throws Exception {
        SwsLocale locale = new SwsLocale(Locale.US, new URL("http://localhost/sws-administration/"));
        AdmProtocolDataType[] types = {
            AdmProtocolDataType.getSSinstance(),
            AdmProtocolDataType.getBBinstance(),
            AdmProtocolDataType.getBSinstance(new String[] { "no", "yes" }, locale.getCollator()) };
        // Boolean.TRUE is written as 1. A choice column writes the index of its value in the
        // choices, so "no" becomes 0 and "yes" becomes 1. DELETE starts the record with "-|".
        assertEquals("-|www|1|0|", AdmProtocolData.makeChangeRecord(ChangeType.DELETE,
            vector("www", Boolean.TRUE, "no"), types));
        assertEquals("+|ftp|0|1|", AdmProtocolData.makeChangeRecord(ChangeType.ADD,
            vector("ftp", Boolean.FALSE, "yes"), types));
    }

    /**
     * This uses a raw Vector because the protocol classes take and return raw Vectors.
     */
    static Vector vector(Object... items) {
        Vector v = new Vector();
        for (Object o : items)
            v.addElement(o);
        return v;
    }
}
