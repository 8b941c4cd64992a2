/*
 * Shows a status string in a dialog with OK, reload and Cancel buttons. The constructor places a
 * DialogForm, which shows the text in a shaded title panel, then adds the three buttons to the
 * inherited button panel. OK and Cancel only dispose the dialog. Reload makes the table's data
 * source load again and clears the table selection. It then disables the title select menu and its
 * items before disposing.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.ISPDialog;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.Tracer;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jclass.table3.Table;

import sunw.admin.avm.base.AvmMenu;

//////////////////////////////////////////////////////////////////////////// ftp
//  Status Dialog.java
//
//    class StatusDialog
//
//////////////////////////////////////////////////////////////////////////// overview
//
//  Overview
//  -----------------
//
//    Pop-up dialog box showing the ftp status of a virtual host.
//
//  Description
//  ----------------------
//  
//  Interaction hierarchy:
//  **********************
//
//  The applet ... creates instances of StatusDialog ... which displays 
//                 a status message to the user and can reload the 
//		   virtual host table.
//
//
//  Objects Created
//	
//	Label, Button, etc.. :   somewhat obvious
//
//  JC Objects
//       None
//
//
/////////////////////////////////////////////////////////////////////////////////////
public class StatusDialog  extends WorkDialog {
    
    /**
     * Set to this in the constructor; listeners cast it to ISPDialog to dispose it.
     */
    StatusDialog dialog;
    /**
     * Uses tracer, which the constructor sets; the listeners call this only after construction has
     * finished.
     */
    private void debug(String msg) { 
	tracer.trace(msg);
    }

    
    /**
     * Static, so the owner is passed in explicitly; the panel only shows the status text.
     */
    static class DialogForm extends Panel {

	private StatusDialog owner;

	public DialogForm(StatusDialog owner, String status) {
	    super();
	    
	    this.owner = owner;
	    this.owner = owner;
	    GridBagLayout gb = new GridBagLayout();
	    GridBagConstraints gblayout = new GridBagConstraints();
	    setLayout(gb);

	    Panel titlePanel = new Panel();
	    Label title = new Label(status);

	    titlePanel.setBackground(AwtUtil.getLighterGrayColor());
	    title.setForeground(Color.black);
	    titlePanel.add(title);
	    
	    gblayout.anchor = GridBagConstraints.NORTH;
	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gblayout.insets = new Insets(0, 0, 10, 0);
	    gb.setConstraints(titlePanel, gblayout);
	    add(titlePanel);
	}
    }
    class OKListener extends MouseAdapter {
	private StatusDialog owner;
	private ExProperties args;
	private AdminResponse res;
	private ServletClient servlet;
	public void mouseClicked(MouseEvent mouseEvent) {
	    System.out.println("StatusDialog- OK button clicked");
	    ((ISPDialog) owner.dialog).dispose();
	}
	OKListener(StatusDialog owner) { 
	    this.owner = owner;
	    this.owner = owner;
	    args = new ExProperties();
	}
    }
    class ReloadListener extends MouseAdapter {
	private StatusDialog owner;
	private ExProperties args;
	private AdminResponse res;
	private ServletClient servlet;
	public void mouseClicked(MouseEvent mouseEvent) {
	    owner.debug("StatusDialog- Reload button clicked");
	    // loadData(true) refreshes the data source, and clearing the selected cells drops any
	    // selection left from before the reload.
	    AppletContext.vftpPanel.ds.loadData(true);
	    ((Table)AppletContext.vftpPanel.table).clearSelectedCells();
	    owner.debug("VFTP table screen updated !!");
	    // Passing false disables the select menu and each of its items once the table has been
	    // reloaded.
	    updateTopApplet(false);
	    ((ISPDialog) owner.dialog).dispose();
	}
	/**
	 * Sets the enabled state on the select menu and on every item, walking indexes 0 to
	 * getItemCount() - 1.
	 */
	private void updateTopApplet(boolean enable){
	    if (AppletContext.titleMenu == null){
		owner.debug("ERROR : AppletContext.titleMenu is null !!");
	    }
	    AvmMenu selectMenu = AppletContext.titleMenu.getSelectMenu();
	    selectMenu.setEnabled(enable);
	    
	    for (int i = 0 ; i < ((Menu) selectMenu).getItemCount(); i++){
		((Menu) selectMenu).getItem(i).setEnabled(enable);      
	    }
	}
	ReloadListener(StatusDialog owner) { 
	    this.owner = owner;
	    this.owner = owner;
	    args = new ExProperties();
	}
    }
    class CancelListener extends MouseAdapter {
	private StatusDialog owner;
	private ExProperties args;
	private AdminResponse res;
	private ServletClient servlet;
	public void mouseClicked(MouseEvent mouseEvent) {
	    System.out.println("StatusDialog- Cancel button clicked");
	    ((ISPDialog) owner.dialog).dispose();
	}
	CancelListener(StatusDialog owner)  { 
	    this.owner = owner;
	    this.owner = owner;
	    args = new ExProperties();
	}
    }

    Label title = new Label("Status Dialog ...");
    
    Button ok = new Button("ok");

    Button reload = new Button("reload table data ");
    
    Button cancel = new Button("cancel");

    private Tracer tracer;
    
    
    public StatusDialog(Frame parent, DialogClient client, String status) {
	super(parent, client, "Status  Dialog", true);
	dialog = this;
	this.client = client;
	DialogForm form = new DialogForm(this, status);
	// Tracer is made here rather than in a field initializer; debug needs it to be set before any
	// listener runs.
	tracer = new Tracer("StatusDialog");
	setWorkPanel(form);
	super.buttonPanel.add(ok);
	super.buttonPanel.add(reload);
	super.buttonPanel.add(cancel);
	// The three buttons react to mouse clicks rather than action events.
	ok.addMouseListener(new OKListener(dialog));
	reload.addMouseListener(new ReloadListener(dialog));
	cancel.addMouseListener(new CancelListener(dialog));
    } 
        
    
}
