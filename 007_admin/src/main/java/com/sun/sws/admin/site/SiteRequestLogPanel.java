/*
 * Site request log viewer: it builds a read-only table model for the site request log, gives the
 * shared log view the log table name, the fetch command and a site filter handler, and drives the
 * site menus. initLocaleSpecifics fills the column headers and sort labels from the log resources,
 * and getDataModel and setMenus read those fields, so the strings must be loaded before a model or
 * sort menu is built. actionPerformed handles page, view, sort and actions menu events; sorting
 * looks up the column by its header name and reports failure in the status line.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.AdminApplet;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.LogViewPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.admin.data.SiteRequestLogData;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

public class SiteRequestLogPanel extends LogViewPanel implements ActionListener,
                                                                 SitePage {
  
  private SiteMenus menus;
  private Menu sortMenu;
  private Vector viewMenuList;

  /** Define Table header */
  private String DATE, TIME, METHOD, URL, STATUS, BYTES, CLIENT;  
  /**
   * Column headers in table order; the type array in getDataModel must keep the same order.
   */
  private String[] tableHeader;

  /** Define sortmenu labels */
  private String SORTBYDATE, SORTBYTIME, SORTBYMETHOD, SORTBYURL,
    SORTBYSTATUS, SORTBYBYTES, SORTBYCLIENT;
  
  /** sub-class constructor */
  public SiteRequestLogPanel(SwsAdminApplet parent) {
    super(parent.getSwsLocale().getLogProperties().SITEREQUESTLOG, 
            parent, SwsAdminApplet.LOGOWIDTH, SwsAdminApplet.PAGEHEIGHT);

    // set panel title for site log
    setRightTitle(getAdminApplet().getSiteName());
    menus = new SiteMenus(this, swsLocale);
  }
  
  public void enablePage(boolean enable) {
    super.enablePage(enable);
    if(enable) {
      setMenus();
    }
    else {
      menus.disable();
    }
  }
  
  /**      
  * Return the DefaultROTableDataModel. 
  * @return DefaultROTableDataModel object 
  *
  */
  protected DefaultROTableDataModel getDataModel() {
    DefaultROTableDataModel dataModel;    
    // Uses tableHeader, which stays null until initLocaleSpecifics has run.
    dataModel = new SiteRequestLogData(tableHeader, swsLocale);
          
    // set data type for each field
    AdmProtocolDataType dateType = 
           AdmProtocolDataType.getTTinstance(swsLocale.getLocale(),
                                             "yyyy-MM-dd", 
                                               DateFormat.SHORT);
    AdmProtocolDataType timeType = 
           AdmProtocolDataType.getTTinstance(swsLocale.getLocale(),
                                             "HH:mm:ss", 
                                               DateFormat.SHORT);
                                               
    AdmProtocolDataType intType    = AdmProtocolDataType.getIIinstance();
    AdmProtocolDataType stringType = AdmProtocolDataType.getSSinstance();
   
    // Seven types, one per column: date, time, method and URL as strings, status and bytes as
    // integers, and client as a string; adding a column means changing both arrays.
    dataModel.setColumnsType(new AdmProtocolDataType[]{dateType, timeType,
                             stringType, stringType, intType, intType, stringType});
    
    return dataModel;    
  }
  
  /**      
  * Return the log table name to be used in the filter commands.  
  * @return log table name   
  */
  protected String getLogTableName() {
    return "request_log";
  }
  protected FilterHandler getFilterHandler() {
    return new SiteRequestFilterHandler(this, getDefaultFilter(), "site.log.view.filter", swsLocale);
  }
  /**
  * Return the method name for retrieving the log data.
  * @return method name
  */
  protected String getLogMethod() {
    return "GetSiteRequestLog";
  }

  public boolean checkOnLeave() {
    // Closes any open filter dialog and always allows leaving, so every leave, exit and restart
    // path goes ahead.
    filterHandler.closeDialog();
    return true;
  }
  /** Set help for this panel */
  public void setHelpURL(SwsAdminApplet applet) {
    applet.setHelpURL("site.log.view");
  }    
  public void setMenuBar(TitleMenuBar menuBar) {

    menus.setMenuBar(menuBar);
    setMenus();
  }    
  private void setMenus() {
                                                                
    if(!menus.isMenuBarSet())
      return;

    Menu pageMenu = menus.getPageMenu();
    Menu viewMenu = menus.getViewMenu();
    Menu actionsMenu = (Menu) menus.getActionsMenu();

    // Enable Server Manager menu item if launched from Server
    if(!getAdminApplet().isSiteAdminApplet()) {
      pageMenu.getItem(3).setEnabled(true);
    }
    pageMenu.getItem(5).setEnabled(true);
        
    // view menu items
    viewMenu.getItem(1).setEnabled(true);
    viewMenu.getItem(2).setEnabled(true);
    viewMenu.getItem(0).setEnabled(true);
    viewMenu.getItem(5).setEnabled(true);

    // sort menu 
    menus.setSortMenu(new String[]{SORTBYDATE, SORTBYTIME,
		SORTBYMETHOD, SORTBYURL, SORTBYSTATUS, SORTBYBYTES, SORTBYCLIENT});

    actionsMenu.getItem(6).setEnabled(true);
  }                                                                                                                                                                                     

  /** Restart the site.
    * @param server the server
    * @param site the site to restart
    */
  public boolean restartSite(String server, String site) {
    Util.setBusy(this, true);
    // Busy wraps only the dispatcher call, and the boolean result is passed back unchanged.
    boolean returnValue = dispatcher.restartSite(server, site);
    Util.setBusy(this, false);
    return returnValue;
  }

  public void actionPerformed(ActionEvent evt) {
    Util.setBusy(this, true);
    Object source = evt.getSource();
    String cmd = evt.getActionCommand();

    if (source == menus.getPageMenu()) {
      if (collator.equals(cmd, menus.SERVERMANAGER)) {
        if(checkOnLeave())
          ((AdminApplet)getAdminApplet()).returnMainChoiceToServer();
      }
      else if (collator.equals(cmd, menus.EXIT)) {
        if(checkOnLeave())
	    getAdminApplet().exitAdminGui();
      }
    }
    else if (source == menus.getViewMenu()) {
      // These are separate ifs rather than else-if, so each view command is tested on its own and
      // two equal labels would both run.
      if (collator.equals(cmd, menus.FILTER)) {
        filterHandler.doFilter();
      }
      if (collator.equals(cmd, menus.UPDATE)) {
        doUpdate();
      }
      if (collator.equals(cmd, menus.REWIND)) {
        doRewind();
      }
    }
    else if (source == menus.getSortMenu()) {
        boolean sorted = false;
      // The sort monitor is resumed before sorting and suspended after, whether or not a label
      // matched.
      dispatcher.resumeMonitor(uiProperties.PROGSORTING);
      // Each label maps to the header of the same column; for example, the bytes sort label sorts
      // the BYTES column. An unmatched label leaves sorted false.
      if (collator.equals(cmd, SORTBYDATE))
        sorted = dataModel.sortByColumn(DATE);
      else if (collator.equals(cmd, SORTBYTIME)) 
        sorted = dataModel.sortByColumn(TIME);
      else if (collator.equals(cmd, SORTBYMETHOD)) 
        sorted = dataModel.sortByColumn(METHOD);
      else if (collator.equals(cmd, SORTBYURL)) 
        sorted = dataModel.sortByColumn(URL);
      else if (collator.equals(cmd, SORTBYSTATUS)) 
        sorted = dataModel.sortByColumn(STATUS);
      else if (collator.equals(cmd, SORTBYBYTES)) 
        sorted = dataModel.sortByColumn(BYTES);
      else if (collator.equals(cmd, SORTBYCLIENT)) 
        sorted = dataModel.sortByColumn(CLIENT);
	    dispatcher.suspendMonitor();
	    // A false result, from a failed sort or from no matching label, shows the Sort failed
	    // message.
	    if (!sorted) {
	        Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
	    }
    }
    else if (source == menus.getActionsMenu()) {
      if (collator.equals(cmd, menus.RESTART)) {
        // checkOnLeave always returns true here, so the restart runs after the filter dialog is
        // closed.
        if (checkOnLeave()) 
          restartSite(server, site);
      }
    }
    Util.setBusy(this, false);
  }

  /** Set strings that are locale-specific
   */
  protected void initLocaleSpecifics() {
    
    // Base strings load first, then the headers and sort labels; these must be in place before
    // getDataModel or setMenus use them.
    super.initLocaleSpecifics();
    
    // define table headers
    DATE = logResource.getString("header.date");
    TIME = logResource.getString("header.time");
    METHOD = logResource.getString("header.method");
    URL = logResource.getString("header.url");
    STATUS = logResource.getString("header.status");
    BYTES = logResource.getString("header.bytes");  
    CLIENT = logResource.getString("header.client");  
    tableHeader = new String []{DATE, TIME, METHOD, URL, STATUS, 
                                  BYTES, CLIENT};

    SORTBYDATE = logResource.getString("sortmenu.date");
    SORTBYTIME = logResource.getString("sortmenu.time");
    SORTBYMETHOD = logResource.getString("sortmenu.method");
    SORTBYURL = logResource.getString("sortmenu.url");
    SORTBYSTATUS = logResource.getString("sortmenu.status");
    SORTBYBYTES = logResource.getString("sortmenu.bytes");
    SORTBYCLIENT = logResource.getString("sortmenu.client");
  }
}
