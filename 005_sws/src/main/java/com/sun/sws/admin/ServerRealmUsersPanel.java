package com.sun.sws.admin;

import com.sun.sws.admin.comm.RealmUsersPanel;
import com.sun.sws.admin.comm.RealmsPage;
import com.sun.sws.util.Util;
import java.awt.Menu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import sunw.admin.avm.base.TitleMenuBar;

/**
 * ServerRealmUsersPanel
 */

public class ServerRealmUsersPanel extends RealmUsersPanel implements ActionListener
{
    private ServerMenus menus;

    /**
     * Constructor
     *
     * @param parent the parent realms page
     * @param minWidth minimum width of the panel
     * @param minHeight minimum height of the panel
     */
    public ServerRealmUsersPanel(RealmsPage parent, int minWidth, int minHeight)
    {
        super(parent, minWidth, minHeight);
        // Menus are built once, here. They are attached to a menubar later through setMenuBar.
        menus = new ServerMenus(this, swsLocale);
    }

    /**
     * Enabling the page turns the Exit and Restart items back on; disabling it disables the menus
     * as a whole.
     */
    public void enablePage(boolean enabled)
    {
        super.enablePage(enabled);
        if (enabled)
            setMenus();
        else
            menus.disable();
    }

    public void setMenuBar(TitleMenuBar menubar)
    {
        menus.setMenuBar(menubar);
        setMenus();
    }

    private void setMenus()
    {
        // enablePage can run before setMenuBar, when there are no items to enable yet.
        if (!menus.isMenuBarSet())
            return;
        // The item indexes are fixed positions inside the ServerMenus layout.
        menus.getPageMenu().getItem(5).setEnabled(true);       // Exit
        menus.getActionsMenu().getItem(2).setEnabled(true);    // Restart Server
    }

    public void actionPerformed(ActionEvent ae)
    {
        // The busy state is cleared at the end of this method for every command.
        Util.setBusy(this, true);
        Util.showStatus(this, "");
        String command = ae.getActionCommand();
        if (ae.getSource() == menus.getPageMenu()) {
            // checkOnLeave runs only for a matching command, and it can refuse when there are
            // unsaved edits.
            if (collator.equals(command, menus.EXIT) && checkOnLeave())
                ((AdminApplet) getAdminApplet()).exitAdminGui();
        } else if (ae.getSource() == menus.getActionsMenu()) {
            if (collator.equals(command, menus.RESTART) && checkOnLeave())
                dispatcher.restartAdminServer(server);
        }
        Util.setBusy(this, false);
    }

    /**
     * Method to return the appropriate string value for the Realm Users
     * method to be used in the Dispatcher class
     *
     * @param which mode (0 get, 1 set)
     * @return String for the appropriate method value
     */
    protected String getRealmUsersMethod(int which)
    {
        // which is 0 for the get method and 1 for the set method. Any other value returns the
        // empty string.
        String s = "";
        switch (which) {
            case 0:
                s = "GetAdminRealmUsers";
                break;
            case 1:
                s = "SetAdminRealmUsers";
                break;
        }
        return s;
    }

    /**
     * Method to return the help key used
     * 
     * @return String of help code
     */
    protected String getHelpKey()
    {
        // Help key for the page itself; dialogs use getDialogHelpKey.
        return "admin.realms.user";
    }

    /** 
     * Few helper functions - returning dialog specific data
     * getDialogHelpKey - Dialog specific help keys
     * 
     * @return String
     */
    protected String getDialogHelpKey()
    {
        // Help key used by the add and edit user dialogs.
        return "realm.users.add.edit";
    }
}
