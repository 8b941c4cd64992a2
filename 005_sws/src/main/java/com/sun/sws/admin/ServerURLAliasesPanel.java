/*
 * Shows the URL aliases at server level on top of URLAliasesPanel. It supplies the remote method
 * names the shared panel uses to fetch and store aliases, and adds a Create menu and a Server menu
 * to the title bar. Clicks come back through actionPerformed, which dispatches on the source menu
 * and then the command text. Save and revert go to inherited methods, while new server, start,
 * stop and restart go to the owning ServerPage once checkOnLeave allows leaving the page. Item
 * positions in serverMenuList are referenced by the index fields, so the two must change together.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.URLAliasesPanel;
import com.sun.sws.util.Util;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/* This class retrieves and sets the url aliases. */
public class ServerURLAliasesPanel extends URLAliasesPanel
    implements ActionListener {

    private final String[] createMenuList = {
	ServerProperties.NEWSERVER,
	"|",
    };

    private final String[] viewMenuList = {
    };

    /**
     * The positions here are SAVEALIASES 0, REVERT 1, "|" 2, STOP 3, START 4 and RESTART 5, which
     * the index fields below rely on.
     */
    private final String[] serverMenuList = {
	SAVEALIASES,
	REVERT,
	"|",
	ServerProperties.STOP,
	ServerProperties.START,
	ServerProperties.RESTART,
    };

    /**
     * These indices must equal the positions of STOP, START and RESTART in serverMenuList.
     * Inserting an item before them shifts every one.
     */
    private int STOP_INDEX = 3;
    private int START_INDEX = 4;
    private int RESTART_INDEX = 5;

    public final String[] tableHeader = { URI, ALIAS, TYPE };

    private AvmMenu createMenu;
    private AvmMenu viewMenu;
    private AvmMenu serverMenu;

    public ServerURLAliasesPanel(ServerPage parent, 
				 int viewType,
				 int componentState) {
	super(parent, viewType, componentState);
	// Set after super returns so it overrides whatever the superclass constructor left there.
	SELECTED_MENULABEL = SwsAdminApplet.SERVER;
    }

    public void enablePage(boolean enabled) {
	super.enablePage(enabled);

	// The menus exist only after setCreateMenu or makeSelectedMenu has run, so each is checked for
	// null.
	if (createMenu != null) {
	    createMenu.setEnabled(enabled);
	}
	if (serverMenu != null) {
	    serverMenu.setEnabled(enabled);
	}
    }

    public boolean init(String serverid, String profiles) {
	((ServerPage) parent).enableServerMenuItems(serverMenu,
	    new int[]{ STOP_INDEX, RESTART_INDEX, START_INDEX },
	    new boolean[]{ true, true, false } );
	return super.init(serverid, profiles);
    }

    protected String getMethod(int type) {
	// Maps 0 to "GetServerMaps" and 1 to "SetServerMaps". Any other value gives an empty string.
	if (type == 0) {
	    return "GetServerMaps";
	} else if (type == 1) {
	    return "SetServerMaps";
	} else {
	    return "";
	}
    }

    public void setHelpURL(SwsAdminApplet applet) {
	applet.setHelpURL(
	    AdminHelp.getHelpURL(getAdminApplet(), "server.alias"));
    }

    public void setCreateMenu(TitleMenuBar menubar) {
	createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
	menubar.setCreateMenu(createMenu);
	((MenuItem) createMenu).addActionListener(this);
    }

    public void setViewMenu(TitleMenuBar menubar) {
	// Passing null leaves the title bar without a View menu for this page.
	menubar.setViewMenu(null);
    }

    protected AvmMenu makeSelectedMenu() {
	serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
	return serverMenu;
    }
    
    public void setSelectedMenu(TitleMenuBar menubar) {
	super.setSelectedMenu(menubar);

	// serverMenu is dereferenced right after super.setSelectedMenu, so it must have been assigned
	// by makeSelectedMenu before this point.
	serverMenu.setTitle(SwsAdminApplet.SERVER);
	((MenuItem) serverMenu).addActionListener(this);
	((ServerPage) parent).enableServerMenuItems(serverMenu,
	    new int[]{ STOP_INDEX, RESTART_INDEX, START_INDEX },
	    new boolean[]{ true, true, false } );
    }

    public void actionPerformed(ActionEvent e) {
	// Clears the status line and sets the busy state before dispatching; busy is reset at the end
	// of the method.
	Util.showStatus(this, "");
	Util.setBusy(this, true);

	Object source = e.getSource();
	String cmd = e.getActionCommand();
	// Dispatch compares the source by identity with the stored menus, then compares the command
	// text using collator.
	if (source == serverMenu) {
	    if (collator.equals(cmd, SAVEALIASES)) {
		doSave();
	    } else if (collator.equals(cmd, REVERT)) {
		doRevert();
	    } else if (collator.equals(cmd, ServerProperties.START)) {
	        if (checkOnLeave()) {
		    // The menu flags are re-applied only when the server call reports success.
		    if (((ServerPage) parent).startServer()) {
			((ServerPage) parent).enableServerMenuItems(serverMenu,
			    new int[]{ STOP_INDEX, RESTART_INDEX, START_INDEX },
			    new boolean[]{ true, true, false } );
		    }
		}
	    } else if (collator.equals(cmd, ServerProperties.STOP)) {
	        if (checkOnLeave()) {
		    if (((ServerPage) parent).stopServer()) {
			((ServerPage) parent).enableServerMenuItems(serverMenu,
			    new int[]{ STOP_INDEX, RESTART_INDEX, START_INDEX },
			    new boolean[]{ true, true, false } );
		    }
		}
	    } else if (collator.equals(cmd, ServerProperties.RESTART)) {
	        if (checkOnLeave()) {
		    if (((ServerPage) parent).restartServer()) {
			((ServerPage) parent).enableServerMenuItems(serverMenu,
			    new int[]{ STOP_INDEX, RESTART_INDEX, START_INDEX },
			    new boolean[]{ true, true, false } );
		    }
		}
	    }
	} else if (source == createMenu) {
	    if (collator.equals(cmd, ServerProperties.NEWSERVER)) {
	        if (checkOnLeave()) {
	            ((ServerPage) parent).newServer();
	        }
	    }
	}

	Util.setBusy(this, false);
    }
}
