/*
 * Collects a root directory, IP address and virtual host name for a new virtual FTP host and sends
 * them to the admin servlet as a setConfig request. The dialog owns the three text fields, but the
 * nested form panel lays them out. A text listener on each field keeps the OK button disabled
 * until all three hold text. Button clicks arrive through mouseClicked, and OK leads to okAction.
 * okAction posts the request, adds a row to the shared virtual FTP table source on success, keeps
 * the session ID the servlet returns and closes the dialog.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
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
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.util.Properties;

import jclass.util.JCVector;

public class CreateVFTPDialog
extends WorkDialog
implements TextListener, MouseListener
{
	IString intString;
	Button ok;
	Button cancel;
	Button help;
	private static Tracer tracer = new Tracer("CreateVFTPDialog");
        private FTPAdminApplet adminApplet;

	TextField root_dir_data;
	TextField ip_addr_data;
	TextField vh_name_data;

	private static void debug(String s) {
		tracer.trace(s);
	}

	/**
	 * The dialog is modal, as the last argument is true. The text fields must exist before
	 * CreateVFTPForm is built, because the form reads these same fields from this dialog and adds
	 * them to its rows.
	 */
	public CreateVFTPDialog(FTPAdminApplet adminApplet, Frame parent, DialogClient client, String title) 
    	{
		super(parent,client,title,true);
		this.client = client;
		intString = AppletContext.intString;

                ok = new Button(intString.getGString("button.ok")); 
                cancel= new Button(intString.getGString("button.cancel")); 
                help = new Button(intString.getGString("button.help")); 

		root_dir_data = new TextField(30);
		ip_addr_data = new TextField(30);
		vh_name_data = new TextField(30);

		setWorkPanel(new CreateVFTPForm(this));

		addButton(ok);
		addButton(cancel);
		addButton(help);

		// By default the ok button shdbe insensitive
			setOkInsensitive();
		
		// The buttons listen for mouse clicks, not action events. Every click goes to
		// mouseClicked, which tells the buttons apart by event source.
		cancel.addMouseListener(this);
		ok.addMouseListener(this);
		help.addMouseListener(this);

		// Add the text listener to the data text fields
		root_dir_data.addTextListener(this);
		ip_addr_data.addTextListener(this);
		vh_name_data.addTextListener(this);

	}

         /**
          * Runs on every edit of any of the three fields and rechecks all three, so clearing one
          * field disables OK again. Only the empty string counts as missing: a field holding a
          * single space still enables OK.
          */
         public void textValueChanged(TextEvent e)
        {
                String root_str = root_dir_data.getText();
                String ip_str = ip_addr_data.getText();
                String vhname_str = vh_name_data.getText();

                if (root_str.equals("") || ip_str.equals("") || vhname_str.equals("")){
                        setOkInsensitive();
                } else {
                        setOkSensitive();
                }
        }



	public void setOkSensitive() 
    	{
		// restore the button panel's foreground
		ok.setEnabled(true);
		ok.setForeground(buttonPanel.getForeground());
	}

	/**
	 * Used from the constructor and whenever a field becomes empty. okAction checks isEnabled, so
	 * a disabled OK also stops the request from being sent.
	 */
	public void setOkInsensitive() 
    	{
		// set foreground to white
		ok.setEnabled(false);
		ok.setForeground(Color.white);
	}

	/**
	 * Lays out the owner's three text fields with their labels in a two-column grid, with a hint
	 * about entering the full domain name placed below them.
	 */
	static class CreateVFTPForm extends Panel 
    	{
		private CreateVFTPDialog owner;

		Label root_dir;
		Label ip_add;
		Label vh_name;
		Label vh_notice;

		public  CreateVFTPForm(CreateVFTPDialog d) 
        	{
			owner = d;
			root_dir = new Label(owner.intString.getGString("createvftpdialog.root_directory"));
			ip_add = new Label(owner.intString.getGString("createvftpdialog.ip_address"));
			vh_name = new Label(owner.intString.getGString("createvftpdialog.virtual_host_name"));
			vh_notice = new Label(owner.intString.getGString("createvftpdialog.please_enter_full_domain_name"));
			GridBagLayout gb = new GridBagLayout();
			GridBagConstraints gbc = new GridBagConstraints();
			setLayout(gb);

			gbc.anchor = GridBagConstraints.WEST;
			gbc.fill= GridBagConstraints.NONE;
			gbc.gridwidth = 1;
			gbc.insets = new Insets(5, 10, 5, 5);
			gb.setConstraints(root_dir, gbc);
			add(root_dir);

			// REMAINDER ends the row after the field, so each label and field pair fills one row.
			// The label sits in column 0 with a wider left inset, and the field sits next to it
			// with a wider right inset.
			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(5, 5, 5, 10);
			gb.setConstraints(d.root_dir_data, gbc);
			add(d.root_dir_data);

			gbc.gridwidth = 1;
			gbc.insets = new Insets(5, 10, 5, 5);
			gb.setConstraints(ip_add, gbc);
			add(ip_add);

			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(5, 5, 5, 10);
			gb.setConstraints(d.ip_addr_data, gbc);
			add(d.ip_addr_data);

			gbc.gridwidth = 1;
			gbc.insets = new Insets(5, 10, 5, 5);
			gb.setConstraints(vh_name, gbc);
			add(vh_name);

			gbc.gridwidth = GridBagConstraints.REMAINDER;
			gbc.insets = new Insets(5, 5, 5, 10);
			gb.setConstraints(d.vh_name_data, gbc);
			add(d.vh_name_data);

			// prompt to type the entire domain name 
			gbc.gridx = 2;
			// An explicit cell at column 2, row 4 puts the hint below the three input rows.
			// gridwidth is still REMAINDER from the field added just before it.
			gbc.gridy = 4;
			gbc.insets = new Insets(5, 5, 10, 5);
			gb.setConstraints(vh_notice, gbc);
			add(vh_notice);
	 	}
	}

 	/**
 	 * Returns at once while OK is disabled, so the request is sent only after all three fields
 	 * hold text.
 	 */
 	public void okAction()
    	{
		String root_dir_string, ip_add_string, vh_name_string;

		if (!ok.isEnabled()) { 
		    return;
		}

		ExProperties args = new ExProperties();
                ServletClient  servlet = null;
		AdminResponse res = null;

		debug("OK button clicked");

		servlet = ServletClient.getAdminServlet(AppletContext.adminApplet, CommandList.SERVLET_URI);
		
                // The virtual FTP panel's table source supplies the session ID sent with the
                // request and receives the new row on success.
                FTPTableDataSource ds = AppletContext.vftpPanel.ds;

		vh_name_string = vh_name_data.getText();
		// An empty value is replaced by the literal text NULL; for example, an empty host field
		// sends vh_name=NULL.
		if ((vh_name_string == null) ||  vh_name_string.equals("")) {
			vh_name_string = "NULL";
		}

		ip_add_string = ip_addr_data.getText();
		if ((ip_add_string == null) || ip_add_string.equals("")) {
			ip_add_string = "NULL"; 
		}

		root_dir_string = root_dir_data.getText();
		if ((root_dir_string == null) || root_dir_string.equals("")) {
			root_dir_string = "NULL"; 
		}

		debug("rootDir is : " + root_dir_string);
		args.setProperty("root_dir", root_dir_string);

		debug("CreateVFTP ipaddr: " + ip_add_string);
		args.setProperty("ip_add",ip_add_string);

		debug("CreateVFTP Vhname: " + vh_name_string);
		args.setProperty("vh_name",vh_name_string);

		// Fixed keys ask the servlet to add the host with status available, under the VirtualFTP
		// service, for the current ISP host.
		args.setProperty("Vftp-operation","add");

		args.setProperty("Vftp-status","available");
		args.setProperty(CommandList.SESSION_ID,ds.getSessionId());

		args.setProperty("service","VirtualFTP");
		args.setProperty("isphost",AppletContext.ispHost);
		debug(AppletContext.ispHost + "  "+ AppletContext.ispCmpnt + " "+ args);

		AppletContext.adminApplet.showBrowserStatus(intString.getGString("createvftpdialog.create_vftp_dialog_working"));
	
		try {
			debug("CreateVFTPDialog : ISPHost is " + AppletContext.ispHost);
			// The request goes to the configured ISP component on the ISP host as a properties
			// command named setConfig, carrying args.
			res = servlet.sendMessage(
				AppletContext.ispCmpnt, 
				AppletContext.ispHost, 
				AdminConstants.CMD_PROPERTIES, 
				"setConfig",
				args);
		}  
		catch (AdminException e) {
			debug("Caught an AdminException .." + e.toString());
			AppletContext.adminApplet.showBrowserStatus("Create Dialog...operation failed !!");
			AppletContext.adminApplet.showAdminStatus(e.toString());
			// On an AdminException the dialog stays open with its entries intact, so the user can
			// try again.
			return;
		}

		AppletContext.adminApplet.showBrowserStatus(intString.getGString("createvftpdialog.create_vftp_dialog_done"));

		if (res != null) {
			// A failed response shows its status message translated through intString. No row is
			// added, and the dialog still closes further down.
			if (res.success == false) {
				AppletContext.adminApplet.showBrowserStatus("Create Dialog...operation failed !!");
			        debug("Backend response failed"+res.getStatusMsg());	
	                	String httpAdminString = intString.getString(res.getStatusMsg());
        	        	AppletContext.adminApplet.showAdminStatus(httpAdminString);
			}
			else {
				// send the event to the table source
				JCVector v1 = new JCVector(4);
				v1.addElement(vh_name_string);
				v1.addElement(ip_add_string);
				v1.addElement(AppletContext.adminName);
				v1.addElement(intString.getGString("ftptabledatasource.available"));
				ds.addListItem(v1);

				// The session ID in the reply replaces the stored one and falls back to NULL when
				// that key is absent. A reply with no properties leaves the stored ID unchanged.
				Properties prop = res.toProperties();
				// When we get back sessionId we hold it 
				if(prop == null) {
					debug("CreateVFTPDialog:  ERROR : sessionId is NULL  : "+res.getStatusMsg());
				} else {
					ds.setSessionId(prop.getProperty(CommandList.SESSION_ID,"NULL"));
				}
			}
		} 

		AppletContext.adminApplet.showBrowserStatus(intString.getGString("createvftpdialog.createvftp_completed"));
		// Reached after success, after a failed response, and when res is null; only an
		// AdminException skips it.
		this.dispose();
	}

        public void mouseEntered(MouseEvent e) 
    	{
    	}

        public void mouseExited(MouseEvent e) 
    	{
    	}

        public void mousePressed(MouseEvent e) 
	{
    	}

        public void mouseReleased(MouseEvent e) 
    	{
    	}

        /**
         * Cancel disposes the dialog before telling the client. OK leaves disposal to okAction.
         * Help opens its topic and keeps the dialog open.
         */
        public void mouseClicked(MouseEvent e) 
    	{
		if (e.getSource() == ok) {
			okAction();
		} 
		else if (e.getSource() == cancel) {
			System.out.println(" cancel Button clicked");
			this.dispose();
			client.dialogCancelled(this);
		}
        	else if (e.getSource() == help) {
            			System.out.println(" Help Button clicked");
				FTPAdminHelp.showHelp("ftp_create_vftp_dir");
				AppletContext.adminApplet.showBrowserStatus(intString.getGString("createvftpdialog.create_vftp_help"));
        	}
	}

}	// end of the CreateVFTPDialog
