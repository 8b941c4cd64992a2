/*
 * Adapts the shared MIME types panel to a single site. It names the site-level get and set
 * methods, points help at the site MIME topic and clears the create and view menus. It also builds
 * a site menu whose SAVEMIMEFILE and REVERT commands call doSave and doRevert.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.MimeTypesPanel;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.util.Util;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public class SiteMimeTypesPanel extends MimeTypesPanel
	implements ActionListener {

	public SiteMimeTypesPanel(Page page, int ucol, int ucolSpan) {
		super(page, ucol, ucolSpan);
		// The inherited SELECTED_MENULABEL gets SwsAdminApplet.SITE, the same title that
		// setSelectedMenu gives siteMenu.
		SELECTED_MENULABEL = SwsAdminApplet.SITE;
	}

	public void enablePage(boolean flag) {
		super.enablePage(flag);
		// siteMenu exists only after makeSelectedMenu has run, so it is skipped while null.
		if (siteMenu != null)
			siteMenu.setEnabled(flag);
	}

	/**
	 * A which of 0 selects the read method and 1 the write method; any other value gives an empty
	 * string.
	 */
	protected String getMethod(int which) {
		if (which == 0)
			return "GetSiteMime";
		else if (which == 1)
			return "SetSiteMime";
		else
			return "";
	}

	public void setHelpURL(SwsAdminApplet applet) {
		applet.setHelpURL(AdminHelp.getHelpURL(getAdminApplet(),
						"site.mime&encoding"));
	}

	public void setCreateMenu(TitleMenuBar titleMenuBar) {
		titleMenuBar.setCreateMenu(null);
	}

	public void setViewMenu(TitleMenuBar titleMenuBar) {
		titleMenuBar.setViewMenu(null);
	}

	private final String []createMenuList = {};
	private final String []viewMenuList = {};
	private final String []siteMenuList = {
		SAVEMIMEFILE, REVERT };
	private AvmMenu createMenu;
	private AvmMenu viewMenu;
	private AvmMenu siteMenu;

	protected AvmMenu makeSelectedMenu() {
		// Stored in siteMenu so that enablePage, setSelectedMenu and actionPerformed can reach it.
		siteMenu = SwsAdminApplet.makeAvmMenu(siteMenuList);
		return siteMenu;
	}

	public void setSelectedMenu(TitleMenuBar titleMenuBar) {
		super.setSelectedMenu(titleMenuBar);

		// siteMenu is assigned only in makeSelectedMenu, which must therefore have run by this
		// point.
		siteMenu.setTitle(SwsAdminApplet.SITE);
		((MenuItem) siteMenu).addActionListener(this);
	}

	//	ActionListener Methods
	public void actionPerformed(ActionEvent e) {

		// Clears the status line and marks the panel busy for the whole command. Commands are
		// compared with the inherited collator, and events from anything but siteMenu do nothing.
		Util.showStatus(this, "");
		Util.setBusy(this, true);

		Object target = e.getSource();
		String command = e.getActionCommand();

		if (target == siteMenu) {
			if (collator.equals(command, SAVEMIMEFILE))
				doSave();
			else if (collator.equals(command, REVERT))
				doRevert();

		}

		Util.setBusy(this, false);
	}
}
