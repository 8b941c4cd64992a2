package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.RealmGroupsPanel;
import com.sun.sws.admin.comm.RealmPropertyPanel;
import com.sun.sws.admin.comm.RealmUsersPanel;
import com.sun.sws.admin.comm.SecurityRealmsPage;
import com.sun.sws.admin.comm.SwsAdminApplet;

/**
 * Site-level realms page. It supplies the site panels and the site method names to the shared
 * SecurityRealmsPage logic.
 */
public class SiteSecurityRealmsPage extends SecurityRealmsPage
{
    /* ****************************************************************
        Constructor ID: 
            SiteSecurityRealmsPage()

        Purpose:
            This is the constructor that takes the parent applet
            as an argument.
   **************************************************************** */
    public SiteSecurityRealmsPage(SwsAdminApplet a_applet)
    {
        // call super class
        super(a_applet);
    }


    /* ****************************************************************
        Function ID:
            getRealmPropertyPanel()

        Purpose:
            This function gets the realm properties panel.
   **************************************************************** */
    protected RealmPropertyPanel getRealmPropertyPanel()
    {
        // Each call builds a new panel sized with the applet's fixed width and page height.
        return new SiteRealmPropertyPanel(this,
                                          SwsAdminApplet.PANELWIDTH,
                                          SwsAdminApplet.PAGEHEIGHT);
    }


    /* ****************************************************************
        Function ID:
            getRealmGroupsPanel()

        Purpose:
            This function gets the realm groups panel.
   **************************************************************** */
    protected RealmGroupsPanel getRealmGroupsPanel()
    {
        return new SiteRealmGroupsPanel(this,
                                        SwsAdminApplet.PANELWIDTH,
                                        SwsAdminApplet.PAGEHEIGHT);
    }

    /* ****************************************************************
        Function ID:
            getRealmUsersPanel()

        Purpose:
            This function gets the realm users panel.
   **************************************************************** */
    protected RealmUsersPanel getRealmUsersPanel()
    {
        return new SiteRealmUsersPanel(this,
                                       SwsAdminApplet.PANELWIDTH,
                                       SwsAdminApplet.PAGEHEIGHT);
    }


    /* ****************************************************************
        Function ID:
            getRealmsMethod()

        Purpose:
            This method returns the string name of a method based
            on the method selected.

        Parameters:
            a_meth  int value which indicates the method selected
                    0 - get method
                    1 - set method

        Return value:
            String  The string name of the method.
   **************************************************************** */
    protected String getRealmsMethod(int a_meth)
    {
        //
        // Check what method has been selected
        //
        if (a_meth == 0)
        {
            // Get the list of realms
            return("GetSiteRealms");  
        } else if (a_meth == 1)
        {
            // Set the list of realms
            return("SetSiteRealms");  
        }
        
        // Any a_meth other than 0 or 1 returns an empty string rather than a method name.
        return("");
    }


    /* ****************************************************************
        Function ID:
            getHelpKey()

        Purpose:
            This method returns the help file key based
            on the context of the page from which the 
            help is being requested.

        Parameters:
            void

        Return value:
            String  The help key.
   **************************************************************** */
    protected String getHelpKey()
    {
        // help key
        return("realms.id");
    }


    /* ****************************************************************
        Function ID:
            getRealmUsersMethod()

        Purpose:
            This method returns the string name of a method based
            on the method selected.

        Parameters:
            a_meth  int value which indicates the method selected
                    0 - get method
                    1 - set method

        Return value:
            String  The string name of the method.
   **************************************************************** */
    protected String getRealmUsersMethod(int a_meth)
    {
        //
        // Check what method has been selected
        //
        if (a_meth == 0)
        {
            // Get the list of realm users
            return("GetSiteRealmUsers");  
        } else if (a_meth == 1)
        {
            // Set the list of realm users
            return("SetSiteRealmUsers");
        }

        // As for realms, only 0 and 1 map to a name; anything else gives an empty string.
        return("");
    }


    /* ****************************************************************
        Function ID:
            getRealmGroupsMethod()

        Purpose:
            This method returns the string name of a method based
            on the method selected.

        Parameters:
            a_meth  int value which indicates the method selected
                    0 - get method
                    1 - set method

        Return value:
            String  The string name of the method.
   **************************************************************** */
    protected String getRealmGroupsMethod(int a_meth)
    {
        //
        // Check what method has been selected
        //
        if (a_meth == 0)
        {
            // Get the list of realm groups
            return("GetSiteRealmGroups");
        } else if (a_meth == 1)
        {
            // Set the list of realm groups
            return("SetSiteRealmGroups");
        }

        // Same rule here: only 0 and 1 are mapped, and other values return an empty string.
        return("");
    }
}
