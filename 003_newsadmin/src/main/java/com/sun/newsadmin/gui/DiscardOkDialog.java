/*
 * Modal dialog that asks whether to throw away edits on the current panel before switching to
 * another. NavigationPanel opens it with popUp when its current panel is unsaved. OK tells the
 * navigation panel to finish the pending switch, and any other button reverts the outline
 * selection instead. Either way the dialog hides itself afterwards.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.util.IString;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DiscardOkDialog extends Dialog
    implements ActionListener
{
  IString intString = com.sun.newsadmin.gui.AppletContext.intString;
  /**
   * Field initializers run in order, so intString above is already assigned when these button
   * labels are looked up.
   */
  Button okButton = new Button(intString.getGString("navigationpanel.ok"));
  Button cancelButton = new Button(intString.getGString("navigationpanel.cancel"));
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints constraints = new GridBagConstraints();
  NavigationPanel navPanel;

  public DiscardOkDialog(NavigationPanel nav, Frame frame)
  {
    // The third argument makes the dialog modal, so setVisible(true) in popUp blocks until
    // actionPerformed hides it.
    super(frame, "Discard Changes Dialog", true);
    navPanel = nav;
    setLayout(gridbag);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.insets = new Insets(5,5,5,5);
    constraints.anchor = GridBagConstraints.NORTH;
    // REMAINDER lets the question span the whole first row, above both buttons in row 1.
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    Label questionLabel = new Label(intString.getGString("navigationpanel.panel_has_been_edited;_discard_edits?"));
    gridbag.setConstraints(questionLabel, constraints);
    add( questionLabel );

    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.weightx = 1.0;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.CENTER;
    gridbag.setConstraints(okButton, constraints);
    add( okButton );

    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.weightx = 1.0;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.CENTER;
    gridbag.setConstraints(cancelButton, constraints);
    add( cancelButton );

    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    setSize( 250, 200 );
    validate();
  }

  public void popUp()
  {
    System.err.println( "DiscardOkDialog.popUp() called\n" );
    cancelButton.requestFocus();
    okButton.requestFocus();
    setVisible( true );
  }

  public void actionPerformed(ActionEvent e)
  {
      if (e.getID() != e.ACTION_PERFORMED)
          return;

    try
    {
      // Only okButton completes the switch; any other source is treated as cancel.
      if (e.getSource() == okButton)
      {
        System.err.println( "Ok action button pressed..." );
        navPanel.completeChangePanels();
        System.err.println( "completed panel change..." );
        setVisible( false );
        System.err.println( "set popup to be invisible..." );
        return;
      }
      else
        navPanel.navigationMenu.revertSelection();
    } catch (Throwable ex) {
      // A Throwable from either branch is swallowed here, so the dialog still hides below without
      // reverting the selection.
      System.err.println( "Unknown exception in NavigationPanel.actionPerformed");
    }
    System.err.println( "DiscardOkDialog / Cancel occured" );
    setVisible( false );
    return;
  }
}
