/*
 * Top-level administration applet. A single ViewPanel shows one page at a time, chosen by one of
 * two Choice selectors: the server choice (Servers, Monitors, Administration) and the host choice
 * (entries from hostMenuList). currentMainChoice is the only selector with this applet as its
 * listener, and each switch moves the listener from the old choice to the new one. A new page
 * replaces the current one only after its init succeeds. It then gets the menu bar and help URL,
 * and the old page is cleaned up. A page whose init fails is cleaned up and the choice reverts to
 * its last label. setMainChoiceToHost keeps the server page in lastServerPage so
 * returnMainChoiceToServer can restore it.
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

import java.awt.Choice;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

public class AdminApplet extends SwsAdminApplet implements ItemListener {

    private Choice serverMainChoice;
    private Choice hostMainChoice;
    /**
     * Either serverMainChoice or hostMainChoice, or null after destroyIt.
     */
    private Choice currentMainChoice;
    /**
     * Label of the last entry actually shown in each choice; used to ignore reselection and to
     * restore the choice after a cancelled or failed switch.
     */
    private String lastServerChoiceString;
    private String lastHostChoiceString;

    private ViewPanel pagePanel;
    private Container currentPage;
    /**
     * Server page kept alive while a host page is shown, so it can be put back without
     * reinitializing.
     */
    private Container lastServerPage;


    public AdminApplet() {
	super();
    }


    public void init() {
	super.init();
    }


    protected boolean doInit() {
	return true;
    }


    // builds the server and host main choices and the page panel
    //
    private String SERVERS;
    private String MONITORS;
    private String ADMINISTRATION;
    /**
     * Builds both choices and loads the server configuration page through setMainChoiceToServer;
     * returns null, with no page shown, if that page fails to initialize.
     */
    protected ViewPanel centerPanel() {
	int hlen;
	SERVERS = uiResource.getString("menu.server.servers");
	MONITORS = uiResource.getString("menu.server.monitors");
	ADMINISTRATION = uiResource.getString("menu.server.administration");

	serverMainChoice = new Choice();
	serverMainChoice.setFont(labelFont);
	serverMainChoice.add(SERVERS);
	serverMainChoice.add(MONITORS);
	serverMainChoice.add(ADMINISTRATION);
	setDomainInfo(serverMainChoice);
	serverMainChoice.addItemListener(this);
	currentMainChoice = serverMainChoice;
	hlen = hostMenuList.length;
	hostMainChoice = new Choice();
	hostMainChoice.setFont(labelFont);
	for ( int i = 0; i < hlen; i++ ) {
	    hostMainChoice.add(hostMenuList[i]);
	}
	// A newly filled Choice selects its first item, so the first items start as the last shown
	// labels.
	lastServerChoiceString = serverMainChoice.getItem(0);
	lastHostChoiceString = hostMainChoice.getItem(0);

	Util.setBusy(this, true);
	pagePanel = new ViewPanel();

	if ( !setMainChoiceToServer() ) {
	    Util.setBusy(this, false);
	    return null;
	}
	Util.setBusy(this, false);
	return pagePanel;
    }


    public void destroy()
    {
	// Components are removed before the page and choices are released and the parent is torn down.
	removeAll();
	destroyIt();
	super.destroy();
    }


    public void exitAdminGui()
    {
	// The inherited exitAdmin decides; state is released only when it returns true.
	if ( exitAdmin() ) {
	    destroyIt();
	}
    }


    public boolean isSiteAdminApplet()
    {
	return false;
    }


    // cleans up the current page and releases the choices and panel
    //
    protected void destroyIt()
    {
        // Cleanup exceptions are logged and ignored so the rest of the teardown still runs.
        if ( currentPage != null ) {
	    try	{
		((Page) currentPage).cleanup();
	    }
	    catch (Exception e)
	    {
		Debug.println("destroy cleanup:" + e.getMessage());
	    }
	    currentPage = null;
	}
	if ( currentMainChoice != null ) {
	    currentMainChoice.removeItemListener(this);
	    currentMainChoice = null;
	}
	if ( pagePanel != null ) {
	    pagePanel.removeViewport();
	    pagePanel = null;
	}
	serverMainChoice = null;
	hostMainChoice = null;
	lastServerChoiceString = null;
	lastHostChoiceString = null;
	lastServerPage = null;
	SERVERS = null;
	MONITORS = null;
	ADMINISTRATION = null;
	super.destroyIt();
    }


    public String getHelpKey() {
	return "server.properties";
    }


    public synchronized boolean setMainChoiceToServer() 
    {
	Assert.notFalse(serverMainChoice != null);

	// The new page is built and initialized before any choice or page is touched, so a failed init
	// leaves the current view unchanged.
	ServerConfigurationsPage newPage = new ServerConfigurationsPage(this);
	if ( !newPage.init(null, null) ) {
	    try	{
		newPage.cleanup();
	    }
	    catch (Exception e)
	    {
		Debug.println("setMainChoiceToServer:cleanup:" + e.getMessage());
	    }
	    return false;
	}
        if ( currentMainChoice != null ) {
	    currentMainChoice.removeItemListener(this);
	}
	currentMainChoice = serverMainChoice;
	currentMainChoice.addItemListener(this);
	setDomainInfo(currentMainChoice);

        if ( currentPage != null ) {
	    try {
		((Page) currentPage).cleanup();
	    }
	    catch(Exception e)
	    {
		Debug.println("setMainChoiceToServer:cleanup :" + e.getMessage());
	    }
	}
	currentPage = newPage;
	pagePanel.addViewport(currentPage);
	((Page)currentPage).setMenuBar(menuBar);
	((Page)currentPage).setHelpURL(this);
	// No host page remains to return from, so the saved server page is forgotten.
	lastServerPage = null;
	lastServerChoiceString = serverMainChoice.getItem(0);
	return true;
    }

    /**
     * Only the selector changes here: the server choice is re-registered and its last label
     * reselected, while the shown page stays as it is.
     */
    private void backMainChoiceToServer() {
        if ( currentMainChoice != null ) {
	    currentMainChoice.removeItemListener(this);
	}
	Assert.notFalse(lastServerChoiceString != null,
				"backToServer:last choice string");
	currentMainChoice = serverMainChoice;
	currentMainChoice.addItemListener(this);
	setDomainInfo(currentMainChoice);
	currentMainChoice.select(lastServerChoiceString);
    }


    public synchronized boolean setMainChoiceToHost
	(String serverInst, String webhost) 
    {
	Assert.notFalse(hostMainChoice != null,
		"setMainChoiceToHost(): null host main choice");
	Assert.notFalse(serverInst != null && webhost != null,
		"setMainChoiceToHost():null argument");

	// Stored before init is tried; itemStateChanged later passes them to every host page.
	serverInstance = serverInst;
	siteName = webhost;
	SiteConfigurationsPage newPage = new SiteConfigurationsPage(this);
	if ( !newPage.init(serverInst, webhost) ) {
	    try	{
		newPage.cleanup();
	    }
	    catch (Exception e)
	    {
		Debug.println("setMainChoiceToHost:cleanup:" + e.getMessage());
	    }
	    return false;
	}

	// The server page is not cleaned up; returnMainChoiceToServer shows it again.
	lastServerPage = currentPage;
        if ( currentMainChoice != null ) {
	    currentMainChoice.removeItemListener(this);
	}
	currentMainChoice = hostMainChoice;
	currentMainChoice.addItemListener(this);
	setDomainInfo(currentMainChoice);
	// The host choice resets to its first entry, matching the site configuration page just built.
	lastHostChoiceString = hostMainChoice.getItem(0);
	currentMainChoice.select(lastHostChoiceString);
	currentPage = newPage;
	((Page)currentPage).setMenuBar(menuBar);
	((Page)currentPage).setHelpURL(this);	

	Util.setBusy(this, true);
	pagePanel.addViewport(currentPage);
	Util.setBusy(this, false);
	return true;
    }


    public void itemStateChanged(ItemEvent evt) {
	Util.showStatus(this, "");
	// Events from a choice that is not current are ignored.
	if ( evt.getItemSelectable() != currentMainChoice ) {
	    return;
	}
	String newChoiceString = currentMainChoice.getSelectedItem();
	// Reselecting the last shown entry does nothing. The test compares references against strings
	// read from the same Choice.
	if ( currentMainChoice == serverMainChoice 
				&& newChoiceString == lastServerChoiceString )
	{
	    return;
	}
	if ( currentMainChoice == hostMainChoice 
				&& newChoiceString == lastHostChoiceString )
	{
	    return;
	}
	Util.setBusy(this, true);
	Object newPage = null;
	Object oldPage = null;
	Object discardPage = null;
	Assert.notFalse(currentPage != null);
	// The current page may refuse to be left; the else branch then snaps the choice back to the
	// last label.
	if ( ((Page)currentPage).checkOnLeave() )
	{
	    if ( currentMainChoice == serverMainChoice ) {
	        if ( collator.equals(newChoiceString, SERVERS) ) {
	            newPage = new ServerConfigurationsPage(this);
		} 
		else if ( collator.equals(newChoiceString, MONITORS) ) {
		    newPage = new ServerMonitorsPage(this);
		}
		else if ( collator.equals(newChoiceString, ADMINISTRATION) ) {
		    newPage = new AdminServerPage(this);
		}
		// A label that matches no page leaves newPage null, and nothing changes.
		if ( (newPage != null) 
		    && ((Page) newPage).init(null, null) ) {
		    oldPage = currentPage;
		    currentPage = (Container) newPage;
		}
		else if ( newPage != null ) { // init failed
		    discardPage = newPage;
		    newPage = null;
		}
	    }
	    else if ( currentMainChoice == hostMainChoice ) {
	        if ( collator.equals(newChoiceString, HOST_PROPERTIES) ) {
	            newPage = new SiteConfigurationsPage(this);
		} 
		else if ( collator.equals(newChoiceString, HOST_SERVLETS) ) {
		    newPage = new SiteServletPage(this);
		}
		else if ( collator.equals(newChoiceString, HOST_REALMS) )  {
		    newPage = new SiteSecurityRealmsPage(this);
		}
		else if ( collator.equals(newChoiceString, HOST_ACL) ) {
		    newPage = new AccessControlPage(this);
		}
		else if (collator.equals(newChoiceString, HOST_REQUESTLOG)) {
		    newPage = new SiteRequestLogPanel(this);
	        }
		else if ( collator.equals(newChoiceString, HOST_SCRIPTLOG) ) {
		   // the script log page is shown before it is initialized
   		    newPage = new SiteScriptLogsPage(this);
		    // Unlike the other pages, this one is shown and bound to the menus first, and its init
		    // result is not checked. The old page is cleaned up, the label is recorded, and the
		    // method returns early.
		    oldPage = currentPage;
		    currentPage = (Container) newPage;
		    pagePanel.addViewport(currentPage);
		    ((Page)currentPage).setMenuBar(menuBar);
		    ((Page)currentPage).setHelpURL(this);	
		    ((Page)newPage).init(serverInstance, siteName);
	            if ( oldPage != null ) {
   			try {
	        	    ((Page) oldPage).cleanup();
			}
			catch (Exception e) {
			    Debug.println("replace cleanup:"
					+ e.getMessage());
			}
		    }
		    oldPage = null;
		    newPage = null;
		    lastHostChoiceString = newChoiceString;
		    Util.setBusy(this, false);
		    return;
		}
		if ( (newPage != null) 
		    && ((Page) newPage).init(serverInstance, siteName) ) 
		{
		    oldPage = currentPage;
		    currentPage = (Container) newPage;
		}
		else if ( newPage != null ) { // init failed
		    discardPage = newPage;
		    newPage = null;
		}
	    }
	    // On success the new page is shown and bound before the old page is cleaned up.
	    if ( newPage != null ) {
		pagePanel.addViewport(currentPage);
		((Page)currentPage).setMenuBar(menuBar);
		((Page)currentPage).setHelpURL(this);	
		if ( oldPage != null ) {
		    try {
			((Page) oldPage).cleanup();
		    }
		    catch (Exception e) {
			Debug.println("replace cleanup:"
			    + e.getMessage());
		    }
		}
		oldPage = null;
		if ( currentMainChoice == serverMainChoice ) {
		    lastServerChoiceString = newChoiceString;
		}
		else {
		    lastHostChoiceString = newChoiceString;
		}
	    }
	    else if ( discardPage != null ) {
		try {
	            ((Page) discardPage).cleanup();
		}
		catch (Exception e) {
		    Debug.println("discard cleanup:"
			+ e.getMessage());
		}
		discardPage = null;
		if ( currentMainChoice == serverMainChoice ) {
		    serverMainChoice.select(lastServerChoiceString);
		}
		else {
		    hostMainChoice.select(lastHostChoiceString);
		}
		((Page)currentPage).setMenuBar(menuBar);
		((Page)currentPage).setHelpURL(this);
	    }
	}
	else { // cancel switching pages
	    if ( currentMainChoice == serverMainChoice ) {
		serverMainChoice.select(lastServerChoiceString);
	    }
	    else {
		hostMainChoice.select(lastHostChoiceString);
	    }
	}
	Util.setBusy(this, false);
    }


    public void returnMainChoiceToServer() {
	Object oldPage = null;	// site configuration page
	// Equality here is only logged; the swap goes ahead regardless.
	if ( currentPage == lastServerPage ) {
	    Debug.println("unexpected current page==last server page");
	}
	backMainChoiceToServer();
	oldPage = currentPage;
	// Relies on lastServerPage having been set by setMainChoiceToHost; the host page that was
	// showing is cleaned up below.
	currentPage = lastServerPage;
	pagePanel.addViewport(currentPage);
	((Page)currentPage).setMenuBar(menuBar);
	((Page)currentPage).setHelpURL(this);	
	if ( oldPage != null ) {
	   try {
	       ((Page) oldPage).cleanup();
	   }
	   catch (Exception e) {
	       Debug.println("replace cleanup:"
			+ e.getMessage());
	   }
	 }
	 oldPage = null;
    }

    /**
     * Takes the locale from the document URL's query. For "swsaAdmin.html?locale=ja", quest finds
     * the "?", loc becomes "locale=ja", eq is 6, and loc becomes "ja". A missing query, another
     * parameter or an empty value falls back to the inherited locale.
     */
    public Locale getLocale() {
	try {
	    // parse a document name like swsaAdmin.html?locale=ja
	    String docfile = getDocumentBase().getFile();
	    int quest = docfile.indexOf("?");
	    if ( quest < 0 || quest + 1 >= docfile.length() ) {
		return super.getLocale();
	    }
	    String loc = docfile.substring(quest+1);
	    if ( !loc.startsWith("locale=") ) { 
		return super.getLocale();
	    }
	    int eq = loc.indexOf("=");
	    if ( eq + 1 >= loc.length() || eq <= 0 ) {
		return super.getLocale();
	    }
            loc = loc.substring(eq+1);
	    Debug.println("?locale=" + loc);

         // Ix18n is loaded by reflection to get the Java locale
            Class ix18nCls = Class.forName("com.sun.isp.Ix18n");	   
            Constructor ix18nCon = 
	    ix18nCls.getConstructor(
		Class.forName("java.lang.String"));
            Object ix18n = ix18nCon.newInstance( loc );
            Method ix18nMeth = ix18nCls.getMethod("getJavaLocale");
            // getJavaLocale takes no arguments, so invoke is passed null for the argument array.
            return (Locale)ix18nMeth.invoke(ix18n, null);
	} 
	catch (IllegalAccessException e) {
	   Debug.println("getLocale():IllegalAccess:"
			+ e.getLocalizedMessage());
	}
	catch (InstantiationException e)
	{
	   Debug.println("getLocale():Instantiation:"
			+ e.getLocalizedMessage());
	}
	catch (NoSuchMethodException e)
	{
	   Debug.println("getLocale():NoSuchMethod:"
			+ e.getLocalizedMessage());
	}
        catch (InvocationTargetException e) {
	   Debug.println("getLocale():InvocationTarget:"
			+ e.getLocalizedMessage());
	}
	catch (IllegalArgumentException e)
	{
	   Debug.println("getLocale():IllegalArgument:"
			+ e.getLocalizedMessage());
	}
        catch (SecurityException e) {
	   Debug.println("getLocale():Security:"
			+ e.getLocalizedMessage());
	}
        catch (ClassNotFoundException e) {
	   Debug.println("getLocale():"
			+ e.getLocalizedMessage());
	}
	return super.getLocale();
    }
}
