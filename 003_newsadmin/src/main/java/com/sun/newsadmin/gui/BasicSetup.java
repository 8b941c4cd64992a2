/*
 * Builds the reader setup panel: a title, four labelled text fields bound to keys such as
 * remoteHost, one timestamp key, then the base panel's post-initialization.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.util.IString;

class BasicSetup extends NewsPanel
{
  private java.awt.TextField remoteHostField = new java.awt.TextField();
  private java.awt.TextField storageLocationField = new java.awt.TextField();
  private java.awt.TextField stateLocationField = new java.awt.TextField();
  private java.awt.TextField configLocationField = new java.awt.TextField();

  /**
   * Read from AppletContext only after the superclass constructor returns; if it is still null,
   * the getGString calls below throw NullPointerException.
   */
  IString intString = com.sun.newsadmin.gui.AppletContext.intString;

  public BasicSetup(ServletClient nc, java.applet.Applet a, String name)
  {
    super(nc, a, name);
    secondTierClassnamePrefix = "ReaderSetup";

    setTitle(intString.getGString("basicsetup.reader_setup"));
    addTextField(intString.getGString("basicsetup.remote_host"),"remoteHost");
    addTextField(intString.getGString("basicsetup.storage_location"),"storageLocMt");
    addTextField(intString.getGString("basicsetup.state_location"),"stateLocMt");
    addTextField(intString.getGString("basicsetup.config_location"),"configLocMt");
    addTimestamp("adminLastMod");

    // Blank the value of every registered timestamp before newsPanelPostInit runs.
    int size = timestamps.size();
    for (int i=0; i<size; i++) {
        Timestamp t = (Timestamp)(timestamps.elementAt(i));
        t.value = "";
    }

    newsPanelPostInit();

  }
}
