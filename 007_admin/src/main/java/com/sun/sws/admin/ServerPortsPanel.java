/*
 * Shows one server's IP and port bindings in an editable live table, loads them from the server
 * and saves edits back. The constructor reads locale strings first, then builds the menus, a
 * Dispatcher, and a PortsData model with seven typed columns. init sends a GetPorts request, keeps
 * the reply in protoData and fills the model from its "ports" vector. Save in actionPerformed
 * sends the model's change records as SetPorts, stamped with protoData's timestamp and filename,
 * then calls init again. revert and save both assert protoData is non-null, so a successful init
 * must come first.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLiveTablePanel;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.PortsData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Label;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Acts as the page (init, enablePage, checkOnLeave, cleanup) and as the listener for its own
 * menus; actionPerformed branches on which menu raised the event.
 */
public class ServerPortsPanel extends SwsTitlePanel implements Page, ActionListener
{
    private ServerMenus menus;
    private ServerPage parent;
    private String server;

    /**
     * Rows of port settings whose column order follows tableHeader and the type array set in the
     * constructor.
     */
    protected PortsData dataModel;
    private int visibleRows = 10;
    private SwsLiveTablePanel tablePanel;
    private Panel top;
    private Label sslInstall;
    /**
     * Set by init from the reply's "ssl_installed" value, with false passed as the fallback to
     * parse01Boolean.
     */
    protected boolean sslInstalled = false;

    /**
     * Last GetPorts reply that had status 0; getPorts returns null on error, so a failed init
     * leaves this null.
     */
    private AdmProtocolData protoData;

    private Dispatcher dispatcher;
    /**
     * Created by setMenus each time it gets past its menu-bar check, so the save and revert
     * branches of actionPerformed expect setMenus to have run.
     */
    private Commands commands;

    private PortsTableProcessor tableProcessor;

    // stuff for locale specific values

    private SwsLocale swsLocale;
    private Collator collator;
    private MessageCatalog msgCatalog; 
    private UiProperties uiProperties;
    private ServerProperties serverProperties;
    private ResourceBundle uiResource;
    protected ResourceBundle serverResource;

    // labels for server ports menu
    private String SORTBYIP;
    private String SORTBYPORT;

    // for table header
    private String IP;
    private String PORT;
    private String KEEPALIVE;
    private String TIMEOUT;
    private String ENABLESSL;
    private String CLIENTCERT;
    private String CIPHERS;

    /**
     * Seven header strings; three of them are two lines joined by a newline.
     */
    private String[] tableHeader;

    public ServerPortsPanel(ServerPage parent, int width, int height ) {
	super( parent.getSwsLocale().getServerProperties().IPPORTS,
               Orientation.LEFT,
	       SwsContext.getFontProperty( "labelFont" ),
	       SwsContext.getColorProperty( "titleForeground" ),
	       SwsContext.getColorProperty( "titleBackground" ),
	       width, height );
	
	this.parent = parent;
	swsLocale = parent.getSwsLocale();
        // Must run before anything below, because serverResource, uiProperties, collator and
        // tableHeader are all read later in this constructor.
        initLocaleSpecifics();
	
	menus = new ServerMenus( this, swsLocale );
	
	SwsAdminApplet appApplet = parent.getAdminApplet();
	dispatcher = new Dispatcher( appApplet,
	                             swsLocale,
			             appApplet.getMonitor() );
	
	top = new Panel();
	top.setLayout( new SwsFieldLayout() );
	Label l = new Label(
	    serverResource.getString( "label.ssl installed" ),
	    Label.LEFT );
	l.setFont( SwsContext.getFontProperty( "labelFont" ) );
	top.add( "LabelLeft", l );
	// Starts as the UPNO text until init replaces it with the server's value.
	sslInstall = new Label( uiProperties.UPNO, Label.LEFT );
	top.add( "Field", sslInstall );
	
	dataModel = new PortsData( tableHeader, swsLocale );
	
	AdmProtocolDataType sType = AdmProtocolDataType.getSSinstance();
	AdmProtocolDataType iType = AdmProtocolDataType.getIIinstance();
	AdmProtocolDataType bType =
	    AdmProtocolDataType.getBSinstance( uiProperties.YESNOVALUES, collator );
    
	// Column types by position: sType at 0, 1 and 6, bType at 2, 4 and 5, iType at 3, matching IP,
	// PORT, KEEPALIVE, TIMEOUT, ENABLESSL, CLIENTCERT and CIPHERS in tableHeader.
	AdmProtocolDataType[] dtape = { sType, sType, bType, iType, bType, bType, sType };
  
	dataModel.setColumnsType( dtape );
	tableProcessor = new PortsTableProcessor( this );

	tablePanel = new SwsLiveTablePanel( tableProcessor, dataModel, visibleRows, false );
	tablePanel.setTopComponent( top );
	setCenterComponent( new EtchedBorder( tablePanel ) );
    }
    
    private void setSSLInstall( String value )
    {
	sslInstall.setText( value );
	sslInstall.invalidate();
	// The label is marked invalid either way, but layout is redone now only when the panel is on
	// screen.
	if ( top.isShowing() )
	    top.validate();
    }

    public void enablePage( boolean flag ) {
	this.setEnabled(flag);
	// Enabling rewires the menus through setMenus, which does nothing until a menu bar has been
	// given.
	if ( flag )
	    setMenus();
	else
	    menus.disable();
    }

    public void clear()
    {
	// An empty table has no "ports" key, so initValues substitutes an empty vector and the grid is
	// emptied.
	initValues( new Hashtable<>() );
    }

    public void cleanup() {
	if (tableProcessor!=null) {
	    tableProcessor.cleanup();
	}
	if ( dispatcher != null )
	    dispatcher.cleanup();
    }

    public boolean init(String serverName, String msg) {
	//
	// Read the ports data and populate the fields.
	//
	server = serverName;
	// Same menu indices and flags that setMenus and the start, restart, stop and status branches
	// pass to the parent.
	parent.enableServerMenuItems( menus.getActionsMenu(),
	                              new int[]{ 0, 2, 1 },
	                              new boolean[]{ true, true, false } );
	protoData = getPorts( serverName );
	// A failed fetch, whether a null reply or a nonzero status, disables the page and skips the
	// monitor calls below.
	if (protoData == null) {
	    enablePage( false );
	    return false;
	}
	
	// The progress monitor runs while the model is filled and is suspended before returning true.
	dispatcher.resumeMonitor( uiProperties.PROGPROCESSING );
	Hashtable vals = protoData.getData();
	
	// get ssl installed
	String ssl_installed = (String)vals.get( "ssl_installed" );
	// The label shows the parsed yes/no text, with UPYESNOVALUES[0] as the fallback for a missing
	// or unknown value.
	setSSLInstall( Util.parseString( ssl_installed,
	                                 uiProperties.UPYESNOVALUES[0],
	                                 uiProperties.UPYESNOVALUES ) );
	sslInstalled = Util.parse01Boolean( ssl_installed, false );
		
	initValues(vals);    
	enablePage( true );
	dispatcher.suspendMonitor();
	return true;
    }

    /**
     * Initialize vals in the dataModel, disregarding any changes to
     * the dataModel that have not been saved.
     */
    public void initValues( Hashtable vals ) {
	Vector ports = (Vector)vals.get( "ports" );
	if ( ports == null )
	    ports = new Vector<>();

	// Replaces every cell, so unsaved edits are lost.
	dataModel.setCells( dataModel.toCells( ports ) );
    }
    
    /**
     * Revert the dataModel to the state it was when first retrieved
     * by init().
     */
    public void revert() {
	// Needs an earlier successful init; the rows come from the stored reply, not a new fetch.
	Assert.notFalse( protoData != null, "ServerPorts:revert():null protoData" );
	initValues( protoData.getData() );
    }
    
    /**
     * For when this page has to exit while its still being editted.
     * This is used to build a changes record to save to the server.
     */
    public Hashtable getChangedValues() {
	Hashtable hash = new Hashtable<>();
	// Only the model's change records are sent, not the full table.
	hash.put( "ports", dataModel.getChangeRecords() );
	return hash;
    }
    
    /**
     * get current ports data on a server
     */
    public AdmProtocolData getPorts( String server ) {
	AdmProtocolData protoData = null;
	
	AdmProtocolData request =
	  new AdmProtocolData( "GetPorts", server, "" );
	  
	// A null reply is left as null; a reply with a nonzero status is shown to the user and then
	// turned into null, so callers test only for null.
	protoData = dispatcher.dispatch( null, server, request );

	// If there was an error, report it to the user.
	if ( protoData != null
	     && protoData.getStatusCode() != 0 ) {
	    dispatcher.showMessage( uiProperties.ERRORMESSAGE,
	                            protoData.getStatusMessage() );
	    protoData = null;
	}
	
	return protoData;
    }
    
    public boolean checkOnLeave() {
    
	// If there are unsaved page changes, let the user
	// save or revert them before leaving.
	if ( isEnabled() && dataModel.isChanged() ) {
	    // Returns false so the caller stays on the page while the user saves or reverts through
	    // the dialog.
	    dispatcher.showSaveRevertDialog( menus.WEBSERVER );
	    return false;
	}
	
	return true;
    }
    
    /**
     * Tells the applet what the help URL is for this page.
     *
     * @param applet the WebServer applet instance
     */
    public void setHelpURL( SwsAdminApplet applet ) {
	applet.setHelpURL("server.ports");
    }

    public void setMenuBar( TitleMenuBar mb ) {
        menus.setMenuBar(mb);
	setMenus();
    }

    private void setMenus() {
        // Reached from setMenuBar and from enablePage(true); before a menu bar exists there is
        // nothing to wire.
        if(!menus.isMenuBarSet()) {
            return;
        }
	Menu m = menus.getPageMenu();
        
        // Page-menu items 0 and 1 are tied to save and revert, both disabled at first, and the
        // model receives the Commands object.
        commands = new Commands();
        commands.setCommand(m.getItem(0),Commands.SAVE);
        commands.setCommand(m.getItem(1),Commands.REVERT);
        commands.setEnabled(Commands.SAVE,false);
        commands.setEnabled(Commands.REVERT,false);
        dataModel.setCommands(commands);
        
        m.getItem(5).setEnabled(true);

        //Edit menu
        m = (Menu)menus.getEditMenu();
        m.getItem(0).setEnabled(true);
        
        //View menu
        m = (Menu)menus.getViewMenu();
        m.getItem(1).setEnabled(true);
        
        //Sort menu
        menus.setSortMenu(new String[]
                          {SORTBYIP,SORTBYPORT});
        
        //Actions menu
        m = (Menu)menus.getActionsMenu();
        parent.enableServerMenuItems( menus.getActionsMenu(),
	                              new int[]{ 0, 2, 1 },
	                              new boolean[]{ true, true, false } );
        m.getItem(4).setEnabled(true);
    }
    
    public SwsAdminApplet getAdminApplet() {
	return parent.getAdminApplet();
    }

    public SwsLocale getSwsLocale() {
	return swsLocale;
    }
    
    // ActionListener implemetation
    public void actionPerformed( ActionEvent e ) {
        // Busy is set here and cleared at the end; the failed-save path clears it itself before
        // returning early.
        Util.showStatus( this, "" );
	Util.setBusy(this,true);
        Object src = e.getSource();
        String cmd = e.getActionCommand();
	
        if ( src == menus.getPageMenu() ) {
	    // Menu commands are compared with the locale Collator rather than String.equals.
	    if ( collator.equals( cmd, menus.SAVE ) ) { // Save
		//
		// Build the SetPorts request from the changed values,
		// stamped with the GetPorts timestamp and filename.
		// 
		Assert.notFalse(protoData != null,
		                "ServerPorts:savePorts:null protoData");
		Hashtable hash = getChangedValues();
		AdmProtocolData request =
		    new AdmProtocolData("SetPorts", server, "");
		request.setData(hash);
		// The request carries the timestamp and filename from the GetPorts reply that the edits
		// were based on.
		request.setTimestamp(protoData.getTimestamp());
		request.setFilename(protoData.getFilename());
		    
    		AdmProtocolData reply =
                    dispatcher.dispatch( null, server, request, true );
		// A nonzero status is reported and treated like a null reply, so the model keeps its edits
		// and the flags are not reset.
		if ( reply != null
		     && reply.getStatusCode() != 0 ) {
		    dispatcher.showMessage( uiProperties.ERRORMESSAGE,
		                            reply.getStatusMessage() );
		    reply = null;
		}
		
		if ( reply == null ) {
		    Util.setBusy( this,false);
		    return;
		}

		Util.showStatus( this,
		                 msgCatalog.getMessage("Save success!") );
		
		// Refresh server ports info
		// resync the dataModel
		dataModel.setChanged(false);
		commands.setEnabled(Commands.SAVE,false);
		commands.setEnabled(Commands.REVERT,false);
		init(server,null);
	    }
	    else if ( collator.equals( cmd, menus.REVERT ) ) { // Revert
		revert();
		commands.setEnabled(Commands.SAVE,false);
		commands.setEnabled(Commands.REVERT,false);
	    }
	    else if ( collator.equals( cmd, menus.EXIT ) && checkOnLeave() )
		((AdminApplet)getAdminApplet()).exitAdminGui();
	}
	else if ( src == menus.getActionsMenu() ) {
	    // Each server action first requires no unsaved edits, and the action-menu states are
	    // refreshed only when the parent call returns true.
	    if ( collator.equals( cmd, menus.START ) ) {
		if ( checkOnLeave() ) {
		    if( parent.startServer() ) {
			parent.enableServerMenuItems( menus.getActionsMenu(),
			                              new int[]{ 0, 2, 1 },
			                              new boolean[]{ true, true, false } );
		    }
		}
	    }
	    else if ( collator.equals( cmd, menus.RESTART ) ) {
		if ( checkOnLeave() ) {
		    if( parent.restartServer() ) {
			parent.enableServerMenuItems( menus.getActionsMenu(),
			                              new int[]{ 0, 2, 1 },
			                              new boolean[]{ true, true, false } );
		    }
		}
	    }
	    else if ( collator.equals( cmd, menus.STOP ) ) {
		if( checkOnLeave() ) {
		    if( parent.stopServer() ) {
			parent.enableServerMenuItems( menus.getActionsMenu(),
			                              new int[]{ 0, 2, 1 },
			                              new boolean[]{ true, true, false } );
		    }
		}
	    }
	    else if ( collator.equals( cmd, menus.CHECKSTATUS ) ) {
		if ( checkOnLeave() ) {
		    if( parent.checkServerStatus() ) {
			parent.enableServerMenuItems( menus.getActionsMenu(),
			                              new int[]{ 0, 2, 1 },
			                              new boolean[]{ true, true, false } );
		    }
		}
	    }
	}
	else if ( src == menus.getEditMenu() ) {
	    // Creating a server is also blocked while the table has unsaved changes.
	    if ( collator.equals( cmd, menus.CREATESERVER ) && checkOnLeave()) {
		parent.newServer();
	    }
	}
	else if (src == menus.getSortMenu())
	{
	    // Stays false when the command matches neither sort label, so an unknown sort command is
	    // also reported as a failure.
	    boolean sorted = false;
            
	    // The monitor runs only around the sort itself and is suspended before any status message
	    // is shown.
	    dispatcher.resumeMonitor( uiProperties.PROGSORTING );
	    
	    if (collator.equals(cmd,SORTBYIP))
		sorted = dataModel.sortByColumn(this.IP);
		
	    if (collator.equals(cmd,SORTBYPORT))
		sorted = dataModel.sortByColumn(this.PORT);
            
	    dispatcher.suspendMonitor();
	    if (sorted == false)
		Util.showStatus(this,msgCatalog.getMessage("Sort failed !"));
	}
	
        Util.setBusy(this,false);
    }

    /**
     * Initializes instance variables with locale specific values.
     */
    private void initLocaleSpecifics() {

        // serverResource must be set here, before the label and header strings below are looked up
        // from it.
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        serverProperties = swsLocale.getServerProperties();
        uiResource = uiProperties.getUiResource();
        serverResource = serverProperties.getServerResource();
        
	// labels for server ports menu
	this.SORTBYIP = serverResource.getString("menu.sort by ip address");
    	this.SORTBYPORT = serverResource.getString("menu.sort by port");
    	
    	// for table header
    	this.IP = serverResource.getString("header.ip address");
    	this.PORT = serverResource.getString("header.port");
	// Two-line header: the two resource strings joined by "\n", so with "A" and "B" the header is
	// "A\nB".
	this.KEEPALIVE = serverResource.getString("header0.allow 1.0")+
		    "\n"+serverResource.getString("header1.keepalive");
	this.TIMEOUT = serverResource.getString("header.timeout");
	this.ENABLESSL = serverResource.getString("header0.enable")+
	            "\n"+serverResource.getString("header1.ssl");
	this.CLIENTCERT = serverResource.getString("header0.require")+
	            "\n"+serverResource.getString("header1.certificate");
	this.CIPHERS = serverResource.getString("header.ssl ciphers");

	// This order sets the column positions the type array in the constructor depends on, and IP
	// and PORT are the names that sortByColumn is given.
	this.tableHeader = new String[]{IP, PORT, KEEPALIVE,
        	TIMEOUT, ENABLESSL, CLIENTCERT, CIPHERS};
    }

}
