/*
 * Asks for confirmation before deleting the virtual FTP host in the row currently selected in the
 * shared table source. On Yes it sends a delete setConfig request to the admin servlet. Three
 * static listener classes each hold the dialog as owner and reach it through its self-referencing
 * dialog field. On a successful reply the row is removed, the title menu's select menu is disabled
 * and the returned session ID is stored. Yes closes the dialog whatever the outcome; No closes it
 * and reports a cancel to the client.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.Tracer;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import sunw.admin.avm.base.AvmMenu;

public class DelVFTPDialog
extends WorkDialog
{

	/**
	 * Must stay above the label and button fields, whose initializers read it. Field initializers
	 * run in the order they are written.
	 */
	IString intString = AppletContext.intString;
	DelVFTPDialog dialog;
	Label title = new Label(intString.getGString("delvftpdialog.delvftp"));

	Button yes = new Button(intString.getGString("button.yes"));
	Button no = new Button(intString.getGString("button.no"));
	Button help = new Button(intString.getGString("button.help"));

	private static Tracer tracer = new Tracer("DelVFTPDialog");
    	private FTPAdminApplet adminApplet;

	private static void debug(String s) {
		tracer.trace(s);
	}

    	/**
    	 * The host argument only appears in the form text; the host to delete is read from the
    	 * selected row when Yes is clicked. The buttons go straight into buttonPanel.
    	 */
    	public DelVFTPDialog(FTPAdminApplet adminApplet, Frame parent, DialogClient client, String host) 
    	{
    		super(parent,client, "Delete VFTP Service", true);
    		this.dialog = this;
    		this.client = client;

    		setWorkPanel(new VFTPForm(this, host));
    		buttonPanel.add(yes);
    		buttonPanel.add(no);
    		buttonPanel.add(help);

		// add mouse listeners for the buttons
		yes.addMouseListener(new YesListener(this));
		no.addMouseListener(new NoListener(this));
		help.addMouseListener(new HelpListener(this));
    	}


	/**
	 * Stacks a shaded banner naming the host above four message lines. Each spans the full width,
	 * so every label starts a new row.
	 */
	static class VFTPForm extends Panel 
    	{
		private DelVFTPDialog owner;

		public VFTPForm(DelVFTPDialog d, String host) 
        	{
			owner = d;

			GridBagLayout gb;
			GridBagConstraints gbc;

			Label label;

			gb = new GridBagLayout();
			gbc = new GridBagConstraints();
			setLayout(gb);

			// first add a panel containing the host string
			Panel p = new Panel();
			label = new Label("Host: " + host);
			p.setBackground(AwtUtil.getLighterGrayColor());
			label.setForeground(Color.black);
			p.add(label);
			gbc.anchor = GridBagConstraints.NORTH;
			// HORIZONTAL fill stretches the banner panel across the form, and it stays set for the
			// labels added after it.
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(0,0,10,0);
			gb.setConstraints(p, gbc);
			add(p);

			// add the question
			label = new Label(d.intString.getGString("delvftpdialog.str1")+host+"?");
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(10,10,0,10);
			gb.setConstraints(label, gbc);
			add(label);

			// add the warning
			label = new Label(d.intString.getGString("delvftpdialog.str2"));
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(10,10,0,10);
			gb.setConstraints(label, gbc);
			add(label);
 
 			label = new Label(d.intString.getGString("delvftpdialog.str3"));
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(10,10,0,10);
			gb.setConstraints(label, gbc);
			add(label);
 

			label = new Label(d.intString.getGString("delvftpdialog.str4"));
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			// Only the last line gets a bottom inset, which leaves space below the text.
			gbc.insets = new Insets(10,10,5,10);
			gb.setConstraints(label, gbc);
			add(label);
 
		}
	}

    	/**
    	 * args is created once in the constructor and refilled on each click. The servlet and
    	 * response fields are assigned during the click.
    	 */
    	static class YesListener extends MouseAdapter {
        	private DelVFTPDialog owner;
        	private ExProperties args;
        	private AdminResponse res;
        	private ServletClient servlet;

        	public void mouseClicked(MouseEvent e) 
		{
            		System.out.println(" OK button clicked");
			servlet = ServletClient.getAdminServlet(AppletContext.adminApplet, CommandList.SERVLET_URI); 

                	FTPTableDataSource ds = AppletContext.vftpPanel.ds;

            		// Column 0 of the selected row is the virtual host name and column 1 its IP
            		// address, the same order in which CreateVFTPDialog builds rows.
            		Vector row = ds.getRow();
			String vh_name = (String)row.elementAt(0);
			String ip_addr = (String)row.elementAt(1);

			debug(vh_name);

			args.setProperty("vh_name", vh_name);
			args.setProperty("ip_add", ip_addr);
			// A root directory is not needed for deletion, so a placeholder value is sent.
			args.setProperty("root_dir", "NOT_APPLICABLE");
			args.setProperty("Vftp-operation","delete");
			args.setProperty("service","VirtualFTP");
			args.setProperty("isphost",AppletContext.ispHost);
			args.setProperty(CommandList.SESSION_ID,ds.getSessionId());
			debug(AppletContext.ispHost + "  "+ AppletContext.ispCmpnt + " "+ args);
			AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("delvftpdialog.delvftp_dialog_working"));
        	
			try {
				debug("DelVFTPDialog : ISPHost is " + AppletContext.ispHost);
				// When the row names the ISP host itself, no request is sent and only a trace line
				// is written.
				if(!AppletContext.ispHost.equals(vh_name)) {
           				res = servlet.sendMessage(
              					AppletContext.ispCmpnt, 
	      					AppletContext.ispHost, 
              					AdminConstants.CMD_PROPERTIES, 
              					"setConfig",
              					args);
				} else {
					debug("ERROR : Trying to delete the main FTP server");
				}
			} catch (AdminException ae) { 
				// The error number is looked up as a message key and only traced; no admin status
				// is shown for this case.
				debug(owner.intString.getString(Integer.toString(ae.errNum))); 
			}	
        	
			if (res != null) {
             			if (!res.success) {
                                    	AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("delvftpdialog.delete_dialog_operation_failed"));
                                    	debug("Delete Dialog .. operation failed");
                                    	debug("backend response failed"+res.getStatusMsg()); 
                                    	String httpAdminString = owner.intString.getString(res.getStatusMsg()); 
                                    	AppletContext.adminApplet.showAdminStatus(httpAdminString); 
         			} else {
				        // remove the row and disable the select menu
				        debug("update table source and send event to table object");
				        // deleteListItem takes no argument, so it acts on the same selection that
				        // getRow read above.
				        ds.deleteListItem();          
				        // With the row gone, the select menu and its items are disabled.
				        updateTopApplet(false);
				        Properties prop = res.toProperties();
					if(prop == null) {
						debug("DeleteVFTPDialog:  ERROR : sessionId is NULL  : "+res.getStatusMsg());
					} else {
					        ds.setSessionId(prop.getProperty(CommandList.SESSION_ID,"NULL"));
					}
  			} 
		}
				
		AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("delvftpdialog.delvftp_dialog_done"));
		// Reached after success, failure, an AdminException or the ISP-host case, so Yes always
		// closes the dialog.
		owner.dialog.dispose();
        }
		
        private void updateTopApplet(boolean state)
        {

                // Check if the AppletContext.titleMenu is null if so return
                if(AppletContext.titleMenu == null) {
                        debug("ERROR : AppletContext.titleMenu is null !!");
                        return;
                }

                // The select menu and all its items take the given state
                AvmMenu m = AppletContext.titleMenu.getSelectMenu();
                m.setEnabled(state);

                for (int i=0; i<m.getItemCount(); i++) {
                        (m.getItem(i)).setEnabled(state); 
                }
        }

        YesListener(DelVFTPDialog dialog) {
            owner= dialog;
            args = new ExProperties();
        }
    }
	

    /**
     * Disposes the dialog first, then notifies the client, passing the dialog itself.
     */
    static class NoListener extends MouseAdapter {
        private DelVFTPDialog owner;

        public void mouseClicked(MouseEvent e) {
            System.out.println(" No Button clicked");
            owner.dialog.dispose();
            owner.client.dialogCancelled(owner.dialog);
        }

        NoListener(DelVFTPDialog dialog) {
            owner= dialog;
        }
    }

    /**
     * Opens the delete help topic and leaves the dialog open.
     */
    static class HelpListener extends MouseAdapter {
        private DelVFTPDialog owner;

        public void mouseClicked(MouseEvent e) {
            System.out.println(" Help Button clicked");
            FTPAdminHelp.showHelp("ftp_delete_vftp_dir");
            AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("delvftpdialog.delvftp_dialog_help"));
        }

        HelpListener(DelVFTPDialog dialog) {
            owner= dialog;
        }
    }


}
