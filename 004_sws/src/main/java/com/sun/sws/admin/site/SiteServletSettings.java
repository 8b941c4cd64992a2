/*
 * Edits two site servlet settings, an enable checkbox and a token field, loaded from and returned
 * as string values in a Hashtable. initValues detaches the listeners while it fills the fields, so
 * loading is not counted as a user edit. The listeners come back only when setChanged(false) is
 * called. After that, the first keystroke in the token field or any checkbox toggle marks the
 * section changed and records the key in changeRecords.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Checkbox;
import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class SiteServletSettings extends SwsPropertySection 
                                 implements KeyListener, ItemListener
{
    // internationalization stuff
    private ResourceBundle  servletResource;

    // servlet enabled
    private Checkbox            servletEnable;
    /**
     * Editable only while the enable checkbox is checked; see setServletEnable and
     * itemStateChanged.
     */
    private TextField           token;

    /**
     * Constructor
     */
    public SiteServletSettings(Font a_font, SwsLocale a_swsLocale)
    {
        // Initialize locales
        servletResource = a_swsLocale.getServletProperties().getServletResource();
	
	// SwsFieldLayout pairs each LabelLeft component with the Field added after it.
	setLayout(new SwsFieldLayout());

        Component a_c;
	
        // servlet enabled checkbox
        a_c = new Label(servletResource.getString("label.enable servlets"), 
                        Label.LEFT);
        a_c.setFont(a_font);
        add("LabelLeft", a_c);
	add("Field", servletEnable = new Checkbox());
        servletEnable.setState(false);
	
        // servlet token textfield
	a_c = new Label(servletResource.getString("label.servlet token"), 
			Label.LEFT);
        a_c.setFont(a_font);
	add("LabelLeft", a_c);

	// The column count is read from the resource as an object and must be an Integer.
	token = new TextField("", 
                    ((Integer)servletResource.getObject("length.servlet token")).intValue());
        add("Field", token);
    }


    /**
     * Public method section
     */

    // Servlet enable methods
    public void setServletEnable(boolean a_flg)
    {
        servletEnable.setState(a_flg);
        // The token can be edited only while servlets are enabled.
        token.setEditable(a_flg);
    }

    public boolean getServletEnable()
    {
	return (servletEnable.getState());
    }

    private void enableServlet(boolean a_flg)
    {
        // Enables or disables this section component as a whole.
        setEnabled(a_flg);
    }


    public void setToken(String a_s)
    {
        token.setText(a_s);
    }

    public String getToken()
    {
        return token.getText();
    }


    public void initValues(Hashtable a_values) throws InvalidDataException
    { 
        String a_s;
        boolean serverEnabled, installed;

        // Listeners are removed first so that setting the fields below does not fire change
        // events.
        listen(false);

        // set up token
        a_s = (String)a_values.get("servlet_token");
        // A missing token becomes an empty field.
        setToken((a_s == null) ? "" : a_s);

        // this is for servlet
        setServletEnable(Util.parse01Boolean((String)a_values.get("se_enable"), 
                      false));
        // Missing or unparsable flags count as false.
        serverEnabled = Util.parse01Boolean((String)a_values.get("server_servlets_enable"),
                          false);
        installed = Util.parse01Boolean((String)a_values.get("servlets_installed"),
                          false);
        // For example, server_servlets_enable "1" with servlets_installed "0" disables the
        // section; both must be true to enable it.
        enableServlet((serverEnabled) && (installed));

        super.initValues(a_values);
    }


    public synchronized void setChanged(boolean a_flg)
    {
        super.setChanged(a_flg);
        if (a_flg == false) {
            // Listening resumes only when the section is reset to unchanged, not when it is marked
            // changed.
            listen(true);
        }
    }

    private synchronized void listen(boolean a_flg)
    {
        if (a_flg) {
            token.addKeyListener(this);
            servletEnable.addItemListener(this);
        } else {
            token.removeKeyListener(this);
            servletEnable.removeItemListener(this);
        }
    }


    public Hashtable getValues()
    {
        // Only these two keys are returned, the flag written as "1" or "0".
        Hashtable a_values = new Hashtable();

        // for servlet
        a_values.put("se_enable",
                     (getServletEnable() ? "1" : "0")); 
        a_values.put("servlet_token", getToken());

        return a_values;
    }


    /**
     * key listener implementation
     */

    public void keyPressed(KeyEvent a_e) {
    }

    public void keyReleased(KeyEvent a_e) {
    }

    public void keyTyped(KeyEvent a_e) {
        if (a_e.getSource() == token) {
            setChanged(true);
            // The listener removes itself after the first keystroke, so later typing is not
            // recorded again until listen(true) reattaches it.
            changeRecords.put("servlet_token","");
            token.removeKeyListener(this);
        }
    }

    /**
     * item listener implementation
     */
     public void itemStateChanged(ItemEvent a_e)
    {
        if (a_e.getSource() == servletEnable) {
            setChanged(true);
            // Unlike the key listener, this one stays attached, so each toggle also updates
            // whether the token can be edited.
            changeRecords.put("se_enable", "");
            token.setEditable(getServletEnable());
        }
    }

}
