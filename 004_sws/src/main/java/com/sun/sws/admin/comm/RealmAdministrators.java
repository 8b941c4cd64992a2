/*
 * Offers two buttons that open dual-list dialogs for choosing a realm's administrator users and
 * administrator groups. The buttons are enabled only when the realm's source is the htpasswd
 * source. initValues clones the incoming data into newData; each dialog's OK button writes its
 * selection there, and getValues returns that copy. changeRecords marks which key was edited. Each
 * time a dialog opens, the available users or groups are fetched from the owning RealmsPage, using
 * the server, site and realm name in the inherited originData. Dialogs are built on first use and
 * set to null when dismissed or on cleanup, so the next click builds a new one.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class RealmAdministrators extends SwsPropertySection
		implements ActionListener, DialogClient {

    private UiProperties uiProperties;    
    private RealmProperties realmProperties;
    private ResourceBundle realmResource;
    private Font labelFont;
    
    /**
     * Working copy of the section's data; dialog OK actions replace its "realm_admin_users" and
     * "realm_admin_groups" entries.
     */
    private Hashtable newData;

    private Button userButton;
    private Button groupButton;
    private Button uokButton;
    private Button ucancelButton;
    private Button uhelpButton;
    private Button gokButton;
    private Button gcancelButton;
    private Button ghelpButton;

    private RealmsPage parent;
    /**
     * Both the user and the group dialog open this same help topic.
     */
    private String HELPKEY = "realm.admin";

    private DualListDialog userDialog, groupDialog;
    
    private SwsLocale swsLocale;

    public RealmAdministrators(Font labelFont, RealmsPage parent) {
	super();
        this.parent = parent;
        swsLocale = parent.getSwsLocale();

        uiProperties = swsLocale.getUiProperties();
        realmProperties = swsLocale.getRealmProperties();
        realmResource = realmProperties.getRealmResource();
        this.labelFont = labelFont;

        // Each dialog gets its own OK, Cancel and Help buttons so actionPerformed can tell from
        // the event source which dialog acted.
        uokButton = new Button(uiProperties.OK);
        uokButton.addActionListener(this);
        ucancelButton = new Button(uiProperties.CANCEL);
        ucancelButton.addActionListener(this);
        uhelpButton = new Button(uiProperties.HELP);
        uhelpButton.addActionListener(this);

        gokButton = new Button(uiProperties.OK);
        gokButton.addActionListener(this);
        gcancelButton = new Button(uiProperties.CANCEL);
        gcancelButton.addActionListener(this);
        ghelpButton = new Button(uiProperties.HELP);
        ghelpButton.addActionListener(this);

        setLayout(new SwsFieldLayout());
	add("LabelExtend",
            userButton = new Button(
                             realmResource.getString("button.admin users...")));
	// An empty Label fills the Field slot paired with each button in the field layout.
	add("Field", new Label(""));
	add("LabelExtend",
            groupButton = new Button(
                            realmResource.getString("button.admin groups...")));
	add("Field", new Label(""));

        userButton.addActionListener(this);
        groupButton.addActionListener(this);
    }

    public void initValues(Hashtable data) throws InvalidDataException {
        // Both buttons are enabled when realm_src parses to HTPASSWDSOURCE; any other result,
        // including UNKNOWNSOURCE as the fallback, disables them.
        boolean isHTPASSWD = Util.parseInt((String)data.get("realm_src"),
                                     realmProperties.UNKNOWNSOURCE,
                                     realmProperties.SOURCEVALUES)
                             == realmProperties.HTPASSWDSOURCE;
        userButton.setEnabled(isHTPASSWD);
        groupButton.setEnabled(isHTPASSWD);
        // Cloning keeps dialog edits out of the caller's Hashtable. The clone is shallow, but the
        // OK handlers replace whole entries rather than changing the shared Vectors.
        newData = (Hashtable)data.clone();
        // The buttons and newData are set first; the inherited initValues then handles the rest of
        // the data.
        super.initValues(data);
    }

    /// Implementation of SwsPropertySection
    public Hashtable getValues() {
        return newData;
    }
    // END SwsPropertySection Implementation ///////////////////////////////////
    /// Implementation of ActionListener
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == userButton) {
            // Built on the first click and reused until it is dismissed or cleaned up.
            if (userDialog == null) {
                userDialog = new DualListDialog(Util.getFrame(this),
                        this, realmResource.getString("frame.realm admin users"), labelFont,
                        realmResource.getString("label.realm admin users"),
                        realmResource.getString("label.users in realm"), swsLocale);
                userDialog.addButton(uokButton);
                userDialog.addButton(ucancelButton);
                userDialog.addButton(uhelpButton);
            }
            String serverID = (String)originData.get("server");
            String siteID = (String)originData.get("site");
            AdmProtocolData flist =
                parent.getRealmUsers(serverID, siteID,
                                     (String)originData.get("realm_name"));
            // If the page returns no user list, the dialog is not shown.
            if (flist == null) {
                return;
            }
            Vector v = (Vector)flist.getData().get("realm_users");
            if (v == null) {
                v = new Vector();
            }
            Vector availableChoices = AdmProtocolData.vstringToVector(v);
            // Current choices come from newData, not originData, so reopening shows a selection
            // made by an earlier OK that is not yet saved.
            v = (Vector)newData.get("realm_admin_users");
            Vector currentChoices = AdmProtocolData.vstringToVector(v);
            userDialog.initValues(currentChoices, availableChoices);
            userDialog.setVisible(true);
        } else {
            if (source == uokButton)
            {
                // A null result from the dialog leaves newData and the change state untouched.
                String data[] = (String[]) userDialog.getValues();
                userDialog.setVisible(false);
                if (data != null)
                {
                    newData.put("realm_admin_users",
                                AdmProtocolData.stringsToVStrings(data));
                    // Only the key matters here; the empty string just marks "realm_admin_users"
                    // as changed.
                    changeRecords.put("realm_admin_users", "");
                    setChanged(true);
                }
            }
            else if (source == ucancelButton)
            {
                userDialog.setVisible(false);
            }
            else if (source == uhelpButton)
            {
                swsLocale.getAdminHelp().showHelp(this, HELPKEY);
            }
            else if (source == groupButton)
            {
                if (groupDialog == null)
                {
                    groupDialog = new DualListDialog(Util.getFrame(this),
                            this, realmResource.getString("frame.realm admin groups"), labelFont,
                            realmResource.getString("label.realm admin groups"),
                            realmResource.getString("label.groups in realm"), swsLocale);
                    groupDialog.addButton(gokButton);
                    groupDialog.addButton(gcancelButton);
                    groupDialog.addButton(ghelpButton);
                }
                // Mirrors the user branch: fetch the realm's groups, treat a missing list as
                // empty, and preselect the groups from newData.
                String serverID = (String)originData.get("server");
                String siteID = (String)originData.get("site");
                AdmProtocolData flist =
                    parent.getRealmGroups(serverID, siteID,
                                          (String)originData.get("realm_name"));
                if (flist == null)
                {
                    return;
                }
                Vector v = (Vector)flist.getData().get("realm_groups");
                if (v == null) {
                    v = new Vector();
                }
                Vector availableChoices = AdmProtocolData.vstringToVector(v);
                v = (Vector)newData.get("realm_admin_groups");
                Vector currentChoices = AdmProtocolData.vstringToVector(v);
                groupDialog.initValues(currentChoices, availableChoices);
                groupDialog.setVisible(true);
            }
            else if (source == gokButton)
            {
                String data[] = (String[]) groupDialog.getValues();
                groupDialog.setVisible(false);
                if (data != null)
                {
                    newData.put("realm_admin_groups",
                                AdmProtocolData.stringsToVStrings(data));
                    // Marks "realm_admin_groups" as changed, just as the user OK branch does for
                    // its key.
                    changeRecords.put("realm_admin_groups", "");
                    setChanged(true);
                }
            }
            else if (source == gcancelButton)
            {
                groupDialog.setVisible(false);
            }
            else if (source == ghelpButton)
            {
                swsLocale.getAdminHelp().showHelp(this, HELPKEY);
            }
        }
    }
    // END ActionListener Implementation ///////////////////////////////////////
    public void cleanup() {
        // Disposes of both dialogs and nulls the references so a later click would build fresh
        // ones.
        if (userDialog != null) {
            userDialog.dispose();
            userDialog = null;
        }
        if (groupDialog != null) {
            groupDialog.dispose();
            groupDialog = null;
        }
    }
    /// Implementation of DialogClient    
    public void dialogDismissed(Dialog d) {
        // Dropping the reference makes the next button click build a new dialog instead of reusing
        // the dismissed one.
        if (d == userDialog) {
            userDialog = null;
        } else if (d == groupDialog) {
            groupDialog = null;
        }
    }
    public void dialogCancelled(Dialog d) {
        // Cancelling a dialog is handled exactly like dismissing it.
        dialogDismissed(d);
    }
    // END DialogClient Implementation  ////////////////////////////////////////
}
