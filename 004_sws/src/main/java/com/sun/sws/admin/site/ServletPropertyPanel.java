/*
 * Shows a site's servlet configuration as five property sections (server, site, engine, session,
 * log) and saves edits back through the admin protocol. init fetches the current values with a
 * GetSiteServletProperties request, adds the server name to the returned table and gives that same
 * table to every section. actionPerformed handles menu commands: for Save it gathers changed
 * values from the sections, sends them in a SetSiteServletProperties request and then calls init
 * again to reload. protoData holds the last fetched reply, and its timestamp and filename go out
 * with each save.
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
import com.sun.sws.admin.comm.SwsPropertySection;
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
 * Panel to view and manage servlet properties.
 */

public class ServletPropertyPanel extends SwsPropertySectionsPanel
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
   * Set by init and then read by setServletProperty and the Restart action; they stay empty until
   * init has run.
   */
  private String identity = "";
  private String server = "";
  private String site = "";
  private Dispatcher dispatcher;
  /**
   * Replaced by every init call, so it is null after a failed fetch; the Save path and
   * setServletProperty assert that it is non-null.
   */
  private AdmProtocolData protoData = new AdmProtocolData();
  private SwsLocale swsLocale;  // locale-sensitive stuff
  private Collator collator;
  private MessageCatalog msgCatalog;
  private UiProperties uiProperties;
  private ResourceBundle servletResource;

  /**
   * The locale-dependent fields must be set before any addSection call, because every section
   * label is read from servletResource.
   */
  public ServletPropertyPanel(Page p, int w, int h) {
    super(p.getSwsLocale().getServletProperties().PROPERTIES,
	  SwsContext.getFontProperty("titleFont"),
	  SwsContext.getColorProperty("titleForeground"),
	  SwsContext.getColorProperty("titleBackground"),
	  SwsContext.getFontProperty("titleFont"),
	  SwsContext.getColorProperty("subtitleForeground"),
	  SwsContext.getColorProperty("subtitleBackground"),
	  w, h);
    parent = p;
    swsLocale = parent.getSwsLocale();
    initLocaleSpecifics();
    setRightTitle(getAdminApplet().getSiteName());
    menus = new SiteMenus(this, swsLocale);

    SwsAdminApplet aa = p.getAdminApplet();
    dispatcher = new Dispatcher(aa, swsLocale, aa.getMonitor());

    labelFont = SwsContext.getFontProperty("labelFont");

    // The server section is the only one built with this panel itself rather than with the locale.
    addSection(servletResource.getString("label.server servlet settings"),
	       serverSection = new ServerServletSettings(labelFont, this));

    addSection(servletResource.getString("label.site servlet settings"),
	       siteSection = new SiteServletSettings(labelFont, swsLocale));

    addSection(servletResource.getString("label.servlet engine settings (site private engine)"),
	       engineSection = new ServletEngineSettings(labelFont, swsLocale));

    addSection(servletResource.getString("label.servlet session settings (site private engine)"),
	       sessionSection = new ServletSessionSettings(labelFont, swsLocale));

    addSection(servletResource.getString("label.servlet log settings (site private engine)"),
	       logSection = new ServletLogSettings(labelFont, swsLocale));
  }

  /**
   * Returns false and disables the page when the fetch fails, before the monitor is started.
   * Otherwise the monitor is suspended on both the success and the InvalidDataException path. For
   * example, init("s1","w1") stores both names, builds identity from them and issues one
   * GetSiteServletProperties request.
   */
  public boolean init(String server0, String site0) {
    server = server0;
    site = site0;
    identity = SwsAdminApplet.makeServerSiteString(server, site);

    protoData = getServletProperties(server, site);
    if (protoData == null) {
      enablePage(false);
      return false;
    }

    dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

    try {
      Hashtable data = protoData.getData();
      // Clears old values first, so fields that are absent from the new reply do not keep stale
      // contents.
      clear();
      if (server != null) {
        // The key is written into protoData's own table, so it also stays in the data that later
        // saves merge into.
        data.put("server", server);
      }
      // If any section throws, the sections after it are not initialized, and the page is disabled
      // in the catch block.
      serverSection.initValues(data);
      siteSection.initValues(data);
      engineSection.initValues(data);
      sessionSection.initValues(data);
      logSection.initValues(data);
      enablePage(true);
      dispatcher.suspendMonitor();
      return true;
    } catch (InvalidDataException e) {
      dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
      enablePage(false);
      dispatcher.suspendMonitor();
      return false;
    }
  }

  public void clear() {
    serverSection.clear();
    siteSection.clear();
    engineSection.clear();
    ((SwsPropertySection)sessionSection).clear();
    logSection.clear();
  }

  /**
   * Releases every section and then the dispatcher; the null check covers a dispatcher that was
   * never created.
   */
  public void cleanup() {
    serverSection.cleanup();
    siteSection.cleanup();
    engineSection.cleanup();
    ((SwsPropertySection)sessionSection).cleanup();
    logSection.cleanup();
    if (dispatcher != null)
      dispatcher.cleanup();
  }

  /**
   * Menu items are wired only when the page is enabled. Disabling turns the site menus off, and
   * checkOnLeave then lets the user leave without the save prompt.
   */
  public void enablePage(boolean e) {
    setEnabled(e);
    if (e)
      setMenus();
    else
      menus.disable();
  }

  /**
   * A status code of 0 means success. A non-zero status shows the server's message and returns
   * null, as does a null reply from the dispatcher, so callers test only for null.
   */
  public AdmProtocolData getServletProperties(String srv, String ste) {
    AdmProtocolData aprot, rc = null;
    aprot = new AdmProtocolData("GetSiteServletProperties", srv, ste);
    String id = SwsAdminApplet.makeServerSiteString(srv, ste);
    rc = dispatcher.dispatch(null, id, aprot);

    /*
     * If protocol error, show reason only without setting old data.
     * Failure to connect handled by dispatcher.
     */
    if (rc != null && rc.getStatusCode() != 0) {
      dispatcher.showMessage(uiProperties.ERRORMESSAGE, rc.getStatusMessage());
      rc = null;
    }
    return rc;
  }

  /**
   * Same request pattern, but for server-wide properties: it uses the server name alone as the
   * identity and an empty site, and it shows the busy state while waiting.
   */
  public AdmProtocolData getServerServletProperties(String srv) {
    Util.setBusy(this, true);
    AdmProtocolData aprot, rc = null;
    aprot = new AdmProtocolData("GetServerServletProperties", srv, "");
    rc = dispatcher.dispatch(null, srv, aprot);

    /*
     * If protocol error, show reason only without setting old data.
     * Failure to connect handled by dispatcher.
     */
    if (rc != null && rc.getStatusCode() != 0) {
      dispatcher.showMessage(uiProperties.ERRORMESSAGE, rc.getStatusMessage());
      rc = null;
    }
    Util.setBusy(this, false);
    return rc;
  }

  /**
   * Returns if it is ok to leave this page, deals with "save/revert dialog".
   */
  public boolean checkOnLeave() {
    // A disabled page can always be left. Otherwise, if any section has a change, the save/revert
    // dialog is shown and false is returned, so the calling menu action does nothing.
    if (isEnabled() &&
	(serverSection.isChanged() ||
	 siteSection.isChanged() ||
	 engineSection.isChanged() ||
	 ((SwsPropertySection)sessionSection).isChanged() ||
	 logSection.isChanged())) {
      dispatcher.showSaveRevertDialog(menus.WEBSITE);
      return false;
    }
    return true;
  }

  public void setHelpURL(SwsAdminApplet aa) {
    aa.setHelpURL("site.servlet.props");
  }

  public void setMenuBar(TitleMenuBar menubar) {
    menus.setMenuBar(menubar);
    setMenus();
  }

  /**
   * Does nothing until setMenuBar has supplied a menu bar. Menu items are addressed by position
   * (page 0 Save, 1 Revert, 3 ServerManager, 5 Exit; actions 6 Restart), so any reordering of the
   * menus must be matched here.
   */
  private void setMenus() {
    if (!menus.isMenuBarSet())
      return;

    Menu pageMenu = menus.getPageMenu();
    if (!getAdminApplet().isSiteAdminApplet())
      pageMenu.getItem(3).setEnabled(true); // ServerManager
    pageMenu.getItem(5).setEnabled(true); // Exit

    // A new Commands object is built on each call and handed to all sections, so their change
    // events control the Save and Revert items just wired.
    commands = new Commands();
    commands.setCommand(pageMenu.getItem(0), Commands.SAVE);
    commands.setCommand(pageMenu.getItem(1), Commands.REVERT);

    // disable initially - enabled by 'change event'
    commands.setEnabled(Commands.SAVE, false);
    commands.setEnabled(Commands.REVERT, false);
    
    serverSection.setCommands(commands);
    siteSection.setCommands(commands);
    engineSection.setCommands(commands);
    ((SwsPropertySection)sessionSection).setCommands(commands);
    logSection.setCommands(commands);

    Menu actnMenu = (Menu) menus.getActionsMenu();
    actnMenu.getItem(6).setEnabled(true); // Restart menu item
  }

  public SwsAdminApplet getAdminApplet() {
    return parent.getAdminApplet();
  }

  public SwsLocale getSwsLocale() {
    return swsLocale;
  }

  /**
   * Selects the handler first by the source menu and then by comparing the action label with the
   * collator. Busy is set on entry and cleared at the end, except on the two early returns.
   */
  public void actionPerformed(ActionEvent argEvent) {
    Util.setBusy(this, true);
    Util.showStatus(this, "");
    String action = argEvent.getActionCommand();
    if (argEvent.getSource() == menus.getPageMenu()) {
      if (collator.equals(action, menus.SAVE)) {
	Assert.notFalse(protoData != null,
			"ServletPropertyPanel: unexpected null protoData");
	Hashtable data = new Hashtable();
	try {
	  // gather data from property sections
	  Util.mergeHashtables(data, engineSection.getChangedValues());
	  Util.mergeHashtables(data, ((SwsPropertySection)sessionSection)
			       .getChangedValues());
	  Util.mergeHashtables(data, logSection.getChangedValues());

	  // check if shared engine properties changed
	  boolean sharedEngineChanged = !data.isEmpty();

	  // gather rest of data from site property sections
	  Util.mergeHashtables(data, siteSection.getChangedValues());

	  // Check if engine is running with invalid settings
	  String installed = (String)protoData.getData().
	    get("servlets_installed");

	    // Each warning is only shown and the save still goes ahead. A missing servlets_installed
	    // value parses as false, so any non-empty change raises the first warning; the
	    // shared-engine warning is checked only when that one does not apply.
	    if (!(data.isEmpty()) &&
                !(Util.parse01Boolean(installed, false))) {
	      dispatcher.showMessage(uiProperties.WARNINGMESSAGE,
				     msgCatalog.getMessage("Servlet not installed"));
            } else if (serverSection.isServerServletEnabled() &&
	      serverSection.isSharedEngine() && sharedEngineChanged) {
	      dispatcher.showMessage(uiProperties.WARNINGMESSAGE,
				     msgCatalog.
				     getMessage("Servlet engine policy is Shared Engine."));
            }

	  // Throws HttpException if the request fails, which skips the flag resets and the reload
	  // below.
	  setServletProperty(data);
	  serverSection.setChanged(false);
	  siteSection.setChanged(false);
	  engineSection.setChanged(false);
	  sessionSection.setChanged(false);
	  logSection.setChanged(false);
	  commands.setEnabled(Commands.SAVE, false);
	  commands.setEnabled(Commands.REVERT, false);
	  // Reloads from the server, so the sections show the stored values and protoData is replaced.
	  init(server, site);
	} catch (InvalidDataException i) {
	  dispatcher.showMessage(uiProperties.ERRORMESSAGE, i.getMessage());
	  Util.setBusy(this, false);
	  return;		// don't want status set; "error missing field"
	} catch (HttpException x) {
	  // setServletProperty's finally block has already cleared the busy state, and the dispatcher
	  // or setServletProperty has already reported the failure.
	  return;		// don't want status set; error already posted
        }
      } else if (collator.equals(action, menus.REVERT)) {
	// Restores every section's values, then turns off Save and Revert until the next change.
	serverSection.revert();
	siteSection.revert();
	engineSection.revert();
	((SwsPropertySection)sessionSection).revert();
	logSection.revert();
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
      } else if (collator.equals(action, menus.SERVERMANAGER)) {
	// Leaving the page is allowed only when no unsaved changes remain; otherwise the save/revert
	// dialog is shown instead.
	if (checkOnLeave()) {
	    ((AdminApplet)(Object)getAdminApplet()).returnMainChoiceToServer();
	}
      } else if (collator.equals(action, menus.EXIT)) {
	if (checkOnLeave()) {
	  getAdminApplet().exitAdminGui();
	}
      }
    } else if (argEvent.getSource() == menus.getActionsMenu()) {
      if (collator.equals(action, menus.RESTART)) {
	if (checkOnLeave()) {
	  dispatcher.restartSite(server, site);
	}
      }
    }
    Util.setBusy(this, false);
  }

  /**
   * Sends only the given changes, together with the timestamp and filename from the last fetch. On
   * success it merges the changes into protoData and stores the reply's timestamp, so the next
   * save carries that new timestamp. A null reply throws HttpException without a message; a
   * non-zero status shows the server's message and then throws.
   */
  protected void setServletProperty(Hashtable props) throws HttpException {
    Assert.notFalse(props != null,
		    "ServletProperties:setServletProperty():null argument");
    Assert.notFalse(protoData != null,
		    "ServletProperties:setServletProperty():null protoData");
    Util.setBusy(this, true);
    try {
      AdmProtocolData cmd = new AdmProtocolData("SetSiteServletProperties",
						server, site);
      cmd.setData(props);
      cmd.setTimestamp(protoData.getTimestamp());
      cmd.setFilename(protoData.getFilename());
      AdmProtocolData reply = dispatcher.dispatch(null, identity, cmd, true);
      if (reply == null) {
	throw new HttpException();
      } else if (reply.getStatusCode() != 0) {
	dispatcher.showMessage(uiProperties.ERRORMESSAGE, reply.getStatusMessage());
	throw new HttpException();
      } else {
	Util.mergeHashtables(protoData.getData(), props);
	protoData.setTimestamp(reply.getTimestamp());
	Util.showStatus(this, msgCatalog.getMessage("Save success!"));
      }
    } finally {
      Util.setBusy(this, false);
    }
  }

  /**
   * Caches locale helpers that are used for labels, messages, dialog kinds and action matching.
   */
  private void initLocaleSpecifics() {
    collator = swsLocale.getCollator();
    msgCatalog = swsLocale.getMessageCatalog();
    uiProperties = swsLocale.getUiProperties();
    servletResource = swsLocale.getServletProperties().getServletResource();
  }
}
