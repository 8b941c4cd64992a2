/*
 * Builds the CGI section of the server properties form: a "enable CGI log" checkbox with an Edit
 * Settings button, plus three site CGI policy checkboxes in a titled box. initValues loads the
 * four checkbox states from a table of "0"/"1" strings and keeps a copy of that table in newData.
 * getValues writes the current states back into that copy. Checkbox changes are recorded in the
 * inherited changeRecords and flagged through setChanged. The edit dialog reads newData when it
 * opens, and its OK button merges the dialog's values and change records back in.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsRowLayout;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

class ServerDynamicContent extends SwsPropertySection implements ActionListener,
                                    DialogClient, ItemListener
{
  /**
   * Locale-bound property sets and resource bundles from the SwsLocale supplied to the
   * constructor; they provide the label texts and the dialog's settings.
   */
  private UiProperties uiProperties;
  private LogProperties logProperties;
  private ServerProperties serverProperties;
  private ResourceBundle serverResource;
  private ResourceBundle logResource;
  private SwsLocale swsLocale;
  private final String HELPKEYCGI = "server.properties.cgi.log.setting";
  //cgi log settings
  EditCGILogSettingDialog editDialogCGI;
  Checkbox          cgiLogEnable;
  Checkbox	    allowRoot;
  Checkbox	    uniqueUser;
  Checkbox	    dnsLookup;
  private Button    editButtonCGI;
  private Button    okButtonCGI;
  private Button    cancelButtonCGI;
  private Button    helpButtonCGI;
  /**
   * Working copy of the loaded values; replaced by a clone in initValues, then written to by
   * getValues and the edit dialog's OK button.
   */
  private Hashtable newData = new Hashtable();
  private Font labelFont;

  public ServerDynamicContent(Font font, SwsLocale swsLoc)
  {
    swsLocale = swsLoc;
    uiProperties = swsLocale.getUiProperties();
    logProperties = swsLocale.getLogProperties();
    serverProperties = swsLocale.getServerProperties();
    serverResource = serverProperties.getServerResource();
    logResource = logProperties.getLogResource();
    labelFont = font;
    // The three dialog buttons are created once here and reattached to each new edit dialog, so
    // their listeners stay with this panel.
    okButtonCGI = new Button(uiProperties.OK);
    okButtonCGI.addActionListener(this);
    cancelButtonCGI = new Button(uiProperties.CANCEL);
    cancelButtonCGI.addActionListener(this);
    helpButtonCGI = new Button(uiProperties.HELP);
    helpButtonCGI.addActionListener(this);

    //cgi log settings
    setLayout(new SwsColumnLayout(Orientation.LEFT));
    Container pn = new Panel();
    pn.setLayout(new SwsFieldLayout());
    Component cl = new Label(logResource.getString("label.enable cgi log"));
    cl.setFont(labelFont);
    pn.add("LabelLeft",cl);
    Container subpn = new Panel();
    subpn.setLayout(new SwsRowLayout(Orientation.LEFT));
    subpn.add(cgiLogEnable = new Checkbox());
    subpn.add(editButtonCGI = new Button(uiProperties.EDITSETTINGS));
    // Logging starts checked, so the Edit button starts enabled, matching the rule that
    // setCgiLogEnable keeps it in step.
    cgiLogEnable.setState(true);
    editButtonCGI.addActionListener(this);
    pn.add("Field",subpn);
    add(pn);

    // Site Restrictions CGI
    pn = new Panel();
    pn.setLayout(new SwsFieldLayout());
    // The checkbox takes the "Label" slot and its caption the "Field" slot, the reverse of the log
    // row above.
    allowRoot = new Checkbox();
    pn.add("Label",allowRoot);
    cl = new Label(serverResource.getString("label.allow root as cgi user"));
    cl.setFont(labelFont);
    pn.add("Field",cl);
    uniqueUser = new Checkbox();
    pn.add("Label",uniqueUser);
    cl = new Label(serverResource.getString("label.require unique cgi user"));
    cl.setFont(labelFont);
    pn.add("Field",cl);
    dnsLookup = new Checkbox();
    pn.add("Label",dnsLookup);
    cl = new Label(serverResource.getString("label.allow dns lookup"));
    cl.setFont(labelFont);
    pn.add("Field",cl);
    Label title = new Label(serverResource.getString("label.site cgi policies"));
    title.setFont(labelFont);
    add(new Box(pn,title,Orientation.LEFT));
  }


  //cgi log
  public void setCgiLogEnable(boolean x){
    cgiLogEnable.setState(x);
    // The Edit button follows the checkbox, so the log settings can only be opened while logging
    // is on.
    editButtonCGI.setEnabled(x);
  };
  public boolean getCgiLogEnable(){ return cgiLogEnable.getState();};

  public void setAllowRoot(boolean x){
    allowRoot.setState(x);
  };
  public boolean getAllowRoot(){ return allowRoot.getState();};

  public void setUniqueUser(boolean x){
    uniqueUser.setState(x);
  };
  public boolean getUniqueUser(){ return uniqueUser.getState();};

  public void setDnsLookup(boolean x){
    dnsLookup.setState(x);
  };
  public boolean getDnsLookup(){ return dnsLookup.getState();};



  /**
   * Each key is read as a "0"/"1" string with false passed as the fallback. Item listeners are
   * detached first, so loading counts as no change.
   */
  public void initValues(Hashtable vals) throws InvalidDataException
  {
    listen(false);
    setAllowRoot(Util.parse01Boolean((String) vals.get("site_restrictions.cgi_superuser"),false));
    setUniqueUser(Util.parse01Boolean((String) vals.get("site_restrictions.cgi_user_unique"),false));
    setDnsLookup(Util.parse01Boolean((String) vals.get("site_restrictions.cgi_dns_enable"),false));
    setCgiLogEnable(Util.parse01Boolean((String)vals.get("cgi_error_log_enable"),false));
    // A shallow Hashtable clone, so later writes from getValues or the dialog go into the copy and
    // not into the caller's table.
    newData = (Hashtable)vals.clone();
    super.initValues(vals);
  }

  /**
   * Clearing the changed flag reattaches the item listeners, which initValues detached and which
   * itemStateChanged removes one by one.
   */
  public synchronized void setChanged(boolean changed) {
    super.setChanged(changed);
    if (!changed) {
      listen(true);
    }
  }

  private synchronized void listen( boolean hot ){
    if ( hot ) {
      // switch listening on for those *interesting* form fields
      cgiLogEnable.addItemListener(this);
      allowRoot.addItemListener(this);
      uniqueUser.addItemListener(this);
      dnsLookup.addItemListener(this);
    } else {
      // switch to listening off for all *interesting* form fields
      cgiLogEnable.removeItemListener(this);
      allowRoot.removeItemListener(this);
      uniqueUser.removeItemListener(this);
      dnsLookup.removeItemListener(this);
    }
  }

  // returns the stored data updated with the current form values
  public Hashtable getValues()
  {
    // This is newData itself, not a copy, so the caller gets the same table the dialog edits. For
    // example, a checked allowRoot stores "1" under "site_restrictions.cgi_superuser".
    Hashtable t = newData;
    t.put("cgi_error_log_enable", getCgiLogEnable() ? "1" : "0");
    t.put("site_restrictions.cgi_superuser", getAllowRoot() ? "1" : "0");
    t.put("site_restrictions.cgi_user_unique", getUniqueUser() ? "1" : "0");
    t.put("site_restrictions.cgi_dns_enable", getDnsLookup() ? "1" : "0");

    return t;
  }

  //cgi log
  public void itemStateChanged(ItemEvent e)
  {
    Object src = e.getSource();
    if (src == cgiLogEnable ) {
      // Only the log checkbox keeps its listener, because each toggle must also switch the Edit
      // button on or off.
      editButtonCGI.setEnabled(getCgiLogEnable());
      setChanged(true);
      changeRecords.put("cgi_error_log_enable","");
    } else if (src == allowRoot ) {
      setChanged(true);
      // After the first toggle of a policy checkbox its key is already recorded, so the listener
      // is removed until setChanged(false) adds it back.
      allowRoot.removeItemListener(this);
      changeRecords.put("site_restrictions.cgi_superuser","");
    } else if (src == uniqueUser ) {
      setChanged(true);
      uniqueUser.removeItemListener(this);
      changeRecords.put("site_restrictions.cgi_user_unique","");
    } else if (src == dnsLookup ) {
      changeRecords.put("site_restrictions.cgi_dns_enable","");
      setChanged(true);
      dnsLookup.removeItemListener(this);
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    Object src = e.getSource();
    if (src == editButtonCGI) {
      // The dialog is built lazily and reused. dialogDismissed and cleanup reset it to null, so
      // the next Edit builds a fresh one.
      if (editDialogCGI == null) {
        editDialogCGI = new EditCGILogSettingDialog(Util.getFrame(this),
                this,logResource.getString("frame.cgi log settings")
                ,labelFont, logProperties);
        editDialogCGI.addButton(okButtonCGI);
        editDialogCGI.addButton(cancelButtonCGI);
        editDialogCGI.addButton(helpButtonCGI);
      }
      // The dialog is refilled from newData each time it opens, so changes left by an earlier
      // Cancel are not carried over.
      editDialogCGI.initValues(newData);
      editDialogCGI.setVisible(true);
    } else if (src == okButtonCGI){
      Util.mergeHashtables(newData,editDialogCGI.getValues());
      editDialogCGI.setVisible(false);
      Hashtable changedTable = editDialogCGI.getChangeRecords();
      // The section is marked changed only when the dialog reports at least one changed record.
      if (!changedTable.isEmpty()){
        Util.mergeHashtables(changeRecords,changedTable);
        setChanged(true);
      }
    } else if (e.getSource() == helpButtonCGI){
          swsLocale.getAdminHelp().showHelp(this,HELPKEYCGI);
    } else if (e.getSource() == cancelButtonCGI){
      // Cancel hides the dialog without merging anything, so newData and changeRecords stay as
      // they were.
      editDialogCGI.setVisible(false);
    }
  }

  public void dialogDismissed(Dialog dialog)
  {
    if (dialog instanceof EditCGILogSettingDialog) {
        editDialogCGI = null;
    }
  }
  public void dialogCancelled(Dialog dialog)
  {
    // handled the same way as a dismissal
    dialogDismissed(dialog);
  }
  public void cleanup()
  {
      if (editDialogCGI != null){
          editDialogCGI.dispose();
          editDialogCGI = null;
      }
  }
}
