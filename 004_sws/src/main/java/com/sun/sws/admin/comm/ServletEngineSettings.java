/*
 * Builds and drives an AWT form for the servlet engine section of the server settings: two text
 * fields for the properties file and servlets path, three option checkboxes, and five access-level
 * selectors on a grid. initValues fills the controls from a table of strings keyed by
 * servlet_engine.* names, and getValues reads them back into a new table with the same keys,
 * booleans as "1"/"0" and access levels as selected choice indexes. Change tracking is one-shot
 * per control: listen(true) registers this object on each control, and the first edit marks the
 * section changed, records its key in changeRecords and unregisters from that control. Listeners
 * are detached by initValues and are attached again only when setChanged(false) is called.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class ServletEngineSettings extends SwsPropertySection
    implements ItemListener, KeyListener 
{
    /**
     * Supplies the resource bundle for every label and the access choice labels; taken from the
     * locale in the constructor.
     */
    protected ServletProperties servletProperties;
    protected ResourceBundle servletResource;
    // controls on servlet engines section
    protected Checkbox enableReload;
    protected Checkbox enableRemote;
    protected Checkbox enableChain;
    // controls on "allow servlets to access" section
    protected Component networkAccessComp;
    protected Component systemAccessComp;
    protected Component securityAccessComp;
    protected Component fileAccessComp;
    protected Component linkAccessComp;
    protected TextField path;
    protected TextField file;
    // exposed security settings Choice widget.
    private Choice networkAccess;
    private Choice systemAccess;
    private Choice securityAccess;
    private Choice fileAccess;
    private Choice linkAccess;
    /**
     * Labels offered by each access selector; a level's position in this array is the integer
     * stored under its servlet_engine key.
     */
    private String[] choices;

    /**
     * Builds the form but attaches no listeners, so edits are not tracked until setChanged(false)
     * first runs listen(true).
     */
    public ServletEngineSettings(Font font, SwsLocale swsloc) {
	servletProperties = swsloc.getServletProperties();
	servletResource = servletProperties.getServletResource();
	choices = servletProperties.ACCESSCHOICES;

	Component clabel;

	setLayout(new SwsColumnLayout(Orientation.LEFT));

	Container linefile = new Panel();
	linefile.setLayout(new SwsFieldLayout());
	clabel = new Label(servletResource.getString("label.properties file"), Label.LEFT);
	clabel.setFont(font);
	linefile.add("LabelLeft", clabel);
	// The column width comes from the bundle as an Integer object; an entry of another type would
	// fail this cast.
	linefile.add("Field", file = new TextField("", ((Integer) servletResource.getObject("length.properties file")).intValue()));

	clabel = new Label(servletResource.getString("label.servlets path"), Label.LEFT);
	clabel.setFont(font);
	linefile.add("LabelLeft", clabel);
	linefile.add("Field", path = new TextField("", ((Integer) servletResource.getObject("length.servlets path")).intValue()));
	add(linefile);
	// servlet option checkboxes
	Container lineservlet = new Panel();
	lineservlet.setLayout(new SwsFieldLayout());
	enableReload = new Checkbox();
	lineservlet.add("Label", enableReload);
	clabel = new Label(servletResource.getString("label.enable reloading"), Label.LEFT);
	clabel.setFont(font);
	lineservlet.add("Field", clabel);

	enableRemote = new Checkbox();
	lineservlet.add("Label", enableRemote);
	clabel = new Label(servletResource.getString("label.enable remote"), Label.LEFT);
	clabel.setFont(font);
	lineservlet.add("Field", clabel);

	enableChain = new Checkbox();
	lineservlet.add("Label", enableChain);
	clabel = new Label(servletResource.getString("label.enable chaining"), Label.LEFT);
	clabel.setFont(font);
	lineservlet.add("Field", clabel);

	add(lineservlet);

	// "security settings" section
	add(securityPanel(font));
	// Must follow securityPanel, which is what assigns the *AccessComp fields this method casts.
	setSecurityComponents();
    }

    // may be overridden by subclasses using other security components
    protected void setSecurityComponents() {
	networkAccess = (Choice) networkAccessComp;
	systemAccess = (Choice) systemAccessComp;
	securityAccess = (Choice) securityAccessComp;
	fileAccess = (Choice) fileAccessComp;
	linkAccess = (Choice) linkAccessComp;
    }

    // may be overridden by subclasses using other security components
    protected Component makeSecurityComponent(GBMakeControls gbMake, String s) {
	// Every selector is filled from the same choices array, so all five share one index-to-level
	// mapping.
	Choice c = gbMake.makechoice();
	SwsUiUtil.composeChoice(c, choices);
	return c;
    }

    /**
     * Lays out a grid: row 0 holds network and file, row 1 system and link, row 2 security alone.
     * Labels sit in even columns anchored EAST with weight 0; selectors sit in odd columns
     * anchored WEST with weight 1.0, so extra width goes to the selectors. The constraints object
     * is shared and mutated between cells, so each cell resets the fields it depends on.
     */
    private Panel securityPanel(Font font) {
	Panel pan = new Panel();
	Component clabel;
	int ws = 10;
	pan.setLayout(new BorderLayout(5, 3));

	// the section title goes into this container, above the panel
	add("North", clabel = new Label(servletResource.getString("label.security settings"), Label.LEFT));
	clabel.setFont(font);

	SwsInsetPanel lineaccess = new SwsInsetPanel(); 

	GBMakeControls componentMaker = new GBMakeControls(lineaccess);
	GridBagConstraints constraints = componentMaker.getConstraints();
	constraints.insets.left = ws;
	constraints.fill = GridBagConstraints.NONE;

	// set default insets
	constraints.insets.right = 0;

	constraints.gridy = 0;
	constraints.gridx = 0;
	constraints.gridwidth = 1;
	constraints.anchor = GridBagConstraints.EAST;
	constraints.insets.left = ws;
	componentMaker.makelabel(servletResource.getString("label.network resources"), Label.LEFT).setFont(font);
	constraints.gridx = 1;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.insets.left = 0;
	networkAccessComp = 
	    makeSecurityComponent(componentMaker, null);

	constraints.gridx = 2;
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
	constraints.anchor = GridBagConstraints.EAST;
	// A left inset of twice ws separates the second label/selector pair from the first; with ws =
	// 10 that is a 20-pixel gap.
	constraints.insets.left = 2 * ws;
	componentMaker.makelabel(servletResource.getString("label.file resources"), Label.LEFT).setFont(font);
	constraints.gridx = 3;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.insets.left = 0;
	// Only the rightmost column gets a right inset, and it is cleared right after so it does not
	// carry into the next row's first cell.
	constraints.insets.right = ws;
	fileAccessComp = 
	    makeSecurityComponent(componentMaker, null);
	constraints.insets.right = 0;

	// Moving gridy down starts the next row; gridx is then reset to 0 for its first label.
	constraints.gridy++;

	constraints.gridx = 0;
	constraints.gridwidth = 1;
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
	constraints.insets.left = ws;
	constraints.anchor = GridBagConstraints.EAST;
	componentMaker.makelabel(servletResource.getString("label.system resources"), Label.LEFT).setFont(font);
	constraints.gridx = 1;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.insets.left = 0;
	systemAccessComp = 
	    makeSecurityComponent(componentMaker, null);
	constraints.gridx = 2;
	constraints.anchor = GridBagConstraints.EAST;
	constraints.insets.left = 2 * ws;
	componentMaker.makelabel(servletResource.getString("label.link resources"), Label.LEFT).setFont(font);
	constraints.gridx = 3;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.insets.left = 0;
	constraints.insets.right = ws;
	linkAccessComp = 
	    makeSecurityComponent(componentMaker, null);
	constraints.insets.right = 0;

	constraints.gridy++;

	constraints.gridwidth = 1;
	constraints.gridx = 0;
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;
	constraints.anchor = GridBagConstraints.EAST;
	constraints.insets.left = ws;
	componentMaker.makelabel(servletResource.getString("label.security resources"), Label.LEFT).setFont(font);
	constraints.gridx = 1;
	constraints.anchor = GridBagConstraints.WEST;
	constraints.weightx = 1.0;
	constraints.weighty = 1.0;
	constraints.insets.left = 0;
	securityAccessComp = 
	    makeSecurityComponent(componentMaker, null);

	// clabel is reused for the caption that Box draws around the whole grid.
	clabel =
	    new Label(servletResource.getString("label.allow servlets to access"), Label.LEFT);
	clabel.setFont(font);
	// An empty label in the West slot indents the boxed grid from the left edge.
	pan.add("West", new Label("", Label.LEFT));
	pan.add("Center", new Box(lineaccess, clabel, Orientation.LEFT));
	return pan;
    }

/**
 * Init of servlet properties file name.
 * @param val	servlet property file string
 */
    public void setFile(String val) {
	file.setText(val);
    }

/**
 * @return	the value of servlet properties file name.
 */
    public String getFile() {
	return file.getText();
    }

/**
 * Init of servlet path prefix string.
 * @param val	servlet path prefix
 */
    public void setPath(String val) {
	path.setText(val);
    }

/**
 * @return	the value of servlet path prefix.
 */
    public String getPath() {
	return path.getText();
    }

/**
 * Init of servlet enable servlet reloading.
 * @param val	enable servlet reloading boolean value
 */
    public void setEnableReload(boolean val) {
	enableReload.setState(val);
    }

/**
 * @return	the value of servlet enable servlet reloading.
 */
    public boolean getEnableReload() {
	return enableReload.getState();
    }

/**
 * Init of servlet enable remote servlet management.
 * @param val	servlet enable remote servlet management boolean value
 */
    public void setEnableRemote(boolean val) {
	enableRemote.setState(val);
    }

/**
 * @return	the value of servlet enable remote servlet management.
 */
    public boolean getEnableRemote() {
	return enableRemote.getState();
    }

/**
 * Init of servlet enable servlet chaining.
 * @param val	servlet enable servlet chaining boolean value
 */
    public void setEnableChain(boolean val) {
	enableChain.setState(val);
    }

/**
 * @return	the value of servlet enable servlet chaining.
 */
    public boolean getEnableChain() {
	return enableChain.getState();
    }

/**
 * Init of access to network resources.
 * @param val	index of the selected access choice
 */
    private void setNetworkAccess(int val) {
	networkAccess.select(val);
    }

/**
 * @return	the value of access to network resources.
 */
    private int getNetworkAccess() {
	return networkAccess.getSelectedIndex();
    }

/**
 * Init of access to system resources.
 * @param val	index of the selected access choice
 */
    private void setSystemAccess(int val) {
	systemAccess.select(val);
    }

/**
 * @return	the value of access to system resources.
 */
    private int getSystemAccess() {
	return systemAccess.getSelectedIndex();
    }

/**
 * Init of access to security resources.
 * @param val	index of the selected access choice
 */
    private void setSecurityAccess(int val) {
	securityAccess.select(val);
    }

/**
 * @return	the value of access to security resources.
 */
    private int getSecurityAccess() {
	return securityAccess.getSelectedIndex();
    }

/**
 * Init of access to file resources.
 * @param val	index of the selected access choice
 */
    private void setFileAccess(int val) {
	fileAccess.select(val);
    }

/**
 * @return	the value of access to file resources.
 */
    private int getFileAccess() {
	return fileAccess.getSelectedIndex();
    }

/**
 * Init of access to link resources.
 * @param val	index of the selected access choice
 */
    private void setLinkAccess(int val) {
	linkAccess.select(val);
    }

/**
 * @return	the value of access to link resources.
 */
    private int getLinkAccess() {
	return linkAccess.getSelectedIndex();
    }

/*   Adds or removes this object as listener on all controls.
 */
    private void listen(boolean val) {
	// Adds or removes on all ten controls in one step; text fields take key listeners, checkboxes
	// and choices take item listeners.
	if (val) {
	    file.addKeyListener(this);
	    path.addKeyListener(this);
	    enableReload.addItemListener(this);
	    enableRemote.addItemListener(this);
	    enableChain.addItemListener(this);
	    networkAccess.addItemListener(this);
	    systemAccess.addItemListener(this);
	    securityAccess.addItemListener(this);
	    fileAccess.addItemListener(this); 
	    linkAccess.addItemListener(this);
	} else {
	    file.removeKeyListener(this);
	    path.removeKeyListener(this);
	    enableReload.removeItemListener(this);
	    enableRemote.removeItemListener(this);
	    enableChain.removeItemListener(this);
	    networkAccess.removeItemListener(this);
	    systemAccess.removeItemListener(this);
	    securityAccess.removeItemListener(this);
	    fileAccess.removeItemListener(this);
	    linkAccess.removeItemListener(this);   
	}
    }

    public void keyPressed(KeyEvent e) {}		// ignore
			
    public void keyReleased(KeyEvent e) {}

    /**
     * Only file and path ever get this key listener, so the cast holds. The first typed key marks
     * the section changed and records its key; removing the listener means later keystrokes skip
     * this until listen(true) runs again.
     */
    public void keyTyped(KeyEvent e) {
	TextField tf = (TextField) e.getSource();
	if (tf == file) {
	    setChanged(true);
	    // Only the key carries meaning in changeRecords here; the stored value is empty.
	    changeRecords.put("servlet_engine.properties_file", ""); 
	    file.removeKeyListener(this);	
	} else if (tf == path) {
	    setChanged(true);
	    changeRecords.put("servlet_engine.servlets_path", "");
	    path.removeKeyListener(this);
	}
    }	
			
    /**
     * Same one-shot pattern for the checkboxes and selectors; each recorded key equals the one
     * getValues writes, so callers can match changed entries to returned values.
     */
    public void itemStateChanged(ItemEvent event) {
	Object item = event.getSource();
	if (item == enableReload) {
	    setChanged(true); 
	    changeRecords.put("servlet_engine.reload_enable", ""); 
	    enableReload.removeItemListener(this);	
	} else if (item == enableRemote) {
	    setChanged(true); 
	    changeRecords.put("servlet_engine.remote_enable", ""); 
	    enableRemote.removeItemListener(this);
	} else if (item == enableChain) {
	    setChanged(true); 
	    changeRecords.put("servlet_engine.chaining_enable", ""); 
	    enableChain.removeItemListener(this);	
	} else if (item == networkAccess) {
	    setChanged(true);
	    changeRecords.put("servlet_engine.network_access_enable","");
	    networkAccess.removeItemListener(this);
	} else if (item == systemAccess) {
	    setChanged(true);
	    changeRecords.put("servlet_engine.system_access_enable","");
	    systemAccess.removeItemListener(this);
	} else if (item == securityAccess) {
 	    setChanged(true);
	    changeRecords.put("servlet_engine.security_access_enable","");
	    securityAccess.removeItemListener(this);
	} else if (item == fileAccess) {
	    setChanged(true);
            changeRecords.put("servlet_engine.file_access_enable","");
	    fileAccess.removeItemListener(this);
        } else if (item == linkAccess) {
	    setChanged(true);
	    changeRecords.put("servlet_engine.dynamic_linking_enable","");
	    linkAccess.removeItemListener(this);
	}
    }

    public void initValues(Hashtable table)
	throws InvalidDataException
    { 
	// Detaches everything first, so every control starts unregistered and the next listen(true)
	// adds this object once per control.
	listen(false);
	initBasicSettings(table);
	initSecuritySettings(table);
	// The base class handling runs only after all controls hold the new values.
	super.initValues(table);
    }

    protected void initBasicSettings(Hashtable table) {
	// A missing key shows as an empty field rather than failing on null.
	String s = (String) table.get("servlet_engine.properties_file");
	setFile(((s == null) ? "" : s));
	s =	(String) table.get("servlet_engine.servlets_path");			
	setPath(((s == null) ? "" : s));
	// Booleans arrive as "0"/"1" strings, matching what getValues writes back; false is passed as
	// the fallback argument.
	setEnableReload(Util.parse01Boolean(
	    (String)table.get("servlet_engine.reload_enable"), 
	    false));		
	setEnableRemote(Util.parse01Boolean(
	    (String)table.get("servlet_engine.remote_enable"), 
	    false));
	setEnableChain(Util.parse01Boolean(
	    (String)table.get("servlet_engine.chaining_enable"), 
	    false));
    }

    /**
     * The parsed number is used as a selector position; Choice.select throws
     * IllegalArgumentException if it falls outside the item range.
     */
    protected void initSecuritySettings(Hashtable table) {
	setNetworkAccess(Util.parseInt(
	    (String)table.get("servlet_engine.network_access_enable"),
	    0, servletProperties.ACCESSCHOICES));
	setSystemAccess(Util.parseInt(
	    (String)table.get("servlet_engine.system_access_enable"),
	    0, servletProperties.ACCESSCHOICES));
	setSecurityAccess(Util.parseInt(
	    (String)table.get("servlet_engine.security_access_enable"),
	    0, servletProperties.ACCESSCHOICES)); 
	setFileAccess(Util.parseInt(
	    (String)table.get("servlet_engine.file_access_enable"),
	    0, servletProperties.ACCESSCHOICES));
	setLinkAccess(Util.parseInt(
	    (String)table.get("servlet_engine.dynamic_linking_enable"),
	    0, servletProperties.ACCESSCHOICES));
    }


/*
 * Set Changed flag; on reset, listen for changes again
 */
    public synchronized void setChanged(boolean changed) {
	super.setChanged(changed);
	if (!changed){
	    listen(true);
	}
    }

    /**
     * Builds a fresh table on every call. For example, with reloading checked and the second
     * network choice selected, reload_enable maps to "1" and network_access_enable maps to "1".
     */
    public Hashtable getValues() {
        Hashtable hash = new Hashtable();
	hash.put("servlet_engine.properties_file", getFile());
	hash.put("servlet_engine.servlets_path", getPath());
	hash.put("servlet_engine.reload_enable", getEnableReload() ? "1" : "0");
	hash.put("servlet_engine.remote_enable", getEnableRemote() ? "1" : "0");
	hash.put("servlet_engine.chaining_enable", getEnableChain() ? "1" : "0");
	hash.put("servlet_engine.network_access_enable", String.valueOf(getNetworkAccess()));
	hash.put("servlet_engine.system_access_enable", String.valueOf(getSystemAccess()));
	hash.put("servlet_engine.security_access_enable", String.valueOf(getSecurityAccess()));
	hash.put("servlet_engine.file_access_enable", String.valueOf(getFileAccess()));
	hash.put("servlet_engine.dynamic_linking_enable", String.valueOf(getLinkAccess()));
	return hash;
    }
}
