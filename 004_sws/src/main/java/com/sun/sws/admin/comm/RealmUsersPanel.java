package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.KeySearchListListener;
import com.sun.sws.util.gui.SwsTitlePanel;
import com.sun.sws.util.gui.SwsUiUtil;
import com.sun.sws.util.gui.WorkPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Class <code>RealmUsersPanel</code> displays the users in a realm.
 * It provides <code>setEntity()</code> to handle the dialog interface.
 */
abstract public class RealmUsersPanel
    extends SwsTitlePanel
    implements RealmPage, EntityDialogClient {

    private RealmsPage parent;

    /**
     * handle Buttons events.
     */
    class RealmUsersButtonListener implements ActionListener {
        Container parent;

        /**
         * Construct the action listener for button events.
         * @param parent  the container used for status and busy display.
         */
        public RealmUsersButtonListener(Container parent) {
            this.parent = parent;
        }

        /**
         * Handle button events.
         */
        public void actionPerformed(ActionEvent event) {
            Util.showStatus(parent, "");
            Util.setBusy(parent, true);

            Object source = event.getSource();
            // getSelectedItem returns null when no user is selected. Delete and Set Password check
            // for that; Add does not need a selection.
            String user = userList.getSelectedItem();
            if (source == addButton) {
                addEditUser(null, true);
            } else if (source == delButton) {
                if (user == null) {
                    Util.showStatus(parent, msgCatalog.getMessage("No user selected !"));
                } else {
                    // The delete request is a single DELETE change record holding a one-element
                    // vector with the user name, stored under "realm_users".
                    Vector tmp = new Vector();
                    tmp.addElement(user);
                    Vector delUser = new Vector();
                    delUser.addElement(AdmProtocolData.makeChangeRecord(ChangeType.DELETE, tmp));
                    Hashtable delData = new Hashtable();
                    delData.put("realm_users", delUser);

                    // No user to reselect after reload, since the selected one is being removed.
                    setEntity(delData, null);
                }
            } else if (source == pwButton) {
                if (user == null) {
                    Util.showStatus(parent, msgCatalog.getMessage("No user selected !"));
                } else {
                    addEditUser(user, false);
                }
            }

            Util.setBusy(parent, false);
        }
    }


    protected String identity = "";
    protected String server = "";
    protected String site = "";
    protected String realm = "";
    private AdmProtocolData protoData;
    protected Dispatcher dispatcher;

    protected Button addButton;
    protected Button delButton;
    protected Button pwButton;
    protected List userList;
    private UserDialog userDialog;

    private Font labelFont;

    private WorkPanel userListPanel;
    /**
     * The user to reselect when the list is rebuilt. setEntity sets it before calling init.
     */
    private String selectedUser;

    /**
     * GET is never assigned, so it stays 0, the read type used in getRealmUsersMethod(0). SET (1)
     * selects the write method.
     */
    protected int GET;
    protected final int SET = 1;

    protected SwsLocale         swsLocale;
    protected Collator          collator;
    protected MessageCatalog    msgCatalog;
    protected UiProperties      uiProperties;
    protected RealmProperties   realmProperties;

    protected ResourceBundle    uiResource;
    protected ResourceBundle    realmResource;

    private String ADDUSERFRAME;
    private String SETPASSWDFRAME;

    /**
     * Creates a default realm property panel.
     */
    public RealmUsersPanel(RealmsPage parent, int hgap, int vgap) {
        super(parent.getSwsLocale().getRealmProperties().REALMUSERS,
              Orientation.LEFT,
              SwsContext.getFontProperty("labelFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              hgap,
              vgap);

        this.parent = parent;
        swsLocale = parent.getSwsLocale();
        initLocaleSpecifics();

        SwsAdminApplet adminApplet = parent.getAdminApplet();
        dispatcher = new Dispatcher(adminApplet, swsLocale,
                                    adminApplet.getMonitor());

        labelFont = SwsContext.getFontProperty("labelFont");

        // 30 visible rows.
        userList = new List(30);
        EtchedBorder border = new EtchedBorder(userList);

        KeySearchListListener keyPressListener;
        keyPressListener = new KeySearchListListener(userList);
        userList.addKeyListener(keyPressListener);
        userList.addMouseListener(keyPressListener);

        userListPanel = new WorkPanel(border, Orientation.EAST, 20, 10);
        userListPanel.addButton(addButton = new Button(uiProperties.ADD));
        userListPanel.addButton(delButton = new Button(uiProperties.ADELETE));
        userListPanel.addButton(pwButton = new Button(realmResource.getString("button.set password")));
        // The listener reports status and busy state against this panel.
        addButton.addActionListener(new RealmUsersButtonListener(this));
        delButton.addActionListener(new RealmUsersButtonListener(this));
        pwButton.addActionListener(new RealmUsersButtonListener(this));

        Container tmpPanel = new Panel();
        tmpPanel.setLayout(new BorderLayout());
        Component tmpLabel = new Label(realmResource.getString("title.realm users list"));
        ((Label)tmpLabel).setAlignment(Label.LEFT);
        tmpLabel.setFont(labelFont);
        tmpLabel.setForeground(SwsContext.getColorProperty("tableHeaderForeground"));
        tmpLabel.setBackground(SwsContext.getColorProperty("tableHeaderBackground"));
        tmpPanel.add("North", tmpLabel);
        tmpPanel.add("Center", new EtchedBorder(userListPanel));

        setCenterComponent(tmpPanel);
    }

    /**
     * called by RealmsPage to disable the GUI.
     */
    public void enablePage(boolean flag) {
        setEnabled(flag);
    }

    /**
     * Initialization by server and site alone is not supported here.
     * @param server   the server name.
     * @param site     the site name.
     * @return always false.
     */
    public boolean init(String server, String site) {
        return false;
    }

    /**
     * Called by RealmsPage when realm is browsed or selected
     * and initialize the gui with values obtained from admin protocol.
     *
     * @param server      the server name.
     * @param site        the site name.
     * @param realm       the realm name.
     */
    public boolean init(String server, String site, String realm) {
        this.server = server;
        this.site = site;
        this.realm = realm;
        identity = server;
        if (server != null && site != null)
            identity = SwsAdminApplet.makeServerSiteString(server, site);

        // get valid data first
        protoData = getRealmUsers(server, site, realm);
        if (protoData == null) {
            enablePage(false);
            return false;
        }

        // The progress monitor runs only while the list is filled and the buttons are set. It is
        // suspended before returning true.
        dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
        Vector v = (Vector)protoData.getData().get("realm_users");
        // A reply without "realm_users" is shown as an empty list.
        if (v == null)
            v = new Vector();
        initValues(AdmProtocolData.vstringToVector(v));

        // Users can be added, deleted or given a password only for realms whose source is the
        // htpasswd source. For any other source the list is read-only.
        boolean isContentFile = parent.getRealmSource(realm) == realmProperties.HTPASSWDSOURCE;
        addButton.setEnabled(isContentFile);
        delButton.setEnabled(isContentFile);
        pwButton.setEnabled(isContentFile);

        enablePage(true);
        dispatcher.suspendMonitor();

        return true;
    }

    /**
     * Called by initial to clear content in gui.
     */
    public void clear() {
        // Clearing still passes selectedUser, which has no match in an empty list.
        initValues(new Vector());
    }


    /**
     * Called by the main frame to cleanup additional threads.
     */
    public void cleanup() {
        if (userDialog != null) {
            userDialog.dispose();
            userDialog = null;
        }
        if (dispatcher != null)
            dispatcher.cleanup();
    }

    /**
     * Initialize the gui with values.
     */
    public void initValues(Vector values) {
        Assert.notFalse(values != null, "RealmUsers:initValues():" +
                                                 "null argument");
        Assert.notFalse(userList != null,
                        "RealmUsers:initValues():null List");
        // Items are ordered with the locale collator, and selectedUser is reselected when present.
        SwsUiUtil.replaceListItems(values, userList, selectedUser, collator);
    }

    /**
     * return current data in hashtable format.
     */
    public Hashtable getValues() {
        Hashtable newValues = new Hashtable();
        Assert.notFalse(userList != null,
                        "RealmUsers:initValues():null List");
        newValues.put("realm_users",
                      AdmProtocolData.stringsToVStrings(userList.getItems()));
        return newValues;
    }

    public AdmProtocolData getRealmUsers(String server, String site, String realm){

        // Users are fetched through the parent with no group name, using the read method (type 0).
        return parent.getRealmGroupsUsers(getRealmUsersMethod(0),
                                          server, site, realm, null);
    }

    /**
     * Check on leaving this page.
     */
    public boolean checkOnLeave() {
        // Every change goes to the server immediately, so there are never pending edits to guard.
        return true;
    }

    /**
     * set url to display help on this page.
     */
    public void setHelpURL(SwsAdminApplet applet) {
        applet.setHelpURL(getHelpKey());
    }

    /**
     * set menubar on this page.
     */
    abstract public void setMenuBar(TitleMenuBar menubar);

    /**
     * Return the object which contains all the information about the applet:
     * codebase url, parameters, context, size, visibility etc.
     */
    public SwsAdminApplet getAdminApplet() {
        return parent.getAdminApplet();
    }

    /**
     * Return the locale object which contains the Locale related information
     * of the applet, which includes the applet's current customzied Locale,
     * lang Tag, Collator and message catalog ....
     */
    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /**
     * Set the realm users through the admprotocol interface.
     * This is a synchronous protocol operation with some error handling.
     *
     * @param   arg the data to be sent to server.
     * @param   selected value to be shown in the GUI.
     * @return  boolean value indicating if the operation commited to the server.
     */
    public boolean setEntity(Object arg, Object selected) {

        AdmProtocolData protoData;

        Assert.notFalse(arg != null, "RealmUsersPanel:setEntity():null argument");
        Assert.notFalse(arg instanceof Hashtable,
                        "RealmUsersPanel:setEntity():incompatible argument");
        // init must have succeeded, because the request reuses the last fetched timestamp and
        // filename.
        Assert.notFalse(this.protoData != null,
                        "RealmUsersPanel:setEntity():null protoData");

        protoData = new AdmProtocolData(getRealmUsersMethod(SET), server, site);
        protoData.setRealmName(realm);
        protoData.setData((Hashtable)arg);
        protoData.setTimestamp(this.protoData.getTimestamp());
        protoData.setFilename(this.protoData.getFilename());

        // A null reply or a nonzero status code both make this return false.
        protoData = dispatcher.dispatch(null, identity, protoData, true);

        if (protoData != null &&
            protoData.getStatusCode() != 0) {
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                                   protoData.getStatusMessage());
            protoData = null;
        }

        if (protoData != null) {
            Util.showStatus(this, msgCatalog.getMessage("Save success!"));

            // set selected value before init()
            selectedUser = (String)selected;
            init(server, site, realm);
        }

        if (protoData == null)
            return false;
        return true;
    }

    private void addEditUser(String user, boolean addNew) {
        // One dialog is reused until it is dismissed or cancelled, when the callbacks below drop
        // it. Its title is reset on every call because the same instance serves both adding and
        // setting a password.
        if (userDialog == null) {
            String dialogTitle = (addNew? ADDUSERFRAME : SETPASSWDFRAME);
            userDialog = new UserDialog(Util.getFrame(this),
                                         this,
                                         dialogTitle,
                                         labelFont,
                                         "realm_users",
                                         getDialogHelpKey());
        }
        if (addNew)
            userDialog.setTitle(ADDUSERFRAME);
        else
            userDialog.setTitle(SETPASSWDFRAME);

        // A null user means the dialog is opened for a new user.
        userDialog.initValues(user);
        userDialog.setVisible(true);
    }

    /**
     * call back from save/close button on dialog.
     */
    public void dialogDismissed(Dialog dialog) {
        if (dialog instanceof UserDialog)
             userDialog = null;
    }

    /**
     * call back from cancel button on dialog.
     */
    public void dialogCancelled(Dialog dialog) {
        if (dialog instanceof UserDialog)
             userDialog = null;
    }

    /**
     * Check if item is duplicated in List
     */
    public boolean isDuplicate(Object item) {
        String[] items = userList.getItems();
        for (int i = 0; i < items.length; i++) {
            // Equality follows the locale collator, so names the collator treats as equal count as
            // duplicates even when the strings differ. item must be a String.
            if (collator.equals((String)item, items[i]))
                return true;
        }
        return false;
    }

    abstract protected String getRealmUsersMethod(int type);
    abstract protected String getHelpKey();
    abstract protected String getDialogHelpKey();

    protected void initLocaleSpecifics() {
        collator            = swsLocale.getCollator();
        msgCatalog          = swsLocale.getMessageCatalog();
        uiProperties        = swsLocale.getUiProperties();
        uiResource          = uiProperties.getUiResource();
        realmProperties     = swsLocale.getRealmProperties();
        realmResource       = realmProperties.getRealmResource();

        ADDUSERFRAME        = realmResource.getString("frame.add new user");
        SETPASSWDFRAME      = realmResource.getString("frame.set user password");
    }

}
