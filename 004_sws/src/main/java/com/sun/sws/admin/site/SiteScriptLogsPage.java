/*
 * Holds the CGI log and servlet log panels in a CardLayout and switches between them from a list
 * index on the left. The localized card names are both the CardLayout names and the keys of
 * cardPages, so a selection string from the index finds the panel and the card to show. Most Page
 * methods pass the call on to whichever panel currentCard names. init stores the server and site
 * for later switches but initializes only the current panel. A panel that has not yet been chosen
 * is initialized each time it becomes the selected card.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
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

public class SiteScriptLogsPage extends Panel implements SitePage,
                                                         ListIndexProcessor
{
    // current selected page
    private String          currentCard; 
    // pages
    private Hashtable       cardPages    = new Hashtable();
    // cardlayout & index
    private CardLayout      cardlayout;
    /**
     * The index list is filled with the card names in init, not in the constructor.
     */
    private ListIndexPanel  indexp; // index
    /**
     * The card area; its CardLayout shows one log panel at a time.
     */
    private Panel           center; // display
    // cgi log panel
    private SiteCGILogPanel    cgip;
    // servlet log panel
    private SiteServletLogPanel servletp;
    // reference to applet
    private SwsAdminApplet applet;
    // variable to hold current site and server
    private String          server;
    /**
     * The server and site stay null until init runs, and processSelected passes them to each newly
     * chosen panel.
     */
    private String          site;
    /**
     * Created in the constructor and released in cleanup; restartSite goes through it.
     */
    private Dispatcher      dispatcher;

    // internationalization stuff
    private SwsLocale       swsLocale;
    /**
     * Compares the current and new card names in processSelected.
     */
    protected Collator      collator;
    /**
     * Holds the localized strings for the index label and the card names.
     */
    protected ResourceBundle logResource;
    // variable that holds names 
    // used to identify different panels
    private String[]        cards;


    // ************************************************************
    public SiteScriptLogsPage(SwsAdminApplet applet)
    // ************************************************************
    {
        this.applet = applet;

        // The locale must be set before the panels are built, because SiteServletLogPanel's
        // constructor reads it back through getSwsLocale. initLocaleSpecifics must also fill cards
        // before cards[0] and cards[1] are used below.
        swsLocale = applet.getSwsLocale();
        // populate locale specific resources
        initLocaleSpecifics();

        // initialize dispatcher
        dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());

        // The card area goes in Center and the bordered index in West.
        setLayout(new BorderLayout());

        // index label
        Component label = new Label(logResource.getString("label.logs"),
                                    Label.CENTER);
        // The colors are crossed, background property as text color and foreground property as
        // fill, so the label is drawn inverted.
        label.setForeground(SwsContext.getColorProperty("background"));
        label.setBackground(SwsContext.getColorProperty("foreground"));

        // This page is passed in as the processor, so its processSelected and okDeselect handle
        // choices made in the index.
        indexp = new ListIndexPanel(this,
                                    label,
                                    null,
                                    applet.CONTROLWIDTH,
                                    applet.PAGEHEIGHT);

        center = new Panel();
        cardlayout = new CardLayout();
        center.setLayout(cardlayout);

        // add cgi log panel
        cgip = new SiteCGILogPanel(this, 
                                       applet.PANELWIDTH, 
                                       applet.PAGEHEIGHT);
        // The same string must name the card in the layout and key the panel in cardPages, or
        // processSelected would find a panel it cannot show.
        center.add(cards[0], 
                   cgip);
        cardPages.put(cards[0], 
                      cgip);

        // add servlet log panel
        servletp = new SiteServletLogPanel(this, 
                                               applet.PANELWIDTH, 
                                               applet.PAGEHEIGHT);
        center.add(cards[1],
                   servletp);
        cardPages.put(cards[1],
                      servletp);

        // set currently selected panel
        currentCard = cards[0];

        add("Center", center);
        add("West", new EtchedBorder(indexp));
    }

    // *------------------------------------------------------------------*
    public void processSelected(String a_card)
    // *------------------------------------------------------------------*
    {
        // Busy cursor and status go to the applet rather than to this panel.
        Page    thePage;

        Util.setBusy(getAdminApplet(), true);
        Util.showStatus(getAdminApplet(), "");

        /* cards */
        String newCard = a_card;
        /* Only initialize the panel when the panel was not 
         * selected before */
        if (!collator.equals(currentCard, newCard)) {
            // Only the cards added in the constructor are present; any other name yields null and
            // fails the assertion.
            thePage = (Page) cardPages.get(newCard);
            Assert.notFalse(thePage != null,
                            "SiteScriptLogsPage:processSelected(): " + 
                            "page null");

            // For example, choosing the servlet log while the CGI log is current runs init, help
            // URL, menu bar and enablePage on the servlet panel; choosing it again only shows it
            // again.
            boolean success = thePage.init(server, site);
            if (!success) {
                // A failed init clears the panel and leaves it disabled by enablePage(false).
                thePage.clear();
            }
            thePage.setHelpURL(applet);
            thePage.setMenuBar(applet.getMenuBar());
            thePage.enablePage(success);
        }
        // The card is shown even when it was already current, but without being initialized again.
        cardlayout.show(center, newCard);
        currentCard = newCard;

        Util.setBusy(getAdminApplet(), false);
    }

    // *------------------------------------------------------------------*
    public boolean processDeleteSelected(String a_card)
    // *------------------------------------------------------------------*
    {
        // Returns false for any card; no panel is ever removed.
        return false;
    }

    // *------------------------------------------------------------------*
    public boolean okDeselect(String a_card)
    // *------------------------------------------------------------------*
    {
        // The card argument is ignored; only the current panel decides whether the selection may
        // move.
        return checkOnLeave();
    }

    // *------------------------------------------------------------------*
    public void enablePage(boolean a_flg)
    // *------------------------------------------------------------------*
    {
        // Only this container and the current panel change; the other card is left as it is.
        setEnabled(a_flg);
        ((Page)cardPages.get(currentCard)).enablePage(a_flg);
    }

    // *------------------------------------------------------------------*
    public void clear()
    // *------------------------------------------------------------------*
    {
        ((Page)cardPages.get(currentCard)).clear();
    }

    // *------------------------------------------------------------------*
    public boolean init(String a_server, String a_site)
    // *------------------------------------------------------------------*
    {
        boolean a_flg;
        Page    thePage;

        server = a_server;
        site   = a_site;
        // The index entries are replaced on every init, so a repeated init does not duplicate
        // them.
        indexp.replaceListItems(cards);

        thePage = (Page)cardPages.get(currentCard);
        // Only the current panel is loaded; the other one waits until it is selected.
        a_flg = thePage.init(a_server, a_site);
        if (a_flg == false) {
            thePage.clear();
        }
        thePage.enablePage(a_flg);

        // Returns true even when the panel failed to load; that failure shows only as a cleared,
        // disabled panel.
        return(true);
    }

    // *------------------------------------------------------------------*
    public boolean checkOnLeave()
    // *------------------------------------------------------------------*
    {
        return(((Page)cardPages.get(currentCard)).checkOnLeave());
    }


    // *------------------------------------------------------------------*
    public void setHelpURL(SwsAdminApplet a_applet)
    // *------------------------------------------------------------------*
    {
        ((Page)cardPages.get(currentCard)).setHelpURL(a_applet);
    }


    // *------------------------------------------------------------------*
    public void setMenuBar(TitleMenuBar a_bar)
    // *------------------------------------------------------------------*
    {
        ((Page)cardPages.get(currentCard)).setMenuBar(a_bar);
    }

    // *------------------------------------------------------------------*
    public SwsAdminApplet getAdminApplet()
    // *------------------------------------------------------------------*
    {
        return(applet);
    }

    // *------------------------------------------------------------------*
    public SwsLocale getSwsLocale()
    // *------------------------------------------------------------------*
    {
        return(swsLocale);
    }

    // *------------------------------------------------------------------*
    public boolean restartSite(String a_server, String a_site)
    // *------------------------------------------------------------------*
    {
        boolean rc;
        Util.setBusy(this, true);
        // Returns the dispatcher's result, with a busy cursor on this page during the call.
        rc = dispatcher.restartSite(a_server, a_site);
        Util.setBusy(this, false);

        return rc;
    }


    // * Do cleanup if necessary
    // *------------------------------------------------------------------*
    public void cleanup()
    // *------------------------------------------------------------------*
    {
        String a_s;
        
        // The dispatcher is released first, then each card panel in the Hashtable's key order.
        if (dispatcher != null) {
            dispatcher.cleanup();
        }

        if (cardPages != null) {
            for (Enumeration keys = cardPages.keys(); 
                            keys.hasMoreElements();) {
                a_s = (String)keys.nextElement();
                ((Page)cardPages.get(a_s)).cleanup();
            }
        }
    }


    // ****************************************************************
    // ********************  internationalization   *******************
    // ****************************************************************

    // *------------------------------------------------------------------*
    protected void initLocaleSpecifics()
    // *------------------------------------------------------------------*
    {
        // Locale-dependent objects are set once here and are not refreshed later.
        collator  = swsLocale.getCollator();
        
        // The card order below is fixed: the constructor puts the CGI panel at cards[0] and the
        // servlet panel at cards[1].
        logResource = swsLocale.getLogProperties().getLogResource();

        // attention, we are setting up localized strings
        // that are used through out the file
        // so, if you are adding new strings, don't forget
        // to change the order accordingly
        // and NEVER shuffle the order

        // populate cards
        cards = new String[] {
                                logResource.getString("cgi log"),
                                logResource.getString("servlet log")
                             };

    }

}
