/*
 * Shows the servlets of one server site in an editable live table and sends servlet requests to
 * the server through a Dispatcher. init fetches the site's data with GetSiteServlets, keeps the
 * response in protoData, and fills the table model through initValues. The Page menu hooks build
 * the View and Site menus, and their events come back to actionPerformed. From there the panel
 * saves change records with SetSiteServlets, reverts, sorts, or runs sync/load/unload/reload
 * requests, then refetches. Flags read from the fetched data decide which runtime menu items are
 * enabled. Those flags only take effect once setSelectedMenu has created the Site menu.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.SwsLiveTablePanel;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.ChangeType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.ServletsData;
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
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * Servlet manager panel;
 */

public class ServletManagerPanel extends SwsTitlePanel
		      implements ServletPage, ActionListener {

    // Title defs 
    private static String _paneltitle =
	ServletProperties.servletResource.getString("label.servlet manager");
    private static String _paneltitle2 = 
	ServletProperties.servletResource.getString("label.servlets");

    // Resource bundles
    protected ResourceBundle servletResource =
	ServletProperties.servletResource;
    private ResourceBundle uiResource = 
	UiProperties.uiResource;
    private MessageCatalog msgCatalog =
	UiProperties.msgCatalog;
    private Collator collator = 
	UiProperties.collator;

    // Menus
    private String SAVE = UiProperties.SAVE;
    private String REVERT = UiProperties.REVERT;

    // Site Menu
    private String SYNCSERVLETS = servletResource.getString("menu.sync servlets");
    private String LOADSERVLET = servletResource.getString("menu.load servlet");
    private String UNLOADSERVLET = servletResource.getString("menu.unload servlet");
    private String RELOADSERVLET = servletResource.getString("menu.reload servlet");
    
    // Headers
    private final String LOADED = servletResource.getString("header.loaded");
    private final String NAME = servletResource.getString("header.servlet name");
    private final String CODE = servletResource.getString("header.code");
    private final String CODEBASE = servletResource.getString("header.codebase");
    private final String ARGUMENTLIST = servletResource.getString("header.argument list");
    private final String LOADING = servletResource.getString("header.loading");
    
    // Sort order values
    private final String SORTBYLOADSTATUS = servletResource.getString("menu.sort by load status");
    private final String SORTBYNAME = servletResource.getString("menu.sort by servlet name");
    private final String SORTBYCODE = servletResource.getString("menu.sort by code");
    private final String SORTBYCODEBASE = servletResource.getString("menu.sort by codebase");
    private final String SORTBYLOADING = servletResource.getString("menu.sort by loading");

    // Array of headers, used as the data model
    public final String[] tableHeader = { 
	LOADED, NAME, CODE, CODEBASE, ARGUMENTLIST, LOADING 
    };

    // Menus
    private final String[] createMenuList = { };
    /**
     * Each label is matched with the collator in actionPerformed to choose the header column that
     * sortByColumn orders the table by.
     */
    private final String[] viewMenuList = 
					 { 
					     SORTBYLOADSTATUS, 
					     SORTBYNAME,
					     SORTBYCODE,
					     SORTBYCODEBASE,
					     SORTBYLOADING
					 };

    /**
     * The position of each entry here fixes the *_INDEX constants below, and "|" entries count as
     * positions. setSelectedMenu binds positions 0 and 1 to the SAVE and REVERT commands, so
     * reordering this array requires updating those indices.
     */
    private final String[] siteMenuList = { 
					      SAVE, REVERT,
					      "|", 
					      SYNCSERVLETS,
					      "|",
					      LOADSERVLET,
					      UNLOADSERVLET,
					      RELOADSERVLET
    };

    // Items in menus indices
    private int SAVE_INDEX;
    private final int REVERT_INDEX = 1;
    /**
     * SYNCSERVLETS is the fourth entry of siteMenuList (after SAVE, REVERT and one "|"), and
     * RELOADSERVLET is the eighth. enableRuntimeActions enables or disables the menu items at
     * these positions.
     */
    private final int SYNCSERVLETS_INDEX = 3; // Site->SYNCSERVLETS
    private final int LOADSERVLET_INDEX = 5; // Site->LOADSERVLET
    private final int UNLOADSERVLET_INDEX = 6; // Site->UNLOADSERVLET
    private final int RELOADSERVLET_INDEX = 7; // Site->RELOADSERVLET

    // variables
    private Font labelFont;
    
    private AvmMenu createMenu;
    private AvmMenu viewMenu;
    private AvmMenu siteMenu;

    /**
     * One row per servlet, with columns in tableHeader order. Its changed flag drives
     * checkOnLeave, and it receives the SAVE/REVERT Commands in setSelectedMenu.
     */
    protected ServletsData dataModel;
    private SwsLiveTablePanel tablePanel;
    private Commands commands;

    private Page parent;
    /**
     * Server/site key set by init and passed to every dispatch from servletCommand and SAVE; it
     * stays empty until init runs.
     */
    private String identity = "";
    private String server = "";
    private String site = "";
    private Dispatcher dispatcher;
    /**
     * Holds the last GetSiteServlets response. revert reloads the table from it, and SAVE sends
     * its timestamp and filename back. A failed fetch in init leaves it null.
     */
    private AdmProtocolData protoData = new AdmProtocolData();

    // servlet related fields
    private boolean serverServletEnabled = false;
    /**
     * Both flags come from initValues; sync, load and unload are enabled only when server and site
     * flags are both true.
     */
    private boolean siteServletEnabled = false;
    /**
     * Also requires both flags above to enable the reload item, and actionPerformed asserts it
     * before running a reload.
     */
    protected boolean reloadEnabled = false;
    
    /**
     * Receives the selected row cells when RELOADSERVLET is chosen; cleanup releases it.
     */
    private ReloadServletHandler reloadHandler;
    private ServletTableProcessor tableProcessor;

    // data method names
    private final String LOADMETHOD = "LoadSiteServlet";
    /**
     * Method names sent as the request type. LOADMETHOD and UNLOADMETHOD are also the names that
     * actionPerformed hands to runCommand.
     */
    private final String UNLOADMETHOD = "UnloadSiteServlet";
    private final String RELOADMETHOD = "ReloadSiteServlet";
    private final String SYNCMETHOD = "SyncSiteServlets";

    /**
     * Constructor
     */

    public ServletManagerPanel ( Page parent,
			      int width, int height ) {

	// Construct a SwsTitlePanel with ...
	super ( _paneltitle, 
		Orientation.LEFT,
		SwsAdminApplet.labelFont,
		SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
		width, height );

	// The dispatcher is built on the admin applet's monitor, which init and sorting resume and
	// then suspend around their work.
	this.parent = parent;
	SwsAdminApplet adminApplet = parent.getAdminApplet();

	dispatcher = new Dispatcher(adminApplet, adminApplet.getMonitor());

	Container mainP; // mainP <- tablePanel
	// Layout: a title label on top, with the bordered live table filling the centre.
	mainP = new SwsInsetPanel ( new Insets(5, 5, 0, 0) );
	mainP.setLayout( new BorderLayout(0, 3) );

	Component comp = 
	    new Label(_paneltitle2, Label.LEFT);
	comp.setFont( SwsAdminApplet.labelFont );
	comp.setForeground( SwsContext.getColorProperty( "background" ) );
	comp.setBackground( SwsContext.getColorProperty( "foreground" ) );
	mainP.add( "North", comp );

	// Add an live table panel

	// Create a table model
	dataModel = new ServletsData(tableHeader);

	// set column types ....
	AdmProtocolDataType ct1b = 
		 AdmProtocolDataType.getBSinstance(UiProperties.UPYESNOVALUES);
	AdmProtocolDataType ct1c =
		 AdmProtocolDataType.getBSinstance(ServletProperties.LOADINGVALUES);
	AdmProtocolDataType ct2 = AdmProtocolDataType.getSSinstance();
	// One type per tableHeader column. LOADED uses the yes/no value set and LOADING uses the
	// loading value set, both through the BS instance; the four string columns share the SS
	// instance.
	AdmProtocolDataType[] type = new AdmProtocolDataType[] {
		 ct1b, ct2, ct2, ct2, ct2, ct1c
	     };

	dataModel.setColumnsType( type );

	// Construct a live table
	tableProcessor = new ServletTableProcessor(this);
	// The processor is kept in a field so cleanup can release it.
	tablePanel = new SwsLiveTablePanel ( tableProcessor, 
					     dataModel, 
					     10, false );

	// Add an etched border around the table
        Container box = new Panel();
	box.setLayout( new GridLayout( 1, 1 ) );
	box.add ( tablePanel );
	mainP.add ( "Center", new EtchedBorder (box) );

	setCenterComponent( mainP );

	// Construct an reload servlet handler
	reloadHandler = new ReloadServletHandler(this, dataModel, servletResource);
    }

    /**
     * Public overrides
     */

    // Initialize the panel
 
    public boolean init(String server, String site) {
	// Server and site are stored before fetching, so later requests target them even when the
	// fetch fails. On failure, protoData becomes null and the panel and its menus are disabled.
	this.server = server;
	this.site = site;
	identity = SwsAdminApplet.makeServerSiteString( server, site );
 
	protoData = getServlets( server, site );
	if ( protoData == null ) { // Problems
	    enablePage(false);
	    return false;
	}

	// got data, initialize from data
	dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	// Repopulates the table while the processing monitor runs, then enables the page.
	initValues(protoData.getData());
	enablePage(true);
	dispatcher.suspendMonitor();
	return true;
    }

    // Clear the panel
 
    public void clear() {
	// Empties only the table rows; protoData and the enable flags are left as they were.
	dataModel.setCells( new Vector() );
    }

    // Clean up
 
    public void cleanup() {
	// Each member is null-checked, so cleanup runs without error even when some helpers were never
	// created.
	if ( dispatcher != null ) {
	    dispatcher.cleanup();
	}
	if ( tableProcessor != null ) {
	    tableProcessor.cleanup();
	}
	if ( reloadHandler != null ) {
	    reloadHandler.cleanup();
	}
    }

    // Initialize values
 
    public void initValues(Hashtable data) {
	// A missing key falls back to the false default, so a response without these flags leaves the
	// runtime actions disabled.
	serverServletEnabled = Util.parse01Boolean((String)data.get("server_servlets_enable"), false); // default false
	siteServletEnabled = Util.parse01Boolean((String)data.get("se_enable"), false); // default false

	reloadEnabled = Util.parse01Boolean((String)data.get("servlet_engine.reload_enable"), false);

	// Example: server "1", site "1" and reload "0" enable sync, load and unload but disable
	// reload. Server "0" disables all four items whatever reload is.
	boolean enable = serverServletEnabled && siteServletEnabled;
	enableRuntimeActions(enable, (enable && reloadEnabled)); // default false
	
	// A response without a servlets list is treated as an empty list, giving an empty table.
	Vector v = (Vector)(data.get("servlets"));
	if ( v == null ) {
	    v = new Vector();
	}
	dataModel.setCells (dataModel.toCells(v));
    }

    // Revert to original
 
    public void revert() {
	// Requires a successful earlier fetch; the table is rebuilt from those fetched values, which
	// discards edits.
	Assert.notFalse(protoData != null,
			"ServletManager:revert():"+
			"null protoData");
	initValues( protoData.getData() );
    }

    // Get changed values
 
    public Hashtable getChangedValues() {
	Hashtable changed = new Hashtable();
	// Only change records are sent, under the same "servlets" key that initValues reads.
	changed.put ( "servlets", dataModel.getChangeRecords() );
	return changed;
    }

    // Enable/disable child components
 
    public void enablePage ( boolean enabled ) {

	// The menus may not exist yet. setViewMenu and setSelectedMenu copy isEnabled() when they
	// create them, so a state set here earlier still carries over.
	setEnabled(enabled);

	if ( siteMenu != null ) {
	    siteMenu.setEnabled(enabled);
	}
	if ( viewMenu != null ) {
	    viewMenu.setEnabled(enabled);
	}
    }

    // Data ------

    // Get current set of servlets
 
    public AdmProtocolData getServlets ( String server, String site ) {

	// Returns null both when dispatch returns nothing and when the status code is nonzero; in the
	// second case the status message is shown first. It builds its own identity from the arguments
	// rather than reading the field.
	Object  response = null;
	AdmProtocolData request = 
	    new AdmProtocolData ( "GetSiteServlets", server, site );
	String identity = SwsAdminApplet.makeServerSiteString( server, site );
	response = dispatcher.dispatch(null,
				       identity,
				       request);
	if ( (response != null) &&
	     (((AdmProtocolData)response).getStatusCode() != 0 ) ) {
	    dispatcher.showMessage (UiProperties.ERRORMESSAGE,
				    ((AdmProtocolData)response).getStatusMessage()
				    );
	    response = null;
	}

	return (AdmProtocolData)response;
    }

    /**
     * Actions
     */

    // Check if it is okay to leave the panel
 
    public boolean checkOnLeave() {

	// Unsaved edits in an enabled panel block the action and open the save/revert dialog instead;
	// a disabled panel never blocks.
	if ( isEnabled() && dataModel.isChanged() ) {
	    dispatcher.showSaveRevertDialog(SwsAdminApplet.SITE);
	    return false;
	}
	return true;
    }

    /**
     * Implement Page
     */

    // Set the HELP URL for this panel
 
    public void setHelpURL ( SwsAdminApplet adminApplet ) {
	adminApplet.setHelpURL(AdminHelp.getHelpURL(adminApplet,
						    "site.servlet.manage"));
    }

    // Implement setCreateMenu
 
    public void setCreateMenu ( TitleMenuBar tmb ) {
	// This panel offers no Create menu.
	tmb.setCreateMenu( null );
    }

    // Implement setViewMenu
 
    public void setViewMenu ( TitleMenuBar tmb ) {
	// A new menu is built on each call and replaces the field, so actionPerformed matches event
	// sources against the latest menu only.
	viewMenu = SwsAdminApplet.makeAvmMenu(viewMenuList);
	tmb.setViewMenu( viewMenu );
	((MenuItem)viewMenu).addActionListener( this );
	viewMenu.setEnabled(isEnabled());
    }

    // Implement setSelectedMenu
 
    public void setSelectedMenu ( TitleMenuBar tmb ) {
	// Each call builds a fresh Site menu and a fresh Commands object bound to items 0 (SAVE) and 1
	// (REVERT). Both commands start disabled until the table model reports edits.
	siteMenu = SwsAdminApplet.makeAvmMenu(siteMenuList);
	tmb.setSelectedMenu( siteMenu );
	siteMenu.setTitle( SwsAdminApplet.SITE );
	((MenuItem)siteMenu).addActionListener( this );

	commands = new Commands();
 
	commands.setCommand ( ((Menu)siteMenu).getItem( 0 ), Commands.SAVE );
	commands.setCommand ( ((Menu)siteMenu).getItem( 1 ), Commands.REVERT );
	commands.setEnabled ( Commands.SAVE, false );
	commands.setEnabled ( Commands.REVERT, false );
	dataModel.setCommands(commands);

	siteMenu.setEnabled(isEnabled());

	// menu items related to servlet functions
	boolean enable = serverServletEnabled && siteServletEnabled;
	// Applied again here because initValues may have run before siteMenu existed, when
	// enableRuntimeActions had no menu to change.
	enableRuntimeActions(enable, (enable && reloadEnabled)); // by default false
    }

    // Implement getAdminApplet
 
    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    /**
     * Implement ServletPage
     */

    // enable/disable runtimeActions
 
    private void enableRuntimeActions(boolean b, boolean reloadOk) {
	// Has no effect until setSelectedMenu creates siteMenu.
	if ( siteMenu != null ) {
	    ((MenuItem)((Menu)(siteMenu)).getItem(SYNCSERVLETS_INDEX)).setEnabled(b);
	    ((MenuItem)((Menu)(siteMenu)).getItem(LOADSERVLET_INDEX)).setEnabled(b);
	    ((MenuItem)((Menu)(siteMenu)).getItem(UNLOADSERVLET_INDEX)).setEnabled(b);
	    // reload servlet is controlled by property
	    ((MenuItem)((Menu)(siteMenu)).getItem(RELOADSERVLET_INDEX)).setEnabled(reloadOk);
	}
    }

    // process servlet commands
 
    public boolean servletCommand(AdmProtocolData request) {

	// A nonzero status shows the server's message and counts as failure, as does a null response.
	// Returns true only for a response with status zero; the busy state is cleared in both
	// outcomes.
	Util.setBusy(this, true);
	Object  response = 
	    dispatcher.dispatch(null, identity, request);

	if ( (response != null) && 
	     (((AdmProtocolData)response).getStatusCode() != 0 ) ) {
	    dispatcher.showMessage (UiProperties.ERRORMESSAGE, 
				    ((AdmProtocolData)response).getStatusMessage()
				    );
	    response = null;
	}
	if ( response != null ) {
	    Util.showStatus (this, msgCatalog.getMessage("Request done!"));
	}
	Util.setBusy(this, false);

	if ( response == null )
	    return false;
	return true;
    }

    // process servlet command
 
    public boolean loadServlet ( Hashtable ht ) {
	// ht is attached as the request data as given; the request targets the stored server and site.
	AdmProtocolData request = 
	    new AdmProtocolData ( LOADMETHOD, server, site );
	request.setData(ht);
	return servletCommand(request);
    }

    // process servlet command
 
    public boolean unloadServlet ( Hashtable ht ) {
	AdmProtocolData request = 
	    new AdmProtocolData ( UNLOADMETHOD, server, site );
	request.setData(ht);
	return servletCommand(request);
    }

    // process servlet command
 
    public boolean reloadServlet ( Hashtable ht ) {
	AdmProtocolData request = 
	    new AdmProtocolData ( RELOADMETHOD, server, site );
	request.setData(ht);
	return servletCommand(request);
    }

    // process servlet command
 
    public boolean syncServlets () {
	// Sync sends no data, only the method name with server and site.
	AdmProtocolData request = 
	    new AdmProtocolData ( SYNCMETHOD, server, site );
	return servletCommand(request);
    }

    /**
     * Implement ActionListener
     */

    // ActionListener interface
 
    public void actionPerformed(ActionEvent ae) {

	// Busy is held for the whole handler, and the status line is cleared so an earlier message
	// does not remain.
	Util.setBusy(this, true);
	Util.showStatus(this, "");

	String cmdstr = ae.getActionCommand();

	// Commands are recognised by collator comparison of the action command with the same localized
	// labels the menus were built from.
	if ( ae.getSource() == siteMenu ) {
	    if ( collator.equals( cmdstr, SAVE ) ) {
		Assert.notFalse(protoData != null,
				"ServletManager:SAVE:"+
				"null protoData");
		Hashtable newData = getChangedValues();
		AdmProtocolData request =
		    new AdmProtocolData ( "SetSiteServlets", server, site );
		request.setData ( newData );
		// The timestamp and filename from the last fetch are returned with the changes.
		request.setTimestamp( protoData.getTimestamp() );
		request.setFilename( protoData.getFilename() );
		Object response = 
		    dispatcher.dispatch(null,
					identity,
					request,
					true);
		if ( (response != null) &&
		     (((AdmProtocolData)response).getStatusCode() != 0 ) ) {
		    dispatcher.showMessage (UiProperties.ERRORMESSAGE,
					    ((AdmProtocolData)response).getStatusMessage()
					    );
		    response = null;
		}
		// After a successful save, the changed flag and both commands are reset, and init
		// refetches so protoData matches the server.
		if ( response != null ) {
		    Util.showStatus (this, msgCatalog.getMessage("Save success!"));
		    dataModel.setChanged(false);
		    commands.setEnabled ( Commands.SAVE, false );
		    commands.setEnabled ( Commands.REVERT, false );
		    init ( server, site ); // re-init
		}
	    } else if ( collator.equals( cmdstr, REVERT ) ) {
		// SAVE and REVERT are disabled because the table again equals the last fetch.
		revert();
		commands.setEnabled ( Commands.SAVE, false );
		commands.setEnabled ( Commands.REVERT, false );
	    } else if ( collator.equals( cmdstr, SYNCSERVLETS ) ) {
		// Runtime commands are refused while edits are unsaved. Each success refetches through
		// init, since the server's servlet state has changed.
		if ( checkOnLeave() ) {
		    if ( syncServlets() ) {
			init(server, site);
		    }
		}
	    } else if ( collator.equals( cmdstr, LOADSERVLET ) ) {
		if ( checkOnLeave() ) {
		    if ( runCommand(LOADMETHOD) ) {
			init(server, site);
		    }
		}
	    } else if ( collator.equals( cmdstr, UNLOADSERVLET ) ) {
		if ( checkOnLeave() ) {
		    if ( runCommand(UNLOADMETHOD) )  {
			init(server, site);
		    }
		}
	    } else if ( collator.equals( cmdstr, RELOADSERVLET ) ) {
		if ( checkOnLeave() ) {
		    // assert
		    Assert.notFalse(reloadEnabled, 
				    "ServletManager:reload not allowed");
		    // Reload works on the selected row's cells; null means no row is selected.
		    Vector addcells = dataModel.getSelectedRowCells();
		    if ( addcells == null ) {
			Util.showStatus (this, msgCatalog.getMessage("No servlet selected !"));
		    } else {
			reloadHandler.proccessReload ( addcells ); 
		    }
		}
	    }
	} else if ( ae.getSource() == viewMenu ) {
	    // ok stays false when no label matches, which also produces the sort failure message.
	    boolean ok = false;
	    // The sorting monitor runs only around the sort call.
	    dispatcher.resumeMonitor(SwsAdminApplet.PROGSORTING);
	    if ( collator.equals( cmdstr, SORTBYLOADSTATUS ) ) {
		ok = dataModel.sortByColumn(LOADED);
	    } if ( collator.equals( cmdstr, SORTBYNAME ) ) {
		ok = dataModel.sortByColumn(NAME);
	    } else if ( collator.equals( cmdstr, SORTBYCODE ) ) {
		ok = dataModel.sortByColumn(CODE);
	    } else if ( collator.equals( cmdstr, SORTBYCODEBASE ) ) {
		ok = dataModel.sortByColumn(CODEBASE);
	    } else if ( collator.equals( cmdstr, SORTBYLOADING ) ) {
		ok = dataModel.sortByColumn(LOADING);
	    } 
	    dispatcher.suspendMonitor();
	    if ( !ok ) {
		Util.showStatus (this, msgCatalog.getMessage("Sort failed !"));
	    }
	}
	Util.setBusy(this, false);
    }

    // run command
 
    private boolean runCommand( String cmdname ) {

	// The selected row is wrapped as one ADD change record in a Vector under "servlets", the same
	// shape getChangedValues produces. Example: selecting one row and passing LOADMETHOD sends
	// LoadSiteServlet with servlets = [that record].
	Object  unused = null;
	Vector addcells = dataModel.getSelectedRowCells();
	if ( addcells == null ) {
	    Util.showStatus (this, msgCatalog.getMessage("No servlet selected !"));
	    return false;
	}
	String addcell = 
	    dataModel.makeChangeRecord(ChangeType.ADD, addcells);

	Vector addcommands = new Vector();
	addcommands.addElement ( addcell );

	Hashtable addTable = new Hashtable();
	addTable.put ( "servlets", addcommands );

	AdmProtocolData request = new AdmProtocolData ( cmdname, server, site );

	request.setData ( addTable );
	return servletCommand(request);
    }

}
