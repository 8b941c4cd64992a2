/*
 * Shows a tree of server instances on the left and a card-switched stack of seven panels in the
 * center. Selecting a tree node picks a server and a panel, initializes that panel and shows it.
 * init loads the server list with a GetServers request and rebuilds the tree from it. Start, stop
 * and restart requests go through the same dispatcher and update serverRunning, which later drives
 * menu enabling. setInstance sends SetServers requests to create, modify or delete an instance and
 * reloads the tree after success. Most page-level calls are forwarded to whichever panel
 * currentCard names.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.NewPage;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.TreeIndexPanel;
import com.sun.sws.util.gui.TreeIndexProcessor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Menu;
import java.awt.Panel;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * Acts as the tree's processor through TreeIndexProcessor callbacks and as the client that
 * InstanceDialog reports back to.
 */
public class ServerConfigurationsPage extends Panel implements ServerPage,
	TreeIndexProcessor, InstanceDialogClient {

    private Collator collator = UiProperties.collator;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private ResourceBundle serverResource = ServerProperties.serverResource;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;

    private final String SERVERLIST =
	serverResource.getString("label.server list");

    /**
     * Card names double as CardLayout keys, cardPages keys and tree leaf labels. Index 0, the
     * property panel, is shown for a server folder node itself, so only indices 1 to 6 become
     * leaves under each server.
     */
    private final String[] cards = { serverResource.getString("server property"),
		serverResource.getString("web sites"),
		serverResource.getString("ip/ports"),
		serverResource.getString("mime types"),
		serverResource.getString("events log"),
		serverResource.getString("cgi log"),
                serverResource.getString("servlet log")
	  };
    /**
     * Every delegating method looks its panel up in cardPages with this key, so it must always
     * name a card that was registered.
     */
    private String currentCard;
    private Hashtable cardPages = new Hashtable();

    private CardLayout cardlayout;
    private Panel center;
    private TreeIndexPanel west;
    private AdminApplet applet;

    private ServerPropertyPanel propertyp;
    private ServerSitesPanel websitesp;
    private ServerPortsPanel portsp;
    private ServerMimeTypesPanel mimep;
    private ServerEventsLogPanel eventslogp;
    private ServerCGILogPanel cgilogp;
    private ServerServletLogPanel servletlogp;

    /**
     * Name of the selected server, or null after processEmptyTree. serverCommand and deleteServer
     * send their requests for this server.
     */
    private String server;
    /**
     * Set only by successful start, stop and restart calls or by setServerRunning;
     * enableServerMenuItems reads it.
     */
    private boolean serverRunning;
    /**
     * One 4-element vector per server from the last successful init; element 0 is the server name,
     * used for name-clash checks.
     */
    private Vector servers = new Vector();

    /**
     * Last GetServers reply; its timestamp is copied into delete and update requests.
     */
    private AdmProtocolData protoData;

    private Dispatcher dispatcher;

    private Font labelFont;

    private InstanceDialog instanceDialog;

    ////////////////////////////////////////////////////////////

    public ServerConfigurationsPage(AdminApplet applet) {
	this.applet = applet;
	this.dispatcher = new Dispatcher(applet, applet.getMonitor());
	Component component = new Label(SERVERLIST,
				Label.LEFT);
	labelFont = SwsContext.getFontProperty("labelFont");
	component.setFont(labelFont);
	// just to make the label more visible: opposite from default
	component.setForeground(SwsContext.getColorProperty("background"));
	component.setBackground(SwsContext.getColorProperty("foreground"));
	// Passing this makes the page receive the tree's select, deselect and empty-tree callbacks.
	this.west = new TreeIndexPanel(this, component, false, false,
			SwsAdminApplet.CONTROLWIDTH, SwsAdminApplet.PAGEHEIGHT);
	this.center = new Panel();
	this.cardlayout = new CardLayout();
	this.center.setLayout(cardlayout);
	this.propertyp = new ServerPropertyPanel(this,
				SwsAdminApplet.PANELWIDTH,
				SwsAdminApplet.PAGEHEIGHT);
	// Each panel is added to center and to cardPages under the same name, so cardlayout.show and
	// the cardPages lookups stay in step.
	center.add(cards[0], propertyp);
	cardPages.put(cards[0], propertyp);
	this.websitesp =  new ServerSitesPanel(this,
				SwsAdminApplet.PANELWIDTH,
				SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[1], websitesp);
	cardPages.put(cards[1], websitesp);
	this.portsp = new ServerPortsPanel(this,
				SwsAdminApplet.PANELWIDTH,
				SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[2], portsp);
	cardPages.put(cards[2], portsp);
	this.mimep = new ServerMimeTypesPanel(this,
				SwsAdminApplet.PANELWIDTH,
				SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[3], mimep);
	cardPages.put(cards[3], mimep);
	this.eventslogp = new ServerEventsLogPanel(this,
				SwsAdminApplet.PANELWIDTH,
				SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[4], eventslogp);
	cardPages.put(cards[4], eventslogp);
	this.cgilogp = new ServerCGILogPanel(this,
				SwsAdminApplet.PANELWIDTH,
				SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[5], cgilogp);
	cardPages.put(cards[5], cgilogp);
	this.servletlogp = new ServerServletLogPanel(this,
				SwsAdminApplet.PANELWIDTH,
				SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[6], servletlogp);
	cardPages.put(cards[6], servletlogp);
	// Starts on the property card so the delegating methods have a panel before any selection is
	// made.
	this.currentCard = cards[0];
	setLayout(new BorderLayout());
	add("Center", center);
	add("West", west);
    }

    // called when the selected node(outlinernode) is about to get deselected.
    // return false if d not want to give up yet
    public boolean okDeselect(JCOutlinerNode node) {
	Util.showStatus(this, "");
	// The current panel's checkOnLeave decides, so a panel can refuse to let the selection move
	// away from it.
	return ((Page)cardPages.get(currentCard)).checkOnLeave();
    }

    public boolean processDeleteSelected(JCOutlinerNode node, int index) {
	// Deleting nodes from the tree is always refused here; servers are removed through
	// deleteServer instead.
	return false;
    }

    public void processEmptyTree() {
	String card = cards[0];
	NewPage pageToDisplay =
	     (NewPage)cardPages.get(card);

	// Clearing the field lets deleteServer detect the empty tree and report that there is nothing
	// to delete.
	server = null;

	// An empty tree is expected only when the last server list had no entries.
	Assert.notFalse((servers.size() == 0),
	  "ServerConfig:processEmptyTree():unexpected");

	// adjust menubars
        pageToDisplay.setHelpURL(applet);
        pageToDisplay.setCreateMenu(applet.getMenuBar());
        pageToDisplay.setSelectedMenu(applet.getMenuBar());
        pageToDisplay.setViewMenu(applet.getMenuBar());

	// have the page to create a 'New' page
        pageToDisplay.newPage(null, null);
	// set visible
	cardlayout.show(center, card);
	currentCard = card;
    }

    public Vector getChildren(JCOutlinerFolderNode node) {
	// The tree is built in full by setTree in init, so no children are ever expected to be fetched
	// on demand.
	Assert.notFalse(false, "ServerConfig:getChildren():unexpected call");
	return null;
    }

    // return false if a valid selection is not made
    // otherwise return true
    public boolean processSelect(JCOutlinerNode node, boolean viaPopup) {

	// The root label is not a valid selection, so false is returned and no panel changes.
	if (west.isRootNode(node)) {
	   Debug.println("servers:processSelect:root selected");
	   return false;
	}

	// enable cursor to indicate to user
	// something is happening
	Util.setBusy(getAdminApplet(), true);
	Util.showStatus(getAdminApplet(), "");

	String card = null;
	String server = null;

	// A folder node is a server and shows the property card for it. A leaf names its card, and its
	// parent gives the server. For example, the leaf labelled cards[3] under server "web1" shows
	// the MIME types panel for "web1".
	if (TreeIndexPanel.isFolderNode(node)) {
	    card = cards[0];
	    server = node.toString();
	} else {
	    card = node.toString();
	    JCOutlinerNode parent = (JCOutlinerNode)node.getParent();
	    server = parent.toString();
	}

	Page pageToDisplay =
	     (Page)cardPages.get(card);

	Assert.notFalse (pageToDisplay != null,
		"ServerConfigPage: processeSelected page null");

	// init pageToDisplay with new server/file
	boolean status = pageToDisplay.init(server, null);
	if (!status) {
	   pageToDisplay.clear();
	}
	// set Menubars()
	pageToDisplay.setHelpURL(applet);
	pageToDisplay.setCreateMenu(applet.getMenuBar());
	pageToDisplay.setSelectedMenu(applet.getMenuBar());
	pageToDisplay.setViewMenu(applet.getMenuBar());

	// set visible
	cardlayout.show(center, card);
	currentCard = card;
	// The local server shadows the field, so the field only changes here, after the panel is
	// shown.
	this.server = server;
	pageToDisplay.enablePage(status);
	// if main page, reset Create Menu
	if (collator.equals(currentCard, cards[0])) {
	    pageToDisplay.setCreateMenu(applet.getMenuBar());
	}
	// back to normal
	Util.setBusy(getAdminApplet(), false);
	return true;
    }

    public AdmProtocolData getServerList() {
	AdmProtocolData proto =
	  new AdmProtocolData("GetServers",
			      "",
			      "");
	// Returns null either when dispatch gives no reply or when the reply carries a nonzero status,
	// after showing its message.
	AdmProtocolData reply = dispatcher.dispatch(null, null, proto);
	if (reply != null) {
	    int code = reply.getStatusCode();
	    if (code != 0) {
		String msg = reply.getStatusMessage();
		dispatcher.showMessage(UiProperties.ERRORMESSAGE, msg);
		reply = null;
	    }
	}
	return reply;
    }

    public void enablePage(boolean enable) {
	setEnabled(enable);
	((Page)cardPages.get(currentCard)).enablePage(enable);
    }

    public void clear() {
        ((Page)cardPages.get(currentCard)).clear();
    }

    public boolean init(String server, String file) {
	return init(server, file, null);
    }

    public boolean init(String server, String file, String selectedNode) {

	protoData = getServerList();
	if (protoData == null) {
	    enablePage(false);
            server = null;
            return false;
	}

	// The monitor runs only while the tree is being rebuilt and is suspended just before returning
	// true.
	dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	Vector vservers =
	  (Vector)protoData.getData().get("servers");
	if (vservers == null) {
	    vservers = new Vector();
	}

	vservers = AdmProtocolData.vstringsToVectors(vservers);
	// One root entry, then each server takes one folder line plus six leaf lines, which is
	// cards.length lines in all. With 2 servers that is 2 * 7 + 1 = 15 entries. A leading tab
	// gives the depth: one tab for a server, two for a leaf.
	String[] treeItems =
	  new String[(vservers.size() * cards.length) + 1];
	treeItems[0] = SERVERLIST;
	int index = 1;
	for (int i = 0; i < vservers.size(); i++) {
	    // make sure each server entry has four fields
	    Vector singleserver = (Vector)vservers.elementAt(i);
	    Assert.notFalse(
		(singleserver != null && singleserver.size() == 4),
		"GetServers: data error");
	    treeItems[index++] = new StringBuffer("\t").
				append(singleserver.elementAt(0)).toString();
	    // Starts at 1 because the folder node stands for cards[0].
	    for (int j = 1; j < cards.length; j++) {
	    	treeItems[index++] = new StringBuffer("\t\t").
			append(cards[j]).toString();
	    }
	}
	enablePage(true);
	// servers is replaced only after the whole reply has been checked and converted.
	servers = vservers;
	// selectedNode, when given, names the node to select after the rebuild, such as a server that
	// was just created.
	west.setTree(treeItems, null, selectedNode, collator);
	dispatcher.suspendMonitor();
	return true;
    }

    public boolean checkOnLeave() {
	return ((Page)cardPages.get(currentCard)).checkOnLeave();
    }

    public void setHelpURL(SwsAdminApplet applet) {
	((Page)cardPages.get(currentCard)).setHelpURL(applet);
    }

    public void setCreateMenu(TitleMenuBar bar) {
	((Page)cardPages.get(currentCard)).setCreateMenu(bar);
    }

    public void setViewMenu(TitleMenuBar bar) {
	((Page)cardPages.get(currentCard)).setViewMenu(bar);
    }

    public void setSelectedMenu(TitleMenuBar bar) {
	((Page)cardPages.get(currentCard)).setSelectedMenu(bar);
    }

    public SwsAdminApplet getAdminApplet() {
	return this.applet;
    }

    public boolean stopServer() {
	boolean ok = serverCommand("StopServer");
	if (ok)
	   serverRunning = false;
	return ok;
    }

    /**
     * Returns true only when a reply arrived with status 0. The busy cursor is set on and off
     * around the request, which names the current server.
     */
    public boolean serverCommand(String command) {
	Util.setBusy(this, true);
	boolean ret = false;
	AdmProtocolData proto =
	    new AdmProtocolData(command, server, "");
	AdmProtocolData result = dispatcher.dispatch(null, server, proto);
	if (result != null) {
	   int code = result.getStatusCode();
	   if (code != 0) {
	       String msg = result.getStatusMessage();
	       dispatcher.showMessage(UiProperties.ERRORMESSAGE, msg);
	       result = null;
	   }
	}
	if (result != null)
	    ret = true;
	Util.setBusy(this, false);
	return ret;
    }

    public boolean startServer() {
	boolean ok = serverCommand("StartServer");
	if (ok)
	    serverRunning = true;
	return ok;
    }

    public boolean restartServer() {
	boolean ok = serverCommand("RestartServer");
	if (ok)
	    serverRunning = true;
	return ok;
    }

    public Vector getServers() {
	return servers;
    }

    public void setServerRunning(boolean yes) {
	serverRunning = yes;
    }

    /**
     * values gives each item's enabled state while the server runs. When it is stopped, each state
     * is inverted. For example, with indices {0,1} and values {false,true}, a running server gets
     * item 0 disabled and item 1 enabled, and a stopped one gets the reverse.
     */
    public void enableServerMenuItems(AvmMenu m, int[] indices,
	boolean[] values) {
	if (m == null)
	   return;
	Assert.notFalse((indices != null && values != null),
	   "enabelserverMenuItems(): null argument!");
	Assert.notFalse ((indices.length == values.length),
	   "enabelserverMenuItems():incompatable arguments");
	for (int i = 0; i < indices.length; i++) {
	    if (serverRunning) {
	   	((Menu)m).getItem(indices[i]).setEnabled(values[i]);
	    } else {
		((Menu)m).getItem(indices[i]).setEnabled(!values[i]);
	    }
	}
    }

    public boolean deleteServer() {
	// An empty tree is reported on the status line and counts as success.
	Util.showStatus(this, "");
	// include case where user deletes from an empty server tree
	if (server == null && servers.size() == 0) {
	    Util.showStatus(this,
		msgCatalog.getMessage("No server to delete !"));
	    return true;
	}
	Assert.notFalse((server != null), "deleteServer():null server");
	Assert.notFalse((protoData != null), "deleteServer():null proto-data");

	// The request carries a single DELETE change record whose value mirrors a 4-field server
	// entry: the name, an empty field, then "0" and "0".
	AdmProtocolData proto =
	    new AdmProtocolData("SetServers",
				server,
				null);
	proto.setTimestamp(protoData.getTimestamp());
	// prepare changes
	Vector value = new Vector();
	value.addElement(server);
	value.addElement("");
	value.addElement("0");
	value.addElement("0");
	Vector data = new Vector();
	data.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE,
							 value));
	Hashtable datatable = new Hashtable();
	datatable.put("servers", data);
	proto.setData(datatable);
	// reset is true, which makes setInstance treat this as a removal.
	return setInstance(proto, server, false, false, true);
    }

    public boolean setInstance(AdmProtocolData proto,
		 		String newOrUpdatedServer,
				boolean update, boolean create) {
	return setInstance(proto, newOrUpdatedServer,
				update, create, false);
    }

    // setInstance is used for create new instance
    // modify instance; and delete instance
    public boolean setInstance(AdmProtocolData proto,
		 		String newOrUpdatedServer,
				boolean update, boolean create,
				boolean reset) {
	// For create or update, the name is first checked against every loaded server with the
	// collator, so the match follows the collator's comparison rules. A clash shows an error and
	// returns false before anything is sent.
	Assert.notFalse((proto != null && newOrUpdatedServer != null),
			"setInstance():null argument");
	Util.showStatus(this, "");
	boolean seen = false;
	if (update || create) {
	    for (int i = 0; i < servers.size(); i++) {
		Vector v = (Vector)servers.elementAt(i);
		String n = (String)v.elementAt(0);
		// new server name not allowed to clash with any
		// existing server
		if (collator.equals(n, newOrUpdatedServer)) {
		    seen = true;
		    break;
		}
	    }
	    if (seen) {
		dispatcher.showMessage(UiProperties.ERRORMESSAGE, msgCatalog.getFormattedMessage("Instance name {0} already in use.", newOrUpdatedServer));
		return false;
	    }
	}
	// change mouse shape
	Util.setBusy(this, true);

	proto.setMethod("SetServers");
	// Only updates copy the timestamp from the last server list; creations are sent without it.
	if (update) {
	    Assert.notFalse(protoData != null,
			    "setInstance():null proto-data");
	    proto.setTimestamp(protoData.getTimestamp());
	}
	AdmProtocolData result = dispatcher.dispatch(null, null, proto, true);
        if (result != null) {
            int code = result.getStatusCode();
            if (code != 0) {
                String msg = result.getStatusMessage();
                dispatcher.showMessage(UiProperties.ERRORMESSAGE, msg);
		// For a removal, status 9 reloads the tree and status 5 reloads it with the server still
		// selected. In both cases result stays non-null, so the method returns true without the
		// "removed" message. Any other failure, or any failure of a create or update, returns
		// false.
		if (reset && code == 9)
		    init(null, null);
		else if (reset && code == 5)
		    init(null, null, newOrUpdatedServer);
                else
		    result = null;
	    }
	}
	if (result != null) {
	    // A successful removal reloads the tree with nothing selected. A successful create or
	    // update reloads it with the new or changed server selected. A call with none of the flags
	    // set only shows the save message.
	    if (reset) {  // remove
		if (result.getStatusCode() == 0) {
		    String msg = msgCatalog.getFormattedMessage("Server {0} removed.", newOrUpdatedServer);
		    Util.showStatus(this, msg);
		    init(null, null);
		}
	    } else {  // new or modify
		Util.showStatus(this, msgCatalog.getMessage("Save success!"));
		if (update || create)
		    init(null, null, newOrUpdatedServer);
	    }
	}
	// change mouse shape
	Util.setBusy(this, false);
	return ((result == null)? false:true);
    }

    public void newServer() {
	// The dialog is reused until it is dismissed or cancelled; initValues(null) resets its fields
	// each time.
	if (instanceDialog == null)
	    instanceDialog = new InstanceDialog(Util.getFrame(this),
					this,
					serverResource.getString("frame.new server"),
					labelFont, serverResource);
	instanceDialog.initValues(null);
	instanceDialog.setVisible(true);
    }

    public void dialogDismissed(Dialog d) {
	// Dropping the reference makes the next newServer build a fresh dialog.
	if (d instanceof InstanceDialog)
	    instanceDialog = null;
    }

    public void dialogCancelled(Dialog d) {
	if (d instanceof InstanceDialog)
	    instanceDialog = null;
    }

    /**
     * Disposes the open dialog, then cleans up the dispatcher and every panel registered in
     * cardPages.
     */
    public void cleanup() {
	if (instanceDialog != null) {
	    instanceDialog.dispose();
	    instanceDialog = null;
	}
	if (dispatcher != null)
	    dispatcher.cleanup();
	if (cardPages != null) {
	    Enumeration pages = cardPages.keys();
	    while (pages.hasMoreElements()) {
		Page p = (Page)cardPages.get((String)pages.nextElement());
		p.cleanup();
	    }
	}
    }
}
