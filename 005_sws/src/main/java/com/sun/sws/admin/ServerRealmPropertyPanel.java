package com.sun.sws.admin;

import com.sun.sws.admin.comm.RealmPropertyPanel;
import com.sun.sws.admin.comm.RealmsPage;

/**
 * ServerRealmPropertyPanel
 */

public class ServerRealmPropertyPanel extends RealmPropertyPanel
{
    /**
     * Constructor
     *
     * @param parent the parent realms page
     * @param minWidth minimum width of the panel
     * @param minHeight minimum height of the panel
     */
    public ServerRealmPropertyPanel(RealmsPage parent, int minWidth,
        int minHeight)
    {
        super(parent, minWidth, minHeight);
    }

    /**
     * Method to return the appropriate string value for the Realm Properties
     * method to be used in the Dispatcher class
     *
     * @param which mode (0 get, 1 set)
     * @return String for the appropriate method value
     */
    protected String getRealmPropertiesMethod(int which)
    {
        // which is 0 for the get method and 1 for the set method. Any other value returns the
        // empty string.
        String s = "";
        switch (which) {
            case 0:
                s = "GetAdminRealmProperties";
                break;
            case 1:
                s = "SetAdminRealmProperties";
                break;
        }
        return s;
    }

    /**
     * Method to return the appropriate string value for the Realms
     * method to be used in the Dispatcher class
     *
     * @param which mode (0 get, 1 set)
     * @return String for the appropriate method value
     */
    protected String getRealmsMethod(int which)
    {
        // Same 0/1 convention for the realm list; other values give the empty string.
        String s = "";
        switch (which) {
            case 0:
                s = "GetAdminRealms";
                break;
            case 1:
                s = "SetAdminRealms";
                break;
        }
        return s;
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
        // Same 0/1 convention as the groups panel, and it returns the same Admin method names.
        String s = "";
        switch (which) {
            case 0:
                s = "GetAdminRealmGroups";
                break;
            case 1:
                s = "SetAdminRealmGroups";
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
        // Help key for the realm properties page.
        return "admin.realms.properties";
    }
}
