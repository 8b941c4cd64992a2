/*
 * Shows a site's identity in an AWT panel: read-only labels for server status, server name, site
 * enabled and site name, a dual list of aliases and connection end points, and fields for paths
 * and owners, of which only the document root is editable. initValues fills every widget from a
 * Hashtable with the listener detached. The first key typed in the document root then marks the
 * section changed and records "doc_root" in changeRecords. getValues takes every other value from
 * originData and reads only doc_root from a widget.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.DualListPanel;
import com.sun.sws.util.gui.DualListSeparator;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Stacks three parts with SwsColumnLayout: the identity panel idp, the alias and end point list
 * panel, and an inset panel of path and owner fields.
 */
public class SiteIdentity extends SwsPropertySection implements KeyListener
{
  private UiProperties uiProperties;
  private ServerProperties serverProperties;
  private ResourceBundle siteResource;
  private Label serverStatus;
  private Label serverName;
  private Label siteEnabled;
  private Label siteName;
  private TextArea sitePath;
  private TextField siteConfig;
  private TextField ownerUser;
  private TextField ownerGroup;
  private TextArea docRoot;
  private DualListPanel listsp;
  /**
   * Kept as a field so setIdentity can validate it again after its labels change.
   */
  private Panel idp;

  public SiteIdentity (Font font, SwsLocale resource)
  {
    uiProperties = resource.getUiProperties();
    serverProperties = resource.getServerProperties();
    SiteProperties siteProperties = resource.getSiteProperties();
    siteResource = siteProperties.getSiteResource();

    setLayout(new SwsColumnLayout());
    
    idp = new Panel();
    idp.setLayout(new SwsFieldLayout());

    Label label1 = new Label(siteResource.getString("label.server status"), Label.LEFT);
    label1.setFont(font);
    idp.add("Label", label1);
    idp.add("FieldExtend", serverStatus = new Label("", Label.LEFT));
    
    Label label2 = new Label(siteResource.getString("label.server name"), Label.LEFT);
    label2.setFont(font);
    idp.add("Label", label2);
    idp.add("FieldExtend", serverName = new Label("", Label.LEFT));

    Label label3 = new Label(siteResource.getString("label.enable site"), Label.LEFT);
    label3.setFont(font);
    idp.add("Label", label3);
    idp.add("FieldExtend", siteEnabled = new Label("", Label.LEFT));

    Label label4 = new Label(siteResource.getString("label.site name"), Label.LEFT);
    label4.setFont(font);
    idp.add("Label", label4);
    idp.add("FieldExtend", siteName = new Label("", Label.LEFT));
    add (idp);

    // Starts with both lists empty; initValues fills both sides in one call through
    // replaceDualListItems.
    listsp = new DualListPanel (new DualListSeparator(new Label("")),
				siteResource.getString("label.aliases"), 
				siteResource.getString("label.ip/ports:"), 
				font, new String[]{},
				new String[]{},
				0 , 4);
    add ( listsp );

    Panel p1;
    add (p1 = new SwsInsetPanel());
    p1.setLayout(new SwsFieldLayout());

    Label label5 = new Label(siteResource.getString("label.site path"), Label.LEFT);
    label5.setFont(font);
    p1.add("Label", label5);
    // Column widths come from the bundle as Integer objects; a missing key throws
    // MissingResourceException and a value of another type throws ClassCastException.
    p1.add ("Field", sitePath = new TextArea("", 1, ((Integer)siteResource.getObject("length.site path")).intValue(), 
					     TextArea.SCROLLBARS_HORIZONTAL_ONLY));
    // The path, config file and owner fields are display-only; docRoot is the one editable field
    // in this panel.
    sitePath.setEditable(false);

    Label label6 = new Label(siteResource.getString("label.site config file"), Label.LEFT);
    label6.setFont(font);
    p1.add("Label", label6);
    p1.add ("Field", siteConfig = new TextField("", ((Integer)siteResource.getObject("length.site config file")).intValue()));
    siteConfig.setEditable(false);
    
    Label label7 = new Label(siteResource.getString("label.doc root"), Label.LEFT);
    label7.setFont(font);
    p1.add("Label", label7);
    p1.add ("Field", docRoot = new TextArea("", 1, 
					    ((Integer)siteResource.getObject("length.doc root")).intValue(), 
					    TextArea.SCROLLBARS_HORIZONTAL_ONLY));
    // The OneLineTextAreaListener stays on docRoot permanently; listen() only adds and removes
    // this class's own key listener.
    docRoot.addKeyListener(new OneLineTextAreaListener());
    
    Label label8 = new Label(siteResource.getString("label.site owner user"), Label.LEFT);
    label8.setFont(font);
    p1.add("Label", label8);
    p1.add ("Field", ownerUser = new TextField("", 15));
    ownerUser.setEditable(false);

    Label label9 = new Label(siteResource.getString("label.site owner group"), Label.LEFT);
    label9.setFont(font);
    p1.add("Label", label9);
    p1.add ("Field", ownerGroup = new TextField("", 15));
    ownerGroup.setEditable(false);
  }

  public void setServerStatus (String st) {
    serverStatus.setText(st);
    // invalidate marks the label's layout as out of date after its text changes; setIdentity later
    // calls idp.validate() to lay the panel out again.
    serverStatus.invalidate();
  }
  
  public void setServerName (String str) {
    serverName.setText(str);
    serverName.invalidate();
  }

  public void setSiteEnabled (String str) {
    siteEnabled.setText(str);
    siteEnabled.invalidate();
  }
  
  public void setSiteName (String str) {
    siteName.setText(str);
    siteName.invalidate();
  }

  public void setSitePath (String str) {
    sitePath.setText(str);
  }
  
  public void setSiteConfig (String str) {
    siteConfig.setText(str);
  }

  public void setDocRoot (String str) {
    docRoot.setText(str);
  }

  public String getDocRoot() {
    return docRoot.getText();
  }

  public void setOwnerUser (String str) {
    ownerUser.setText(str);
  }
  
  public void setOwnerGroup (String str) {
    ownerGroup.setText(str);
  }
  
  public void initValues(Hashtable data) throws InvalidDataException
  {
    // The listener stays detached until setChanged(false), so filling docRoot below is not taken
    // as a user edit.
    listen(false);
    Vector v;

    // Configure identity portion of the section
    setIdentity(data);

    // Configure alias list
    String aliases = (String)data.get("alias");
    if (aliases == null) {
      aliases = "";
    }
    // Aliases and end points are split on AdmProtocolData.STRLISTDELIMS, with a missing key first
    // turned into an empty string so the split always gets a string; both vectors then go to the
    // list panel together.
    v = Util.breakTokensToVector(aliases, AdmProtocolData.STRLISTDELIMS);

    // Configure connection end points
    String endPoints = (String)data.get("conn_end_points");
    if (endPoints == null) {
      endPoints = "";
    }
    Vector v2 = Util.breakTokensToVector(endPoints, AdmProtocolData.STRLISTDELIMS);
    listsp.replaceDualListItems(v, v2);

    // Site path
    String sitePathValue = (String)data.get("site_path");
    if (sitePathValue == null) {
      sitePathValue = "";
    }
    setSitePath(sitePathValue);

    // Site config
    String siteConfigValue = (String)data.get("site_config");
    if (siteConfigValue == null) {
      siteConfigValue = "";
    }
    setSiteConfig(siteConfigValue);
    
    // Docroot
    String docRootValue = (String)data.get("doc_root");
    if (docRootValue == null) {
      docRootValue = "";
    }
    setDocRoot(docRootValue);

    // Owner user
    String ownerUserValue = (String)data.get("owner_user");
    if (ownerUserValue == null) {
      ownerUserValue = "";
    }
    setOwnerUser(ownerUserValue);

    // Owner group
    String ownerGroupValue = (String)data.get("owner_group");
    if (ownerGroupValue == null) {
      ownerGroupValue = "";
    }
    setOwnerGroup(ownerGroupValue);

    // let SwsPropertSection.initValues() do its part
    super.initValues(data);
  }

  public synchronized void setChanged(boolean status)
  {
    // A false status reattaches the docRoot key listener, so typing is tracked again from then on.
    super.setChanged(status);
    if (!status) {
      // We have been notified to turn off changed mode
      // Lets turn back on listeners
      listen(true);
    }
  }

  /**
   * Only docRoot is watched, since it is the one editable field here.
   */
  private synchronized void listen(boolean status)
  {
    if (status) {
      docRoot.addKeyListener(this);
    }
    else {
      docRoot.removeKeyListener(this);
    }
  }

  public void keyPressed(KeyEvent evt)  { }
  public void keyReleased(KeyEvent evt) { }
  /**
   * Records only the first typed key, then removes itself until setChanged(false); changeRecords
   * gets "doc_root" with an empty value.
   */
  public void keyTyped(KeyEvent evt) {
    if (evt.getSource() == docRoot ) {
      setChanged(true);
      changeRecords.put("doc_root", "");
      docRoot.removeKeyListener(this);
    }
  }

  /**
   * Returns a hashtable containing the site identity properties.
   */
  public Hashtable getValues()
  {
    // Each value except doc_root is copied from originData with null turned into "", since
    // Hashtable.put throws NullPointerException on a null value; a table without "alias", for
    // example, yields alias="".
    String tempString;
    Hashtable table = new Hashtable();
    tempString = (String)originData.get("server_state");
    table.put("server_state", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("server_name");
    table.put("server_name", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("site_enable");
    table.put("site_enable", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("hostname");
    table.put("hostname", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("site_path");
    table.put("site_path", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("site_config");
    table.put("site_config", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("owner_user");
    table.put("owner_user", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("owner_group");
    table.put("owner_group", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("alias");
    table.put("alias", ((tempString == null) ? "" : tempString));
    tempString = (String)originData.get("conn_end_points");
    table.put("conn_end_points", ((tempString == null) ? "" : tempString));
    // The one value read from a widget, so an edited document root replaces the loaded one.
    tempString = getDocRoot();
    table.put("doc_root", tempString);
    
    return table;
  }

  public void setIdentity(Hashtable data)
  {
    // Util.parseString receives the raw state, serverProperties.UNKNOWN and STATUSVALUES, and its
    // result is shown unchanged; site_enable is handled the same way with the first UPYESNOVALUES
    // entry.
    setServerStatus(Util.parseString((String)data.get("server_state"), 
				     serverProperties.UNKNOWN,
				     serverProperties.STATUSVALUES));
    String serverNameValue = (String)data.get("server_name");
    if (serverNameValue == null) {
      serverNameValue = "";
    }
    setServerName(serverNameValue);
    setSiteEnabled(Util.parseString((String)data.get("site_enable"), 
				    uiProperties.UPYESNOVALUES[0], 
				    uiProperties.UPYESNOVALUES));
    // A missing hostname shows a blank label, an empty one shows DEFAULTSITE, and any other value
    // shows itself, so null and "" display differently.
    String siteNameValue = (String)data.get("hostname");
    if (siteNameValue == null) {
      siteNameValue = "";
      setSiteName(siteNameValue);
    }
    else if (siteNameValue.equals("")) {
      setSiteName(uiProperties.DEFAULTSITE);
    }
    else {
      setSiteName(siteNameValue);
    }
    // Lays idp out again so the label texts changed above, whose setters called invalidate, are
    // sized to fit.
    idp.validate();
  }

}
