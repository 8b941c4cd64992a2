package com.sun.sws.admin;

import com.sun.sws.admin.comm.MimeTypesPanel;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.util.Util;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * Server Page version of the MIME types panel. It adds the shared server menus and the server
 * start, stop and restart actions.
 */
public class ServerMimeTypesPanel extends MimeTypesPanel
implements ActionListener
{
	/*
	 * Constructor
	 *
	 * Creates a MimeTypes panel that is appropriate to the
	 * Server Page context.	 
	 */
	public ServerMimeTypesPanel(ServerPage page, int width, int height)
	{
		super(page, width, height);

		PAGE_MENULABEL = menus.WEBSERVER;
	}

	/**
	 * Java runs this initializer after super() returns, so menus is null during the superclass
	 * constructor but ready at PAGE_MENULABEL. It also relies on the superclass having set
	 * swsLocale.
	 */
	private ServerMenus menus = new ServerMenus(this, this.swsLocale);

	/*
	 * enablePage
	 *
	 * Enables/disables the ServerMimeTypes Page
	 *
	 * Parameters:
	 *
	 *	enable - if true, enable the page,
	 *			otherwise disable it.
	 */
	public void enablePage(boolean enable)
	{
		super.enablePage(enable);
	
		if (enable == true)
		{
			setMenus();
		}
		else
		{
			menus.disable();
		}
	}

	/*
	 * init
	 *
	 * Gets the Server MimeEncoding information from the admin
	 *
	 * Returns Boolean
	 */
	public boolean init(String param1, String param2)
	{
		// Update the server action menu items.
		ServerPage p = (ServerPage)this.parent;
		// The index and flag arrays are parallel: STOP (0) and RESTART are paired with true, and
		// START with false. The same triple is repeated after every successful server action.
		p.enableServerMenuItems(menus.getActionsMenu(),
				new int[] {0, menus.RESTART_INDEX,
				menus.START_INDEX},
				new boolean[] {true, true, false});

		return super.init(param1, param2);
	}

	/*
	 * getMethod
	 *
	 * Returns the name of the method for AdmProtocol.
	 *
	 * METHODS: GET = 0, SET = 1
	 *
	 */
	protected String getMethod(int method)
	{
		// Method codes other than 0 and 1 yield the empty string.
		String s = "";

		if (method == 0)
		{
			s = "GetServerMime";
		}
		else if (method == 1)
		{
			s = "SetServerMime";
		}

		return s;
	}
	
	public void setHelpURL(SwsAdminApplet ad)
	{
		ad.setHelpURL("server.mime&encoding");
	}

	/* 
	 * setMenuBar
	 *
	 * Set the menu bar of a page
	 *
	 * TOP-LEVEL MENUS: 	sunw.admin.avm.base.TitleMenuBar - the menu bar.
	 */
	public void setMenuBar(TitleMenuBar menuBar)
	{
		menus.setMenuBar(menuBar);
		setMenus();
	}


	/*
	 * setMenus
	 *
	 * Enable or disable the menu items for this page.
	 *
	 * TOP-LEVEL MENUS:	sunw.admin.avm.base.TitleMenuBar - the menu bar.
	 */
	private void setMenus()
	{
		if (menus.isMenuBarSet() == false)
		{
			return;
		}

		// Get the Page menu.
		Menu pageMenu = (Menu)menus.getPageMenu();

		// Setup the commands.
		commands = new Commands();
		// A new Commands object binds page items 0 and 1 (Save and Revert) each time. Both start
		// disabled, and both sections share it, so an edit in either one drives the same items.
		commands.setCommand(pageMenu.getItem(0), commands.SAVE);
		commands.setCommand(pageMenu.getItem(1), commands.REVERT);

		commands.setEnabled(commands.SAVE, false);
		commands.setEnabled(commands.REVERT, false);

		mimeSection.setCommands(commands);
		encodingSection.setCommands(commands);


		MenuItem mi = pageMenu.getItem(menus.EXIT_INDEX);
		mi.setEnabled(true);

		// Edit Menu.
		Menu editMenu = (Menu)menus.getEditMenu();

		// Create Server is the only edit action this page handles, so it is the only edit item
		// turned on.
		mi = editMenu.getItem(0);
		mi.setEnabled(true);
		
		// Actions menu.
		AvmMenu actionsMenu = menus.getActionsMenu();

		ServerPage p = (ServerPage)this.parent;

		p.enableServerMenuItems(actionsMenu,
				new int[] {0, menus.RESTART_INDEX,
				menus.START_INDEX},
				new boolean[] {true, true, false});

		mi = ((Menu)actionsMenu).getItem(menus.CHECKSTATUS_INDEX);
		mi.setEnabled(true);
	}


        //	======== Universal callback ================================
        //
        //	actionPerformed - universal callback for menu items
        //
        //      PARAMETERS:
        //              IN:
        //                      Event
        //
        //      OUT:
        //              VOID
	public void actionPerformed(ActionEvent ev)
	{
		Util.showStatus(this, "");

		Util.setBusy(this, true);
	
		Object source = ev.getSource();
		String itemSelected = ev.getActionCommand();

		if(source == menus.getPageMenu())
		{
			if(collator.equals(itemSelected, menus.SAVE))
			{
				doSave();
			}
			else if(collator.equals(itemSelected, menus.REVERT))
			{
				doRevert();
			}
			else if(collator.equals(itemSelected, menus.EXIT))
			{
				// Every action that leaves the page or changes the server first asks checkOnLeave,
				// so unsaved edits are not lost silently.
				if (checkOnLeave()) 
				{
					((AdminApplet)getAdminApplet()).exitAdminGui();
				}
			}
		}
		else if(source == menus.getActionsMenu())
		{
			// The Start menu item.
			if(collator.equals(itemSelected, menus.START))
			{
				if (checkOnLeave()) 
				{
					// The action items are refreshed only when the server call reports success.
					if (((ServerPage)this.parent).startServer())
					{
						ServerPage p = (ServerPage)
							this.parent;
						p.enableServerMenuItems(menus.getActionsMenu(),
							new int[] {0, menus.RESTART_INDEX,
							menus.START_INDEX},
							new boolean[] {true, true, false});
					}
				}
			}
			else if(collator.equals(itemSelected, menus.RESTART))
			{
				if (checkOnLeave()) 
				{
					if (((ServerPage)this.parent).
							restartServer())
					{
						ServerPage p = (ServerPage)
							this.parent;
						p.enableServerMenuItems(menus.getActionsMenu(),
							new int[] {0, menus.RESTART_INDEX,
							menus.START_INDEX},
							new boolean[] {true, true, false});
					}
				}
			}
			else if(collator.equals(itemSelected, menus.STOP))
			{
				if (checkOnLeave()) 
				{
					if (((ServerPage)this.parent).stopServer())
					{
						ServerPage p = (ServerPage)
							this.parent;
						p.enableServerMenuItems(menus.getActionsMenu(),
							new int[] {0, menus.RESTART_INDEX,
							menus.START_INDEX},
							new boolean[] {true, true, false});
					}
				}
			}
			else if(collator.equals(itemSelected, menus.CHECKSTATUS))
			{
    				if (checkOnLeave()) 
				{
					if (((ServerPage)this.parent).
							checkServerStatus())
					{
						ServerPage p = (ServerPage)
							this.parent;
						p.enableServerMenuItems(menus.getActionsMenu(),
							new int[] {0, menus.RESTART_INDEX,
							menus.START_INDEX},
							new boolean[] {true, true, false});
					}
				}
			}
		}
		else if(source == menus.getEditMenu())
		{
			if (collator.equals(itemSelected, menus.CREATESERVER)) 
			{
				// Don't switch to new page if current page has
				// unsaved data.
				if (checkOnLeave()) 
				{
					((ServerPage)this.parent).newServer();
				}
			}
		}
		
		Util.setBusy(this, false);
	}
}
