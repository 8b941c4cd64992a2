/*
 * Outline tree that lets the user pick which admin panel to show. Each NewsPanel becomes a child
 * of one root node and is stored as that node's user data. A user selection hands the panel to
 * NavigationPanel.changePanels, while oldNode and newNode remember the previous and current choice
 * so revertSelection can swap back. Programmatic selections go through selectNode, which raises
 * ignoreStateChange so the events they fire are not taken as user choices.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.util.IString;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Panel;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerListener;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;
import jclass.util.JCUtilConverter;

public class NavigationMenu extends Panel
    implements JCOutlinerListener
{
  NavigationPanel navPanel;
  Applet applet;
  IString intString = com.sun.newsadmin.gui.AppletContext.intString;
  JCOutliner outliner;
  JCOutlinerNodeStyle style;
  JCOutlinerFolderNode outlineRoot;
  /**
   * newNode is set by the first addSelection; oldNode stays null until the first user selection.
   */
  private JCOutlinerNode oldNode;
  private JCOutlinerNode newNode;
  private boolean ignoreStateChange = false;

  public NavigationMenu(Applet a, NavigationPanel nav)
  {
    applet = a;
    navPanel = nav;
    setLayout(new GridLayout(1, 1));
    setBackground(Color.white);
    outliner = initOutliner();
    GridBagConstraints gbconst = new GridBagConstraints();
    GridBagLayout gblayout = new GridBagLayout();
    gbconst.gridx = 0;
    gbconst.gridy = 0;
    gbconst.fill = GridBagConstraints.BOTH;
    gblayout.setConstraints(outliner, gbconst);
    add(outliner);
  }

  public JCOutliner initOutliner()
  {
    // Create images for the use in the outline
    String name1 = "images/foldero.gif";
    Image folderOpen = JCUtilConverter.toImage( applet, name1 );
    String name2 = "images/folderc.gif";
    Image folderClosed = JCUtilConverter.toImage(applet, name2);
    String name3 = "images/top.gif";
    Image top = JCUtilConverter.toImage(applet, name3);
    String name4 = "images/content.gif";
    Image itemImage = JCUtilConverter.toImage(applet, name4);

    JCOutlinerNodeStyle folderStyle = new JCOutlinerNodeStyle();
    // The root shows the same top image whether open or closed.
    folderStyle.setFolderOpenIcon(top);
    folderStyle.setFolderClosedIcon(top);
    outlineRoot = new JCOutlinerFolderNode(null, intString.getGString("navigationmenu.all_panels"));
    outlineRoot.setStyle(folderStyle);
    // A null panel here makes a selection of the root fall back to revertSelection in
    // itemStateChanged.
    outlineRoot.setUserData(null);

    style = new JCOutlinerNodeStyle();
    style.setFolderClosedIcon(folderClosed);
    style.setFolderOpenIcon(folderOpen);
    style.setItemIcon(itemImage);

    JCOutliner outliner = new JCOutliner(outlineRoot);
    outliner.setBackground(Color.white);
    outliner.setPreferredSize(150,300);

    outliner.addItemListener( this );

    return(outliner);
  }

  void addSelection(NewsPanel card, String label)
  {
    System.out.println("NavigationMenu.addSelection(" + label + ") called");
    JCOutlinerNode child = new JCOutlinerNode(label);
    child.setStyle(style);
    child.setUserData(card);
    outlineRoot.addNode(child);
    // Only the first child added becomes the initial selection, matching the first card
    // NavigationPanel makes current.
    if (newNode==null) {
        newNode = child;
        selectNode(newNode);
    }
  }

  void selectNode(JCOutlinerNode node) {
    // Any itemStateChanged fired while the outliner selects the node is ignored, so a programmatic
    // choice never triggers a panel change.
    ignoreStateChange = true;
    outliner.selectNode(node, null);
    ignoreStateChange = false;
  }

  public Dimension minimumSize()
  {
    // Fixed floor of 250 by 200 pixels; getMinimumSize returns the same.
    return(new Dimension(250, 200));
  }

  public java.awt.Dimension getMinimumSize() {
    return minimumSize();
  }

  public void outlinerNodeSelectBegin(JCOutlinerEvent e)
  {
  }

  public void outlinerNodeSelectEnd(JCOutlinerEvent e)
  {
  }

  public void outlinerFolderStateChangeBegin(JCOutlinerEvent e)
  {
  }

  public void outlinerFolderStateChangeEnd(JCOutlinerEvent e)
  {
  }

  public void itemStateChanged(JCItemEvent e)
  {
    if (ignoreStateChange == true) return;

    JCOutlinerEvent se = (JCOutlinerEvent)e;

    // 1 = selected
    if (se.getStateChange() == 1) {

      // Record the move before switching, so a cancel in the discard dialog can restore the prior
      // node.
      oldNode = newNode;
      newNode = se.getNode();

      NewsPanel p = (NewsPanel)(newNode.getUserData());

      if (p != null) {
        navPanel.changePanels(p);
      } else {
        revertSelection();
      }
    }
  }

  public void revertSelection() {
    // Swap the pair and reselect quietly: with oldNode A and newNode B, newNode becomes A, oldNode
    // becomes B, and A is highlighted without calling changePanels.
    JCOutlinerNode tmpNode = oldNode;
    oldNode = newNode;
    newNode = tmpNode;
    selectNode(newNode);
  }
}
