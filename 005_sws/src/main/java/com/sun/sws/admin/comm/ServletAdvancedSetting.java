/*
 * Builds an AWT panel for the servlet engine's advanced options. It has three checkboxes
 * (reloading, remote, chaining) and five access-level choice lists in a grid, each list filled
 * from the shared access choices. The owning dialog loads values with initValues, which fills
 * every control from a string table and only then starts listening. The first user change to any
 * control is recorded in changeRecords and reported to the parent section. getValues reads the
 * controls back into a new table keyed by the ServletProperties names, and getChangeRecords
 * reports which of those keys the user touched.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.DialogProperty;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * The ServletAdvancedSetting is the panel that displays the 
 * advanced settings of the Servlet engine.
 */
public class ServletAdvancedSetting extends Panel implements ItemListener, 
		DialogProperty {
	/**
	 * Checkbox state maps to the 0/1 strings that initValues parses and getValues writes.
	 */
	Checkbox enableReload;
	Checkbox enableRemote;
	Checkbox enableChain;
	/**
	 * Each access list holds the same entries in the same order, so a selected index means the
	 * same level in all five.
	 */
	Choice networkAccess;
	Choice systemAccess;
	Choice securityAccess;
	Choice fileAccess;
	Choice linkAccess;

	/**
	 * Entries shown in every access list, taken from ServletProperties.ACCESSCHOICES; initValues
	 * also passes them to Util.parseInt.
	 */
	String[] choices;
	/**
	 * Section told through setChanged(true) when the user edits a control; it may be null, and
	 * then changes are only recorded locally.
	 */
	SwsPropertySection parent;
	/**
	 * Keys of the properties changed since the last initValues; values are empty strings, so only
	 * key presence matters.
	 */
	Hashtable changeRecords = new Hashtable();

	/**
	 * Builds the controls in two blocks, the checkbox rows and then the titled access grid; no
	 * listeners are attached here, so edits are not tracked until initValues calls listen(true).
	 */
	public ServletAdvancedSetting(SwsPropertySection parent, Font font, 
			ServletProperties servletProperties) {
		this.parent = parent;
		ResourceBundle servletResource = servletProperties.getServletResource();
		choices = servletProperties.ACCESSCHOICES;
		setLayout(new SwsColumnLayout(Orientation.LEFT));
		// SwsFieldLayout pairs each checkbox, added under the "Label" constraint, with its text
		// added under "Field" to its right.
		Container p = new Panel();
		p.setLayout(new SwsFieldLayout());
		enableReload = new Checkbox();
		p.add("Label", enableReload);
		Label l = new Label(servletResource.getString("label.enable " +
		  "reloading"),Label.LEFT);
		l.setFont(font);
		p.add("Field", l);
		enableRemote = new Checkbox();
		p.add("Label", enableRemote);
		l = new Label(servletResource.getString("label.enable remote"),
		  Label.LEFT);
		l.setFont(font);
		p.add("Field", l);
		enableChain = new Checkbox();
		p.add("Label", enableChain);
		l = new Label(servletResource.getString("label.enable chaining"), 
			Label.LEFT);
		l.setFont(font);
		p.add("Field", l);
		add(p);
	    
		// Holds the access grid and its caption; the "West" empty label gives the grid a left
		// indent.
		Container pa = new Panel();
		pa.setLayout(new BorderLayout(5, 3));
		Label topLabel = new Label(servletResource.getString("label." + 
			"security settings"), Label.LEFT);
		topLabel.setFont(font);
		add("North",topLabel);

		SwsInsetPanel grid = new SwsInsetPanel();
		int ins = 5;
		GBMakeControls makecontrol = new GBMakeControls(grid);
		// The constraints object is shared with makecontrol and read on each make call, so every
		// field set here carries into later controls. That is why weights, anchors and insets are
		// reset before each label and choice.
		GridBagConstraints gbc = makecontrol.getConstraints();
		gbc.insets.left = ins;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets.right = 0;
		// Row 0 has network in columns 0 and 1 and file in columns 2 and 3. Labels are anchored
		// EAST against their choice, and the choices are anchored WEST with weight 1 to absorb
		// extra width.
		gbc.gridy = 0;
		gbc.gridx = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets.left = ins;
		makecontrol.makelabel(servletResource.getString("label." +
			  "network resources"), Label.LEFT);
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.left = 0;
		networkAccess = makecontrol.makechoice();
		SwsUiUtil.composeChoice(networkAccess, choices);
		gbc.gridx = 2;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.EAST;
		// The second label in a row gets twice the inset (10 instead of 5) to separate it from the
		// choice in column 1.
		gbc.insets.left = 2 * ins;
		makecontrol.makelabel(servletResource.getString("label." + 
			"file resources"), Label.LEFT);
		gbc.gridx = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets.left = 0;
		fileAccess = makecontrol.makechoice();
		SwsUiUtil.composeChoice(fileAccess, choices);
		// Row 1 has system in columns 0 and 1 and link in columns 2 and 3, with the same anchor
		// and inset pattern as row 0.
		gbc.gridy++;
		gbc.gridx = 0;
		gbc.gridwidth = 1;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.insets.left = ins;
		gbc.anchor = GridBagConstraints.EAST;
		makecontrol.makelabel(servletResource.getString("label." +
			  "system resources"), Label.LEFT);
		gbc.gridx = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets.left = 0;
		systemAccess = makecontrol.makechoice();
		SwsUiUtil.composeChoice(systemAccess, choices);
		gbc.gridx = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets.left = 2 * ins;
		makecontrol.makelabel(servletResource.getString("label." +
			"link resources"), Label.LEFT);
		gbc.gridx = 3;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets.left = 0;
		linkAccess = makecontrol.makechoice();
		SwsUiUtil.composeChoice(linkAccess, choices);
		// Row 2 holds only the security label and choice, leaving columns 2 and 3 empty.
		gbc.gridy++;
      	gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets.left = ins;
		makecontrol.makelabel(servletResource.getString("label." +
			  "security resources"), Label.LEFT);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.insets.left = 0;
		securityAccess = makecontrol.makechoice();
		SwsUiUtil.composeChoice(securityAccess, choices);	
		Label bottomLabel = new Label(servletResource.getString("label." + 
			"allow servlets to access"),Label.LEFT);
		pa.add("West",new Label("",Label.LEFT));
		// Box places the caption label and the grid together, aligned to the left.
		pa.add("Center",new Box(grid,bottomLabel,Orientation.LEFT));
		add(pa);
	}
	
	
	public void setEnableReload(boolean b) {
		enableReload.setState(b);
	}

	public boolean getEnableReload() {
		return enableReload.getState();
	}
  
	public void setEnableRemote(boolean b) {
		enableRemote.setState(b);
	  }

	public boolean getEnableRemote() {
		return enableRemote.getState();
	}
  
	public void setEnableChain(boolean b) {
		enableChain.setState(b);
	}

	public boolean getEnableChain() {
		return enableChain.getState();
	}
  
	/**
	 * The level is an index into choices (0 for the first entry); select throws if it is outside
	 * the list.
	 */
	public void setNetworkAccess(int level) {
		networkAccess.select(level);
	}

	public int getNetworkAccess() {
		return networkAccess.getSelectedIndex();
	}
  
	public void setSystemAccess(int level) {
		systemAccess.select(level);
    }

	public int getSystemAccess() {
		return systemAccess.getSelectedIndex();
	}

	public void setSecurityAccess(int level) {
		securityAccess.select(level);
	}

	public int getSecurityAccess() {
		return securityAccess.getSelectedIndex();
	}
  
	public void setFileAccess(int level) {
		fileAccess.select(level);
	}

	public int getFileAccess() {
		return fileAccess.getSelectedIndex();
	}
  
	public void setLinkAccess(int level) {
		linkAccess.select(level);
	}

	public int getLinkAccess() {
		return linkAccess.getSelectedIndex();
	}
  
	/**
	 * Called with false before programmatic updates and with true afterwards. Removing first
	 * matters because adding this panel to a control that still has it would register it twice.
	 */
	public void listen(boolean on) {
		if(on) {
			enableReload.addItemListener(this);
			enableRemote.addItemListener(this);
			enableChain.addItemListener(this);
			networkAccess.addItemListener(this);
			systemAccess.addItemListener(this);
			securityAccess.addItemListener(this);
			fileAccess.addItemListener(this);
			linkAccess.addItemListener(this);
		} else {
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
  
	/**
	 * Records the changed control's property key and then detaches this panel from that control,
	 * so later edits to it cost nothing; one entry per key is enough. For example, two edits to
	 * the network list give one NETWORKACCESS entry and one listener call.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == enableReload) {
			changeRecords.put(ServletProperties.ENABLERELOAD, "");
			enableReload.removeItemListener(this);
			if(parent != null)
		    		parent.setChanged(true);
		} else if (source == enableRemote) {
			changeRecords.put(ServletProperties.ENABLEREMOTE, "");
			enableRemote.removeItemListener(this);
			if(parent != null)
		    		parent.setChanged(true);
		} else if (source == enableChain) {
			changeRecords.put(ServletProperties.ENABLECHAIN, "");
			enableChain.removeItemListener(this);
			if(parent != null)
		    		parent.setChanged(true);
		} else if (source == networkAccess) {
			changeRecords.put(ServletProperties.NETWORKACCESS, "");
			networkAccess.removeItemListener(this);
			if(parent != null)
		    		parent.setChanged(true);
		} else if (source == systemAccess) {
			changeRecords.put(ServletProperties.SYSTEMACCESS, "");
			systemAccess.removeItemListener(this);
			if(parent != null)
		    		parent.setChanged(true);
	    	} else if (source == securityAccess) {
			changeRecords.put(ServletProperties.SECURITYACCESS, "");
			securityAccess.removeItemListener(this);			
			if(parent != null)
		     		parent.setChanged(true);
		} else if (source == fileAccess) {
			changeRecords.put(ServletProperties.FILEACCESS, "");
			fileAccess.removeItemListener(this);	
			if(parent != null)
		    		parent.setChanged(true);
		} else if (source == linkAccess) {
			changeRecords.put(ServletProperties.LINKACCESS, "");
			linkAccess.removeItemListener(this);				
			if(parent != null)
		    		parent.setChanged(true);
		}
	}
  
	/**
	 * Any key missing or unparsable in h falls back to false for checkboxes and index 0 for access
	 * lists, as the defaults passed to the Util parsers.
	 */
	public void initValues(Hashtable h) {
		// Detaching first means the programmatic updates below cannot be counted as user changes,
		// and the listen(true) at the end does not double-register controls that were still
		// listened to.
		listen(false);
		setEnableReload(Util.parse01Boolean((String)h.get(
		       ServletProperties.ENABLERELOAD), false));
		setEnableRemote(Util.parse01Boolean((String)h.get(
		       ServletProperties.ENABLEREMOTE), false));
		setEnableChain(Util.parse01Boolean((String)h.get(
		       ServletProperties.ENABLECHAIN), false));
		setNetworkAccess(Util.parseInt((String)h.get(
		       ServletProperties.NETWORKACCESS), 0, 
		       choices));
		setSystemAccess(Util.parseInt((String)h.get(
		       ServletProperties.SYSTEMACCESS), 0, 
		       choices));
		setSecurityAccess(Util.parseInt((String)h.get(
		       ServletProperties.SECURITYACCESS), 0, 
		       choices));
		setFileAccess(Util.parseInt((String)h.get(
		       ServletProperties.FILEACCESS), 0, 
		       choices));
		setLinkAccess(Util.parseInt((String)h.get(
		       ServletProperties.LINKACCESS), 0, 
		       choices));
		// Starting a fresh table after loading makes the change record relative to the values just
		// shown.
		changeRecords = new Hashtable();
	  	listen(true);
	}

	/**
	 * Returns a new table on each call. Access levels are written as the selected index in
	 * decimal, for example "2" when the third entry is selected, matching what initValues parses
	 * back.
	 */
	public Hashtable getValues() {
		Hashtable h = new Hashtable();
		h.put(ServletProperties.ENABLERELOAD, 
				      getEnableReload() ? "1 " : "0");
		h.put(ServletProperties.ENABLEREMOTE, 
				      getEnableRemote() ? "1 " : "0");
		h.put(ServletProperties.ENABLECHAIN, 
				      getEnableChain() ? "1" : "0");
		h.put(ServletProperties.NETWORKACCESS,
				      String.valueOf(getNetworkAccess()));
		h.put(ServletProperties.SYSTEMACCESS, 
				      String.valueOf(getSystemAccess()));
		h.put(ServletProperties.SECURITYACCESS, 
				      String.valueOf(getSecurityAccess()));
		h.put(ServletProperties.FILEACCESS, 
				      String.valueOf(getFileAccess()));
		h.put(ServletProperties.LINKACCESS, 
				      String.valueOf(getLinkAccess()));
		return h;
	}
  
	/**
	 * Returns the live table, not a copy; it is replaced, not cleared, on the next initValues.
	 */
	public Hashtable getChangeRecords() {
		return changeRecords;
	}
}
