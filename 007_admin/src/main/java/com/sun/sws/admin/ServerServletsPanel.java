/*
 * Shows a server's servlet settings as four stacked sections: global, shared engine, session and
 * log. It loads them with a GetServerServletProperties request and writes edits back with
 * SetServerServletProperties. The constructor builds the sections and a Dispatcher. init fetches
 * the data into protoData and gives the same hashtable to all four sections. actionPerformed
 * handles the Page, Actions and Edit menus. A save merges every section's changed values into one
 * table, sends it with the timestamp and filename of the last fetch, and then reloads through
 * init.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServletEngineSettings;
import com.sun.sws.admin.comm.ServletLogSettings;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.ServletSessionSettings;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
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

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * ServerServletsPanel is the GUI component for servlet section of
 * the server properties
 */

public class ServerServletsPanel
    extends SwsPropertySectionsPanel
    implements Page, ActionListener {

    private ServerMenus menus;

    private Font labelFont;

    private GServletSettings gSection;

    private ServletEngineSettings engineSection;

    private ServletSessionSettings sessionSection;

    private ServletLogSettings logSection;

    private Commands commands;

    private ServerPage parent;

    private String server;

    private Dispatcher dispatcher;

    private AdmProtocolData protoData;

    private SwsLocale swsLocale;

    private Collator collator;

    private MessageCatalog msgCatalog;

    private UiProperties uiProperties;

    private ServletProperties servletProperties;

    private ResourceBundle servletResource;

    private ResourceBundle uiResource;

    //---------------------------------------------------------------------
    // Public methods
    //---------------------------------------------------------------------

    public ServerServletsPanel(ServerPage p, int vertFill, int horizFill) {

	// The superclass call must come first, so the locale is read through p before the swsLocale
	// field is set; the title font serves as both title and subtitle font.
	super(p.getSwsLocale().getServletProperties().PROPERTIES,
	      SwsContext.getFontProperty("titleFont"),
	      SwsContext.getColorProperty("titleForeground"),
	      SwsContext.getColorProperty("titleBackground"),
	      SwsContext.getFontProperty("titleFont"),
	      SwsContext.getColorProperty("subtitleForeground"),
	      SwsContext.getColorProperty("subtitleBackground"),
	      vertFill, horizFill);

	parent = p;
	swsLocale = p.getSwsLocale();
	// This must run before the sections are added, because their labels come from servletResource.
	initLocaleSpecifics();

	menus = new ServerMenus(this, swsLocale);

	SwsAdminApplet applet = parent.getAdminApplet();
	// The dispatcher uses the applet's monitor. It sends every request from this panel and drives
	// the progress display that init resumes and suspends.
	dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

	labelFont = SwsContext.getFontProperty
	    ("labelFont");

	addSection(servletResource.getString("label.global servlet settings"),
		   gSection = new GServletSettings(labelFont, swsLocale));

	addSection
	    (servletResource.getString
	     ("label.servlet engine settings (shared engine)"),
	      engineSection =
	      new ServletEngineSettings(labelFont, swsLocale));

	addSection(servletResource.getString
		   ("label.servlet session settings (shared engine)"),
		   sessionSection =
		   new ServletSessionSettings(labelFont, swsLocale));

	addSection(servletResource.getString
		   ("label.servlet log settings (shared engine)"),
		   logSection =
		   new ServletLogSettings(labelFont, swsLocale));
    }

    /**
     * implements the Page interface
     */

    public boolean init(String host, String extra) {

	server = host;

	ServerPage p = parent;
 	AvmMenu actionsMenu = menus.getActionsMenu();
 	// These same index/flag pairs are sent from setMenus and after each successful start, stop,
 	// restart or status check, so the actions menu is always reset the same way.
 	int[] items = { 0, 2, 1 };
	boolean[] enables = { true, true, false };
 	p.enableServerMenuItems(actionsMenu, items, enables);

	// On a non-zero status, getServerServletProperties has already shown the error, so here the
	// page is only disabled.
	protoData = getServerServletProperties(host);
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}

	// The monitor is resumed only after a successful fetch, and both the success path and the
	// InvalidDataException path suspend it again.
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

	try {
	    Hashtable genHt = protoData.getData();

	    // Sections are cleared first so no values from an earlier server remain if the new data
	    // lacks some keys.
	    clear();

	    gSection.initValues(genHt);
	    engineSection.initValues(genHt);
	    sessionSection.initValues(genHt);
	    logSection.initValues(genHt);

	    enablePage(true);

	    dispatcher.suspendMonitor();

	    return true;

	} catch (InvalidDataException e) {
	    dispatcher.suspendMonitor();

	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				   e.getMessage());
	    enablePage(false);
	    return false;
	}
    }

    public void clear() {

	gSection.clear();
	engineSection.clear();
	sessionSection.clear();
	logSection.clear();
    }

    public void cleanup() {

	gSection.cleanup();
	engineSection.cleanup();
	sessionSection.cleanup();
	logSection.cleanup();

	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    public void enablePage(boolean enabled) {
	setEnabled(enabled);
	if (enabled)
	    setMenus();
	else
	    menus.disable();
    }

    /**
     * This returns the reply when its status is 0, or null when dispatch gave nothing. For any
     * other status it shows the server's message and returns null, so callers treat null as
     * failure either way.
     */
    public AdmProtocolData getServerServletProperties(String server) {

	AdmProtocolData apd = new AdmProtocolData("GetServerServletProperties",
						  server,
						  "");

	apd = dispatcher.dispatch(null, server, apd);

	if ((apd == null) || (apd.getStatusCode() == 0))
	    return apd;

	dispatcher.showMessage(uiProperties.ERRORMESSAGE,
			       apd.getStatusMessage());

	return null;
    }

    /**
     * Leaving is blocked only when the page is enabled and at least one section reports changes.
     * It then offers the save/revert dialog and returns false; a disabled page never blocks.
     */
    public boolean checkOnLeave() {

	if (isEnabled() && (gSection.isChanged()
			    || engineSection.isChanged()
			    || sessionSection.isChanged()
			    || logSection.isChanged())) {
	    dispatcher.showSaveRevertDialog(menus.WEBSERVER);
	    return false;
	}

	return true;
    }

    public void setHelpURL(SwsAdminApplet a) {
	a.setHelpURL("server.properties.servlet");
    }

    public void setMenuBar(TitleMenuBar tb) {
	menus.setMenuBar(tb);
	setMenus();
    }

    /**
     * This does nothing until setMenuBar has supplied a bar. Each call builds a fresh Commands
     * that binds page items 0 and 1 to Save and Revert, both starting disabled.
     */
    private void setMenus() {

	if (!menus.isMenuBarSet())
	    return;

	Menu f = menus.getPageMenu();

	commands = new Commands();

	commands.setCommand(f.getItem(0), Commands.SAVE);
	commands.setCommand(f.getItem(1), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);

	// All four sections share this one Commands object, so Save and Revert reflect edits in any of
	// them.
	gSection.setCommands(commands);
	engineSection.setCommands(commands);
	sessionSection.setCommands(commands);
	logSection.setCommands(commands);

	f.getItem(5).setEnabled(true);

	f = menus.getEditMenu();

	f.getItem(0).setEnabled(true);

	// Reset the server actions menu items for this panel
 	AvmMenu actionsMenu = menus.getActionsMenu();
 	ServerPage p = parent;
 	int[] items = { 0, 2, 1 };
	boolean[] enables = { true, true, false };
 	p.enableServerMenuItems(actionsMenu, items, enables);

 	f = actionsMenu;
 	f.getItem(4).setEnabled(true);

    }

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }

    public void actionPerformed(ActionEvent e) {

	Util.showStatus(this, "");
	Util.setBusy(this, true);

	String arg = e.getActionCommand();

	// The source menu picks the branch, and action commands are matched with the locale collator
	// against the localized menu labels.
	if (e.getSource() == menus.getPageMenu()) {

	    if (collator.equals(arg, menus.SAVE)) {

		// save
		Assert.notFalse(protoData != null,
				"ServerServletsPanel: " +
				"unexpected null protoData");

		Hashtable changedValues = new Hashtable();

		try {

		    // The engine, session and log changes are merged before the global ones, so
		    // changedValuesElsewhere records whether anything outside the global section changed.
		    Util.mergeHashtables(changedValues,
					 engineSection.getChangedValues());
		    Util.mergeHashtables(changedValues,
					 sessionSection.getChangedValues());
		    Util.mergeHashtables(changedValues,
					 logSection.getChangedValues());

		    boolean changedValuesElsewhere =
			!changedValues.isEmpty();
		    Util.mergeHashtables(changedValues,
					 gSection.getChangedValues());

		    // servlets_installed is read from the last fetch as a 0/1 flag, and a missing value
		    // counts as false.
		    String servletInstalled =
			(String)protoData.getData().get("servlets_installed");

		    // These are only warnings, and the save still goes ahead. For example, with
		    // servlets_installed "0" and any edit, the "not installed" warning appears and the
		    // request is still sent.
		    if (!changedValues.isEmpty()) {
			if (!Util.parse01Boolean(servletInstalled,
						 false)) {
			    dispatcher.showMessage(uiProperties.WARNINGMESSAGE,
						   msgCatalog.getMessage
						   ("Servlet not installed"));
			} else if (gSection.isServletEnabled()
				   && !gSection.isSharedEngine()
				   && changedValuesElsewhere) {
			    dispatcher.showMessage(uiProperties.WARNINGMESSAGE,
						   msgCatalog.getMessage
						   ("Servlet engine policy " +
						    "is individual engine " +
						    "per site."));
			}
		    }


		    // After a successful save the changed flags and both commands are cleared. init then
		    // refetches, which replaces protoData and the timestamp used by the next save.
		    if (setServerServletProperties(changedValues)) {
			gSection.setChanged(false);
			engineSection.setChanged(false);
			sessionSection.setChanged(false);
			logSection.setChanged(false);
			commands.setEnabled(Commands.SAVE, false);
			commands.setEnabled(Commands.REVERT, false);

			init(server, null);
		    }

		} catch (InvalidDataException ex) {
		    // Invalid input from a section aborts the whole save, and nothing is sent.
		    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
					   ex.getMessage());
		}

	    } else	if (collator.equals(arg, menus.REVERT)) {
		// revert
		gSection.revert();
		engineSection.revert();
		sessionSection.revert();
		logSection.revert();

		// Revert only restores the sections' own stored values without contacting the server, then
		// disables both commands.
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);

	    } else if (collator.equals(arg, menus.EXIT)) {
		// Exit goes ahead only when checkOnLeave allows it, so unsaved edits first trigger the
		// save/revert dialog.
		if (checkOnLeave())
		    ((AdminApplet)getAdminApplet()).exitAdminGui();
	    }

	} else if (e.getSource() == menus.getActionsMenu()) {

 	    if (collator.equals(arg, menus.STOP)) {

 		// The server action runs only if leaving is allowed; the actions menu is reset only when
 		// stopServer reports success.
 		if (checkOnLeave() && parent.stopServer()) {

 		    ServerPage p = parent;

 		    AvmMenu actionsMenu = menus.getActionsMenu();

 		    int[] items = { 0, 2, 1 };

		    boolean[] enables = { true, true, false };

 		    p.enableServerMenuItems(actionsMenu, items, enables);
 		}
 	    } else if (collator.equals(arg, menus.START)) {

 		if (checkOnLeave() && parent.startServer()) {

 		    ServerPage p = parent;

 		    AvmMenu actionsMenu = menus.getActionsMenu();

 		    int[] items = { 0, 2, 1 };

		    boolean[] enables = { true, true, false };

 		    p.enableServerMenuItems(actionsMenu, items, enables);
 		}
 	    } else if (collator.equals(arg, menus.RESTART)) {

 		if (checkOnLeave() && parent.restartServer()) {

 		    ServerPage p = parent;

 		    AvmMenu actionsMenu = menus.getActionsMenu();

 		    int[] items = { 0, 2, 1 };

		    boolean[] enables = { true, true, false };

 		    p.enableServerMenuItems(actionsMenu, items, enables);
 		}
 	    } else if (collator.equals(arg, menus.CHECKSTATUS)) {

		if ((checkOnLeave() && parent.checkServerStatus())) {

		    ServerPage p = parent;

		    AvmMenu actionsMenu = menus.getActionsMenu();

		    int[] items = { 0, 2, 1 };

		    boolean[] enables = { true, true, false };

		    p.enableServerMenuItems(actionsMenu, items, enables);
		}
 	    }
	} else if (e.getSource() == menus.getEditMenu()) {

	    // A new server is created only when the page has no unsaved changes blocking the move.
	    if (collator.equals(arg, menus.CREATESERVER)
		&& checkOnLeave())
		parent.newServer();

	}

	Util.setBusy(this, false);
    }

    /**
     * This builds the set request from the changed values and the timestamp and filename of the
     * last fetch. A non-zero reply status is shown and turned into null, and the method returns
     * true only for a non-null reply.
     */
    private boolean setServerServletProperties(Hashtable values) {

	Assert.notFalse(protoData != null,
			"ServerServletsPanel:" +
			"setServerServletsProperties():" +
			"null protoData");

	Util.setBusy(this, true);

	AdmProtocolData req =
	    new AdmProtocolData("SetServerServletProperties", server, "");

	req.setData(values);
	req.setTimestamp(protoData.getTimestamp());
	req.setFilename(protoData.getFilename());

	AdmProtocolData apd =
	    dispatcher.dispatch(null, server, req, true);

	if ((apd != null) && (apd.getStatusCode() != 0)) {
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				   apd.getStatusMessage());
	    apd = null;
	}

	if (apd != null) {
	    // The success message is shown only when a reply arrived with status 0.
	    Util.showStatus(this, msgCatalog.getMessage("Save success!"));
	}

	Util.setBusy(this, false);

	return apd != null;
    }

   /**
    * This caches the locale's collator, catalog and resource bundles that the rest of the panel
    * uses for labels, messages and command matching.
    */
   private void initLocaleSpecifics() {
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	uiResource = uiProperties.getUiResource();
	servletProperties = swsLocale.getServletProperties();
	servletResource = servletProperties.getServletResource();
   }
}
