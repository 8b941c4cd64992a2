/*
 * Creates the applet's main work area as a card deck holding the host list under "VftpList" and
 * the setup panel under "SetUp", and shows the list first. The CardLayout is kept in
 * AppletContext.pageCard, so other code can switch cards on this panel by name.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.StandardFonts;
import com.sun.ispadmin.util.SimpleHashtable;
import com.sun.ispadmin.util.Tracer;

import java.awt.CardLayout;
import java.awt.Panel;

public class WorkPanel extends Panel {
  private FTPAdminApplet adminApplet;
  private SimpleHashtable          cardPanels = new SimpleHashtable();
  private Tracer tracer = new Tracer("WorkPanel");

  public WorkPanel(FTPAdminApplet anApplet) {
      super();
      adminApplet = anApplet;
      setFont(StandardFonts.getSystemFont());

    debug("create Card layout ...");
    AppletContext.pageCard = new CardLayout();
    setLayout(AppletContext.pageCard);


    VftpListPanel vftpListPanel = new VftpListPanel();
    AppletContext.vftpPanel = vftpListPanel;
    add("VftpList", vftpListPanel);

    add("SetUp", new SetUpPanel());

    // This must follow both add calls, because show picks a card by the name it was added with.
    AppletContext.pageCard.show(this, "VftpList");
  }

    private void debug(String s) {
        tracer.trace(s);
    }


}
