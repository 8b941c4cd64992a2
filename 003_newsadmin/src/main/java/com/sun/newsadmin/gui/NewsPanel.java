/*
 * Abstract base for the news settings panels. It lays out a title, the widgets a subclass adds, a
 * filler and Save/Revert/Defaults buttons in one GridBagLayout; a single shared GridBagConstraints
 * object has its gridy advanced by each addition. Widgets and hidden timestamps are kept in two
 * vectors. A load sends getConfig and hands the reply to each widget's readState and each
 * timestamp, while a save gathers timestamps and each widget's writeState into a setConfig request
 * and then reloads. A subclass builds through the public constructor, adds its widgets, sets
 * secondTierClassnamePrefix (sent as the service argument) and finally calls newsPanelPostInit.
 * Server failures are reported through one shared OkDialog.
 */
package com.sun.newsadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.IString;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Properties;
import java.util.Vector;

abstract class NewsPanel extends Panel implements ActionListener, ItemListener
{
  /**
   * Copied from AppletContext when the object is built, so the applet must publish the IString
   * before any panel exists. The button and label initializers below already call it.
   */
  IString intString = AppletContext.intString;
  GridBagLayout    gridbag = new GridBagLayout();
  /**
   * This one object is mutated by every add helper and is passed into the widget constructors,
   * which also change it. Each addition bumps gridy so the items stack in rows.
   */
  GridBagConstraints constraints = new GridBagConstraints();

  Button saveButton = new Button(intString.getGString("newspanel.save"));
  Button revertButton = new Button(intString.getGString("newspanel.revert"));
  Button defaultButton = new Button(intString.getGString("newspanel.defaults"));
  
  Label  titleLabel = new Label(intString.getGString("newspanel.title"));
  String panelTitle;
  
  ServletClient servlet;
  Applet applet;

  /**
   * Holds NewsPanelWidget objects in the order they were added. That order is the order for
   * readState, writeState and isSaved.
   */
  Vector widgets     = new Vector();
  /**
   * Holds Timestamp entries that never appear on screen. Their values are filled on revert and
   * sent back on save.
   */
  Vector timestamps = new Vector();
  String secondTierClassnamePrefix;

    String helpURL = "";

  OkDialog okDialog;

  /**
   * Because it is private, subclasses cannot chain to this constructor and must use the public one
   * that sets up the layout and dialog.
   */
  private NewsPanel() {
  }
  
  public NewsPanel(ServletClient s, Applet a, String _helpURL) {
    this.setBackground(Color.white);
    servlet = s;
    applet = a;
    helpURL = _helpURL;
        
    this.setLayout(gridbag);

    // The dialog is parented to the frame that contains the applet and is reused for every error
    // message on this panel.
    okDialog =
      new OkDialog(this, 
		   AwtUtil.getFrame(a),
		   intString.getGString("newspanel.operation_failed"));
    // Adds the title at gridy 0 before any subclass widget exists.
    addTitle();
  }

  protected void newsPanelPostInit() {
    // Adds the filler row and the control row after the widgets, loads current values through
    // _revertAction and applies sensitivity. A failed load is only logged, so the panel still
    // appears.
    addFillerPanel(); // must be done after all sub-class constructors
    addControlButtons();

    try {
      _revertAction();
    } catch (AdminException e) {
      System.out.println(
			 "NewsPanel: adminException trying to set baseline values for "
			 + panelTitle + " panel: " + e.toString());
    }
    sensitizeWidgets();
    doLayout();
  }

  // fill up space between the heading & control buttons
  private void addFillerPanel() {
    Panel fillerPanel = new Panel();
    constraints.gridx = 0;
    constraints.weightx = 1.0;
    // A weighty of 1.0 gives this filler the spare vertical space, which pushes the buttons toward
    // the bottom. A gridheight of RELATIVE makes it the next-to-last component in its column.
    constraints.weighty = 1.0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.gridheight = GridBagConstraints.RELATIVE;
    constraints.fill = GridBagConstraints.BOTH;
    gridbag.setConstraints(fillerPanel, constraints);
    this.add(fillerPanel);
    constraints.gridy++;
  }

  // enable or disable each widget that depends on a checkbox's state
  private void sensitizeWidgets() {
    // For each checkbox, finds every widget whose key matches the checkbox's conditionalKey and
    // enables it only while the box is checked. Example: a checked box with conditionalKey "x"
    // makes the widget keyed "x" sensitive.
    int size = widgets.size();
    for (int i = 0; i < size; i++) {
      NewsPanelWidget w = (NewsPanelWidget)widgets.elementAt(i);
      if (w instanceof NewsPanelCheckbox) {
        NewsPanelCheckbox checkbox = (NewsPanelCheckbox)w;
        String conditionalKey = checkbox.conditionalKey();
        for (int j = 0; j < size; j++) {
          NewsPanelWidget _w = (NewsPanelWidget)widgets.elementAt(j);
          if (_w.getKey() == conditionalKey) {
            System.out.println(
               "NewsPanel:sensitizeWidgets(): widget being set to: "
                 + _w.getKey() + ": " + checkbox.getState());
               _w.setSensitive(checkbox.getState());
          }
        }
      }
    }        
  }
  
  /**
   * Sends getConfig with dataType 4 for this panel's service and returns the value stored under
   * key. If the key is absent, Properties.getProperty gives null. An AdminException shows the
   * dialog and is rethrown; a null response shows the dialog and returns "".
   */
  public String getStatusText(String key) throws AdminException {
    AdminResponse resp;
    
    System.err.println("NewsPanel::getStatusText() for NewsPanelButton: at start");
    ExProperties args = new ExProperties();
    args.setProperty("isphost", AppletContext.ispHost);
    args.setProperty("dataType", 4);
    args.setProperty("service", secondTierClassnamePrefix);
    System.err.println("NewsPanel::getStatusTextField() for NewsPanelButton: at done setting args");
    try {
      resp = servlet.sendMessage("newsadmin",
                                 AppletContext.ispHost,
                                 AdminConstants.NEWS_CMD_PROPERTIES, 
                                 "getConfig", args);
      System.err.println("NewsPanel::getStatusTextField() for NewsPanelButton: at done sendMessage()");
    } catch (AdminException e) {
                System.err.println("NewsPanelButton::getStatusTextField(): AdminException occurs after servlet.sendMessage(): " + e.toString());
      okDialog.popUp(intString.getString(e.getMessage()));
      throw(e);
    }

    if (resp == null) {
      System.err.println("NewsPanel::getStatusTextField(): servlet.sendMessage() returns null");
      okDialog.popUp(intString.getGString("newspanel.failure_-_null_response_object"));
      return "";
    }
            
    Properties props = resp.toProperties();
    // With no properties and a failure status, the status message is shown and "" is returned.
    // With no properties and success, an empty set is used, so the lookup below yields null.
    if (props == null) {
      props = new ExProperties();
      if (resp.success == false) {
        String statusMsg = resp.getStatusMsg();
        okDialog.popUp(intString.getString(statusMsg));
        return "";
      }
    }
    String statusMsgText = "";
    String statusMsg = props.getProperty(key);
    System.err.println("NewsPanel::getStatusTextField() for NewsPanelButton: at statusMsg is: " + statusMsg);
    statusMsgText = statusMsg;
    return statusMsgText;   
  }
  
  public void setTitle(String name) {
    panelTitle = name;
    titleLabel.setText(panelTitle);
    // Also sets the AWT component name, so the title can identify this panel.
    this.setName(name);
  }
  
  public String getTitle() {
    // Returns the four-character text "null" rather than a null reference when no title has been
    // set.
    if (panelTitle == null)
      return "null";
    return panelTitle;
  }
  
  private void addTitle() {
    Font titleFont = new Font("Helvetica", Font.BOLD, 18);
    titleLabel.setFont(titleFont);
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.anchor = GridBagConstraints.CENTER;
    gridbag.setConstraints(titleLabel, constraints);
    this.add(titleLabel);
    constraints.gridy++;
    // The second increment leaves row 1 unused between the title and the first widget.
    constraints.gridy++;
  }
  
  /**
   * The widget places itself in this panel using the shared gridbag and constraints. This method
   * only records it for loading, saving and sensitivity.
   */
  protected NewsPanelTextField addTextField(String key, String label) {
    NewsPanelTextField w = new NewsPanelTextField(key, this,
                                                  gridbag, constraints, label);
    widgets.addElement(w);
    return w;
  }    

  protected NewsPanelTextField addTextField(String key, String label, boolean IntValues) {
    NewsPanelTextField w = new NewsPanelTextField(key, this,
                                                  gridbag, constraints, label, IntValues);
    widgets.addElement(w);
    return w;
  }    
  
  /**
   * conditionalKey names the widget this checkbox enables or disables in sensitizeWidgets.
   * isSensitive is passed to the checkbox as its initial state.
   */
  protected NewsPanelCheckbox addCheckbox(String key, String label, String conditionalKey, boolean isSensitive) {
    NewsPanelCheckbox w = new NewsPanelCheckbox(isSensitive,
      key, this, gridbag, constraints, label, conditionalKey);
    widgets.addElement(w);
    return w;
  }
  
  protected void addTimestamp(String key) {
    timestamps.addElement(new Timestamp(key));
  }
  
  protected void addButton(String buttonLabel) {
    // This four-argument NewsPanelButton constructor attaches no action listener, and this method
    // returns no reference, so the button cannot be linked afterwards.
    NewsPanelButton w = new NewsPanelButton(buttonLabel, this,
                                            gridbag, constraints);
    widgets.addElement(w);
    return;
  }

  protected NewsPanelButton addButton(String buttonLabel, NewsPanelTextField tf) 
  {
    NewsPanelButton w = new NewsPanelButton(buttonLabel, this,
                                            gridbag, constraints, tf);
    widgets.addElement(w);
    return w;
  }

  protected void addHLine() {
  }

  public void addControlButtons() {
    constraints.insets = new Insets(3, 0, 3, 0);
    constraints.fill = GridBagConstraints.NONE;
    constraints.gridwidth = 1;
    constraints.anchor = GridBagConstraints.SOUTH;
    constraints.weightx = 1.0;
    constraints.gridx = 0;
    // The double increment leaves an empty row after the filler, and the three buttons then share
    // the next row.
    constraints.gridy++;
    constraints.gridy++;
    
    addControlButton(saveButton, constraints);
    addControlButton(revertButton, constraints);
    addControlButton(defaultButton, constraints);
  }
  
  private void addControlButton(Button button, GridBagConstraints c) {
    // The panel listens to all three buttons; actionPerformed tells them apart by object identity.
    button.addActionListener(this);
    gridbag.setConstraints(button, c);
    this.add(button);
    // Moves to the next column, so Save lands at gridx 0, Revert at 1 and Defaults at 2.
    c.gridx++;
  }

  /**
   * Builds a setConfig request from the timestamps first, then isphost and service, then each
   * widget's writeState output. Because later setProperty calls overwrite earlier ones, a
   * timestamp keyed "service" would be replaced by the panel's prefix.
   */
  protected void _saveAction() 
    throws AdminException 
  {
    AdminResponse resp;
        
    ExProperties args = new ExProperties();
    String key = "";
    String value = "";
    int size = timestamps.size();
    for (int i = 0; i < size; i++) {
      Timestamp ts = (Timestamp)timestamps.elementAt(i);
      System.err.println("NewsPanel:_saveAction(): timestamp:" + ts.key
                         + " " + ts.value);
      key = ts.key;
      value = ts.value;
      if (key == null) {
        System.err.println("timestamp key is null - proceed with caution!!");
        System.err.println("Expect problems in 2nd and 3rd tier");
      }
      else {
        // A timestamp that was never loaded (value null) is sent as "".
        if (value == null) value = "";
      }
      args.setProperty(key, value);
    }
    System.err.println("NewsPanel:_saveAction(): isphost: " + AppletContext.ispHost);
    args.setProperty("isphost", AppletContext.ispHost);
    System.err.println("NewsPanel:_saveAction(): classname: " + secondTierClassnamePrefix);
    args.setProperty("service", secondTierClassnamePrefix);
        
    size = widgets.size();
    for (int i = 0; i < size; i++) 
      ((NewsPanelWidget)widgets.elementAt(i)).writeState(args, secondTierClassnamePrefix);
    resp = null;
    try {
      resp = servlet.sendMessage("newsadmin", AppletContext.ispHost,
                                 AdminConstants.NEWS_CMD_PROPERTIES, 
                                 "setConfig", args);
    } catch (Throwable oops) {
      System.err.println("NewsPanel:_saveAction(): Throwable caught after sendMesage()");
      okDialog.popUp(intString.getString(oops.getMessage()));
      return;
    }
    if (resp == null) {
      System.out.println("XXX internal error in NewsPanel._saveAction: servlet.sendMessage returns null\n");
      okDialog.popUp(intString.getGString("newspanel.failure_-_null_response_object"));
      return; // xxx - add error msg
    }
    System.out.println("XXX admin response: " + resp.getStatusMsg());
    // A failure status is shown but does not return, so the reload below still runs and the
    // widgets show what the server holds.
    if (resp.success == false) {
      okDialog.popUp(intString.getString(resp.getStatusMsg()));
    }

    // reload the current values from the server
    try {
      // Reloading after a save refreshes the widgets and timestamps from the server's reply.
      _revertAction();
    } catch (AdminException e) {
      System.err.println("NewsPanel._saveAction could not execute _revertAction(): " +
                         e.getLocalizedMessage());
    }
  }

  /**
   * Returns true only when no widget reports a modification; an empty panel counts as saved.
   */
  boolean isSaved() {
    int size = widgets.size();
    for (int i = 0; i < size; i++) 
      if (((NewsPanelWidget)widgets.elementAt(i)).isModified()) return false;
    return true;
  }

  public void displayAction() {
    // xxx - warn the user that data may be lost!
    try {
      // Reloads from the server each time the panel is displayed, which replaces any local edits.
      _revertAction();
    } catch (AdminException e) {
      System.out.println("NewsPanel.displayAction could not load panel: " +
                         e.getLocalizedMessage());
    }
  }

    /**
     * Sends getConfig with dataType 3 for this panel's service. Each failure (exception, null
     * response, failure status) shows the dialog and returns without touching the widgets. On
     * success each widget reads the reply with the prefix, the timestamps pick up their values,
     * and sensitivity is recomputed.
     */
    void _revertAction()
    throws AdminException 
    {
	AdminResponse resp;

	ExProperties args = new ExProperties();
	System.err.println("NewsPanel:: AppletContext.ispHost is: "+AppletContext.ispHost);
	args.setProperty("isphost", AppletContext.ispHost);
	args.setProperty("dataType", 3);
	args.setProperty("service", secondTierClassnamePrefix);

	resp = null;
	try {
	    resp = servlet.sendMessage("newsadmin", AppletContext.ispHost,
				       AdminConstants.NEWS_CMD_PROPERTIES, 
				       "getConfig", args);
	} catch (AdminException e) {
	    System.out.println("NewsPanel: got exception from sendMessage(): " +
			       e.getMessage());
	    okDialog.popUp(intString.getString(e.getMessage()));
	    return;
	}
	if (resp == null) {
	    System.out.println("NewsPanel: internal error in NewsPanel._revertAction: servlet.sendMessage returns null\n");
	    okDialog.popUp(intString.getGString("newspanel.failure_-_null_response_object"));
	    return; // xxx - add error msg
	}
	if (resp.success == false) {
	    okDialog.popUp(intString.getString(resp.getStatusMsg()));
	    return;
	}
  
	// A reply without properties becomes an empty set, so each widget's readState is called with
	// nothing to read.
	ExProperties props = resp.toProperties();
  
  
	System.out.println("NewsPanel: _revertAction(): done toProperties()");
	if (props == null) {
	    props = new ExProperties();
	    if (resp.success == false) {
		System.out.println("NewsPanel: admin response: " + resp.getStatusMsg());
		okDialog.popUp(intString.getString(resp.getStatusMsg()));
		String statusMsg = resp.getStatusMsg();
		System.out.println("NewsPanel:intstring"+intString.getString(statusMsg));
		return;
	    }
	}
  
	int size = widgets.size();

	for (int i = 0; i < size; i++) {
	    ((NewsPanelWidget)widgets.elementAt(i)).readState(
							      props, secondTierClassnamePrefix);
        
	}
  
	Timestamp ts;
	size = timestamps.size();
	for (int i = 0; i < size; i++) {
	    ts = (Timestamp)timestamps.elementAt(i);
	    // A key missing from the reply leaves the value null, and a later save sends it as "".
	    ts.value = props.getProperty(ts.key);
	    System.err.println("NewsPanel:_revertAction(): timestamp:" + ts.key
			       + " " + ts.value);
	}
	
	sensitizeWidgets();
    }

 
  
  /**
   * Same request as _revertAction except for dataType 1. The widgets read with the one-argument
   * readState, which takes no prefix. Timestamps are only logged here, so a save afterwards sends
   * the values from the last revert.
   */
  private void _restoreDefaultsAction() throws AdminException {
    AdminResponse resp;
        
    ExProperties args = new ExProperties();
    args.setProperty("isphost", AppletContext.ispHost);
    args.setProperty("dataType", 1);
    args.setProperty("service", secondTierClassnamePrefix);
    try {
      resp = servlet.sendMessage("newsadmin",
                                 AppletContext.ispHost,
                                 AdminConstants.NEWS_CMD_PROPERTIES, 
                                 "getConfig", args);
    } catch (AdminException aex) {
      okDialog.popUp(intString.getString(aex.getMessage()));
      System.out.println("NewsPanel: sendMessage failed: " +
                         aex.getMessage());
      return;
    }
    if (resp == null) {
      System.out.println("XXX internal error in NewsPanel._restoreDefaultsAction: servlet.sendMessage returns null\n");
      okDialog.popUp(intString.getGString("newspanel.failure_-_null_response_object"));
      return; // xxx - add error msg
    }
    System.out.println("XXX admin response: " + resp.getStatusMsg());
        
    ExProperties props = resp.toProperties();
    if (props == null) {
      props = new ExProperties();
      // The success flag is checked only when the reply has no properties. A failed reply that
      // does carry properties is still applied to the widgets.
      if (resp.success == false) {
        okDialog.popUp(intString.getString(resp.getStatusMsg()));
        return;
      }
    }
    
    int size = widgets.size();
    for (int i = 0; i < size; i++) {
      ((NewsPanelWidget)widgets.elementAt(i)).readState(props);
    }

    // xxx - restore timestamp info?
    Timestamp ts;
    size = timestamps.size();
    for (int i = 0; i < size; i++) {
      ts = (Timestamp)timestamps.elementAt(i);
      System.err.println("NewsPanel:_restoreDefaultAction(): timestamp:" + ts.key
                         + " " + ts.value);
    }

    sensitizeWidgets();
  }
  
  /**
   * Dispatches on which button fired. An AdminException is only logged here; the action methods
   * show most failures in the dialog themselves.
   */
  public void actionPerformed(ActionEvent event) {
    Object source = event.getSource();
    
    try {
      if (source == saveButton) {
        _saveAction();
        return;
      }       
      if (source == revertButton) {
        _revertAction();
        return;
      }       
      if (source == defaultButton) {
        _restoreDefaultsAction();
        return;
      }
    } catch (AdminException aex) {
      System.out.println("AdminException performing action");
      return;
    }
    System.out.println("Internal error in FeedBasicSetup; button not found "
                       + "for action event.");
  }

    public void itemStateChanged(ItemEvent evt) 
    {
	// Any item change reruns sensitivity across all widgets, not just the one that changed.
	sensitizeWidgets();
    }

    public void okDialogOk(OkDialog d) 
    {
	try {
	    // Reloads the values from the server, which drops local edits; a failure is only logged.
	    _revertAction();
	} catch (AdminException cause) {
	    System.out.println("NewsPanel error: revert failed\n");
	}
    }

} // class NewsPanel
