/*
 * Loads one site's servlet properties from the server, shows them in five stacked sections
 * (server, site, engine, session, log), and writes edits back. init fetches the property table
 * through the dispatcher and hands the same Hashtable to every section's initValues. Save merges
 * the changed values of the engine, session, log and site sections into one table, sends it as a
 * SetSiteServletProperties request, then reloads through init. One Commands object, rebuilt
 * whenever menus are set, goes to every section together with the Save and Revert items it
 * controls. protoData keeps the last loaded reply, whose timestamp and filename each save request
 * carries.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServletEngineSettings;
import com.sun.sws.admin.comm.ServletLogSettings;
import com.sun.sws.admin.comm.ServletSessionSettings;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.http.HttpException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Acts as the listener for the page and actions menus; actionPerformed routes each menu label to
 * save, revert, navigation, exit or restart.
 */
public class ServletPropertyPanel
	extends SwsPropertySectionsPanel
	implements ServletPage, ActionListener {

	private Font labelFont;
	private SiteMenus menus;

	private ServerServletSettings serverSection;
	private SiteServletSettings siteSection;
	private ServletEngineSettings engineSection;
	private ServletSessionSettings sessionSection;
	private ServletLogSettings logSection;
	private Commands commands;

	private Page parent;
	/**
	 * Server/site string built in init; it is the dispatch target for saves and stays empty until
	 * init runs.
	 */
	private String identity = "";
	private String server = "";
	private String site = "";

	private Dispatcher dispatcher;
	/**
	 * Last successful GetSiteServletProperties reply; init replaces it, and sets it to null when
	 * the fetch fails.
	 */
	private AdmProtocolData protoData = new AdmProtocolData();

	private SwsLocale swsLocale;
	private Collator collator;
	private MessageCatalog msgCatalog;
	private UiProperties uiProperties;
	private ResourceBundle servletResource;

	public ServletPropertyPanel(Page parent, int labelWidth, int valueWidth) {
		// The title text comes from the locale's servlet properties, and the title font is also
		// used for the subtitles.
		super(
			((SwsLocale) parent.getSwsLocale()).getServletProperties().PROPERTIES,
			SwsContext.getFontProperty("titleFont"),
			SwsContext.getColorProperty("titleForeground"),
			SwsContext.getColorProperty("titleBackground"),
			SwsContext.getFontProperty("titleFont"),
			SwsContext.getColorProperty("subtitleForeground"),
			SwsContext.getColorProperty("subtitleBackground"),
			labelWidth,
			valueWidth
		);
		this.parent = parent;

		swsLocale = (SwsLocale) parent.getSwsLocale();
		// Must run before the section labels below, which read servletResource, and before any use
		// of collator, msgCatalog or uiProperties.
		initLocaleSpecifics();

		setRightTitle(getAdminApplet().getSiteName());
		menus = new SiteMenus(this, swsLocale);

		SwsAdminApplet applet = (SwsAdminApplet) parent.getAdminApplet();
		dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

		labelFont = SwsContext.getFontProperty("labelFont");

		String label;
		label = servletResource.getString("label.server servlet settings");
		// Only the server section receives this panel itself; the other sections receive the
		// locale.
		addSection(label, serverSection = new ServerServletSettings(labelFont, this));

		label = servletResource.getString("label.site servlet settings");
		addSection(label, siteSection = new SiteServletSettings(labelFont, swsLocale));

		label = servletResource.getString("label.servlet engine settings (site private engine)");
		addSection(label, engineSection = new ServletEngineSettings(labelFont, swsLocale));
		
		label = servletResource.getString("label.servlet session settings (site private engine)");
		addSection(label, sessionSection = new ServletSessionSettings(labelFont, swsLocale));

		label = servletResource.getString("label.servlet log settings (site private engine)");
		addSection(label, logSection = new ServletLogSettings(labelFont, swsLocale));
	}

	/**
	 * Returns false and disables the page when the fetch fails or any section rejects the data; on
	 * success it enables the page, which also rebuilds the menus.
	 */
	public boolean init(String server, String site) {
		this.server = server;
		this.site = site;

		identity = SwsAdminApplet.makeServerSiteString(server, site);
		// A failed fetch leaves protoData null, and the menus are disabled before returning.
		protoData = getServletProperties(server, site);
		if (protoData == null) {
			enablePage(false);
			return false;
		}

		// The monitor is resumed only after a successful fetch, and each exit path below suspends
		// it again.
		dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
		try {
			Hashtable h = protoData.getData();

			// Clearing first keeps values loaded for an earlier server or site from surviving into
			// this one.
			clear();

			if (server != null) {
				// The server name goes into the table handed to the sections under the key
				// "server".
				h.put("server", server);
			}

			serverSection.initValues(h);
			siteSection.initValues(h);
			engineSection.initValues(h);
			sessionSection.initValues(h);
			logSection.initValues(h);
		} catch (InvalidDataException ex) {
			dispatcher.showMessage(uiProperties.ERRORMESSAGE, ex.getMessage());
			enablePage(false);
			dispatcher.suspendMonitor();
			return false;
		}

		enablePage(true);
		dispatcher.suspendMonitor();

		return true;
	}

	public void clear() {
		serverSection.clear();
		siteSection.clear();
		engineSection.clear();
		sessionSection.clear();
		logSection.clear();
	}

	public void cleanup() {
		serverSection.cleanup();
		siteSection.cleanup();
		engineSection.cleanup();
		sessionSection.cleanup();
		logSection.cleanup();

		if (dispatcher != null) {
			dispatcher.cleanup();
		}
	}

	public void enablePage(boolean enable) {
		setEnabled(enable);
		if (enable) {
			setMenus();
		} else {
			menus.disable();
		}
	}

	/**
	 * Returns the reply, or null when the dispatcher returns null or reports a nonzero status; in
	 * the nonzero case the status message is shown first.
	 */
	public AdmProtocolData getServletProperties(String server, String site) {
		AdmProtocolData data = null;

		data = new AdmProtocolData("GetSiteServletProperties", server, site);
		String siteString = SwsAdminApplet.makeServerSiteString(server, site);
		data = dispatcher.dispatch(null, siteString, data);
		if (data != null && data.getStatusCode() != 0) {
			dispatcher.showMessage(uiProperties.ERRORMESSAGE, data.getStatusMessage());
			data = null;
		}
		return data;
	}

	/**
	 * Same pattern as getServletProperties, but the target is the server alone with an empty site,
	 * and the busy cursor is shown while it runs.
	 */
	public AdmProtocolData getServerServletProperties(String server) {
		Util.setBusy(this, true);
		AdmProtocolData data = null;

		data = new AdmProtocolData("GetServerServletProperties", server, "");
		data = dispatcher.dispatch(null, server, data);
		if (data != null && data.getStatusCode() != 0) {
			dispatcher.showMessage(uiProperties.ERRORMESSAGE, data.getStatusMessage());
			data = null;
		}
		Util.setBusy(this, false);
		return data;
	}

	/**
	 * A disabled page can always be left. Otherwise any unsaved section change opens the
	 * save/revert dialog and returns false, so the caller stays on the page.
	 */
	public boolean checkOnLeave() {
		if (!isEnabled()) {
			return true;
		}

		if (serverSection.isChanged() || siteSection.isChanged() ||
			engineSection.isChanged() || sessionSection.isChanged() ||
			logSection.isChanged())
		{
			dispatcher.showSaveRevertDialog(menus.WEBSITE);
			return false;
		}
		return true;
	}

	public void setHelpURL(SwsAdminApplet applet) {
		applet.setHelpURL("site.servlet.props");
	}

	public void setMenuBar(TitleMenuBar menuBar) {
		menus.setMenuBar(menuBar);
		setMenus();
	}

	/**
	 * Does nothing until a menu bar is set. Each call builds a new Commands with Save and Revert
	 * disabled and rebinds every section to it.
	 */
	private void setMenus() {
		if (!menus.isMenuBarSet()) {
			return;
		}
		Menu pageMenu = menus.getPageMenu();
		// Page item 3 is enabled only outside the site admin applet; item 5 is enabled in both.
		if (!getAdminApplet().isSiteAdminApplet()) {
			pageMenu.getItem(3).setEnabled(true);
		}
		pageMenu.getItem(5).setEnabled(true);
		commands = new Commands();
		commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
		commands.setCommand(pageMenu.getItem(1), Commands.REVERT);
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
		serverSection.setCommands(commands);
		siteSection.setCommands(commands);
		engineSection.setCommands(commands);
		sessionSection.setCommands(commands);
		logSection.setCommands(commands);

		Menu actionsMenu = (Menu) menus.getActionsMenu();
		actionsMenu.getItem(6).setEnabled(true);
	}

	public SwsAdminApplet getAdminApplet() {
		return parent.getAdminApplet();
	}

	public SwsLocale getSwsLocale() {
		return swsLocale;
	}

	public void actionPerformed(ActionEvent event) {
		Util.setBusy(this, true);
		Util.showStatus(this, "");

		String action = event.getActionCommand();
		if (event.getSource() == menus.getPageMenu()) {
			// Menu labels are compared with the locale collator, not String.equals.
			if (collator.equals(action, menus.SAVE)) {
				Assert.notFalse(
					(protoData != null),
					"ServletPropertyPanel: unexpected null protoData"
				);

				Hashtable h = new Hashtable();
				try {
					boolean engineSettingsChanged = false;

					Util.mergeHashtables(h, engineSection.getChangedValues());
					Util.mergeHashtables(h, sessionSection.getChangedValues());
					Util.mergeHashtables(h, logSection.getChangedValues());
					// Set before the site values are merged, so it reflects only engine, session
					// and log edits. If only the site section changed, h is still empty here, this
					// is false, and the shared-engine warning is skipped.
					engineSettingsChanged = h.isEmpty() ? false : true;

					Util.mergeHashtables(h, siteSection.getChangedValues());

					// Read as a 0/1 flag that defaults to false when absent. The warnings are
					// informational: the save below runs either way.
					String installed = (String) protoData.getData().get("servlets_installed");
					if (!h.isEmpty()) {
						if (!Util.parse01Boolean(installed, false)) {
							dispatcher.showMessage(
								uiProperties.WARNINGMESSAGE,
								msgCatalog.getMessage("Servlet not installed")
							);
						} else if (serverSection.isServerServletEnabled() && serverSection.isSharedEngine() && engineSettingsChanged) {
							dispatcher.showMessage(
								uiProperties.WARNINGMESSAGE,
								msgCatalog.getMessage("Servlet engine policy is Shared Engine.")
							);
						}
					}
					// Runs even when h is empty. A failure throws, which skips the flag resets
					// below.
					setServletProperty(h);

					serverSection.setChanged(false);
					siteSection.setChanged(false);
					engineSection.setChanged(false);
					sessionSection.setChanged(false);
					logSection.setChanged(false);

					commands.setEnabled(Commands.SAVE, false);
					commands.setEnabled(Commands.REVERT, false);

					// Reloading refreshes protoData and its timestamp from the server after the
					// save.
					init(server, site);
				} catch (InvalidDataException ex) {
					dispatcher.showMessage(uiProperties.ERRORMESSAGE, ex.getMessage());
					return;
				} catch (HttpException ex) {
					return;
				}
			} else if (collator.equals(action, menus.REVERT)) {
				// Each section restores its own loaded values; then Save and Revert go back to
				// disabled.
				serverSection.revert();
				siteSection.revert();
				engineSection.revert();
				sessionSection.revert();
				logSection.revert();

				commands.setEnabled(Commands.SAVE, false);
				commands.setEnabled(Commands.REVERT, false);
			} else if (collator.equals(action, menus.SERVERMANAGER)) {
				if (checkOnLeave()) {
					((AdminApplet) getAdminApplet()).returnMainChoiceToServer();
				}
			} else if (collator.equals(action, menus.EXIT)) {
				if (checkOnLeave()) {
					getAdminApplet().exitAdminGui();
				}
			}
		} else if (event.getSource() == menus.getActionsMenu()) {
			if (collator.equals(action, menus.RESTART)) {
				if (checkOnLeave()) {
					dispatcher.restartSite(server, site);
				}
			}
		}

		Util.setBusy(this, false);
	}

	/**
	 * Sends h with the timestamp and filename of the last load. Throws HttpException when the
	 * dispatcher returns null or the status is nonzero. On success h is merged into the cached
	 * data and the reply's timestamp is kept for the next save.
	 */
	protected void setServletProperty(Hashtable h)
		throws HttpException {

		Assert.notFalse(
			(h != null),
			"ServletProperties:setServletProperty():null argument"
		);

		Assert.notFalse(
			(protoData != null),
			"ServletProperties:setServletProperty():null protoData"
		);

		Util.setBusy(this, true);
		try {
			AdmProtocolData data =
				new AdmProtocolData("SetSiteServletProperties", server, site);
			data.setData(h);
			data.setTimestamp(protoData.getTimestamp());
			data.setFilename(protoData.getFilename());
			AdmProtocolData result = dispatcher.dispatch(null, identity, data, true);
			if (result == null) {
				throw new HttpException();
			}
			if (result.getStatusCode() != 0) {
				dispatcher.showMessage(uiProperties.ERRORMESSAGE, result.getStatusMessage());
				throw new HttpException();
			} else {
				Util.mergeHashtables(protoData.getData(), h);
				protoData.setTimestamp(result.getTimestamp());
				Util.showStatus(this, msgCatalog.getMessage("Save success!"));
			}
		} finally {
			// The busy cursor is cleared on both the success and the exception paths.
			Util.setBusy(this, false);
		}
	}

	/**
	 * Caches the locale's collator, message catalog, UI strings and servlet resource bundle for
	 * later lookups.
	 */
	private void initLocaleSpecifics() {
		collator = swsLocale.getCollator();
		msgCatalog = swsLocale.getMessageCatalog();
		uiProperties = swsLocale.getUiProperties();
		servletResource = swsLocale.getServletProperties().getServletResource();
	}
}
