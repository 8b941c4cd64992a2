/*
 * Builds the servlet settings section: one panel holds the servlet enable box, the engine share
 * Choice and a single-row classpath area, and a framed panel holds four session checkboxes.
 * initValues detaches the change listeners and fills the widgets from a table of "1"/"0" flags and
 * strings, and getValues writes the same keys back in that form. Change tracking runs through the
 * listeners, which are added back only when setChanged(false) is called. On a user edit, the
 * handlers mark the section changed and record the affected key in changeRecords. Every widget
 * except enableServlet then drops its listener, so each key is recorded once per listening cycle.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.Box;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.OneLineTextAreaListener;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/*
 * Config Panel for the GENERAL SERVLET class in admin applet.
 */
class GServletSettings extends SwsPropertySection
    implements
    ItemListener,
    KeyListener
{
    /**
     * Its state also decides whether seShare is enabled, both when loaded through setEnableServlet
     * and when the user toggles it.
     */
    private Checkbox enableServlet;
    private Checkbox enableSession;
    private Checkbox enablePersist;
    private Checkbox enableCookie;
    private Checkbox enableRewrite;
    /**
     * The selected index is the engine policy value itself, stored under
     * "site_restrictions.se_share" and compared against SHAREENGINE.
     */
    private Choice seShare;
    private Font labelFont;
    private Label enableLabel;
    private TextArea classpath;
    private Label classpathLabel;
    private ServerProperties serverProperties;
    private ResourceBundle serverResource;

    /**
     * Constructor
     */
    public GServletSettings(Font labelFont, SwsLocale swsLocale) {
	super();
        // Labels, sizes and the engine policy list all come from the locale's server properties,
        // so swsLocale must be non-null.
        this.serverProperties = swsLocale.getServerProperties();
        this.serverResource = this.serverProperties.getServerResource();
	this.labelFont = labelFont;
	// The column layout stacks the two sub-panels added below, left aligned.
	setLayout(new SwsColumnLayout(Orientation.LEFT));

	/* Servlet Settings section */
	Container p = new Panel();
	p.setLayout(new SwsFieldLayout());
        enableLabel =
            new Label(serverResource.getString("label.enable servlets"));
	enableLabel.setFont(labelFont);
        p.add("LabelLeft", enableLabel);
	p.add("Field", enableServlet = new Checkbox());
	// Starts unchecked until initValues loads the real setting.
	enableServlet.setState(false);

        Label l = new Label(serverResource.getString("label.servlet engine"));
	l.setFont(labelFont);
	p.add("LabelLeft", l);
	seShare = new Choice();
        // The items come from ENGINEPOLICIES in order, which is what lets getSeShare return the
        // index as the policy number.
        SwsUiUtil.composeChoice(seShare, serverProperties.ENGINEPOLICIES);
	p.add("Field", seShare);

        classpathLabel =
            new Label(serverResource.getString("label.server classpath"));
	classpathLabel.setFont(labelFont);
	p.add("LabelLeft", classpathLabel);
	// A one-row TextArea with only a horizontal scrollbar; its width is read from the resource as
	// an Integer, and any other type there throws ClassCastException.
	p.add("Field", classpath =
            new TextArea("", 1,
                ((Integer) serverResource.
                    getObject("length.server classpath")).intValue(),
                        TextArea.SCROLLBARS_HORIZONTAL_ONLY));
        // This listener is attached for good, apart from the change-tracking key listener that
        // listen adds and removes.
        classpath.addKeyListener(new OneLineTextAreaListener());
	add(p);

	/* Servlet Settings - Session Settings section */
	p = new Panel();
	p.setLayout(new SwsFieldLayout());
	// Here the checkbox fills the "Label" slot and its caption the "Field" slot, so each box sits
	// to the left of its text.
	p.add("Label", (enableSession = new Checkbox()));
        Label ses =
            new Label(serverResource.getString("label.enable sessions"));
	ses.setFont(labelFont);
	p.add("Field", ses);
	p.add("Label", (enablePersist = new Checkbox()));
        l = new Label(
            serverResource.getString("label.enable session persistence"));
	l.setFont(labelFont);
	p.add("Field", l);
	p.add("Label", (enableCookie = new Checkbox()));
        l = new Label(
            serverResource.getString("label.use cookies to mark sessions"));
	l.setFont(labelFont);
	p.add("Field", l);
	p.add("Label", (enableRewrite = new Checkbox()));
        l = new Label(
            serverResource.getString("label.use url rewriting to mark sessions"));
	l.setFont(labelFont);
	p.add("Field", l);

        l = new Label(
            serverResource.getString("label.session settings"));
	l.setFont(labelFont);
	// The session panel is framed in a Box titled with the session settings label.
	add(new Box(p, l, Orientation.LEFT));
    }

    /**
     * The Checkboxes on this panel are always visible, they can only
     * be enabled or disabled.
     */
    public void activateServlet(boolean flag) {
	// initValues calls this with the "servlets_installed" flag, so the whole section is enabled or
	// disabled rather than hidden.
	setEnabled(flag);
    }

    /*
     * setEnableServlet (boolean)
     */
    public void setEnableServlet(boolean flag) {
	enableServlet.setState(flag);
        // Keeps seShare in step with the checkbox; e.g. setEnableServlet(false) greys out the
        // engine choice.
        seShare.setEnabled(flag);
    }
    /*
     * isServletEnabled ()
     */
    public boolean isServletEnabled() {
	return getEnableServlet();
    }

    /**
     * Determines if the value set for the "engine share policy"
     * field indicates that a shareable engine should be used.
     * <p>
     * <em>
     * IMPORTANT: This depends EXPLICITLY on the CURRENT values
     * that can be found in the
     * <code>comm.ServerProperties.ENGINEPOLICIES</code> object!!
     * Please consult that object to map the [String equivalent] value
     * of the SeShare UI Choice item to an actual integer!
     * </em>
     * </p>
     * @return <code>true</code> if a shared engine should be used,
     * or <code>false</code> otherwise.
     */
    public boolean isSharedEngine() {
        // Compares the selected Choice index with SHAREENGINE; with nothing selected getSeShare
        // returns -1, which gives false unless SHAREENGINE is -1.
        if (getSeShare() != serverProperties.SHAREENGINE) {
            return false;
        }

        return true;
    }

    /*
     * getEnableServlet ()
     */
    public boolean getEnableServlet() {
	return enableServlet.getState();
    }
    /*
     * setEnableSession (boolean)
     */
    public void setEnableSession(boolean flag) {
	enableSession.setState(flag);
    }
    /*
     * getEnableSession ()
     */
    public boolean getEnableSession() {
	return enableSession.getState();
    }
    /*
     * setEnablePersist (boolean)
     */
    public void setEnablePersist(boolean flag) {
	enablePersist.setState(flag);
    }
    /*
     * getEnablePersist ()
     */
    public boolean getEnablePersist() {
	return enablePersist.getState();
    }
    /*
     * setEnableCookie (boolean)
     */
    public void setEnableCookie(boolean flag) {
	enableCookie.setState(flag);
    }
    /*
     * getEnableCookie ()
     */
    public boolean getEnableCookie() {
	return enableCookie.getState();
    }
    /*
     * setEnableRewrite (boolean)
     */
    public void setEnableRewrite(boolean flag) {
	enableRewrite.setState(flag);
    }
    /*
     * getEnableRewrite ()
     */
    public boolean getEnableRewrite() {
	return enableRewrite.getState();
    }

    /* setClasspath (String)
     */
    public void setClasspath (String s) {
	classpath.setText(s);
    }
    /* getClasspath ()
     */
    public String getClasspath () {
	return classpath.getText();
    }

    /*
     * setSeShare (int)
     */
    public void setSeShare (int i) {
	seShare.select(i);
    }
    /*
     * getSeShare ()
     */
    public int getSeShare () {
	// java.awt.Choice returns -1 when no item is selected.
	return seShare.getSelectedIndex();
    }

    /**
     * Initialize the component with the values given in parameters 
     */
    public void initValues(Hashtable h) throws InvalidDataException {
	// Detaches change tracking first so that loading values is not counted as user edits.
	listen (false);

	// Each flag falls back to false when its key is missing from the table.
	setEnableServlet(Util.parse01Boolean(
	    (String)h.get("server_servlets_enable"), false));
	// A missing engine policy key falls back to index 0.
	setSeShare(Util.parseInt(
	    (String)h.get("site_restrictions.se_share"), 0,
            serverProperties.ENGINEPOLICIES));
        String tmp = (String)h.get("server_classpath");
        // A missing classpath shows as empty text rather than null.
        setClasspath(tmp == null? "" : tmp);
	setEnableSession(Util.parse01Boolean(
	    (String)h.get("se_session_enable"), false));
	setEnablePersist(Util.parse01Boolean(
	    (String)h.get("se_session_persistence"), false));
	setEnableCookie(Util.parse01Boolean(
	    (String)h.get("cookie_enable"), false));
	setEnableRewrite(Util.parse01Boolean(
	    (String)h.get("url_rewriting_enable"), false));

        // Read only here and never written back by getValues.
        this.activateServlet(Util.parse01Boolean((String)h.get("servlets_installed"), false));

	// Called after all widgets are filled.
	super.initValues(h);
    }

    /**
     * Passing false resets the state and re-attaches every listener, which opens a new round of
     * change tracking; passing true leaves the listeners as they are.
     */
    public synchronized void setChanged(boolean c) {
        super.setChanged(c);
        if (!c) {
	    listen (true);
        }
    }

    /**
     * Shares the object's monitor with setChanged, so attaching or detaching runs as one step.
     */
    private synchronized void listen(boolean action) {
        if (action == true) {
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
     * Return all the values of the component into a Hashtable 
     */
    public Hashtable getValues() {
        // Uses the keys initValues reads, minus "servlets_installed"; e.g. checked servlets with
        // policy index 2 gives "server_servlets_enable"="1" and "site_restrictions.se_share"="2".
        Hashtable h = new Hashtable();
        h.put("server_servlets_enable",(getEnableServlet() ? "1" : "0"));
        h.put("se_session_enable",(getEnableSession() ? "1" : "0"));
        h.put("se_session_persistence",(getEnablePersist() ? "1" : "0"));
        h.put("cookie_enable",(getEnableCookie() ? "1" : "0"));
        h.put("url_rewriting_enable",(getEnableRewrite() ? "1" : "0"));
        h.put("site_restrictions.se_share",String.valueOf(getSeShare()));
        h.put("server_classpath",getClasspath());

	return h;
    }

    // KeyListener
    public void keyPressed(KeyEvent ke) { }
    public void keyReleased(KeyEvent ke) { }
    /**
     * The first keystroke in the classpath marks the change and records "server_classpath", then
     * unhooks itself until listen(true) runs again.
     */
    public void keyTyped(KeyEvent ke) {
        if (ke.getSource() == classpath) {
            setChanged(true);
            changeRecords.put("server_classpath", "");
            classpath.removeKeyListener(this);
        }

    }

    // ItemListener
    public void itemStateChanged(ItemEvent ie) {
        Object o = ie.getSource();
        // This handler stays attached because every toggle has to re-enable or disable seShare;
        // the other branches detach after one event.
        if (o == enableServlet) {
            setChanged(true);
            boolean b = getEnableServlet();
            seShare.setEnabled(b);
            changeRecords.put("server_servlets_enable","");
        } else if (o == enableSession) {
            setChanged (true);
            enableSession.removeItemListener(this);
            changeRecords.put("se_session_enable","");
        } else if (o == enablePersist) {
            setChanged (true);
            enablePersist.removeItemListener(this);
            changeRecords.put("se_session_persistence","");
        } else if (o == enableCookie) {
            setChanged (true);
            enableCookie.removeItemListener(this);
            changeRecords.put("cookie_enable","");
        } else if (o == enableRewrite) {
            setChanged (true);
            enableRewrite.removeItemListener(this);
            changeRecords.put("url_rewriting_enable","");
        } else if (o == seShare) {
            setChanged (true);
            seShare.removeItemListener(this);
            changeRecords.put("site_restrictions.se_share","");
        }
    }
}
