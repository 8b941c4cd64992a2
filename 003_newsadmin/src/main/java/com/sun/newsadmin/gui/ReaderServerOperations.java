/*
 * Builds the reader-server operations panel. It adds a read-only status field with a Get Status
 * button that uses the panel's servlet, then two checkbox and text-field pairs for threads per
 * process and processes per server. It registers two timestamps, blanks every timestamp value, and
 * finishes with newsPanelPostInit.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.util.IString;

import java.applet.Applet;

class ReaderServerOperations extends NewsPanel {

    IString intString = AppletContext.intString;

    public ReaderServerOperations(ServletClient servlet, Applet applet1, String nsname) 
    {
	super(servlet, applet1, nsname);

	// unique prefix for second-tier classnames
	secondTierClassnamePrefix = "ReaderServerOp";

	setTitle(intString.getGString("readerserveroperations.reader_server_operations"));

	addHLine();

	NewsPanelTextField statusMsgTb = addTextField(intString.getGString("readerserveroperations.status_message"), "statusMsg", false);
	NewsPanelButton getStatusBtn = addButton(intString.getGString("readerserveroperations.get_status"), 
                             statusMsgTb);
	getStatusBtn.setServletClient(this.servlet);
	getStatusBtn.setSecondTierClNamePrefix(secondTierClassnamePrefix);

	addHLine();

	// checkboxes

	addCheckbox(intString.getGString("readerserveroperations.user-defined_threads/process"),
                         "userdefThreads", "numthreads", false);	
	addTextField(intString.getGString("readerserveroperations.number_of_threads_per_process"), "numthreads");

	addCheckbox(intString.getGString("readerserveroperations.user-defined_processes/server"), 
                         "userdefProc", "numprocs", false);	

	addTextField(intString.getGString("readerserveroperations.number_of_processes_per_server"), "numprocs");

	addTimestamp("snsconfLastMod");
	addTimestamp("snsrunconfLastMod");

	int sz = timestamps.size();

	// Clears the value of each timestamp in the vector, including the two just added.
	for (int i = 0; i < sz; i++) {
	    Timestamp ts = (Timestamp) (timestamps.elementAt(i));
	    ts.value = "";
	}

	// postinitialization
	newsPanelPostInit();
    }
}
