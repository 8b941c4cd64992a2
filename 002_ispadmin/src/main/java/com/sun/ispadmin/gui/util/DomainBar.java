/*
 * A bar with a bold domain name on the left and a clickable Help label on the right. A click walks
 * up the parent chain to the enclosing Applet and asks its context to show helpURL, resolved
 * against the applet's document base, in the target frame.
 */
package com.sun.ispadmin.gui.util;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

/**
 * A bar that names the domain being administered, with a help link
 * that shows the help page in a frame of the browser.
 */
public class DomainBar extends Panel {
    private Label domain = new Label("", Label.LEFT);
    private Label help = new Label("Help", Label.RIGHT);
    private String helpURL, helpTarget;

    public DomainBar() {
	setLayout(new BorderLayout());
	domain.setFont(new Font("Dialog", Font.BOLD, 14));
	add(domain, "Center");
	add(help, "East");
	help.addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		showHelp();
	    }
	});
    }

    public void setDomain(String name) {
	domain.setText(name);
    }

    public void setHelpURL(String url, String target) {
	helpURL = url;
	helpTarget = target;
    }

    private void showHelp() {
	Component c = this;
	// Stops at the first Applet ancestor; without one, or before setHelpURL is called, a click
	// does nothing.
	while (c != null && !(c instanceof Applet))
	    c = c.getParent();
	if (c == null || helpURL == null)
	    return;
	Applet a = (Applet) c;
	try {
	    a.getAppletContext().showDocument(new URL(a.getDocumentBase(), helpURL), helpTarget);
	} catch (Exception e) {
	    a.showStatus(e.toString());
	}
    }
}
