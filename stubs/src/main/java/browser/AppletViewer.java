/*
 * Stand-in for the web browser that runs the administration applets: it loads a
 * page, runs the applet of its <APPLET> tag (classes from the class path) in a
 * window with a real AppletStub and AppletContext, and shows other pages as text.
 */
package browser;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: java -Dbrowser.user=U -Dbrowser.password=P browser.AppletViewer URL
 * The user and password answer the Basic sign-in of the web server.
 */
public class AppletViewer extends Frame implements AppletStub, AppletContext {
    static Vector windows = new Vector();
    URL page;
    Applet applet;
    Hashtable params = new Hashtable();
    Hashtable streams = new Hashtable();
    Label status = new Label("");

    public static void main(String[] args) throws Exception {
        final String user = System.getProperty("browser.user"), password = System.getProperty("browser.password", "");
        if (user != null)
            Authenticator.setDefault(new Authenticator() {
                protected PasswordAuthentication getPasswordAuthentication() {
                    return new PasswordAuthentication(user, password.toCharArray());
                }
            });
        open(new URL(args[0]));
    }

    static String read(URL u) throws IOException {
        try (InputStream in = u.openStream()) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            in.transferTo(b);
            return b.toString("ISO-8859-1");
        }
    }

    static String attribute(String tag, String name) {
        Matcher m = Pattern.compile("\\b" + name + "\\s*=\\s*(\"[^\"]*\"|'[^']*'|[^\\s>]+)", Pattern.CASE_INSENSITIVE).matcher(tag);
        if (!m.find())
            return null;
        String v = m.group(1);
        return v.startsWith("\"") || v.startsWith("'") ? v.substring(1, v.length() - 1) : v;
    }

    /** Show a page in a new window: its applet, or its text. */
    public static AppletViewer open(URL page) throws Exception {
        System.out.println("AppletViewer: " + page);
        String html = read(page);
        AppletViewer w = new AppletViewer(page);
        // Only the first APPLET element of the page is run, whereas a browser runs each applet on
        // the page.
        Matcher m = Pattern.compile("<APPLET(.*?)</APPLET>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
        if (!m.find()) {
            TextArea text = new TextArea(html.replaceAll("<[^>]*>", "").trim(), 30, 80);
            text.setEditable(false);
            w.add(text, BorderLayout.CENTER);
            w.pack();
            w.setVisible(true);
            return w;
        }
        String body = m.group(1);
        String tag = body.substring(0, body.indexOf('>') + 1);
        Matcher p = Pattern.compile("<PARAM([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(body);
        while (p.find())
            w.params.put(attribute(p.group(1), "name").toLowerCase(), attribute(p.group(1), "value"));
        String code = attribute(tag, "code").replaceAll("\\.class$", "");
        int width = Integer.parseInt(attribute(tag, "width")), height = Integer.parseInt(attribute(tag, "height"));
        w.applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
        w.applet.setStub(w);
        w.add(w.applet, BorderLayout.CENTER);
        w.setSize(width, height + 60);
        w.setVisible(true);
        w.validate();
        w.applet.setSize(w.applet.getParent().getSize());
        w.applet.init();
        w.validate();
        w.applet.start();
        w.validate();
        return w;
    }

    AppletViewer(URL page) {
        super(page.toString());
        this.page = page;
        setLayout(new BorderLayout());
        add(status, BorderLayout.SOUTH);
        windows.addElement(this);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                close();
            }
        });
    }

    void close() {
        if (applet != null) {
            applet.stop();
            applet.destroy();
        }
        dispose();
        windows.removeElement(this);
        if (windows.isEmpty())
            System.exit(0);
    }

    // ---- AppletStub ----

    public boolean isActive() {
        // Active whenever the window is showing, even before init or after stop. In a browser, an
        // applet is active only from just before start until stop.
        return isShowing();
    }

    public URL getDocumentBase() {
        return page;
    }

    public URL getCodeBase() {
        try {
            // The code base comes only from a PARAM named codebase, else the page's directory,
            // whereas a browser uses the APPLET tag's codebase attribute. The class is loaded from
            // the class path whatever the code base is.
            String base = params.get("codebase") != null ? (String) params.get("codebase") : ".";
            return new URL(page, base.endsWith("/") ? base : base + "/");
        } catch (Exception e) {
            return page;
        }
    }

    public String getParameter(String name) {
        return (String) params.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
        setSize(width, height + 60);
        validate();
    }

    // ---- AppletContext ----

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().createImage(url);
    }

    public Applet getApplet(String name) {
        // Always null whatever the name, whereas a browser returns the applet on the page with
        // that name.
        return null;
    }

    public Enumeration getApplets() {
        Vector v = new Vector();
        for (int i = 0; i < windows.size(); i++)
            if (((AppletViewer) windows.elementAt(i)).applet != null)
                v.addElement(((AppletViewer) windows.elementAt(i)).applet);
        return v.elements();
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    /** Open the page in a window of its own ("_self": in place of this one). */
    public void showDocument(URL url, String target) {
        System.out.println("AppletViewer: showDocument " + url + " in " + target);
        try {
            open(url);
            if ("_self".equals(target))
                close();
        } catch (Exception e) {
            showStatus("cannot show " + url + ": " + e);
        }
    }

    public void showStatus(String msg) {
        status.setText(msg);
        System.out.println("AppletViewer status: " + msg);
    }

    public void setStream(String key, InputStream stream) {
        if (stream == null)
            streams.remove(key);
        else
            streams.put(key, stream);
    }

    public InputStream getStream(String key) {
        return (InputStream) streams.get(key);
    }

    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }
}
