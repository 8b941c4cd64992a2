package com.sun.sws.admin;

import com.sun.sws.admin.comm.GJVMOptionsDialog;
import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.DialogClient;
import com.sun.ispadmin.gui.util.ISPDialog;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.ispadmin.gui.util.WorkDialog;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Servlet settings section.  This section shows whether servlets
 * are enabled or not, the servlet engine policy, the classpath,
 * the session settings and gives access to the JVM options.
 *
 */
class GServletSettings extends SwsPropertySection implements ActionListener,
ItemListener, KeyListener, DialogClient {

    // Help id
    private final String HELPKEY = "server.properties.servlet";

    // Properties related to the user interface
    private UiProperties uiProperties;

    // Server properties
    private ServerProperties serverProperties;

    // Server resource
    private ResourceBundle serverResource;

    // Instance variables for UI components
    private Checkbox enableServlet;
    /**
     * Checkbox order here is also the order of the session rows; each checkbox goes in the "Label"
     * slot so it sits to the left of its text.
     */
    private Checkbox enableSession;
    private Checkbox enablePersist;
    private Checkbox enableCookie;
    private Checkbox enableRewrite;
    private Choice seShare;
    private Font labelFont;
    private Label enableLabel;
    private Label classpathLabel;
    private TextArea classpath;
    private Hashtable newData;
    private SwsLocale swsLocale;
    private Button jvmButton;
    private Button editButton;
    private Button okButton;
    private Button cancelButton;
    private Button helpButton;
    private GJVMOptionsDialog jvmDialog;

    /**
     * Builds the section in three parts: a field panel (enable servlets, engine policy,
     * classpath), a boxed session panel, and the JVM options button. The OK, Cancel and Help
     * buttons are created once here and reused by every JVM options dialog this section opens.
     */
    public GServletSettings(Font labelFont, SwsLocale swsLocale) {
        this.swsLocale = swsLocale;
        serverProperties = swsLocale.getServerProperties();
        uiProperties = swsLocale.getUiProperties();
        serverResource = serverProperties.getServerResource();

        // Create all the buttons
        okButton = new Button(uiProperties.OK);
        okButton.addActionListener(this);

        cancelButton = new Button(uiProperties.CANCEL);
        cancelButton.addActionListener(this);

        helpButton = new Button(uiProperties.HELP);
        helpButton.addActionListener(this);

        // We use these in various places - let's save some time
        this.labelFont = labelFont;

        // Set the layout for servlet section
        setLayout(new SwsColumnLayout(Orientation.LEFT));

        //
        // Create the sub-panel for the top part of the servlet section
        //
        Panel p = new Panel();
        p.setLayout(new SwsFieldLayout());
        //
        // Enable servlets. These checkboxes need to
        // be able to refer to themselves to the ItemListener
        //
        enableLabel = new Label(serverResource.getString(
                                    "label.enable servlets"));
        enableLabel.setFont(labelFont);
        p.add("LabelLeft", enableLabel);

        p.add("Field", enableServlet = new Checkbox());
        enableServlet.setState(false);
        //
        // servlet engine
        //
        Label seLabel =
            new Label(serverResource.getString("label.servlet engine"));
        seLabel.setFont(labelFont);
        p.add("LabelLeft", seLabel);

        seShare = new Choice();
        SwsUiUtil.composeChoice(seShare, serverProperties.ENGINEPOLICIES);
        p.add("Field", seShare);

        //
        // server classpath
        //
        classpathLabel =
            new Label(serverResource.getString("label.server classpath"));
        classpathLabel.setFont(labelFont);
        p.add("LabelLeft", classpathLabel);
        // The resource value must be an Integer, or this cast throws ClassCastException while the
        // section is being built.
        int clen = ((Integer)serverResource.getObject("length.server " +
                                                      "classpath")).intValue();
        // One row with a horizontal scrollbar only, so long classpaths scroll sideways instead of
        // wrapping.
        p.add("Field", classpath = new TextArea("", 1, clen, TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        classpath.addKeyListener(new OneLineTextAreaListener());

        // Add the servlet panel the servlet section
        add(p);
        //
        // Session settings panel
        //

        //
        // The checkboxes
        //
        Panel p1 = new Panel();
        p1.setLayout(new SwsFieldLayout());

        enableSession = new Checkbox();
        p1.add("Label", enableSession);
        Label l = new Label(serverResource.getString(
                                "label.enable sessions"));
        l.setFont(labelFont);
        p1.add("Field", l);

        enablePersist = new Checkbox();
        p1.add("Label", enablePersist);
        l = new Label(serverResource.getString(
                          "label.enable session persistence"));
        l.setFont(labelFont);
        p1.add("Field", l);

        enableCookie = new Checkbox();
        p1.add("Label", enableCookie);
        l = new Label(serverResource.getString(
                          "label.use cookies to mark sessions"));
        l.setFont(labelFont);
        p1.add("Field", l);

        enableRewrite = new Checkbox();
        p1.add("Label", enableRewrite);
        l = new Label(serverResource.getString(
                          "label.use url rewriting to mark sessions"));
        l.setFont(labelFont);
        p1.add("Field", l);

        Label sl = new Label(serverResource.getString("label.session settings"));
        sl.setFont(labelFont);
        add(new Box(p1,sl,Orientation.LEFT));


        // JVM options button goes at the bottom of the servlet section
        jvmButton = new Button(serverResource.getString("button.jvm " +
                                                        "options"));
        jvmButton.addActionListener(this);
        add(jvmButton);
    }

    public void activateServlet(boolean state){
        // Enables or disables the whole section, not only the servlet checkbox; initValues calls
        // this with the "servlets_installed" flag.
        setEnabled (state);
    }
    
    public void setEnableServlet(boolean state) {
        enableServlet.setState(state);
        //
        // Set the servlet engine list according to whether
        // servlets are enabled or not
        //
        seShare.setEnabled(state);
    }

    /**
     * Allow outside components to retrieve whether servlets are
     * diabled or enabled.
     */
    public boolean isServletEnabled() {
        return getEnableServlet();
    }

    /**
     * Allow outside components to retrieve whether shared engine is
     * enabled or not.
     */
    public boolean isSharedEngine() {
        // Compares the selected index of the policy list, so the order of ENGINEPOLICIES must
        // match the index SHAREENGINE.
        if(getSeShare() != serverProperties.SHAREENGINE) {
        	return false;
        }
        return true;
    }

    public boolean getEnableServlet() {
        return enableServlet.getState();
    }

    public void setEnableSession(boolean state) {
        enableSession.setState(state);
    }

    public boolean getEnableSession() {
        return enableSession.getState();
    }

    public void setEnablePersist(boolean state) {
        enablePersist.setState( state);
    }

    public boolean getEnablePersist() {
        return enablePersist.getState();
    }

    public void setEnableCookie(boolean state) {
        enableCookie.setState(state);
    }

    public boolean getEnableCookie() {
        return enableCookie.getState();
    }

    public void setEnableRewrite(boolean state) {
        enableRewrite.setState( state);
    }

    public boolean getEnableRewrite() {
        return enableRewrite.getState();
    }

    public void setClasspath(String classp) {
        classpath.setText(classp);
    }

    public String getClasspath() {
        return classpath.getText();
    }

    public void setSeShare(int choice) {
        seShare.select(choice);
    }

    public int getSeShare() {
        return seShare.getSelectedIndex();
    }

    /**
     * Initialize the settings panel.
     *
     */
    public void initValues(Hashtable values) throws InvalidDataException {
        // Turn off listening as we will change a bunch of things.
        listen(false);
        //
        // Enable servlets setting. Set the checkbox and enable/disable
        // the servlet engine list along with it.
        //
        String p;
        // A missing or unparseable value falls back to false, so a key absent from the table
        // unchecks its box.
        p = (String) values.get("server_servlets_enable");
        setEnableServlet(Util.parse01Boolean(p, false));

        //
        // servlet engine share setting
        //
        p = (String) values.get("site_restrictions.se_share");
        setSeShare(Util.parseInt(p, 0,serverProperties.ENGINEPOLICIES));

        //
        // classpath 
        //
        p = (String) values.get("server_classpath");
        // A missing classpath shows as an empty field rather than failing on null.
        setClasspath((p == null) ? "" : p );

        //
        // session setting
        //
        p = (String) values.get("se_session_enable");
        setEnableSession(Util.parse01Boolean(p, false));
        
        // persistence
        p = (String) values.get("se_session_persistence");
        setEnablePersist(Util.parse01Boolean(p, false));
        
        //using cookie
        p = (String) values.get("cookie_enable");
        setEnableCookie(Util.parse01Boolean(p, false));

        //using rewrite
        p = (String) values.get("url_rewriting_enable");
        setEnableRewrite(Util.parse01Boolean(p, false));
        
        // servlet installed or not.
        p = (String) values.get("servlets_installed");
        // Runs after all the setters, so the section is disabled with its loaded values already in
        // place when servlets are not installed.
        activateServlet(Util.parse01Boolean(p, false));

        //
        // Save the current values for future use (i.e. the JVM Options dialog).
        // 
        newData = (Hashtable) values.clone();

        // Call base class to make settings consistent.
        super.initValues(values);
    
    }

    /**
     * Mark this panel as changed, or not changed.  Marking it
     * as not changed starts listening to the UI components again.
     * @param changed must be true if this panel is being marked
     *        as changed.
     * @see #isChanged()
     */
    public synchronized void setChanged(boolean changed) {
        // Listeners are re-added only when the section is marked unchanged. Until then each edited
        // component stays detached after its first event.
        super.setChanged(changed);
        if (!changed)
            listen(true);
    }

    /**
     * Add or remove listeners to all the UI component.
     * @param enable should be true to add listeners, or false
     *        to remove them.
     */
    private synchronized void listen(boolean enable) {
        if (enable) {
            enableServlet.addItemListener(this);
            enableSession.addItemListener(this);
            enablePersist.addItemListener(this);
            enableCookie.addItemListener(this);
            enableRewrite.addItemListener(this);
            seShare.addItemListener(this);
            classpath.addKeyListener(this);
        } else {
            enableServlet.removeItemListener(this);
            enableSession.removeItemListener(this);
            enablePersist.removeItemListener(this);
            enableCookie.removeItemListener(this);
            enableRewrite.removeItemListener(this);
            seShare.removeItemListener(this);
            classpath.removeKeyListener(this);
        }
    }

    /**
     * Return the current values of the settings.
     *
     */
    public Hashtable getValues() {
        // With newData set, the same table is updated and returned, so it carries every key from
        // the last load or JVM dialog OK. Without it, only the seven keys below are returned.
        Hashtable values;
        if (newData != null) {
            values = newData;
        } else {
            values = new Hashtable();
        }
        // servlets setting
        values.put("server_servlets_enable", getEnableServlet() ? "1" : "0");
        
        // se session setting
        values.put("se_session_enable", getEnableSession() ? "1" : "0");
        // Booleans are written back as "1" or "0", the same form initValues reads.
        values.put("se_session_persistence",getEnablePersist() ? "1" : "0");
        values.put("cookie_enable", getEnableCookie() ? "1" : "0");
        values.put("url_rewriting_enable" , getEnableRewrite() ? "1" : "0");
        
        // servlet engine setting
        values.put("site_restrictions.se_share", String.valueOf(getSeShare()));
        values.put("server_classpath", getClasspath());
        return values;
    }

    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {}

    public void keyTyped(KeyEvent e) {
        // The first keystroke is enough: the key is recorded and the listener removed, so later
        // typing produces no more events until setChanged(false).
        if (e.getSource() == classpath) {
            setChanged(true);
            // Only the key matters in changeRecords; the value is left empty.
            changeRecords.put("server_classpath", "");
            classpath.removeKeyListener(this);
        }
    }

    /**
     * Handle an ItemEvent caused by a change in the state of
     * a Checkbox.
     */
    public void itemStateChanged(ItemEvent e) {
        Object target = e.getSource();

        // Enable / Disable servlet engine multi-item 
        // according to whether "Enable servlets" is
        // checked or not.
        if (target == this.enableServlet) {
            setChanged(true);
            boolean selected = getEnableServlet();
            seShare.setEnabled(selected);
            changeRecords.put("server_servlets_enable", "");
            return;  // This is just extra insurance
        }

        //
        // session setting
        //
        if (target == enableSession) {
            setChanged(true);
            // Removed after the first change, since the record for this key is already made.
            enableSession.removeItemListener(this);
            changeRecords.put("se_session_enable", "");
            return; // This is just extra insurance
        }
        if (target == enablePersist) {
            setChanged(true);
            enablePersist.removeItemListener(this);
            changeRecords.put("se_session_persistence", "");
            return; // This is just extra insurance
        }
        if (target == enableCookie) {
            setChanged(true);
            enableCookie.removeItemListener(this);
            changeRecords.put("cookie_enable", "");
            return; // This is just extra insurance
        }
        if (target == enableRewrite) {
            setChanged(true);
            enableRewrite.removeItemListener(this);
            changeRecords.put("url_rewriting_enable", "");
            return; // This is just extra insurance
        }
        //
        // servlet engine setting
        //
        if (target == seShare) {
            setChanged(true);
            seShare.removeItemListener(this);
            changeRecords.put("site_restrictions.se_share", "");
        }
    }

    /**
     * Handle ActionEvents generated by the JVM options button and
     * by the OK, Cancel and Help buttons of the JVM options dialog.
     * The JVM options button launches the JVM options dialog.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == jvmButton) {
            // The dialog is created on first use and again after it has been dismissed or
            // cancelled, because those handlers null the field. The shared buttons are added to
            // each new dialog.
            if (jvmDialog == null) {

                jvmDialog =
                    new GJVMOptionsDialog(Util.getFrame(this), this,
                                          serverResource.getString("frame.jvm " +
                                                                   "options"),
                                          labelFont, serverResource, true);
                ((WorkDialog)jvmDialog).addButton(okButton);
                ((WorkDialog)jvmDialog).addButton(cancelButton);
                ((WorkDialog)jvmDialog).addButton(helpButton);
		
            }

            // If we have (previous) data values, initialize the
            // dialog with them.
            if (newData != null) {
                // Seeds the dialog with the last loaded or accepted values, so reopening it shows
                // earlier edits that were accepted with OK.
                jvmDialog.initValues(newData);
            }

            // Show the dialog.
            ((ISPDialog)jvmDialog).setVisible(true);
        } else if (e.getSource() == okButton) {
            // Merge the change records of the dialog with the
            // current change records of this section.
            newData = jvmDialog.getValues();
            ((ISPDialog)jvmDialog).setVisible(false);

            Hashtable records = jvmDialog.getChangeRecords();
            // The section is only marked changed when the dialog reports at least one changed key.
            if (!records.isEmpty()) {
                Util.mergeHashtables(changeRecords, records);
                setChanged(true);
            }
        } else if  (e.getSource() == helpButton) {
            swsLocale.getAdminHelp().showHelp(this, HELPKEY);
        } else if (e.getSource() == cancelButton) {
            ((ISPDialog)jvmDialog).setVisible(false);
	} 
    }

    /**
     * Handle a DialogDismissed event - this event will be
     * delivered whenever the JVM options dialog
     * is dismissed by normal means. Set the dialog to null, so 
     * that a new one will be created the next time the JVM
     * options button is pressed.
     */
    public void dialogDismissed(Dialog which) {
        // Clearing the field makes the next JVM options click build a fresh dialog.
        jvmDialog = null;
    }

    /**
     * Handle a DialogCancelled event. This event will be delivered
     * whenever the Dialog is being killed via special means.
     * (E.g. - Mac -> QuitApplication, etc.) Set the dialog to
     * null, so cleanup() knows about what happened.
     */
    public void dialogCancelled(Dialog which) {
        jvmDialog = null;
    }


    /**
     * Disposes the jvm Dialog if it exists.
     * Called by various parts which need to explicitly 
     * free the Dialog on their cleanup() methods.
     */
    public void cleanup() {
        // After dispose the field is cleared, so a second cleanup call does nothing.
        if (jvmDialog != null) {
            ( (ISPDialog) jvmDialog).dispose();
            // Let the dialog know that we've already disposed of it
            jvmDialog = null;
        }
    }

}
