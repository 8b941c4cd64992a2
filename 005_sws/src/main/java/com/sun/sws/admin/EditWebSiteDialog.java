/*
 * Provides a dialog for editing one web-site row of a ServerSitesData table: enable flag, site
 * name, aliases, path, config file, owner user and group, and the ip/port endpoints chosen in a
 * dual list. initValues clears the form, converts a raw row Vector through the data model, and
 * places each value using getColumnsOrder. getValues reads the fields back into a Hashtable keyed
 * by ServerSitesData constants, joining aliases and endpoints with single spaces. A row whose site
 * name is empty is handled as the default site: its name, alias and endpoint controls are
 * disabled, and checkInput then rejects any name. The alias buttons and the Enter keys in several
 * fields are handled by this class itself.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.ServerSitesData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.DualListPanel;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Serves as the ActionListener for the alias buttons and the config and owner-user fields, and as
 * the KeyListener for the path area.
 */
class EditWebSiteDialog extends TableWorkDialog implements ActionListener,
	KeyListener {

    private MessageCatalog msgCatalog;

    private TextField siteName;
    private TextField siteConfig;
    private TextField ownerUser;
    private TextField ownerGroup;
    private TextField aliasAdd;
    private Label nameLabel;
    private TextArea sitePath;
    private List aliasList;
    private Checkbox siteEnable;
    private Button aliasAddButton;
    private Button aliasDelButton;
    private DualListPanel dlistp;
    private Panel aliasp;
    /**
     * Replaced in the constructor by the localized name label text, so checkInput can name the
     * missing field in its "Enter {0}." message.
     */
    private String NAMESTR = "";
    /**
     * Holds the localized path label text, which checkInput uses in its "Enter {0}." message.
     */
    private String PATHSTR;
    private Label message;
    private ServerSitesData dataModel;
    /**
     * True while the loaded row has an empty site name; set through setDefaultSite and reset to
     * false by clear.
     */
    private boolean defaultSite = false;
    /**
     * The raw row Vector last passed to initValues, returned as is by getOriginValues; null when
     * the form was opened blank.
     */
    private Vector originValues;

    public EditWebSiteDialog(Frame parent, DialogClient client, 
                             String title, Font font,
                             ServerSitesData model) {

	// The components are stacked in one column: enable and name, the alias box, the
	// path/config/owner fields, the endpoint box, then the message label.
	super(parent, client, title, true);
        dataModel = model;
        SwsLocale swsLocale = model.getSwsLocale();
        msgCatalog = swsLocale.getMessageCatalog();
        ResourceBundle resource = swsLocale.getSiteProperties().getSiteResource();
        UiProperties uiProperties = swsLocale.getUiProperties();
        SwsInsetPanel p = new SwsInsetPanel ();
        p.setLayout(new SwsColumnLayout());

        Panel topp = new Panel();
        topp.setLayout(new SwsFieldLayout());

        Label label1 = new Label(resource.getString("label.enable site"),
                                 Label.LEFT);
        label1.setFont(font);
        topp.add("LabelLeft", label1);
        topp.add("Field", siteEnable = new Checkbox());
	// The label text is captured in NAMESTR in the same expression, so the label and the
	// validation message use the same wording.
	nameLabel = new Label(NAMESTR = 
			      resource.getString("label.full site name"),
			      Label.LEFT);
	nameLabel.setFont(font);
	topp.add("LabelLeft", nameLabel);
	topp.add("Field", siteName = new TextField("", 30));
	p.add(topp);

        Label label3;
        aliasp = new Panel();
        aliasp.setLayout(new SwsFieldLayout(20, 5));
	// The alias entry field shares a row with Add, and the alias list shares the next row with
	// Delete.
	aliasp.add("LabelExtend", aliasAdd = new TextField("", 30));
	aliasp.add("FieldEqual", aliasAddButton = new Button(uiProperties.ADD));
	aliasAddButton.addActionListener(this);
	aliasp.add("LabelExtend", aliasList = new List(5));
	aliasp.add("FieldEqual", aliasDelButton = new Button(uiProperties.DELETE));
	aliasDelButton.addActionListener(this);
	label3 = new Label(resource.getString("label.site aliases"), 
		Label.LEFT);
	label3.setFont(font);
	p.add(new Box(aliasp, label3, Orientation.LEFT));
	
        Panel sitep = new Panel();
        sitep.setLayout(new SwsFieldLayout());
        Label label2 = new Label(PATHSTR = resource.getString("label.site path"),
                                 Label.LEFT);
	label2.setFont(font);
	sitep.add("LabelLeft", label2);
        // A one-row TextArea with only a horizontal scrollbar; its width comes from "length.site
        // path", which must be an Integer in the bundle or the cast fails.
        sitep.add("Field", sitePath = new TextArea("", 1,
                                                   ((Integer) resource.getObject("length.site path")).intValue(),
                                                   TextArea.SCROLLBARS_HORIZONTAL_ONLY));
	// Enter is intercepted in keyPressed so that it moves focus instead of being taken by the text
	// area.
	sitePath.addKeyListener(this);
        Label label6 = new Label(resource.getString("label.site config file"),
                                 Label.LEFT);
	label6.setFont(font);
	sitep.add("LabelLeft", label6);
        sitep.add("Field", siteConfig = 
		  new TextField("", 
				((Integer) resource.getObject("length.site config file")).intValue()));
        // Enter here moves focus to ownerUser, and Enter in ownerUser moves it to ownerGroup;
        // ownerGroup has no listener, so the chain ends there.
        siteConfig.addActionListener(this);
        Label label4 = new Label(resource.getString("label.site owner user"),
                                 Label.LEFT);
	label4.setFont(font);
	sitep.add("LabelLeft", label4);
        sitep.add("Field", ownerUser = new TextField("", 15));
        ownerUser.addActionListener(this);
        Label label5 = new Label(resource.getString("label.site owner group"),
                                 Label.LEFT);
	label5.setFont(font);
	sitep.add("LabelLeft", label5);
        sitep.add("Field", ownerGroup = new TextField("", 15));
        p.add(sitep);

        Label label8;
	// Both sides start empty; clear and initValues fill them through setConnections.
	dlistp = new DualListPanel(resource.getString("label.available ip/ports"),
				   resource.getString("label.site ip/ports"),
				   font, new String[0], new String[0]);
	label8 = new Label(resource.getString("label.ip/ports"), Label.LEFT);
	label8.setFont(font);
	p.add(new Box(dlistp, label8, Orientation.LEFT));
	
	message = new Label("", Label.LEFT);
	p.add(message);
	setWorkPanel(p);
    }

    /**
     * Puts focus on the site name each time the dialog is laid out, before the superclass lays it
     * out.
     */
    public void doLayout() {
	siteName.requestFocus();
	super.doLayout();
    }

    public void setSiteEnable(boolean value) {
        siteEnable.setState(value);
    }
    
    public boolean getSiteEnable() {
        return siteEnable.getState();
    }

    public void setSiteName(String name) {
	siteName.setText(name);
    }

    public String getSiteName() {
	return siteName.getText();
    }

    /**
     * Replaces every item in the alias list with the given vector.
     */
    public void setAliases(Vector aliases) {
	SwsUiUtil.replaceListItems(aliases, aliasList);
    }

    public String[] getAliases() {
        return aliasList.getItems();
    }

    public void setSitePath(String path) {
	sitePath.setText(path);
    }

    public String getSitePath() {
	return sitePath.getText();
    }

    public void setSiteConfig(String info) {
	siteConfig.setText(info);
    }

    public String getSiteConfig() {
	return siteConfig.getText();
    }

    public void setOwnerUser(String info) {
        ownerUser.setText(info);
    }
    
    public String getOwnerUser() {
        return ownerUser.getText();
    }

    public void setOwnerGroup(String info) {
        ownerGroup.setText(info);
    }
    
    public String getOwnerGroup() {
        return ownerGroup.getText();
    }

    /**
     * left is the table of all endpoints and right is the site's own endpoints. Each right-side
     * string is removed as a key from the passed table itself, so the caller's table is changed.
     * For example, left {a, b, c} and right [b] show a and c as available and b as selected.
     */
    public void setConnections(Hashtable left, Vector right) {

	Assert.notFalse(left != null && right != null,
			"EditSiteDialog:setConnections(): null argument");
	// Remove from left side hashtable items in right side vector.
	for (Enumeration e = right.elements(); e.hasMoreElements(); ) {
	    left.remove((String) e.nextElement());
	}
	dlistp.replaceDualListItems(left, right);
    }

    public String[] getSiteConnections() {
	return dlistp.getRightSideItems();
    }


    /**
     * Disables the name field, its label, the endpoint list and the alias panel while editing the
     * default site; passing false enables them again.
     */
    public void setDefaultSite(boolean isdef) { 
	defaultSite = isdef;
	siteName.setEnabled(!defaultSite);
	nameLabel.setEnabled(!defaultSite);
	dlistp.setEnabled(!defaultSite);
	aliasp.setEnabled(!defaultSite);
    }

    /**
     * clear runs first, so the default-site flag, the message and the previous values are reset; a
     * null row leaves the blank form.
     */
    public void initValues(Object values) {

	originValues = (Vector) values;
        clear();

	if (values != null) {
	    // rowToObjects gives typed values, and values_order maps each logical column constant to
	    // its position in that vector.
	    Vector valObj = dataModel.rowToObjects((Vector) values);
            int[] values_order = dataModel.getColumnsOrder();
	    // The enabled column must hold a Boolean after conversion, or the cast fails.
	    setSiteEnable(((Boolean) valObj.elementAt(values_order[ServerSitesData.ENABLEDCOL])).booleanValue());
            String name = (String)
                valObj.elementAt(values_order[ServerSitesData.SITENAMECOL]);
            // An empty name marks the default site, which disables the name, alias and endpoint
            // controls.
            if (name.equals("")) {
                setDefaultSite (true);
            }
            setSiteName(name);
            setSitePath((String)valObj.elementAt(values_order[ServerSitesData.SITEPATHCOL]));
            setSiteConfig((String) valObj.elementAt(values_order[ServerSitesData.SITECONFIGCOL]));

	    // The endpoint column is one string split on a single-space delimiter; for example "a:80
	    // b:81" becomes [a:80, b:81] on the right side.
	    setConnections(dataModel.getEndpointList(),
			   Util.breakTokensToVector((String) 
						    valObj.elementAt(values_order[ServerSitesData.ENDPOINTSCOL]),
						    new String(new char[] {' '})));

	    setAliases(Util.breakTokensToVector((String)
						valObj.elementAt(values_order[ServerSitesData.ALIASCOL]),
						new String(new char[] {' '})));

            setOwnerUser((String) valObj.elementAt(values_order[ServerSitesData.OWNERUSERCOL]));
            setOwnerGroup((String) valObj.elementAt(values_order[ServerSitesData.OWNERGROUPCOL]));
	}
    }


    /**
     * Only the site name is trimmed; the path, config and owner texts are stored as typed. Lists
     * are joined with ' ', the reverse of the split in initValues; for example aliases [www, web]
     * become "www web".
     */
    public Object getValues() {

        Hashtable valObj = new Hashtable();    // Data objects associated with keys
        valObj.put(ServerSitesData.ENABLED, new Boolean(getSiteEnable()));
        valObj.put(ServerSitesData.SITENAME, getSiteName().trim());
        valObj.put(ServerSitesData.SITEPATH, getSitePath());
        valObj.put(ServerSitesData.SITECONFIG, getSiteConfig());
        valObj.put(ServerSitesData.ENDPOINTS, Util.stringsToString (getSiteConnections (), ' '));
        valObj.put(ServerSitesData.ALIAS, Util.stringsToString (getAliases (), ' '));
        valObj.put(ServerSitesData.OWNERUSER, getOwnerUser());   
        valObj.put(ServerSitesData.OWNERGROUP, getOwnerGroup());  

        return valObj;
    }

    public Object getOriginValues() {
	return originValues;
    }

    public void setMessage(String value) {
	message.setText(value);
    }

    /**
     * Checks run in order, and only the first failure is shown. A blank or whitespace-only name is
     * an error for an ordinary site. Any name is an error for the default site, so "x" there gives
     * "Default WebSite can't have sitename.". A blank path is an error in both cases.
     */
    public boolean checkInput() {
	String name = getSiteName().trim();
	if (name.equals("") && !defaultSite) {
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.",
				    NAMESTR));
	    return false;
	}
        if (!name.equals("") && defaultSite) {
            setMessage(msgCatalog.getMessage("Default WebSite can't have sitename."));
	    return false;
	}
	if (getSitePath().trim().equals("")) {
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.", 
				     PATHSTR));
	    return false;
	}
	return true;
    }
    

    /**
     * Clears the default-site flag first, so every control is enabled again, then puts all
     * endpoints on the available side.
     */
    public void clear() {

	setDefaultSite(false);
	setMessage("");
        setSiteEnable(false);
	setSiteName("");
	setAliases(new Vector());
	setSitePath("");
	setSiteConfig("");
	setOwnerUser("");
	setOwnerGroup("");
	setConnections(dataModel.getEndpointList(), new Vector());
    }

    public void actionPerformed(ActionEvent event) {
	Object source = event.getSource();
	// Any action clears the previous message.
	setMessage("");
	if (source == aliasAddButton) {
	    String nickname = aliasAdd.getText().trim();
	    // A blank entry is ignored. A name the data model reports as a duplicate is refused with a
	    // message, and the text stays in the field.
	    if (nickname.equals("")) {
		return;
	    }
	    if (dataModel.isDupAlias(nickname)) {
		setMessage(msgCatalog.getFormattedMessage("Alias name {0} in use.",
					nickname));
		return;
	    }
	    aliasList.add(nickname);
	    aliasAdd.setText("");
	} else if (source == aliasDelButton) {
	    // For selections 1 and 3 returned in that order, item 1 is removed first, and the old item
	    // 3, now at index 2, is removed next.
	    int[] indexes = aliasList.getSelectedIndexes();
	    for (int i = 0; i < indexes.length; i++) {
		// Subtract i because remove() shifts up the
		// remaining elements.
		aliasList.remove(indexes[i] - i);
	    }
	} else if (source == siteConfig) {
	    ownerUser.requestFocus();
	} else if (source == ownerUser) {
	    ownerGroup.requestFocus();
	}
    }

    /**
     * Only keyPressed is used; the other two KeyListener methods are empty.
     */
    public void keyTyped(KeyEvent _e) {}
    public void keyReleased(KeyEvent _e) {}
    /**
     * Enter in the path area moves focus to the config field. The event is consumed, which keeps
     * it from being processed further as input.
     */
    public void keyPressed(KeyEvent e) {

	if (e.getKeyCode () == KeyEvent.VK_ENTER
	    && e.getSource () == sitePath) {
	    siteConfig.requestFocus();
	    e.consume();
	}
    }
}
