/*
 * Shows and edits the network connection table of one server: IP address, port, keepalive,
 * timeout, SSL flags and ciphers. init sends a GetPorts request through the dispatcher and keeps
 * the reply in protoData. It shows that reply's ssl_installed flag and loads its "ports" vector
 * into the PortsData model behind the live table. actionPerformed handles the menus: save sends
 * the model's change records in a SetPorts request, then calls init again; revert reloads
 * protoData; sort reorders the model; start, stop, restart and new-server go through the parent
 * ServerPage. The Save and Revert commands exist only after setSelectedMenu has run.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLiveTablePanel;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.PortsData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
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

public
class ServerPortsPanel extends SwsTitlePanel implements Page, ActionListener
{
    private Collator collator = UiProperties.collator;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private MessageCatalog msgCatalog = UiProperties.msgCatalog;
    protected 
    ResourceBundle serverResource = ServerProperties.serverResource;

    private static
    String              _paneltitle = ServerProperties.PROPERTIES;
    private static
    String              _paneltitle2 = 
			ServerProperties.serverResource.
			getString("label.network connections");

    // menu entries
    private final
    String[]            createMenuList, viewMenuList;

    private final
    String              SAVEPORTS = 
			serverResource.getString("menu.save ip/ports");
    private final 
    String              REVERT = UiProperties.REVERT;
    private final
    String              SORTBYIP = 
			serverResource.getString("menu.sort by ip address");
    private final
    String              SORTBYPORT =
			serverResource.getString("menu.sort by port");

    private final String[]    serverMenuList;
    /**
     * Indexes into serverMenuList: Save is 0 and Revert is 1, the "|" entry sits at 2, and Stop,
     * Start and Restart are 3, 4 and 5. Reordering serverMenuList means updating these too.
     */
    private int SAVE_INDEX, REVERT_INDEX=1, STOP_INDEX=3, 
		START_INDEX=4, RESTART_INDEX=5;

    // table elements

    // column headers; some of them span two lines

    private final String IP = 
			serverResource.getString("header.ip address");
    private final String PORT = 
			serverResource.getString("header.port");
    /**
     * The "\n" puts the two resource strings on separate header lines.
     */
    private final String KEEPALIVE =
                        serverResource.getString("header0.allow 1.0") + "\n" +
                        serverResource.getString("header1.keepalive");
    private final String TIMEOUT = 
			serverResource.getString("header.timeout");
    private final String ENABLESSL  =
                        serverResource.getString("header0.enable") + "\n" +
                        serverResource.getString("header1.ssl");
    private final String CLIENTCERT  =
                        serverResource.getString("header0.require") + "\n" +
                        serverResource.getString("header1.certificate");
    private final String CIPHERS = 
		serverResource.getString("header.ssl ciphers");

    /**
     * Column order here must match the types array built in the constructor, position by position.
     */
    public final String[]     tableHeader = {
	IP, PORT, KEEPALIVE, TIMEOUT, ENABLESSL, CLIENTCERT, CIPHERS
    };

    private AvmMenu           createMenu;
    private AvmMenu           viewMenu;
    private AvmMenu           serverMenu;

    private ServerPage         parent;
    private String            server;

    // data elements
    protected PortsData        dataModel;
    /**
     * Row count handed to the SwsLiveTablePanel when it is built.
     */
    private int               visibleRows = 10;


    // gui elements
    private SwsLiveTablePanel  tablePanel;
    private Panel             top;
    private Label             sslInstall;
    /**
     * Set by init from the server's ssl_installed value, falling back to false when that value
     * cannot be parsed as 0/1.
     */
    protected boolean          sslInstalled = false;
    private AdmProtocolData    protoData;
    private Dispatcher        dispatcher;
    private Commands          commands;

    private PortsTableProcessor tableProcessor;

    // constructor
    public 
    ServerPortsPanel(ServerPage parent, int panelWidth, int panelHeight)
    {
        super(_paneltitle, Orientation.LEFT, 
		SwsAdminApplet.labelFont,
                SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
		panelWidth, panelHeight);

        this.parent = parent;

	final
        SwsAdminApplet ap = parent.getAdminApplet();
        // One dispatcher serves the whole panel: it sends requests, shows error and save/revert
        // dialogs, and shows or hides the progress monitor.
        dispatcher = new Dispatcher(ap, ap.getMonitor());

	Container mainPanel = new SwsInsetPanel(new Insets(5,5,0,0));
	mainPanel.setLayout(new BorderLayout(0,3));

	top = new Panel();
        GBMakeControls myC = new GBMakeControls(top);
        GridBagConstraints c = myC.gbConstraint;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        Component tmp = new Label(_paneltitle2, Label.LEFT);
        tmp.setFont(SwsAdminApplet.labelFont);
        tmp.setForeground(SwsAdminApplet.bgColor);
        tmp.setBackground(SwsAdminApplet.fgColor);
        myC.addComponent(tmp, c); 

        // Second grid row: the caption goes in column 0 and the value label goes in column 1.
        c.gridy=1; c.gridx=0; c.gridwidth=1; 
	c.fill = GridBagConstraints.NONE;
	c.anchor = GridBagConstraints.WEST;
        tmp = new Label(serverResource.getString("label.ssl installed"),
	    Label.LEFT);
        tmp.setFont(SwsAdminApplet.labelFont);
        myC.addComponent(tmp, c); 

        // weightx 1.0 gives the value label all spare width, so the caption stays at its natural
        // size on the left.
        c.gridx=1; c.gridwidth=1; c.weightx=1.0; c.weighty=1.0;
        // Shows the "no" text until init reads the real flag from the server.
        sslInstall = new Label(UiProperties.UPNO, Label.LEFT);
        myC.addComponent(sslInstall, c); 

	mainPanel.add("North", top);

	dataModel = new PortsData(tableHeader);

        AdmProtocolDataType c1 = 
	    AdmProtocolDataType.getSSinstance();
        AdmProtocolDataType c2 = 
	    AdmProtocolDataType.getIIinstance();
        AdmProtocolDataType c3 = 
	    AdmProtocolDataType.getBSinstance(UiProperties.YESNOVALUES);
        // Types follow tableHeader: IP and ciphers use c1, port and timeout use c2, and keepalive,
        // enable SSL and require certificate use the yes/no c3.
        AdmProtocolDataType types[] = {
            c1, c2, c3, c2, c3, c3, c1
        };
        dataModel.setColumnsType(types);
	tableProcessor = new PortsTableProcessor(this);
	tablePanel = new SwsLiveTablePanel(
				tableProcessor, dataModel, 
				visibleRows, false);

	// make a single panel to hold all components together
	Panel table = new Panel();
        table.setLayout(new GridLayout(1,1));
	table.add(tablePanel);

	mainPanel.add("Center", new EtchedBorder(table));
	setCenterComponent(mainPanel);


	// menu entries

        serverMenuList = new String[] {
            SAVEPORTS, REVERT, "|",
            ServerProperties.STOP,
            ServerProperties.START,
            ServerProperties.RESTART
	};

	createMenuList = new String [] {
	    ServerProperties.NEWSERVER,
            "|"
	};

	viewMenuList = new String[] {
            SORTBYIP, SORTBYPORT
        };

    }

    /**
     * The label is invalidated so its new text size is picked up; top is revalidated only when it
     * is on screen.
     */
    private void setSSLInstall(String value) {
	sslInstall.setText(value);
	sslInstall.invalidate();
	if (top.isShowing())
	    top.validate();
    }

    public 
    void enablePage(boolean value)
    {
        // Each menu stays null until its set*Menu method builds it, hence the checks.
        setEnabled(value);
        if (serverMenu != null)
            serverMenu.setEnabled(value);
        if (createMenu != null)
            createMenu.setEnabled(value);
        if (viewMenu != null)
            viewMenu.setEnabled(value);
    }

    public
    void clear() 
    {
	// An empty Hashtable has no "ports" entry, so initValues loads an empty table.
	initValues(new Hashtable());
    }

    public
    void cleanup()
    {
	if (tableProcessor != null)
            tableProcessor.cleanup();
	if (dispatcher != null)
            dispatcher.cleanup();
    }

    public 
    boolean init(String server, String path)
    {
	this.server = server;
        // The pairs of index and flag enable Stop and Restart and disable Start. This runs before
        // the fetch, so it applies even if the fetch fails.
        parent.enableServerMenuItems(serverMenu,
                new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX},
                new boolean[] { true, true, false }
        );

	protoData = getPorts(server);
        // On failure the page is disabled and protoData becomes null; revert and save then fail
        // their asserts until a later init succeeds.
        if (protoData == null) {
            enablePage(false);
            return false;
        }

	// The progress monitor is only resumed after a successful fetch, and is suspended again once
	// the values are loaded.
	dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);

	String ssl_install = 
	    (String)(protoData.getData()).get("ssl_installed"); 
	// The raw ssl_installed string is passed with UPYESNOVALUES as the choices and
	// UPYESNOVALUES[0] as the default display text.
	setSSLInstall(Util.parseString(ssl_install, UiProperties.UPYESNOVALUES[0], 
	    UiProperties.UPYESNOVALUES));
	sslInstalled = Util.parse01Boolean(ssl_install, false);

	initValues(protoData.getData());
	enablePage(true);
	dispatcher.suspendMonitor();
	return true;
    }

    // a missing ports entry yields an empty table
    public 
    void initValues(Hashtable data)
    {
	// The reply must hold a Vector under "ports"; any other type throws ClassCastException here.
	Vector ports = (Vector) data.get("ports");
	if (ports == null) ports = new Vector();
        dataModel.setCells(dataModel.toCells(ports));
    }

    public 
    void revert()
    {
        // Needs an earlier successful init. It reloads the last fetched data without contacting
        // the server, so unsaved edits are discarded.
        Assert.notFalse(protoData != null,
            "ServerPorts:revert():null protoData");
	initValues(protoData.getData()); 
    }

    public
    Hashtable getChangedValues()
    {
        Hashtable values = new Hashtable();
	// Only the model's change records are sent, not the full table.
	values.put("ports", dataModel.getChangeRecords());
	return values;
    }

    public 
    AdmProtocolData getPorts(String server)
    {
        Object obj = null;
        // A request carries a command name, the server and a third string, left empty here.
        AdmProtocolData in = new AdmProtocolData("GetPorts", server, "");
        AdmProtocolData out = dispatcher.dispatch(obj, server, in);
	// A non-zero status shows the server's message and returns null. A null from dispatch itself
	// is also returned as null, so callers only need a null check.
	if ((out != null) && (out.getStatusCode() != 0)) {
            dispatcher.showMessage(
                    UiProperties.ERRORMESSAGE,
                    out.getStatusMessage()
            );
            out = null;
        }
	return out;
    }

    public
    boolean checkOnLeave()
    {
        // Leaving is allowed when the page is disabled or nothing changed. Otherwise the
        // save/revert dialog is shown and false is returned, so the caller drops its action.
        if (!isEnabled() || !dataModel.isChanged())
            return true;
        dispatcher.showSaveRevertDialog(SwsAdminApplet.SERVER); 
        return false;
    }

    public
    void setHelpURL(SwsAdminApplet ap)
    {
        ap.setHelpURL(
            AdminHelp.getHelpURL(getAdminApplet(), "server.ports")
        );
    }
 
    /***********************************************************************
       menubar items
       * Create
       * View: Sort by IP, Sort by Port
       * Server: Save, Revert, Stop, Start, Restart
    ***********************************************************************/

    public
    void setCreateMenu(TitleMenuBar menuBar)
    {
        // The panel listens on the menu itself, so actionPerformed tells menus apart by comparing
        // the event source.
        createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
        menuBar.setCreateMenu(createMenu);
        ((MenuItem)createMenu).addActionListener(this);
    }

    public
    void setViewMenu(TitleMenuBar menuBar)
    {
        viewMenu = SwsAdminApplet.makeAvmMenu(viewMenuList);
        menuBar.setViewMenu(viewMenu);
        ((MenuItem)viewMenu).addActionListener(this);
    }


    public
    void setSelectedMenu(TitleMenuBar menuBar)
    {
        serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
        menuBar.setSelectedMenu(serverMenu);
	serverMenu.setTitle(SwsAdminApplet.SERVER);
        ((MenuItem)serverMenu).addActionListener(this);
 
	// Binds menu items 0 and 1 to the SAVE and REVERT commands and starts both disabled. The data
	// model gets the same Commands object.
	commands = new Commands();
	commands.setCommand(
			((Menu)serverMenu).getItem(SAVE_INDEX), Commands.SAVE);
	commands.setCommand(
			((Menu)serverMenu).getItem(REVERT_INDEX), Commands.REVERT);
	commands.setEnabled(Commands.SAVE, false);
	commands.setEnabled(Commands.REVERT, false);
	dataModel.setCommands(commands);

        parent.enableServerMenuItems(serverMenu,
                new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX},
                new boolean[] { true, true, false }
        );
    }

    public
    SwsAdminApplet getAdminApplet()
    {
	return parent.getAdminApplet();
    }

    public 
    void actionPerformed(ActionEvent evt)
    {
	// Busy is set on entry; every return path must clear it, including the early return after a
	// failed save.
	Util.showStatus(this, "");
	Util.setBusy(this, true);

        Object obj = evt.getSource();
        String cmd = evt.getActionCommand();

        if (obj == serverMenu) {
            if (collator.equals(cmd, SAVEPORTS)) {
                Assert.notFalse(protoData != null,
                    "ServerPorts:savePorts:null protoData");
		Hashtable values = getChangedValues();

                obj = null;
                // Sends back the timestamp and filename from the last GetPorts reply alongside the
                // changed values.
                AdmProtocolData in = new AdmProtocolData("SetPorts", server, "");
		in.setData(values);
		in.setTimestamp(protoData.getTimestamp());
		in.setFilename(protoData.getFilename());

                AdmProtocolData out = dispatcher.dispatch(obj, server, in, true);
                // Same status handling as getPorts: a non-zero status shows the message and turns
                // out to null.
                if ((out != null) && (out.getStatusCode() != 0)) {
                    dispatcher.showMessage(
                            UiProperties.ERRORMESSAGE,
                            out.getStatusMessage()
                    );
                    out = null;
                }
				// stop here if the save failed
				if (out == null) {
					Util.setBusy(this, false);
					return;			
        		} else {
					Util.showStatus(this, msgCatalog.getMessage("Save success!"));
				}
		// After a successful save the change flag and both commands are reset. init then fetches
		// again, so protoData and the table match what the server now holds; a failed refetch
		// disables the page.
		dataModel.setChanged(false);
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
		init(server, null);
	    } else if (collator.equals(cmd, REVERT)) {
		// Save and Revert are disabled afterwards because the table again matches protoData.
		revert();
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
	    } else if (collator.equals(cmd, ServerProperties.START)) {
		// checkOnLeave runs first, so unsaved edits block the start. The menu items are set only
		// when the parent reports success.
		if (checkOnLeave() && parent.startServer()) {
        		parent.enableServerMenuItems(serverMenu,
                		new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX},
				new boolean[] { true, true, false }
        		);
	    }
	} else if (collator.equals(cmd, ServerProperties.RESTART)) {
	    // Same pattern as Start: unsaved edits block the restart, and the menu items are set only
	    // on success.
	    if (checkOnLeave() && parent.restartServer()) {
        	parent.enableServerMenuItems(serverMenu,
            		new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX},
			new boolean[] { true, true, false }
        	);
	    }
	} else if (collator.equals(cmd, ServerProperties.STOP)) {
	    // Same pattern for Stop. The flags passed are the same as for Start and Restart: Stop and
	    // Restart on, Start off.
	    if (checkOnLeave() && parent.stopServer()) {
            	parent.enableServerMenuItems(serverMenu,
               	 	new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX},
			new boolean[] { true, true, false }
            	);
	    }
	}
	} else if (obj == createMenu) {
	    if (collator.equals(cmd, ServerProperties.NEWSERVER)) {
		// A new server is created only when there are no unsaved edits on this page.
		if (checkOnLeave())
		    parent.newServer();
	    }
	} else if (obj == viewMenu) {
	    // sort stays false when the command matches neither entry or the model's sort fails;
	    // either case shows "Sort failed !".
	    boolean sort = false;
	    dispatcher.resumeMonitor(SwsAdminApplet.PROGSORTING);
	    if (collator.equals(cmd, SORTBYIP)) {
		sort = dataModel.sortByColumn(IP);
	    } 
            if (collator.equals(cmd, SORTBYPORT)) {
		sort = dataModel.sortByColumn(PORT);
            } 	
    	    dispatcher.suspendMonitor();
	    if (!sort)
            	Util.showStatus(this, msgCatalog.getMessage("Sort failed !"));
	}
	// Clears the busy state set at entry for every path that did not return early.
	Util.setBusy(this, false);
    }
}
