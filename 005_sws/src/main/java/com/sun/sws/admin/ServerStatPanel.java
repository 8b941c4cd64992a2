/*
 * Shows server statistics in three sections, for load, cache and cache verification, all filled
 * from one "GetServerStatistics" reply. init fetches the reply through the dispatcher and hands
 * the same hashtable to each section's initValues. If the fetch fails or any section rejects the
 * data, the page is disabled. The only menu is a monitors menu with a single Update item, which
 * runs init again, while the create and view menus are cleared.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.EventLogData;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.table3.JCTable;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * displays server statistics of load, cache, cache verification
 */

public class ServerStatPanel extends SwsPropertySectionsPanel
                              implements Page, ActionListener {

  private Collator                 collator = UiProperties.collator;
  private ResourceBundle           uiResource = UiProperties.uiResource;
  private MessageCatalog           msgCatalog = UiProperties.msgCatalog;

  private static String _paneltitle=
        StatProperties.statResource.getString("label.server statistics");
  private ResourceBundle statResource = StatProperties.statResource;
  private final String UPDATE = StatProperties.UPDATE;
  // Menus
  private final String[] createMenuList = new String[0];
  private final String[] monitorsMenuList = {UPDATE};
  private AvmMenu createMenu;
  private AvmMenu viewMenu;
  private AvmMenu monitorsMenu;
  private Dimension size;
  private Page parent;
  private EventLogData dataModel;
  protected JCTable table;
  private int visibleRows = 10;
  private String server;
  private Font labelFont;

  private ServerLoad loadSection;
  private ServerCache cacheSection;
  private ServerCacheVerification verificationSection;
  // data
  private AdmProtocolData protoData;
  private Dispatcher dispatcher;

  public ServerStatPanel(Page p, int width, int height) {
    super(_paneltitle,
           SwsAdminApplet.labelFont, SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
           SwsAdminApplet.labelFont, SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
           width, height);

    parent = p;
    SwsAdminApplet adminServer = p.getAdminApplet();
    dispatcher = new Dispatcher(adminServer, adminServer.getMonitor());

    labelFont = SwsAdminApplet.labelFont;
    //making sections
    addSection(statResource.getString("label.load"),
               loadSection = new ServerLoad(labelFont));
    addSection(statResource.getString("label.cache"),
               cacheSection = new ServerCache(labelFont));
    addSection(statResource.getString("label.cache verification"),
               verificationSection = new ServerCacheVerification(labelFont));
  }

  /* Page Interface */

  public void enablePage(boolean b) {
     setEnabled(b);
     if (monitorsMenu != null)
       monitorsMenu.setEnabled(b);
  }

  public boolean init(String server, String password) {
     this.server = server;
     protoData = getServerStat(server);
     // A failed fetch has already shown its error in getServerStat, so this path only disables the
     // page.
     if (protoData == null) {
        this.enablePage(false);
        return false;
     }
     /* turn on progress monitor here again so the
      * next thread spawned can turn it off when done.
      */
     dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
     Hashtable ht = (Hashtable)protoData.getData();
     // Sections are filled one after another, so if a later section throws, the earlier ones keep
     // their new values while the page is disabled.
     try {
        loadSection.initValues(ht);
        cacheSection.initValues(ht);
        verificationSection.initValues(ht);
        enablePage(true);
     } catch (InvalidDataException e) {
        // The monitor is suspended before the error dialog so progress does not keep running
        // behind the message.
        dispatcher.suspendMonitor();
        dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                                              e.getMessage());
        enablePage(false);
        return false;
     }
     dispatcher.suspendMonitor();
     return true;
  }

  public void   clear() {
    loadSection.clear();
    cacheSection.clear();
    verificationSection.clear();
  }

  public void cleanup() {
    loadSection.cleanup();
    cacheSection.cleanup();
    verificationSection.cleanup();
    if (dispatcher != null)
      dispatcher.cleanup();
  }

  /**
   * Returns null when dispatch returns null or when the reply's status code is nonzero, showing
   * the server message in the second case.
   */
  public  AdmProtocolData getServerStat(String hostname) {
     AdmProtocolData inputdata = null;//empty
     AdmProtocolData outputdata = new AdmProtocolData("GetServerStatistics", hostname, "");
     outputdata = dispatcher.dispatch(inputdata, hostname, outputdata);
     if (outputdata!=null && outputdata.getStatusCode()!=0) {
        dispatcher.showMessage(UiProperties.ERRORMESSAGE,
                            outputdata.getStatusMessage());
        outputdata = null;
     }
     return outputdata;
  }

  /* nothing to check */
  public boolean checkOnLeave() {
     return true;
  }

  /* Swsapplet callbacks */
  public void setHelpURL(SwsAdminApplet applet) {
     applet.setHelpURL(AdminHelp.getHelpURL(applet, "monitor.server"));
  }


  /* Menu call backs */
  public void setCreateMenu(TitleMenuBar tmb) {
     // This page has no create or view menu, so null is passed for those slots.
     tmb.setCreateMenu(null);
  }

  public void setViewMenu(TitleMenuBar tmb) {
     tmb.setViewMenu(null);
  }

  public void setSelectedMenu(TitleMenuBar tmb) {
     monitorsMenu = SwsAdminApplet.makeAvmMenu(monitorsMenuList);
     tmb.setSelectedMenu(monitorsMenu);
     // The menu is titled with the applet's monitor label, not the server label that the sites
     // page uses.
     monitorsMenu.setTitle(AdminApplet.MONITOR);
     ((MenuItem)monitorsMenu).addActionListener(this);
  }

  public SwsAdminApplet getAdminApplet() {
    return parent.getAdminApplet();
  }

  /* Action Callback */
  public void actionPerformed(ActionEvent event) {
     Util.showStatus(this, "");
     Util.setBusy(this, true);

     Object target = event.getSource();
     String actionstr = event.getActionCommand();
     if (target == monitorsMenu) {
         // Update refetches every statistic with a null password. init's result is ignored because
         // any failure is already shown and the page disabled there.
         if(collator.equals(actionstr,UPDATE))
              init(server, null);
     }

     Util.setBusy(this, false);
  } // actionPerformed

}
