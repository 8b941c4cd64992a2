/*
 * Collects shutdown settings for one virtual host and sends them to the admin servlet. The
 * constructor builds a ShutdownForm panel that lays out the owner's checkboxes, spin boxes,
 * message area and Default/Clear buttons. It then wires OK, Cancel and Help into the inherited
 * button panel. Listeners reach those widgets through their owner reference. On OK the widget
 * values, the selected table row and the session id go into one setConfig request. A successful
 * response updates the host's row and session id before the dialog is disposed.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Etching;
import com.sun.ispadmin.gui.util.ISPDialog;
import com.sun.ispadmin.gui.util.Separator;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.Tracer;
import com.sun.ispadmin.util.TracerManager;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Properties;
import java.util.Vector;

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCSpinBox;

//////////////////////////////////////////////////////////////////////////// ftp
//  Shutdown Dialog.java
//
//    class ShutdownDialog
//
//////////////////////////////////////////////////////////////////////////// overview
//
//  Overview
//  -----------------
//
//    Pop-up dialog box to shutdown ftp service for a virtual host.
//
//  Description
//  ----------------------
//  
//  Interaction hierarchy:
//  **********************
//
//  The applet ... creates instances of ShutdownDialog ... which displays 
//                 a dialog to the user to change the status of a virtual 
//		   host.
//
//
//  Objects Created
//	
//	Label, Button, etc.. :   somewhat obvious
//
//  JC Objects
//       JCSpinBox, JCCheckboxGroup
//
//
/////////////////////////////////////////////////////////////////////////////////////
public class ShutdownDialog extends WorkDialog {

    /**
     * Declared before the widget fields below because their initializers call it to fetch
     * localized labels, and instance initializers run in textual order.
     */
    IString intString = AppletContext.intString;
    /**
     * Set to this in the constructor; listeners dispose this reference and pass it to the client.
     */
    ShutdownDialog dialog;
    private Applet ftpApplet;
    /**
     * Receives dialogCancelled from the Cancel listener; the OK path does not notify it.
     */
    DialogClient client;
    private FTPAdminApplet adminApplet;
    private static void debug(String msg) { 
        tracer.trace(msg);
    }


    /**
     * Panel that holds the dialog's inputs as GridBag rows, each row ending with a component whose
     * gridwidth is REMAINDER. The widgets themselves are owner fields so the listeners can read
     * them.
     */
    class ShutdownForm extends Panel {
	private ShutdownDialog owner;
	Separator sepin1, sepin2, sepin3;
	Label title1, title2, title3;
	Label repeat, min, hours1;
	Label ShutdownMessageLabel, MinuteLabel;

	public ShutdownForm( ShutdownDialog owner, String hostname ) { 
	    super();
	    this.owner = owner;
	    this.owner = owner;
	    sepin1 = new Separator(Etching.IN);
	    sepin2 = new Separator(Etching.IN);
	    sepin3 = new Separator(Etching.IN);

	    title1 = new Label(owner.intString.getGString("shutdowndialog.shutdown_message"));
	    title2 = new Label(owner.intString.getGString("shutdowndialog.offset_time"));
	    title3 = new Label(owner.intString.getGString("shutdowndialog.shutdown_time"));
	    repeat = new Label(owner.intString.getGString("shutdowndialog.repeat"));
	    min = new Label(owner.intString.getGString("shutdowndialog.minutes_after"));
	    hours1 = new Label(owner.intString.getGString("shutdowndialog.hours"));
	    ShutdownMessageLabel = new Label(owner.intString.getGString("shutdowndialog.shutdown_message"));
	    MinuteLabel = new Label(owner.intString.getGString("shutdowndialog.minutes_after"));

	    GridBagLayout gb = new GridBagLayout();
	    GridBagConstraints gblayout = new GridBagConstraints();
	    setLayout(gb);

	    // Prefixes the host name to the owner's default message, so Default and an empty-message
	    // OK both use the prefixed text; host "ftp1" gives "ftp1: " followed by the localized
	    // text. Building a second form for the same owner would prefix it again.
	    owner.defaultMessage = hostname + ": " + owner.defaultMessage; 
	    title1.setFont (new Font("Times-Roman", Font.BOLD, 14));
	    title2.setFont (new Font("Times-Roman", Font.BOLD, 14));
	    title3.setFont (new Font("Times-Roman", Font.BOLD, 14));
	    Panel titlePanel = new Panel();
	    Label title = new Label(owner.intString.getGString("shutdowndialog.host") + hostname);
	    titlePanel.setBackground(AwtUtil.getLighterGrayColor());
	    title.setForeground(Color.black);
	    titlePanel.add(title);

	    
	    // One constraints object is reused for every component; setConstraints copies it, so later
	    // changes don't touch components already added, but any field not reset carries over to
	    // the next component.
	    gblayout.anchor = GridBagConstraints.NORTH;
	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gblayout.insets = new Insets(0, 0, 10, 0);
	    gb.setConstraints(titlePanel, gblayout);
	    add(titlePanel);
	    //-------------anonymous / real user
	    gblayout.anchor = GridBagConstraints.WEST;
	    gblayout.fill = GridBagConstraints.NONE;
	    gblayout.gridwidth = 2;
	    gblayout.insets = new Insets(0, 10, 0, 10);
	    // c1 spans two columns and c2 takes the rest of the row.
	    gb.setConstraints(owner.c1, gblayout);
	    add(owner.c1);

	    gblayout.anchor = GridBagConstraints.WEST;
	    gblayout.fill = GridBagConstraints.NONE;
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gblayout.insets = new Insets(0, 0, 0, 0);
	    gb.setConstraints(owner.c2, gblayout);
	    add(owner.c2);

	    // gridwidth is still REMAINDER from c2, so the separator spans the full width.
	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.insets = new Insets(5, 0, 0, 0);
	    gb.setConstraints(sepin1, gblayout);
	    add(sepin1);

	    //---------------SHUTDOWN ABSOLMIN ABSOLHR 
	    gblayout.anchor = GridBagConstraints.WEST;
	    // fill stays HORIZONTAL from the separator row above.
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gblayout.insets = new Insets(5, 10, 0, 10);
	    gb.setConstraints(title3, gblayout);
	    add(title3);

	    gblayout.anchor = GridBagConstraints.WEST;
	    gblayout.fill = GridBagConstraints.NONE;
	    gblayout.gridwidth = 1;
	    gblayout.insets = new Insets(0, 10, 0, 0);
	    Label minute_label = new Label(owner.intString.getGString("shutdowndialog.abs_minutes"));
	    gb.setConstraints(minute_label, gblayout);
	    add(minute_label);

	    // Minute and hour boxes share one row: label (1 column), minute box (3 columns), label (1
	    // column), then the hour box taking the remainder.
	    gblayout.insets = new Insets(0, 0, 0, 10);
	    gblayout.gridwidth = 3;
	    gb.setConstraints(owner.AbsShutMin, gblayout);
	    add(owner.AbsShutMin);
	    // Caps minutes at 59; the hour box below is capped at 23, matching a 24-hour clock.
	    owner.AbsShutMin.setMaximum(59);

	    Label hour_label = new Label(owner.intString.getGString("shutdowndialog.abs_housrs"));
	    gblayout.insets = new Insets(0, 10, 0, 0);
	    gblayout.gridwidth = 1;
	    gb.setConstraints(hour_label, gblayout);
	    add(hour_label);
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;	
	    gblayout.insets = new Insets(0, 0, 0, 10);
	    gb.setConstraints(owner.AbsShutHour, gblayout);
	    add(owner.AbsShutHour);
	    owner.AbsShutHour.setMaximum(23);



	    //------SEPARATOR ROW
	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.insets = new Insets(5, 0, 0, 0);
	    gb.setConstraints(sepin2, gblayout);
	    add(sepin2);

	    //------OFFSET OFFSET OFFSET
	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.insets = new Insets(5, 10, 0, 10);
	    gblayout.anchor = GridBagConstraints.NORTHWEST;
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(title2, gblayout);
	    add(title2);

	    gblayout.anchor = GridBagConstraints.WEST;
	    gblayout.fill = GridBagConstraints.NONE;
	    gblayout.gridwidth = 1;
	    gblayout.insets = new Insets(0, 10, 0, 0);
	    Label deny_label = new Label (owner.intString.getGString("shutdowndialog.deny_offset"));
	    gb.setConstraints(deny_label, gblayout);
	    add(deny_label);

	    // The deny box spans 3 columns, the disconnect label 2, and the disconnect box the rest of
	    // the row; both offsets are capped at 59.
	    gblayout.insets = new Insets(0, 0, 0, 10);
	    gblayout.gridwidth = 3;
	    gb.setConstraints(owner.DenyOffset, gblayout);
	    add(owner.DenyOffset);
	    owner.DenyOffset.setMaximum(59);

	    gblayout.insets = new Insets(0, 10, 0, 0);
	    Label disc_label = new Label(owner.intString.getGString("shutdowndialog.disconnect_offset"));
	    gblayout.gridwidth = 2;
	    gb.setConstraints(disc_label, gblayout);
	    add(disc_label);
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gblayout.insets = new Insets(0, 0, 0, 10);
	    gb.setConstraints(owner.DiscOffset, gblayout);
	    add(owner.DiscOffset);
	    owner.DiscOffset.setMaximum(59);

	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.insets = new Insets(5, 0, 0, 0);
	    gb.setConstraints(sepin3, gblayout);
	    add(sepin3);
	    ////---------------SHUTDOWN MESSAGE
	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.insets = new Insets(5, 10, 0, 10);
	    gblayout.anchor = GridBagConstraints.NORTHWEST;
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(title1, gblayout);
	    add(title1);

	    gblayout.fill = GridBagConstraints.HORIZONTAL;
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gblayout.insets = new Insets(5, 10, 0, 10);
	    gb.setConstraints(owner.ShutdownMessageText, gblayout);
	    add(owner.ShutdownMessageText);
	    // Starts the text area with the host-prefixed default message.
	    owner.ShutdownMessageText.setText(owner.defaultMessage);


	    //------------DEFAULT CLEAR
	    gblayout.anchor = GridBagConstraints.CENTER;
	    gblayout.fill = GridBagConstraints.NONE;
	    gblayout.gridwidth = 2;
	    gblayout.insets = new Insets(10, 5, 0, 5);
	    gb.setConstraints(owner.Default, gblayout);
	    add(owner.Default);

	    gblayout.anchor = GridBagConstraints.CENTER;
	    gblayout.fill = GridBagConstraints.NONE;
	    gblayout.insets = new Insets(10, 5, 0, 5);
	    gblayout.gridwidth = GridBagConstraints.REMAINDER;
	    gb.setConstraints(owner.Clear, gblayout);
	    add(owner.Clear);
	    // owner.new makes owner the enclosing instance of each listener, so they read owner's text
	    // area and default message.
	    owner.Default.addMouseListener(owner.new DefaultListener(owner));
	    owner.Clear.addMouseListener(owner.new ClearListener(owner));
	}
    }

    /**
     * These widgets are created by field initializers, which run before the constructor body, so
     * they already exist when the constructor builds ShutdownForm.
     */
    Checkbox c1 = new Checkbox(intString.getGString("shutdowndialog.anonymous_user"));
    Checkbox c2 = new Checkbox(intString.getGString("shutdowndialog.real_user"));
    Button Default = new Button(intString.getGString("button.default"));
    Button Clear = new Button(intString.getGString("button.clear"));
    Button cancel = new Button(intString.getGString("button.cancel"));
    Button ok = new Button(intString.getGString("button.ok"));
    Button help = new Button(intString.getGString("button.help"));
    /**
     * Spin boxes sized for two digits; their values are sent as deny_offset, disc_offset,
     * abs_shut_min and abs_shut_hrs.
     */
    JCSpinBox DenyOffset = new JCSpinBox(2);
    JCSpinBox DiscOffset = new JCSpinBox(2);
    JCSpinBox AbsShutMin = new JCSpinBox(2);
    JCSpinBox AbsShutHour = new JCSpinBox(2);
    TextArea ShutdownMessageText = new TextArea("", 5, 40, TextArea.SCROLLBARS_VERTICAL_ONLY);
    String defaultMessage = new String(intString.getGString("shutdowndialog.vftp_server_will_be_shutdown_within_10_min_by_system_administrator"));
    /**
     * Repeat choices in selection-index order; OKListener turns the index into repeat_type by
     * adding one.
     */
    static String[] repeat_labels = {
	"One Time",
	    "Day",
	    "Week",
	    "Month"
	    };

    /**
     * Group built from repeat_labels; OKListener reads its first selected index through
     * getSelected()[0].
     */
    JCCheckboxGroup repeat_group = JCCheckbox.makeGroup(repeat_labels, null, true);

    // build the tracer
    private static Tracer tracer = new Tracer("ShutdownDialog");

    /**
     * Builds and sends the shutdown request when OK is clicked.
     */
    class OKListener extends MouseAdapter {
	private ShutdownDialog owner;
	/**
	 * Created once per listener and reused, so a repeated click overwrites the same keys rather
	 * than starting from an empty set.
	 */
	private ExProperties args;
	private AdminResponse res;
	private ServletClient servlet;
	public void mouseClicked(MouseEvent mouseEvent) {
	    String previousStatus = new String("");
	    System.out.println(" OK button clicked");
	    TracerManager.setTracing("ServletClient", true);
	    TracerManager.setTracing("ShutdownDialog", true);
	    ServletClient adminServlet = ServletClient.getAdminServlet(AppletContext.adminApplet, CommandList.SERVLET_URI);
	    args.setProperty("deny_offset", owner.DenyOffset.getValue());
	    args.setProperty("disc_offset", owner.DiscOffset.getValue());
	    args.setProperty("abs_shut_min", owner.AbsShutMin.getValue());
	    args.setProperty("abs_shut_hrs", owner.AbsShutHour.getValue());
	    int repeat_var;
	    boolean repeat;
	    // Converts the selection index to a 1-based repeat type: index 0 ("One Time") gives 1 and
	    // repeat false, index 2 ("Week") gives 3 and repeat true.
	    repeat_var = owner.repeat_group.getSelected()[0] + 1;
	    if(repeat_var != 1)
		repeat = true;
	    else 
		repeat = false;

	    FTPTableDataSource ds = AppletContext.vftpPanel.ds;
	    // The current row supplies the host name at index 0 and the IP address at index 1, both
	    // cast to String.
	    Vector rowData = ds.getRow();

	    String vname = (String)rowData.elementAt(0);
	    String address = (String)rowData.elementAt(1);
	    debug(vname);
	    args.setProperty("vhname", vname);
	    args.setProperty("ipaddr", address);
	    args.setProperty("repeat", repeat);
	    args.setProperty("repeat_type", repeat_var);

	    String temp = owner.ShutdownMessageText.getText();
	    // A null or empty message area falls back to the prefixed default message, so a cleared
	    // message still sends text.
	    if (temp == null || temp.length() == 0 )
		temp = owner.defaultMessage ;
	    System.out.println(temp);
	    args.setProperty("shutdown_message", temp);
	    args.setProperty("service", "shutdown");
	    args.setProperty("isphost", AppletContext.ispHost);
	    // Sends the data source's session id with the request; a successful response replaces it.
	    args.setProperty(CommandList.SESSION_ID, ds.getSessionId());            
	    AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("shutdowndialog.shutdown_dialog_dot__dot__dot__working"));		   
	    // On AdminException the status line shows failure and the method returns before dispose,
	    // leaving the dialog open.
	    try {
		res = adminServlet.sendMessage(AppletContext.ispCmpnt, AppletContext.ispHost,
					  AdminConstants.CMD_PROPERTIES, "setConfig", args);
	    } catch (AdminException e) {                
		debug(owner.intString.getString (Integer.toString(e.errNum)));
		AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("shutdowndialog.shutdown_dialog_operation_failed"));
		return;
	    }

	    // A null response skips both branches and goes straight to the done status and dispose.
	    if ( res != null ) {
		if (!res.success) {
		    AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("shutdowndialog.shutdown_dialog_operation_failed"));
		    debug("backend response failed" + res.getStatusMsg());

		    String gmsg = (owner.intString.getString(res.getStatusMsg()));
		    AppletContext.adminApplet.showAdminStatus(gmsg);
		}
		else {
		    // On success the row is marked with the localized disabled label, and the session id
		    // is refreshed from the response properties, falling back to "NULL" when the key is
		    // absent.
		    ds.updateList(owner.intString.getGString("ftptabledatasource.disabled"));
		    Properties tempProp = res.toProperties();
		    if (tempProp == null)
			debug("ShutdownDialog:  ERROR : sessionId is NULL  : " +res.getStatusMsg());
		    else
			ds.setSessionId(tempProp.getProperty(CommandList.SESSION_ID, "NULL"));
		}
	    }
	    // Reached after a success, a backend failure or a null response; only the exception path
	    // skips it.
	    AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("shutdowndialog.shutdown_dialog_dot__dot__dot__done_dot_"));
	    ((ISPDialog) owner.dialog).dispose();
	}
	OKListener(ShutdownDialog owner) { 
	    this.owner = owner;
	    this.owner = owner;
	    args = new ExProperties();
	}
    }

    /**
     * Disposes the dialog first, then tells the client it was cancelled, passing the dialog
     * itself.
     */
    class CancelListener extends MouseAdapter {
	private ShutdownDialog owner;

	public void mouseClicked(MouseEvent mouseEvent) {
	    System.out.println(" cancel Button clicked");
	    AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("shutdowndialog.shutdown_cancelled"));

	    ((ISPDialog) owner.dialog).dispose();
	    owner.client.dialogCancelled(owner.dialog);
	}
	CancelListener(ShutdownDialog owner) { 
	    this.owner = owner;
	    this.owner = owner;
	}
    }
   

    /**
     * Empties the message area; an OK after this sends the default message instead.
     */
    class ClearListener extends MouseAdapter {
	private ShutdownDialog owner;
	public void mouseClicked(MouseEvent mouseEvent) {
	    owner.ShutdownMessageText.setText("");
	    System.out.println(" clear Button clicked");
	}
	ClearListener(ShutdownDialog owner) { 
	    this.owner = owner;
	    this.owner = owner;
	}
    }
   

    /**
     * Puts the host-prefixed default message back into the text area.
     */
    class DefaultListener extends MouseAdapter {
	private ShutdownDialog owner;
	public void mouseClicked(MouseEvent mouseEvent) {
	    System.out.println(" default Button clicked");
	    owner.ShutdownMessageText.setText(owner.defaultMessage);
	}
	DefaultListener(ShutdownDialog owner) { 
	    this.owner = owner;
	    this.owner = owner;
	}
    }
   

    /**
     * Opens the ftp_shutdown help topic and reports it in the browser status line.
     */
    class HelpListener extends MouseAdapter {
	private ShutdownDialog owner;
	public void mouseClicked(MouseEvent mouseEvent) {
	    System.out.println(" Help Button clicked");
	    FTPAdminHelp.showHelp("ftp_shutdown");
	    AppletContext.adminApplet.showBrowserStatus(owner.intString.getGString("shutdowndialog.shutdown_dialog_help"));
	}
	HelpListener(ShutdownDialog owner) {
	    this.owner = owner;
	    this.owner = owner;
	}
    }


    /**
     * The title is fixed text. The form is built from this dialog and the host name, then OK,
     * Cancel and Help are added to the inherited button panel in that order.
     */
    public ShutdownDialog(FTPAdminApplet ftpApplet, Frame parent, DialogClient client, String hostname) {
	super(parent, client, "Shutdown VFTP service", true);
	dialog = this;
	this.client = client;
	this.ftpApplet = ftpApplet;
	setWorkPanel(new ShutdownForm(this, hostname));
	super.buttonPanel.add(ok);
	super.buttonPanel.add(cancel);
	super.buttonPanel.add(help);
	cancel.addMouseListener(new CancelListener(dialog));
	// OK and Help listeners are created with dialog as their enclosing instance, which here is
	// this.
	ok.addMouseListener(dialog.new OKListener(dialog));
	help.addMouseListener(dialog.new HelpListener(dialog));
    } 
}
