/*
 * An abstract realm administration page. A tree on the left lists each realm with child entries
 * for users and groups, and a CardLayout on the right holds the properties, users and groups
 * panels. init asks the server for the realm list through the dispatcher and turns it into a
 * tab-indented string array for the tree. processSelect maps the clicked node to a card and a
 * realm and initialises that card. Changes go through setRealm, which sends the SET method and
 * then reloads the tree with init. Several page calls simply forward to the card named by
 * currentCard. Subclasses supply the protocol method names, the help key and the three card
 * panels.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.TreeIndexPanel;
import com.sun.sws.util.gui.TreeIndexProcessor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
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

public abstract class SecurityRealmsPage extends Panel implements RealmsPage, TreeIndexProcessor, RealmDialogClient {
    /**
     * The key into cardPages for the visible card. The card names are the localized strings from
     * initLocaleSpecifics.
     */
    private String currentCard;
    private Hashtable cardPages = new Hashtable();

    /* The layout used. */
    private CardLayout cardlayout;

    /* The Panel on the west side. */
    private TreeIndexPanel west;

    /* The Panel on the center. */
    private Panel center;

    private SwsAdminApplet   applet;

    private RealmPropertyPanel propertyp;
    private RealmUsersPanel userp;
    private RealmGroupsPanel groupp;
    private RealmDialog realmDialog;

    private String server = "";
    private String site = "";
    private String realm = "";
    private java.util.Vector realms = new Vector();
    private AdmProtocolData protoData;
    private Dispatcher dispatcher;
    
    private Font labelFont;
    
    /**
     * GET is not assigned here, so it stays 0 unless a subclass sets it. Reads pass a literal 0 to
     * the method getters and writes pass SET.
     */
    protected int GET;
    protected final int SET = 1;
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private UiProperties uiProperties;
    private RealmProperties realmProperties;
    private ResourceBundle uiResource;
    private ResourceBundle realmResource;
    private String REALMLIST, NEWREALMFRAME, EDITREALMFRAME;
    private String[] cards;
    
    public SecurityRealmsPage(SwsAdminApplet parent) {
        applet = parent;
        swsLocale = applet.getSwsLocale();
        // Must run before the label and cards are built, because REALMLIST and cards are set
        // there.
        initLocaleSpecifics();
        dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());
        Label l = new Label(REALMLIST, Label.LEFT);
        labelFont = SwsContext.getFontProperty("labelFont");
        l.setFont(labelFont);
        l.setForeground(SwsContext.getColorProperty("background"));
        l.setBackground(SwsContext.getColorProperty("foreground"));

        west = new TreeIndexPanel(this, l, false, false, SwsAdminApplet.CONTROLWIDTH, SwsAdminApplet.PAGEHEIGHT);

        center = new Panel();
        cardlayout = new CardLayout();
        center.setLayout(cardlayout);

        // Each panel is registered under its localized card name in both the CardLayout and
        // cardPages. Because of that, a tree leaf's text can be used directly to look up its page.
        // Index 0 is properties, 1 is users and 2 is groups.
        propertyp = getRealmPropertyPanel();
        center.add(cards[0], propertyp);
        cardPages.put(cards[0], propertyp);
        userp = getRealmUsersPanel();
        center.add(cards[1], userp);
        cardPages.put(cards[1],userp);
        groupp = getRealmGroupsPanel();
        center.add(cards[2],groupp);
        cardPages.put(cards[2],groupp);
        // The properties card is the one shown first.
        currentCard = cards[0];

        setLayout(new BorderLayout());
        add(BorderLayout.CENTER, center);
        add(BorderLayout.WEST, west);

    }

    //  --------   TreeIndexProcessor methods ---------------
    public boolean okDeselect( JCOutlinerNode node ) {
        Util.showStatus(this, "");
        // A node can be deselected only if the visible card's checkOnLeave agrees.
        return ((Page)cardPages.get(currentCard)).checkOnLeave();
    }

    public boolean processDeleteSelected( JCOutlinerNode node, int row ) {
        // Deleting from the tree is always refused.
        return false;
    }
    /**
    * Not used: the whole tree is set in init().
    */
    public Vector getChildren( JCOutlinerFolderNode node ) {
        Assert.notFalse(false, "SecurityRealmsPage:getChildren():unexpected call");
        return null;
    }

    public void processEmptyTree() {
        String card = cards[0];
        // The properties panel is cast to NewPage here, so it must implement NewPage. With no
        // realms it is shown in new-realm mode and realm is cleared.
        NewPage p = (NewPage) cardPages.get(card);
        realm = null;
        Assert.notFalse(realms.size() == 0, "SecurityRealm:processEmptyTree():unexpected");
        p.setHelpURL(applet);
        p.setMenuBar(applet.getMenuBar());
        p.newPage(server, site);
        cardlayout.show(center, card);
        currentCard = card;
    }

    public boolean processSelect(JCOutlinerNode node, boolean select) {
        // The root "realms list" node cannot be selected.
        if (west.isRootNode(node))
            return false;
        Util.setBusy(getAdminApplet(), true);
        Util.showStatus(getAdminApplet(), "");
        String card, realm = null;
        // A folder node is a realm and shows the properties card. A leaf's text is a card name and
        // its parent is the realm. For example, clicking the users leaf under realm R shows
        // cards[1] for R.
        if(TreeIndexPanel.isFolderNode(node)) {
            card = cards[0];
            realm = node.toString();
        } else {
            card = node.toString();
            realm = ((JCOutlinerNode) node.getParent()).toString();
        }
        RealmPage p = (RealmPage)cardPages.get(card);
        Assert.notFalse(p != null, "SecurityRealmsPage: processeSelected page null");
        // When init fails, the card is cleared and disabled but still shown, and the realm is
        // still recorded.
        boolean enable = p.init(this.server, this.site, realm);
        if (!enable)
            p.clear();
        p.setHelpURL(applet);
        p.setMenuBar(applet.getMenuBar());
        cardlayout.show(center, card);
        currentCard = card;
        this.realm = realm;
        p.enablePage(enable);
        Util.setBusy(getAdminApplet(), false);
        return true;
    }

    public void enablePage(boolean b) {
        setEnabled(b);
        ((Page)cardPages.get(currentCard)).enablePage(b);
    }

    public void clear() {
        ((Page)cardPages.get(currentCard)).clear();
    }

    public boolean init(String server, String site) {
        return init(server, site, null);
    }

    public Vector getRealms() {
        return realms;
    }

	public boolean init(String server, String site, String selected) {
        this.server = server;
        this.site = site;

        protoData = dispatcher.getIt(getRealmsMethod(0), server, site);
        // With no reply, the whole page is disabled, realm is cleared and the tree is left
        // unchanged.
        if (protoData == null) {
            realm = null;
            enablePage(false);
            return false;
        }
        // The monitor runs while the tree is built and is suspended again before returning.
        dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

		Vector v = RealmProperties.toRealmsVector(protoData);
        // The array holds one root entry, then per realm one folder entry plus one leaf for each
        // card after the first. For 2 realms and 3 cards that is 2*3+1 = 7 entries: root, "\tR1",
        // "\t\tusers", "\t\tgroups", and the same three for R2. The number of leading tabs gives
        // each entry's depth.
        String[] tree = new String[v.size()*cards.length+1];
		
		tree[0] = REALMLIST;
        int index = 1;
        int size = v.size();
        for(int i = 0; i < size; i++) {
            Vector v1 = (Vector)v.elementAt(i);
            // Each realm record must have exactly three elements; only the first, the realm name,
            // is used here.
            Assert.notFalse(v1 != null && v1.size() == 3,
            "GetRealms: data error");
            tree[index++] = new StringBuffer("\t").append(v1.elementAt(0)).toString();
            for(int j = 1; j < cards.length; j++)
                tree[index++] = new StringBuffer("\t\t").append(cards[j]).toString();
        }
        enablePage(true);
        // realms is replaced only after a successful fetch.
        realms = v;
        west.setTree(tree, null, selected, collator);
        dispatcher.suspendMonitor();
		return true;
    }

    public boolean checkOnLeave() {
        return ((Page)cardPages.get(currentCard)).checkOnLeave();
    }

    public void setHelpURL(SwsAdminApplet app) {
        ( (Page)cardPages.get(currentCard)).setHelpURL(app);
    }

    public void setMenuBar(TitleMenuBar m) {
        ((Page)cardPages.get(currentCard)).setMenuBar(m);
    }

    /* miscellaneous accessor. */
    public SwsAdminApplet getAdminApplet() {
        return applet;
    }

    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    public int getRealmSource(String realm) {
        return realmProperties.findRealmSource(realm, realms);
    }
    
    public String getRealm() {
        // Returns null when no realm is selected or the list is empty.
        if (realm == null || realms.size() == 0)
            return null;
        return realm;
    }

    // ------------------ Modifier methods -----------------------------
    public boolean deleteRealm() {
        Util.showStatus(this,"");
        // With nothing to delete, only a status message is shown and true is returned.
        if (realm == null || realms.size() == 0) {
            Util.showStatus(this, msgCatalog.getMessage("No realm to delete !"));
            return true;
        }
        
        Assert.notFalse(protoData != null, "deleteRealm():null proto-data");
        AdmProtocolData toProto;
        toProto = new AdmProtocolData(getRealmsMethod(SET), server, site);
        // The change row holds the realm name, "0" and an empty string. It is wrapped as a DELETE
        // record under the key "realms".
        Vector v1 = new Vector();
        v1.addElement(realm);
        v1.addElement("0");
        v1.addElement("");

        Vector v = new Vector();
        v.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, v1));
        Hashtable t = new Hashtable();
        t.put("realms", v);
        toProto.setData(t);
        // Timestamp and filename are taken from the last realm-list reply.
        toProto.setTimestamp(protoData.getTimestamp());
        toProto.setFilename(protoData.getFilename());
        return setRealm(toProto, realm, true);
    }

    /**
    * set realm entry to server.
    * @param toProto AdmProtocolData with necessary datas set already
    * @param realm name of the concerned realm we are setting.
    * @param isDelete, if true it mean a delete,  -> this function will handle refresh
    * of tree according to the deletion
    */
    public boolean setRealm(AdmProtocolData toProto, String realm, boolean isDelete) {
        Assert.notFalse(toProto != null && realm != null, "setRealm():null argument");
        Util.showStatus(this, "");
        Util.setBusy(this, true);
        // The method is forced to the SET method whatever the caller put in toProto.
        toProto.setMethod(getRealmsMethod(SET));
        String sss = this.server;
        // Server and site are combined only when both are non-null; otherwise the server string is
        // used alone.
        if (this.server != null && this.site != null)
            sss = SwsAdminApplet.makeServerSiteString(this.server, this.site);
        AdmProtocolData data = dispatcher.dispatch(null, sss, toProto, true);
        if (data != null) {
            int st = data.getStatusCode();
            // A non-zero status shows the server message and nulls data, so false is returned. For
            // a delete, 402 reloads the tree with nothing selected and 5 reloads it reselecting
            // the realm; other codes do not reload.
            if (st != 0) {
                dispatcher.showMessage(uiProperties.ERRORMESSAGE, data.getStatusMessage());
                if(isDelete && st == 402) {
                    init(this.server, this.site);
                } else if (isDelete && st == 5){
                    init(this.server, this.site, realm);
                }
                data = null;
            }
        }
        if (data != null){
            // On success, a delete reloads with no selection and a save reloads with the saved
            // realm selected.
            if(isDelete) {
                Util.showStatus(this, msgCatalog.getMessage("Delete success!"));
                init(this.server, this.site);
            } else {
                Util.showStatus(this, msgCatalog.getMessage("Save success!"));
                init(this.server, this.site, realm);
            }
        }
        Util.setBusy(this, false);
        return (data == null) ? false : true;
    }

    /**
    * Open RealmDialog, set title according to the data
    * (empty -> "NewRealm Frame" else "EditRealm Frame").
    */
    public void addEditRealm(AdmProtocolData proto) {
        Assert.notFalse(proto != null, "SecurityRealmPage:null argument");
        Assert.notFalse(protoData != null, "SecurityRealmPage:null protoData");
        // The dialog is built once, with its isp_installed flag read from the last reply (default
        // false). Its title is reset on every call.
        if (realmDialog == null) {
            String title = proto.getData().isEmpty()?NEWREALMFRAME : EDITREALMFRAME;
            realmDialog = new RealmDialog(Util.getFrame(this), this, title, labelFont, realmResource,
            Util.parse01Boolean((String)protoData.getData().get("isp_installed"), false),
            getRealmsMethod(SET), getHelpKey());
        }
        if (proto.getData().isEmpty()) {
            realmDialog.setTitle(NEWREALMFRAME);
            // A new realm without a timestamp or filename takes them from the last realm-list
            // reply.
            if(proto.getTimestamp() == null || proto.getFilename() == null) {
                proto.setTimestamp(protoData.getTimestamp());
                proto.setFilename(protoData.getFilename());
            }
        } else {
            realmDialog.setTitle(EDITREALMFRAME);
        }
        realmDialog.initValues(proto);
        realmDialog.setVisible(true);
    }

    public void dialogDismissed(Dialog d) {
        // Dropping the reference on close makes the next addEditRealm build a new dialog.
        if(d instanceof RealmDialog)
            realmDialog = null;
    }

    public void dialogCancelled(Dialog d) {
        if(d instanceof RealmDialog)
            realmDialog = null;
    }

    //  ------------  Connection  methods  ------------
    public AdmProtocolData getRealmUsers(String server, String site, String realm) {
        return getRealmGroupsUsers(getRealmUsersMethod(0),server,site, realm, null);
    }

    public AdmProtocolData getRealmGroups(String server, String site, String realm) {
        return getRealmGroupsUsers(getRealmGroupsMethod(0),server,site, realm, null);
    }

    /**
    * retreive users or groups for a realm
    * @param method GetRealmUsers or GetRealmGroups
    * @param realm: name of the realm we want users or groups
    * @param groups: not null -> get users belonging to this group
    * @return filled protocol data if success else null
    */
    public AdmProtocolData getRealmGroupsUsers(String method, String server, String site,
    String realm, String groups) {
        AdmProtocolData p = new AdmProtocolData(method, server, site);
        p.setRealmName(realm);
        p.setRealmGroupName(groups);
        String sss = server;
        if (server != null && site != null)
            sss = SwsAdminApplet.makeServerSiteString(server, site);
        // A reply with a non-zero status shows its message and becomes null. Callers therefore get
        // null both when there is no reply and when the server reports an error.
        AdmProtocolData d = dispatcher.dispatch(null, sss, p);
        if (d != null) {
            int st = d.getStatusCode();
            if (st != 0) {
                dispatcher.showMessage(uiProperties.ERRORMESSAGE, d.getStatusMessage());
                d = null;
            }
        }
        return d;
    }
    
    protected abstract String getRealmsMethod(int mode);
    
    protected abstract String getRealmGroupsMethod(int mode);
    
    protected abstract String getRealmUsersMethod(int mode);
    
    protected abstract String getHelpKey();
    
    protected abstract RealmGroupsPanel getRealmGroupsPanel();
    
    protected abstract RealmUsersPanel getRealmUsersPanel();
    
    protected abstract RealmPropertyPanel getRealmPropertyPanel();
    
    public void cleanup() {
        // Disposes the realm dialog, cleans up the dispatcher, then cleans up every registered
        // card page.
        if(realmDialog != null) {
            realmDialog.dispose();
            realmDialog = null;
        }
        if (dispatcher != null)
            dispatcher.cleanup();
        if(cardPages != null) {
            Enumeration e = cardPages.keys();
            while(e.hasMoreElements()) {
                Page p = (Page)cardPages.get((String)e.nextElement());
                p.cleanup();
            }
        }
    }
    
    protected void initLocaleSpecifics() {
        this.collator = swsLocale.getCollator();
        this.msgCatalog = swsLocale.getMessageCatalog();
        this.uiProperties = swsLocale.getUiProperties();
        this.uiResource = uiProperties.getUiResource();
        
        this.realmProperties = swsLocale.getRealmProperties();
        this.realmResource = realmProperties.getRealmResource();
        REALMLIST = realmResource.getString("label.realms list");
        NEWREALMFRAME = realmResource.getString("frame.create realm");
        EDITREALMFRAME = realmResource.getString("frame.edit realm");
        
        // This order fixes what cards[0], cards[1] and cards[2] mean everywhere in the class.
        String[] cards1 = {realmResource.getString("label.realm properties"),
        realmResource.getString("label.users"),
        realmResource.getString("label.groups")};
        cards = cards1;
    }
}
