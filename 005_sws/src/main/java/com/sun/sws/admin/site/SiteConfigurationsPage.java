package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gui.ListIndexPanel;
import com.sun.sws.util.gui.ListIndexProcessor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Label;
import java.awt.Panel;
import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Implements a part of the host Configuration Page, allowing navigation among 
 * the panels.
 */
public class SiteConfigurationsPage extends Panel 
        implements Page, ListIndexProcessor {

    private Collator collator = UiProperties.collator;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private ResourceBundle serverResource = ServerProperties.serverResource;
    /**
     * This must be declared before cards. Instance field initializers run in textual order, and
     * cards reads siteResource.
     */
    private ResourceBundle siteResource = SiteProperties.siteResource;

    /**
     * Strings used to identify labels and pages
     */
    private final String[] cards = {
                    siteResource.getString("site properties"),
                    siteResource.getString("site mime types"),
                    siteResource.getString("site url aliases"),
                    };

    /**
     * Name of the card corresponding to the current page
     */
    private String currentCard;

    /**
     * Maps each card label to its panel. The keys are the same strings used as CardLayout names.
     */
    private Hashtable cardPages = new Hashtable();
    private CardLayout cardlayout;

    /**
     * Panel holding list of cards
     */
    private ListIndexPanel indexp;

    /**
     * Panel for pages
     */
    private Panel center;

    /**
     * Top AdminApplet
     */
    private SwsAdminApplet applet;

    /**
     * panel for site properties card
     */
    private SitePropertyPanel propertyp;

    private SiteMimeTypesPanel mimep;

    private SiteURLAliasesPanel aliasp;

    /**
     * Server in use
     */
    private String server;

    /**
     * Site in use (may be empty string)
     */
    private String site;

    /**
     * Constructor.
     * @param applet top-level enclosing admin applet
     */
    public SiteConfigurationsPage(SwsAdminApplet applet) {
        Debug.println("in site config");

        this.applet = applet;
        setLayout(new BorderLayout());

        // make the label
        Component noselection = new Label("", Label.CENTER);
        // Foreground and background are swapped here, so the label shown when nothing is selected
        // appears inverted.
        noselection.setForeground(SwsContext.getColorProperty("background"));
        noselection.setBackground(SwsContext.getColorProperty("foreground"));

        indexp = new ListIndexPanel(this, noselection, 
            SwsContext.getColorProperty("linkInactive"), SwsAdminApplet.CONTROLWIDTH, 
            SwsAdminApplet.PAGEHEIGHT); 
        center = new Panel();
        cardlayout = new CardLayout();
        center.setLayout(cardlayout);

        // create the property card
        propertyp = new SitePropertyPanel(this, SwsAdminApplet.PANELWIDTH, SwsAdminApplet.PAGEHEIGHT);
        // Each card is registered under its label both in the layout and in the table. This lets
        // processSelected use the selected item for both lookup and display.
        center.add(cards[0], propertyp);
        cardPages.put(cards[0], propertyp);

        // create the mime types card
        mimep = new SiteMimeTypesPanel(this, SwsAdminApplet.PANELWIDTH, SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[1], mimep);
        cardPages.put(cards[1], mimep);

        // create the alias card
        aliasp = new SiteURLAliasesPanel(this, SwsAdminApplet.PANELWIDTH, SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[2], aliasp);
        cardPages.put(cards[2], aliasp);
        
        // The properties card is the default. Only it is initialized by init(); the others are
        // initialized when first selected.
        currentCard = cards[0];
        add("Center", center);
        add("West", new EtchedBorder(indexp));

    }

    // =======================================================================
    // ListIndexProcessor methods
    // =======================================================================
    
    /**
     * Process a selected tabbed item.
     * @param item item selected, a label naming a card
     */
    public void processSelected(String item) {
         Util.setBusy(this.getAdminApplet(), true);
         Util.showStatus(this.getAdminApplet(), "");
        // map the label to a card
        String select = item;

        // if the item is not already selected, process the selection
        if (! collator.equals(currentCard, select)) {

            // get that card from the hashtable
            Page p = (Page) cardPages.get(select);
            // The item must be one of the cards labels, or the lookup yields null.
            Assert.notFalse(p != null, "SiteConfigPage:processSelected():"
                    + " page null");

            // initialize to current host
            boolean ok = p.init(server, site);
            // A page that fails to initialize is cleared and disabled but is still shown.
            if (!ok) {
                p.clear();
            }
            p.setHelpURL(applet);
            p.setCreateMenu(applet.getMenuBar());
            p.setSelectedMenu(applet.getMenuBar());
            p.setViewMenu(applet.getMenuBar());
            p.enablePage(ok);
        }
        // now show it
        cardlayout.show(center, select);
        currentCard = select;
        Util.setBusy(this.getAdminApplet(), false);
    }

    /**
     * Process a delete tab. Always allowed.
     * @param item name of card to be deleted   (ignored)
     * @return always true
     */
    public boolean processDeleteSelected(String item) {
        return true;
    }

    /**
     * Implement ListIndexProcessor.okDeselect: check if it is OK to deselect
     * item.
     * @param item item to be checked for deselection
     * @return true if No problem, else false
     */
    public boolean okDeselect(String item) {
        // This asks the page currently shown, not the item named, whether it may be left.
        return ((Page) cardPages.get(currentCard)).checkOnLeave();
    }

    /**
     * Enable page: set all panels according to flag.
     * @param flag whether to enable/disable
     */
    public void enablePage(boolean flag) {
        this.setEnabled(flag);
        ((Page) cardPages.get(currentCard)).enablePage(flag);
    }

    /**
     * clear this panel and any page-specific fields
     */
    public void clear() {
        ((Page) cardPages.get(currentCard)).clear();
    }

    /**
     * Initialize page.
     * @param server name of server instance
     * @param site name of the site (empty sting if not site)
     * @return indication whether successful
     */
    public boolean init(String server, String site) {
        this.server = server;
        this.site = site;
        // The index list is refilled on every init. Only the current card is loaded for the new
        // server and site.
        indexp.replaceListItems(cards);
        return ((Page) cardPages.get(currentCard)).init(server, site);
    }

    /**
     * Check whether OK to remove page and perform any required action.
     * @return true for no problem leaving, false for problem.
     */
    public boolean checkOnLeave() {
        return ((Page) cardPages.get(currentCard)).checkOnLeave();
    }

    /**
     * Set the help URL for the page.
     * @param app the enclosing admin applet
     */
    public void setHelpURL(SwsAdminApplet app) {
        ((Page) cardPages.get(currentCard)).setHelpURL(app);
    }

    /**
     * Set the Create Menu depending on selected item
     */
    public void setCreateMenu(TitleMenuBar bar) {
        ((Page) cardPages.get(currentCard)).setCreateMenu(bar);
    }

    /**
     * Set the View Menu depending on selected item
     */
    public void setViewMenu(TitleMenuBar bar) {
        ((Page) cardPages.get(currentCard)).setViewMenu(bar);
    }

    /**
     * Set the Selected Menu depending on selected item
     */
    public void setSelectedMenu(TitleMenuBar bar) {
        ((Page) cardPages.get(currentCard)).setSelectedMenu(bar);
    }

    /**
     * get the top-level SwsAdminApplet
     * @return top-level SwsAdminApplet
     */
    public SwsAdminApplet getAdminApplet() {
        return applet;
    }

    /**
     * All three panels are cleaned up, whether or not they were ever shown. An exception from one
     * is not caught here: it ends the loop and reaches the caller.
     */
    public void cleanup() {
        if (cardPages != null) {
            Enumeration enum1 = cardPages.keys();
            while (enum1.hasMoreElements()) {
               Page p = (Page) cardPages.get((String) enum1.nextElement());
               p.cleanup();
            }
        }
    }
}
