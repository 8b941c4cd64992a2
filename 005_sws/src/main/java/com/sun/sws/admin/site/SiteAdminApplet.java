package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.ViewPanel;

import java.awt.Container;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import sunw.admin.avm.base.AvmMenu;

/**
 * Top-level class for the Sun Web Server Site Administrator Applet. 
 * Its name is specified with 'code' in an applet tag like
 * <pre>
 *      &lt;applet code="com.sun.sws.admin.site.SiteAdminApplet.class" ...></applet> 
 * </pre>
 * Of course, the classes directory must be specified too.
 * <p>
 * The call to <code>SwsAdminApplet.init()</code> in method 
 * <code>init()</code> in this class determines that this applet is visual. 
 * It's up to this class to make the calls to set up the visual components. 
 */
public class SiteAdminApplet extends SwsAdminApplet implements ActionListener {

    /**
     * Site Menu
     */
    private AvmMenu hostMainMenu;

    /**
     * panel containing all pages
     */
    private ViewPanel pagePanel;

    /**
     * Currently active page
     */
    private Container currentPage;

    /**
     * Start up the applet. 
     * Delegates to <code>SwsAdminApplet.init()</code>.
     */
    public void init() {
        super.init();
    }

    /**
     * Site administrator applet specific initialization. Parses parameters.
     * @return true on parameter parsing success, else false
     */
    public boolean doInit() {
        // make a Dispatcher in case of errors
        Dispatcher dispatcher = new Dispatcher(this);

        // get document
        String docuPart = getDocumentBase().getFile();

        // find '?'
        int questionIndex = docuPart.indexOf("?");
        // The document part must hold a '?' with at least one character after it. "/site.html?" is
        // rejected; "/site.html?srv:www" gives the parameters "srv:www".
        if (questionIndex < 0 || questionIndex + 1 >= docuPart.length()) {
            // the '?' not found or at end
            dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
                msgCatalog.getMessage("site-admin: incorrect URL")); 
            return false;
        }

        // get the parameters string of form server:site
        String params = docuPart.substring(questionIndex+1);

        // look for ':'
        int colonIndex = params.indexOf(":");
        // A leading ':' as in "?:www" leaves the server name empty, so it is rejected here.
        if (colonIndex == 0) {
            // ':' at beginning
            dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
                msgCatalog.getMessage("site-admin: no server specified.")); 
            return false;
        }
        else if (colonIndex < 0) {
            // ':' not found, entire parameter is server name
            serverInstance = params.substring(0);
            // An empty site name means the server's host-level settings are administered rather
            // than a virtual site.
            siteName = "";
        } 
        else {
            // have something like alphana:bcd
            serverInstance = params.substring(0, colonIndex);
            // look for virtual host, and ignore invalid specification
            if (colonIndex + 1 >= params.length()) {
                // ':' at end
                siteName = "";
            } 
            else {
                // alpha:beta
                siteName = params.substring(colonIndex + 1);
            }
        }
        if (serverInstance.equals("")) {
            dispatcher.showMessage(UiProperties.ERRORMESSAGE, 
                msgCatalog.getMessage("site-admin: no server specified.")); 
            return false;
        }
        return true;
    }

    /** 
     * Do initialization of center panel and populate it with default page.
     * Called by <code>init()</code> in the parent class to get the 
     * main panel when <code>getPane()</code> is called. 
     * @return the entire main panel, or null on fatal error
     */
    public ViewPanel centerPanel() {
        // create AVM main menu
        hostMainMenu = SwsAdminApplet.makeAvmMenu(hostMenuList);
        
        // The busy indicator is set before the page is built and cleared on both the failure and
        // success paths.
        Util.setBusy(this, true);

        // Display current host
        pagePanel = new ViewPanel();
        // A null return is the fatal-error signal this method's contract gives to the parent
        // class's init().
        if (!setMainMenuToHost()) {
            Util.setBusy(this, false);
            return null;
        }
        Util.setBusy(this, false);
        return pagePanel;
    }

    /**
     * Called when the applet is destroyed.
     */
    public void destroy() {
        // Cleanup failures are only logged, so the menu listener and viewport are still released
        // and super.destroy() still runs.
        if (currentPage != null) {
            try {
                ((Page) currentPage).cleanup();
            } catch (Exception e) {
                Debug.println("destroy cleanup:" + e.getMessage());
            }
            currentPage = null;
        } 
        if (hostMainMenu != null) {
            ((MenuItem) hostMainMenu).removeActionListener(this);
            hostMainMenu = null;
        }
        if (pagePanel != null) {
            pagePanel.removeViewport();
            pagePanel = null;
        }
        super.destroy();
    }
    

    /**
     * Bring in panel for host main configuration. Assumes 
     * that <code>centerPanel()</code> has already been called.
     * @return false on failure
     */
    public synchronized boolean setMainMenuToHost() {
        // Requires centerPanel() to have built the menu and doInit() to have set both the server
        // and the site name.
        Assert.notFalse(hostMainMenu != null, 
            "setMainMenuToHost(): null host main menu");
        Assert.notFalse(serverInstance != null && siteName != null, 
            "setMainMenuToHost():server/site not set");
        ((MenuItem) hostMainMenu).addActionListener(this);
        menuBar.setPageMenu(hostMainMenu);
        // An empty site name shows the host label instead of a site name.
        if (siteName.equals("")) {
            setDomainLabel(HOST_DOMAIN_LABEL);
        } else {
            setDomainLabel(siteName);
        }
        // get first item in submenu
        String sub = ((Menu) hostMainMenu).getItem(0).getLabel();

        // set sub menu as title
        Assert.notFalse(collator.equals(sub, 
            HOST_CONFIGURATIONS));
        // The first submenu entry must be HOST_CONFIGURATIONS. The title marks the active page,
        // and actionPerformed ignores a command equal to it.
        hostMainMenu.setTitle(sub);

        currentPage = new SiteConfigurationsPage(this);
        // A page whose init fails is cleaned up and dropped, leaving currentPage null and
        // returning false.
        if (!((Page) currentPage).init(serverInstance, siteName)) {
            try {
                ((Page) currentPage).cleanup();
            } catch (Exception e) {
                Debug.println("setMainMenuToHost: cleanup:"+ e.getMessage());
            }
            currentPage = null;
            return false;
        }
        ((Page) currentPage).setCreateMenu(menuBar);
        ((Page) currentPage).setViewMenu(menuBar);
        ((Page) currentPage).setSelectedMenu(menuBar);
        ((Page) currentPage).setHelpURL(this);
        pagePanel.addViewport(currentPage);
        return true;
    }

    /**
     * Override method to return the base part of help file name.
     * @return the base part of help file name
     */
    public String getHelpKey() {
        // Base name of the help file for the site administrator.
        return "site.properties";
    }

    /**
     * Handler for AVM menu actions
     * 
     * @param e the associated event
     */
    public void actionPerformed(ActionEvent e) {
        Util.setBusy(this, true);
        if (e.getSource() == hostMainMenu) {
            String command = e.getActionCommand();

            // if not active title, see if page leaving OK
            if (! collator.equals(command, hostMainMenu.getTitle())) {
                Assert.notFalse(currentPage != null);
                // The current page may refuse to be left, in which case the selection is abandoned
                // and the busy state is cleared.
                if (!((Page) currentPage).checkOnLeave()) {
                    Util.setBusy(this, false);
                    return;
                }

                Container newPage = null;
                if (collator.equals(command, HOST_CONFIGURATIONS)) {
                    newPage = new SiteConfigurationsPage(this);
                } 
                else if (collator.equals(command, HOST_SERVLETS)) {
                    newPage = new SiteServletPage(this);
                }
                else if (collator.equals(command, HOST_REALMS)) {
                    newPage = new SiteSecurityRealmsPage(this);
                }
                else if (collator.equals(command, HOST_ACL)) {
                    newPage = new AccessControlPage(this);
                }
                else if (collator.equals(command, HOST_REQUESTLOG)) {
                    newPage = new SiteRequestLogPanel(this);
                }
                else if (collator.equals(command, HOST_SCRIPTLOG)) {
                    // Unlike the other pages, the script log page is installed and wired to the
                    // menus before init. Its init result is not checked, so it stays shown even if
                    // init fails.
                    Container oldPage = null;
                    // page is shown before it is initialized
                    SiteScriptLogsPage page = new SiteScriptLogsPage(this);

                    oldPage = currentPage;
                    currentPage = page;
                    hostMainMenu.setTitle(e.getActionCommand());
                    pagePanel.addViewport(currentPage);
                    AvmMenu cMenu = menuBar.getCreateMenu();
                    if (cMenu != null)
                        cMenu.setTitle(CREATE);
                    ((Page) currentPage).setCreateMenu(menuBar);
                    ((Page) currentPage).setViewMenu(menuBar);
                    ((Page) currentPage).setSelectedMenu(menuBar);
                    ((Page) currentPage).setHelpURL(this);
                    page.init(serverInstance, siteName);
                    if (oldPage != null) {
                        try {
                            ((Page) oldPage).cleanup();
                        } catch (Exception ex) {
                            Debug.println("replace cleanup:" + ex.getMessage());
                        }
                        oldPage = null;
                    }
                    Util.setBusy(this, false);
                    return;
                }

                // Other pages replace the current one only after init succeeds. Otherwise the
                // current page stays and the new one is cleaned up.
                if (newPage != null 
                         && ((Page) newPage).init(serverInstance, siteName)) {
                    Container oldPage = currentPage;
                    currentPage = newPage;
                    hostMainMenu.setTitle(e.getActionCommand());
                    pagePanel.addViewport(currentPage);
                    AvmMenu cMenu = menuBar.getCreateMenu();
                    if (cMenu != null)
                        cMenu.setTitle(CREATE);
                    ((Page) currentPage).setCreateMenu(menuBar);
                    ((Page) currentPage).setViewMenu(menuBar);
                    ((Page) currentPage).setSelectedMenu(menuBar);
                    ((Page) currentPage).setHelpURL(this);
                    // The old page is cleaned up only after the new page is in the viewport, so
                    // the panel always has a page to show.
                    if (oldPage != null) {
                        try {
                            ((Page) oldPage).cleanup();
                        } catch (Exception ex) {
                            Debug.println("replace cleanup:" + ex.getMessage());
                        }
                        oldPage = null;
                    }
                } 
                else if (newPage != null) {
                    // not init, cleanup
                    try {
                        ((Page) newPage).cleanup();
                    } catch (Exception ex) {
                        Debug.println("discard cleanup:" + ex.getMessage());
                    }
                    newPage = null;
                }
            }
        }
        // This covers every path that did not return early, including events from other sources
        // and reselecting the active title.
        Util.setBusy(this, false);
    }
}
