/*
 * Edits a site's Server Side Include settings as a property section: initValues loads the two
 * checkboxes, the executable-files choice and the extension field from a table of strings, and
 * getValues writes them back. Change listeners are detached while loading and attached again only
 * by setChanged(false), so only the user's edits set the changed flag. Each user edit puts its
 * property key into changeRecords. Turning SSI off disables the other three controls.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsUiUtil;

import java.awt.Checkbox;
import java.awt.Choice;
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
 * The Server Side Include settings of a site: SSI on or off, whether
 * SSI may exec, SSI for executable files, and the SSI file extensions.
 */
public class SSIsettings extends SwsPropertySection
    implements KeyListener, ItemListener
{
    private Checkbox ssiEnable, ssiExec;
    private Choice xbithack;
    private TextField ssiSuffix;

    public SSIsettings(Font labelFont, SwsLocale swsLocale) {
	SiteProperties siteProperties = swsLocale.getSiteProperties();
	ResourceBundle siteResource = siteProperties.getSiteResource();
	setLayout(new SwsColumnLayout());
	Panel panel = new Panel();
	panel.setLayout(new SwsFieldLayout());

	// Here the checkbox goes in the "Label" slot and its text in the "Field" slot, so each box
	// stands to the left of its caption.
	panel.add("Label", ssiEnable = new Checkbox());
	panel.add("Field", label(siteResource.getString("label.enable ssi"), labelFont));
	panel.add("Label", ssiExec = new Checkbox());
	panel.add("Field", label(siteResource.getString("label.allow ssi exec"), labelFont));
	add(panel);

	Panel fields = new Panel();
	fields.setLayout(new SwsFieldLayout());
	// These controls go in a second field panel below the checkboxes, with the caption on the
	// left.
	fields.add("LabelLeft", label(siteResource.getString("label.xbithack"), labelFont));
	xbithack = new Choice();
	SwsUiUtil.composeChoice(xbithack, siteProperties.XBITHACKPERMCHOICES);
	fields.add("Field", xbithack);
	fields.add("LabelLeft", label(siteResource.getString("label.ssi extensions"), labelFont));
	fields.add("Field", ssiSuffix = new TextField("", 20));
	add(fields);
    }

    private static Label label(String text, Font font) {
	Label l = new Label(text, Label.LEFT);
	l.setFont(font);
	return l;
    }

    private void enableSSI(boolean value) {
	ssiExec.setEnabled(value);
	xbithack.setEnabled(value);
	ssiSuffix.setEnabled(value);
    }

    public void initValues(Hashtable values) throws InvalidDataException {
	listen(false);
	// Values are "1"/"0" strings, as getValues writes them; false is the fallback passed to
	// parse01Boolean.
	ssiEnable.setState(Util.parse01Boolean((String)values.get(SiteProperties.SSIENABLE), false));
	ssiExec.setState(Util.parse01Boolean((String)values.get(SiteProperties.SSIEXEC), false));
	// The stored value is the choice index; 0, the first entry, is the fallback passed to
	// parseInt.
	xbithack.select(Util.parseInt((String)values.get(SiteProperties.SSIXBITHACK), 0));
	String suffix = (String)values.get(SiteProperties.SSISUFFIX);
	ssiSuffix.setText(suffix == null ? "" : suffix);
	// This runs after ssiEnable is set, so the dependent controls follow the loaded state.
	enableSSI(ssiEnable.getState());
	super.initValues(values);
    }

    /**
     * Only setChanged(false) attaches listeners. A section that has never been reset therefore
     * reports no user edits.
     */
    public synchronized void setChanged(boolean value) {
	super.setChanged(value);
	if (!value)
	    listen(true);
    }

    private synchronized void listen(boolean value) {
	if (value) {
	    ssiEnable.addItemListener(this);
	    ssiExec.addItemListener(this);
	    xbithack.addItemListener(this);
	    ssiSuffix.addKeyListener(this);
	} else {
	    ssiEnable.removeItemListener(this);
	    ssiExec.removeItemListener(this);
	    xbithack.removeItemListener(this);
	    ssiSuffix.removeKeyListener(this);
	}
    }

    public void keyPressed(KeyEvent e) {}
    public void keyReleased(KeyEvent e) {}

    /**
     * The first keystroke records the extension key and drops the key listener. Later keystrokes
     * are ignored until setChanged(false) attaches it again.
     */
    public void keyTyped(KeyEvent e) {
	setChanged(true);
	changeRecords.put(SiteProperties.SSISUFFIX, "");
	ssiSuffix.removeKeyListener(this);
    }

    /**
     * The text field has only a key listener, so the three item sources here cover every
     * registered item event. A change to ssiEnable also enables or disables its dependents.
     */
    public void itemStateChanged(ItemEvent ie) {
	Object source = ie.getSource();
	setChanged(true);
	if (source == ssiEnable) {
	    changeRecords.put(SiteProperties.SSIENABLE, "");
	    enableSSI(ssiEnable.getState());
	} else if (source == ssiExec) {
	    changeRecords.put(SiteProperties.SSIEXEC, "");
	} else if (source == xbithack) {
	    changeRecords.put(SiteProperties.SSIXBITHACK, "");
	}
    }

    /**
     * Writes each checkbox as "1" or "0" and the choice as its index, so initValues can read the
     * result back.
     */
    public Hashtable getValues() throws InvalidDataException {
	Hashtable table = new Hashtable();
	table.put(SiteProperties.SSIENABLE, ssiEnable.getState() ? "1" : "0");
	table.put(SiteProperties.SSIEXEC, ssiExec.getState() ? "1" : "0");
	table.put(SiteProperties.SSIXBITHACK, String.valueOf(xbithack.getSelectedIndex()));
	table.put(SiteProperties.SSISUFFIX, ssiSuffix.getText());
	return table;
    }
}
