/*
 * A dialog for entering or editing one URL alias mapping: a URI field, an alias field and a type
 * choice, with a message line for validation errors. initValues takes a table row, converts it
 * through the data model and places each value by the model's column order. getValues returns a
 * Hashtable with "uri", "alias" and an Integer "type" index. checkInput rejects an empty URI or
 * alias, and the row passed in stays available through getOriginValues.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.URLAliasData;
import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Choice;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

class AddAliasMapDialog extends TableWorkDialog implements ActionListener {
  
  private MessageCatalog  msgCatalog;
  private ResourceBundle  siteResource;
  
  // Components
  private TextField 	uri;
  private TextField	alias;
  private Choice 	type;
  
  private Vector	originValues;
 
  /**
   * Both are set to the localized field labels in the constructor and reused in checkInput's
   * "Enter {0}." messages.
   */
  private String URISTR = "";
  private String ALIASTR = "";
  
  // Message Line
  private Label              message;
  
  private URLAliasData	dataModel;

  public AddAliasMapDialog(Frame owner, DialogClient client, String title,
			   Font labelFont, URLAliasData dataModel) {
    super(owner, client, title, true);

    this.dataModel = dataModel;
    SwsLocale swsLocale = dataModel.getSwsLocale();

    msgCatalog = swsLocale.getMessageCatalog();
    siteResource = swsLocale.getSiteProperties().getSiteResource();
    
    Label label;
    SwsInsetPanel workingPanel = new SwsInsetPanel();    
    GBMakeControls makecontrols = new GBMakeControls(workingPanel);
    GridBagConstraints gbc = makecontrols.gbConstraint;
    
    // Grid layout: labels sit right-aligned in column 0 and fields left-aligned from column 1 to
    // the row end. gridy advances per row: URI 0, alias 1, type 2, message 3.
    gbc.anchor = GridBagConstraints.EAST;
    gbc.gridwidth = 1;
    gbc.gridy = 0;
    gbc.gridx = 0;
    gbc.insets = new Insets(5, 0, 5, 0);
    
    label = new Label(URISTR = siteResource.getString("label.site uri"));
    label.setFont(labelFont);
    makecontrols.addComponent(label, gbc);
    gbc.gridx++;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    uri = makecontrols.makefield("", 30);
    // Pressing Enter in the URI field moves focus to the alias field through actionPerformed.
    uri.addActionListener(this);

    gbc.gridy++;
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.EAST;
    label = new Label(ALIASTR 
		      = siteResource.getString("label.directory/url alias"));
    label.setFont(labelFont);
    makecontrols.addComponent(label, gbc);

    gbc.gridx = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    alias = makecontrols.makefield("", 40);
    
    gbc.gridy++;
    gbc.gridx = 0;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.EAST;
    label = new Label(siteResource.getString("label.type"));
    label.setFont(labelFont);
    makecontrols.addComponent(label, gbc);

    gbc.gridx = 1;
    // Weight 1.0 on the type row gives it the spare space; the weights are reset to 0 before the
    // message row.
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    type = new Choice();
    SwsUiUtil.composeChoice(type, this.dataModel.TYPECHOICES);
    makecontrols.addComponent(type, gbc);
    
    // Message Line
    gbc.gridy++;
    gbc.gridx = 0;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.gridwidth = GridBagConstraints.REMAINDER;
    message = makecontrols.makelabel("", Label.CENTER);
    
    setWorkPanel(workingPanel);   
  }
  
  /**
   * This method is overwritten to request the keyboard focus
   * on the uri field.
   */
  public void doLayout() {
    // Focus is requested on each layout pass so the URI field is ready for typing when the dialog
    // appears.
    uri.requestFocus();
    super.doLayout();
  }
  
  /**
   * set uri field
   */  
  public void setURI(String s) {
    uri.setText(s);
  }
    
  /**
   * get uri field
   */  
  public String getURI(){
    return uri.getText();
  }
  
  /**
   * set alias field
   */
  public void setAlias(String s) {
    alias.setText(s);
  }

  /**
   * get alias field
   */
  public String getAlias() {
    return alias.getText();
  }

  /**
   * set type choice
   */
  public void setType(int idx) {
    type.select(idx);
  }
  
  /**
   * get type choice
   */
   public int getTypeIndex() {
    return type.getSelectedIndex();
  }
  
  // doc in TableWorkDialog
  public void initValues(Object origin ) {
    // The row is stored even when null, so getOriginValues then returns null.
    originValues = (Vector) origin;
    
    // Fields are cleared first, so a null origin leaves both texts blank and the type at index 0.
    clear();

    if (origin != null) {
      Vector v = dataModel.rowToObjects((Vector) origin);
      // The column order gives the positions of URI, alias and type in the converted row; e.g.
      // {2,0,1} reads the URI from element 2. The type element must be an Integer.
      int[] idx = dataModel.getColumnsOrder();
      
      String s = (String) v.elementAt(idx[0]); 
      setURI((s == null ? "" : s));
      s = (String) v.elementAt(idx[1]);
      setAlias((s == null ? "" : s));
      setType(((Integer) v.elementAt(idx[2])).intValue()); 
    }  
  }

  // doc in TableWorkDialog
  public Object getValues() {
    Hashtable hash = new Hashtable();
    hash.put("uri", getURI());
    hash.put("alias", getAlias());
    // The type is stored as the selected index, not its label.
    hash.put("type", new Integer(getTypeIndex()));
    return hash;
  }
  
  // doc in TableWorkDialog
  public Object getOriginValues() {
    return originValues;
  }
  
  public void setMessage(String message) {
    this.message.setText(message);
  }
  
  public boolean checkInput() {
    setMessage("");
    
    // The URI is checked before the alias, so only the first empty field is reported; an empty URI
    // returns false and shows "Enter {0}." with the URI label.
    if (getURI().equals("")) {
      setMessage(msgCatalog.getFormattedMessage("Enter {0}.", URISTR));
    } else if (getAlias().equals("")) {
      setMessage(msgCatalog.getFormattedMessage("Enter {0}.", ALIASTR));
    } else {
      return true;
    }
    
    return false;
  }
  
  public void clear() {
    setMessage("");
    setURI("");
    setAlias("");
    setType(0);
  }

  /** 
   * Controls activities 
   */
  public void actionPerformed(ActionEvent e) {
    // Any action clears the message line before acting.
    setMessage("");
    
    if (e.getSource() == uri) {
      alias.requestFocus();
    }
  }
}
