/*
 * Builds an AWT panel for the servlet engine's session tracking and session-id cookie settings,
 * and moves their values to and from a hashtable keyed by ServletProperties constants. The session
 * group has two spin boxes and a swap-directory field, and the cookie group sits in a labelled
 * Box. initValues fills the fields with tracking listeners detached, and getValues always returns
 * all nine keys as strings. Each field's listener records that field's key in changeRecords on the
 * first edit and then detaches itself, so each key is recorded once until setChanged(false)
 * reattaches every listener. initDisplayValues loads the values and then makes every field
 * read-only.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.DisableJCSpinArrowListener;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsRowLayout;
import com.sun.sws.util.gui.TextFieldValidator;

import java.awt.Checkbox;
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

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

/** This object represents the panel that is used
 * to view/change, on the server, the following:
 * <ul>
 *  <li>Session Tracking
 *  <li>Cookie Specific Settings
 * </ul>
 *
 * @see SwsPropertySection
 */
public class ServletSessionSettings extends SwsPropertySection 
    implements ItemListener, JCTextListener, KeyListener {
    
    /** servlet property constants */
    private ServletProperties servletProperties;
    
    /** resource bundle to use with this section */
    private ResourceBundle servletResource;
    
    /** fields for the session settings */
    private JCSpinBox expirationTime; 
    /**
     * Spin box for the maximum number of sessions held in memory; its minimum is 0 and it starts
     * at DEFAULT_MAXSESSIONSINMEM.
     */
    private JCSpinBox maxInmem; 
    private TextField cookieMaxAge; 
    private TextField swapDir; 
    private TextField cookieName; 
    private TextField cookieComment; 
    private TextField cookieDomain; 
    private TextField cookiePath; 
    /**
     * Inner text fields of the two spin boxes, fetched in the constructor; change tracking,
     * editability and the display-only listener are all applied to these and not to the spin
     * boxes.
     */
    private JCTextField expirationTimeField;
    private JCTextField maxInmemField;
    private Checkbox cookieSecure;
    private Font labelFont;
    /**
     * Starting values read from the bundle; they are shown only until initValues overwrites them.
     */
    private int DEFAULT_EXPIRATIONTIME;
    private int DEFAULT_MAXSESSIONSINMEM;
    private int DEFAULT_COOKIEMAXAGE;

    /**
     * listener that disables the spin box arrows in display-only mode
     */
    private DisableJCSpinArrowListener disableJCSpinListener = new DisableJCSpinArrowListener();
        
    
    /** Create a panel for viewing/changing session related items.
     *
     * @param labelFont the font that should be used on the labels 
     * @param locale    the sws locale information
     */
    public ServletSessionSettings(Font labelFont, SwsLocale locale) {
	this.servletProperties = locale.getServletProperties();
	this.servletResource = servletProperties.getServletResource();
	this.labelFont = labelFont;

	/** setup the layout */
	setLayout(new SwsColumnLayout(Orientation.LEFT));
	Panel p, p2;
	Label l;

	/** create the session panel */
	p = new Panel();
	p.setLayout(new SwsFieldLayout());

	l = new Label(servletResource.getString("label.session expiration time"));
	l.setFont(labelFont);
	p.add("LabelLeft", l);
	p2 = new Panel();
	p2.setLayout(new SwsRowLayout());
	// Field width comes from the bundle, and the minimum of 0 keeps the spin arrows from going
	// negative.
	expirationTime = new JCSpinBox(((Integer) servletResource.getObject("length.session expiration time")).intValue());	
	expirationTime.setMinimum(0);
	// Shown as the initial value, but initValues uses 0, not this default, when the key is absent.
	DEFAULT_EXPIRATIONTIME = ((Integer) servletResource.getObject("default.session expiration time")).intValue();
	expirationTime.setIntValue(DEFAULT_EXPIRATIONTIME);
	// Reference kept so listeners can be attached to and removed from the editable part of the
	// spin box.
	expirationTimeField = expirationTime.getTextField();
	p2.add(expirationTime);
	l = new Label(servletResource.getString("unit.session expiration time"),
		      Label.LEFT);
	p2.add(l);
	// The expiration spin box and its unit label share a row panel, so both fill the one field
	// slot.
	p.add("Field", p2);

	l = new Label(servletResource.getString("label.max sessions in mem"));
	l.setFont(labelFont);
	p.add("LabelLeft", l);
	maxInmem = new JCSpinBox(((Integer) servletResource.getObject("length.max sessions in mem")).intValue());
	maxInmem.setMinimum(0);
	DEFAULT_MAXSESSIONSINMEM = ((Integer) servletResource.getObject("default.max sessions in mem")).intValue();
	maxInmem.setIntValue(DEFAULT_MAXSESSIONSINMEM);
	maxInmemField = maxInmem.getTextField();
	p.add("Field", maxInmem);
	
	l = new Label(servletResource.getString("label.session swap dir"));
	l.setFont(labelFont);
	p.add("LabelLeft", l);
	swapDir = new TextField("", 
				((Integer)servletResource.getObject(
								       "length.session swap dir")).intValue());
 	p.add("Field", swapDir);
      	// The session panel is added before the cookie Box, so under the left-aligned column
      	// layout it appears on top.
      	add(p);

	/** create the cookie panel */
	p = new Panel();
	p.setLayout(new SwsFieldLayout());

	l = new Label(servletResource.getString("label.cookie name"));
	l.setFont(labelFont);
	p.add("Label", l);
	cookieName = new TextField("", 
				   ((Integer)servletResource.
				    getObject("length.cookie name")).intValue());
	p.add("Field", cookieName);

	l = new Label(servletResource.getString("label.cookie comment"));
	l.setFont(labelFont);
	p.add("Label", l);
	cookieComment = new TextField("", 
				      ((Integer)servletResource.
				       getObject("length.cookie comment")).intValue());
	p.add("Field", cookieComment);

	l = new Label(servletResource.getString("label.cookie domain"));
	l.setFont(labelFont);
	p.add("Label", l);
	cookieDomain = new TextField("", 
				     ((Integer)servletResource.
				      getObject("length.cookie domain")).intValue());
	p.add("Field", cookieDomain);

	l = new Label(servletResource.getString("label.cookie max age"));
	l.setFont(labelFont);
	p.add("Label", l);
	Panel p3 = new Panel();
	p3.setLayout(new SwsRowLayout());
	cookieMaxAge = new TextField("", ((Integer)servletResource.
					  getObject("length.cookie max age")).intValue());
	// Attached once here and never touched by listen, so it stays on this field in every mode,
	// next to the change-tracking key listener.
	cookieMaxAge.addKeyListener(new TextFieldValidator());
	p3.add(cookieMaxAge);
	l = new Label(servletResource.getString("unit.cookie max age"), 
		      Label.LEFT);
	p3.add(l);
	p.add("Field", p3);

	l = new Label(servletResource.getString("label.cookie path"));
	l.setFont(labelFont);
	p.add("Label", l);
	cookiePath = new TextField("", 
				   ((Integer)servletResource.
				    getObject("length.cookie path")).intValue());
	p.add("Field", cookiePath);

	l = new Label(servletResource.getString("label.cookie secure"));
	l.setFont(labelFont);
	p.add("Label", l);
	// Starts unchecked, but initValues checks it when the secure key is absent, because it passes
	// a fallback of true.
	cookieSecure = new Checkbox();
	p.add("Field", cookieSecure);

	Label cookieLabel;
	cookieLabel = new Label(servletResource.getString("label.session id cookie settings"));
	cookieLabel.setFont(labelFont);
	// The cookie fields are framed in a Box titled with the session-id cookie label, unlike the
	// session panel, which is added bare.
	add(new Box(p, cookieLabel, Orientation.LEFT));
    }

    public void setExpirationTime(int time) {
	expirationTime.setIntValue(time);
    }

    public int getExpirationTime() {
	// Reads the spin box's string value; text that does not parse yields 0 and not the default.
	return Util.parseInt(expirationTime.getValue(), 0);
    }

    public void setMaxInmem(int max) {
	maxInmem.setIntValue(max);
    }

    public int getMaxInmem() {
	return Util.parseInt(maxInmem.getValue(), 0);
    }

    public void setCookieMaxAge(String val) {
	cookieMaxAge.setText(val);
    }

    public String getCookieMaxAge() {
	return cookieMaxAge.getText();
    }

    public void setCookieSecure(boolean flag) {
	cookieSecure.setState(flag);
    }

    public boolean getCookieSecure() {
	return cookieSecure.getState();
    }

    public void setSwapDir(String dir) {
	swapDir.setText(dir);
    }

    public String getSwapDir() {
	return swapDir.getText();
    }

    public void setCookieName(String name) {
	cookieName.setText(name);
    }

    public String getCookieName() {
	return cookieName.getText();
    }

    public void setCookieComment(String comment) {
	cookieComment.setText(comment);
    }

    public String getCookieComment() {
	return cookieComment.getText();
    }

    public void setCookieDomain(String domain) {
	cookieDomain.setText(domain);
    }

    public String getCookieDomain() {
	return cookieDomain.getText();
    }

    public void setCookiePath(String path) {
	cookiePath.setText(path);
    }

    public String getCookiePath() {
	return cookiePath.getText();
    }

    /**
     * Specify the values in this section.
     */
    public void initValues(Hashtable values)
	throws InvalidDataException {
	// Detaches all tracking listeners first so the values set below are not recorded as user
	// edits; this method does not reattach them.
	listen(false);
	// Absent or unparsable values become 0. For example, with no expiration key the field shows 0,
	// not DEFAULT_EXPIRATIONTIME.
	setExpirationTime(Util.parseInt((String) values.
					get(ServletProperties.SESSIONEXPIRATIONTIME), 0));
	setMaxInmem(Util.parseInt((String) values.
				  get(ServletProperties.SESSIONMAXINMEM), 0));
	String s = (String) values.get(ServletProperties.SESSIONSWAPDIR);
	setSwapDir((s == null) ? "" : s);
	// Unlike the other text fields, the stored value is passed through with no empty-string
	// substitution for null.
	setCookieMaxAge((String) values.get(ServletProperties.COOKIEMAXAGE));
	setCookieSecure(Util.parse01Boolean((String)values.
					    get(ServletProperties.COOKIESECURE), true));
	s = (String) values.get(ServletProperties.COOKIENAME);
	setCookieName((s == null) ? "" : s);
	s = (String) values.get(ServletProperties.COOKIECOMMENT);
	setCookieComment((s == null) ? "" : s);
	s = (String) values.get(ServletProperties.COOKIEDOMAIN);
	setCookieDomain((s == null) ? "" : s);
	s = (String) values.get(ServletProperties.COOKIEPATH);
	setCookiePath((s == null) ? "" : s);
	// The superclass is called only after every field holds its loaded value.
	super.initValues(values);
    }

    /** Resumes listening for edits once the section is marked unchanged.
     */
    public synchronized void setChanged(boolean changed) {
	super.setChanged(changed);
	// Clearing the changed flag is the point where tracking resumes; marking the section changed
	// leaves the listeners as they are.
	if (!changed) {
	    listen(true);
	}
    }

    /**
     * The two branches touch the same nine fields, so a call with true undoes a call with false.
     * That means two text listeners, six key listeners and one item listener.
     */
    private synchronized void listen(boolean enabled) {
	if (enabled) {
	    expirationTimeField.addTextListener(this);
	    maxInmemField.addTextListener(this);
	    swapDir.addKeyListener(this);
	    cookieMaxAge.addKeyListener(this);
	    cookieName.addKeyListener(this);
	    cookieComment.addKeyListener(this);
	    cookieDomain.addKeyListener(this);
	    cookiePath.addKeyListener(this);
	    cookieSecure.addItemListener(this);
	} else {
	    expirationTimeField.removeTextListener(this);
	    maxInmemField.removeTextListener(this);
	    swapDir.removeKeyListener(this);
	    cookieMaxAge.removeKeyListener(this);
	    cookieName.removeKeyListener(this);
	    cookieComment.removeKeyListener(this);
	    cookieDomain.removeKeyListener(this);
	    cookiePath.removeKeyListener(this);
	    cookieSecure.removeItemListener(this);
	}
    }
    
    /** Retrieves the values of the session settings.
     *
     * @return  hashtable of session settings
     */
    public Hashtable getValues() {
	// A new table holding every key on each call, changed or not. Numbers are stringified, so a
	// spin value of 30 becomes "30", and the checkbox becomes "1" or "0".
	Hashtable ht = new Hashtable();
	ht.put(ServletProperties.SESSIONSWAPDIR, getSwapDir());
	ht.put(ServletProperties.COOKIESECURE, (getCookieSecure()) ? "1" : "0");
	ht.put(ServletProperties.COOKIENAME, getCookieName());
	ht.put(ServletProperties.COOKIECOMMENT, getCookieComment());
	ht.put(ServletProperties.COOKIEDOMAIN, getCookieDomain());
	ht.put(ServletProperties.COOKIEPATH, getCookiePath());
	ht.put(ServletProperties.SESSIONEXPIRATIONTIME, String.valueOf(getExpirationTime()));
	ht.put(ServletProperties.SESSIONMAXINMEM, String.valueOf(getMaxInmem()));
	ht.put(ServletProperties.COOKIEMAXAGE, getCookieMaxAge());
	return (ht);
    }
    
    /** Needed to satisfy KeyListener interface */
    public void keyPressed(KeyEvent e) {}
    
    /** Needed to satisfy KeyListener interface */
    public void keyReleased(KeyEvent e) {}
    
    /**
     * Each branch marks the section changed and stores its key with an empty value, where the
     * key's presence is the marker. It then removes this listener from that field alone, so later
     * keystrokes there do no work until listen(true).
     */
    public void keyTyped(KeyEvent e) {
	Object o = e.getSource();
	if (o == swapDir) { 
	    setChanged(true); 
	    changeRecords.put(ServletProperties.SESSIONSWAPDIR, "");
	    swapDir.removeKeyListener(this);
	} else if (o == cookieName) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.COOKIENAME, "");
	    cookieName.removeKeyListener(this);	    
	} else if (o == cookieComment) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.COOKIECOMMENT, "");
	    cookieComment.removeKeyListener(this);	    
	} else if (o== cookieDomain) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.COOKIEDOMAIN, "");
	    cookieDomain.removeKeyListener(this);	    
	} else if (o == cookiePath) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.COOKIEPATH, "");
	    cookiePath.removeKeyListener(this);	    
	} else if (o == cookieMaxAge) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.COOKIEMAXAGE, "");
	    cookieMaxAge.removeKeyListener(this);	    
	}
    }
    
    /**
     * Same one-shot pattern as keyTyped: the first toggle records COOKIESECURE and detaches this
     * listener.
     */
    public void itemStateChanged(ItemEvent e) {
	Object o = e.getSource();
	if (o == cookieSecure) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.COOKIESECURE, "");
	    cookieSecure.removeItemListener(this);
	}
    }

    /**
     * Only the end of a change is tracked, so this start notification is ignored.
     */
    public void textValueChangeBegin(JCTextEvent e) {}


    /**
     * Fires for edits made through a spin box's text field and follows the same one-shot pattern.
     * The first change records the key and detaches this listener.
     */
    public void textValueChangeEnd(JCTextEvent e) {
	Object o = e.getSource();
	if (o == expirationTimeField) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.SESSIONEXPIRATIONTIME, "");
	    expirationTimeField.removeTextListener(this);
	} else if (o == maxInmemField) {
	    setChanged(true); 
	    changeRecords.put(ServletProperties.SESSIONMAXINMEM, "");
	    maxInmemField.removeTextListener(this);
	}
    }


    /**
     * Display the values of this panel
     */
    public void initDisplayValues(Hashtable values)
	throws InvalidDataException {
	// displayOnly adds this listener to both fields; removing it first means repeated calls leave
	// at most one copy on each field.
	expirationTimeField.removeTextListener(disableJCSpinListener);
	maxInmemField.removeTextListener(disableJCSpinListener);
	initValues(values);
	displayOnly();
    }

    /**
     * Make every field of this panel read-only
     */
    private void displayOnly() {
	// Tracking is turned off so nothing is recorded while the panel is read-only.
	listen(false);
 	expirationTimeField.setEditable(false);
	maxInmemField.setEditable(false);
	// Added after the fields are made read-only, so the spin arrows are disabled as well.
	expirationTimeField.addTextListener(disableJCSpinListener);
	maxInmemField.addTextListener(disableJCSpinListener);
	swapDir.setEditable(false);
	cookieMaxAge.setEditable(false);
	cookieName.setEditable(false);
	cookieComment.setEditable(false);
	cookieDomain.setEditable(false);
	cookiePath.setEditable(false);
	// A Checkbox has no editable flag, so it is disabled instead.
	cookieSecure.setEnabled(false);
    }

}
