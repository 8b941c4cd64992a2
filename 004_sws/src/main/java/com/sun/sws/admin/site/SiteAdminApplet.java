package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.ViewPanel;

import java.awt.Choice;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * This Class represents the main part of the Site Administration applet.
 */
public class SiteAdminApplet extends SwsAdminApplet implements ItemListener {
    private Choice hostMainChoice;
    private String lastHostChoiceString;
    private ViewPanel pagePanel;
    private Container currentPage;

    /**
     * Initializes the site administration applet.
     */
    public void init() {
	super.init();
    }

    /**
     * The method that's called first when this applet is invoked.
     * It reads the server instance and site name from the document URL.
     *
     * @return Returns true if a server is specified, false otherwise.
     */
    protected boolean doInit() {
	Dispatcher dispatcher = new Dispatcher(this, swsLocale);
	// Get server instance
	String doc = getDocumentBase().getFile();
	// The query part of the document URL has the form "server:site". For example,
	// "/admin?web1:docs" gives serverInstance "web1" and siteName "docs", and "/admin?web1" gives
	// serverInstance "web1" with an empty siteName.
	int index = doc.indexOf("?");

	// At least one character must follow "?". A URL ending in "?", or one with no "?", falls
	// through to the incorrect-URL error.
	if ( ( index >= 0) && ( (index + 1) < doc.length()) ) {
	    doc = doc.substring(index + 1);
	    index = doc.indexOf(":");
	    // A leading colon, as in "?:docs", means no server name was given.
	    if ( index == 0 ) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE,
		    msgCatalog.getMessage("site-admin: no server specified."));
		dispatcher.cleanup();
		return false;
	    }

	    if (index < 0) {
		serverInstance = doc.substring(0);
		siteName = "";
	    } else {
		serverInstance = doc.substring(0, index);
		// A trailing colon, as in "?web1:", leaves the site name empty.
		if ((index + 1) >= doc.length()) {
		    siteName = "";
		} else {
		    siteName = doc.substring(index + 1);
		}
	    }

	    if (serverInstance.equals("")) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE,
		    msgCatalog.getMessage("site-admin: no server specified."));
		dispatcher.cleanup();
		return false;
	    }
	} else {
	    // Error cond: no query part in the URL
	    dispatcher.showMessage(uiProperties.ERRORMESSAGE,
		msgCatalog.getMessage("site-admin: incorrect URL"));
	    dispatcher.cleanup();
	    return false;
	}

	// The dispatcher here only reports errors, and it is cleaned up on every return path.
	dispatcher.cleanup();
	return true;
    }

    /**
     * Creates and returns the center panel.
     */
    protected ViewPanel centerPanel() {
	// Set up main choice box.
	final int mainMenuSize = hostMenuList.length;
	hostMainChoice = new Choice();
	hostMainChoice.setFont(labelFont);

	for (int i = 0; i < mainMenuSize; i++) {
	    hostMainChoice.add(hostMenuList[i]);
	}

	// This needs hostMenuList to hold at least one entry, or getItem(0) throws. The first entry is
	// treated as the page that setMainChoiceToHost shows.
	lastHostChoiceString = hostMainChoice.getItem(0);

	Util.setBusy(this, true);
	// Create the page panel
	pagePanel = new ViewPanel();

	// Set the main choice to host properties.
	if (! setMainChoiceToHost()) {
	    // The busy state is cleared on both the failure path and the success path.
	    Util.setBusy(this, false);
	    return null;
	}

	Util.setBusy(this, false);
	return pagePanel;
    }

    /**
     * Invoked when the current applet is about to be destroyed.
     */
    public void destroy() {
	// Components are removed before the current page is cleaned up and the references are dropped.
	removeAll();
	destroyIt();
	super.destroy();
    }

    /**
     * Called when user triggers GUI exit action.
     */
    public void exitAdminGui() {
	if (exitAdmin()) {
	    destroyIt();
	}
    }

    /**
     * Returns the type of this applet.
     *
     * @return True, since this is a site admin applet
     */ 
    public boolean isSiteAdminApplet() {
        return true;
    }

    /**
     * Method used when closing the site administration GUI.
     */
    protected void destroyIt() {
	//
	// Clean up current page before dropping the pointer.
	//
	if (currentPage != null) {
	    // A failing page cleanup is only logged, so the listener and viewport teardown below still
	    // runs.
	    try {
		((Page) currentPage).cleanup();
	    } catch (Exception ex) {
		Debug.println("destroy cleanup:" + ex.getMessage());
	    }
	    currentPage = null;
	}

	if (hostMainChoice != null) {
	    // Unregistering stops later choice events from reaching an applet that has been torn down.
	    hostMainChoice.removeItemListener(this);
	    hostMainChoice = null;
	}

	if (pagePanel != null) {
	    pagePanel.removeViewport();
	    pagePanel = null;
	}

	super.destroyIt();
    }

    /**
     * Sets the host main choice menu to host properties.
     */
    public synchronized boolean setMainChoiceToHost() {
	Assert.notFalse(hostMainChoice != null, 
	    "setMainChoiceToHost(): null host main choice box");

	Assert.notFalse(serverInstance != null && siteName != null, 
	    "setMainChoiceToHost():server/site not set");

	// The listener is registered here, and destroyIt removes it.
	hostMainChoice.addItemListener(this);

	// Set Search Domain next to the choice box
	setDomainInfo(hostMainChoice);

	// Create a site configurations page.
	currentPage = new SiteConfigurationsPage(this);

	// If init fails, the new page is cleaned up and currentPage is left null, and nothing is added
	// to pagePanel.
	if (! ((Page) currentPage).init(serverInstance, siteName)) {

	    try {
		((Page) currentPage).cleanup();
	    } catch (Exception ex) {
		Debug.println("setMainChoiceToHost: cleanup:" +
		    ex.getMessage());
	    }
	    currentPage = null;
	    return false;
	}

	((Page) currentPage).setMenuBar(menuBar);
	((Page) currentPage).setHelpURL(this);

	pagePanel.addViewport(currentPage);
	return true;
    }

    /**
     * Returns the key for site administration GUI-related help.
     * Helpkey: "site.properties"
     */
    public String getHelpKey() {
	return "site.properties";
    }

    /**
     * Called when an selection event happens to the components
     * registered to this ItemListener.
     * Sets GUI components properly by using specified arguments.
     *
     * @param e The event itself describing specifics about what
     * component is selected by how.
     */
    public void itemStateChanged(ItemEvent e) {
	Util.showStatus(this, "");
	ItemSelectable selectable = e.getItemSelectable();

	if (selectable == hostMainChoice) {
	    // We must deal with hostmain menu
	} else {
	    return;
	}

	String currentSelected = hostMainChoice.getSelectedItem();

	// Reselecting the item that is already shown does nothing.
	if (currentSelected == lastHostChoiceString) {
	    return;
	}

	Util.setBusy(this, true);
	// Check any data before leaving.
	Assert.notFalse(currentPage != null);

	// If the current page refuses to be left, the choice box is set back to the previous item.
	if (! ((Page) currentPage).checkOnLeave()) {
	    // Didn't pass check on leave.
	    hostMainChoice.select(lastHostChoiceString);
	    Util.setBusy(this, false);
	    return;
	}

	Container newPage = null;
	Container oldPage = null;
	Container failPage = null;

	if (selectable == hostMainChoice) {

	    if (collator.equals(currentSelected, HOST_PROPERTIES)) {
		newPage = new SiteConfigurationsPage(this);
	    } else if (collator.equals(currentSelected, HOST_SERVLETS)) {
		newPage = new SiteServletPage(this);
	    } else if (collator.equals(currentSelected, HOST_REALMS)) {
		newPage = new SiteSecurityRealmsPage(this);
	    } else if (collator.equals(currentSelected, HOST_ACL)) {
		newPage = new AccessControlPage(this);
	    } else if (collator.equals(currentSelected, HOST_REQUESTLOG)) {
		newPage = new SiteRequestLogPanel(this);
	    } else if (collator.equals(currentSelected, HOST_SCRIPTLOG)) {
		// Unlike the other pages, the script log page becomes current and is shown before its init
		// runs. Its init result is ignored.
		SiteScriptLogsPage newScriptPage = null;
		newScriptPage = new SiteScriptLogsPage(this);
		oldPage = currentPage;
		currentPage = newScriptPage;
		pagePanel.addViewport(currentPage);
		((Page) currentPage).setMenuBar(menuBar);
		((Page) currentPage).setHelpURL(this);
		
		((Page) newScriptPage).init(serverInstance, siteName);

		if (oldPage != null) {
		    try {
			((Page) oldPage).cleanup();
		    } catch (Exception ex) {
			Debug.println("replace cleanup:" + ex.getMessage());
		    }
		    oldPage = null;
		}

		lastHostChoiceString = currentSelected;
		Util.setBusy(this, false);

		return;
	    }

	    if (newPage != null) {
		// Panel's created. Now let's try to init it.
		if (((Page) newPage).init(serverInstance, siteName)) {

		    // The page is swapped only after init succeeds. On failure the old page stays current.
		    oldPage = currentPage;
		    currentPage = newPage;

		} else {	// Not successfully inited. Clean up residues.
		    failPage = newPage;
		    newPage = null;
		}
	    }

	    // Modify component accordingly
	    if (newPage != null) {
		// Add currentpage and set menubar
		pagePanel.addViewport(currentPage);

		((Page) currentPage).setMenuBar(menuBar);
		((Page) currentPage).setHelpURL(this);

		// Clean up the older page
		if (oldPage != null) {
		    try {
			((Page) oldPage).cleanup();
		    } catch (Exception ex) {
			Debug.println("replace cleanup:" + ex.getMessage());
		    }
		    oldPage = null;
		}

		lastHostChoiceString = currentSelected;

	    } else if (failPage != null) {	// so newpage is not successfully inited.
		try {
		    ((Page) failPage).cleanup();
		} catch (Exception ex) {
		    Debug.println("discard cleanup:" + ex.getMessage());
		}
		newPage = null;
		// A failed init restores the previous selection and reapplies the still-current page's
		// menu bar and help URL.
		hostMainChoice.select(lastHostChoiceString);
		((Page) currentPage).setMenuBar(menuBar);	// reset menubar
		((Page) currentPage).setHelpURL(this);
	    }
	}

	Util.setBusy(this, false);
	return;
    }
}
