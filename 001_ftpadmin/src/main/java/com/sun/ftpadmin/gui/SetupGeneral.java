/*
 * Builds an AWT form for general FTP setup: time zone, idle timeout, allowed login failures,
 * maximum users, reverse lookup, admin email address, and the command and arguments for long and
 * short file listings. SetupGeneral wraps a SetupGeneralForm in an inner Panel. The form lays out
 * every widget with one GridBagLayout and one reused GridBagConstraints, so each constraint it
 * sets carries over to every later component until it is changed again. One SetupListener watches
 * mouse clicks on Save, Default, Clear and Cancel; on Save it copies the widget values into its
 * own fields and prints them to standard output, and the other buttons only print a message.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.ButtonPanel;
import com.sun.ispadmin.gui.util.Etching;
import com.sun.ispadmin.gui.util.Separator;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import jclass.bwt.JCGroupBox;
import jclass.bwt.JCSpinBox;

public class SetupGeneral extends Panel
{
    public static String ispHost = "";
    
    /**
     * Static, so one value is shared by every SetupGeneral instance.
     */
    public static boolean inAnApplet = false;
    
    private String appletHost = "";
    private URL codeBase;
    private URL docBase;
    
    /**
     * The form goes into a plain Panel, whose default FlowLayout shows it at its preferred size
     * rather than stretching it to fill this panel.
     */
    public SetupGeneral()
    {
        Panel p = new Panel();
        p.add(new SetupGeneralForm(this));
        add(p);
    }
    
    static class SetupGeneralForm extends Panel
    {
        
        /**
         * Extends MouseAdapter, so only mouseClicked needs overriding. Its fields hold the values
         * taken at the most recent Save; before the first Save the ints are 0, the strings are
         * null, and zone is empty.
         */
        static class SetupListener extends MouseAdapter
        {
            int TimeZoneSel;
            int IdleTimeOutValue;
            int LogFailuresValue;
            int MaxUsersValue;
            String EmailAddstr;
            String LongFileCmdValue;
            String LongFileArgValue;
            String ShortFileCmdValue;
            String ShortFileArgValue;
            boolean ReverseLookupState;
            String zone;
            
            
            /**
             * Every widget is read through this reference, which works because the listener is
             * nested inside the form and the fields are package-private.
             */
            private SetupGeneralForm form;
            SetupListener(SetupGeneralForm form)
            {
                this.form = form;
                this.form = form;
                zone = new String("");
                
            }
            
            
            /**
             * The event source is matched by reference against the form's buttons. Each if is
             * tested separately, but one source can equal at most one button.
             */
            public void mouseClicked(MouseEvent ev)
            {
                Object ob = ev.getSource();
                
                if (ob == form.Save) {
                    ReverseLookupState = form.ReverseLookup.getState();
                    
                    // The Choice was filled in TimeZone_names order, so the index maps straight
                    // back to that array; for example "Pacific" gives 2. AWT selects the first
                    // item added, so the index is 0 until the user picks another.
                    TimeZoneSel = form.TimeZones.getSelectedIndex();
                    zone = form.TimeZones.getSelectedItem();
                    IdleTimeOutValue =  form.IdleTimeOut.getIntValue();
                    LogFailuresValue =  form.LogFailures.getIntValue();
                    MaxUsersValue =  form.MaxUsers.getIntValue();
                    // new String makes a separate String object, so the stored value is not the
                    // instance returned by getText.
                    EmailAddstr = new String(form.EmailAddress.getText());
                    LongFileCmdValue = new String(form.LongFile_cmd.getText());
                    LongFileArgValue = new String(form.LongFile_arg.getText());
                    ShortFileCmdValue = new String(form.ShortFile_cmd.getText());
                    ShortFileArgValue = new String(form.ShortFile_arg.getText());
                    
                    System.out.println("Save button clicked");
                    
                    // The zone name and index are joined with no separator, so choosing Pacific
                    // prints "TimeZone Pacific2".
                    System.out.println("TimeZone "+zone+TimeZoneSel+ "  Idle timeout"+IdleTimeOutValue+ "  Reverse Lookup"+
                    ReverseLookupState+"  Login failures"+LogFailuresValue+ "  MaxU"+MaxUsersValue+"  email"+EmailAddstr+
                    "  long-cmd"+LongFileCmdValue+"arg:"+LongFileArgValue
                    +"  short-cmd"+ShortFileCmdValue+"arg:"+ShortFileArgValue);
                    
                }
                if (ob == form.Default) {
                    System.out.println(" Default button clicked");
                }
                if (ob == form.Cancel) {
                    System.out.println(" Cancel button clicked");
                }
                if (ob == form.Clear) {
                    System.out.println(" Clear button clicked");
                }
            }
        }
        
        /**
         * The position of each name here is the index that Save reports as TimeZoneSel.
         */
        String TimeZone_names [] = {"Hawaii-Aleutian","Alaska","Pacific","Mountain","Central","Eastern","Atlantic"};
        
        //  First row
        Choice TimeZones = new Choice();
        JCSpinBox IdleTimeOut = new JCSpinBox(2);
        
        //  second row
        JCSpinBox LogFailures = new JCSpinBox(2);
        
        //  Third row
        JCSpinBox MaxUsers = new JCSpinBox(4);
        Checkbox ReverseLookup = new Checkbox("Reverse Lookup");
        TextField EmailAddress = new TextField(15);
        
        //  fourth row
        TextField LongFile_cmd = new TextField(15);
        TextField LongFile_arg = new TextField(15);
        
        //  Fifith row
        TextField ShortFile_cmd = new TextField(15);
        TextField ShortFile_arg = new TextField(15);
        
        //  Buttons
        Button Default = new Button("Default");
        Button Save  = new Button("Save");
        Button Clear  = new Button("Clear");
        Button Cancel = new Button("Cancel");
        Button Help  = new Button("Help");
        
        //  Separtors
        Separator sepin1 = new Separator(Etching.IN);
        Separator sepin2 = new Separator(Etching.IN);
        
        //  Borders
        JCGroupBox box;
        
        
        //     Labels
        Label title = new Label("General Setup");
        Label lbl_TimeZones= new Label("Time Zones ");
        Label lbl_IdlTimeOut= new Label("Idle Timeout");
        Label lbl_LogFailures= new Label("Allowed Login Failures");
        Label lbl_EmailAddress= new Label("Admin Email Address");
        Label lbl_MaxUsers= new Label("Maximum Number of Users");
        Label lbl_LongFile= new Label("Long File Listing");
        Label lbl_ShortFile= new Label("Short File Listing");
        Label lbl_Command= new Label("Command");
        Label lbl_Arguments= new Label("Arguments");
        Label lbl_Blank= new Label("");
        
        private SetupGeneral general;
        public SetupGeneralForm(SetupGeneral general)
        {
            this.general = general;
            this.general = general ;
            SetupListener setup_listener = new SetupListener(this);
            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();
            // The layout must be set before any add call, because each component's constraints are
            // registered with this gbl.
            setLayout(gbl);
            
            title.setFont(new Font("Times-Roman", Font.BOLD, 16));
            // Label of form
            gbc.anchor = gbc.WEST;
            // REMAINDER ends the row, so the title sits alone on the first row.
            gbc.gridwidth = gbc.REMAINDER;
            gbl.setConstraints(title, gbc);
            add(title);
            
            //  Fill it with Horizontal format
            gbc.fill = gbc.HORIZONTAL;
            // The insets pad only above and below, and HORIZONTAL fill stretches the separator
            // across the form.
            gbc.insets  =  new Insets(5,0,5,0);
            gbl.setConstraints(sepin1, gbc);
            add(sepin1);
            
            // Available Timezones
            TimeZones.add(TimeZone_names[0]);
            TimeZones.add(TimeZone_names[1]);
            TimeZones.add(TimeZone_names[2]);
            TimeZones.add(TimeZone_names[3]);
            TimeZones.add(TimeZone_names[4]);
            TimeZones.add(TimeZone_names[5]);
            TimeZones.add(TimeZone_names[6]);
            // Width 1 and fill NONE undo the separator's settings, so the label and the Choice sit
            // side by side at natural size instead of stretching.
            gbc.gridwidth = 1;
            gbc.insets  =  new Insets(5,5,5,0);
            gbc.fill = gbc.NONE;
            gbl.setConstraints(lbl_TimeZones, gbc);
            add(lbl_TimeZones);
            gbl.setConstraints(TimeZones, gbc);
            add(TimeZones);
            
            // TimeOUT
            gbl.setConstraints(lbl_IdlTimeOut, gbc);
            add(lbl_IdlTimeOut);
            gbc.insets  =  new Insets(5,0,5,0);
            // The spin box closes the row: time zone label, Choice, timeout label, spin box.
            gbc.gridwidth = gbc.REMAINDER;
            gbl.setConstraints(IdleTimeOut, gbc);
            add(IdleTimeOut);
            IdleTimeOut.setMaximum(30);
            
            // Reverse lookup
            gbc.gridwidth =2;
            // Reverse Lookup spans two columns, which puts the login-failures label and its spin
            // box in the next two columns of the same row.
            gbc.insets  =  new Insets(5,5,5,0);
            gbl.setConstraints(ReverseLookup, gbc);
            add(ReverseLookup);
            
            // Login failurs
            gbc.gridwidth =1;
            gbc.insets  =  new Insets(5,0,5,0);
            gbl.setConstraints(lbl_LogFailures, gbc);
            add(lbl_LogFailures);
            // REMAINDER again ends the second row after LogFailures.
            gbc.gridwidth = gbc.REMAINDER;
            gbl.setConstraints(LogFailures, gbc);
            add(LogFailures);
            LogFailures.setMaximum(10);
            
            // Email address
            gbc.gridwidth =1;
            // Width goes back to 1 so the email label and field share the third row with the
            // maximum-users label and spin box.
            gbc.insets  =  new Insets(5,5,5,0);
            gbl.setConstraints(lbl_EmailAddress, gbc);
            add(lbl_EmailAddress);
            gbl.setConstraints(EmailAddress, gbc);
            add(EmailAddress);
            
            // MaxUsers
            gbc.insets  =  new Insets(5,0,5,0);
            gbl.setConstraints(lbl_MaxUsers, gbc);
            add(lbl_MaxUsers);
            gbc.gridwidth = gbc.REMAINDER;
            gbl.setConstraints(MaxUsers,gbc);
            add(MaxUsers);
            // Each step of the spin box moves by 100, up to 4500.
            MaxUsers.setMaximum(4500);
            MaxUsers.setIncrement(100);
            
            //  Line
            gbc.fill = gbc.HORIZONTAL;
            // gridwidth is still REMAINDER from MaxUsers, so this separator gets a row of its own
            // and stretches across the full width.
            gbc.insets  =  new Insets(5,0,5,0);
            gbl.setConstraints(sepin2, gbc);
            add(sepin2);
            
            //  Column headings
            gbc.fill = gbc.NONE;
            // SOUTHWEST keeps the headings at the bottom of their cells, right above the text
            // fields. The blank label fills the first column so that "Command" and "Arguments"
            // line up over the cmd and arg columns.
            gbc.anchor = gbc.SOUTHWEST;
            gbc.gridwidth = 1;
            gbc.insets  =  new Insets(0,0,0,0);
            gbl.setConstraints(lbl_Blank, gbc);
            add(lbl_Blank);
            gbl.setConstraints(lbl_Command, gbc);
            add(lbl_Command);
            gbc.gridwidth = gbc.REMAINDER;
            gbl.setConstraints(lbl_Arguments, gbc);
            add(lbl_Arguments);
            // The anchor returns to WEST here; otherwise SOUTHWEST would carry over to every row
            // below.
            gbc.anchor = gbc.WEST;
            
            // Long file
            gbc.gridwidth = 1;
            // A top inset of 0 keeps the long-listing row tight under the column headings.
            gbc.insets  =  new Insets(0,5,5,0);
            gbl.setConstraints(lbl_LongFile, gbc);
            add(lbl_LongFile);
            gbc.insets  =  new Insets(0,0,5,0);
            gbl.setConstraints(LongFile_cmd, gbc);
            add(LongFile_cmd);
            gbc.gridwidth = gbc.REMAINDER;
            gbl.setConstraints(LongFile_arg, gbc);
            add(LongFile_arg);
            
            // Short File
            gbc.gridwidth = 1;
            // The short-listing row gets 5 pixels above it again, which separates it from the
            // long-listing row.
            gbc.insets  =  new Insets(5,5,5,0);
            gbl.setConstraints(lbl_ShortFile, gbc);
            add(lbl_ShortFile);
            gbc.insets  =  new Insets(5,0,5,0);
            gbl.setConstraints(ShortFile_cmd, gbc);
            add(ShortFile_cmd);
            gbc.gridwidth = gbc.REMAINDER;
            gbl.setConstraints(ShortFile_arg, gbc);
            add(ShortFile_arg);
            
            
            //Buttons
            ButtonPanel buttons = new ButtonPanel();
            // The buttons share one ButtonPanel, which then fills one cell of the grid.
            buttons.add(Save);
            buttons.add(Default);
            buttons.add(Clear);
            buttons.add(Cancel);
            buttons.add(Help);
            
            //set listners
            Save.addMouseListener(setup_listener);
            // The same listener instance serves every registered button, and mouseClicked tells
            // them apart by source. Help gets no listener here.
            Default.addMouseListener(setup_listener);
            Clear.addMouseListener(setup_listener);
            Cancel.addMouseListener(setup_listener);
            // The button panel spans the full width on its own row, anchored to the bottom of its
            // cell.
            gbc.fill = gbc.HORIZONTAL;
            gbc.anchor = gbc.SOUTH;
            gbc.gridwidth = gbc.REMAINDER;
            gbc.insets  =  new Insets(5,0,5,0);
            gbl.setConstraints(buttons, gbc);
            add(buttons);
        }
        
        
    }
    
}
