package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.MimeTypesPanel;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.util.Util;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 *
 *	<h2>
 *	The server Mime Types  panel.
 *	</h2>
 **/
public class ServerMimeTypesPanel
	extends MimeTypesPanel
	implements ActionListener
{
    /**
     * The "|" entry counts as a position in its menu list.
     */
    private final String[]createMenuList = 
		new String[] {  ServerProperties.NEWSERVER, "|" };
    private final String[]viewMenuList = new String[] { };
    private final String[]serverMenuList =
		new String[] { SAVEMIMEFILE, REVERT, "|",
			ServerProperties.STOP,
			ServerProperties.START,
			ServerProperties.RESTART };
	/**
	 * These are positions in serverMenuList: 0 save, 1 revert, 2 "|", 3 stop, 4 start, 5 restart.
	 * Reordering that list means updating these.
	 */
	private int STOP_INDEX = 3, START_INDEX = 4,
		RESTART_INDEX = 5;

	// Menu component
	private AvmMenu createMenu, viewMenu, serverMenu;

	/**
	 *
	 *	Constructs an instance of the Server Mime Types panel.<p>
	 *
	 *
	 */
    public ServerMimeTypesPanel(ServerPage parent,
		int width, int height)
	{
		super(parent, width, height);
		// Set after the super constructor returns, so the inherited value applies from then on.
		SELECTED_MENULABEL = SwsAdminApplet.SERVER;
	}

	/**
	 *  Enables/disables the page and its menus.
	 *
	 *@param  ok  true if administer an activate server
	 */
    public void enablePage(boolean ok)
	{
		super.enablePage(ok);
		if (createMenu != null)
		  createMenu.setEnabled(ok);
		if (serverMenu != null)
			serverMenu.setEnabled(ok);
	}

	/**
	 *	Called back when a new selection is made in the
	 *	left hand side panel
	 *	@param selection	the new selection in the
	 *				left hand side list.
	 *	@param serverName
	 *	@return		true (successful update) or false.
	 */
    public boolean init(String serverName, String selection)
    {
	  	// The cast relies on the parent given to the constructor, which is always a ServerPage.
	  	ServerPage parentPage = (ServerPage)parent;
	  	// Stop and restart are enabled and start is disabled before the superclass loads the page.
	  	parentPage.enableServerMenuItems(serverMenu,
			  new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX },
			  new boolean[] { true, true, false });
		
	  	return (super.init(serverName, selection));
    }

	/**
	 *
	 *	 method used by applyChanges in the parent
	 *	class to derive the name of the protocol
	 *	method to invoke: 0 for get, 1 for set.
	 *
	 *	@param type
	 *	@return the protocol method
	 */
	protected String getMethod(int type)
	{
		// 0 maps to the get method and 1 to the set method. Any other value gives an empty string.
		if (type == 0)
			return("GetServerMime");
		else if (type == 1)
			return("SetServerMime");
		return ("");
	}

	/**
	 *  set helpURL
	 *	@param applet
	 */
    public void setHelpURL(SwsAdminApplet applet)
	{
		applet.setHelpURL(
			AdminHelp.getHelpURL(getAdminApplet(),
				"server.mime&encoding"));
	}

	/**
	 *  set Server CreateMenu
	 *	@param  bar
	 */
    public void setCreateMenu(TitleMenuBar bar)
	{
		createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
		bar.setCreateMenu(createMenu);
		((MenuItem)createMenu).addActionListener(this);
	}

	/**
	 *  set ViewMenu
	 *	@param bar
	 */
    public void setViewMenu(TitleMenuBar bar)
	{
		bar.setViewMenu(null);
	}

	/**
	 *  create serverMenu from serverMenuList
	 *	@return serverMenu
	 */
    protected AvmMenu makeSelectedMenu()
	{
		serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
		return (serverMenu);
	}

	/**
	 *  set server menu
	 *	@param  bar
	 */
    public void setSelectedMenu(TitleMenuBar bar)
	{
		// serverMenu is assigned only in makeSelectedMenu, so that must have run before setTitle
		// here.
		super.setSelectedMenu(bar);
		serverMenu.setTitle(SwsAdminApplet.SERVER);
		((MenuItem)serverMenu).addActionListener(this);

		ServerPage parentPage = (ServerPage)parent;
		parentPage.enableServerMenuItems(serverMenu,
			new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX },
			new boolean[] { true, true, false });
	}
	
	/**
	 *
	 *	Called back as a result of the user's selection
	 *	of a menu choice.
	 */
    public void actionPerformed(ActionEvent event)
	{
		Util.showStatus(this, "");
		Util.setBusy(this, true);
		
		Object source = event.getSource();
		String label = event.getActionCommand();
		ServerPage parentPage = (ServerPage)parent;
		
		if (source == createMenu)
		{
			// checkOnLeave can veto the action. Because && short-circuits, no server call is made
			// then.
			if (collator.equals(label, ServerProperties.NEWSERVER)
				&& checkOnLeave())
			{
			    parentPage.newServer();
			}
		}
		else if (source == serverMenu)
		{
			if (collator.equals(label, SAVEMIMEFILE))
				doSave();
			else if (collator.equals(label, REVERT))
				doRevert();
			else if (collator.equals(label, ServerProperties.START)
				&& checkOnLeave() && parentPage.startServer())
			{
			  	// Menu states change only when the server call reports success.
			  	parentPage.enableServerMenuItems(serverMenu,
					new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX },
					new boolean[] { true, true, false });
			}
			else if (collator.equals(label, ServerProperties.RESTART)
				&& checkOnLeave() && parentPage.restartServer())
			{
			  	parentPage.enableServerMenuItems(serverMenu,
					new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX },
					new boolean[] { true, true, false });
			}
			else if (collator.equals(label, ServerProperties.STOP)
				&& checkOnLeave() && parentPage.stopServer())
			{
			  	parentPage.enableServerMenuItems(serverMenu,
					new int[] { STOP_INDEX, RESTART_INDEX, START_INDEX },
					new boolean[] { true, true, false });
			}
		}	
	
		Util.setBusy(this, false);
	}
}
