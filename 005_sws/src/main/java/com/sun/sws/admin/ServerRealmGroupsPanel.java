package com.sun.sws.admin;

import com.sun.sws.admin.comm.RealmGroupsPanel;
import com.sun.sws.admin.comm.RealmsPage;

/**
 * ServerRealmGroupsPanel
 */

public class ServerRealmGroupsPanel extends RealmGroupsPanel
{
    /**
     * Constructor
     *
     * @param parent the parent realms page
     * @param minWidth minimum width of the panel
     * @param minHeight minimum height of the panel
     */
    public ServerRealmGroupsPanel(RealmsPage parent, int minWidth, int minHeight)
    {
        super(parent, minWidth, minHeight);
    }

    /**
     * Method to return the appropriate string value for the Realm Groups
     * method to be used in the Dispatcher class
     *
     * @param which mode (0 get, 1 set)
     * @return String for the appropriate method value
     */
    protected String getRealmGroupsMethod(int which)
    {
        // which is 0 for the get method and 1 for the set method. Any other value returns the
        // empty string.
        String s = "";
        switch (which) {
            case 0:
                // The Admin variants of the realm group calls are passed to the Dispatcher by the
                // superclass.
                s = "GetAdminRealmGroups";
                break;
            case 1:
                s = "SetAdminRealmGroups";
                break;
        }
        return s;
    }

    /**
     * Method to return the appropriate string value for the Realm GroupMembers
     * method to be used in the Dispatcher class
     *
     * @param which mode (0 get, 1 set)
     * @return String for the appropriate method value
     */
    protected String getRealmGroupMembersMethod(int which)
    {
        // Same 0/1 convention; other values give the empty string.
        String s = "";
        switch (which) {
            case 0:
                s = "GetAdminRealmGroupMembers";
                break;
            case 1:
                s = "SetAdminRealmGroupMembers";
                break;
        }
        return s;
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
        // Same 0/1 convention; other values give the empty string.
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
        return "admin.realms.group";
    }

    /** 
     * Few helper functions - returning dialog specific data
     * getDialogHelpKey - Dialog specific help keys
     * 
     * @return String
     */
    protected String getDialogHelpKey()
    {
        // Help key used by the add and edit dialogs, not by the page.
        return "realm.groups.add.edit";
    }
}
