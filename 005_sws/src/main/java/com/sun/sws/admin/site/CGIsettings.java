/*
 * Edits a site's CGI settings: an enable box, a DNS lookup box, a file-extension box, the CGI user
 * name and an embedded LogPanel for the CGI error log. initValues detaches all listeners, loads
 * the fields from a table of string values and passes that table on to the log panel and the
 * superclass. A later setChanged(false) reattaches them, and the first user edit of each control
 * marks the section changed and records its key in changeRecords. getValues writes the state back
 * as "1"/"0" strings plus the user name and log values, throwing InvalidDataException when a
 * choice breaks a site restriction held in originData.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.LogPanel;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Creates a GUI consisting of a editable textboxes
 * used to supply values for the Common Gateway Interface properties.<P>
 */
public class CGIsettings extends SwsPropertySection
    implements KeyListener, ItemListener
{
    private MessageCatalog msgCatalog;
    private ResourceBundle siteResource;
    private ResourceBundle logResource;

    private TextField cgiSuffix, cgiUser;
    private Checkbox cgiEnable, dnsLookup, suffixEnable;
    private LogPanel logp;
    /**
     * Maps the generic names LogPanel uses to CGI-specific property keys, so the shared log panel
     * reads and writes the cgi_error_log_* entries.
     */
    private Hashtable keys = new Hashtable();
    /**
     * Kept so the restriction error in getValues can name the DNS option by its label.
     */
    private String dnsString = "";

    /**
     * Constructs the panel holding the CGI settings and the
     * CGI error log settings.<BR>
     * @param labelFont 
     */
    public CGIsettings(Font labelFont, SwsLocale swsLocale) {
	msgCatalog = swsLocale.getMessageCatalog();
	siteResource = swsLocale.getSiteProperties().getSiteResource();
	logResource = swsLocale.getLogProperties().getLogResource();
	keys.put("enable", "cgi_error_log_enable");
	keys.put("maxfiles", "cgi_error_log_max_files");
	keys.put("maxfilesize", "cgi_error_log_max_file_size");
	keys.put("cycletime", "cgi_error_log_cycle_time");
	keys.put("prefix", "cgi_error_log_prefix");

	setLayout(new SwsColumnLayout());
	Panel panel = new Panel();
	panel.setLayout(new SwsFieldLayout());

	cgiEnable = new Checkbox();
	// Starts checked, matching the dependent controls, which are created enabled.
	cgiEnable.setState(true);
	cgiEnable.addItemListener(this);
	panel.add("Label", cgiEnable);
	Label label = new Label
	    (siteResource.getString("label.enable cgi"), Label.LEFT);
	label.setFont(labelFont);
	panel.add("Field", label);

	dnsLookup = new Checkbox();
	panel.add("Label", dnsLookup);
	dnsString = siteResource.getString("label.allow dns lookup");
	label = new Label(dnsString, Label.LEFT);
	label.setFont(labelFont);
	panel.add("Field", label);

	suffixEnable = new Checkbox();
	panel.add("Label", suffixEnable);
	label = new Label
	    (siteResource.getString("label.allow cgi by file extension"), 
	     Label.LEFT);
	label.setFont(labelFont);
	panel.add("Field", label);

	add(panel);

	Panel userPanel = new Panel();
	userPanel.setLayout(new SwsFieldLayout());
	label = new Label
	    (siteResource.getString("label.cgi user"), Label.LEFT);
	label.setFont(labelFont);
	userPanel.add("LabelLeft", label);
	userPanel.add("Field", cgiUser = new TextField("", 20));
	add(userPanel);

	logp = new LogPanel
	    (this, logResource.getString("label.cgi log file"), 
	     labelFont, swsLocale.getLogProperties(), keys);
	add(logp);
    }

    //////////////////////////////////////////////
    // ENABLE METHODS                           //
    //////////////////////////////////////////////

    /**
     * Sets whether CGI is enabled based on 'state'.
     * <p>
     * @param value  boolean If true, enables the CGI.  
     * Default is true.
     */
    public void setCGIenable(boolean value) {
	cgiEnable.setState(value);
	// Setting the checkbox state from code does not fire an item event, so the dependent controls
	// are synced directly here.
	enableCGI(value);
    }

    /**
     * Returns true if CGI is enabled, else returns false.
     * @returns boolean
     */
    public boolean getCGIenable() {
	return cgiEnable.getState();
    }

    /**
     * Greys out or restores every CGI option except the enable box itself, including the whole log
     * panel.
     */
    private void enableCGI(boolean value) {
	dnsLookup.setEnabled(value);
	suffixEnable.setEnabled(value);
	cgiUser.setEnabled(value);
	logp.setEnabled(value);
    }


    //////////////////////////////////////////////
    // DNS METHODS                              //
    //////////////////////////////////////////////

    /**
     * Sets whether DNS is enabled based on 'state'.
     * <p>
     * @param state true enables DNS lookup.  Default is false.
     */
    public void setDnsLookup(boolean state) { dnsLookup.setState(state); }

    /**
     * Returns true if DNS is enabled, else returns false.
     * @returns boolean
     */
    public boolean getDnsLookup() { return dnsLookup.getState(); }


    //////////////////////////////////////////////
    // SUFFIX METHODS                           //
    //////////////////////////////////////////////

    public void setSuffixEnable(boolean value) {
	suffixEnable.setState(value);
    }

    public boolean getSuffixEnable() { return suffixEnable.getState(); }


    //////////////////////////////////////////////
    // CGI USER METHODS                         //
    //////////////////////////////////////////////

    /**
     * Sets the CGI user name to 'name'.
     * @param name
     */
    public void setCGIuser(String name) { cgiUser.setText(name); }

    /**
     * Returns the CGI user name.
     * @returns String cgiUserName
     */
    public String getCGIuser() { return cgiUser.getText(); }


    //////////////////////////////////////////////
    // UTIL METHODS                             //
    //////////////////////////////////////////////

    /**
     * Initializes all fields to passed values.
     * @param values Hashtable
     * @exception  InvalidDataException
     */
    public void initValues(Hashtable values) throws InvalidDataException {
	// Listeners are removed while values are loaded, so these programmatic updates are not
	// recorded as user changes.
	listen(false); 
	setCGIenable(Util.parse01Boolean
		     ((String)values.get("cgi_enable"), false));

	setDnsLookup(Util.parse01Boolean
		     ((String)values.get("cgi_dns_enable"),
		      false));

	setSuffixEnable(Util.parse01Boolean
			((String)values.get("cgi_suffix_enable"),
			 false));

	String tmp = (String)values.get("cgi_user");
	// A missing cgi_user becomes an empty field rather than a null.
	setCGIuser(tmp == null ? "" : tmp);

	logp.initValues(values);
	super.initValues(values);
    }

    public synchronized void setChanged(boolean value) {
	super.setChanged(value);
	// Listeners come back only when the changed flag is cleared, so the next user edit after a
	// load or save is recorded again.
	if (!value) {
	    listen(true);
	    logp.listen(true);
	}
    }

    private synchronized void listen(boolean value) {
	if (value) {
	    cgiUser.addKeyListener(this);
	    dnsLookup.addItemListener(this);
	    cgiEnable.addItemListener(this);
	    suffixEnable.addItemListener(this);
	}
	else {
	    cgiUser.removeKeyListener(this);
	    dnsLookup.removeItemListener(this);
	    cgiEnable.removeItemListener(this);
	    suffixEnable.removeItemListener(this);
	}
    }

    public void keyPressed(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}
    /**
     * Only the first keystroke matters: it marks the section changed, records cgi_user and
     * detaches the key listener so later keys do nothing until setChanged(false) reattaches it.
     */
    public void keyTyped(KeyEvent e) {
	Object source = e.getSource();
	if ((TextField)source == cgiUser) {
	    setChanged(true);
	    changeRecords.put("cgi_user", "");
	    cgiUser.removeKeyListener(this);
	}
    }

    public void itemStateChanged(ItemEvent ie) {
	Object source = ie.getSource();
	// Besides recording the change, toggling the enable box greys out or restores the dependent
	// controls to match its new state.
	if (source == (Checkbox)cgiEnable) {
	    setChanged(true);
	    changeRecords.put("cgi_enable", "");
	    enableCGI(getCGIenable());
	}
	else if (source == (Checkbox)dnsLookup) {
	    setChanged(true);
	    changeRecords.put("cgi_dns_enable", "");
	    dnsLookup.removeKeyListener(this);
	}
	else if (source == (Checkbox)suffixEnable) {
	    setChanged(true);
	    changeRecords.put("cgi_suffix_enable", "");
	    suffixEnable.removeKeyListener(this);
	}
    }

    /**
     * Gets the configuration data from data fields and returns
     *  them in a Hashtable.
     * @return Hashtable
     */
    public Hashtable getValues() throws InvalidDataException {
	Hashtable table = new Hashtable();
	table.put("cgi_enable",
		  getCGIenable() == true ? "1" : "0");
	boolean enCGI = getDnsLookup();
	// DNS lookup may be on only when site_restrictions.cgi_dns_enable in originData parses as
	// true; with that entry "0" and the box checked, the method throws with the DNS label and
	// returns no table.
	if (Util.parse01Boolean((String)originData.get
				("site_restrictions.cgi_dns_enable"),
				false) == false
	    && enCGI) 
	{
	    throw new InvalidDataException
		(msgCatalog.getFormattedMessage
		 ("Site Restriction violation on:\n{0}", dnsString));
	}
	table.put("cgi_dns_enable", enCGI == true ? "1" : "0");

	enCGI = getSuffixEnable();
	table.put("cgi_suffix_enable", enCGI == true ? "1" : "0");
    
	String user = getCGIuser();
	// The user name is compared exactly with "root", and that user is refused unless
	// site_restrictions.cgi_superuser parses as true.
	if (Util.parse01Boolean((String)originData.get
				("site_restrictions.cgi_superuser"),
				false) == false
	    && user.equals("root")) 
	{
	    throw new InvalidDataException
		(msgCatalog.getMessage
		 ("Site Restriction violation.\nroot as CGI user not allowed"));
	}
	table.put("cgi_user", getCGIuser());
	
	// The log panel's values go into the same table, so callers get every CGI setting in one
	// Hashtable.
	Util.mergeHashtables(table, logp.getValues());
	return table;
    }

    protected Hashtable getChangeRecords() {
	// The log panel's records are merged into this section's own changeRecords table, so the
	// returned table holds both sets of keys.
	Util.mergeHashtables(changeRecords, logp.getChangeRecords());
	return changeRecords;
    }

}
