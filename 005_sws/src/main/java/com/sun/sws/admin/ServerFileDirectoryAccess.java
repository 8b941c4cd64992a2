/*
 * Lays out label and field pairs for a server's file and directory access settings, and moves
 * those settings between the form and a Hashtable of string values. initValues detaches this
 * object's listeners, fills the controls from the table, and hands the table on to
 * SwsPropertySection. The listeners come back only when setChanged(false) is called. The first
 * edit to a control after that marks the section changed, records the control's key in
 * changeRecords and removes that control's listener, so each key is recorded once per round.
 * getValues reads the controls back into a new table using the same keys.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

class ServerFileDirectoryAccess extends SwsPropertySection 
                implements KeyListener, ItemListener {
    private ResourceBundle serverResource = ServerProperties.serverResource;
    Checkbox enableAcl;
    Checkbox followSym;
    Choice dirListing;
    Choice userDirSource;
    TextArea defaultFile;
    /**
     * Each label is added with a "Label" or "LabelTop" constraint just before its control, which
     * is added with "Field". The order of the add calls therefore sets the on-screen pairing.
     */
    public ServerFileDirectoryAccess(Font font) {
	super();

    	setLayout(new SwsFieldLayout());

    	Label label;

    	label = new Label(serverResource.getString("label.enable access control"));
    	label.setFont(font);
    	add("Label", label);

    	enableAcl = new Checkbox();
    	add("Field", enableAcl);

    	label = new Label(serverResource.getString("label.follow symbolic links"));
    	label.setFont(font);
    	add("Label", label);

    	followSym = new Checkbox();
    	add("Field", followSym);

    	label = new Label(serverResource.getString("label.default directory listing"));
    	label.setFont(font);
    	add("Label", label);

    	dirListing = new Choice();
    	SwsUiUtil.composeChoice(dirListing, ServerProperties.LISTINGCHOICES);
    	add("Field", dirListing);

    	label = new Label(serverResource.getString("label.default file"));
    	label.setFont(font);
    	add("LabelTop", label);

    	// A one-row text area with only a horizontal scrollbar. OneLineTextAreaListener stays
    	// attached permanently, unlike the key listener that listen adds and removes.
    	defaultFile = new TextArea("", 1, 30, TextArea.SCROLLBARS_HORIZONTAL_ONLY);
    	defaultFile.addKeyListener(new OneLineTextAreaListener());
    	add("Field",  defaultFile);

    	label = new Label(serverResource.getString("label.user dir source"));
    	label.setFont(font);
    	add("Label", label);

    	userDirSource = new Choice();
    	SwsUiUtil.composeChoice(userDirSource, ServerProperties.USERDIRSOURCECHOICES);
    	add("Field", userDirSource);

    }

    public void setEnableAcl(boolean acl)
    { enableAcl.setState(acl); }

    public boolean getEnableAcl() { return enableAcl.getState(); }

    public void setFollowSym(boolean sym)
    { followSym.setState(sym); }

    public boolean getFollowSym() { return followSym.getState(); }


    public void setDirListing(int listing)
    { dirListing.select(listing); }

    public int getDirListing() { return dirListing.getSelectedIndex(); }

    /**
     * Replaces the choice's items. initValues uses this to switch between the list with ISP and
     * the list without it.
     */
    public void setUserDirSources(String[] list)
    { 
       SwsUiUtil.composeChoice(userDirSource, list);
    }

    public void setUserDirSource(int src)
    { userDirSource.select(src); }

    public int getUserDirSource() { return userDirSource.getSelectedIndex(); }
	  
    public void setDefaultFile(String file)
    { defaultFile.setText(file); }

    public String getDefaultFile() { return defaultFile.getText(); }

    /**
     * Listeners are removed first so that filling the controls is not counted as a user change.
     * Missing booleans become false, the indices go through Util.parseInt with 0 as the fallback
     * and the matching choice list, and a missing default file becomes an empty string.
     */
    public void initValues(Hashtable section)
      throws InvalidDataException {
	// initialize the params or throw exception
	listen(false);
	setEnableAcl(Util.parse01Boolean((String) section.get("access_enable"), false));
	setFollowSym(Util.parse01Boolean((String) section.get("symlink_follow"), false));
	setDirListing(Util.parseInt((String) section.get("directory_listing"), 0, 
			    ServerProperties.LISTINGCHOICES));
	String tmp = (String) section.get("default_file");

	setDefaultFile(tmp != null ? tmp : "");

	boolean isp_installed = 
		Util.parse01Boolean((String) section.get("isp_installed"), false);


	// The isp_installed flag decides which choice list is loaded. The stored user_doc_source index
	// is then parsed against that same list, so the same number can select a different entry
	// depending on the flag.
	tmp = (String) section.get("user_doc_source"); 
	if (isp_installed) { 
	setUserDirSources(ServerProperties.USERDIRSOURCECHOICES);
	setUserDirSource(Util.parseInt(tmp,
                    0, ServerProperties.USERDIRSOURCECHOICES));
	} else {
	setUserDirSources(ServerProperties.USERDIRSOURCECHOICESNOISP); 
	setUserDirSource(Util.parseInt(tmp,
                    0, ServerProperties.USERDIRSOURCECHOICESNOISP));
	}

	// The superclass receives the whole input table, including isp_installed, which getValues
	// never writes back.
	super.initValues(section);
    }
    
    /**
     * Clearing the changed flag re-attaches the listeners and starts a new round of change
     * detection. Setting the flag to true leaves the listeners as they are.
     */
    public synchronized void setChanged(boolean changed) {
        super.setChanged(changed);
	if (!changed) 
	  listen(true);
    }

    private synchronized void listen(boolean enable) {
	if (enable) {
	    enableAcl.addItemListener(this);
	    followSym.addItemListener(this);
	    dirListing.addItemListener(this);
	    userDirSource.addItemListener(this);
	    defaultFile.addKeyListener(this);
	} else {
	    enableAcl.removeItemListener(this);
	    followSym.removeItemListener(this);
	    dirListing.removeItemListener(this);
	    userDirSource.removeItemListener(this);
	    defaultFile.removeKeyListener(this);
	}
    }

	  
   public Hashtable getValues() {
        Hashtable section = new Hashtable();
	// Booleans are written as "1" or "0" and choices as decimal index strings, which is the form
	// initValues parses.
	section.put("access_enable", getEnableAcl() ? "1" : "0");
	section.put("symlink_follow", getFollowSym() ? "1" : "0");
	String tmp;
	section.put("directory_listing", String.valueOf(getDirListing()));
	section.put("user_doc_source", String.valueOf(getUserDirSource()));
	tmp = getDefaultFile();
	if (tmp == null) tmp = "";
	// The default file text is passed through Util.normalizeTokens with UiProperties.TOKENDELIMS
	// and a space character before it is stored.
	section.put("default_file", Util.normalizeTokens(tmp, 
				UiProperties.TOKENDELIMS, ' '));
	return section;
    }

    public void keyPressed(KeyEvent e) {}

    public void keyReleased(KeyEvent e) {}

    /**
     * Only the first keystroke after re-arming has an effect. It flags the change, records
     * default_file and removes this listener, so later keys do nothing until setChanged(false) is
     * called.
     */
    public void keyTyped(KeyEvent e) {
	Object source = e.getSource();
	if (source == defaultFile) {
	    setChanged(true);
	    changeRecords.put("default_file", "");
	    defaultFile.removeKeyListener(this);
	}
    }

    /**
     * Checkboxes and choices follow the same one-shot pattern. The key recorded in changeRecords
     * is the same key that initValues reads and getValues writes.
     */
    public void itemStateChanged (ItemEvent e) {
	Object source = e.getSource();
	if (source == enableAcl) {
	    setChanged(true); 
	    changeRecords.put("access_enable", "");
	    enableAcl.removeItemListener(this);
	    return;
	} else if (source == followSym) {
	    setChanged(true);
	    changeRecords.put("symlink_follow", "");
	    followSym.removeItemListener(this);
	    return;
	} else if (source == dirListing) {
	    setChanged(true);
	    changeRecords.put("directory_listing", "");
	    dirListing.removeItemListener(this);
	    return;
	} else if (source == userDirSource) {
	    setChanged(true);
	    changeRecords.put("user_doc_source", "");
	    userDirSource.removeItemListener(this);
	}
	
    } 
}
