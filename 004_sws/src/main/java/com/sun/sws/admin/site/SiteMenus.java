/*
 * Builds the site-level Page, Edit, View and Actions menus from localized labels and keeps the
 * fixed item positions that panels use to reach them. The constructor reads the labels from the
 * locale's property groups and lays each menu out as a label array in which "|" marks a divider.
 * It then builds each menu, registers the caller's listener and disables every item. Panels later
 * attach a menu bar and enable only what applies to them. disable() puts the page into a state
 * where Restart stays usable while Save and Revert are greyed out.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.ServletProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsMenus;

import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionListener;
import java.util.Vector;

public class SiteMenus extends SwsMenus {

    private AclProperties aclProperties;
    private ServletProperties servletProperties;

    // Page menu specific constants
    public String SERVERMANAGER;
    private String[] pageMenuList;
    /**
     * Not set in this class, so it holds 0, which is Save's position in pageMenuList.
     */
    public int SAVE_INDEX;
    /**
     * Each index is the item's position in its list with dividers counted; for example, Exit is 5
     * because Save, Revert, a divider, Server Manager and another divider come before it.
     */
    public final int REVERT_INDEX = 1;
    public final int SERVERMANAGER_INDEX = 3;
    public final int EXIT_INDEX = 5;

    // Edit menu specific constants
    public String CREATEREALM;
    public String DELETEREALM;
    public String EDITREALM;
    public String ADDACL;
    public String CLEARACL;
    public String DELETEACLSUBTREE;
    private String[] editMenuList;
    /**
     * Left at 0, the position of CREATEREALM in editMenuList.
     */
    public int CREATEREALM_INDEX;
    public final int DELETEREALM_INDEX = 1;
    public final int EDITREALM_INDEX = 2;
    public final int ADDACL_INDEX = 4;
    public final int CLEARACL_INDEX = 5;
    public final int DELETEACLSUBTREE_INDEX = 6;

    // Actions menu specific constants
    public String SYNCSERVLETS;
    public String LOADSERVLET;
    public String UNLOADSERVLET;
    public String RELOADSERVLET;
    public String RESTART;
    private String[] actionsMenuList;
    /**
     * Left at 0, the position of LOADSERVLET in actionsMenuList.
     */
    public int LOADSERVLET_INDEX;
    public final int UNLOADSERVLET_INDEX = 1;
    public final int RELOADSERVLET_INDEX = 2;
    public final int SYNCSERVLETS_INDEX = 4;
    public final int RESTART_INDEX = 6;

    public SiteMenus(ActionListener al, SwsLocale sl) {
        super(sl);
        servletProperties = sl.getServletProperties();
        aclProperties = sl.getAclProperties();

        SERVERMANAGER = uiProperties.SITEMENU_SERVERMANAGER;
        pageMenuList = new String[] {
                SAVE,
                REVERT,
                "|",
                SERVERMANAGER,
                "|",
                EXIT};

        CREATEREALM = realmProperties.CREATEREALM;
        DELETEREALM = realmProperties.DELETEREALM;
        EDITREALM = realmProperties.EDITREALM;
        ADDACL = aclProperties.SITEMENU_ADDACL;
        CLEARACL = aclProperties.SITEMENU_CLEARACL;
        DELETEACLSUBTREE = aclProperties.SITEMENU_DELETEACLSUBTREE;

        editMenuList = new String[] {
                CREATEREALM,
                DELETEREALM,
                EDITREALM,
                "|",
                ADDACL,
                CLEARACL,
                DELETEACLSUBTREE};

        LOADSERVLET = servletProperties.SITEMENU_LOADSERVLET;
        UNLOADSERVLET = servletProperties.SITEMENU_UNLOADSERVLET;
        RELOADSERVLET = servletProperties.SITEMENU_RELOADSERVLET;
        SYNCSERVLETS = servletProperties.SITEMENU_SYNCSERVLETS;
        RESTART = siteProperties.RESTART;

        actionsMenuList = new String[] {
                LOADSERVLET,
                UNLOADSERVLET,
                RELOADSERVLET,
                "|",
                SYNCSERVLETS,
                "|",
                RESTART};

        // start with all disabled

        PAGEMENU_TITLE = WEBSITE;

        pageMenu = SwsAdminApplet.makeAvmMenu(pageMenuList);
        ((MenuItem)pageMenu).addActionListener(al);

        int pml = pageMenuList.length;

        // Disabling by position assumes the built menu holds one item per list entry, dividers
        // included; a menu with fewer items would make getItem throw.
        for (int i = 0; i < pml; i++){
            ((Menu)pageMenu).getItem(i).setEnabled(false);
        }

        editMenu = SwsAdminApplet.makeAvmMenu(editMenuList);
        ((MenuItem)editMenu).addActionListener(al);

        int eml = editMenuList.length;

        for (int i = 0; i < eml; i++){
            ((Menu)editMenu).getItem(i).setEnabled(false);
        }

        // The View entries come from the superclass helper, which also receives the listener, and
        // their count drives the disabling loop below.
        Vector vim = makeViewMenuList(al);

        viewMenu = SwsAdminApplet.makeAvmMenu(vim);
        ((MenuItem)viewMenu).addActionListener(al);

        int vml = vim.size();

        for (int i = 0; i < vml; i++){
            ((Menu)viewMenu).getItem(i).setEnabled(false);
        }

        actionsMenu = SwsAdminApplet.makeAvmMenu(actionsMenuList);
        ((MenuItem)actionsMenu).addActionListener(al);

        int aml = actionsMenuList.length;

        for (int i = 0; i < aml; i++){
            ((Menu)actionsMenu).getItem(i).setEnabled(false);
        }

        // Cleared so that disable() and the panels' setMenus skip item updates until a menu bar is
        // attached.
        menuBarSet = false;
    }

    /**
     * After the superclass work, greys out Save (0) and Revert (1) and turns on Restart (6), so
     * the site can still be restarted from a disabled page; these item changes happen only once a
     * menu bar is set.
     */
    public void disable() {
        super.disable();
        if (menuBarSet) {
            ((Menu)pageMenu).getItem(0).setEnabled(false);
            ((Menu)pageMenu).getItem(1).setEnabled(false);
            ((Menu)actionsMenu).getItem(6).setEnabled(true);
        }
    }
}
