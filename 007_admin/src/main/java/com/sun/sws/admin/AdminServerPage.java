/*
 * Builds the admin-server page: a tree index on the west lists the properties, ACL, realm, users
 * and groups nodes, and a CardLayout panel in the center holds one page per node. The localized
 * node labels serve both as tree entries and as card keys, so selecting a node in processSelect
 * finds its page by the label. For realm pages the admin realms are fetched through the dispatcher
 * each time, and the page is initialized only if the serverAdmin realm exists. Realm edits open a
 * RealmDialog and are saved by setRealm with the SetAdminRealms method. init(server, site) must be
 * called to fill the tree.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AclPage;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.RealmDialog;
import com.sun.sws.admin.comm.RealmDialogClient;
import com.sun.sws.admin.comm.RealmGroupsPanel;
import com.sun.sws.admin.comm.RealmPage;
import com.sun.sws.admin.comm.RealmProperties;
import com.sun.sws.admin.comm.RealmPropertyPanel;
import com.sun.sws.admin.comm.RealmUsersPanel;
import com.sun.sws.admin.comm.RealmsPage;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.util.Assert;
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
import java.awt.Panel;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;

import sunw.admin.avm.base.TitleMenuBar;

public class AdminServerPage extends Panel implements RealmsPage, TreeIndexProcessor, RealmDialogClient {

    // App specific strings
    private final String ADMINURI = "/sws-administration/";
    private final String ADMINREALM = "serverAdmin";

    // instance info
    private AdminApplet applet;         // parent
    private AdminServerPropertyPanel propertyp;
    private AdminAclPropertyPanel        aclp;
    private RealmPropertyPanel            realmp;
    private RealmUsersPanel                    userp;
    private RealmGroupsPanel                groupp;
    private RealmDialog                            realmDialog;
    /**
     * Both stay empty strings until init stores the values passed to it.
     */
    private String                                    server = "";
    private String                                    site = "";

    /**
     * Last GetAdminRealms reply, or null when the fetch failed or the admin realm was missing;
     * addEditRealm asserts it is non-null and reads "isp_installed" from it.
     */
    private AdmProtocolData        protoData;

    // dispatcher
    private Dispatcher                    dispatcher;

    private TreeIndexPanel                west;

    // gui utility
    private Font                            labelFont;
    private SwsLocale                    swsLocale;
    private Collator                    collator;
    private MessageCatalog        msgCatalog;
    private UiProperties                uiProperties;
    private RealmProperties        realmProperties;
    private ResourceBundle            serverResource;
    private ResourceBundle            realmResource;

    private String        EDITREALMFRAME;
    private String        ADMINSERVER;
    private String        NODEPROP;
    private String        NODEACL;
    private String        NODEREALM;
    private String        NODEUSERS;
    private String        NODEGROUPS;

    // tree
    private String                        cards[];
    /**
     * Tree lines whose leading tabs give their depth; built in initLocaleSpecifics.
     */
    private String                        tree[];

    /**
     * Rebuilt from each realm reply in processSelect; getRealmSource searches it.
     */
    private Vector                        realms = new Vector();

    public AdminServerPage(AdminApplet applet) {
    this.applet = applet;

    // The locale must be set before initLocaleSpecifics, which reads every bundle from it, and
    // that call must come before the label and cards below, which use ADMINSERVER and cards[].
    swsLocale = applet.getSwsLocale();
    initLocaleSpecifics();

    dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

    // create components here
    Component c = new Label(ADMINSERVER, Label.LEFT);
    labelFont = SwsContext.getFontProperty("labelFont");
    c.setFont(labelFont);
    // Foreground and background colors are swapped so the title label stands out.
    c.setForeground(SwsContext.getColorProperty("background"));
    c.setBackground(SwsContext.getColorProperty("foreground"));

    west = new TreeIndexPanel(
                    this,
                    c,
                    false,
                    false,
                    true,
                    SwsAdminApplet.STATICNODEICON,
                    SwsAdminApplet.CONTROLWIDTH,
                    SwsAdminApplet.PAGEHEIGHT);

    // center, cardlayout and cardPages are declared at the end of the class; cardPages already
    // exists here because field initializers run before the constructor body.
    center = new Panel();
    cardlayout = new CardLayout();
    center.setLayout(cardlayout);

    propertyp = new AdminServerPropertyPanel(
                        this,
                        SwsAdminApplet.PANELWIDTH,
                        SwsAdminApplet.PAGEHEIGHT);
    // Each page is added to center and to cardPages under the same label; the indexes 0 to 4
    // follow the order of cards[] in initLocaleSpecifics.
    center.add(cards[0], propertyp);
    cardPages.put(cards[0], propertyp);

    aclp = new AdminAclPropertyPanel(
                    this,
                    SwsAdminApplet.PANELWIDTH,
                    SwsAdminApplet.PAGEHEIGHT);
    center.add(cards[1], aclp);
    cardPages.put(cards[1], aclp);

    realmp = new ServerRealmPropertyPanel(
                    this,
                    SwsAdminApplet.PANELWIDTH,
                    SwsAdminApplet.PAGEHEIGHT);
    center.add(cards[2], realmp);
    cardPages.put(cards[2], realmp);

    userp = new ServerRealmUsersPanel(
                    this,
                    SwsAdminApplet.PANELWIDTH,
                    SwsAdminApplet.PAGEHEIGHT);
    center.add(cards[3], userp);
    cardPages.put(cards[3], userp);

    groupp = new ServerRealmGroupsPanel(
                    this,
                    SwsAdminApplet.PANELWIDTH,
                    SwsAdminApplet.PAGEHEIGHT);
    center.add(cards[4], groupp);
    cardPages.put(cards[4], groupp);

    // initialize
    currentCard = cards[0];

    setLayout(new BorderLayout());
    add("Center", center);
    add("West", west);
    }

        // Outline call back interface
    public boolean okDeselect(JCOutlinerNode node) {

    // Leaving a node is allowed only if the current page's checkOnLeave returns true.
    Util.showStatus(this, "");
        Page page = (Page) cardPages.get(currentCard);

    return (page.checkOnLeave());
    }
    /**
     * Node deletion is never allowed.
     */
    public boolean processDeleteSelected(JCOutlinerNode node, int index) {
    return (false);
    }
    public Vector getChildren(JCOutlinerFolderNode node) {
    // The tree is fixed, so no child lookup is expected and the assertion fails if it happens.
    Assert.notFalse((false),
                "AdminServerPage:getChildren():unexpected call");

    return (null);
    }
    public void processEmptyTree() {
    Assert.notFalse((false),
                "AdminServerPage:processEmptyTree():unexpected call");
    }
    public boolean processSelect(JCOutlinerNode node, boolean okDeselect) {
    // The root node is the title and has no card, so selecting it does nothing.
    if (west.isRootNode(node))
        return false;

    Util.setBusy(getAdminApplet(), true);
    Util.showStatus(getAdminApplet(), "");

    // The node text has no leading tabs, so it equals the card key used in cardPages.
    String s = node.toString();
    Page page = (Page) cardPages.get(s);
        Assert.notFalse(page != null, "AdminServerPage: processeSelected page null");
    boolean b = false;

        // Realm pages refetch the realm list every time; if the fetch returns null, or
        // findRealmSource gives a negative index for serverAdmin, b stays false.
        if (page instanceof RealmPage) {
        protoData = dispatcher.getIt("GetAdminRealms", null, null);

        if (protoData != null) {
            realms = RealmProperties.toRealmsVector(protoData);
            if (getRealmSource(ADMINREALM) < 0) {
            String m = msgCatalog.getFormattedMessage(
                                "The Realm {0} does not exist.",
                                ADMINREALM
                );
            dispatcher.showMessage(uiProperties.ERRORMESSAGE, m);
            protoData = null;
            b = false;
            } else {
            b = ((RealmPage)page).init(null, null, ADMINREALM);
            }
        }

        } else if (page instanceof AclPage) {
        b = ((AclPage)page).init(null, null, ADMINURI);

    } else {
        b = page.init(null, null);
    }

    // A page that failed to init is cleared, still shown, and then disabled by enablePage(b).
    if (!b) page.clear();
    page.setHelpURL(applet);
    page.setMenuBar(applet.getMenuBar());

    cardlayout.show(center, s);

    currentCard = s;
    page.enablePage(b);

    Util.setBusy(getAdminApplet(), false);

    return (true);
    }

    /**
     * Enabling reaches only this panel and the current card, not the hidden ones.
     */
    public void enablePage(boolean b) {
    this.setEnabled(b);
    Page p = (Page) cardPages.get(currentCard);
    p.enablePage(b);
    }
    public void clear() {
    Page p = (Page) cardPages.get(currentCard);
    p.clear();
    }

    public boolean init(String server, String site) {
    this.server = server;
    this.site = site;

    enablePage(true);
    // NODEPROP is passed along with the tree lines and the collator.
    west.setTree(tree, null, NODEPROP, collator);

    return (true);
    }

    public boolean checkOnLeave() {
    return (((Page) cardPages.get(currentCard)).checkOnLeave());
    }
    public void setHelpURL(SwsAdminApplet applet) {
    ((Page) cardPages.get(currentCard)).setHelpURL(applet);
    }
    public void setMenuBar(TitleMenuBar menu) {
    ((Page) cardPages.get(currentCard)).setMenuBar(menu);
    }

    public SwsAdminApplet getAdminApplet() {
    return (applet);
    }

    public SwsLocale getSwsLocale() {
    return (swsLocale);
    }

    public int getRealmSource(String realm) {
    // The result is negative when the realm is not in realms, as the check in processSelect relies
    // on.
    return (realmProperties.findRealmSource(realm, realms));
    }

    public String getRealm()            { return (ADMINREALM);  }
    /**
     * The admin realm cannot be deleted through this page.
     */
    public boolean deleteRealm()    { return (false);       }

    public boolean setRealm(AdmProtocolData toProtoData, String server, boolean newRealm) {
    // Only existing realms are saved here; creating a new one fails the second assertion.
    Assert.notFalse(
            (toProtoData != null && server != null),
            "setRealm():null argument"
        );
    Assert.notFalse(
            (!newRealm),
        "AdminServerPage:setRealm():unexpected call"
        );

    Util.showStatus(this, "");
    Util.setBusy(this, true);

    toProtoData.setMethod("SetAdminRealms");

    AdmProtocolData fromProtoData =
                dispatcher.dispatch(null, null, toProtoData, true);

    // A reply with a non-zero status shows its message and counts as failure; a null reply also
    // returns false but shows nothing here.
    if (fromProtoData != null && fromProtoData.getStatusCode() != 0) {
           dispatcher.showMessage(
                    uiProperties.ERRORMESSAGE,
                    fromProtoData.getStatusMessage()
                );
            fromProtoData = null;
    }

    // Example: a reply with status 0 shows "Save success!" and setRealm returns true.
    if (fromProtoData != null)
        Util.showStatus(this, msgCatalog.getMessage("Save success!"));

    Util.setBusy(this, false);

    return (fromProtoData != null);
    }

    public void addEditRealm(AdmProtocolData data) {
    // Callers must pass non-empty realm data, and a realm fetch must have succeeded first.
    Assert.notFalse((data != null),
                "AdminServerPage:addEditRealm:null argument");
        Assert.notFalse((protoData != null),
                "AdminServerPage:null protoData");
    Assert.notFalse((!data.getData().isEmpty()),
                "AdminServerPage:addEditRealm():add realm unexpected");

    String fv;
    // The dialog is built once and reused; dismissing or cancelling it clears the field, so the
    // next edit builds a new one with the current isp_installed flag.
    if (realmDialog == null) {
        fv = EDITREALMFRAME;
        realmDialog = new RealmDialog(
                    Util.getFrame(this),
                    this,
                    fv,
                    labelFont,
                    realmResource,
                    Util.parse01Boolean(
                (String) protoData.getData().get(
                        "isp_installed"),
                            false),
                    "SetAdminRealms",
                    "realms.id",
                    false
                    );
    }

    realmDialog.setTitle(EDITREALMFRAME);
    realmDialog.initValues(data);
    realmDialog.setVisible(true);
    }

    public void dialogDismissed(Dialog dialog) {
    // Only RealmDialog instances clear the field; other dialogs are ignored.
    if (dialog instanceof RealmDialog)
        realmDialog = null;
    }
    public void dialogCancelled(Dialog dialog) {
    if (dialog instanceof RealmDialog)
        realmDialog = null;
    }

    public AdmProtocolData getRealmUsers(String server, String site, String realm) {
    return (getRealmGroupsUsers("GetAdminRealmUsers", server, site, realm, null));
    }
    public AdmProtocolData getRealmGroups(String server, String site, String realm) {
    return (getRealmGroupsUsers("GetAdminRealmGroups", server, site, realm, null));
    }
    /**
     * convert is stored as the realm group name and is null for both callers above.
     */
    public AdmProtocolData getRealmGroupsUsers(
    String method, String server, String site, String realm, String convert) {

    AdmProtocolData outProtoData =
            new AdmProtocolData(method, server, site);

    outProtoData.setRealmName(realm);
    outProtoData.setRealmGroupName(convert);

    String s = server;
    // Server and site are combined only when both are non-null; otherwise the server value is sent
    // as is.
    if (server != null && site != null)
        s = SwsAdminApplet.makeServerSiteString(server, site);
    AdmProtocolData fromProtoData =
                dispatcher.dispatch(null, s, outProtoData);

    // A non-zero status shows the server message and returns null, the same as a failed dispatch.
    if (fromProtoData != null && fromProtoData.getStatusCode() != 0) {
        dispatcher.showMessage(
                uiProperties.ERRORMESSAGE,
                fromProtoData.getStatusMessage()
                );
        return (null);
    }
    return (fromProtoData);
    }

    /*
     * releases the realm dialog, the dispatcher and all card pages
     */
    public void cleanup() {
    // Dispose the dialog first so that no open window is left pointing at pages cleaned up below.
    if (realmDialog != null) {
        realmDialog.dispose();
        realmDialog = null;
    }

    if (dispatcher != null)
        dispatcher.cleanup();

    if (cardPages != null) {
        // Every registered page is cleaned up, not just the current card.
        Enumeration enumeration = cardPages.keys();
        while (enumeration.hasMoreElements())
        ((Page) cardPages.get(((String)enumeration.nextElement()))).cleanup();
    }
    }

    /**
     * Loads the collator, catalogs and labels from the current locale; called from the constructor
     * before any component is built.
     */
    protected void initLocaleSpecifics() {
    collator        = swsLocale.getCollator();
    msgCatalog        = swsLocale.getMessageCatalog();
    uiProperties= swsLocale.getUiProperties();

    realmProperties= swsLocale.getRealmProperties();
    realmResource   = realmProperties.getRealmResource();

    serverResource= swsLocale.getServerProperties().getServerResource();

    EDITREALMFRAME  = realmResource.getString("frame.edit realm");

    ADMINSERVER     = serverResource.getString("title.admin server");
    NODEPROP        = serverResource.getString("properties");
    NODEACL         = serverResource.getString("acl");
    NODEREALM       = serverResource.getString("realm");
    NODEUSERS       = serverResource.getString("users");
    NODEGROUPS      = serverResource.getString("groups");

    // The order here fixes which index each page takes in the constructor.
    cards = new String[] {
                NODEPROP,
                NODEACL,
                NODEREALM,
                NODEUSERS,
                NODEGROUPS
                };

    // Users and groups get two tabs, placing them under the realm node.
    tree = new String[] {
            ADMINSERVER,
            "\t" + NODEPROP,
            "\t" + NODEACL,
            "\t" + NODEREALM,
            "\t\t" + NODEUSERS,
            "\t\t" + NODEGROUPS
            };
    }

    /**
     * Name of the visible card; processSelect updates it only after the card is shown.
     */
    private String          currentCard;
    private Hashtable       cardPages = new Hashtable();
    private CardLayout      cardlayout;
    private Panel           center;
}
