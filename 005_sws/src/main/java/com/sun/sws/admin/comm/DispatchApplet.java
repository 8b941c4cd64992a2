/*
 * Redirects the browser from the page holding this applet to an admin page, chosen from that
 * page's query string. If the user later comes back, it shows the target URL as a clickable label
 * that repeats the redirect. init picks the target and navigates at once, and stop records that
 * the page was left. The next start then builds the label a single time, guarded by back. doc is
 * the target that all these methods share.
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

public class DispatchApplet extends Applet implements MouseListener {

	URL doc;
	Label linker;
	/**
	 * Set once the label pane has been added, so that later starts do not add more panes.
	 */
	boolean back = false;
	boolean leave = false;
	static Color enableColor = Color.blue;
	static Color actionColor = Color.magenta;

	public void init() {
		leave = false;
		back = false;
		URL baseDoc = getDocumentBase();
		String file = baseDoc.getFile();
		// getFile includes any query part. For example, "/admin/x.html?site=a" gives a target of
		// "./site_admin.html?site=a", while "/admin/x.html" or "/admin/x.html?" (a bare trailing
		// question mark) gives "./server_admin.html".
		int gtPos = file.indexOf("?");

		if ((gtPos < 0) || (gtPos + 1 >= file.length())) {
			try {
				doc = new URL(baseDoc, "./server_admin.html");
			} catch (MalformedURLException e) {
				showStatus(e.getMessage());
				// A null target turns off both the redirect below and the label in start.
				doc = null;
			}

		} else {
			try {
				doc = new URL(
					baseDoc,
					"./site_admin.html" +
					file.substring(gtPos));
			} catch (MalformedURLException e) {
				showStatus(e.getMessage());
				doc = null;
			}
		}
		if (doc != null) {
			getAppletContext().showDocument(doc, "_self");
		}
	}

	public void stop() {
		leave = true;
	}

	public void start() {
		// The label is built only after a stop has happened, so the first start right after init
		// shows nothing.
		if (leave && !back && (doc != null)) {
			linker = new Label(doc.toString(), Label.CENTER);
			linker.setForeground(enableColor);
			Font f = getFont();
			linker.setFont(new Font(f.getName(), Font.BOLD, f.getSize() + 4));
			linker.addMouseListener(this);
			ScrollPane sp = new ScrollPane();
			Dimension dp = getSize();
			sp.setSize(new Dimension(dp.width, 100));
			sp.add(linker);
			setLayout(new BorderLayout());
			this.add("North", sp);
			back = true;
		}
		// Runs on every start, whether or not the label was built.
		resize(getParent().getSize());
	}

	public void destroy() {
		removeAll();
		linker = null;
		doc = null;
		leave = false;
		back = false;
	}

	public void mouseClicked(MouseEvent e) {
		if ((e.getSource() == linker) &&
		    (doc != null) &&
		    (linker != null)) {
			linker.setForeground(actionColor);
			getAppletContext().showDocument(doc, "_self");
		}
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		if (e.getSource() == linker)
			setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}

	public void mouseExited(MouseEvent e) {
		if (e.getSource() == linker)
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Reserves 100 pixels at the top of the applet, so laid-out children begin below that band.
	 */
	public Insets getInsets() {
		return new Insets(100, 0, 0, 0);
	}
}
