package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.DualListExchangeListener;
import com.sun.sws.util.gui.DualListPanel;

import java.awt.FlowLayout;
import java.awt.Font;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/** The Realm Admin Groups section. */

public class RealmAdminGroupsSection
		extends SwsPropertySection 
		implements DualListExchangeListener {

  
  private ResourceBundle realmResource = ResourceBundle.getBundle("com.sun.sws.admin.ListResourceBundle.RealmPropertiesUI");
  
 
  private DualListPanel dlistp;
  
  
  /** Construct a Realm Admin Groups section.
   * @param font Font for use on the Realm Admin Groups section, null for default
   */
  public RealmAdminGroupsSection(Font font) {
    setLayout(new FlowLayout(FlowLayout.LEFT));
    dlistp = new DualListPanel(realmResource.getString("label.admin groups"),
        realmResource.getString("label.realm groups"),
        font, new String[0], new String[0], this);
    add(new EtchedBorder(dlistp));
  }
  
  
  /** Set the admin groups selected & not selected lists.
   * @param admins Admin groups vector
   * @param groups Vector of not included groups
   */
  public void setGroups(Vector admins, Vector groups) {
    Assert.notFalse(admins != null && groups != null,
                    "RealmAdminGroupsSection:setGroups():null argument");
    dlistp.replaceDualListItems(admins, groups);
  }
  
  
  /** Get the admin groups section selected list.
   * @return String array of selected items
   */
  public String[] getAdminGroups() {
    // The left-hand list holds the admin groups; the right-hand list holds the other realm groups.
    return dlistp.getLeftSideItems();
  }
  
  
  /** Initialize the admin groups section.
   * @param values Hashtable of values
   * @exception InvalidDataException An error occurred
   */
  public void initValues( Hashtable values)
	throws InvalidDataException {
    // Listening stays off while the lists are loaded, and is turned back on only by
    // setChanged(false).
    listen(false);		// initializing
    Vector admins = (Vector)values.get("realm_admin_groups");
    // A missing key is loaded as an empty list.
    if ( admins == null) {
      admins = new Vector();
    }
    Vector adminsvec = AdmProtocolData.vstringToVector(admins);
    Vector groups = (Vector)values.get("realm_groups");
    if ( groups == null) {
      groups = new Vector();
    }
    setGroups( adminsvec, AdmProtocolData.vstringToVector(groups));
    super.initValues(values);
  }
  
  
  /** Set the section changed state.
   * We track listener status so that we can tell if the
   * changed state has been set by some other interaction
   * (true) or is the result of a save button press (false).
   * @param state Changed state
   */
  synchronized public void setChanged(boolean state) {
    // Only a reset to unchanged re-enables listening; setChanged(true) leaves the listener as it
    // is.
    super.setChanged( state);	// do this first!
    if (!state) listen(true);	// reenable listening
  }
  
  
  /** Turn the exchange listener off or on. */
  synchronized private void listen(boolean state) {
    if (state) {
      dlistp.setExchangeListener(this);
    } else {
      dlistp.removeExchangeListener();
    }
  }
  
  
  /**
   * A new value was selected; track it.
   */
  public void exchangeHappened() {
    // Only the first exchange after a reset runs this. The listener is dropped below and comes
    // back only through setChanged(false).
    setChanged(true);
    // Only the key is recorded; its value is always the empty string.
    changeRecords.put("realm_admin_groups", "");
    dlistp.removeExchangeListener();
    dlistp.invalidate();
    validate();
  }

  
  /** Get the section values.
   * @return Hashtable of values
   */
  public Hashtable getValues() {
    Hashtable values = new Hashtable();
    values.put("realm_admin_groups",
               AdmProtocolData.stringsToVStrings(getAdminGroups()));
    return values;
  }
 
  
} // class RealmAdminGroupsSection
