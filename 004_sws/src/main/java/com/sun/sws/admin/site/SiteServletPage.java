package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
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

/**
 * Page with two cards, servlet settings and servlet manager. The index list on the left switches
 * between them, and the Page calls go to the card currently shown.
 */
public class SiteServletPage extends Panel implements Page, ListIndexProcessor
{
    // current selected page
    private String          currentCard; 

    // pages
    private Hashtable       cardPages    = new Hashtable();

    // cardlayout & index
    private CardLayout      cardlayout;
    private ListIndexPanel  indexp; // index
    private Panel           center; // display

    // property setting panel
    private ServletPropertyPanel	propertyp;

    // servlet manager panel
    private ServletManagerPanel		managep;

    // reference to applet
    private SwsAdminApplet applet;

    // variable to hold current site and server
    private String          server;
    private String          site;

    // internationalization stuff
    private SwsLocale       swsLocale;
    private Collator        collator;
    private MessageCatalog  msgCatalog;
    private ResourceBundle  servletResource;

    // variable that holds names 
    // used to identify different panels
    private String[]        cards;

    /* ****************************************************************
        Constructor ID: 
            SiteServletPage()

        Purpose:
            This is the constructor that takes the parent applet
            as an argument.
   **************************************************************** */
    public SiteServletPage(SwsAdminApplet a_applet)
    {
        applet = a_applet;
        // swsLocale must be set before initLocaleSpecifics runs, and that call must come before
        // servletResource and cards are used below.
        swsLocale = applet.getSwsLocale();

        // populate locale specific resources
        initLocaleSpecifics();

        setLayout(new BorderLayout());

        // index label
        Component label = new Label(servletResource.getString("label.servlets"),
                                    Label.CENTER);
        // Colours are swapped on purpose so that the index label is drawn inverted.
        label.setForeground(SwsContext.getColorProperty("background"));
        label.setBackground(SwsContext.getColorProperty("foreground"));

        indexp = new ListIndexPanel(this,
                                    label,
                                    null,
                                    SwsAdminApplet.CONTROLWIDTH,
                                    SwsAdminApplet.PAGEHEIGHT);
        center = new Panel();
        cardlayout = new CardLayout();
        center.setLayout(cardlayout);

        // add property panel
	propertyp = new ServletPropertyPanel(this, 
	                                     SwsAdminApplet.PANELWIDTH, 
	                                     SwsAdminApplet.PAGEHEIGHT);
	// The same card name keys both the CardLayout and cardPages; the two must stay identical.
	center.add(cards[0], propertyp);
        cardPages.put(cards[0], propertyp);

        // add servlet manager
        managep = new ServletManagerPanel(this,
                                          SwsAdminApplet.PANELWIDTH, 
                                          SwsAdminApplet.PAGEHEIGHT);
        center.add(cards[1], managep);
	cardPages.put(cards[1], managep);

        // set currently selected panel
	currentCard = cards[0];

	add("Center", center);
	// currentCard already names the settings card here, so the delegating methods always find a
	// page.
	add("West", new EtchedBorder(indexp));
    }

    /* ****************************************************************
        Function ID:
            processSelected()

        Purpose:
            This is the interface method that is invoked when a particular
            selection is made.

        Parameters:
            a_card  The label associated with the card.
   **************************************************************** */
    public void processSelected(String a_card)
    {
        // Reselecting the current card only shows it again. A different card is initialised with
        // the stored server and site, cleared on failure, and enabled only on success.
        Page    thePage;

        Util.setBusy(getAdminApplet(), true);
        Util.showStatus(getAdminApplet(), "");

        /* cards */
        String newCard = a_card;

        /* Only initialize the panel when the panel was not 
         * selected before */
        if (!collator.equals(currentCard, newCard)) {
            thePage = (Page) cardPages.get(newCard);
            // A card name that is missing from cardPages fails here instead of causing a null
            // error later.
            Assert.notFalse(thePage != null, 
                             "SiteServletPage:processSelected(): page null");

            // server and site come from the last init call and are null before it.
            boolean success = thePage.init(server, site);
            if (!success) {
                thePage.clear();
            }
            thePage.setHelpURL(applet);
            thePage.setMenuBar(applet.getMenuBar());
            thePage.enablePage(success);
        }
        cardlayout.show(center, newCard);

        // This is set after showing the card, so later delegation reaches the newly shown card.
        currentCard = newCard;

        Util.setBusy(getAdminApplet(), false);
    }

    /* ****************************************************************
        Function ID:
            processDeleteSelected()

        Purpose:
            This is the interface method that is invoked when a particular
            selection is unselected.

        Parameters:
            a_card  The label associated with the card.
   **************************************************************** */
    public boolean processDeleteSelected(String a_card)
    {
        // Index entries can never be deleted from this page.
        return false;
    }

    /* ****************************************************************
        Function ID:
            okDeselect()

        Purpose:
            This method checks if we can deselect the selected panel.

        Parameters:
            a_card  The label associated with the card.

        Return value:
            boolean false if no, true if yes.
   **************************************************************** */
    public boolean okDeselect(String a_card)
    {
        // a_card is ignored; the decision rests with the card now shown.
        return((Page)cardPages.get(currentCard)).checkOnLeave();
    }


    /* ****************************************************************
        Function ID:
            enablePage()

        Purpose:
            Enables the page and all its components

        Parameters:
            a_flg   boolean flag  true for enabling; false for disabling
   **************************************************************** */
    public void enablePage(boolean a_flg)
    {
        // Only the current card is switched; the other card keeps whatever state it had.
        setEnabled(a_flg);
	((Page)cardPages.get(currentCard)).enablePage(a_flg);
    }

    /* ****************************************************************
        Function ID:
            clear()

        Purpose:
            Clears all the data fields on the page.
   **************************************************************** */
    public void clear()
    {
	((Page)cardPages.get(currentCard)).clear();
    }

    /* ****************************************************************
        Function ID:
            init()

        Purpose:
            Sets the necessary data based on the parameters passed into
            the function. Also, the appropriate initialization method
            is invoked in this function.

        Parameters:
            a_server    The server to be initialized. 
            a_site      The site to be initialized.

        Return value:
            boolean true if set successfully, false otherwise
   **************************************************************** */
    public boolean init(String a_server, String a_site)
    {
	server = a_server;
	site   = a_site;
        indexp.replaceListItems(cards);

        // The card's init result is returned as is. The card is not cleared or enabled here when
        // it fails.
        return ((Page)cardPages.get(currentCard)).init(a_server, a_site);
    }

    /* ****************************************************************
        Function ID:
            checkOnLeave()

        Purpose:
            Checks if the state of GUI is consistent every time one
            leaves the current panel.

        Return value:
            boolean true if data state is ok, false otherwise.
   **************************************************************** */
    public boolean checkOnLeave()
    {
        return((Page)cardPages.get(currentCard)).checkOnLeave();
    }


    /* ****************************************************************
        Function ID:
            setHelpURL()

        Purpose:
            Sets the help URL to be used by this page.
   **************************************************************** */
    public void setHelpURL(SwsAdminApplet a_applet)
    {
	((Page)cardPages.get(currentCard)).setHelpURL(a_applet);
    }

    /* ****************************************************************
        Function ID:
            setMenuBar()

        Purpose:
            Sets the common menu bar for this page.
   **************************************************************** */
    public void setMenuBar(TitleMenuBar a_bar)
    {
	((Page)cardPages.get(currentCard)).setMenuBar(a_bar);
    }

    /* ****************************************************************
        Function ID:
            getAdminApplet()

        Purpose:
            This method gets the wrapping applet object. This objects
            wraps all the pages in the child applet.

        Return value:
            SwsAdminApplet the wrapping applet.
   **************************************************************** */
    public SwsAdminApplet getAdminApplet()
    {
        return(applet);
    }

    /* ****************************************************************
        Function ID:
            getSwsLocale()

        Purpose:
            This method gets the locales used by the wrapping
            applet.

        Return value:
            SwsLocale   The locales used by the wrapping applet.
   **************************************************************** */
    public SwsLocale getSwsLocale()
    {
        return(swsLocale);
    }

    /* ****************************************************************
        Function ID:
            cleanup()

        Purpose:
            Calls cleanup on every page held by this page.
   **************************************************************** */
    public void cleanup()
    {
	//
	// Temp variable to parse through the list
	// of page elements in the Servlet Page
	//
	String a_s;
        
	// Check if the pages list
	// actually has elements
	
	if (cardPages != null) {
	    // Iterate through all the page elements and call
	    // clean up on the same
	    for (Enumeration keys = cardPages.keys(); 
		 keys.hasMoreElements();) {
		// Every card is cleaned up, in unspecified Hashtable order.
		a_s = (String)keys.nextElement();
		((Page)cardPages.get(a_s)).cleanup();
	    }
	}
    }

    /* ****************************************************************
        Function ID:
            initLocaleSpecifics()

        Purpose:
            Sets up all the locale specific messages which
            can be used in the applet as resources.
   **************************************************************** */
    private void initLocaleSpecifics()
    {
        // The card order fixes the constructor's indexes: 0 is settings and 1 is manager.
        collator  = swsLocale.getCollator();
        msgCatalog  = swsLocale.getMessageCatalog();

        // get the servlet resources
        servletResource = swsLocale.getServletProperties().getServletResource();

        //
        // Attention, we are setting up localized strings
        // that are used through out the file
        // so, if you are adding new strings, don't forget
        // to change the order accordingly
        // and NEVER shuffle the order
        //

        // Populate cards
        cards = new String[] {
        			     servletResource.getString("settings"),
		        	     servletResource.getString("manager")
			     };

    }
}
