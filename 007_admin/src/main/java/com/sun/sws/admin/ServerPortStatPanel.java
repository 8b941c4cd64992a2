/*
 * Shows read-only per-IP and port connection statistics for one server as a card of the monitors
 * page. init sends a "GetPortStatistics" request through this panel's own Dispatcher, loads the
 * returned table into a PortStatData model and fills the elapsed-time field. actionPerformed
 * handles menu commands: update reruns init for the stored server, the sort entries sort the model
 * by a localized column header, and exit closes the admin GUI. The localized strings serve both as
 * table headers and as sort keys, so initLocaleSpecifics must run before the menus and the model
 * are built.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsTableUI;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.PortStatData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsJCTable;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Menu;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.table3.JCTable;

import sunw.admin.avm.base.TitleMenuBar;

/*
 *	IP Stat Panel
 */

public class ServerPortStatPanel extends SwsTitlePanel
    implements Page, ActionListener
{
    private ServerMenus menus;
    private Page parent;
    private PortStatData dataModel;
    protected JCTable table;
    /**
     * Row count passed to SwsTableUI when the table is set up.
     */
    private int visibleRows = 10; // visible table rows
    /**
     * Set by init and reused when the update command refreshes the data.
     */
    private String server;
    private TextField elapsedTime;
    private AdmProtocolData protoData;
    private Dispatcher dispatcher;
    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog;
    private NumberFormat numberFormat;
    private UiProperties uiProperties;
    private ResourceBundle uiResource;
    private ResourceBundle statResource;

    // locale specifics

    private String SORTBYIP;
    private String SORTBYPORT;
    private String SORTBYACCEPTED;
    private String SORTBYPERSIST;
    private String SORTBYTIMEOUT;
    private String IP;
    private String PORT;
    private String ACCEPTED;
    private String PERSIST;
    private String TIMEOUT;
    private String[] tableHeader; // table header


    // public methods

    public ServerPortStatPanel(Page parent, int width, int height)
    {
	super(parent.getSwsLocale().getStatProperties().PORTSTATISTICS,
	    Orientation.LEFT,
	    SwsContext.getFontProperty("labelFont"),
	    SwsContext.getColorProperty("titleForeground"),
	    SwsContext.getColorProperty("titleBackground"),
	    width, height);
	this.parent = parent;
	this.swsLocale = parent.getSwsLocale();
	// Runs before ServerMenus and the table model, both of which need the localized strings.
	initLocaleSpecifics();
	this.menus = new ServerMenus(this, swsLocale);

	SwsAdminApplet applet = parent.getAdminApplet();
	dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

	Container pan = new SwsInsetPanel();
	pan.setLayout(new SwsFieldLayout());
	Component tempc = new Label(
		statResource.getString("label.server elapsed time"), Label.LEFT);
	tempc.setFont(SwsContext.getFontProperty("labelFont"));
	pan.add("LabelLeft", tempc);
	elapsedTime = new TextField("", 20);
	pan.add("Field", elapsedTime);

	SwsJCTable swsJCTable = new SwsJCTable();
	swsJCTable.setJCTable(new JCTable());
	swsJCTable.setTopComponent(pan);
	SwsTableUI.setROTableProperty(swsJCTable);

	dataModel = new PortStatData(tableHeader, swsLocale);

	AdmProtocolDataType ss = AdmProtocolDataType.getSSinstance();
	AdmProtocolDataType ii = AdmProtocolDataType.getIIinstance();
	// One type per column, in the same order as tableHeader: the first two columns share one type
	// and the last three share another.
	AdmProtocolDataType[] types = {ss, ss, ii, ii, ii}; 
	dataModel.setColumnsType(types);

	// Only built to bind the model to the table; the object is not kept.
	new SwsTableUI(dataModel, swsJCTable, visibleRows);

	setCenterComponent(new EtchedBorder(swsJCTable));
    }

    /**
     * Enabling also refreshes the menu items, while disabling turns off this page's menus through
     * ServerMenus.
     */
    public void enablePage(boolean setit)
    {
	setEnabled(setit);
	if (setit)
	    setMenus();
	else
	    menus.disable();
    }

    /**
     * Empties the table and resets the elapsed time to 0.
     */
    public void clear()
    {
	Vector emptycells = new Vector();
	dataModel.setCells(emptycells);
	setElapsedTime(0);
    }

    public void cleanup()
    {
	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    /**
     * The second argument is ignored. On a failed request the page is disabled and false is
     * returned, which makes the monitors page clear it.
     */
    public boolean init(String server, String alsonotused)
    {
	this.server = server;

	protoData = getPortStat(server);
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}
	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);
	Vector table = 
	    (Vector)protoData.getData().get(StatProperties.PORTSTATABLE);
	// A reply with a success status must contain the port table.
	Assert.notFalse((table != null), "ServerPortStat: no port stat table returned");
	Vector cells = dataModel.toCells(table);
	dataModel.setCells(cells);
	// Uses 0 as the given default when the elapsed time is missing or not a number.
	int tempi = Util.parseInt((String)protoData.getData().get(StatProperties.ELAPSEDTIME), 0);
	setElapsedTime(tempi);
	enablePage(true);
	dispatcher.suspendMonitor();
	return true;
    }

    public void setElapsedTime(int time)
    {
	// Formatted with the locale's NumberFormat, so grouping follows the locale.
	elapsedTime.setText(numberFormat.format(time));
    }

    /**
     * Sends "GetPortStatistics" for the given server. A non-zero status shows the error and
     * returns null, and a null reply from dispatch is also passed back as null.
     */
    public AdmProtocolData getPortStat(String server)
    {
	AdmProtocolData outdata = 
	    new AdmProtocolData("GetPortStatistics", server, "");
	AdmProtocolData retdata = 
	    dispatcher.dispatch(null, server, outdata);
	if (retdata != null) {
	    if (retdata.getStatusCode() != 0) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE, retdata.getStatusMessage());
		retdata = null;
	    }
	}
	return retdata;
    }

    /**
     * Nothing on this page can be edited, so leaving it is always allowed.
     */
    public boolean checkOnLeave()
    {
	return true;
    }

    public void setHelpURL(SwsAdminApplet applet)
    {
	applet.setHelpURL("monitor.ports");
    }

    public void setMenuBar(TitleMenuBar menubar)
    {
	menus.setMenuBar(menubar);
	// setMenus does nothing until a menu bar is set, so this call is what first applies the menu
	// states.
	setMenus();
    }

    private void setMenus()
    {	
	// set pageMenuBar 
	if (!menus.isMenuBarSet()) 
	    return;

	((Menu)menus.getPageMenu()).getItem(5).setEnabled(true);

	// set viewMenu
	Menu viewmenu = menus.getViewMenu();
	// Menu items are enabled by fixed position in the ServerMenus menus, so changing their order
	// there changes which items get enabled here.
	viewmenu.getItem(1).setEnabled(true);
	viewmenu.getItem(0).setEnabled(true);

	//	setSortMenu
	String[] items = {
	    SORTBYIP, SORTBYPORT, SORTBYACCEPTED, SORTBYPERSIST, 
	    SORTBYTIMEOUT
	}; 
	// Replaces the sort menu with the five column sorts, in header order.
	menus.setSortMenu(items);
    }

    public SwsAdminApplet getAdminApplet()
    {
	return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale()
    {
	return swsLocale;
    }


    /**
     * The command's source menu picks the action, and command strings are compared with the locale
     * collator. Sorting is ignored until an init has succeeded and set protoData. If no sort label
     * matches, done stays false and "Sort failed !" is shown in the status line.
     */
    public void actionPerformed(ActionEvent evt)
    {
	Util.showStatus(this, "");
	Util.setBusy(this, true);   

	Object obj = evt.getSource();
	String cmd = evt.getActionCommand();
	if (obj == menus.getViewMenu()) {
	    if (collator.equals(cmd, menus.UPDATE)) {
		init(server, null);
	    }
	} else if ((protoData != null) && (obj == menus.getSortMenu())) {
	    boolean done = false;
	    dispatcher.resumeMonitor(uiProperties.PROGSORTING);
	    if (collator.equals(cmd, SORTBYACCEPTED)) {  
                // sortByColumn is keyed by the header string, which must match an entry in
                // tableHeader.
                done = dataModel.sortByColumn(ACCEPTED);
	    } else if (collator.equals(cmd, SORTBYPERSIST)) { 
                done = dataModel.sortByColumn(PERSIST);
	    } else if (collator.equals(cmd, SORTBYTIMEOUT)) {  
                done = dataModel.sortByColumn(TIMEOUT);
	    } else if (collator.equals(cmd, SORTBYIP)) {  
                done = dataModel.sortByColumn(IP);
	    } else if (collator.equals(cmd, SORTBYPORT)) {  
                done = dataModel.sortByColumn(PORT);
	    } 
	    dispatcher.suspendMonitor();
	    if (!done) 
		Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
	} else if (obj == menus.getPageMenu()) {
	    if (collator.equals(cmd, menus.EXIT)) { 
		((AdminApplet)getAdminApplet()).exitAdminGui();
	    }
	}
   	// The busy state is cleared at the end of every branch that returns normally.
   	Util.setBusy(this, false);
    }

    /**
     * Loads the collator, message catalog, number format and resources, then the localized sort
     * labels and column headers.
     */
    private void initLocaleSpecifics()
    {
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	numberFormat = swsLocale.getNumberFormat();
	uiProperties = swsLocale.getUiProperties();
	uiResource = uiProperties.getUiResource();
	statResource = swsLocale.getStatProperties().getStatResource();

	SORTBYIP = statResource.getString("menu.sort by ip address");
	SORTBYPORT = statResource.getString("menu.sort by port"); 
	SORTBYACCEPTED = statResource.getString("menu.sort by accepted connections");
	SORTBYPERSIST = statResource.getString("menu.sort by persistent connections");
	SORTBYTIMEOUT = statResource.getString("menu.sort by timeouts");
	IP = statResource.getString("label.ip address");
	PORT = statResource.getString("label.port");
	ACCEPTED = statResource.getString("header.accepted connections");
	PERSIST = statResource.getString("header.persistent connections");
	TIMEOUT = statResource.getString("label.timeouts");
	// The header order must match the column types array set in the constructor.
	tableHeader = new String[5];

	tableHeader[0] = IP;
	tableHeader[1] = PORT;
	tableHeader[2] = ACCEPTED;
	tableHeader[3] = PERSIST;
	tableHeader[4] = TIMEOUT;
    }

}
