/*
 * Shows the server monitors page of the admin applet: a tree index on the west lists a root node
 * and, under it, one folder per server, each with two child labels, while a CardLayout in the
 * center holds four statistics panels. init fetches the server list through the dispatcher and
 * builds the tree. processSelect turns a selected node into a card key and a server name, then
 * shows and initializes that card. The Page calls (enablePage, clear, checkOnLeave, setHelpURL,
 * setMenuBar) are passed on to whichever card is current.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.TreeIndexPanel;
import com.sun.sws.util.gui.TreeIndexProcessor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;

import sunw.admin.avm.base.TitleMenuBar;

/*
 *	Server Monitor Class
 */
public class ServerMonitorsPage extends Panel 
    implements Page, TreeIndexProcessor
{
    private CardLayout cardlayout;
    private String currentCard; // current card page key
    /**
     * Maps each card label to its Page panel, using the same keys that the CardLayout uses, so one
     * string both finds and shows a card.
     */
    private Hashtable cardPages = new Hashtable();
    private AdminApplet applet;
    private ServerLoadsPanel serverLoadsp;
    private ServerStatPanel serverStatp;
    private ServerSiteStatPanel siteStatp;
    private ServerPortStatPanel portStatp;
    private String[] serverList;
    private Panel center;
    TreeIndexPanel west;
    /**
     * Holds the per-server vectors from the last successful init.
     */
    private Vector servers = new Vector();
    private Font labelFont;
    private AdmProtocolData protoData;
    private Dispatcher dispatcher;
    private SwsLocale swsLocale;
    private Collator collator;
    private UiProperties uiProperties;
    private StatProperties statProperties;
    private ResourceBundle statResource;

    // locale specifics

    private String ROOT; // tree root node label
    /**
     * Four localized card labels; index 0 is the same string as ROOT.
     */
    private String[] cards;


    // ************************************************************
    // public methods
    // ************************************************************

    public ServerMonitorsPage(AdminApplet applet)
    {
	this.applet = applet;
	swsLocale = applet.getSwsLocale();
	// Must run first, because the label and the card set-up below read statResource and cards.
	initLocaleSpecifics();

	dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

	setLayout(new BorderLayout());

	Component tempc = new Label(
		statResource.getString("label.monitors"), 
		Label.LEFT);
	labelFont = SwsContext.getFontProperty("labelFont");
	tempc.setFont(labelFont);
	tempc.setForeground(SwsContext.getColorProperty("titleForeground"));
	tempc.setBackground(SwsContext.getColorProperty("titleBackground"));
	// The tree panel gets this page as its processor, so selection callbacks such as processSelect
	// come back here.
	west = new TreeIndexPanel(this, (Component)tempc, true, false,
		    SwsAdminApplet.CONTROLWIDTH, SwsAdminApplet.PAGEHEIGHT);

	center = new Panel();

	cardlayout = new CardLayout();
	center.setLayout(cardlayout);

	// cardpages set-up

	serverLoadsp = 
		new ServerLoadsPanel(this, SwsAdminApplet.PANELWIDTH, 
		    SwsAdminApplet.PAGEHEIGHT);
	// Each panel is added to the CardLayout and to cardPages under the same key.
	center.add(cards[0], serverLoadsp);
	cardPages.put(cards[0], serverLoadsp);
	serverStatp = 
		new ServerStatPanel(this, SwsAdminApplet.PANELWIDTH, 
		    SwsAdminApplet.PAGEHEIGHT);
      	center.add(cards[1], serverStatp);
      	cardPages.put(cards[1], serverStatp);
	siteStatp = 
		new ServerSiteStatPanel(this, SwsAdminApplet.PANELWIDTH, 
		    SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[2], siteStatp);
	cardPages.put(cards[2], siteStatp);
	portStatp = 
		new ServerPortStatPanel(this, SwsAdminApplet.PANELWIDTH, 
		    SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[3], portStatp);
	cardPages.put(cards[3], portStatp);

	// The forwarding methods act on currentCard, so a valid default is needed before any node has
	// been selected.
	currentCard = cards[0]; // default card page
	add("Center", center);
	add("West", west);
    }

    /**
     * Deselection is always allowed.
     */
    public boolean okDeselect(JCOutlinerNode notused)
    {
	return true;
    } 

    public void processEmptyTree()
    {
	Debug.println("ServerMonitor:processEmptyTree():unexpected");
    } 

    /**
     * Node deletion is never performed from this tree.
     */
    public boolean processDeleteSelected(JCOutlinerNode notused, int i)
    {
	return false;
    }

    /**
     * The whole tree is built at once by setTree in init, so no lazy child loading is expected
     * here.
     */
    public Vector getChildren(JCOutlinerFolderNode notused)
    {
	Debug.println("ServerMonitors:getChildren():unexpected call");
	return null;
    }

    /**
     * Three cases decide the card and the server. The root shows cards[0] with the root label as
     * the server. A folder shows cards[1] for the folder's server. A leaf's own label is the card
     * key and its parent folder's label is the server. For example, leaf cards[2] under folder
     * "srv1" runs init("srv1", null) on the sites panel.
     */
    public boolean processSelect(JCOutlinerNode node, boolean branch)
    {

	Util.setBusy(getAdminApplet(), true);

	Page page = null;
	String cardid = null;
	String server = "";

	if (node == west.getRootNode()) {
	    cardid = cards[0]; // default cardpage
	    server = node.toString();
	} else if (TreeIndexPanel.isFolderNode(node)) {
	    cardid = cards[1];
	    server = node.toString();
	} else {
	    // Leaf labels equal card keys because init writes cards[k] as the leaf text.
	    cardid = node.toString();
	    JCOutlinerNode fnode = (JCOutlinerNode)node.getParent();
	    server = fnode.toString();
	}

	page = (Page)cardPages.get(cardid);

	Assert.notFalse((page != null), "ServerMonitorsPage: processeSelected page null");
	// A failed init clears the panel; it is still shown, but enablePage(false) disables it.
	boolean success = page.init(server, null);	
	if (!success) {
	    page.clear();
	}
        page.setHelpURL(applet);
	page.setMenuBar(applet.getMenuBar());
	cardlayout.show(center, cardid);
	// Updated only after show, so later forwarded calls reach the card now visible.
	currentCard = cardid;
	page.enablePage(success);

	Util.setBusy(getAdminApplet(), false);
	// Reports the selection as handled even when the card's init failed.
	return true;
    }

    /**
     * Sends a "GetServers" request with no server name. A non-zero status shows the error message
     * and yields null; a null reply from dispatch is also returned as null.
     */
    public AdmProtocolData getServerList()
    {
	 
	AdmProtocolData outdata = 
	    new AdmProtocolData("GetServers", "", "");
	AdmProtocolData retdata = 
	    dispatcher.dispatch(null, null, outdata);
	if (retdata != null) {
	    if (retdata.getStatusCode() != 0) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE, retdata.getStatusMessage());
		retdata = null;
	    }
	}
	return retdata;
    }


    public void enablePage(boolean setit)
    {
	setEnabled(setit);
	Page page = (Page)cardPages.get(currentCard);
	page.enablePage(setit);
    }

    public void clear()
    {
	Page page = (Page)cardPages.get(currentCard);
	page.clear();
    }

    /**
     * Both arguments are ignored; the page always loads the full server list.
     */
    public boolean init(String notused, String alsonotused)
    {
	protoData = getServerList();
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}
	// The progress monitor runs only while the reply is parsed and the tree is built, and is
	// suspended before returning.
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	Vector list = (Vector)protoData.getData().get("servers");
	if (list == null) {
	    list = new Vector();
	}
	// After this conversion each entry must be a four-element Vector whose first element is the
	// server name, as the assertion below checks.
	list = AdmProtocolData.vstringsToVectors(list);
	// one root, then per server a folder node and its child cards
	String[] tree = new String[list.size() * (cards.length-1) + 1];
	int j = 0;
	tree[j++] = ROOT;
	for (int i=0, size=list.size(); i<size; i++) {
	    Vector serverdata = (Vector)list.elementAt(i);
	    Assert.notFalse(
		(serverdata != null && serverdata.size() == 4), 
		"ServerMonitor:GetServers: data error");
	    // Leading tabs set the tree depth: one tab for a server folder, two for its child cards.
	    tree[j++] = "\t" + serverdata.elementAt(0);
	    for (int k=2; k<cards.length; k++) 
		tree[j++] = "\t\t" + cards[k];
	}
	west.setTree(tree, SwsAdminApplet.ROOTICONCLOSE, SwsAdminApplet.ROOTICONOPEN);
	servers = list;
	dispatcher.suspendMonitor();
	return true;
    }

    public boolean checkOnLeave()
    {
	Page page = (Page)cardPages.get(currentCard);
	boolean chg = page.checkOnLeave();
	return chg;
    }

    public void setHelpURL(SwsAdminApplet applet)
    {
	Page page = (Page)cardPages.get(currentCard);
	page.setHelpURL(applet);
    }

    public void setMenuBar(TitleMenuBar menubar)
    {
	Page page = (Page)cardPages.get(currentCard);
	page.setMenuBar(menubar);
    }

    public SwsAdminApplet getAdminApplet()
    {
	return this.applet;
    }

    public SwsLocale getSwsLocale()
    {
	return swsLocale;
    }

    /**
     * Releases this page's dispatcher and then every card panel registered in cardPages.
     */
    public void cleanup()
    {
	if (dispatcher != null)
	    dispatcher.cleanup();
	if (cardPages != null) {
	    Enumeration itpg = cardPages.keys();
	    while (itpg.hasMoreElements())
		((Page)cardPages.get((String)itpg.nextElement())).cleanup();
	}
    }

    /**
     * Loads the collator, properties and localized labels; the card keys and tree labels all come
     * from statResource.
     */
    private void initLocaleSpecifics()
    {
	collator = swsLocale.getCollator();
	uiProperties = swsLocale.getUiProperties();
	statProperties = swsLocale.getStatProperties();
	statResource = statProperties.getStatResource();
	ROOT = statResource.getString("label.server loads"); // tree root node label

	cards = new String[4];
	cards[0] = ROOT; 	
	cards[1] = statResource.getString("label.server statistics");
	cards[2] = statResource.getString("label.sites");
	cards[3] = statResource.getString("label.ip/ports");
    }

}
