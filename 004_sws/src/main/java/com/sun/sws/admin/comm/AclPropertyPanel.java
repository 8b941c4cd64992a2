package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.awt.Insets;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * AclPropertyPanel class manages the display of the ACL properties of a
 * URI on a component.
 */
public abstract class AclPropertyPanel extends SwsPropertySectionsPanel 
			implements AclPage {
  
  /*
   * The following tags are for use as the first argument to
   * getAclPropertiesMethod().
   */

  /** This tag indicates an operation to retrieve ACL properties. */
  protected int GET;

  /** This tag indicates an operation to set ACL properties. */
  protected final int SET 	= 1;
  
 
  protected AclSettings 		settingSection;
  protected AclPermissions		permSection;

  /** Server identity: the server name, or the combined server/site string */
  protected String identity 	= "";

  /** (Internal) Server name */
  protected String server	= "";
  
  /** (Internal) Site name or virtual server name, if applicable */
  protected String site		= "";

  /** Current URI */
  protected String uri		= "";
  
  /** Commands */
  protected Commands commands;

  /** Parent page */
  protected Page parent;
 
  /** Request dispatcher */
  protected Dispatcher dispatcher;

  /** current URI ACL properties **/
  protected AdmProtocolData protoData  = new AdmProtocolData();
  
  /** realm names **/	
  protected Vector realms;

  /** locale-specific information **/
  protected SwsLocale swsLocale;
  protected Collator collator;
  protected MessageCatalog msgCatalog;
  protected UiProperties uiProperties;
  protected AclProperties aclProperties;
  protected ResourceBundle uiResource;
  protected ResourceBundle aclResource;
  
  /** locale-specific strings **/
  protected String PAGE_MENULABEL;

  /**
   * The constructor method.
   *
   * @param parent this ACL page's parent
   * @param width the width of this panel
   * @param height the height of this panel
   */
  public AclPropertyPanel(Page parent, int width, int height) {
    // Create the property panel
    super(parent.getSwsLocale().getAclProperties().PROPERTIES,
	  SwsContext.getFontProperty("titleFont"),
	  SwsContext.getColorProperty("titleForeground"),
	  SwsContext.getColorProperty("titleBackground"),
	  SwsContext.getFontProperty("titleFont"),
	  SwsContext.getColorProperty("subtitleForeground"),
	  SwsContext.getColorProperty("subtitleBackground"),
	  width, height,
	  Orientation.FULLEXPAND);
    
    
    // The parent and locale must be stored before initLocaleSpecifics(), which reads swsLocale.
    // The sections built below also need aclResource, which that call sets.
    this.parent = parent;
    swsLocale = parent.getSwsLocale();

    // initialize locale-specific variables
    initLocaleSpecifics();

    SwsAdminApplet appl = parent.getAdminApplet();
    dispatcher = 
      new Dispatcher(appl, swsLocale, appl.getMonitor());

    // Index 0 of the realm list is always the blank "no realm" entry. AclSettings.getRealm() maps
    // index 0 to "", so this entry must stay first.
    realms = new Vector();
    realms.addElement(AclProperties.BLANKNOREALM);
    
    Font labelFont = SwsContext.getFontProperty("labelFont");

    settingSection = new AclSettings(labelFont, swsLocale);
    addSection(aclResource.getString("label.access control settings"), 
	       settingSection);
    
    // The permission section comes from the subclass and is requested during construction, so the
    // subclass's own fields are not yet initialized when it is called.
    permSection = getAclPermissionsSection(labelFont, swsLocale);
    addSection(aclResource.getString("label.permissions"), permSection);  
  }
  
  /**
   * Leaves a one-pixel inset on the right edge.
   */
  public Insets getInsets() {
    return new Insets(0,0,0,1);
  }
  
  /**
   * Initialize the Realms
   */
  public boolean initRealms(String server, String site) {
    // getRealmList() returns null after getIt() has already shown the error, so nothing more is
    // reported here.
    AdmProtocolData realms = getRealmList(server, site);
    
    if (realms == null) {
      return false;
    }
    
    dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
    
    // A reply without a "realms" entry is treated as an empty list, which leaves only the blank
    // entry.
    Vector realmList = (Vector) realms.getData().get("realms");
    if (realmList == null) {
      realmList = new Vector();
    }

    // Each row must have exactly three columns, and only the first (the realm name) is kept. For
    // example, two rows give a list of three entries with the blank entry at index 0.
    Vector v = AdmProtocolData.vstringsToVectors(realmList);
    int n = v.size();    
    this.realms = new Vector(n+1);
    this.realms.addElement(AclProperties.BLANKNOREALM);
    for (int i=0; i<n; i++) {
      Vector row = (Vector) v.elementAt(i);
      Assert.notFalse((row != null) && (row.size() == 3),
		      "GetRealms: data error");
      this.realms.addElement(row.elementAt(0));
    }

    dispatcher.suspendMonitor();
    return true;
  }

  /**
   * Not supported; use init(server, site, uri).
   */
  public boolean init(String server, String site) {
    // This overload always fails the assertion. It returns false only if the assertion does not
    // stop execution.
    Assert.notFalse(false,
		    "AclPropertyPanel:init(server,site):unexpected call");
    return false;
  }

  /**
   * Sets ACL properties of a server/site/uri
   */
  public boolean init(String server, String site, String uri) {
    this.server = server;
    this.site = site;
    this.uri = uri;

    // identity is the plain server name when site is null, otherwise the combined server/site
    // string. Set and clear requests are dispatched to it.
    identity = server;
    if (server != null && site != null) {
      identity = SwsAdminApplet.makeServerSiteString(server, site);
    }
    
    // initialize the realms
    if (!initRealms(server, site)) {
      enablePage(false);
      return false;
    }

    // get data
    protoData = getUriProperties(server, site, uri);
    // A null result means the fetch failed and its message was already shown, so the page is
    // disabled instead of showing stale values.
    if (protoData == null) {
      enablePage(false);
      return false;
    } 
    recordTimestamp(protoData.getTimestamp());

    dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
    
    try {
      Hashtable data = protoData.getData();
      // The realm list travels inside the data table under "realms" so that
      // AclSettings.initValues() rebuilds its choice from it.
      data.put("realms", realms);
      
      // Fields are cleared before loading so values from the previous URI do not remain.
      clear();
      if (uri != null) {
	// uri.path is set only for a non-null uri. Otherwise AclSettings shows an empty path.
	data.put("uri.path", uri);
      }
      settingSection.initValues(data);
      permSection.initValues(data);
    } catch (InvalidDataException e) {
      // The monitor is suspended before the error dialog so it is not left running when the method
      // returns false.
      dispatcher.suspendMonitor();
      dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
      enablePage(false);
      return false;
    }
    
    enablePage(true);
    dispatcher.suspendMonitor();
    return true;
  }

  /**
   * Records the timestamp information. 
   * Does nothing by default.
   */
  public void recordTimestamp(String time) {
  }

  /**
   * Clears all fields
   */
  public void clear() {
    settingSection.clear();
    permSection.clear();
  }

  /**
   * Clean up the page
   */
  public void cleanup() {
    settingSection.cleanup();
    permSection.cleanup();

    if (dispatcher != null) {
      dispatcher.cleanup();
    }
  }
  
  /**
   * Gets a protocol data object filled with URI properties.
   *
   * This function invokes the server protocol handler to obtain ACL
   * properties associated with the server/site/uri, and returns a
   * protocol data object.
   *
   * @param server is the server to which the request should be issued
   * @param site is the server site (if applicable, otherwise null)
   * @param uri specifies the URI to get information on.
   *
   * @return null if an error occurs, otherwise a protocol data object
   * filled with ACL properties.
   */
  public AdmProtocolData getUriProperties(String server, String site,
					     String uri) {
    // 0 selects the get operation. SET is 1.
    AdmProtocolData req = new AdmProtocolData(getAclPropertiesMethod(0), 
					      server, site);

    req.setUriResource(uri);
    // true here means status 456 is shown only as a warning, and the reply is still used.
    return getIt(req, true);
  }
  
  // Issues a GET operation with a given protocol data object.
  private AdmProtocolData getIt(AdmProtocolData req, boolean isAcl) {
    Assert.notFalse(req != null, "AclPropertyPanel:getIt():null argument");

    AdmProtocolData retval = null;
    
    String siteString;
    String server = req.getServerName();
    String site   = req.getSiteName();
    
    // This uses the same server-or-server/site rule as identity, but it is built from the
    // request's own names.
    siteString = server;
    if (server != null && site != null) {
      siteString = SwsAdminApplet.makeServerSiteString(req.getServerName(), 
						       req.getSiteName());
    }
    
    retval = dispatcher.dispatch(null, siteString, req);
    // Status 0 is success. A nonzero status shows an error and yields null, except 456 on an ACL
    // request, which shows a warning and keeps the reply. A null dispatch result is passed through
    // unchanged.
    if (retval != null && retval.getStatusCode() != 0) {
      if (isAcl && retval.getStatusCode() == 456) {
	dispatcher.showMessage(uiProperties.WARNINGMESSAGE, 
			       retval.getStatusMessage());
      } else {
	dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
			       retval.getStatusMessage());
	retval = null;
      }
    }
    
    return retval;
  }

  
  /**
   * Gets the list of realms defined on a server/site.
   *
   * This method invokes the server protocol handler to obtain the list
   * of defined realm names.
   * 
   * @param server is the server to which the request should be issued
   * @param site is the server site (if applicable, otherwise null)
   *
   * @return an AdmProtocolData<br>
   * <OL>
   * <LI>
   * 'realms'   vector(list) of strings
   * </OL><br>
   * or null if an error occurs.
   */
  public AdmProtocolData getRealmList(String server, String site) {
    AdmProtocolData req = new AdmProtocolData(getRealmsMethod(0), 
					      server, site);

    // false makes status 456 an error for the realm list.
    return getIt(req, false);
  }
  
  /***********************
   * Page management fx **
   ***********************/
  
  public boolean checkOnLeave() {
    // The save/revert dialog appears only for an enabled page with unsaved edits in either
    // section. Returning false keeps the user on the page.
    boolean 	showdialog = isEnabled() && (settingSection.isChanged() || 
					     permSection.isChanged());
    
    if (showdialog) {
      dispatcher.showSaveRevertDialog(PAGE_MENULABEL);
      return false;
    } else {
      return true;
    }
  }

  /**
   * Change availability of the page.
   */
  public abstract void enablePage(boolean enable);

  /**
   * Sets the HTML help page associated with this ACLPropertPanel.
   */
  public abstract void setHelpURL(SwsAdminApplet appl);

  /**
   * Sets the ACL Menubar as the visible menubar for the component.
   */
  public abstract void setMenuBar(TitleMenuBar tmb);

  
  /**
   * Returns the AdminApplet
   */
  public SwsAdminApplet getAdminApplet() {
    return parent.getAdminApplet();
  }
  
  /**
   * Returns the SwsLocale object 
   */
  public SwsLocale getSwsLocale() {
    return swsLocale;
  }
  
  /**
   * Does the save thing
   */
  protected void doSave() {
    try {
      Hashtable newdata = new Hashtable();
      
      // gather the values
      Util.mergeHashtables(newdata, settingSection.getChangedValues());
      Util.mergeHashtables(newdata, permSection.getChangedValues());
      // The realm correction (a stored realm missing from the list) is sent only together with
      // other changes, never on its own.
      if (!newdata.isEmpty()) {
	Util.mergeHashtables(newdata, settingSection.getRealmChange());
      }    

      // issue command
      if (!setUriProperty(newdata)) {
	return;
      }
      
      // reset change variable
      settingSection.setChanged(false);
      permSection.setChanged(false);
    
      // disable menu items
      commands.setEnabled(Commands.SAVE, false);
      commands.setEnabled(Commands.REVERT, false);
    }
    catch (InvalidDataException e) {
      dispatcher.showMessage(uiProperties.ERRORMESSAGE, e.getMessage());
      return;
    }
    
    // Reached only after a successful save. It reloads the page so the fields match the server.
    init(server, site, uri);
  }
  
  /**
   * Does the revert thing
   */
  protected void doRevert() {
    settingSection.revert();
    permSection.revert();

    // disable menu items
    commands.setEnabled(Commands.SAVE, false);
    commands.setEnabled(Commands.REVERT, false);
  }
  
  /**
   * Does the Clear ACL thing
   */
  protected void doClearAcl() {
    // clearUriAcl() reloads the page itself when the clear succeeds.
    clearUriAcl(uri);

    // disable menu items
    commands.setEnabled(Commands.SAVE, false);
    commands.setEnabled(Commands.REVERT, false);
  }

  /**
   * Clears the ACL of a given URI and reloads the page on success.
   */
  protected void clearUriAcl(String uriResource) {
    Assert.notFalse(protoData != null, 
	       "AclPropertyPanel:clearUriAcl():null protoData");
    
    AdmProtocolData req = new AdmProtocolData(getClearAclMethod(), 
					      server, site);

    // The request carries the timestamp and filename from the last fetched properties.
    req.setTimestamp(protoData.getTimestamp());
    req.setFilename(protoData.getFilename());
    req.setUriResource(uriResource);    
    
    AdmProtocolData retval = 
      dispatcher.dispatch(null, identity, req, true);

    // As with a fetch, 456 is only a warning. The page is still reloaded in that case.
    if (retval != null && retval.getStatusCode() != 0) {
      if (retval.getStatusCode() == 456) {
	dispatcher.showMessage(uiProperties.WARNINGMESSAGE, 
			       retval.getStatusMessage());
      } else {
	dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
   			       retval.getStatusMessage());
	retval = null;
      }
    }

    if (retval != null) {
      recordTimestamp(retval.getTimestamp());
      init(server, site, uriResource);
    }
  }

  /**
   * Sets ACL properties of a URI.
   *
   * This function issues the server protocol handler to modify the server
   * and site specific ACL properties associated with the current uri
   * using the new values given by the data argument.
   *
   * @param data is a hash of values for this properties field.
   *
   * @return true if the properties were saved, false otherwise.
   */
  protected boolean setUriProperty(Hashtable data) {
    Assert.notFalse(data != null, 
	       "AclPropertyPanel:setUriProperty():null argument");
    Assert.notFalse(protoData != null, 
	       "AclPropertyPanel:setUriProperty():null protoData");
    
    AdmProtocolData req = new AdmProtocolData(getAclPropertiesMethod(SET),
					      server, site);

    req.setData(data);
    req.setTimestamp(protoData.getTimestamp());
    req.setFilename(protoData.getFilename());
    req.setUriResource(uri);

    AdmProtocolData retval = null;

    retval = dispatcher.dispatch(null, identity, req, true);
    // Any nonzero status, including 456, counts as a failed save.
    if (retval != null && retval.getStatusCode() != 0) {
      dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
			      retval.getStatusMessage());
      // Status 402 triggers a reload of the realm list. The choice is replaced while keeping the
      // selected name if it still exists. If the reload fails, the page is disabled.
      if (retval.getStatusCode() == 402) {
	if (initRealms(server, site)) {
	  settingSection.replaceRealms(realms);
	} else {
	  enablePage(false);
	}
      }
      retval = null;
    }

    if (retval != null) {
      // The cached properties take the saved values and the new timestamp, so the next set or
      // clear request sends current data without a refetch.
      Util.mergeHashtables(protoData.getData(), data);

  
      protoData.setTimestamp(retval.getTimestamp());     
      recordTimestamp(retval.getTimestamp());

      Util.showStatus(this, msgCatalog.getMessage("Save success!"));
    }
    
    return (retval == null) ? false : true;
  }
  
  /****************************
   * Methods for subclasses **
   ****************************/
    
  /**
   * @return permission section for Acl
   */
  protected abstract AclPermissions 
    getAclPermissionsSection(Font labelFont, SwsLocale swsLocale);
    
  /**
   * Returns the protocol method to get a list of the names of the realms
   * configured for a server/site.
   */
  protected abstract String getRealmsMethod(int operation);

  /**
   * Returns the protocol method to get the ACL properties for a 
   * server/site/uri.
   *
   * @param operation either GET or SET, according to the requested
   * protocol operation
   */  
  protected abstract String getAclPropertiesMethod(int operation);

  /**
   * Returns the protocol method to clear Acl entry for a uri.
   */
  protected abstract String getClearAclMethod(); 
    
  /**
   * This function initializes locale-specific variables
   */
  protected void initLocaleSpecifics() {
    // get the swsLocale objects
    collator = swsLocale.getCollator();
    // Called from the constructor before any section is built. Every field set here is used during
    // construction.
    msgCatalog = swsLocale.getMessageCatalog();
    uiProperties = swsLocale.getUiProperties();
    uiResource = uiProperties.getUiResource();
    aclProperties = swsLocale.getAclProperties();
    aclResource = aclProperties.getAclResource();
    
    // initialize strings
    PAGE_MENULABEL = uiResource.getString("menu.label.server");
  }
}
