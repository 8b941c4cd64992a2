package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsMenus;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.util.Vector;

/*
 * ServerMenus
 * 
 * Consolidates the menus composition ServerPage, its subpages,
 * and the related dialogs.
 */
public class ServerMenus
extends SwsMenus {

	// Local instance of ServerProperties
	// for sake of brevity.
	private ServerProperties serverProperties;

	public String WEBSITEMANAGER;

	/*
	 * Default MenuItem LABELS AND INDEX used in creating Page Menu.
	 */
	private String[] pageMenuList;

	// Indexed according above array.
	public int SAVE_INDEX;
	/**
	 * Indexes count the "|" separators as entries. For {SAVE, REVERT, |, WEBSITEMANAGER, |, EXIT},
	 * Revert is 1, Web Site Manager is 3 and Exit is 5.
	 */
	public final int REVERT_INDEX = 1;
	public final int WEBSITEMANAGER_INDEX = 3;
	public final int EXIT_INDEX = 5;

	/*
	 * Default MenuItem LABELS AND INDEX used in creating Edit Menu.
	 */
	public String CREATESERVER;
	public String DELETESERVER;
	public String EDITSERVER;
	public String CREATESITE;
	public String DELETESITE;
	public String EDITSITE;
	public String ENABLESITE;
	public String DISABLESITE;
	public String EDITREALM;

	private String[] editMenuList;

	// Indexed according above array.
	public int CREATESERVER_INDEX;
	/**
	 * These are positions in editMenuList, separators included. For example, CREATESITE is 4 after
	 * the separator at 3, and EDITREALM is 11.
	 */
	public final int DELETESERVER_INDEX = 1;
	public final int EDITSERVER_INDEX = 2;
	public final int CREATESITE_INDEX = 4;
	public final int DELETESITE_INDEX = 5;
	public final int EDITSITE_INDEX = 6;
	public final int ENABLESITE_INDEX = 8;
	public final int DISABLESITE_INDEX = 9;
	public final int EDITREALM_INDEX = 11;

	/*
	 * Default MenuItem LABELS AND INDEX used in creating Actions Menu.
	 */
	public String STOP;
	public String START;
	public String RESTART;
	public String CHECKSTATUS;

	private String[] actionsMenuList;

	// Indexed according above array.
	public int STOP_INDEX;
	/**
	 * CHECKSTATUS is 4 because the separator at 3 takes a slot. STOP_INDEX stays 0.
	 */
	public final int START_INDEX = 1;
	public final int RESTART_INDEX = 2;
	public final int CHECKSTATUS_INDEX = 4;


	/*
	 * Constructor
	 * 	First calls superclass constructor so that labels,
	 * 	flags etc are initialized.
	 * 	Uses AdminApplet to create the menus.
	 * 	e1. make AVM menus from the text labels.
	 *	e2. set the menu items to disabled.
	 * PARAMETERS:
	 *  IN:
	 *	ActionListener 	--	Who to listen for menu actions
	 *	SwsLocale		Resources used
	 */
	public ServerMenus(ActionListener listener, SwsLocale swsLocale) {

		// super() must come first because it sets the inherited SAVE, REVERT and EXIT labels and
		// the uiProperties, siteProperties and realmProperties read below.
		super(swsLocale);
		
		serverProperties = swsLocale.getServerProperties();

		WEBSITEMANAGER = uiProperties.SERVERMENU_WEBSITEMANAGER;

		pageMenuList = new String[] {
			SAVE, REVERT, "|", WEBSITEMANAGER, "|", EXIT };

		CREATESERVER = serverProperties.MENU_CREATESERVER;
		DELETESERVER = serverProperties.MENU_DELETESERVER;
		EDITSERVER = serverProperties.MENU_EDITSERVER;

		CREATESITE = siteProperties.SERVERMENU_CREATESITE;
		DELETESITE = siteProperties.SERVERMENU_DELETESITE;
		ENABLESITE = siteProperties.SERVERMENU_ENABLESITE;
		DISABLESITE = siteProperties.SERVERMENU_DISABLESITE;
		EDITSITE = siteProperties.SERVERMENU_EDITSITE;

		EDITREALM = realmProperties.EDITREALM;
		editMenuList = new String[] {
			CREATESERVER, DELETESERVER, EDITSERVER, "|", CREATESITE,
			DELETESITE, EDITSITE, "|", ENABLESITE, DISABLESITE, "|",
			EDITREALM };

		STOP = serverProperties.STOP;
		START = serverProperties.START;
		RESTART = serverProperties.RESTART;
		CHECKSTATUS = serverProperties.CHECKSTATUS;
		actionsMenuList = new String[] {
			STOP, START, RESTART, "|", CHECKSTATUS };


		// Make AVM menus.
	 	pageMenu = SwsAdminApplet.makeAvmMenu(pageMenuList);
		// Every entry, separators included, starts disabled. Each page enables only what it
		// handles once the bar is set.
		int end = pageMenuList.length;
		((MenuItem)pageMenu).addActionListener(listener);
		for (int i = 0; i < end; i++) {
			((Menu)pageMenu).getItem(i).setEnabled(false);
		}	
			
		
	 	editMenu = SwsAdminApplet.makeAvmMenu(editMenuList);
		end = editMenuList.length;
		((MenuItem)editMenu).addActionListener(listener);
		for (int i = 0; i < end; i++) {
			((Menu)editMenu).getItem(i).setEnabled(false);
		}	
		Vector viewMenuList = makeViewMenuList(listener);
	 	viewMenu = SwsAdminApplet.makeAvmMenu(viewMenuList);
		end = viewMenuList.size();
		((MenuItem)viewMenu).addActionListener(listener);
		for (int i = 0; i < end; i++) {
			((Menu)viewMenu).getItem(i).setEnabled(false);
		}	
	 	actionsMenu = SwsAdminApplet.makeAvmMenu(actionsMenuList);
		end = actionsMenuList.length;
		((MenuItem)actionsMenu).addActionListener(listener);
		for (int i = 0; i < end; i++) {
			((Menu)actionsMenu).getItem(i).setEnabled(false);
		}	

		// The menus stay detached until setMenuBar. Code that touches items checks this flag
		// first.
		menuBarSet = false;
	}
		
	
	/*
	 * Also disables the Save, Revert and Web Site Manager items
	 * of the page menu.
	 */
	public void disable() {
		super.disable();

		// The page menu items are touched only after a menu bar has been attached.
		if (menuBarSet) {
			((Menu)pageMenu).getItem(0).setEnabled(false);
			((Menu)pageMenu).getItem(this.REVERT_INDEX).setEnabled(false);
			((Menu)pageMenu).getItem(this.WEBSITEMANAGER_INDEX).
					setEnabled(false);
		}
	}
}
