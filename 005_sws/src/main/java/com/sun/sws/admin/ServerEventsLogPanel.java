/*
 * Shows the server event log as a read-only table inside a ServerPage and builds the create, view
 * and server menus for that page. The LogViewPanel superclass calls getDataModel,
 * getFilterHandler, getLogTableName and getLogMethod to obtain the table model, the filter and the
 * log identifiers. Each menu exists only after its set*Menu method has run, and each of those
 * methods registers this panel as the menu's listener. actionPerformed then routes every menu
 * event by its source. View commands go to filter, update and rewind, sort commands go to the data
 * model, and start, restart, stop and new-server commands go to the parent ServerPage, which also
 * changes which server menu items are enabled.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.LogProperties;
import com.sun.sws.admin.comm.LogViewPanel;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.admin.data.EventLogData;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public class ServerEventsLogPanel extends LogViewPanel 
               implements ActionListener {
    private static String _paneltitle = LogProperties.logResource.getString("label.server event logs");
    // Value read in from resource file
    private final String SHOWALLSERVERS
      = LogViewPanel.logResource.getString("menu.show all servers");
    private final String SORTBYSTATUS = LogViewPanel.logResource.getString("sortmenu.status");
    private final String SORTBYTIME = LogViewPanel.logResource.getString("sortmenu.time");
    private final String SORTBYSERVERPID = LogViewPanel.logResource.getString("sortmenu.pid");
    private final String SORTBYMODULE = LogViewPanel.logResource.getString("sortmenu.module");
    private final String SORTBYMESSAGE = LogViewPanel.logResource.getString("sortmenu.message");

    private static final String STATUS
    = LogProperties.logResource.getString("label.status");
    private static final String TIME
    = LogProperties.logResource.getString("label.time");
    private static final String SERVER
    = LogProperties.logResource.getString("label.server");
    private static final String SERVERPID
    = LogProperties.logResource.getString("label.pid");
    private static final String MODULE
    = LogProperties.logResource.getString("label.module");
    private static final String EVENTMESSAGE
    = LogProperties.logResource.getString("label.event message");

    /**
     * The "|" entries are passed to the SwsAdminApplet menu builders along with the item labels,
     * in the same way as in the other menu lists here.
     */
    private final String[] createMenuList = {
      ServerProperties.NEWSERVER,
      "|",
    };

    private final String[] sortMenuList = {
      SORTBY,
      SORTBYSTATUS,
      SORTBYTIME,
      SORTBYSERVERPID,
      SORTBYMODULE,
      SORTBYMESSAGE
    };
    private final String[] serverMenuList = {
      ServerProperties.STOP,
      ServerProperties.START,
      ServerProperties.RESTART,
      "|",
    };

    /**
     * Column labels in display order. The renderer array in getDataModel is matched to this order
     * by position, and the sort branch of actionPerformed passes these same strings to
     * sortByColumn.
     */
    public static final String[] tableHeader = {
      STATUS,
      TIME,
      SERVER,
      SERVERPID,
      MODULE,
      EVENTMESSAGE
    };

    /**
     * These are the positions of stop, start and restart in serverMenuList. STOP_INDEX keeps the
     * int default of 0, so the three values are 0, 1 and 2.
     */
    private int STOP_INDEX;
    private int START_INDEX=1;
    private int RESTART_INDEX=2;

    // Menu Item
    private AvmMenu createMenu;

    private AvmMenu viewMenu;
    private AvmMenu serverMenu;

    /**
     * Built during field initialization, before the constructor body runs, so the constructor can
     * attach its listener and put this Menu object first in viewMenuList.
     */
    private Menu sortMenu = SwsAdminApplet.makeMenu(sortMenuList);

    private Vector viewMenuList;
    /**
     * Default row limit handed to the event filter as the string "50" under "filter.max".
     */
    private static int DEFAULTMAX = 50;

    public ServerEventsLogPanel(ServerPage parent, int width, int height) {
    super(_paneltitle, parent, width, height);

    ((Menu) sortMenu).addActionListener(this);

    // The list mixes the sort Menu object with command strings and "|" markers. setViewMenu later
    // builds the view menu from it.
    viewMenuList = new Vector();
    viewMenuList.addElement( (Menu) sortMenu);
    viewMenuList.addElement("|");
    viewMenuList.addElement(FILTER);
    viewMenuList.addElement("|");
    viewMenuList.addElement(UPDATE);
    viewMenuList.addElement("|");
    viewMenuList.addElement(REWIND);
    
    }

    /**
     * Creates a new EventLogData on each call and gives it one data type per column. Entry i of
     * render types tableHeader[i]: status uses LogProperties.EVENTVALUES, time uses the "MMM d
     * HH:mm:ss" pattern, PID is an integer, and server, module and message are strings.
     */
    protected DefaultROTableDataModel getDataModel() {
    EventLogData dataModel = new EventLogData(tableHeader);
    AdmProtocolDataType STATUSDATA = AdmProtocolDataType.getISinstance(LogProperties.EVENTVALUES);
    AdmProtocolDataType TIMEDATA = AdmProtocolDataType.getTTinstance(EventLogData.locale, "MMM d HH:mm:ss");
    AdmProtocolDataType SERVERPIDDATA= AdmProtocolDataType.getIIinstance();
    AdmProtocolDataType STRINGDATA = AdmProtocolDataType.getSSinstance();
    
    AdmProtocolDataType[] render = { 
            STATUSDATA, 
            TIMEDATA, 
	    STRINGDATA,
	    SERVERPIDDATA,
	    STRINGDATA,
	    STRINGDATA
    };
    dataModel.setColumnsType(render);
    // Passes the model the inherited collator, which actionPerformed also uses to match menu
    // commands.
    dataModel.setCollator(collator);
    return (dataModel);
    }

    /**
     * Each menu stays null until its set*Menu call has run, which is why each one is null-checked.
     * setViewMenu copies isEnabled() when it builds the view menu.
     */
    public void enablePage(boolean enable) {
    super.enablePage(enable);

    if (createMenu != null) {
        createMenu.setEnabled(enable);
    }

    if (serverMenu != null)
        serverMenu.setEnabled(enable);

    if (viewMenu != null)
        viewMenu.setEnabled(enable);
    }

    /**
     * Gives EventFilterHandler the default row limit under "filter.max" and the
     * "server.events.filter" key.
     */
    protected FilterHandler getFilterHandler() {
    String defaultStr = String.valueOf(DEFAULTMAX);
    Hashtable defValues = new Hashtable();
    defValues.put("filter.max", defaultStr);
    return new EventFilterHandler(this, defValues,
                      "server.events.filter");
    }

    /**
     * This method and getLogMethod return the fixed table and method names that this panel
     * supplies to LogViewPanel for the event log.
     */
    protected String getLogTableName() {
        return "event_log";
    }

    protected String getLogMethod() {
        return "GetEventLog";
    }

    /**
     * Closes any open filter dialog and always returns true, so the start, restart and stop
     * branches of actionPerformed always go on to call the page.
     */
    public boolean checkOnLeave() {
        filterHandler.closeDialog();
        return true;
    }

    public void setHelpURL(SwsAdminApplet topLevel) {
    topLevel.setHelpURL(AdminHelp.getHelpURL(topLevel, "server.events"));
    }
    
    public void setCreateMenu(TitleMenuBar menuBar) {
	createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
        menuBar.setCreateMenu(createMenu);
        ((MenuItem) createMenu).addActionListener(this);
    }

    public void setViewMenu(TitleMenuBar menuBar) {
        viewMenu =SwsAdminApplet.makeAvmMenu(viewMenuList);
        menuBar.setViewMenu(viewMenu);
        ((MenuItem) viewMenu).addActionListener(this);
        // Matches the new menu to the panel's current enabled state, which matters if enablePage
        // ran before this menu existed.
        viewMenu.setEnabled(isEnabled());
    }

    public void setSelectedMenu(TitleMenuBar menuBar) {
        serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
        menuBar.setSelectedMenu(serverMenu);
        serverMenu.setTitle(SwsAdminApplet.SERVER);
        ((MenuItem) serverMenu).addActionListener(this);
    }

    /**
     * The panel is marked busy before the event is dispatched and cleared after it. Commands are
     * compared with the collator, not with String.equals.
     */
    public void actionPerformed(ActionEvent event) {
	Util.setBusy(this, true);

	Object source = event.getSource();
	String command = event.getActionCommand();

        if (source == viewMenu) {
    	    if (collator.equals(command, FILTER)) {
		filterHandler.doFilter();
	    } else if (collator.equals(command, UPDATE)) {
		doUpdate();
	    } else if (collator.equals(command, REWIND)) {
		doRewind();
	    } 
	} else if (source == sortMenu) {
	    boolean ok = false;
	    // The sorting progress monitor runs only around the sort call. If the command matches none
	    // of the five sort labels, ok stays false and the status line shows "Sort failed !".
	    dispatcher.resumeMonitor(SwsAdminApplet.PROGSORTING);
            if (collator.equals(command, SORTBYSTATUS))
            ok = dataModel.sortByColumn(STATUS);
            else if (collator.equals(command, SORTBYTIME))
            ok = dataModel.sortByColumn(TIME);
            else if (collator.equals(command, SORTBYSERVERPID))
            ok = dataModel.sortByColumn(SERVERPID);
            else if (collator.equals(command, SORTBYMODULE))
            ok = dataModel.sortByColumn(MODULE);
            else if (collator.equals(command, SORTBYMESSAGE))
            ok = dataModel.sortByColumn(EVENTMESSAGE);

	    dispatcher.suspendMonitor();

            if (!ok) {
                Util.showStatus(this, msgCatalog.getMessage("Sort failed !")); 
            }
        } else if (source == serverMenu) {
	    // Server commands are forwarded to the owning page. The cast relies on parent being the
	    // ServerPage that was passed to the constructor.
	    ServerPage page = (ServerPage) parent;
	    if (collator.equals(command, ServerProperties.START)) {
	    if (checkOnLeave()) {
		if (page.startServer())
		    {
			AvmMenu serverMenu = this.serverMenu;
	  		// The indices and enabled arrays pair up by position. After a successful start, stop
	  		// (0) and restart (2) are enabled and start (1) is disabled.
	  		int[] indices= { STOP_INDEX, RESTART_INDEX,
					   START_INDEX
				      };
	   		boolean[] enabled = { true, true, false};
			page.enableServerMenuItems(serverMenu, indices, enabled);
		    }

	    }
	    } else if (collator.equals(command, ServerProperties.RESTART)) {
		    if (checkOnLeave()) {
		    if (page.restartServer())
		    {
			    AvmMenu serverMenu = this.serverMenu;
			    // Same pairing as the start branch: stop and restart enabled, start disabled.
			    int[] indices= { STOP_INDEX, RESTART_INDEX,
					       START_INDEX
					   };
			    boolean[] enabled = {true, true, false};
			    page.enableServerMenuItems(serverMenu, indices, enabled);
		    }
		}
	    } else if (collator.equals(command, ServerProperties.STOP)) {
		    if (checkOnLeave()) {
		    if (page.stopServer())
		    {
			    AvmMenu serverMenu = this.serverMenu;
			    // This branch passes the same three indices and the same flags as the start and
			    // restart branches.
			    int[] indices= {
					     STOP_INDEX, RESTART_INDEX,
					       START_INDEX
					   };
			    boolean[] enabled = {  true, true, false};
			    page.enableServerMenuItems(serverMenu, indices, enabled);
		    }
		}
	    }
        } else if (source == createMenu) {
		// Creating a new server is left entirely to the parent page.
		if (collator.equals(command, ServerProperties.NEWSERVER)) {
		((ServerPage) parent).newServer();
		}
        }
	Util.setBusy(this, false);
    }
}
