package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Button;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.List;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/** The Realm Admin Users section. */

public class RealmAdminUsersSection 
		extends SwsPropertySection
		implements ActionListener {

  
  private ResourceBundle realmResource;
  
  
  private MessageCatalog msgCatalog;
  
  
  private Collator collator;
  
  private UiProperties uiProperties;
  
  private SwsLocale swsLocale;
  
  
  private TextField name;
  
  private TextField source;
  
  private TextField directory;
  
  
  // User Add
  Button userAddButton, userDelButton;
  List userList;
  TextField userAdd;

  
  /** Build the Realm Users section.
   * @param font font for use with the Realm Users section,
   * or null for default font
   */
  public RealmAdminUsersSection(Font font, SwsLocale swsLocale) {
    // swsLocale must not be null, because it is used right away for the resources, messages and
    // collator.
    super();
    this.swsLocale = swsLocale;
    uiProperties = swsLocale.getUiProperties();
    realmResource = swsLocale.getRealmProperties().getRealmResource();
    msgCatalog = swsLocale.getMessageCatalog();
    collator = swsLocale.getCollator();
    setLayout(new FlowLayout(FlowLayout.LEFT));
    Container p;
    // User Add
    p = new SwsInsetPanel();
    p.setLayout(new SwsFieldLayout(20, 5));
    p.add("LabelExtend", userAdd = new TextField("", 20));
    p.add("FieldEqual", userAddButton = new Button(uiProperties.ADD));
    userAddButton.addActionListener(this);
    p.add("LabelExtend", userList = new List(5));
    p.add("FieldEqual", userDelButton = new Button(uiProperties.DELETE));
    userDelButton.addActionListener(this);
    add(new EtchedBorder(p));
  }

  
  /** Set realm users list items.
   * @param itemsVector items
   */
  public void setUsers(Vector itemsVector) {
    SwsUiUtil.replaceListItems(itemsVector, userList);
  }
  
  
  /** Get realm users list items.
   * @return String array of items
   */
  public String[] getUsers() {
    return userList.getItems();
  }

  
  /** Initialize realm users section values.
   * @param values Hashtable of values
   * @exception InvalidDataException An error occurred
   */
  public void initValues(Hashtable values)
	throws InvalidDataException {
    // A missing key is loaded as an empty list.
    Vector users = (Vector)values.get("realm_admin_users");
    if (users == null) {
      users = new Vector();
    }
    setUsers(AdmProtocolData.vstringToVector(users));
    super.initValues(values);
  }

  
  /** Get realm users section values.
   * @return Hashtable of values
   */
  public Hashtable getValues() {
    Hashtable values = new Hashtable();
    values.put("realm_admin_users", AdmProtocolData.stringsToVStrings(getUsers()));
    return values;
  }
  
  
  /** Process user events.
   * @param event Action event
   */
  public void actionPerformed(ActionEvent event) {
    Object src = event.getSource();
    if (src == userAddButton) {
      // User Add
      String item = userAdd.getText();
      // Empty input is ignored without a message.
      if (item.equals("")) {	// no message
        return;
      }
      // Colons are not allowed in user names.
      if (item.indexOf(":") >= 0) {
        // The message is built with the colon passed as the first argument and the localized "user
        // name" label as the second.
        String msg =
                msgCatalog.getFormattedMessage("{0} not allowed in {1}.", ":",
                realmResource.getString("user name"));
        new Dispatcher(this, swsLocale).showMessage(uiProperties.ERRORMESSAGE, msg);
        return;
      }
      // Duplicates are judged by the locale collator, not by String.equals. Names the collator
      // treats as equal are rejected even if their characters differ.
      boolean found = false;
      String[] items = getUsers();
      for (int i = 0; i < items.length; i++) {
        if (collator.equals(item, items[i])) {
          found = true; break;
        }
      }
      if (found) {
        String msg =
                msgCatalog.getFormattedMessage("Duplicate {0}.",
                realmResource.getString("user name"));
        new Dispatcher(this, swsLocale).showMessage(uiProperties.ERRORMESSAGE, msg);
        return;
      }
      // The field is cleared only after a successful add, so rejected text stays in the field for
      // editing.
      userList.add(item);
      userAdd.setText("");
      setChanged(true);
      changeRecords.put("realm_admin_users", "");
    } else if (src == userDelButton) {
      // The section is marked changed only when deleteSelected reports that something was removed.
      if (SwsUiUtil.deleteSelected(userList)) {
        setChanged(true);
        changeRecords.put("realm_admin_users", "");
      }
    }
  }
  
  
  /** Enable the Realm Users section components.
   * @param enable True or false
   */
  public void enableSection(boolean enable) {
    // Only the buttons are toggled; the text field and the list stay enabled.
    userAddButton.setEnabled(enable);
    userDelButton.setEnabled(enable);
  }
  
  
} // class RealmAdminUsersSection
