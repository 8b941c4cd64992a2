/*
 * Admin applet that switches between two main menus and shows one page at a time inside a
 * ViewPanel: a server menu with configurations, monitors and an administration submenu, and a host
 * (site) menu. centerPanel builds both menus, then setMainMenuToServer installs the server menu
 * with a server configurations page. setMainMenuToHost switches to a site page and, when asked,
 * remembers the current server page so the host menu's server manager entry can return to it.
 * actionPerformed maps the chosen label to a new page, initializes it, installs it, and cleans up
 * either the page it replaced or a page whose init failed. Listeners are moved on every switch, so
 * only the active main menu, plus the admin submenu while the server menu is active, delivers
 * events here.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.site.AccessControlPage;
import com.sun.sws.admin.site.SiteConfigurationsPage;
import com.sun.sws.admin.site.SiteRequestLogPanel;
import com.sun.sws.admin.site.SiteScriptLogsPage;
import com.sun.sws.admin.site.SiteSecurityRealmsPage;
import com.sun.sws.admin.site.SiteServletPage;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.ViewPanel;

import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;

public class AdminApplet extends SwsAdminApplet implements ActionListener {

    private AvmMenu serverMainMenu;
    private AvmMenu hostMainMenu;
    /**
     * The main menu whose events actionPerformed honors; adminSubMenu events count only while this
     * is serverMainMenu.
     */
    private AvmMenu currentMainMenu;
    private Menu adminSubMenu;
    private ViewPanel pagePanel;
    private Container currentPage;
    /**
     * A server page kept alive, not cleaned up, while the host menu is shown, so the server
     * manager entry can restore it.
     */
    private Container lastServerPage;
    private String lastServerMenuLabel;
    /**
     * enableServer allows the host menu's server manager entry; goBack makes that entry return to
     * lastServerPage.
     */
    private boolean enableServer = false;
    private boolean goBack = false;

    private String SERVER_DOMAIN_LABEL;

    /**
     * ADMINSERVER and ADMINACL are the titles shown for the admin server pages; actionPerformed
     * maps them to the submenu labels and back.
     */
    public static String MONITOR = uiResource.getString("menu.label.monitor");
    public static String ADMINSERVER = uiResource.getString("menu.label.admin server");
    public static String ADMINACL = uiResource.getString("menu.label.admin acl");

    //for server managers in host menu
    protected static String HOST_SERVER_MANAGER;
    /**
     * Position of the server manager item in hostMainMenu, set in centerPanel and used to enable
     * or disable it.
     */
    protected static int SERVER_MANAGER_INDEX;

    // sub menus
    private static String SERVER_CONFIGURATIONS;
    private static String SERVER_MONITORS;
    private static String ADMINISTRATION;
    private static String ADMINSERVER_CONFIGURATION; // administration
    private static String SERVER_REALMS;
    private static String ADMINSERVER_ACL;


    @Override
    public void init() {

        super.init();

    }

    public boolean doInit() {

        return true;
    }

    public ViewPanel centerPanel() {
        // Init menu labels

        SERVER_DOMAIN_LABEL = uiResource.getString("label.server domain");

        SERVER_CONFIGURATIONS = uiResource.getString("menu.server.configurations");
        SERVER_MONITORS = uiResource.getString("menu.server.monitors");
        ADMINISTRATION = uiResource.getString("menu.server.administration");
        ADMINSERVER_CONFIGURATION = uiResource.getString("menu.server.configure admin server");
        SERVER_REALMS = uiResource.getString("menu.server.server realms");
        ADMINSERVER_ACL = uiResource.getString("menu.server.admin server acl");

        // Init server main menu
        adminSubMenu = makeMenu(new String[]{ ADMINISTRATION, ADMINSERVER_CONFIGURATION, SERVER_REALMS, ADMINSERVER_ACL });

        // A Vector is used because the list mixes label strings with the Menu object for the
        // submenu.
        Vector itemList = new Vector();
        itemList.addElement(SERVER_CONFIGURATIONS);
        itemList.addElement(SERVER_MONITORS);
        itemList.addElement("|");
        itemList.addElement(adminSubMenu);
        itemList.addElement("|");
        serverMainMenu = makeAvmMenu(itemList);

        setDomainLabel(SERVER_DOMAIN_LABEL);

        // Init host main menu
        HOST_SERVER_MANAGER = uiResource.getString("menu.server management");

        int n = hostMenuList.length;
        // Example: with 6 entries in hostMenuList, menuList has 8 slots, "|" goes at 6 and the
        // server manager at 7, so SERVER_MANAGER_INDEX is 7.
        String[] menuList = new String[n + 2]; // to add "|" plus server manager menu
        for  (int i = 0; i < n; i++) {
            menuList[i] = hostMenuList[i];
        }
        menuList[n] = "|";
        // calc server manager index
        menuList[n + 1] = HOST_SERVER_MANAGER;
        SERVER_MANAGER_INDEX = menuList.length - 1;

        hostMainMenu = makeAvmMenu(menuList);

        Util.setBusy(this, true);
        pagePanel = new ViewPanel();

        // If the first server page cannot be initialized, no panel is returned; the busy state is
        // cleared before returning.
        if (!setMainMenuToServer()) {
            Util.setBusy(this, false);
            return null;
        }

        Util.setBusy(this, false);

        return pagePanel;
    }

    public void destroy() {
        if (currentPage != null) {
            try {
                ((Page)currentPage).cleanup();
            } catch (Exception e) {
                Debug.println("destroy cleanup:" + e.getMessage());
            }
            currentPage = null;
        }
        if (currentMainMenu != null) {
            ((MenuItem)currentMainMenu).removeActionListener(this);
            // The admin submenu carries this listener only while the server menu is current, so it
            // is detached only in that case.
            if (currentMainMenu == serverMainMenu && adminSubMenu != null) {
                adminSubMenu.removeActionListener(this);
            }
        }
        if (pagePanel != null) {
            pagePanel.removeViewport();
            pagePanel = null;
        }
        currentMainMenu = null;
        adminSubMenu = null;
        serverMainMenu = null;
        hostMainMenu = null;
        lastServerPage = null;
        lastServerMenuLabel = null;
        enableServer = false;
        goBack = false;
        SERVER_DOMAIN_LABEL = null;

        super.destroy();
    }

    public String getHelpKey() {

        return "server.properties";

    }

    private void setDefaultLastServerMenuLabel() {
        lastServerMenuLabel = SERVER_CONFIGURATIONS;
    }

    private void setLastServerMenuLabel(String label) {
        lastServerMenuLabel = label;
    }

    /**
     * The new page is created and initialized before any menu or page state changes, so a failed
     * init leaves the current menu and page untouched.
     */
    public synchronized boolean setMainMenuToServer() {
        Assert.notFalse(serverMainMenu != null);

        ServerConfigurationsPage page = new ServerConfigurationsPage(this);

	if (!page.init(null, null)) {
	    try {
		page.cleanup();
	    } catch (Exception e) {
		Debug.println("setMainMenuToServer:cleanup:" + e.getMessage());
	    }
	    return false;
	}

        // set server menu last and select correct page

        if (currentMainMenu != null) {
            ((MenuItem)currentMainMenu).removeActionListener(this);
            if (currentMainMenu == serverMainMenu) {
                adminSubMenu.removeActionListener(this);
            }
        }
        currentMainMenu = serverMainMenu;
        ((MenuItem)currentMainMenu).addActionListener(this);
        adminSubMenu.addActionListener(this);
        menuBar.setPageMenu(serverMainMenu);

        setDomainLabel(SERVER_DOMAIN_LABEL);

	// Item 0 is SERVER_CONFIGURATIONS because centerPanel added it first; the assertion keeps the
	// menu title in step with the page being shown.
	String label = ((Menu)serverMainMenu).getItem(0).getLabel();
	Assert.notFalse(SwsAdminApplet.collator.equals(label, SERVER_CONFIGURATIONS));
	serverMainMenu.setTitle(label);

        // The old page is cleaned up only after the replacement is ready; cleanup errors are
        // logged and do not stop the switch.
        if (currentPage != null) {
	    try {
		((Page)currentPage).cleanup();
	    } catch (Exception e) {
		Debug.println("setMainMenuToServer:cleanup :" + e.getMessage());
	    }
	}
        currentPage = page;
        pagePanel.addViewport(currentPage);
        ((Page)currentPage).setCreateMenu(menuBar);
        ((Page)currentPage).setViewMenu(menuBar);
        ((Page)currentPage).setSelectedMenu(menuBar);
	((Page)currentPage).setHelpURL(this);

        // Entering the server menu directly resets the go-back state; the last server label stays
        // unknown until setMainMenuToHost records one.
        enableServer = true;
        goBack = false;
        lastServerPage = null;

        setLastServerMenuLabel(null);  // not known at this time

        return true;
    }

    /**
     * Restores the server menu and listeners without building a page. It needs
     * lastServerMenuLabel, which setMainMenuToHost sets whenever enableServer is true.
     */
    private void backMainMenuToServer() {
        if (currentMainMenu != null) {
            ((MenuItem)currentMainMenu).removeActionListener(this);
            if (currentMainMenu == serverMainMenu) {
                adminSubMenu.removeActionListener(this);
            }
        }
        // must be already set
        Assert.notFalse(lastServerMenuLabel != null, "backToServer:last menu label");
        serverMainMenu.setTitle(lastServerMenuLabel);
        currentMainMenu = serverMainMenu;
        menuBar.setPageMenu(serverMainMenu);
        ((MenuItem)currentMainMenu).addActionListener(this);
        adminSubMenu.addActionListener(this);
        setDomainLabel(SERVER_DOMAIN_LABEL);
    }

    public synchronized boolean setMainMenuToHost(String serverInstance,
                                                 String siteName,
                                                 boolean enableServer,
                                                 boolean goBack) {
        Assert.notFalse(hostMainMenu != null, "setMainMenuToHost(): null host main menu");
        Assert.notFalse((serverInstance != null && siteName != null),
                        "setMainMenuToHost():null argument");

        // init site configurations page

        SiteConfigurationsPage page = new SiteConfigurationsPage(this);

	// A failed site page init returns false before any menu or page change.
	if (!page.init(serverInstance, siteName)) {
	    try {
		page.cleanup();
	    } catch (Exception e) {
		Debug.println("setMainMenuToHost:cleanup:" + e.getMessage());
	    }
	    return false;
	}

        // set server manager menu if full cycle

        if (enableServer) {
            // Guarantees a non-null label for backMainMenuToServer; when goBack is set, it is
            // replaced by the current menu title.
            setDefaultLastServerMenuLabel(); // just in case
            ((Menu)hostMainMenu).getItem(SERVER_MANAGER_INDEX).setEnabled(true);
            // The current page is stored rather than cleaned up, so returning to the server view
            // can reuse it as-is.
            if (goBack) {
                // first time at this entry point or on-going
                lastServerPage = currentPage;
                setLastServerMenuLabel(currentMainMenu.getTitle());
            }
        } else {
            ((Menu)hostMainMenu).getItem(SERVER_MANAGER_INDEX).setEnabled(false);
        }

        // set host main menu last to select correct page

        if (currentMainMenu != null) {
            ((MenuItem)currentMainMenu).removeActionListener(this);
        }

        currentMainMenu = hostMainMenu;

        ((MenuItem)currentMainMenu).addActionListener(this);
        menuBar.setPageMenu(hostMainMenu);

        // An empty site name shows the default site label instead.
        if (siteName.equals("")) {
            setDomainLabel(DEFAULTSITE);
        } else {
            setDomainLabel(siteName);
        }
	String label = ((Menu)hostMainMenu).getItem(0).getLabel();
	Assert.notFalse(SwsAdminApplet.collator.equals(label, HOST_CONFIGURATIONS));
	currentMainMenu.setTitle(label);

        currentPage = page;
        ((Page)currentPage).setCreateMenu(menuBar);
        ((Page)currentPage).setViewMenu(menuBar);
        ((Page)currentPage).setSelectedMenu(menuBar);
	((Page)currentPage).setHelpURL(this);

        Util.setBusy(this, true);
        pagePanel.addViewport(currentPage);
        // serverInstance and siteName are kept because actionPerformed passes them to the init of
        // every later host page.
        this.serverInstance = serverInstance;
        this.siteName = siteName;
        this.enableServer = enableServer;
        this.goBack = goBack;
        Util.setBusy(this, false);
        return true;
    }

    public synchronized AvmMenu getMainMenu() {
        return currentMainMenu;
    }

    /*
     * implement the ActionListener interface
     * the handler for the menu items
     */

    public void actionPerformed(ActionEvent evt) {
        Util.showStatus(this, "");
        Object source = evt.getSource();
        // Events from menus that are not current are ignored, such as a detached menu or the
        // submenu while the host menu is active.
        if (source != currentMainMenu && source != adminSubMenu) {
            return;
        }

        String label = evt.getActionCommand();

	// Admin pages show ADMINSERVER or ADMINACL as the title; mapping them back lets a repeat pick
	// be detected. Example: with title ADMINACL and label ADMINSERVER_ACL, currentLabel becomes
	// ADMINSERVER_ACL, the labels match, and nothing happens.
	String currentLabel = currentMainMenu.getTitle();
	if (collator.equals(currentLabel, ADMINSERVER)) {
	    currentLabel = ADMINSERVER_CONFIGURATION;
	} else if (collator.equals(currentLabel, ADMINACL)) {
	    currentLabel = ADMINSERVER_ACL;
	}
        if (collator.equals(label, currentLabel)) {
	    return;
	}
        Util.setBusy(this, true);

        Container prevPage = null;
        Container newPage = null;

	// Holds a page whose init failed, so it can be cleaned up once no page was installed.
	Container discardPage = null; // if page init fails

        Assert.notFalse(currentPage != null);
        // If the current page refuses to be left, nothing is switched and only the busy state is
        // cleared.
        if (((Page)currentPage).checkOnLeave()) { // ok to leave current page
            if (source == currentMainMenu) {
                if (currentMainMenu == serverMainMenu) {
                    if (collator.equals(label, SERVER_CONFIGURATIONS)) {
                        newPage = new ServerConfigurationsPage(this);
                    } else if (collator.equals(label, SERVER_MONITORS)) {
                        newPage = new ServerMonitorsPage(this);
                    }
		    // The new page becomes current only after a successful init; otherwise it is set aside
		    // for cleanup and the current page stays.
		    if (newPage != null && ((Page)newPage).init(null, null)) {
			prevPage = currentPage;
			currentPage = newPage;
		    } else {
			if (newPage != null) {
			    discardPage = newPage;
			    newPage = null;
			}
		    }
                } else if (currentMainMenu == hostMainMenu) {

                    if (collator.equals(label, HOST_CONFIGURATIONS)) {
                        newPage = new SiteConfigurationsPage(this);
                    } else if (collator.equals(label, HOST_SERVLETS)) {
                        newPage = new SiteServletPage(this);
                    } else if (collator.equals(label, HOST_REALMS)) {
                        newPage = new SiteSecurityRealmsPage(this);
		    } else if (collator.equals(label, HOST_ACL)) {
		        newPage = new AccessControlPage(this);
                    } else if (collator.equals(label, HOST_REQUESTLOG)) {
                        newPage = new SiteRequestLogPanel(this);
                    } else if (collator.equals(label, HOST_SCRIPTLOG)) {
                        // direct return

                        SiteScriptLogsPage page = new SiteScriptLogsPage(this);

                        prevPage = currentPage;
                        currentPage = page;

                        currentMainMenu.setTitle(label);
                        pagePanel.addViewport(currentPage);
                        AvmMenu menu = menuBar.getCreateMenu();
                        if (menu != null) {
                            menu.setTitle(CREATE);
                        }
                        ((Page)currentPage).setCreateMenu(menuBar);
                        ((Page)currentPage).setViewMenu(menuBar);
                        ((Page)currentPage).setSelectedMenu(menuBar);
			((Page)currentPage).setHelpURL(this);

                        ((Page)page).init(serverInstance, siteName);

                        // release old page

                        if (prevPage != null) {
       			    try {
			        ((Page)prevPage).cleanup();
			    } catch (Exception e) {
			        Debug.println("replace cleanup:" + e.getMessage());
			    }
			    prevPage = null;
			}
                        Util.setBusy(this, false);

		        return;
                    } else if (collator.equals(label, HOST_SERVER_MANAGER) && enableServer) {
                        if (goBack) {
                            // return to last page of server
                            Assert.notFalse(lastServerPage != null, "AdminApplet:last server page null");
                            if (currentPage == lastServerPage) {
                                Debug.println("unexpected current page==last server page");
                            }
                            // prepare to go back to last server page
                            backMainMenuToServer();
                            prevPage = currentPage;
                            currentPage = lastServerPage;

                            currentMainMenu.setTitle(lastServerMenuLabel);

                            pagePanel.addViewport(currentPage);

                            AvmMenu menu = menuBar.getCreateMenu();
                            if (menu != null) {
                                menu.setTitle(CREATE);
                            }
                            ((Page)currentPage).setCreateMenu(menuBar);
                            ((Page)currentPage).setViewMenu(menuBar);
                            ((Page)currentPage).setSelectedMenu(menuBar);
			    ((Page)currentPage).setHelpURL(this);

                            if (prevPage != null) {
       			        try {
		 		    ((Page)prevPage).cleanup();
				} catch (Exception e) {
				    Debug.println("replace cleanup:" + e.getMessage());
				}
			        prevPage = null;
			    }
                            Util.setBusy(this, false);
                            return;
                        } else {
                            Util.setBusy(this, false);
                            return; // will never go back
                        }
                    }
		    // Host pages are initialized with the stored server instance and site name.
		    if (newPage != null && ((Page)newPage).init(serverInstance, siteName)) {
			prevPage = currentPage;
			currentPage = newPage;
		    } else {
			if (newPage != null) {
			    discardPage = newPage;
			    newPage = null;
			}
		    }
                }
            } else if (source == adminSubMenu &&
		       currentMainMenu == serverMainMenu) {
                // The label is replaced so the menu title shows ADMINSERVER or ADMINACL, the
                // reverse of the mapping applied near the start of this method.
                if (collator.equals(label, ADMINSERVER_CONFIGURATION)) {
		    label = ADMINSERVER;
		    newPage = new AdminServerConfigPage(this);
                } else if (collator.equals(label, SERVER_REALMS)) {
                    newPage = new ServerSecurityRealmsPage(this);
		} else if (collator.equals(label, ADMINSERVER_ACL)) {
		    label = ADMINACL;
		    newPage = new AdminServerAclPage(this);
                }
		    if (newPage != null && ((Page)newPage).init(null, null)) {
			prevPage = currentPage;
			currentPage = newPage;
		    } else {
			if (newPage != null) {
			    discardPage = newPage;
			    newPage = null;
			}
		    }
            }

            // Common install path: set the title, show the page, reset the create menu title, let
            // the page set up its menus and help, then clean up the page it replaced.
            if (newPage != null) {
                currentMainMenu.setTitle(label);
                pagePanel.addViewport(currentPage);
                AvmMenu menu = menuBar.getCreateMenu();
                if (menu != null) {
		    menu.setTitle(CREATE);
		}
                ((Page)currentPage).setCreateMenu(menuBar);
                ((Page)currentPage).setViewMenu(menuBar);
                ((Page)currentPage).setSelectedMenu(menuBar);
		((Page)currentPage).setHelpURL(this);
		if (prevPage != null) {
		    try {
			((Page)prevPage).cleanup();
		    } catch (Exception e) {
			Debug.println("replace cleanup:" + e.getMessage());
		    }
		    prevPage = null;
		}
	    } else if (discardPage != null) {
		try {
		    ((Page)discardPage).cleanup();
		} catch (Exception e) {
		    Debug.println("discard cleanup:" + e.getMessage());
		}
		discardPage = null;
	    }
	}
        Util.setBusy(this, false);
    }
}
