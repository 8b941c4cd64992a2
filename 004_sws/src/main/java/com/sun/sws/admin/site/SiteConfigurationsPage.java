package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.sws.util.gui.ListIndexPanel;
import com.sun.sws.util.gui.ListIndexProcessor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Label;
import java.awt.Panel;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * This Class represents a page which shows the site configuration panels.
 */ 
public class SiteConfigurationsPage extends Panel 
    implements Page, ListIndexProcessor {
    private String currentCard;			// Currently displayed card
    private Hashtable cardPages = new Hashtable(); 
						// Hashtable keyed by panel name
    private CardLayout cardlayout;		// This panel's layout.
    private ListIndexPanel indexp;		// index panel for this class.
    private Panel center; 			// center panel
    private SwsAdminApplet applet;		// the mother applet
    private SitePropertyPanel propertyp;	// Site properties panel
    private SiteMimeTypesPanel mimep;		// MIME types panel
    private SiteURLAliasesPanel aliasp;		// URL aliases panel
    private SiteCGISSIPanel cgissip;		// CGI and SSI settings Panel
    private SiteRequestLogPropertyPanel requestlogp; // Request log properties panel
    private String server;			// current server
    private String site;			// current site
    private SwsLocale swsLocale;
    private Collator collator;
    private UiProperties uiProperties;
    private ResourceBundle uiResource;
    private ResourceBundle serverResource;  
    private ResourceBundle siteResource;
    private String cards[];

    /**
     * Constructs the site configurations page with it's child component,
     * top level applet.
     * This page consists of panels as follows:
     * properties   : SitePropertyPanel
     * CGI and SSI  : SiteCGISSIPanel
     * request log  : SiteRequestLogPropertyPanel
     * mime types   : SiteMimeTypesPanel
     * URL aliases  : SiteURLAliasesPanel
     *
     * @param a The applet that is associated with this page.
     */
    public SiteConfigurationsPage(SwsAdminApplet a) {
	applet = a;
	swsLocale = applet.getSwsLocale();
	// This must run before the cards are added, because it fills cards[].
	initLocaleSpecifics();
	setLayout(new BorderLayout());
	Label indexTitle = new Label("", Label.CENTER);
	indexTitle.setForeground(SwsContext.getColorProperty("background"));
	indexTitle.setBackground(SwsContext.getColorProperty("foreground"));
	indexp = new ListIndexPanel(this, indexTitle, null, 
	    SwsAdminApplet.CONTROLWIDTH, SwsAdminApplet.PAGEHEIGHT);
	center = new Panel();
	cardlayout = new CardLayout();
	center.setLayout(cardlayout);

	// Append panels

	// Site Properties Panel.
        propertyp = new SitePropertyPanel(this, SwsAdminApplet.PANELWIDTH,
	    SwsAdminApplet.PAGEHEIGHT);
	// The localized card names key the CardLayout, cardPages and the index list alike, so they
	// must be distinct. Indexes 0 to 4 follow the order of stubs.
	center.add(cards[0], propertyp);
	cardPages.put(cards[0], propertyp);

	// CGI and SSI Panel
        cgissip = new SiteCGISSIPanel(this, SwsAdminApplet.PANELWIDTH,
	    SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[1], cgissip); 
	cardPages.put(cards[1], cgissip);

	// Request Log Panel
	requestlogp = new SiteRequestLogPropertyPanel(this, 
	    SwsAdminApplet.PANELWIDTH, 
	    SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[2], requestlogp);
	cardPages.put(cards[2], requestlogp);

	// MIME type Panel
	mimep = new SiteMimeTypesPanel(this, SwsAdminApplet.PANELWIDTH,
	    SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[3], mimep);
	cardPages.put(cards[3], mimep);
	
	// URL aliases panel
	aliasp = new SiteURLAliasesPanel(this, SwsAdminApplet.PANELWIDTH,
	    SwsAdminApplet.PAGEHEIGHT);
	center.add(cards[4], aliasp);
	cardPages.put(cards[4], aliasp);
	// The first card is current at construction, and init initializes only that card.
	currentCard = cards[0];
	add("Center", center);
	add("West", new EtchedBorder(indexp));
    }

    /**
     * Prepares the requested card in case in gets selected.
     *
     * @param selected Name of the selected panel.
     */
    public void processSelected(String selected) {

	Util.setBusy(getAdminApplet(), true);
	Util.showStatus(getAdminApplet(), "");

	String key = selected;

	// Selecting the card already shown skips re-initialization but still shows it.
	if (! collator.equals(currentCard, key)) {
	    Page p = (Page) cardPages.get(key);
	    Assert.notFalse(p != null, 
		"SiteConfigPage:processSelected(): page null");

	    boolean set = p.init(server, site);

	    // A card whose init fails is cleared and then shown disabled.
	    if (! set) {
		p.clear();
	    }

	    // Set helpURL
	    p.setHelpURL(applet);
	    // Set Menubar
	    p.setMenuBar(applet.getMenuBar());
	    // Enable the page
	    p.enablePage(set);
	}

	// The card is shown and becomes current even when its init failed.
	cardlayout.show(center, key);
	currentCard = key;
	Util.setBusy(getAdminApplet(), false);
    }

    /**
     * By returning true, allows the ListIndexPanel to take the next action.
     * Method will return immediately.
     *
     * @return true.
     */
    public boolean processDeleteSelected(String deleted) {
	// Nop now
	return true;
    }

    /**
     * Ask user's opinion if it's ok to leave the current card.
     * Returns the result. 
     * @param  deselectedCard The string representation of the name of
     * the to-be-deselected card
     * @return boolean   True or false depending on the user reply.
     */
    public boolean okDeselect(String deselectedCard) {
	// If currently selected panel wants to leave, let it leave.
	return ((Page) cardPages.get(currentCard)).checkOnLeave(); 
    }

    /**
     * Enables or disables the page.
     */
    public void enablePage(boolean flag) {
	setEnabled(flag);
	((Page) cardPages.get(currentCard)).enablePage(flag);
    }

    /**
     * Clears the current internal states.
     */
    public void clear() {
	((Page) cardPages.get(currentCard)).clear();
    }

    /**
     * Initializes the data and component specifics of this page.
     * Must be called prior to use this page.
     * @return Returns true on success, false otherwise.
     */
    public boolean init(String server, String site) {
	this.server = server;
	this.site = site;

        // The index list is refilled on every init.
        indexp.replaceListItems(cards);

	// Initialize current page
	return ((Page) cardPages.get(currentCard)).init(server, site);
    }

    public boolean checkOnLeave() {
	return ((Page) cardPages.get(currentCard)).checkOnLeave();
    }

    /**
     * Sets the help URL.  Call after display and/or after setting menubar.
     */
    public void setHelpURL(SwsAdminApplet applet) {
	((Page) cardPages.get(currentCard)).setHelpURL(applet);
    }

    /**
     * Sets the Site menubar.
     */
    public void setMenuBar(TitleMenuBar bar) {
	((Page) cardPages.get(currentCard)).setMenuBar(bar);
    }

    /**
     * Gets the SwsAdminApplet.
     *
     * @return SwsAdminApplet
     */ 
    public SwsAdminApplet getAdminApplet() {
	return applet;
    }

    /**
     * Gets the SwsLocale. 
     *
     * @return SwsLocale 
     */ 
    public SwsLocale getSwsLocale() {
        return swsLocale;
    }

    /**
     * All five panels are cleaned up, whether or not they were ever initialized.
     */
    public void cleanup() {
	if (cardPages != null) {
	    Enumeration en = cardPages.keys();
	    Object dummy = null;

	    while (en.hasMoreElements()) {
		dummy = en.nextElement();
		((Page) cardPages.get((String) dummy)).cleanup();
	    }
	}
    }

    private void initLocaleSpecifics() {
        collator = swsLocale.getCollator();
        uiResource = swsLocale.getUiProperties().getUiResource();
        serverResource = swsLocale.getServerProperties().getServerResource();
        siteResource = swsLocale.getSiteProperties().getSiteResource();

	// This order fixes cards[0] to cards[4] as used in the constructor: properties, CGI and SSI,
	// request log, MIME types, URL aliases.
	String stubs[] = {
            siteResource.getString("site properties"),
            siteResource.getString("cgi and ssi"),
            siteResource.getString("request log"),
            siteResource.getString("mime types"),
            siteResource.getString("url aliases")
	};

	cards = stubs;
    }
}
