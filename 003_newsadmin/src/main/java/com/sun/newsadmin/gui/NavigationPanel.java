/*
 * Top-level admin layout: a banner with a Help button across the top, the outline menu on the left
 * and a card stack of NewsPanels on the right. addCard registers each panel under its name in both
 * the card layout and the menu. A switch requested by the menu goes through changePanels, which
 * shows the DiscardOkDialog when the current panel reports unsaved edits; the dialog then either
 * calls completeChangePanels or reverts the menu. The Help button opens help for whichever panel
 * is current.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.LogoPanel;
import com.sun.ispadmin.gui.util.ThreeDBorder;
import com.sun.ispadmin.util.IString;

import java.applet.Applet;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import jclass.util.JCUtilConverter;

/**
 * Acts as the panel whose card layout will control
 * all other panels that will contain the actual data to display.
 */
public class NavigationPanel extends Panel implements ActionListener {
  private CardLayout cardLayout = new CardLayout();
  /**
   * Cards are shown by name, so each panel's getName is its key here and its label in the menu.
   */
  private Panel cardPanel = new Panel(cardLayout);
  public NavigationMenu navigationMenu;
  private GridBagLayout gridbag = new GridBagLayout();
  private GridBagConstraints constraints = new GridBagConstraints();
  private Applet applet;
  private NewsPanel currentPanel;
  /**
   * Target of a pending switch, held while the discard dialog is open so completeChangePanels can
   * finish it.
   */
  private NewsPanel newPanel;
  private Button helpButton;
  private DiscardOkDialog discardOkDialog;

  IString intString = com.sun.newsadmin.gui.AppletContext.intString;

  public NavigationPanel(Applet a)
  {
    applet = a;
    // Built once, parented to the frame AwtUtil.getFrame returns, and reused for every unsaved
    // switch.
    discardOkDialog = new DiscardOkDialog(this, AwtUtil.getFrame(applet));
    setLayout(gridbag);
    addTitleBar();
    addNavigationMenu();
    addCardPanel();
  }

  private void addTitleBar()
  {
      String name = "images/NewsBanner.gif";
      Image img = JCUtilConverter.toImage( applet, name );
      LogoPanel titleBar = new LogoPanel( img );
      titleBar.setOutlined( false );
      GridBagLayout gbl = new GridBagLayout();
      GridBagConstraints gbc = new GridBagConstraints();
      helpButton = new Button(intString.getGString("navigationpanel.help"));
      titleBar.setLayout( gbl );
      gbc.weightx = 1.0;
      gbc.weighty = 1.0;
      gbc.insets = new Insets( 0, 0, 0, 40 );
      gbc.anchor = GridBagConstraints.EAST;
      gbl.setConstraints( helpButton, gbc );
      titleBar.add( helpButton );
      helpButton.addActionListener( this );

      // The constraints object is shared by all three add methods, and values set earlier carry
      // over unless overwritten.
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.gridwidth = GridBagConstraints.REMAINDER;
      constraints.gridheight = 1;
      constraints.anchor = GridBagConstraints.NORTH;
      gridbag.setConstraints(titleBar, constraints);
      add(titleBar);
  }

  private void addNavigationMenu()
  {
    navigationMenu = new NavigationMenu(applet, this);
    constraints.gridx = 0;
    constraints.gridy = 1;
    // With weightx 1.0 here and 2.0 for the cards, extra width splits 1 to 2: 300 spare pixels
    // give the menu 100 and the cards 200.
    constraints.weightx = 1.0;
    constraints.gridwidth = 1;
    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.NORTHWEST;

    ThreeDBorder t3 = new ThreeDBorder(navigationMenu, 6, 3);
    t3.setLineColor( new Color( 159, 159, 159 ) );

    gridbag.setConstraints(t3, constraints);
    add(t3);
    t3.paintRaised();
  }

  private void addCardPanel()
  {
    cardPanel.setLayout(cardLayout);
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.weightx = 2.0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = GridBagConstraints.REMAINDER;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.insets = new Insets( 3, 3, 3, 3 );

    ThreeDBorder t3 = new ThreeDBorder(cardPanel, 6, 3);
    t3.setLineColor( new Color( 159, 159, 159 ) );

    gridbag.setConstraints(t3, constraints);
    add(t3);
    t3.paintRaised();
  }

  public void addCard(NewsPanel card)
  {
    // The first card added becomes current, as the menu also selects its first node.
    if (currentPanel == null) {
      currentPanel = card;
    }
    String label = card.getName();
    cardPanel.add(label, card);
    navigationMenu.addSelection(card, label);
    navigationMenu.doLayout();
  }

  public void changePanels(NewsPanel p)
  {
      newPanel = p;
      // Only an unsaved current panel needs confirmation; newPanel stays set so the dialog's OK
      // can finish via completeChangePanels.
      if (currentPanel!=null && !currentPanel.isSaved()) {
          // we popUp a dialog asking for Ok/Cancel changes
          discardOkDialog.popUp();
          return;
      }
      completeChangePanels();
  }

  public void completeChangePanels() {
      // The panel's displayAction runs before its card is brought to front, and currentPanel
      // changes only after both.
      newPanel.displayAction();
      cardLayout.show(cardPanel, newPanel.getName());
      currentPanel = newPanel;
  }

  public void actionPerformed(ActionEvent e)
  {

    System.err.println("NavigationPanel: actionPerformed(): at start, getId is: "+ e.getID());
    System.err.println("NavigationPanel: actionPerformed(): ActionEvent.ACTION_PERFORMED is: "+ ActionEvent.ACTION_PERFORMED);

    if (e.getID() != e.ACTION_PERFORMED)
       return;

    try
    {
      Object source = e.getSource();
      System.err.println("NavigationPanel: actionPerformed(), source is: "+ source);

      if (source == helpButton)
      {
          System.err.println( "Help button clicked.." );
          // If no card has been added, currentPanel is null and the resulting exception is caught
          // below.
          NEWSAdminHelp.showHelp(currentPanel.helpURL);
      }
    }
    catch ( Throwable ex )
    {
      System.err.println("NavigationPanel::actionPerformed(): unknown exception: "+ex.toString());
    }
    System.err.println("NavigationPanel::actionPerformed(): done..");
  }
}
