/*
 * A form section with a realm choice, an authentication type choice and an Advanced button that
 * opens a dialog for further settings. The first realm item means no realm, and getRealm returns
 * "" for it. Edits are tracked through item listeners: initValues detaches them, setChanged(false)
 * re-attaches them, and the first change on a choice records its key in changeRecords and detaches
 * that listener again. newData holds a copy of the whole loaded table, which the dialog edits, and
 * getValues overwrites its realm and auth_type. realmChange marks a stored realm that is missing
 * from the list.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class AclSettings extends SwsPropertySection 
			 implements ItemListener, ActionListener, DialogClient {

    private ResourceBundle aclResource = AclProperties.aclResource;
    private Collator collator = UiProperties.collator;
    private final String HELPKEY = "acl.admin";
    private Button advancedButton;
    private Button okButton;
    private Button cancelButton;
    private Button helpButton;
    private Choice realms;
    private Choice authType;
    private Hashtable newData;

    private AclAdvancedSettingDialog advancedDialog;
    private Font labelFont;
   
    /**
     * True when the stored realm is not among the choices and index 0 was selected instead;
     * getRealmChange then reports the realm as "".
     */
    private boolean realmChange = false;

    public AclSettings(Font labelFont) {
	super();
	this.labelFont = labelFont;

	okButton = new Button(UiProperties.OK);
	okButton.addActionListener(this);

	cancelButton = new Button(UiProperties.CANCEL);
	cancelButton.addActionListener(this);

	helpButton = new Button(UiProperties.HELP);
	helpButton.addActionListener(this);

	setLayout(new SwsFieldLayout());

	Label lb = new Label(aclResource.getString("label.realm name"));
	lb.setFont(labelFont);
	add("Label", lb);

	realms = new Choice();
	SwsUiUtil.composeChoice(realms, 
			new String[] { AclProperties.DEFAULTREALM });
	add("Field", realms);

	lb = new Label(aclResource.getString("label.auth type"));
	lb.setFont(labelFont);
	add("Label", lb);

	authType = new Choice();
	SwsUiUtil.composeChoice(authType, AclProperties.AUTHTYPECHOICES);
	add("Field", authType);

	advancedButton = new Button(
			UiProperties.uiResource.getString("button.advanced settings"));
	advancedButton.addActionListener(this);
	add("Label", new Label(""));
	add("Field", advancedButton);
    }

    public void disableAdvancedButton() {
	advancedButton.setEnabled(false);
    }

    public void setRealms(Vector r) {
	SwsUiUtil.composeChoice(realms, r);
    }

    /**
     * Matching uses the shared Collator, not String.equals. A null or blank realm selects index 0
     * with no pending change. For example, "foo" against choices [default, "bar"] selects index 0
     * and sets realmChange to true.
     */
    public void setRealm(String realm) {

	if (realm == null || realm.trim().equals("")) {
	    realmChange = false;
	    realms.select(0);
	    return; 
	}

	for (int i=0; i<realms.getItemCount(); i++) {
	    String s = realms.getItem(i);
	    if (collator.equals(realm, s)) {
		realms.select(i);
		realmChange = false;
		return;
	    }
	}

	realmChange  = true;
	realms.select(0);
    }

    /**
     * Index 0 maps to "", so the first item's label is never returned.
     */
    public String getRealm() {
	if (realms.getSelectedIndex() == 0)
	    return "";
	return realms.getSelectedItem();
    }

    public void setAuthType(int i) {
	authType.select(i);
    }

    public int getAuthType() {
	return authType.getSelectedIndex();
    }

    /* Replace the realm choices, keeping the current realm selected
     * if it is still in the list.
     */

    public void replaceRealms(Vector vRealms) {
	if (vRealms != null) {
	    // The realm is read before the items are replaced, because replacing them loses the
	    // selection; setRealm then selects it again, or index 0 with realmChange set.
	    String s = getRealm();
	    setRealms(vRealms);
	    originData.put("realms", vRealms);
	    setRealm(s);
	}
    }

    public void initValues(Hashtable ht) throws InvalidDataException {
	// Listeners are detached first so the programmatic selections below are not recorded as edits;
	// only setChanged(false) attaches them again.
	realmChange = false;
	listen(false);
	// set the choice
	Vector vRealms = (Vector)ht.get("realms");
	if (vRealms != null) 
	    setRealms(vRealms);
	setRealm((String) ht.get("realm"));
	setAuthType(Util.parseInt((String)ht.get("auth_type"), 
				    0, AclProperties.AUTHTYPECHOICES));

	// Hashtable.clone is shallow, so the dialog's edits go to a new table while the contained
	// values are shared.
	newData = (Hashtable) ht.clone(); 
	super.initValues(ht);
    }

    /**
     * An empty table unless realmChange is set, so merging it adds nothing.
     */
    public Hashtable getRealmChange() {
	Hashtable ht = new Hashtable();
	if (realmChange) {
	    ht.put("realm", getRealm());
	}
	return ht;
    }
    private synchronized void listen(boolean on) {
	if (on) {
	    realms.addItemListener(this);
	    authType.addItemListener(this);
	} else {
	    realms.removeItemListener(this);
	    authType.removeItemListener(this);
	}
    }

    public void clear() {
	realmChange = false;
	super.clear();
    }

    public synchronized void setChanged(boolean b) {
	super.setChanged(b);
	if ( !b ) {
	    listen(true);
	}
    }

    /**
     * Records only the key, with an empty value, and then stops listening to that choice, so later
     * picks go unrecorded until setChanged(false). The value itself is read later through
     * getValues.
     */
    public void itemStateChanged(ItemEvent evt) {
	Object o = evt.getSource();
	if (o == realms) {
	    setChanged(true);
	    changeRecords.put("realm", "");
	    realms.removeItemListener(this);
	} else if (o == authType) {
	    setChanged(true);
	    changeRecords.put("auth_type", "");
	    authType.removeItemListener(this);
	}
    }

    /**
     * Writes into newData itself, not into a copy, when one exists.
     */
    public Hashtable getValues() {
	Hashtable ht = null;
	if (newData != null)
	    ht = newData;
	else 
	    ht = new Hashtable();

	ht.put("realm", getRealm());
	ht.put("auth_type", String.valueOf(getAuthType()));
	return ht;
    }

    /**
     * Respond to action from the Advanced... buttons
     */
    public void actionPerformed(ActionEvent evt) {

	// The dialog is created once, with the section's OK, Cancel and Help buttons, and is refilled
	// from newData each time it opens. OK replaces newData with the dialog's values, and marks the
	// section changed only when the dialog recorded changes. Cancel hides the dialog without
	// reading it.
	if (evt.getSource() == advancedButton) {

	    if (advancedDialog == null) {
	    advancedDialog = new AclAdvancedSettingDialog(Util.getFrame(this),
			    this,
			    aclResource.getString("frame.acl advanced settings"),
			    labelFont);
	    advancedDialog.addButton(okButton);
	    advancedDialog.addButton(cancelButton);
	    advancedDialog.addButton(helpButton);
	    }
	    advancedDialog.initValues(newData);
	    advancedDialog.setVisible(true);

	} else if (evt.getSource() == okButton) {
	    newData = advancedDialog.getValues();
	    advancedDialog.setVisible(false);
	    Hashtable chgRec = advancedDialog.getChangeRecords(); 
	    if (!chgRec.isEmpty()) { 
		Util.mergeHashtables(changeRecords, chgRec);
		setChanged(true);
	    }
	} else if (evt.getSource() == helpButton) {
	    AdminHelp.showHelp(this, HELPKEY);
	} else if (evt.getSource() == cancelButton) {
	    advancedDialog.setVisible(false);
	}
    }

    /**
     * A dialog's Close box was selected.
     */
    public void dialogDismissed(Dialog d) {
	// Dropping the dialog makes the next Advanced click build a new one.
	advancedDialog = null;
    }


    /**
     * A dialog's Cancel button was pressed.
     */
    public void dialogCancelled(Dialog d) {
	advancedDialog = null;
    }

}
