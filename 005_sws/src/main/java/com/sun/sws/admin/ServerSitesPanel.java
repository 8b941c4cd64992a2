/*
 * Shows a server's sites in a read-only table and turns menu choices into site changes sent to the
 * server. init fetches the list with a "GetSites" request through the dispatcher and keeps the
 * reply in protoData. It loads the reply's "sites" vector and "endpoint_list" string into the
 * ServerSitesData model that the table UI draws from. Delete, enable and disable build change
 * records from the selected row and pass them to saveSite. saveSite sends "SetSites" with the
 * timestamp and filename of the last fetch, then reloads through init on success. enablePage skips
 * any menu whose setter has not run yet.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsTableUI;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.admin.data.ServerSitesData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.table3.JCTable;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * Sites (virtual servers) manager, lists sites and provides operations on
 * them.
 */
public class ServerSitesPanel extends SwsTitlePanel
                              implements Page, ActionListener {

  /**
   * Action commands are matched against the localized menu labels with this collator, not with
   * String.equals.
   */
  private Collator                 collator = UiProperties.collator;
  private ResourceBundle           uiResource = UiProperties.uiResource;
  private MessageCatalog           msgCatalog = UiProperties.msgCatalog;
  protected static ResourceBundle  siteResource = SiteProperties.siteResource;
  private static String _paneltitle = siteResource.getString("label.web sites list");

  private final String FINDSITE = uiResource.getString("menu.find web site...");
  private final String SORTBYNAME =
                                siteResource.getString("menu.sort by name");
  private final String SORTBYIP = siteResource.getString("menu.sort by ip");
  private final String SORTBYSTATUS =
                                siteResource.getString("menu.sort by status");
  private final String ADDSITE = siteResource.getString("menu.new web site");
  private final String DELETESITE =siteResource.getString("menu.remove web site");
  private final String EDITSITE = siteResource.getString("menu.edit web site");
  private final String ENABLESITE = siteResource.getString("menu.enable site");
  private final String DISABLESITE = siteResource.getString("menu.disable site");
  private final String WEBSITEMANAGER =
                            siteResource.getString("menu.website management");
  private final String ENABLED = siteResource.getString("header.enabled");
  private final String SITENAME = siteResource.getString("header.site");
  private final String SITEPATH = siteResource.getString("header.site path");
  private final String SITECONFIG =
                                siteResource.getString("header.config file");
  private final String ENDPOINTS = siteResource.getString("header.ip:port");
  private final String ALIAS = siteResource.getString("header.alias");
  private final String OWNERUSER =
                         siteResource.getString("header.owner(user)");
  private final String OWNERGROUP =
                         siteResource.getString("header.owner(group)");
  private final String[] createMenuList =
            {ADDSITE, DELETESITE, "|",
             ServerProperties.NEWSERVER, "|"};
  private final String[] viewMenuList =
            {SORTBYNAME, SORTBYSTATUS};

  /**
   * STOP_INDEX, START_INDEX and RESTART_INDEX count positions in this array from zero, with the
   * "|" entries included: STOP is at 4, START at 5 and RESTART at 6. Inserting an entry before
   * them means changing those indices too.
   */
  private final String[] serverMenuList =
   {ENABLESITE, DISABLESITE,  EDITSITE, "|",
    ServerProperties.STOP,
    ServerProperties.START,  ServerProperties.RESTART, "|",
    WEBSITEMANAGER};
  //indecies for the above menu entries.
  private int STOP_INDEX = 4;
  private int START_INDEX = 5;
  private int RESTART_INDEX = 6;
  /**
   * The column order must match the types array built in the constructor, where only the first
   * column, ENABLED, gets the yes/no type. These labels are also the names passed to sortByColumn
   * and getCell.
   */
  public final String[] tableHeader =
          {ENABLED, SITENAME, SITEPATH, SITECONFIG,
           ENDPOINTS, ALIAS, OWNERUSER, OWNERGROUP};

  private AvmMenu createMenu;
  private AvmMenu viewMenu;
  private AvmMenu serverMenu;
  private String server;
  private String[][] hostList = new String[0][];
  private ServerPage parent;

  // data
  protected ServerSitesData dataModel;
  /**
   * Holds the reply from the last successful GetSites and is set to null when a fetch fails.
   * revert reloads from it, and saveSite copies its timestamp and filename into each update.
   */
  private AdmProtocolData protoData;
  private Dispatcher dispatcher;
  private SwsTableUI tableUI;
  private SitesTableProcessor tableProcessor;

  public ServerSitesPanel(ServerPage sp, int width, int height) {
     super(_paneltitle, Orientation.LEFT,
            SwsAdminApplet.labelFont , SwsAdminApplet.bgColor,
            SwsAdminApplet.fgColor, width, height);

     parent = sp;

     SwsAdminApplet adminServer = sp.getAdminApplet();
     // The dispatcher shares the applet's progress monitor, which init and the sort actions turn
     // on and off around long steps.
     dispatcher = new Dispatcher(adminServer, adminServer.getMonitor());

     JCTable table = new JCTable();
     SwsTableUI.setROTableProperty(table); // all cells are R/O to start

     /* init data and ui */
     dataModel = new ServerSitesData(tableHeader);

     AdmProtocolDataType ygInst =
                      AdmProtocolDataType.getBSinstance(UiProperties.YESNOVALUES);
     AdmProtocolDataType ssInst = AdmProtocolDataType.getSSinstance();
     // Eight types, one for each tableHeader column in the same order: a yes/no boolean for
     // ENABLED and the ss type for the other seven columns.
     AdmProtocolDataType[] types =
     {ygInst, ssInst, ssInst, ssInst, ssInst, ssInst, ssInst, ssInst};
     dataModel.setColumnsType(types);
     tableUI = new SwsTableUI(dataModel, table, 10);

     /* init table processor */
     tableProcessor = new SitesTableProcessor(this);

     // panel layout
     setCenterComponent(new EtchedBorder(table));
  }

  /* Page Interface */

  public void enablePage(boolean b) {
     // Menus are built only when the title bar calls the set*Menu methods, so each one is
     // null-checked.
     setEnabled(b);
     if (createMenu != null)
         createMenu.setEnabled(b);
     if (serverMenu != null)
             serverMenu.setEnabled(b);
     if (viewMenu != null)
          viewMenu.setEnabled(b);
  }

  public void clear() {
     // An empty table makes both lookups in initValues return null, which leaves the model with no
     // rows and an endpoint list of "".
     initValues(new Hashtable());
  }

  public boolean init(String server, String password) {
     this.server = server;
     // Stop and restart are enabled and start is disabled before the fetch, the same pattern that
     // setSelectedMenu and the start, stop and restart actions apply.
     parent.enableServerMenuItems(serverMenu,new int[]{STOP_INDEX,RESTART_INDEX,START_INDEX},
     			new boolean[]{true,true,false});
     protoData = getSites(server);
     // On failure protoData is now null, so revert and saveSite would fail their assertions until
     // a later init succeeds.
     if (protoData == null) {
        this.enablePage(false);
        return false;
     }
     /*
      * turn on progress monitor here again so the
      * next thread spawned from initValues can
      * reset this
      */
     dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
     initValues(protoData.getData());
     enablePage(true);
     dispatcher.suspendMonitor();
     return true;
  }

  /**
   * Returns null either when dispatch returns null or when the reply carries a nonzero status
   * code. In the second case the server's status message is shown as an error first, so callers
   * only need the null check.
   */
  public AdmProtocolData getSites (String hostname) {
     AdmProtocolData inputdata = null;
     AdmProtocolData outputdata = new AdmProtocolData("GetSites", hostname, "");
     outputdata = dispatcher.dispatch(inputdata, hostname, outputdata);
     if (outputdata!=null && outputdata.getStatusCode()!=0) {
        dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                               outputdata.getStatusMessage());
        outputdata = null;
     }
     return outputdata;
  }

  public void initValues(Hashtable outputdata) {
     // A reply without "sites" gives an empty table rather than keeping the old rows.
     Vector sites = (Vector)outputdata.get("sites");
     if(sites != null)
       dataModel.setCells(dataModel.toCells(sites));
     else dataModel.setCells(dataModel.toCells(new Vector()));
     String endpointlist = (String)outputdata.get("endpoint_list");
     if (endpointlist == null)
       dataModel.setEndpointList("");
     else
       dataModel.setEndpointList(endpointlist);
  }

  public void revert() {
     // Requires that init has succeeded at least once, because it replays the stored reply instead
     // of fetching again.
     Assert.notFalse(protoData != null, "ServerSites:rever():null protoData");
     initValues(protoData.getData());
  }

  public Hashtable getChangedValues() {
     Hashtable updates = new Hashtable();
     // Only the "sites" key is returned, holding whatever change records the model has collected.
     updates.put("sites", dataModel.getChangeRecords());
     return updates;
  }

  public boolean checkOnLeave() {
     // Always true, so the new-server and site-manager actions are never blocked by this page.
     return true;
  }

  /* Swsapplet callbacks */
  public void setHelpURL(SwsAdminApplet applet) {
     applet.setHelpURL(AdminHelp.getHelpURL(applet, "server.sites"));
  }

  /* Menu call backs */
  public void setCreateMenu(TitleMenuBar tmb) {
     createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
     tmb.setCreateMenu(createMenu);
     ((MenuItem)createMenu).addActionListener(this);
     createMenu.setTitle(UiProperties.CREATE);
  }

  public void setViewMenu(TitleMenuBar tmb) {
     viewMenu = SwsAdminApplet.makeAvmMenu(viewMenuList);
     tmb.setViewMenu(viewMenu);
     ((MenuItem)viewMenu).addActionListener(this);
  }

  public void setSelectedMenu(TitleMenuBar tmb) {
     serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
     tmb.setSelectedMenu(serverMenu);
     serverMenu.setTitle(SwsAdminApplet.SERVER);
     ((MenuItem)serverMenu).addActionListener(this);
   	// The server menu starts with the same stop/restart-on, start-off state that init sets.
   	parent.enableServerMenuItems(serverMenu,new int[]{STOP_INDEX,RESTART_INDEX,START_INDEX},new boolean[]{true,true,false});

  }

  public SwsAdminApplet getAdminApplet() {
    return parent.getAdminApplet();
  }

  public void cleanup() {
    // Either field may be null if construction did not complete, so each is checked before
    // cleanup.
    if (tableProcessor != null)
      tableProcessor.cleanup();
    if (dispatcher != null)
      dispatcher.cleanup();
  }

  /**
   * records must be non-null and init must have succeeded. The update is sent with the stored
   * timestamp and filename. On success the message goes to stp when one is given, otherwise to the
   * status bar, and init reloads the table, replacing protoData. Returns false when dispatch
   * returns null or the status is nonzero. The busy state is cleared on both paths.
   */
  protected boolean saveSite(Vector records, SitesTableProcessor stp) {
    Assert.notFalse(records!=null, "ServerSites:saveSite():null argument");
    Assert.notFalse (protoData != null, "ServerSites:saveSite():null protoData");
    Util.showStatus(this, "");
    Util.setBusy(this, true);
    boolean success = false;
    Hashtable inputdata = new Hashtable();
    inputdata.put("sites", records);
    AdmProtocolData inObj = new AdmProtocolData("SetSites",server,"");
    inObj.setData(inputdata);
    inObj.setTimestamp(protoData.getTimestamp());
    inObj.setFilename(protoData.getFilename());
    AdmProtocolData outObj =  dispatcher.dispatch(null, server, inObj, true);
    // A nonzero status is shown as an error and then treated like a failed dispatch, so only a
    // zero status counts as success.
    if (outObj!=null && outObj.getStatusCode()!=0 ) {
        dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                             outObj.getStatusMessage());
        outObj = null;
    }
    if (outObj != null) {
        String msg = (String)msgCatalog.getMessage("Save success!");
        if(stp!=null)
           stp.setMessage(msg);
        else
          Util.showStatus(this, msg);
        // force a reload
        init(server, null);
        // success is set after the reload, but init's own result is not checked, so a failed
        // reload still reports the save as done.
        success = true;
    }
    Util.setBusy(this, false);
    return success;
  }

  /* Action Callback */
  public void actionPerformed(ActionEvent event) {
     // Events are routed first by which menu sent them, then by comparing the action command with
     // the localized labels. Every branch falls through to clearing the busy state at the end.
     Util.showStatus(this, "");
     Util.setBusy(this, true);

     Object target = event.getSource();
     String actionstr = event.getActionCommand();
     if (target == createMenu) {
         if(collator.equals(actionstr,ADDSITE)) {
            tableProcessor.processAdd();
         } else if (collator.equals(actionstr, DELETESITE)) {
            // A null result means no row is selected, which is reported in the status bar instead
            // of sending a request.
            Vector orginalVec = (Vector)tableUI.getSelectedRowCells();
            if (orginalVec == null) {
                Util.showStatus(this,
                      msgCatalog.getMessage("No web site selected !"));
            } else {
              // the default web site can not be deleted
              if (dataModel.isDefaultSite(orginalVec)) {
                dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                      "You can not delete the default web site !");
              } else {
                // A DELETE record carries no new row, only the original one, and is saved right
                // away with no confirmation.
                Vector records = dataModel.makeChangeRecord(null, orginalVec, ChangeType.DELETE);
                saveSite(records, null);
              }
            }
         } else if (collator.equals(actionstr, ServerProperties.NEWSERVER)) {
            if (checkOnLeave())
              parent.newServer();
         }
     } else if (target == viewMenu) {
         boolean sorted = false;
         // The monitor is resumed only for the duration of the sort. A false result from
         // sortByColumn is reported after the monitor is suspended again.
         dispatcher.resumeMonitor(SwsAdminApplet.PROGSORTING);
         if (collator.equals(actionstr, this.SORTBYNAME)) {
            sorted = dataModel.sortByColumn(SITENAME);//table sort
         } else if (collator.equals(actionstr, this.SORTBYSTATUS)) {
            sorted = dataModel.sortByColumn(ENABLED);//table sort
         }
         dispatcher.suspendMonitor();
         if (!sorted) {
            Util.showStatus(this,
                  (String)msgCatalog.getMessage("Sort failed !"));
         }
     } else if (target == serverMenu) {
         if (collator.equals(actionstr, WEBSITEMANAGER)) {
            if (checkOnLeave()) {
    	        // A negative index means no row is selected.
    	        int selectedRow = dataModel.getSelectedRow();
               if (selectedRow < 0) {
                   Util.showStatus(this, msgCatalog.getMessage("No web site selected !"));
               } else {
                  String wsname = (String)dataModel.getCell(selectedRow, SITENAME);
                  Assert.notFalse(wsname != null);
                  AdminApplet asa = (AdminApplet)getAdminApplet();
                  // A false return means switching the main menu to the chosen site's manager
                  // failed, which is reported only in the status bar.
                  if (!asa.setMainMenuToHost(server, wsname,true, true)) {
                            Util.showStatus(this, msgCatalog.getMessage("Go to Site Manager failed."));
                     }
               }
            }
         } else if (collator.equals(actionstr, EDITSITE)) {
            Vector orginalVec = (Vector)tableUI.getSelectedRowCells();
            if (orginalVec == null) {
                Util.showStatus(this,
                      msgCatalog.getMessage("No web site selected !"));
            } else {
               tableProcessor.processEdit(orginalVec);
            }
         } else if (collator.equals(actionstr,ENABLESITE)) {
           // switch the site status from off to on in the record
            Vector orginalVec = (Vector)tableUI.getSelectedRowCells();
            if (orginalVec == null) {
                Util.showStatus(this,
                      msgCatalog.getMessage("No web site selected !"));
            } else {
               // The row is converted to typed objects so the enabled flag can be read as a
               // Boolean. The model's column index goes through getColumnsOrder because its
               // position in the vector can differ from ENABLEDCOL.
               Vector newVec = dataModel.rowToObjects(orginalVec);
               int[] modelorder =  dataModel.getColumnsOrder();
               Object flag = newVec.elementAt(modelorder[ServerSitesData.ENABLEDCOL]);
               // Only a disabled site is changed. Choosing enable on a site whose flag is already
               // true sends nothing and shows no message.
               if (!((Boolean)flag).booleanValue()) {
			         newVec.setElementAt(new Boolean(true), modelorder[ServerSitesData.ENABLEDCOL]);
                  // The edited objects are converted back to cells so makeChangeRecord can compare
                  // them with the original row; the null change type is passed as it is.
                  newVec = dataModel.objectsToRow(newVec);
           	    	Vector records = dataModel.makeChangeRecord(newVec, orginalVec, null);//change flag
                  saveSite(records, null);
               }
            }
         } else if (collator.equals(actionstr,DISABLESITE)) {
           // switch the site status from on to off in the record
            Vector orginalVec = (Vector)tableUI.getSelectedRowCells();
            if (orginalVec == null) {
                Util.showStatus(this,
                      msgCatalog.getMessage("No web site selected !"));
            } else {
               Vector newVec = dataModel.rowToObjects(orginalVec);
               int[] modelorder =  dataModel.getColumnsOrder();
               Object flag = newVec.elementAt(modelorder[ServerSitesData.ENABLEDCOL]);
               // This mirrors the enable branch: only a flag that is currently true is flipped and
               // saved.
               if (((Boolean)flag).booleanValue()) {
			         newVec.setElementAt(new Boolean(false), modelorder[ServerSitesData.ENABLEDCOL]);
                  newVec = dataModel.objectsToRow(newVec);
           	  	  	Vector records = dataModel.makeChangeRecord(newVec, orginalVec, null);//change flag
                  saveSite(records, null);
               }
            }
         } else if (collator.equals(actionstr,ServerProperties.START)) {
         	// Start, stop and restart each reapply the same menu state, and only when the parent
         	// reports success.
         	if (parent.startServer()) {
         		parent.enableServerMenuItems(serverMenu,new int[]{STOP_INDEX,RESTART_INDEX,START_INDEX},new boolean[]{true,true,false});
         	}
         } else if (collator.equals(actionstr,ServerProperties.STOP)) {
         	if(parent.stopServer()){
	         	parent.enableServerMenuItems(serverMenu,new int[]{STOP_INDEX,RESTART_INDEX,START_INDEX},new boolean[]{true,true,false});
	         	}
         } else if (collator.equals(actionstr,ServerProperties.RESTART)){
	         if(parent.restartServer()) {
	         	parent.enableServerMenuItems(serverMenu,new int[]{STOP_INDEX,RESTART_INDEX,START_INDEX},new boolean[]{true,true,false});
                     }
         }
     }
     // Reached by every branch, including ones that matched no command.
     Util.setBusy(this, false);
  } // actionPerformed

}
