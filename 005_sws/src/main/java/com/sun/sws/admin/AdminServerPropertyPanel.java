/*
 * Shows the admin server's own properties as two editable sections, identity and IP/port, and
 * saves, reverts or restarts through a Server menu. init fetches the properties with a
 * GetAdminProperties request through the Dispatcher and loads both sections from the returned
 * table. Save merges the changed values of both sections and sends them in a SetAdminProperties
 * request; on success it clears the changed state and fetches again. protoData holds the last
 * fetched reply, and each save sends back its timestamp and file name. serverMenu and commands are
 * created in setSelectedMenu, which must run before any menu action arrives.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsPropertySectionsPanel;

import java.awt.Font;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public class AdminServerPropertyPanel extends SwsPropertySectionsPanel implements Page, ActionListener {

	private static String _paneltitle = ServerProperties.PROPERTIES;  // panel title

	private ResourceBundle serverResource = ServerProperties.serverResource;
	private ResourceBundle uiResource = UiProperties.uiResource;
	private MessageCatalog msgCatalog = UiProperties.msgCatalog;
	private Collator collator = UiProperties.collator;

	// localizable strings for menu
	private String SAVE = UiProperties.SAVE;
	private String REVERT = UiProperties.REVERT;
	private String RESTART = ServerProperties.RESTART;
	private final String[] createMenuList = new String[] {};
	private final String[] viewMenuList = new String[] {};
	/**
	 * Save and Revert must stay at the positions given by SAVE_INDEX and REVERT_INDEX, because
	 * setSelectedMenu looks up their menu items by those positions.
	 */
	private final String[] serverMenuList = new String[] {
		SAVE, REVERT, "|", RESTART, "|" };
	private int SAVE_INDEX = 0;
	private final int REVERT_INDEX = 1;
	private Font labelFont;

	private AvmMenu createMenu, viewMenu, serverMenu;

	private AdminServerIdentity identitySection;
	private AdminServerPort ipSection;

	private Commands commands;

	private AdminServerPage parent;
	private String server = "";

	private Dispatcher dispatcher;	
	/**
	 * Holds the last reply fetched by init. It becomes null when a fetch fails and is updated in
	 * place after each successful save.
	 */
	private AdmProtocolData protoData = new AdmProtocolData();

	public AdminServerPropertyPanel(AdminServerPage parent, int h, int v) {
		super(_paneltitle, SwsAdminApplet.labelFont, 
				SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
				SwsAdminApplet.labelFont, 
				SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
				h, v);
		this.parent = parent;
		SwsAdminApplet applet = parent.getAdminApplet();
		// One Dispatcher per panel, tied to the applet's monitor, carries every request and
		// message box.
		dispatcher = new Dispatcher(applet, applet.getMonitor());

		labelFont = SwsContext.getFontProperty("labelFont");
			
		addSection(serverResource.getString("label.server identity"),
		       (identitySection = new AdminServerIdentity(labelFont)));
		addSection(serverResource.getString("label.ip/port"),
		       (ipSection = new AdminServerPort(labelFont)));
	}

	// Page interface
	public boolean init(String server, String id) {
		// A failed fetch sets protoData to null. setAdminProperty asserts that protoData is
		// non-null, so saving needs a successful init first.
		protoData = getAdminProperty();
		if (protoData == null) {
			enablePage(false);
			return false;
		}

		// The monitor runs only while the sections load and is suspended on both the success path
		// and the error path.
		dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
		String name = 	(String)protoData.getData().get("inst_name");
		
		try {
			Hashtable ht = protoData.getData();
			clear();
			identitySection.initValues(ht);
			ipSection.initValues(ht);
			enablePage(true);
			dispatcher.suspendMonitor();
			return true;
		} catch ( InvalidDataException e) {
			dispatcher.suspendMonitor();
			dispatcher.showMessage(UiProperties.ERRORMESSAGE, e.getMessage());
			enablePage(false);
			return false;
		}
	}

	public void clear() {
		identitySection.clear();
		ipSection.clear();
	}

	public void cleanup() {
		identitySection.cleanup();
		ipSection.cleanup();
		if (dispatcher != null) 
			dispatcher.cleanup();
	}

	public void enablePage(boolean t) {
		// serverMenu is null until setSelectedMenu has run, hence the check.
		setEnabled(t);
		if (serverMenu != null)
			serverMenu.setEnabled(t);
	}

	//---------------------------------------------------
	//
	// Protocol layer
	//
	//----------------------------------------------------
	public AdmProtocolData getAdminProperty() {
		Hashtable ht = null;
		AdmProtocolData ap = new AdmProtocolData("GetAdminProperties",
		                    					null, ht);
		// A null reply from dispatch is returned unchanged. A reply with a non-zero status code
		// shows its message and also yields null, so callers check for a single failure value.
		AdmProtocolData aps = dispatcher.dispatch(null, null, ap);
		if (aps != null && aps.getStatusCode() != 0) {
			dispatcher.showMessage(UiProperties.ERRORMESSAGE, aps.getStatusMessage());
			return null;
		}
		return aps;
	}

	// The checkOnLeave checks the updates to each section 
	public boolean checkOnLeave() {
		// Unsaved edits count only while the page is enabled. In that case the save/revert dialog
		// takes over, and false tells the caller not to leave yet.
		boolean changed = false;
		if (isEnabled() &&
			(identitySection.isChanged() ||
		     ipSection.isChanged()))
		     changed = true;
		if (changed) {
			// give up control here
			dispatcher.showSaveRevertDialog(SwsAdminApplet.SERVER);
			return false;
		}
		return true;
	}

	// The SWS Admin application might set the help URL for this page.
	public void setHelpURL(SwsAdminApplet applet) {
		applet.setHelpURL(AdminHelp.getHelpURL(getAdminApplet(), 
				"admin.properties"));
	}

	// The Create menu for display when this page is selected.  If no
	// menu, then setCreateMenu() doesn't do anything.
	public void setCreateMenu(TitleMenuBar menuBar) {
		menuBar.setCreateMenu(null);
	}

	// The View menu for display when this page is selected.  If no
	// menu, then setViewMenu() doesn't do anything.
	public void setViewMenu(TitleMenuBar menuBar) {
		menuBar.setViewMenu(null);
	}

	// The Selected menu for display when this page is selected.
	public void setSelectedMenu(TitleMenuBar menuBar) {
		// A fresh menu and Commands map are built each time the page is selected, and both
		// sections receive the new Commands.
		serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
		menuBar.setSelectedMenu(serverMenu);
		serverMenu.setTitle(SwsAdminApplet.SERVER);
		((MenuItem)serverMenu).addActionListener(this);

		// create a new Commands for this Page and set the commands map
		commands = new Commands();
		// The Save and Revert menu items are looked up by position in serverMenuList and mapped to
		// their commands; both then start disabled.
		commands.setCommand(((Menu)serverMenu).getItem(SAVE_INDEX), Commands.SAVE);
		commands.setCommand(((Menu)serverMenu).getItem(REVERT_INDEX), Commands.REVERT);
		commands.setEnabled(Commands.SAVE, false);
		commands.setEnabled(Commands.REVERT, false);
		identitySection.setCommands(commands);
		ipSection.setCommands(commands);
		// The menu mirrors the page's enabled state, so after a failed init it stays disabled.
		serverMenu.setEnabled(isEnabled());
	}

	// Get the AdminApplet for this Page
	public SwsAdminApplet getAdminApplet() {
		return parent.getAdminApplet();
	}

	// implement the ActionListener interface
	public void actionPerformed(ActionEvent evt) {
		// The busy cursor covers the whole handler, and the status line is cleared before any
		// command runs.
		Util.setBusy(this, true);
		Util.showStatus(this, "");

		Object target =  evt.getSource();
		if (target == serverMenu) {
			// handle selected server menu items
			String cmd = evt.getActionCommand();
			// Commands are compared with the locale collator because the menu labels are localized
			// strings.
			if (collator.equals(cmd, SAVE)) {				
				try {
					// Only the changed values of each section are gathered into one table for the
					// request.
					Hashtable ht = new Hashtable();
					Util.mergeHashtables(ht, identitySection.getChangedValues());
					Util.mergeHashtables(ht, ipSection.getChangedValues());
					if (setAdminProperty(ht)) {
						identitySection.setChanged(false);
						ipSection.setChanged(false);
						commands.setEnabled(Commands.SAVE, false);
						commands.setEnabled(Commands.REVERT, false);
						// Reloading after a successful save refreshes both the sections and
						// protoData from the server.
						init(server, null);
					}
				} catch (InvalidDataException e) {
					dispatcher.showMessage(UiProperties.ERRORMESSAGE, e.getMessage());
				}
			} else if (collator.equals(cmd, REVERT)) {
				// No request is dispatched for a revert; each section resets itself.
				identitySection.revert();
				ipSection.revert();
				commands.setEnabled(Commands.SAVE, false);
				commands.setEnabled(Commands.REVERT, false);
			} else if (collator.equals(cmd, RESTART)) {	
				// restart this admin server
				if (checkOnLeave() && 
					parent.restartAdminServer(server))
					dispatcher.showMessage(UiProperties.MESSAGE,
		            	msgCatalog.getMessage("Restart Admin Server request sent !\nYou may need to reload applet."));
			}
		} 
		Util.setBusy(this, false);
	} // actionPerformed

	//---------------------------------------------
	// Protocol layer for the application property section
	//---------------------------------------------
	protected boolean setAdminProperty(Hashtable ht) {
		// Requires both a non-null table and protoData from an earlier successful fetch.
		Assert.notFalse(ht != null, "AdminServerProperties:setAdminProperty():null argument");
		Assert.notFalse(protoData != null, "AdminServerProperties:setAdminProperty():null protoData");
		Util.setBusy(this, true);
		AdmProtocolData ap = new AdmProtocolData("SetAdminProperties",
		                    server, null);
		ap.setData(ht);
		// The request carries the timestamp and file name of the last fetch.
		ap.setTimestamp(protoData.getTimestamp());
		ap.setFilename(protoData.getFilename());
		AdmProtocolData aps = dispatcher.dispatch(null, server, ap, true);
		// A non-zero status is shown to the user and turned into a null reply, so the success
		// branch below is skipped.
		if (aps != null && aps.getStatusCode() != 0) {
			dispatcher.showMessage(UiProperties.ERRORMESSAGE, aps.getStatusMessage());
			aps = null;
		}
		if (aps != null) {
			// Merge changed settings to protoData
			Util.mergeHashtables(protoData.getData(), ht);
			// Adopting the reply's timestamp means the next save sends the newest one.
			protoData.setTimestamp(aps.getTimestamp());
			Util.showStatus(this, msgCatalog.getMessage("Save success!"));
		} 
		Util.setBusy(this, false);
		// Returns true only when a reply came back with status code 0.
		if (aps == null)
			return false;
		return true;
	}
}
