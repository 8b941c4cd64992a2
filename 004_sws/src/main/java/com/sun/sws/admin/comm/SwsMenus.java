/*
 * Holds the localized labels and menu objects for an admin page menu bar, with the labels read
 * from the locale's UI and log properties when it is constructed. Subclasses supply the page,
 * edit, view and actions menus through the setters, and may build the view list with
 * makeViewMenuList. setMenuBar then installs the menus into a TitleMenuBar. The getters and
 * disable depend on the menuBarSet flag, so they return null or do nothing until setMenuBar has
 * run.
 */
package com.sun.sws.admin.comm;

import java.awt.Container;
import java.awt.Menu;
import java.awt.event.ActionListener;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

public abstract class SwsMenus {
	protected UiProperties uiProperties;
	protected SiteProperties siteProperties;
	protected RealmProperties realmProperties;
	protected LogProperties logProperties;

	// Menu names - load names from resource bundles
	public String WEBSERVER;
	public String WEBSITE;
	public String EDIT;
	public String VIEW;
	public String ACTIONS;
	public String SAVE;
	public String REVERT;
	public String EXIT;
	public String SORTBY;
	public String FILTER;
	public String DETAIL;
	public String UPDATE;
	public String REWIND;

	protected String[] sortMenuList;

	/**
	 * Not assigned here, so it keeps its default of 0, which is UPDATE's position in the list
	 * built by makeViewMenuList.
	 */
	public int UPDATE_INDEX;              
	public final int SORTBY_INDEX = 1;     
	public final int FILTER_INDEX = 2;    
	public final int DETAIL_INDEX = 3;     
	public final int REWIND_INDEX = 5;     
                                                 
	// Menu titles
	public String PAGEMENU_TITLE;
	public String EDITMENU_TITLE;
	public String VIEWMENU_TITLE;    
	public String ACTIONSMENU_TITLE; 
	                        
	// Define menus
	protected AvmMenu pageMenu;
	protected AvmMenu editMenu;
	protected Menu sortMenu;
	protected AvmMenu viewMenu;
	protected AvmMenu actionsMenu;

	public SwsMenus(SwsLocale swsLocale)
	{
		uiProperties = swsLocale.getUiProperties();
		siteProperties = swsLocale.getSiteProperties();
		realmProperties = swsLocale.getRealmProperties();
		logProperties = swsLocale.getLogProperties();

		// Define properties files objects for access to labels
		WEBSERVER = uiProperties.SERVERMENU_WEBSERVER;
		WEBSITE = uiProperties.SITEMENU_WEBSITE;
		EDIT = uiProperties.MENU_EDIT;
		VIEW = uiProperties.MENU_VIEW;
		ACTIONS = uiProperties.MENU_ACTIONS;
		SAVE = uiProperties.SAVE;
		REVERT = uiProperties.REVERT;
		EXIT = uiProperties.EXIT;

		SORTBY = logProperties.SORTBY;
		FILTER = logProperties.FILTER;
		DETAIL = logProperties.DETAIL;
		UPDATE = logProperties.UPDATE;
		REWIND = logProperties.REWIND;

		// Has a single entry, so the sort menu starts with only the SORTBY label until setSortMenu
		// replaces its items.
		sortMenuList = new String[] {
					SORTBY,
				};
			

		PAGEMENU_TITLE   = WEBSERVER;
		EDITMENU_TITLE   = EDIT;
		VIEWMENU_TITLE   = VIEW;
		ACTIONSMENU_TITLE= ACTIONS;
	}

	/**
	 * Set only at the end of setMenuBar and never cleared in this class, so the menu getters
	 * return null until the menus are installed.
	 */
	protected boolean menuBarSet = false;

	public AvmMenu getPageMenu() {
		if(!menuBarSet) return null;
		return(this.pageMenu);
	}

	public void setPageMenu(AvmMenu pageMenu) {
		this.pageMenu = pageMenu;
	}

	public AvmMenu getEditMenu() {
		if(!menuBarSet) return null;
		return(this.editMenu);
	}

	public void setEditMenu(AvmMenu editMenu) {
		this.editMenu = editMenu;
	}

	public AvmMenu getViewMenu() {
		if(!menuBarSet) return null;
		return(this.viewMenu);
	}

	public void setViewMenu(AvmMenu viewMenu) {
		this.viewMenu = viewMenu;
	}

	public Menu getSortMenu() {
		if(!menuBarSet) return null;
		return(this.sortMenu);
	}

	/**
	 * Does nothing while sortMenu is null, which is the case until makeViewMenuList has run.
	 * Otherwise it removes the old items before adding the new ones, so the menu shows exactly the
	 * given labels in order.
	 */
	public void setSortMenu(String items[]) {
		if(sortMenu != null) {
			sortMenu.removeAll();
			for (int i = 0; i < items.length; i++) {
				sortMenu.add(items[i]);
			}
		}
	}

	public AvmMenu getActionsMenu() {
		if(!menuBarSet) return null;
		return(this.actionsMenu);
	}

	public void setActionsMenu(AvmMenu actionsMenu) {
		this.actionsMenu = actionsMenu;
	}

	/**
	 * pageMenu, editMenu, viewMenu and actionsMenu must all be set first, since each one is
	 * dereferenced here. Each menu is invalidated after its title changes, and the bar is
	 * validated once at the end, so the layout is redone with the new titles.
	 */
	public void setMenuBar(TitleMenuBar menuBar)
	{
		menuBar.setPageMenu(pageMenu);
		pageMenu.setTitle(PAGEMENU_TITLE); 
                pageMenu.getComponent().invalidate();
					                                           
		menuBar.setCreateMenu(editMenu);
	        editMenu.setTitle(EDITMENU_TITLE); 
		editMenu.getComponent().invalidate();
		menuBar.setViewMenu(viewMenu);
		viewMenu.setTitle(VIEWMENU_TITLE); 
		viewMenu.getComponent().invalidate();
		menuBar.setSelectedMenu(actionsMenu);
		actionsMenu.setTitle(ACTIONSMENU_TITLE); 
		actionsMenu.getComponent().invalidate();
		((Container)menuBar).validate();

		menuBarSet = true;
		return;
	}

	/**
	 * The element positions must match the index constants: UPDATE 0, sortMenu 1, FILTER 2, DETAIL
	 * 3, "|" 4, REWIND 5. Inserting an element shifts every later index.
	 */
	protected Vector makeViewMenuList(ActionListener al)
	{
		sortMenu = SwsAdminApplet.makeMenu(sortMenuList);
		sortMenu.addActionListener(al);

		/* Create viewMenu menu list */
		Vector viewMenuList = new Vector();
		viewMenuList.addElement(UPDATE);
		viewMenuList.addElement(sortMenu);
		viewMenuList.addElement(FILTER);
		viewMenuList.addElement(DETAIL);
		viewMenuList.addElement("|");
		viewMenuList.addElement(REWIND);
		return viewMenuList;
	}

	/**
	 * Disables every item in the edit, view and actions menus, but leaves the page menu enabled.
	 * Nothing here re-enables the items.
	 */
	public void disable() {
		if(!menuBarSet)
			return;
		int count;
		count = ((Menu)editMenu).getItemCount();
		for(int i=0; i < count; i++)
			((Menu)editMenu).getItem(i).setEnabled(false);

		count = ((Menu)viewMenu).getItemCount();
		for(int i=0; i < count; i++)
			((Menu)viewMenu).getItem(i).setEnabled(false);
	
		count = ((Menu)actionsMenu).getItemCount();
		for(int i=0; i < count; i++)
			((Menu)actionsMenu).getItem(i).setEnabled(false);

		return;
	}

	public boolean isMenuBarSet() {
		return this.menuBarSet;
	}
}
