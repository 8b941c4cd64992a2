package com.sun.sws.admin;

import com.sun.sws.admin.comm.FilterHandler;
import com.sun.sws.admin.comm.ScriptLogPanel;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.util.Util;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * class ServerScriptLogPanel
 */

public abstract class ServerScriptLogPanel extends ScriptLogPanel implements
    ActionListener
{
    private final String[] createMenuList = {
        ServerProperties.NEWSERVER,
        "|"
    };
    private final String[] serverMenuList = {
        ServerProperties.STOP,
        ServerProperties.START,
        ServerProperties.RESTART,
        "|"
    };
    private int STOP_INDEX = 0;
    private int START_INDEX = 1;
    private int RESTART_INDEX = 2;
    private AvmMenu createMenu;
    private AvmMenu serverMenu;

    /**
     * Constructor of the Script/Log viewer panel
     * 
     * @param entity the log entity
     * @param parent parent object
     * @param minWidth minimum width of the panel
     * @param minHeight minimum height of the panel
     */
    public ServerScriptLogPanel(String entity, ServerPage parent, int
        minWidth, int minHeight)
    {
        super(entity, parent, minWidth, minHeight);
    }

    /** 
     * Return the help key
     * 
     * @return String of the help key
     */
    protected abstract String getFilterHelpKey();

    /** 
     * Return the Entity name
     * 
     * @return String of the entity name
     */
    protected abstract String getEntityName();


    /** 
     * Return the Filter Frame Title
     * 
     * @return String of the filter frame title
     */
    protected abstract String getFilterFrameTitle();

    /**
     * Enable/disable page
     * 
     * @param flag true if enabled
     */
    public void enablePage(boolean flag)
    {
        super.enablePage(flag);
	if (createMenu != null) {
	    createMenu.setEnabled(flag);
	}
	if (serverMenu != null) {
	    serverMenu.setEnabled(flag);
	}
	if (viewMenu != null) {
	    viewMenu.setEnabled(flag);
	}
    }

    /**
     * Return the getFilterHandler
     * 
     * @return FilterHandler
     */
    protected FilterHandler getFilterHandler()
    {
	Hashtable defaultFilter = new Hashtable();
	defaultFilter.put("filter.max", String.valueOf(DEFAULTMAX));
        return new ServerScriptFilterHandler(this, defaultFilter,
            getFilterHelpKey(), getFilterFrameTitle(), getEntityName());
    }

    /**
     * Get and setup create menubar
     * 
     * @param menubar
     */
    public void setCreateMenu(TitleMenuBar menubar)
    {
        createMenu = SwsAdminApplet.makeAvmMenu(createMenuList);
        menubar.setCreateMenu(createMenu);
        ((MenuItem) createMenu).addActionListener(this);
    }

    /**
     * Get and setup selected menubar
     * 
     * @param menubar
     */
    public void setSelectedMenu(TitleMenuBar menubar)
    {
        serverMenu = SwsAdminApplet.makeAvmMenu(serverMenuList);
        menubar.setSelectedMenu(serverMenu);
        serverMenu.setTitle(SwsAdminApplet.SERVER);
        ((MenuItem) serverMenu).addActionListener(this);
    }

    /**
     * Handle the various menus and actions
     * 
     * @param ae ActionEvent
     */
    public void actionPerformed(ActionEvent ae)
    {
	Util.setBusy(this, true);
        Util.showStatus(this, "");

	Object src = ae.getSource();
        String cmd = ae.getActionCommand();
        if (src == serverMenu) {
            ServerPage parent = (ServerPage) this.parent;
            if (collator.equals(cmd, ServerProperties.START)) {
                if (checkOnLeave() && parent.startServer()) {
                    parent.enableServerMenuItems(serverMenu, 
                        new int[] {STOP_INDEX, RESTART_INDEX, START_INDEX},
                        new boolean[] {true, true, false});
		}
            } else if (collator.equals(cmd, ServerProperties.RESTART)) {
                if (checkOnLeave() && parent.restartServer()) {
                    parent.enableServerMenuItems(serverMenu, 
                        new int[] {STOP_INDEX, RESTART_INDEX, START_INDEX},
                        new boolean[] {true, true, false});
                }
            } else if (collator.equals(cmd, ServerProperties.STOP)) {
                if (checkOnLeave() && parent.stopServer()) {
                    // stopped: only start stays available
                    parent.enableServerMenuItems(serverMenu, 
                        new int[] {STOP_INDEX, RESTART_INDEX, START_INDEX},
                        new boolean[] {false, false, true});
                }
            }
        } else if (src == createMenu) {
            if (collator.equals(cmd, ServerProperties.NEWSERVER)) {
                if (checkOnLeave()) {
                    ServerPage parent = (ServerPage) this.parent;
                    parent.newServer();
                }
            }
        }
	Util.setBusy(this, false);
    }
}
