/*
 * Shows the server event log as a six-column table, reusing the fetching, filtering and paging of
 * the inherited log view. It supplies the column types, the filter handler and the table and
 * method names that the superclass uses. It also drives the page's menus. setMenus enables this
 * page's items and fills the sort menu, and actionPerformed routes menu commands, picked out by
 * the source menu and a collator match on the command, to filtering, sorting, server start, stop
 * and restart, or exit.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.LogViewPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.admin.data.EventLogData;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public class ServerEventsLogPanel extends LogViewPanel implements ActionListener
{
public ServerEventsLogPanel(ServerPage page, int x, int y)
	{
	  super(page.getSwsLocale().getLogProperties().SERVEREVENTLOG,page, x, y);
	}

  /**
   * This initializer runs only after the superclass constructor returns, so it sees whatever
   * swsLocale that constructor left set.
   */
  private ServerMenus              menus = new ServerMenus(this, swsLocale);

  /**
   * Column headers and sort-menu labels come from the log resource bundle in initLocaleSpecifics;
   * they stay null until it runs.
   */
  private String STATUS;
  private String TIME;
  private String SERVER;
  private String PID;
  private String MODULE;
  private String EVENTMESSAGE;
  private String[] tableHeader;

  // menu item
  private String SORTBYSTATUS;
  private String SORTBYTIME;
  private String SORTBYSERVERPID;
  private String SORTBYMODULE;
  private String SORTBYMESSAGE;

  protected DefaultROTableDataModel getDataModel()
  {
    // Column types line up with tableHeader by position: status, then time, then four plain text
    // columns for server, pid, module and message. The time pattern reads values such as "Mar 5
    // 14:02:09".
    AdmProtocolDataType isTextDT =
      AdmProtocolDataType.getISinstance(logProperties.EVENTVALUES, collator);
    AdmProtocolDataType ttDT =
      AdmProtocolDataType.getTTinstance(swsLocale.getLocale(),"MMM d HH:mm:ss", 1);
    AdmProtocolDataType ssTextDT = AdmProtocolDataType.getSSinstance();

    DefaultROTableDataModel dm = new EventLogData(tableHeader, swsLocale);

    dm.setColumnsType(new AdmProtocolDataType[]{isTextDT, ttDT,
                      ssTextDT, ssTextDT, ssTextDT, ssTextDT});

    return dm;
  }

  // Overridden to enable or disable this page's menus
  public void enablePage(boolean on)
    {
      super.enablePage(on);

      // Re-enabling rebuilds this page's menu items, while disabling hands the whole menu set to
      // ServerMenus.
      if (on)
	setMenus();
      else
	menus.disable();
    }

  // Overridden to set the server menu items before initializing
  public boolean init(String header, String text)
    {
      ServerPage cp = (ServerPage) parent;

      AvmMenu me = menus.getActionsMenu();
      // The same index and flag arrays are passed everywhere this page refreshes the server items,
      // so they stay in step.
      cp.enableServerMenuItems(me,
			       new int[] {0, 2, 1},
			       new boolean[] {true, true, false});
      return super.init(header, text);
    }

    // override
  protected FilterHandler getFilterHandler()
  {
    // A new handler is created on each call, with this panel's default filter and the
    // "server.events.filter" key.
    return new EventFilterHandler(this, getDefaultFilter(),"server.events.filter", swsLocale);
  }

  // override
  protected String getLogTableName() {
      // Fixed identifiers that the inherited log view uses when it requests and labels this log's
      // data.
      return "event_log";
  }

  // override
    protected String getLogMethod()
    {
	return "GetEventLog";
    }

  /**
   * Closes any open filter dialog and always returns true, so leaving the page or running a server
   * action is never blocked.
   */
  public boolean checkOnLeave()
    {
      filterHandler.closeDialog();
      return true;
    }

  // Help keys
  public void setHelpURL(SwsAdminApplet appl)
    {
      appl.setHelpURL("server.events");
    }

  public void setMenuBar(TitleMenuBar mytmb)
    {
      menus.setMenuBar(mytmb);
      setMenus();
    }

  private void setMenus()
  {
      // Until setMenuBar has supplied a bar there are no menus to change, so the call does
      // nothing.
      if (!menus.isMenuBarSet())
	return;

      // page
      Menu mc = (Menu) menus.getPageMenu();
      mc.getItem(5).setEnabled(true);

      // edit
      mc = (Menu) menus.getEditMenu();
      mc.getItem(0).setEnabled(true);

          // view menu
      mc = menus.getViewMenu();
      mc.getItem(1).setEnabled(true);
      mc.getItem(2).setEnabled(true);
      mc.getItem(0).setEnabled(true);

      mc.getItem(5).setEnabled(true);

        // sort menu
      menus.setSortMenu(new String[]{
          SORTBYSTATUS,
          SORTBYTIME,
          SORTBYSERVERPID,
          SORTBYMODULE,
          SORTBYMESSAGE});

      // actions
      Menu ma = (Menu) menus.getActionsMenu();
      ServerPage cp = (ServerPage) parent;

        // servers menus
      cp.enableServerMenuItems((AvmMenu) ma,
			       new int[] {0, 2, 1},
			         new boolean[] {true, true, false});
      ma.getItem(4).setEnabled(true);
    }


  public void actionPerformed(ActionEvent e)
    {
      // The busy state covers the whole dispatch and is cleared once the branch chosen by source
      // menu and command returns.
      Util.setBusy(this, true);

      Object evsrc = e.getSource();
      String command = e.getActionCommand();

      if (evsrc == menus.getPageMenu()) { // PAGE
	/* command == PAGE MENU ===== [exit] */
	if (collator.equals(command, menus.EXIT) &&
	    checkOnLeave())
	  ((AdminApplet) getAdminApplet()).exitAdminGui();
      } else if (evsrc == menus.getViewMenu()) {
	// view menu
	if (collator.equals(command, menus.FILTER)) {
	  filterHandler.doFilter();
	} else if (collator.equals(command, menus.UPDATE)) {
	  doUpdate();
	} else if (collator.equals(command, menus.REWIND)) {
	  doRewind();
	}
      } else if (evsrc == menus.getSortMenu()) {
	boolean sortres = false;

	// sort menu
	dispatcher.resumeMonitor(uiProperties.PROGSORTING);

        if (collator.equals(command, SORTBYSTATUS)) {
          sortres = dataModel.sortByColumn(STATUS);
        } else if (collator.equals(command, SORTBYTIME)) {
          sortres = dataModel.sortByColumn(TIME);
        } else if (collator.equals(command, SORTBYSERVERPID)) {
          sortres = dataModel.sortByColumn(PID);
        } else if (collator.equals(command, SORTBYMODULE)) {
          sortres = dataModel.sortByColumn(MODULE);

        } else if (collator.equals(command, SORTBYMESSAGE)) {
          sortres = dataModel.sortByColumn(EVENTMESSAGE);
        }
	dispatcher.suspendMonitor();
	if (!sortres)
	  Util.showStatus(this,
			  msgCatalog.getMessage("Sort failed !"));
      } else if (evsrc == menus.getActionsMenu()) {
	// Actions menu
	AvmMenu ma = menus.getActionsMenu();
	ServerPage cp = (ServerPage) parent;

 	if (collator.equals(command, menus.START)) {
	  // Each server action first closes the filter dialog. The server items are refreshed only
	  // when the ServerPage call reports success.
	  if (checkOnLeave() && cp.startServer()){
	    cp.enableServerMenuItems((AvmMenu) ma,
				     new int[] {0, 2, 1},
				     new boolean[] {true, true, false});
	  }
	} else if (collator.equals(command, menus.RESTART)) {
	  if (checkOnLeave() && cp.restartServer()) {
	    cp.enableServerMenuItems((AvmMenu) ma,
				     new int[] {0, 2, 1},
				     new boolean[] {true, true, false});
	  }
	} else if (collator.equals(command, menus.STOP)) {
	  if (checkOnLeave() && cp.stopServer() ) {
	    cp.enableServerMenuItems((AvmMenu) ma,
				     new int[] {0, 2, 1},
				     new boolean[] {true, true, false});
	  }
	} else if (collator.equals(command, menus.CHECKSTATUS)) {
	  if (checkOnLeave() && cp.checkServerStatus()) {
	    cp.enableServerMenuItems((AvmMenu) ma,
				     new int[] {0, 2, 1},
				     new boolean[] {true, true, false});
	  }
	}
      } else if (evsrc == menus.getEditMenu()) {
	// Creating a server is handed to the ServerPage that owns this panel.
	if (collator.equals(command, menus.CREATESERVER))
	  ((ServerPage) parent).newServer();
      }

      Util.setBusy(this, false);
    }

 /**
  * The superclass goes first so that logResource is ready before any label is read from it.
  */
 protected void initLocaleSpecifics() {
        super.initLocaleSpecifics();

  STATUS = logResource.getString("label.status");
  TIME = logResource.getString("label.time");
  SERVER = logResource.getString("label.server");
  PID = logResource.getString("label.pid");
  MODULE = logResource.getString("label.module");
  EVENTMESSAGE = logResource.getString("label.event message");
  tableHeader =
      new String[]{
          STATUS,
          TIME,
          SERVER,
          PID,
          MODULE,
          EVENTMESSAGE};

        // sort
    SORTBYSTATUS = logResource.getString("sortmenu.status");
    SORTBYTIME = logResource.getString("sortmenu.time");
    SORTBYSERVERPID = logResource.getString("sortmenu.pid");
    SORTBYMODULE = logResource.getString("sortmenu.module");
    SORTBYMESSAGE = logResource.getString("sortmenu.message");
  }
}
