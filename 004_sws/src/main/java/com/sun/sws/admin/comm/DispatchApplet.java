/*
 * An applet that, on init, sends the browser to an admin page next to its own document. The target
 * is site_admin.html carrying over the page's query string when there is one, and
 * server_admin.html otherwise. If the page is shown again after being left (stop, then start), the
 * target URL is displayed as a large blue clickable label in a scroll pane instead of redirecting
 * again. Clicking the label turns it magenta and opens the target. The leave and back flags track
 * this, and destroy resets them.
 */
package com.sun.sws.admin.comm;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.ScrollPane;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.MalformedURLException;
import java.net.URL;

public class DispatchApplet extends Applet implements MouseListener
{
    /**
     * Target page; it stays null when the URL could not be built, which disables both the redirect
     * and the link.
     */
    URL doc;
    Label linker;
    /**
     * leave is set by stop; back is set once the link is built, so the link is added at most once
     * between init and destroy.
     */
    boolean back=false, leave=false;
    static Color enableColor, actionColor;

    static {
	enableColor = Color.blue;
	actionColor = Color.magenta;
    }

    public DispatchApplet()
    {
	super();
    }

    public void init()
    {
	leave=false;
	back=false;

	URL base = getDocumentBase();
	String file=base.getFile();

	int id=file.indexOf("?");
	// The '?' must be followed by at least one character: a base file "/a/index.html?site=x"
	// yields "./site_admin.html?site=x" resolved against the base, while a bare trailing '?' falls
	// through to server_admin.html.
	if (id>=0 && id+1<file.length()) {
	    try {
		doc = new URL(base, new StringBuffer("./site_admin.html")
				        .append(file.substring(id))
				        .toString());
	    } catch(MalformedURLException uex) {
		showStatus(uex.getLocalizedMessage());
		doc=null;
	    }
	} else {
	    try {
		doc = new URL(base, "./server_admin.html");
	    } catch(MalformedURLException uex) {
		showStatus(uex.getLocalizedMessage());
		doc=null;
	    }
	}
	if (doc!=null) {
	    getAppletContext().showDocument(doc,"_self");
	}
    }

    public void stop()
    {
	leave=true;
    }

    public void start()
    {
	// The link is built only when returning after a stop, not yet built, and with a valid target.
	if (leave && !back && doc!=null)
	{
	    linker = new Label(doc.toString(),Label.CENTER);
	    linker.setForeground(enableColor);
	    Font font = getFont();
	    linker.setFont(new Font(font.getName(), Font.BOLD,
					font.getSize()+4)); // a tad larger
	    linker.addMouseListener(this);
	    ScrollPane sp = new ScrollPane();
	    Dimension size = getSize();
	    sp.setSize(new Dimension(size.width, 100));
	    sp.add(linker);
	    setLayout(new BorderLayout());
	    add("North", sp);
	    back=true;
	}
	resize(getParent().getSize());
    }

    public void destroy()
    {
	removeAll();
	linker=null; doc=null;
	leave=false; back=false;
    }

    public void mouseClicked(MouseEvent e)
    {
	if (e.getSource() == linker && doc!=null && linker!=null)
	{
	    linker.setForeground(actionColor);
	    getAppletContext().showDocument(doc,"_self");
	}
    }

    public void mousePressed(MouseEvent e) { }
    public void mouseReleased(MouseEvent e) { }
    public void mouseEntered(MouseEvent e) 
    {
	if (e.getSource() == linker) {
	    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
    }
    public void mouseExited(MouseEvent e) 
    { 
	if (e.getSource() == linker) {
	    setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
    }

    /**
     * Top inset of 100 pixels moves all laid-out content down by that much.
     */
    public Insets getInsets() {
	return new Insets(100,0,0,0);
    }
}
