/*
 * Shows per-site request statistics for a server in a read-only table, with the server's elapsed
 * time above it, fetched by a GetSiteStatistics request. initLocaleSpecifics loads the localized
 * strings, including the eleven column headers, before the constructor builds SiteStatData from
 * them. init fetches the data, turns the returned site table into cells and fills in the elapsed
 * time. actionPerformed reloads on Update, sorts on one of three sort-menu entries, and exits on
 * Exit. checkOnLeave always returns true, so this page never blocks navigation.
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
import com.sun.sws.admin.data.SiteStatData;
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

/**
 * ServerSiteStatPanel is the GUI component for server site statistics
 * page
 */

public class ServerSiteStatPanel
    extends SwsTitlePanel
    implements Page, ActionListener {

    private ServerMenus menus;

    private Page parent;

    private SiteStatData dataModel;

    protected JCTable table;

    private int visibleRows = 10;

    private String server;

    private TextField elapsedTime;

    private AdmProtocolData protoData;

    private Dispatcher dispatcher;

    private SwsLocale swsLocale;

    private Collator collator;

    private MessageCatalog msgCatalog;

    private NumberFormat numberFormat;

    private UiProperties uiProperties;

    private StatProperties statProperties;

    private ResourceBundle uiResource;

    private ResourceBundle statResource;

    private String SORTBYSITE;
    private String SORTBYREQUEST;
    private String SORTBYREQSEC;
    private String SITENAME;
    private String REQUEST;
    private String REQSEC;
    private String DOCUMENT;
    private String CGI;
    private String DIRECTORY;
    private String IMAGEMAP;
    private String SSI;
    private String ADMIN;
    private String SERVLET;
    private String SITEUPTIME;

    private String[] tableHeader;

    //---------------------------------------------------------------------
    // Public methods
    //---------------------------------------------------------------------

    public ServerSiteStatPanel(Page p, int vertFill, int horizFill) {

	// The superclass call must come first, so the title is read through p's locale.
	super(p.getSwsLocale().getStatProperties().SITESTATISTICS,
	      Orientation.LEFT,
	      SwsContext.getFontProperty("labelFont"),
	      SwsContext.getColorProperty("titleForeground"),
	      SwsContext.getColorProperty("titleBackground"),
	      vertFill, horizFill);

	parent = p;
	swsLocale = p.getSwsLocale();
	// This must run before the table is built, since statResource, tableHeader and the sort labels
	// are filled in here.
	initLocaleSpecifics();

	menus = new ServerMenus(this, swsLocale);

	SwsAdminApplet applet = parent.getAdminApplet();
	dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

	// elapsed time panel
	Container timePanel = new SwsInsetPanel();
	timePanel.setLayout(new SwsFieldLayout());

	Label l = new Label(statResource.getString("label.server elapsed time"),
			    Label.LEFT);
	l.setFont(SwsContext.getFontProperty("labelFont"));
	timePanel.add("LabelLeft", l);
	// The elapsed-time field is 20 columns wide and is placed above the table through
	// setTopComponent.
	timePanel.add("Field", elapsedTime = new TextField("", 20));

	SwsJCTable table = new SwsJCTable();

	table.setJCTable(new JCTable());
	table.setTopComponent(timePanel);

	SwsTableUI.setROTableProperty(table);

	dataModel = new SiteStatData(tableHeader, swsLocale);

	// The first column gets SS, the third gets DS built from the model's decimal format, and the
	// other nine get II. The eleven entries line up with the eleven headers, so both arrays must
	// change together.
	AdmProtocolDataType SS = AdmProtocolDataType.getSSinstance();
	AdmProtocolDataType II = AdmProtocolDataType.getIIinstance();
	AdmProtocolDataType DS =
	    AdmProtocolDataType.getDSinstance(dataModel.getDecimalFormat());
	AdmProtocolDataType columnTypes[] =
	    { SS, II, DS, II, II, II, II, II, II, II, II };
	dataModel.setColumnsType(columnTypes);
	// The table shows ten visible rows; the SwsTableUI instance is not kept after it links the
	// model and the table.
	new SwsTableUI(dataModel, table, visibleRows);

	EtchedBorder border = new EtchedBorder(table);
	setCenterComponent(border);
    }

    /**
     * implements the Page interface
     */

    public void enablePage(boolean enabled) {
	setEnabled(enabled);
	if (enabled)
	    setMenus();
	else
	    menus.disable();
    }

    /**
     * Clearing sets an empty cell vector and shows 0 formatted by the locale number format.
     */
    public void clear() {
	dataModel.setCells(new Vector());
	setElapsedTime(0);
    }

    public void cleanup() {

	if (dispatcher != null)
	    dispatcher.cleanup();
    }

    public boolean init(String host, String extra) {

	server = host;

	// A failed fetch has already been reported by getSiteStat, so here the page is only disabled.
	protoData = getSiteStat(host);
	if (protoData == null) {
	    enablePage(false);
	    return false;
	}

	dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

	Vector siteStat =
	    (Vector)protoData.getData().get(StatProperties.SITESTATABLE);

	// A successful reply must carry the site table, and its absence is treated as an assertion
	// failure.
	Assert.notFalse(siteStat != null,
			"ServerSiteStat: no site stat table returned");

	dataModel.setCells(dataModel.toCells(siteStat));

	// The elapsed time arrives as a string and is parsed with 0 as the fallback passed to
	// Util.parseInt.
	setElapsedTime(Util.parseInt
		       ((String)protoData.getData().get
			(StatProperties.ELAPSEDTIME),
			0));

	enablePage(true);

	dispatcher.suspendMonitor();

	return true;
    }

    private void setElapsedTime(int time) {
	elapsedTime.setText(numberFormat.format(time));
    }

    /**
     * This returns the reply when its status is 0, or null when dispatch gave nothing. For any
     * other status it shows the server's message and returns null.
     */
    public AdmProtocolData getSiteStat(String server) {

	AdmProtocolData apd = new AdmProtocolData("GetSiteStatistics",
						  server,
						  "");

	apd = dispatcher.dispatch(null, server, apd);

	if ((apd == null) || (apd.getStatusCode() == 0))
	    return apd;

	dispatcher.showMessage(uiProperties.ERRORMESSAGE,
			       apd.getStatusMessage());

	return null;
    }

    public boolean checkOnLeave() {
	return true;
    }

    public void setHelpURL(SwsAdminApplet a) {
	a.setHelpURL("monitor.sites");
    }

    public void setMenuBar(TitleMenuBar tb) {
	menus.setMenuBar(tb);
	setMenus();
    }

    /**
     * The sort menu is installed with the same three localized strings that actionPerformed
     * compares against, so those labels and the sort branches must stay in step.
     */
    private void setMenus() {

	if (!menus.isMenuBarSet())
	    return;

	Menu f = menus.getPageMenu();

	f.getItem(5).setEnabled(true);

	f = menus.getViewMenu();

	f.getItem(1).setEnabled(true);
	f.getItem(0).setEnabled(true);

	menus.setSortMenu(new String[]
			  {SORTBYSITE, SORTBYREQUEST, SORTBYREQSEC});

    }

    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }

    public void actionPerformed(ActionEvent e) {

	Util.showStatus(this, "");
	Util.setBusy(this, true);

	Object source = e.getSource();
	String arg = e.getActionCommand();

	// Update simply reruns init for the current server, refetching everything and replacing the
	// cells.
	if (source == menus.getViewMenu()) {

	    if (collator.equals(arg, menus.UPDATE)) {
		init(server, null);
	    }

	} else if ((protoData != null)
		   && (source == menus.getSortMenu())) {

	    // it's a sort request

	    boolean clear = false;

	    // Sorting runs only after a successful fetch (protoData not null). Each menu label maps to
	    // a column header for sortByColumn. If the label matches none of the three, or the sort
	    // returns false, clear stays false and "Sort failed !" is shown.
	    dispatcher.resumeMonitor(uiProperties.PROGSORTING);

	    if (collator.equals(arg, SORTBYSITE)) {

		clear = dataModel.sortByColumn(SITENAME);

	    } else if (collator.equals(arg, SORTBYREQUEST)) {

		clear = dataModel.sortByColumn(REQUEST);

	    } else if (collator.equals(arg, SORTBYREQSEC)) {

		clear = dataModel.sortByColumn(REQSEC);

	    }

	    dispatcher.suspendMonitor();

	    if (!clear)
		Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));

	} else if (source == menus.getPageMenu()) {

	    // menu page
	    if (collator.equals(arg, menus.EXIT)) {
		((AdminApplet)getAdminApplet()).exitAdminGui();
	    }
	}

	Util.setBusy(this, false);
    }

    /**
     * The order of tableHeader sets the column order of the model and must match the columnTypes
     * array built in the constructor.
     */
    private void initLocaleSpecifics() {
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	numberFormat = swsLocale.getNumberFormat();
	uiProperties = swsLocale.getUiProperties();
	statProperties = swsLocale.getStatProperties();
	uiResource = uiProperties.getUiResource();
	statResource = statProperties.getStatResource();

	SORTBYSITE = statResource.getString("menu.sort by site name");
	SORTBYREQUEST = statResource.getString("menu.sort by requests");
	SORTBYREQSEC = statResource.getString("menu.sort by request/second");
	SITENAME = statResource.getString("label.site name");
	REQUEST = statResource.getString("label.requests");
	REQSEC = statResource.getString("label.requests/sec");
	DOCUMENT = statResource.getString("label.documents");
	CGI	= statResource.getString("label.cgi");
	DIRECTORY = statResource.getString("label.directories");
	IMAGEMAP = statResource.getString("label.imagemaps");
	SSI	= statResource.getString("label.ssi");
	ADMIN	= statResource.getString("label.admin");
	SERVLET = statResource.getString("label.servlet");
	SITEUPTIME = statResource.getString("label.site uptime");

	tableHeader = new String[]
	    {SITENAME, REQUEST, REQSEC, DOCUMENT, CGI, DIRECTORY,
	     IMAGEMAP, SSI, ADMIN, SERVLET, SITEUPTIME};
    }
}
