/*
 * A form section that shows a URI path as read-only text, a realm choice and an
 * authentication-type choice, plus a button that opens a dialog for the advanced administrator
 * users and groups. initValues fills the fields with item listeners detached, keeps a clone of the
 * incoming table as newData for that dialog, then hands the table to the superclass. The first
 * change to either choice marks the section changed, records its key in changeRecords and detaches
 * that listener. Listeners are attached again only through setChanged(false). getValues returns
 * newData, possibly replaced by the dialog's OK, overlaid with the current realm, auth type and
 * original URI path.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

public class AclSettings extends SwsPropertySection 
			 implements ItemListener, 
				    ActionListener, 
				    DialogClient {
  
  /**
   * Help topic key shown when the dialog's help button is pressed.
   */
  private final String HELPKEY 		= "acl.admin";

  // Components
  private Button  advancedButton;
  /**
   * The OK, Cancel and help buttons are built once here and attached to the advanced dialog when
   * it is first created; actionPerformed tells them apart by event source.
   */
  private Button  okButton;
  private Button  cancelButton;
  private Button  helpButton;

  private Choice  realms;
  
  private Choice  authType;

  private TextArea 	uriPath;

  /**
   * Clone of the table given to initValues; it seeds the advanced dialog and is replaced by the
   * dialog's values on OK, and getValues writes into this same table.
   */
  private Hashtable		newData;

  // Misc
  private Collator      collator;

  private UiProperties    uiProperties;
  private AclProperties   aclProperties;
  private ResourceBundle  aclResource;

  private SwsLocale swsLocale;

  private AclAdvancedSettingDialog advancedDialog;

  private Font  labelFont;
  
  /**
   * Set when the loaded realm is not among the choices; the blank entry is then shown, so
   * getRealmChange reports realm "" and a save sends it.
   */
  private boolean  realmChange = false;

  /**
   * Constructs the ACL properties section
   * @param labelFont font for the label
   * @param swsLocale is the locale specific information
   */
  public AclSettings(Font labelFont, SwsLocale swsLocale) {
    super();

    this.swsLocale = swsLocale;
    collator = this.swsLocale.getCollator();
    uiProperties = this.swsLocale.getUiProperties();
    aclProperties = this.swsLocale.getAclProperties();
    aclResource = aclProperties.getAclResource();

    this.labelFont = labelFont;
    
    /** buttons which will be used later **/
    okButton = new Button(uiProperties.OK);
    okButton.addActionListener(this);

    cancelButton = new Button(uiProperties.CANCEL);
    cancelButton.addActionListener(this);

    helpButton = new Button(uiProperties.HELP);
    helpButton.addActionListener(this);

    /** create components **/
    this.setLayout(new SwsFieldLayout());    
    
    Label l1 = new Label(aclResource.getString("label.uri"));
    l1.setFont(labelFont);
    add("Label", l1);
    uriPath = new TextArea("",1, 
			   ((Integer ) aclResource.getObject("length.uri")).
			   intValue(),
			   TextArea.SCROLLBARS_HORIZONTAL_ONLY);
    uriPath.setEditable(false);
    add("Field", uriPath);					    

    Label l2 = new Label(aclResource.getString("label.realm name"));
    l2.setFont(labelFont);
    add("Label", l2);
    realms = new Choice();
    SwsUiUtil.composeChoice(realms, 
			new String[] {AclProperties.BLANKNOREALM});
    add("Field", realms);  

    Label l3 = new Label(aclResource.getString("label.auth type"));
    l3.setFont(labelFont);
    add("Label", l3);
    authType = new Choice();
    SwsUiUtil.composeChoice(authType, aclProperties.AUTHTYPECHOICES);
    add("Field", authType);  
    
    // Advanced setting button
    advancedButton = new Button(aclResource.
				   getString("button.acl administrators..."));
      advancedButton.addActionListener(this);
    add("Label", new Label(""));
    add("Field", advancedButton);  
  }
  
  /**
   * Disable advanced button
   */
  public void disableAdvancedButton() {
    advancedButton.setEnabled(false);
  }

  /**
   * Initializes the realm choice
   */
  public void setRealms(Vector realms) {
    SwsUiUtil.composeChoice(this.realms, realms);  
  }

  /**
   * Set the realm choice
   */
  public void setRealm(String realm) {
    // A null or blank realm selects index 0, the blank no-realm entry, and is not treated as a
    // realm change.
    if (realm == null || realm.trim().equals("")) {
      realmChange = false;
      realms.select(0);
    } else {
      int i;
      // Matching uses the locale collator rather than exact string equality, and the first match
      // wins; e.g. realm "staff" against ["", "admins"] ends with i == 2 == item count, so
      // realmChange is set and index 0 is selected.
      for (i=0; i<realms.getItemCount(); i++) {
	if (collator.equals(realm, realms.getItem(i)) == true) {
	  realms.select(i);
	  break;
	}
      }
      if (i == realms.getItemCount()) {
	realmChange = true;
	realms.select(0);
      } else {
	realmChange = false;
      }
    }
  }

  /**
   * Get the realm choice
   */  
  public String getRealm() {
    // Index 0 is the blank no-realm entry, so it maps to "" rather than to its label.
    return (realms.getSelectedIndex() == 0) ? "" : realms.getSelectedItem();
  }

  /**
   * set the auth type choice
   */
  public void setAuthType(int idx) {
    authType.select(idx);
  }
  
  /**
   * Get the auth type choice
   */
  public int getAuthType() {
    return authType.getSelectedIndex();
  }

  /**
   * The current realm is read before the list is rebuilt and then reselected; if it is gone,
   * setRealm falls back to index 0 and sets realmChange. The new list is also stored under
   * "realms" in originData.
   */
  public void replaceRealms(Vector r) {
    if (r != null) {
      String realm = getRealm();
      setRealms(r);
      originData.put("realms", r);
      setRealm(realm);
    } 
  }

  /**
   * set uri path field
   */
  public void setUriPath(String uri) {
    uriPath.setText(uri);
  }

  /**
   * get uri path field
   */
  public String getUriPath() {
    return uriPath.getText();
  }
  
  // Overriding initValues in SwsPropertySection 
  // to handle the advanced users/customers dialog
  public void initValues(Hashtable data) throws InvalidDataException {
    // Listeners are detached while fields are filled so that the programmatic selects below do not
    // mark the section changed.
    realmChange = false;
    listen(false);
    
    Vector v = (Vector) data.get("realms");
    if (v != null) {
      setRealms(v);
    }
    
    setRealm((String) data.get("realm"));    
    setAuthType(Util.parseInt((String) data.get("auth_type"), 0, 
			      aclProperties.AUTHTYPECHOICES));
  
    String s = (String) data.get("uri.path");
    setUriPath((s == null ? "" : s));
    
    // This is for the advanced users/customers dialog
    newData = (Hashtable) data.clone(); 

    super.initValues(data);
  }

  /**
   * returns the realm change status
   */
  public Hashtable getRealmChange() {
    // The result is empty unless the loaded realm was missing from the list.
    // AclPropertyPanel.doSave merges it only when other changed values exist.
    Hashtable ret = new Hashtable();
    if (realmChange == true) {
      ret.put("realm", getRealm());
    }
    return ret;
  }

  /**
   * listens to changes
   */
  synchronized private void listen(boolean hear) {
    if (hear == true) {
      realms.addItemListener(this);
      authType.addItemListener(this);
    } else {
      realms.removeItemListener(this);
      authType.removeItemListener(this);
    }
  }

  /**
   * clears all fields
   */
  public void clear() {
    realmChange = false;
    super.clear();
  }

  // doc in SwsPropertySection
  public synchronized void setChanged(boolean changed) {
    // Change detection is re-armed when changes are cleared, because each choice detaches its
    // listener after its first change; without this, later edits would go unrecorded.
    super.setChanged(changed);
    if (changed == false) {
      listen(true);
    }
  }
  
  // doc in ItemListener
  public void itemStateChanged(ItemEvent e) {
    Object b = e.getSource();
    
    // Only the key in changeRecords matters, so the value is "". The listener removes itself
    // because one record per field is enough; the current value is read later by getValues.
    if (b == realms) {
      setChanged(true);
      changeRecords.put("realm", "");
      realms.removeItemListener(this);
    } else if (b == authType) {
      setChanged(true);
      changeRecords.put("auth_type", "");
      authType.removeItemListener(this);
    }
  }
  
  /**
   * get all values
   * Overriding getValues in SwsPropertySection 
   * to handle the advanced users/customers info
   */
  public Hashtable getValues() {
    Hashtable ht;
    // When newData exists, the fields below are written into that same table, so the next dialog
    // opening sees them too.
    if (newData != null) {
      ht = newData;
    } else {
      ht = new Hashtable();
    }
    
    ht.put("realm", getRealm());
    ht.put("auth_type", String.valueOf(getAuthType()));
    // The URI path comes from originData rather than from the text field, and a missing path
    // becomes "".
    ht.put("uri.path", ((String) originData.get("uri.path") == null 
			? "" 
			: (String) originData.get("uri.path")));

   return ht;
  }    

  // doc in ActionListener
  public void actionPerformed(ActionEvent e) {    
    if (e.getSource() == advancedButton) {
      // The dialog is built lazily and reused. dialogDismissed and dialogCancelled drop it, so the
      // next click builds a fresh one with the same three buttons.
      if (advancedDialog == null) {
	advancedDialog = 
	  new AclAdvancedSettingDialog(Util.getFrame(this), this, 
				       aclResource.
				       getString(
				      "frame.acl admin users and groups"),
				       labelFont, swsLocale);
	advancedDialog.addButton(okButton);
	advancedDialog.addButton(cancelButton);
	advancedDialog.addButton(helpButton);
      } 
      // The dialog is reinitialized from newData on every opening, so it shows the values accepted
      // by the last OK.
      advancedDialog.initValues(newData);
      advancedDialog.setVisible(true);
    } else if (e.getSource() == okButton) {
      // The dialog's values always replace newData. The section is marked changed only if the
      // dialog reports change records, so pressing OK without edits leaves it unchanged.
      newData = advancedDialog.getValues();
      advancedDialog.setVisible(false);
      Hashtable h = advancedDialog.getChangeRecords();
      if (!h.isEmpty()) {
	Util.mergeHashtables(changeRecords, h);
	setChanged(true);
      }
    } else if (e.getSource() == helpButton) {
      swsLocale.getAdminHelp().showHelp(this, HELPKEY);
    } else if (e.getSource() == cancelButton) {
      // Cancel only hides the dialog and leaves newData untouched.
      advancedDialog.setVisible(false);
    }
  }

  // doc in DialogClient
  public void dialogDismissed(Dialog source) {
    advancedDialog = null;
  }

  // doc in DialogClient
  public void dialogCancelled(Dialog source) {
    advancedDialog = null;
  }
}
