/*
 * Builds the feed-server operations panel. It adds a read-only status field, a Get Status button
 * wired to the servlet and the "FeedServerOp" prefix, and an allowConnections checkbox, then runs
 * newsPanelPostInit.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.util.IString;

import java.applet.Applet;

class ServerOperations extends NewsPanel {

    IString intString = AppletContext.intString;

    public ServerOperations(ServletClient servlet, Applet applet1, String nsname) 
    {
	super(servlet, applet1, nsname);

	secondTierClassnamePrefix = "FeedServerOp";

	setTitle(intString.getGString("serveroperations.feed_server_operations"));

	addHLine();

	NewsPanelTextField statusMsgTb = addTextField(intString.getGString("serveroperations.status_message"), "statusMsg", false);
	NewsPanelButton getStatusBtn = addButton(intString.getGString("serveroperations.get_status"), 
                             statusMsgTb);
	getStatusBtn.setServletClient(this.servlet);
	getStatusBtn.setSecondTierClNamePrefix(secondTierClassnamePrefix);

	addHLine();

	// connection checkbox
	System.err.println("ServerOperations: going to addCheckbox()");
	// An empty string is passed as the third argument here, not null.
	addCheckbox(intString.getGString("serveroperations.allow_connections"),
										"allowConnections", "", false);	

	// postinitialization
	newsPanelPostInit();
    }
}
