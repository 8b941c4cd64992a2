/*
 * Builds a modal dialog that schedules a restart of the FTP service for one virtual host and sends
 * the chosen settings to the admin servlet. The constructor installs a RestartForm panel, which
 * lays out the dialog's own checkbox, two spin boxes and repeat group, and then hooks one mouse
 * listener to each button. On OK, the listener copies those widget values into a property set,
 * along with the name, IP and session id from the data source's row. It sends the set as a
 * "setConfig" command and stores the session id the reply returns. Every listener reports progress
 * through the applet's browser status line and reaches shared state through AppletContext.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.AwtUtil;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.Etching;
import com.sun.ispadmin.gui.util.ISPDialog;
import com.sun.ispadmin.gui.util.Separator;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.Tracer;

import java.awt.Button;
import java.awt.Checkbox;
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

import jclass.bwt.JCCheckbox;
import jclass.bwt.JCCheckboxGroup;
import jclass.bwt.JCSpinBox;

/**
 * Keeps the widgets as instance fields so that the static nested form and listener classes, each
 * handed this dialog, can place and read them.
 */
public class RestartDialog extends WorkDialog {

    // initialization of instance variables 
 
    IString intString = AppletContext.intString;
    /**
     * Points back at this dialog once the constructor runs; the OK and Cancel listeners cast it to
     * ISPDialog to dispose of it.
     */
    RestartDialog dialog;
    /**
     * Its state is sent as the "readonly" property on OK.
     */
    Checkbox c1 = new Checkbox(intString.getGString("restartdialog.readonly_server"));
    Button ok = new Button(intString.getGString( "button.ok"));
    Button cancel = new Button(intString.getGString("button.cancel"));
    Button help = new Button(intString.getGString("button.help"));

    /**
     * RestartForm caps this hour box at 23 and the minute box at 59; OK sends them as
     * start_time_hrs and start_time_offset.
     */
    JCSpinBox HourBox = new JCSpinBox(2);
    JCSpinBox MinuteBox = new JCSpinBox(2);


/**
 * The array order fixes the repeat_type value OK sends, which is the selected index plus one, so
 * "One Time" is 1 and "Month" is 4. Unlike the other text, these labels are not looked up through
 * intString.
 */
static String[] repeat_labels = {"One Time", "Day", "Week", "Month"};
JCCheckboxGroup repeat_group = JCCheckbox.makeGroup(repeat_labels, null, true);


	
    /**
     * Shared by all instances; debug forwards messages to it.
     */
    private static Tracer tracer = new Tracer("RestartDialog");

    private static void debug(String s) {
        tracer.trace(s);
    }
    private FTPAdminApplet adminApplet;

    // form class

    static class RestartForm extends Panel {

        private RestartDialog restartDialog;
        Separator sepin ;
	Separator sepin1 ;
	Label title1 ;
	Label  repeat;
	Label min;
	Label hours;  
	Box RepeatCheckbox ;

        /**
         * Lays out rows top to bottom with one GridBagConstraints object reused for every
         * component. setConstraints copies its current values, so each setting carries on to later
         * components until changed, and the order of the assignments decides the layout. str is
         * appended to the localized host label in the banner.
         */
        public RestartForm(RestartDialog rd, String str) {
            restartDialog = rd;
            this.restartDialog = rd;

	    sepin = new Separator(Etching.IN);
	    sepin1 = new Separator(Etching.IN);
	    title1 = new Label(restartDialog.intString.getGString( "restartdialog.restart_service"));
	    repeat = new Label(restartDialog.intString.getGString( "restartdialog.repeat"));
	    min = new Label(restartDialog.intString.getGString( "restartdialog.minutes_after"));
	    hours = new Label(restartDialog.intString.getGString( "restartdialog.hours"));
	 	
            GridBagLayout layout = new GridBagLayout();
            GridBagConstraints constraints = new GridBagConstraints();
            this.setLayout(layout);

	    Panel p = new Panel();
	    Label label = new Label (restartDialog.intString.getGString( "restartdialog.host")+ str);
	    p.setBackground(AwtUtil.getLighterGrayColor());
	    label.setForeground(Color.black);
	    p.add(label);

	    // With gridwidth at REMAINDER, each component takes a row of its own until gridwidth is
	    // set to 1 for the time row.
	    constraints.anchor = GridBagConstraints.NORTH;
	    constraints.fill = GridBagConstraints.HORIZONTAL;
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.insets = new Insets(0,0,10,0);
	    layout.setConstraints(p, constraints);
	    this.add(p);

	    constraints.anchor = GridBagConstraints.WEST;
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.insets = new Insets(0,10,0,10);
	    layout.setConstraints(restartDialog.c1, constraints);
	    this.add(restartDialog.c1);

	    constraints.fill = GridBagConstraints.HORIZONTAL;
	    constraints.insets = new Insets(5,0,0,0);
	    layout.setConstraints(sepin, constraints);
	    this.add(sepin);

	    constraints.insets = new Insets(5,10,0,10);
	    layout.setConstraints(title1, constraints);
	    this.add(title1);

	    // With gridwidth 1, the minutes label, minute box and hours label share one row; the hour
	    // box restores REMAINDER to end it.
	    constraints.fill = GridBagConstraints.NONE;
	    constraints.gridwidth = 1;
	    constraints.insets = new Insets(0,10,0,0);
	    layout.setConstraints(min, constraints);
	    this.add(min);
	    constraints.insets = new Insets(0,0,0,10);
	    layout.setConstraints(restartDialog.MinuteBox, constraints);
	    this.add(restartDialog.MinuteBox);
	    restartDialog.MinuteBox.setMaximum(59);

	    constraints.insets = new Insets(0,10,0,0);
	    layout.setConstraints(hours, constraints);
	    this.add(hours);
	    constraints.gridwidth = GridBagConstraints.REMAINDER;
	    constraints.insets = new Insets(0,0,0,10);
	    layout.setConstraints(restartDialog.HourBox, constraints);
	    this.add(restartDialog.HourBox);
	    restartDialog.HourBox.setMaximum(23);

	    constraints.fill = GridBagConstraints.HORIZONTAL;
	    constraints.insets = new Insets(5,0,0,0);
	    layout.setConstraints(sepin1, constraints);
	    this.add(sepin1);

	    constraints.insets = new Insets(5,10,0,10);
	    layout.setConstraints(repeat, constraints);
	    this.add(repeat);
	    constraints.fill = GridBagConstraints.NONE;
	    layout.setConstraints(restartDialog.repeat_group, constraints);
	    this.add(restartDialog.repeat_group);
            
        }
    }

    /**
     * Runs the whole restart request on a mouse click of OK. args is created once in the
     * constructor and reused, so each click overwrites the same keys.
     */
    static class OKListener extends MouseAdapter {

        private RestartDialog restartDialog;
        private ExProperties args;
        private AdminResponse res;
        private ServletClient servlet;


        public void mouseClicked(MouseEvent e) {
            debug(" OK button clicked");
	    ServletClient admServlet = ServletClient.getAdminServlet(
                            AppletContext.adminApplet, CommandList.SERVLET_URI);
            args.setProperty("readonly", restartDialog.c1.getState());
	    
            args.setProperty("start_time_offset", restartDialog.MinuteBox.getValue());
	    args.setProperty("start_time_hrs", restartDialog.HourBox.getValue());
		
	    // Takes the first selected index of the repeat group. Choosing "Week" gives index 2, so
	    // sel becomes 3, repeat is true and repeat_type is 3; only "One Time" (index 0, sel 1)
	    // sends repeat false.
	    int sel =  restartDialog.repeat_group.getSelected()[0];
	    boolean r;
	    sel++;
	    if(sel ==1)
		r = false;
	    else
		r = true;

	    args.setProperty("repeat", r);
	    args.setProperty("repeat_type", sel);
	    args.setProperty("service", "restart");
            args.setProperty("isphost", AppletContext.ispHost);

	    // The host name and IP come from elements 0 and 1 of the row the table's data source
	    // returns, not from the dialog's str argument.
	    FTPTableDataSource ds = AppletContext.vftpPanel.ds;
	    	
	    Vector row;
	
	    row = ds.getRow();
	
	    String v_name = (String) row.elementAt(0);
	    String ip = (String) row.elementAt(1);
	    debug(v_name);
            args.setProperty("vhname", v_name);
            args.setProperty("ipaddr", ip);
            // The current session id travels with the request; a successful reply supplies the
            // next one below.
            args.setProperty(CommandList.SESSION_ID,
                ds.getSessionId());

            AppletContext.adminApplet.showBrowserStatus(
                    restartDialog.intString.getGString(
                        "restartdialog.restart_dialog_dot__dot__dot__working"));
            // On an AdminException the error number is turned into a message key and shown in the
            // admin status. The method then returns with the dialog still open.
            try {
                debug ("RestartDialog : ISPHost is "+AppletContext.ispHost);
                res = admServlet.sendMessage(AppletContext.ispCmpnt, // component name
                        AppletContext.ispHost, // host name
                        AdminConstants.CMD_PROPERTIES, // command
                        "setConfig", args);
            } catch (AdminException ae) {
                debug(restartDialog.intString.getString(Integer.toString(ae.errNum)));
                AppletContext.adminApplet.showBrowserStatus(restartDialog.intString.getGString(
                            "restartdialog.restart_dialog_operation_failed"));
                AppletContext.adminApplet.showAdminStatus(
                        restartDialog.intString.getString(Integer.toString(ae.errNum)));
                return;
            }

            // A null response skips both branches and falls through to the completion status.
            if (res != null) {
                if (res.success == false) {
                    AppletContext.adminApplet.showBrowserStatus(restartDialog.intString.getGString(
                                "restartdialog.restart_dialog_operation_failed"));
                    debug ("backend response failed"+res.getStatusMsg());
                    String errMsg = restartDialog.intString.getString(res.getStatusMsg());
                    AppletContext.adminApplet.showAdminStatus(errMsg);
                } else {
                    // On success the table is refreshed with the localized "enabled" text and the
                    // session id is replaced from the reply. If the reply lacks a session id
                    // property, the literal "NULL" is stored; if toProperties yields null, the old
                    // id is kept.
                    ds.updateList(restartDialog.intString.getGString( "ftptabledatasource.enabled"));
                    Properties p = res.toProperties();
                    if (p == null)
                        debug("RestartDialog:  ERROR : sessionId is NULL  : "+res.getStatusMsg());
                    else
                        ds.setSessionId(p.getProperty(CommandList.SESSION_ID, "NULL"));
                }
            }
            // Reached for success, failure and null responses alike; only the exception path
            // returns before disposing.
            AppletContext.adminApplet.showBrowserStatus(restartDialog.intString.getGString(
                        "restartdialog.restart_completed"));
            ((ISPDialog)restartDialog.dialog).dispose();
        }
        /**
         * Sets the fields before the listener is registered, so mouseClicked always sees a
         * non-null args.
         */
        OKListener(RestartDialog rd){
            restartDialog = rd;
            restartDialog = rd;
            args = new ExProperties();
        }
    }


    static class CancelListener extends MouseAdapter {

        private RestartDialog restartDialog;

        /**
         * Disposes the dialog first, then notifies the dialog client through dialogCancelled,
         * passing this dialog.
         */
        public void mouseClicked(MouseEvent e) {
            System.out.println(" cancel Button clicked");
            AppletContext.adminApplet.showBrowserStatus(restartDialog.intString.getGString(
                        "restartdialog.restart_cancelled"));
            ((ISPDialog)restartDialog.dialog).dispose();
            ((ISPDialog)restartDialog).client.dialogCancelled(restartDialog.dialog);
        }
        CancelListener(RestartDialog rd) {
            restartDialog = rd;
            restartDialog = rd;
        }
    }

    static class HelpListener extends MouseAdapter {

        private RestartDialog restartDialog;

        /**
         * Opens the "ftp_restart" help topic and leaves the dialog open.
         */
        public void mouseClicked(MouseEvent e) {
            System.out.println(" Help Button clicked");
            FTPAdminHelp.showHelp("ftp_restart");
            AppletContext.adminApplet.showBrowserStatus(restartDialog.intString.getGString(
                        "restartdialog.restart_dialog_help"));
        }
        HelpListener(RestartDialog rd){
            restartDialog = rd;
            restartDialog = rd;
        }
    }

    // constructor

    public RestartDialog(FTPAdminApplet adminApplet, Frame pf, DialogClient dc, String str) {

        // The title is a fixed string, unlike the localized button and label text.
        super(pf, dc, "Restart FTP service", true);
        // Set before any listener is attached, so the OK and Cancel listeners can dispose through
        // dialog.
        dialog = this;
        this.client = dc;

        // The form adds this dialog's own widgets, so the values the OK listener reads are the
        // ones the user edits.
        setWorkPanel(new RestartForm(this, str));
        
        buttonPanel.add(ok);
        buttonPanel.add(cancel);
        buttonPanel.add(help);
        
    	// Listeners react to mouse clicks rather than to action events.
    	cancel.addMouseListener(new CancelListener(this));
    	ok.addMouseListener(new OKListener(this));
    	help.addMouseListener(new HelpListener(this));

    }

}
