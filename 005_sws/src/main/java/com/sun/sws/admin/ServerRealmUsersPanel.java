package com.sun.sws.admin;

import com.sun.sws.admin.comm.RealmUsersPanel;
import com.sun.sws.admin.comm.RealmsPage;

/**
 * ServerRealmUsersPanel
 */

public class ServerRealmUsersPanel extends RealmUsersPanel
{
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
        return "realm.users.add.edit";
    }
}
