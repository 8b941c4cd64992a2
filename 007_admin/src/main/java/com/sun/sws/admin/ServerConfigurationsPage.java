/*
 * Builds the server configuration screen: a tree of server instances on the left and a stack of
 * eight configuration and log panels in the centre, one panel per tree leaf. init fetches the
 * server list through the dispatcher with "GetServers" and rebuilds the tree. Selecting a node
 * runs processSelect, which initialises the matching panel for that server and shows it. The
 * selected server, the cached server records and the last list reply are kept here for the inner
 * panels; its timestamp is copied into later update and delete requests. Start, stop, restart,
 * create and delete requests go through the same dispatcher, and a successful save or delete
 * reloads the tree through init.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.NewPage;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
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
 * Server Configuration Page and all other Server configuration pages are shown from here.
 * Once a particular instance is selected the server information
 * is stored in this page and will be passed to inner pages whenever asked.
 */
public class ServerConfigurationsPage extends Panel implements ServerPage, TreeIndexProcessor, InstanceDialogClient {

    /**
     * Name of the visible card; it must always be a key of cardPages, because several methods cast
     * cardPages.get(currentCard) to Page without a null check.
     */
    private String currentCard;
    /**
     * Maps each localized card name to its panel, under the same name used with the CardLayout, so
     * a tree leaf's text finds both the panel and the card to show.
     */
    private Hashtable cardPages = new Hashtable();
    private CardLayout cardlayout;
    private Panel center;
    private TreeIndexPanel west;
    private AdminApplet applet;
    private ServerPropertyPanel propertyp;
    private ServerSitesPanel websitesp;
    private ServerPortsPanel portsp;
    private ServerServletsPanel servletsp;
    private ServerMimeTypesPanel mimep;
    private ServerEventsLogPanel eventslogp;
    private ServerCGILogPanel cgilogp;
    private ServerServletLogPanel servletlogp;
    private String server;
    /**
     * Set by the start, stop and restart requests and by setServerState; enableServerMenuItems
     * reads it to decide whether menu items get their given flag or its opposite.
     */
    private boolean serverRunning;
    /**
     * Display text of the last status check; it stays empty until setServerState is first called.
     */
    private String serverState = "";
    /**
     * Server records from the last successful init, each a four-element Vector whose element 0 is
     * the instance name; used for the duplicate-name check and by getServer.
     */
    private Vector servers = new Vector();
    /**
     * Last successful "GetServers" reply; deleteServer and setInstance copy its timestamp into
     * their requests, so init must have succeeded before either is used.
     */
    private AdmProtocolData protoData;
    private Dispatcher dispatcher;

    private Font labelFont;
    private InstanceDialog instanceDialog;
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private ServerProperties serverProperties;
    private ResourceBundle uiResource;
    private ResourceBundle serverResource;

    /**
     * Label of the tree's root node, which is also data[0] when init builds the tree.
     */
    private String SERVERLIST;
    /**
     * Localized card names in a fixed order; index 0 is the property card, which is shown for
     * server (folder) nodes and for an empty tree.
     */
    private String[] cards;

    public ServerConfigurationsPage(AdminApplet applet) {
        this.applet = applet;

        swsLocale = applet.getSwsLocale();
        // Must run before anything else here, because SERVERLIST, cards and the resource bundles
        // it fills are read by the rest of the constructor.
        initLocaleSpecifics();
        dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

        // server list tree
        Component comp = new Label(SERVERLIST, Label.LEFT);
        labelFont = SwsContext.getFontProperty("labelFont");
        comp.setFont(labelFont);
        comp.setForeground(SwsContext.getColorProperty("background"));
        comp.setBackground(SwsContext.getColorProperty("foreground"));
        // The tree panel calls back into this object through the TreeIndexProcessor methods below.
        west = new TreeIndexPanel(this, comp, false, false,
                                  SwsAdminApplet.CONTROLWIDTH,
                                  SwsAdminApplet.PAGEHEIGHT);

        // add cards
        center = new Panel();
        cardlayout = new CardLayout();
        center.setLayout(cardlayout);

        propertyp = new ServerPropertyPanel(this,
                                            SwsAdminApplet.PANELWIDTH,
                                            SwsAdminApplet.PAGEHEIGHT);
        // Each panel is added to the CardLayout and to cardPages under the same name, so
        // cardlayout.show(center, name) and cardPages.get(name) always agree.
        center.add(cards[0], propertyp);
        cardPages.put(cards[0], propertyp);

        websitesp = new ServerSitesPanel(this,
                                         SwsAdminApplet.PANELWIDTH,
                                         SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[1], websitesp);
        cardPages.put(cards[1], websitesp);

        portsp = new ServerPortsPanel(this,
                                      SwsAdminApplet.PANELWIDTH,
                                      SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[2], portsp);
        cardPages.put(cards[2], portsp);

        servletsp = new ServerServletsPanel(this,
                                            SwsAdminApplet.PANELWIDTH,
                                            SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[3], servletsp);
        cardPages.put(cards[3], servletsp);

        mimep = new ServerMimeTypesPanel(this,
                                         SwsAdminApplet.PANELWIDTH,
                                         SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[4], mimep);
        cardPages.put(cards[4], mimep);

        eventslogp = new ServerEventsLogPanel(this,
                                              SwsAdminApplet.PANELWIDTH,
                                              SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[5], eventslogp);
        cardPages.put(cards[5], eventslogp);

        cgilogp = new ServerCGILogPanel(this,
                                        SwsAdminApplet.PANELWIDTH,
                                        SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[6], cgilogp);
        cardPages.put(cards[6], cgilogp);

        servletlogp = new ServerServletLogPanel(this,
                                                SwsAdminApplet.PANELWIDTH,
                                                SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[7], servletlogp);
        cardPages.put(cards[7], servletlogp);

        // The property card is current at start, matching the CardLayout, which shows the first
        // card added.
        currentCard = cards[0];

        setLayout(new BorderLayout());
        add("Center", center);
        add("West", west);
    }

    /**
     * Clears the status line and lets the current card allow or refuse leaving through
     * checkOnLeave; returning false keeps the old selection.
     */
    public boolean okDeselect(JCOutlinerNode node) {
        Util.showStatus(this, "");
        return ((Page) cardPages.get(currentCard)).checkOnLeave();
    }

    /**
     * Deleting through the tree is not handled here; returning false declines the request.
     */
    public boolean processDeleteSelected(JCOutlinerNode node, int innerPos) {
        return false;
    }

    /**
     * Called when the tree holds no servers: clears the selected server and shows a blank property
     * card through newPage(null, null).
     */
    public void processEmptyTree() {
        String name = cards[0];
        NewPage card = (NewPage) cardPages.get(name);
        server = null;

        // The tree can only be empty when the last init returned no server records.
        Assert.notFalse(servers.size() == 0,
                        "ServerConfig:processEmptyTree():unexpected");

        card.setHelpURL(applet);
        card.setMenuBar(applet.getMenuBar());
        card.newPage(null, null);
        cardlayout.show(center, name);
        currentCard = name;
    }

    /**
     * init hands the tree its full contents through setTree, so the tree is not expected to ask
     * for children lazily; a call trips the assertion.
     */
    public Vector getChildren(JCOutlinerFolderNode node) {
        Assert.notFalse(false,
                        "ServerConfig:getChildren():unexpected call");
        return null;
    }

    /**
     * A folder node is a server, so the property card is shown for it; a leaf is a card name whose
     * parent is the server. For example, leaf "servlets" under "web1" shows the servlets card for
     * "web1". The root cannot be selected.
     */
    public boolean processSelect(JCOutlinerNode node, boolean leaf) {
        if (west.isRootNode(node)) {
            Debug.println("servers:processSelect:root selected");
            return false;
        }

        Util.setBusy(getAdminApplet(), true);
        Util.showStatus(getAdminApplet(), "");

        String name = null;
        String server = null;
        boolean result = true;

        if (TreeIndexPanel.isFolderNode(node)) {
            name = cards[0];
            server = node.toString();
        } else {
            name = node.toString();
            JCOutlinerNode parent = (JCOutlinerNode) node.getParent();
            server = parent.toString();
        }

        Page card = (Page) cardPages.get(name);

        Assert.notFalse(card != null,
                 "ServerConfigPage: processeSelected page null");

        // If the card fails to load, it is cleared and shown disabled instead of being skipped,
        // and the selection is still accepted by returning true.
        result = card.init(server, null);

        if (!result) {
            card.clear();
        }

        card.setHelpURL(applet);
        card.setMenuBar(applet.getMenuBar());
        cardlayout.show(center, name);
        currentCard = name;
        // The selected server is stored only after the card has been initialised for it.
        this.server = server;
        card.enablePage(result);
        // Only the property card owns the server menus, so only it enables them. The collator
        // gives a locale-aware comparison of the card names.
        if (collator.equals(currentCard, cards[0])) {
            ((ServerPropertyPanel)card).enableMenus(true);
            ((ServerPropertyPanel)card).enableMenuItems();
        }

        Util.setBusy(getAdminApplet(), false);
        return true;
    }

    /**
     * Returns the "GetServers" reply, or null when the dispatch gave nothing or the reply carries
     * a non-zero status; in the second case the error message is shown first.
     */
    public AdmProtocolData getServerList() {
        AdmProtocolData protoData = new AdmProtocolData("GetServers", "", "");
        AdmProtocolData outboundData = dispatcher.dispatch(null, null,
                                                           protoData);
        if (outboundData != null && outboundData.getStatusCode() != 0) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                           outboundData.getStatusMessage());

            outboundData = null;
        }
        return outboundData;
    }

    public void enablePage(boolean state) {
        setEnabled(state);
        Page card = (Page) cardPages.get(currentCard);
        card.enablePage(state);
    }

    public void clear() {
        Page card = (Page) cardPages.get(currentCard);
        card.clear();
    }

    public boolean init(String server, String key) {
        return init(server, key, null);
    }

    /**
     * The server and key arguments are not read. selectData is passed to setTree, which picks the
     * node to select, so callers can reselect a server after the tree is rebuilt.
     */
    public boolean init(String server, String key, String selectData) {
        protoData = getServerList();

        // A failed fetch disables the page and leaves servers and the tree as they were.
        if (protoData == null) {
            enablePage(false);
            return false;
        }

        dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

        Hashtable dataTable = protoData.getData();

        Vector vect = (Vector) dataTable.get("servers");

        // A reply without a "servers" entry is treated as an empty list, which builds a tree that
        // holds only the root.
        if (vect == null) {
            vect = new Vector();
        }

        Vector vectors = AdmProtocolData.vstringsToVectors(vect);
        // Each server adds one folder line plus one leaf for each card except card 0, plus one
        // root line in total. With 2 servers and 8 cards that gives 2 * 8 + 1 = 17 entries.
        String[] data = new String[vectors.size() * cards.length + 1];
        data[0] = SERVERLIST;
        int nextData = 1;

        int size = vectors.size();
        for (int i = 0; i < size; i++) {
            Vector v = (Vector) vectors.elementAt(i);
            // Each record must have exactly four fields, with the instance name first.
            Assert.notFalse(v != null && v.size() == 4, "GetServers: data error");

            // The number of leading tabs sets the tree depth: one tab for a server, two for its
            // card leaves.
            data[nextData++] = new StringBuffer("\t").append(v.elementAt(0)).toString();

            // The loop starts at 1 because card 0 is reached through the server's folder node and
            // has no leaf of its own.
            for (int j = 1; j < cards.length; j++) {
                data[nextData++] = new StringBuffer("\t\t").append(cards[j]).toString();
            }
        }

        enablePage(true);
        // servers is replaced only after a successful fetch, so the duplicate check always uses
        // the list shown in the tree.
        servers = vectors;
        west.setTree(data, null, selectData, collator);
        dispatcher.suspendMonitor();
        return true;
    }

    public boolean checkOnLeave() {
        Page card = (Page) cardPages.get(currentCard);
        return card.checkOnLeave();
    }

    public void setHelpURL(SwsAdminApplet applet) {
        ((Page) cardPages.get(currentCard)).setHelpURL(applet);
    }

    public void setMenuBar(TitleMenuBar bar) {
        ((Page) cardPages.get(currentCard)).setMenuBar(bar);
    }

    public SwsAdminApplet getAdminApplet() {
        return applet;
    }

    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /**
     * Sends "CheckServerState" for the selected server. On success it stores the parsed state,
     * updates serverRunning and shows the status; it returns false on a null reply or a non-zero
     * status.
     */
    public boolean checkServerStatus() {
        AdmProtocolData protoData = new AdmProtocolData("CheckServerState",
                                                        server, "");
        AdmProtocolData outboundData = dispatcher.dispatch(null,
                                                           server, protoData);
        if (outboundData != null) {
            if (outboundData.getStatusCode() != 0) {
                dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                               outboundData.getStatusMessage());
                outboundData = null;
            }
        }
        if (outboundData != null) {
            setServerState((String) outboundData.getData().get("server_state"));
            dispatcher.showMessage(uiProperties.MESSAGE,
                           msgCatalog.getFormattedMessage("Server {0} Status: {1}",
                                                          server, getServerState()));
        }

        return (outboundData == null)
            ? false
            : true;
    }

    /**
     * serverRunning is cleared as soon as the request is accepted, without waiting for the server
     * to actually stop; the message tells the user to check the status.
     */
    public boolean stopServer() {
        boolean result = serverCommand("StopServer");
        if (result) {
            dispatcher.showMessage(uiProperties.MESSAGE,
                           msgCatalog.getFormattedMessage("Stop server request has been sent successfully.\nChoose {0} from the {1} menu to check the updated server status.",
                                                          serverProperties.CHECKSTATUS, uiProperties.MENU_ACTIONS));
            setServerRunning(false);
        }

        return result;
    }

    /**
     * Sends a command for the selected server. Status 205 is shown as an error but counts as
     * success and marks the server running; any other non-zero status returns false.
     */
    public boolean serverCommand(String cmd) {
        AdmProtocolData protoData = new AdmProtocolData(cmd, server, "");
        AdmProtocolData outboundData = dispatcher.dispatch(null,
                                                           server, protoData);
        if (outboundData != null && outboundData.getStatusCode() != 0) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                           outboundData.getStatusMessage());
            // 205: the server is already running
            if (outboundData.getStatusCode() != 205) {
                outboundData = null;
            } else {
                setServerRunning(true);
            }
        }
        return (outboundData == null)
            ? false
            : true;
    }

    /**
     * The "has started" message appears only if serverRunning is still false after the command. A
     * 205 reply has already set it true, so that case shows only the server's message.
     */
    public boolean startServer() {
        boolean result = serverCommand("StartServer");
        if (result) {
            if (!getServerRunning()) {
                dispatcher.showMessage(uiProperties.MESSAGE,
                               msgCatalog.getFormattedMessage("Server {0} has started.",
                                                              server));
                setServerRunning(true);
            }
        }
        return result;
    }

    public boolean restartServer() {
        boolean result = serverCommand("RestartServer");
        if (result) {
            dispatcher.showMessage(uiProperties.MESSAGE,
                           msgCatalog.getFormattedMessage("Restart server request has been sent successfully.\nChoose {0} from the {1} menu to check the updated server status.",
                                                          serverProperties.CHECKSTATUS, uiProperties.MENU_ACTIONS));
            // As with stop, the running flag is set on sending and not confirmed by a status
            // check.
            setServerRunning(true);
        }

        return result;
    }

    public Vector getServers() {
        return servers;
    }

    public void setServerRunning(boolean serverRunning) { this.serverRunning = serverRunning; }

    public boolean getServerRunning() { return serverRunning; }

    public String getServerState() { return serverState; }

    /**
     * The flags describe the running state; when the server is not running, each item gets the
     * opposite. For example, enabled {true, false} on a stopped server leaves the two items
     * disabled and enabled.
     */
    public void enableServerMenuItems(AvmMenu menu, int[] itemIndices,
                                      boolean[] enabled) {
        if (menu == null) {
            return;
        }
        Assert.notFalse(itemIndices != null && enabled != null,
                        "enableserverMenuItems(): null argument!");
        Assert.notFalse(itemIndices.length == enabled.length,
                        "enableserverMenuItems():incompatable arguments");

        for (int i = 0; i < itemIndices.length; i++) {
            if (getServerRunning() == true) {
                ((Menu) menu).getItem(itemIndices[i]).setEnabled(enabled[i]);
            } else {
                ((Menu) menu).getItem(itemIndices[i]).setEnabled(!enabled[i]);
            }
        }
    }

    /**
     * Returns null whenever the server list is empty, even if a server name is still stored.
     */
    public String getServer() {
        return (server == null || servers.size() == 0) ? null : server;
    }

    /*
     * Opens the dialog for creating a new server instance.
     */

    public void newServer() {

        // An open dialog is reused; dialogDismissed and dialogCancelled drop the reference, so the
        // next call builds a new one.
        if (instanceDialog == null) {
            instanceDialog = new InstanceDialog(Util.getFrame(this),
                                                this,
                                                serverResource.getString("frame.create server"),
                                                labelFont);
        }
        instanceDialog.initValues(null);
        instanceDialog.setVisible(true);
    }

    public void dialogDismissed(Dialog dialog) {
        if (dialog instanceof InstanceDialog) {
            instanceDialog = null;
        }
    }

    public void dialogCancelled(Dialog dialog) {
        if (dialog instanceof InstanceDialog) {
            instanceDialog = null;
        }
    }

    /**
     * With no selected server and an empty list, it only reports that there is nothing to delete
     * and returns true. Otherwise it sends one DELETE change record through setInstance.
     */
    public boolean deleteServer() {
        Util.showStatus(this, "");

        if (server == null) {
            if (servers.size() == 0) {
                Util.showStatus(this,
                                msgCatalog.getMessage("No server to delete !"));
                return true;
            }
        }
        Assert.notFalse(server != null, "deleteServer():null server");

        Assert.notFalse(protoData != null, "deleteServer():null proto-data");
        AdmProtocolData data = new AdmProtocolData("SetServers", server,
                                                   null);
        // Carries the timestamp of the last server-list reply, so this requires a successful init
        // beforehand.
        data.setTimestamp(protoData.getTimestamp());

        // The change record uses the same four-field shape as a server record, with the name first
        // and the other fields blank or "0".
        Vector sub = new Vector();
        sub.addElement(server);
        sub.addElement("");
        sub.addElement("0");
        sub.addElement("0");

        Vector servers = new Vector();
        servers.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, sub));

        Hashtable dataTable = new Hashtable();
        dataTable.put("servers", servers);
        data.setData(dataTable);

        return setInstance(data, server,
                           false, false, true);
    }

    public boolean setInstance(AdmProtocolData protoData, String server,
                               boolean updating, boolean adding) {
        return setInstance(protoData, server, updating, adding,
                           false);
    }



    /**
     * Adding or updating is refused when the name already matches a listed server under the
     * collator. On deletion, status 9 or 5 reloads the list and keeps outboundData, so the method
     * returns true, but the "deleted" message appears only for status 0.
     */
    public boolean setInstance(
        AdmProtocolData data, String server,
        boolean updating, boolean adding,
        boolean deleting) {
        AdmProtocolData outboundData = null;

        Assert.notFalse(data != null && server != null,
                        "setInstance():null argument");

        Util.showStatus(this, "");

        boolean dup = false;
        if (updating || adding) {
            int size = servers.size();
            for (int i = 0; i < size; i++) {
                Vector v = (Vector) servers.elementAt(i);
                String name = (String) v.elementAt(0);
                if (collator.equals(name, server)) {
                    dup = true;
                    break;
                }
            }
            if (dup) {
                dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                               msgCatalog.getFormattedMessage("Instance name {0} already in use.",
                                                              server));
                return false;
            }
        }

        Util.setBusy(this, true);
        // The method is forced to "SetServers" whatever the caller set on data.
        data.setMethod("SetServers");

        if (updating) {
            Assert.notFalse(protoData != null,
                            "setInstance():null proto-data");
            // Only updates copy the list timestamp here; deleteServer sets its own, and adds send
            // none.
            data.setTimestamp(protoData.getTimestamp());
        }

        outboundData = dispatcher.dispatch(null, null, data, true);

        if (outboundData != null) {
            int status = outboundData.getStatusCode();
            if (status != 0) {
                dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                               outboundData.getStatusMessage());
                if (deleting && status == 9) {
                    // Reloads with no selection.
                    init(null, null); // reload entire server list
                } else if (deleting && status == 5) {
                    // Reloads and reselects the server whose deletion was refused.
                    init(null, null, server); // reload server list and select the server
                } else {
                    outboundData = null;
                }
            }
        }

        if (outboundData != null) {
            if (deleting) {
                if (outboundData.getStatusCode() == 0) {
                    Util.showStatus(this,
                                    msgCatalog.getFormattedMessage("Server {0} deleted.",
                                                                   server));
                    // Reloading after a delete drops the removed server from the tree and from
                    // servers.
                    init(null, null); // reload entire server list
                }
            } else {
                Util.showStatus(this,
                                msgCatalog.getMessage("Save success!"));
                if (updating || adding) {
                    // Reloads the tree and selects the saved instance by its name.
                    init(null, null, server);
                }
            }
        }

        // The busy state is cleared on every path after the dispatch; only the early duplicate
        // return skips it, and that return comes before the busy state is set.
        Util.setBusy(this, false);

        return (outboundData != null);
    }

    /**
     * Releases the dialog, the dispatcher and every card panel, not only the visible one.
     */
    public void cleanup() {
        if (instanceDialog != null) {
            instanceDialog.dispose();
            instanceDialog = null;
        }
        if (dispatcher != null) {
            dispatcher.cleanup();
        }
        if (cardPages != null) {
            Enumeration list = cardPages.keys();
            while (list.hasMoreElements()) {
                Page p = (Page) cardPages.get((String) list.nextElement());
                p.cleanup();
            }
        }
    }

    /**
     * The display text is looked up from the raw state in STATUSVALUES, falling back to UNKNOWN.
     * The running flag is derived from the same state read as an integer, defaulting to 0 when it
     * does not parse.
     */
    public void setServerState(String state) {
        serverState = Util.parseString(state, serverProperties.UNKNOWN,
                                       serverProperties.STATUSVALUES);
        setServerRunning(serverProperties.isRunningState(Util.parseInt(state, 0)));
    }

    private void initLocaleSpecifics() {
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();

        uiResource = uiProperties.getUiResource();
        serverProperties = swsLocale.getServerProperties();
        serverResource = serverProperties.getServerResource();

        SERVERLIST = serverResource.getString("label.server list");

        // The order is fixed: the constructor, processSelect, processEmptyTree and init refer to
        // cards by index, with index 0 treated as the property card.
        cards = new String[] {
            serverResource.getString("server property"),       // card[0]
            serverResource.getString("web sites"),             // card[1]
            serverResource.getString("ip/ports"),              // card[2]
            serverResource.getString("servlets"),              // card[3]
            serverResource.getString("mime types"),            // card[4]
            serverResource.getString("event log"),             // card[5]
            serverResource.getString("cgi log"),               // card[6]
            serverResource.getString("servlet log")            // card[7]
        };
    }
}
