/*
 * Abstract panel that loads a site's URL alias map from the server, shows it in an editable
 * three-column table, and sends the edits back. init asks getMap for the map using the subclass's
 * GET method name, and initValues loads its "map" vector into dataModel. setSelectedMenu binds the
 * subclass menu's Save and Revert items to a Commands object. doSave sends the model's change
 * records with the SET method name, then calls init again to reload. init must succeed before
 * revert or doSave, because both assert on protoData, and setSelectedMenu must run before doSave
 * or doRevert, which use commands.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.URLAliasData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.Panel;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public abstract class URLAliasesPanel extends SwsTitlePanel 
			implements Page {
  /**
   * Each instance keeps references to the shared locale objects held in static fields of
   * UiProperties and SiteProperties.
   */
  protected Collator collator = UiProperties.collator;
  protected ResourceBundle uiResource = UiProperties.uiResource;
  protected MessageCatalog msgCatalog = UiProperties.msgCatalog;
  protected ResourceBundle siteResource = SiteProperties.siteResource;

  /**
   * Read once, when the class is loaded, because these static titles are used inside the
   * super(...) call, before any instance field exists.
   */
  protected static String _paneltitle = UiProperties.PROPERTIES;
  protected static String _paneltitle2 = 
	SiteProperties.siteResource.getString("label.site alias maps");
  protected final String URI = 
	siteResource.getString("header.host uri");
  protected final String ALIAS = 
	siteResource.getString("header.directory/url alias");
  protected final String TYPE = 
	siteResource.getString("header.type");
  protected final String SAVEALIASES = 
	siteResource.getString("menu.save aliases");
  protected final String REVERT = UiProperties.REVERT;
  /**
   * SAVE_INDEX defaults to 0 and REVERT_INDEX is 1: the positions of the Save and Revert items in
   * the menu built by makeSelectedMenu. A subclass whose menu orders its items differently must
   * reset these before setSelectedMenu runs.
   */
  protected int SAVE_INDEX;
  protected int REVERT_INDEX=1;
  protected String SELECTED_MENULABEL = 
	uiResource.getString("menu.label.selected");
  /**
   * The column order here must match the types array built in the constructor.
   */
  public final String[] tableHeader = { URI, ALIAS, TYPE };

  protected Page parent;
  protected URLAliasData dataModel;
  protected SwsLiveCompTablePanel tablePanel;
  protected AdmProtocolData protoData;
  protected Dispatcher dispatcher;
  protected Commands commands;
  protected String identity, server, site;
  /**
   * GET defaults to 0 and SET is 1; both are only ever passed to getMethod, which each subclass
   * maps to a protocol method name.
   */
  protected int GET;
  protected final int SET = 1;
  protected URLAliasTableProcessor tableProcessor;

  /**
   * The parent must already be able to return the applet, because the dispatcher is built from it
   * before any layout is done.
   */
  public URLAliasesPanel(Page parent, int width, int height) {

    // border panel
    super(_paneltitle, Orientation.LEFT,
          SwsAdminApplet.labelFont,
          SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
          width, height);

    this.parent = parent;
    SwsAdminApplet applet = parent.getAdminApplet();
    dispatcher = new Dispatcher(applet, applet.getMonitor());

    Panel pagePanel = new SwsInsetPanel(new Insets(5, 5, 0, 0));
    pagePanel.setLayout(new BorderLayout(0, 3));

    Label label = new Label(_paneltitle2, Label.LEFT);
    label.setFont(SwsContext.getFontProperty("labelFont"));
    label.setForeground(SwsContext.getColorProperty("background"));
    label.setBackground(SwsContext.getColorProperty("foreground"));
    pagePanel.add("North", label);

    // table panel
    dataModel = new URLAliasData(tableHeader);
    AdmProtocolDataType ts = AdmProtocolDataType.getSSinstance();
    AdmProtocolDataType tis = 
	AdmProtocolDataType.getICinstance(URLAliasData.TYPECHOICES);
    // One type per column, in tableHeader order: the first two columns share one instance, and the
    // third is built from URLAliasData.TYPECHOICES.
    AdmProtocolDataType[] types = { ts, ts, tis };
    dataModel.setColumnsType(types);
    tableProcessor = new URLAliasTableProcessor(this);
    tablePanel = new SwsLiveCompTablePanel(
			tableProcessor,
                        dataModel,
                        10,
                        false);

    Panel pane = new Panel();
    pane.setLayout(new GridLayout(1,1));
    pane.add(tablePanel);
    pagePanel.add("Center", new EtchedBorder(pane));

    setCenterComponent(pagePanel);
  }

  public void enablePage(boolean enabled) {
    setEnabled(enabled);
  }

  /**
   * On failure the page is disabled and protoData is left null, so the old table rows stay visible
   * but revert and doSave would fail their asserts until a later init succeeds.
   */
  public boolean init(String server, String site) {
    this.server = server;
    this.site = site;
    identity = SwsAdminApplet.makeServerSiteString(server, site);
    protoData = getMap(server, site);
    if (protoData == null) {
      enablePage(false);
      return false;
    }
    // The progress monitor runs only while the table is being filled and is suspended once the
    // page is enabled again.
    dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
    initValues(protoData.getData());
    enablePage(true);
    dispatcher.suspendMonitor();
    return true;
  }

  /**
   * Returns null both when dispatch returns null and when the reply's status code is non-zero;
   * only in the second case is the server's message shown here. A status of 0 counts as success.
   */
  public AdmProtocolData getMap(String server, String site) {

    AdmProtocolData aData = null;
    AdmProtocolData data = new AdmProtocolData(getMethod(GET), server, site);
    String ident = SwsAdminApplet.makeServerSiteString(server, site);
    AdmProtocolData returnedData = dispatcher.dispatch(null, ident, data);
    if (returnedData != null) {
        if (returnedData.getStatusCode() != 0) {
            dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
				returnedData.getStatusMessage());
            returnedData = null;
        }
    }
    return returnedData;
  }

  public void clear() {
    dataModel.setCells(new Vector());
  }

  public void cleanup() {
    if (tableProcessor != null)
	tableProcessor.cleanup();
  }

  /**
   * A reply with no "map" entry clears the table instead of leaving the old rows in place.
   */
  public void initValues(Hashtable data) {
    Assert.notFalse(data != null, "URLAliasPanel:initValues():null argument");
    Vector vect = (Vector) data.get("map");
    if (vect == null) {
      vect = new Vector();
    }
    dataModel.setCells(dataModel.toCells(vect));
  }

  /**
   * Restores the table from the last fetched reply without calling the server, so any edits made
   * since the last init are discarded.
   */
  public void revert() {

      Assert.notFalse(protoData != null,
		"URLAliasPanel:revert():null protoData");
      initValues(protoData.getData());
  }

  // get data of all field changes from gui
  public Hashtable getChangedValues() {

      Hashtable table = new Hashtable();
      table.put("map", dataModel.getChangeRecords());
      return table;
  }

  /**
   * Returns false, blocking the move, only when the page is enabled and has unsaved edits; the
   * save/revert dialog then lets the user decide. A disabled page always allows leaving.
   */
  public boolean checkOnLeave() {

      if ((isEnabled()) && dataModel.isChanged()) {
        dispatcher.showSaveRevertDialog(SELECTED_MENULABEL);
        return false;  // not save changes yet, but will
      }
      return true;
  }

//////////////////////////////////////////////////////////
// methods need to be overridden

  abstract protected String getMethod(int type);
  abstract public void setHelpURL(SwsAdminApplet applet);
  abstract public void setCreateMenu(TitleMenuBar bar);
  abstract public void setViewMenu(TitleMenuBar bar);
  abstract protected AvmMenu makeSelectedMenu();

//////////////////////////////////////////////////////////
// default menu is Selected menu

  public void setSelectedMenu(TitleMenuBar bar) {

      AvmMenu menu = makeSelectedMenu();

      Assert.notFalse(menu != null, "MimeTypesPanel:setSelectedMenu(): null select Menu");
      bar.setSelectedMenu(menu);

      commands = new Commands();
      // The AvmMenu is cast to java.awt.Menu so that its items can be picked by index.
      commands.setCommand(((Menu)menu).getItem(SAVE_INDEX), Commands.SAVE);
      commands.setCommand(((Menu)menu).getItem(REVERT_INDEX), Commands.REVERT);
      commands.setEnabled(Commands.SAVE, false);
      commands.setEnabled(Commands.REVERT, false);
      dataModel.setCommands(commands);
  }

//////////////////////////////////////////////////////////
// save and revert methods

  public SwsAdminApplet getAdminApplet() {
      return parent.getAdminApplet();
  }

  /**
   * If dispatch returns null, the method returns without changing anything. If the status is
   * non-zero, the error is shown and the model stays marked as changed, so the user can retry.
   * Only a status of 0 clears the changed flag, disables both commands and reloads the map.
   */
  protected void doSave() {

      Assert.notFalse(protoData != null, "URLAliasPanel:doSave():null protoData");

      Util.showStatus(this, "");  // erase the status line
      Hashtable data = getChangedValues();
      AdmProtocolData returnedData = null;

      AdmProtocolData newData = 
	new AdmProtocolData(getMethod(SET), server, site);
      newData.setData(data);
      // The timestamp and file name come from the last loaded reply. The init call after a
      // successful save refreshes protoData, so the next save carries the new values.
      newData.setTimestamp(protoData.getTimestamp());
      newData.setFilename(protoData.getFilename());

      returnedData = dispatcher.dispatch(null, identity, newData, true);

      if (returnedData == null) {
        return;
      }
      if (returnedData.getStatusCode() != 0) {
          dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
					returnedData.getStatusMessage());
          return;
      } else {
	  Util.showStatus(this, msgCatalog.getMessage("Save success!"));

          // successful Save, now disable Save and Revert menu item
          dataModel.setChanged(false);
          commands.setEnabled(Commands.SAVE, false);
          commands.setEnabled(Commands.REVERT, false);
          // reload the data from the server
          init(server, site);
      }
  }

  /**
   * Save and Revert are disabled here directly, because revert only reloads the cells.
   */
  protected void doRevert() {
    revert();
    commands.setEnabled(Commands.SAVE, false);
    commands.setEnabled(Commands.REVERT, false);
  }
}
