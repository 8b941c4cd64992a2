/*
 * Builds the feed setup panel: a title, labelled text fields for host, organization,
 * administrator, slave master and three storage locations, an isaSlave checkbox, and three
 * timestamp keys, whose values are blanked before the base panel's post-initialization.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.util.IString;

import java.awt.event.ItemListener;

class FeedBasicSetup extends NewsPanel
    implements ItemListener
{
  /**
   * Taken from AppletContext after the superclass constructor returns, so it must be set
   * beforehand for the getGString calls below to work.
   */
  IString intString = com.sun.newsadmin.gui.AppletContext.intString;

  public FeedBasicSetup(ServletClient c, java.applet.Applet a, String name)
  {
    super(c, a, name);
    setTitle(intString.getGString("feedbasicsetup.feed_setup"));
    secondTierClassnamePrefix = "FeedSetup";
    addTextField(intString.getGString("feedbasicsetup.hostname"),"hostname");
    addTextField(intString.getGString("feedbasicsetup.organization"),"organization");
    addTextField(intString.getGString("feedbasicsetup.administrator"),"administrator");
    addCheckbox(intString.getGString("feedbasicsetup.server_is_slave"),"isaSlave","",false);
    addTextField(intString.getGString("feedbasicsetup.slave_of"),"slaveOf");
    addTextField(intString.getGString("feedbasicsetup.articles_location"),"storageLoc");
    addTextField(intString.getGString("feedbasicsetup.state_location"),"stateLoc");
    addTextField(intString.getGString("feedbasicsetup.logs_location"),"logsLoc");
    addTimestamp("innconfLastMod");
    addTimestamp("aliasesLastMod");
    addTimestamp("newsaconfLastMod");

    // Clear the value of every timestamp in the list, including the three added above.
    int size = timestamps.size();
    for (int i=0; i<size; i++) {
        Timestamp t = (Timestamp)(timestamps.elementAt(i));
        t.value = "";
    }

    newsPanelPostInit();
  }
}
