/*
 * An admin-server panel for access-control lists: an index list on the left and a CardLayout area
 * with one card, an AdminAclPropertyPanel. The card's name is the admin URI, which also serves as
 * the index label and as the resource passed to the page's init. Most Page methods just forward to
 * the card named by currentCard. Selecting an index entry always re-runs the page's init, then
 * installs help and menus, enables or disables the page, and shows the card. A Dispatcher of its
 * own handles admin-server restarts, and cleanup releases it together with every card page.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.AclPage;
import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsContext;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.util.Assert;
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

public class AdminServerAclPage extends Panel
    implements AdminServerPage, ListIndexProcessor{
    private Collator collator = UiProperties.collator;
    private ResourceBundle uiResource = UiProperties.uiResource;
    private ResourceBundle serverResource = ServerProperties.serverResource;
    private ResourceBundle aclResource = AclProperties.aclResource;
    private final String ADMINURI = "/sws-administration/";
    /**
     * One string serves as card name, index label and the URI given to AclPage.init.
     */
    private final String[] cards = {ADMINURI};
    private String currentCard;
    /**
     * Maps card name to page. The keys must match the names used with center.add, so lookups and
     * cardlayout.show find the same card.
     */
    private Hashtable cardPages = new Hashtable();
    private CardLayout cardlayout;
    private ListIndexPanel indexp;
    private Panel center;
    private SwsAdminApplet applet;
    private AdminAclPropertyPanel aclp;
    private Dispatcher dispatcher;

    public AdminServerAclPage(SwsAdminApplet applet){
	this.applet = applet;
	dispatcher = new Dispatcher(applet);	
	setLayout(new BorderLayout());
	Component banner =
	    new Label(aclResource.getString("label.resources"), Label.CENTER);
	banner.setForeground(SwsContext.getColorProperty("background"));
	banner.setBackground(SwsContext.getColorProperty("foreground"));
	indexp =
	    new ListIndexPanel(this, banner,
			       SwsContext.getColorProperty("linkInactive"),
			       SwsAdminApplet.CONTROLWIDTH,
			       SwsAdminApplet.PAGEHEIGHT);

	center = new Panel();
	cardlayout = new CardLayout();
	center.setLayout(cardlayout);

	// AclProperty page
	aclp = new AdminAclPropertyPanel(this,
				    SwsAdminApplet.PANELWIDTH,
				    SwsAdminApplet.PAGEHEIGHT);	
	center.add(cards[0], aclp);
	cardPages.put(cards[0], aclp);
	// Set here so the forwarding methods have a current page before anything is selected.
	currentCard = cards[0];	
	add("Center", center);
	add("West", new EtchedBorder(indexp));
    }

    public void processSelected(String item){
	Util.setBusy(getAdminApplet(), true);
	Util.showStatus(getAdminApplet(), "");
	String selected = item;
	AclPage page = (AclPage)cardPages.get(selected);
	Assert.notFalse(page != null, "AdminServerAclPage:processSelected(): page null");
	// The page is loaded on every selection, even when it is already showing. A failed load clears
	// the page, and enablePage(false) then disables it.
	boolean enablePage = page.init(null, null, ADMINURI); 
	if(!enablePage)
	    page.clear();
	page.setHelpURL(applet);
	page.setCreateMenu(applet.getMenuBar());
	page.setSelectedMenu(applet.getMenuBar());
	page.setViewMenu(applet.getMenuBar());
	page.enablePage(enablePage);
	cardlayout.show(center, selected);
	currentCard = selected;
	Util.setBusy(getAdminApplet(), false);
    }

    public boolean processDeleteSelected(String item){
	return false;
    }

    /**
     * The index may move off an entry only if the current page agrees to be left.
     */
    public boolean okDeselect(String item){
	return checkOnLeave();
    }

    public void enablePage(boolean enable){
	setEnabled(enable);
	((Page)cardPages.get(currentCard)).enablePage(enable);
    }

    public void clear(){
	((Page)cardPages.get(currentCard)).clear();
    }

    /* SwsAdminApplet page init has two parameters */
    public boolean init(String host, String port){
	// host and port are not used; the child is loaded with nulls. The index list is filled only
	// when that load succeeds, and stays unchanged otherwise.
	boolean ok = ((Page)cardPages.get(currentCard)).init(null, null);
	if(ok){
	    indexp.replaceListItems(cards);
	}
	return ok;
    }

    /* check out from child page */
    public boolean checkOnLeave(){
	return ((Page)cardPages.get(currentCard)).checkOnLeave();
    }


    public void setHelpURL(SwsAdminApplet applet){
	((Page)cardPages.get(currentCard)).setHelpURL(applet);
    }

    public void setCreateMenu(TitleMenuBar mainMenu){
	((Page)cardPages.get(currentCard)).setCreateMenu(mainMenu);
    }

    public void setViewMenu(TitleMenuBar mainMenu){
	((Page)cardPages.get(currentCard)).setViewMenu(mainMenu);
    }

    public void setSelectedMenu(TitleMenuBar mainMenu){
	((Page)cardPages.get(currentCard)).setSelectedMenu(mainMenu);
    }

    public SwsAdminApplet getAdminApplet(){
	return applet;
    }

    public boolean restartAdminServer(String user){
	// The panel is marked busy only while the dispatcher call runs.
	Util.setBusy(this, true);
	boolean restart  = dispatcher.restartAdminServer(user);
	Util.setBusy(this, false);
	return restart;
    }

    public void cleanup(){
	if(dispatcher != null)
	    dispatcher.cleanup();
	// Every registered page is cleaned up, not just the visible one.
	if(cardPages != null){
	    Enumeration  keys = cardPages.keys();
	    while(keys.hasMoreElements()){
		((Page)cardPages.get((String)keys.nextElement())).cleanup();
	    }
	}
    }
}
