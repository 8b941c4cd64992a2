package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.ServletEngineSettings;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.GBMakeControls;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.event.ItemEvent;
import java.util.Hashtable;

/**
 *  The ServerServletEngine shows the administrator some of the servlet engine
 *  information. The information can only be viewed.
 * <P>
 *  Note that the file and label corresponding to path are not editable.
**/
public class ServerServletEngine extends ServletEngineSettings {

	private Label lnetworkAccess;
	private Label lsystemAccess;
	private Label lsecurityAccess;
	private Label lfileAccess;
	private Label llinkAccess;

/**
* Constructor
**/
	public ServerServletEngine(Font labelFont, SwsLocale swsLocale)	{
		super(labelFont, swsLocale);
	}

	/**
	 * The casts hold only while makeSecurityComponent below returns Labels; any other component
	 * type would throw ClassCastException here.
	 */
	protected void setSecurityComponents() {
		lnetworkAccess = (Label) networkAccessComp;
		lsystemAccess = (Label) systemAccessComp;
		lsecurityAccess = (Label) securityAccessComp;
		lfileAccess = (Label) fileAccessComp;
		llinkAccess = (Label) linkAccessComp;
	}

	protected Component makeSecurityComponent(GBMakeControls gb, String label) {
		// A null label is shown as empty text rather than passed on to the label factory.
		return gb.makelabel(((label == null) ? "" : label), Label.LEFT);
	}

	/**
	 * Invalidate the label and then validate the panel so the layout is redone to fit the new
	 * text.
	 */
	private void setNetworkAccess(String value) {
		lnetworkAccess.setText(value);
		lnetworkAccess.invalidate();
		validate();
	}

	private void setSystemAccess(String value) {
		lsystemAccess.setText(value);
		lsystemAccess.invalidate();
		validate();
	}

	private void setSecurityAccess(String value) {
		lsecurityAccess.setText(value);
		lsecurityAccess.invalidate();
		validate();
	}

	private void setFileAccess(String value) {
		lfileAccess.setText(value);
		lfileAccess.invalidate();
		validate();
	}

	private void setLinkAccess(String value) {
		llinkAccess.setText(value);
		llinkAccess.invalidate();
		validate();
	}

	/**
	 * Nothing in this path throws InvalidDataException; the throws clause is kept from the
	 * overridden signature.
	 */
	public void initValues(Hashtable values) throws InvalidDataException {
		initDisplayValues(values);
	}

    public void initDisplayValues(Hashtable values) {
        initBasicSettings(values);
        initSecuritySettings(values);
		// Runs on every load, so the display-only state is applied again each time new values
		// arrive.
		displayOnly();
    }

/** initSecuritySettings is redefined to change the title names to UpWords **/
	protected void initSecuritySettings(Hashtable values) {

		// Each entry is read as a String and passed to parseString with SECURITY_NONE as the
		// default and UPACCESSCHOICES as the choice list.
		setNetworkAccess(Util.parseString((String)values.get("servlet_engine.network_access_enable"),
										servletProperties.SECURITY_NONE, servletProperties.UPACCESSCHOICES));
		setSystemAccess(Util.parseString((String)values.get("servlet_engine.system_access_enable"),
										servletProperties.SECURITY_NONE, servletProperties.UPACCESSCHOICES));
		setSecurityAccess(Util.parseString((String)values.get("servlet_engine.security_access_enable"),
										servletProperties.SECURITY_NONE, servletProperties.UPACCESSCHOICES));
		setFileAccess(Util.parseString((String)values.get("servlet_engine.file_access_enable"),
										servletProperties.SECURITY_NONE, servletProperties.UPACCESSCHOICES));
		setLinkAccess(Util.parseString((String)values.get("servlet_engine.dynamic_linking_enable"),
										servletProperties.SECURITY_NONE, servletProperties.UPACCESSCHOICES));
	}

	/**
	 * Always returns an empty table, so this read-only view contributes no settings when values
	 * are collected.
	 */
	public Hashtable getValues() {
			return new Hashtable();
	}

/** Since the values are for information only, the components that would
  * accidently be modified need to be disabled.
**/
	private void displayOnly() {
			file.setEditable(false);
			path.setEditable(false);
			enableReload.setEnabled(false);
			enableRemote.setEnabled(false);
			enableChain.setEnabled(false);
	}

	public synchronized void setChanged(boolean value) {
			super.setChanged(value);
			/* since these components are only for display, there should be
			* no changes to report.
			*/
	}

/** This function is empty since there should not be userinteraction
  * with the components in this class
**/
	public void itemStateChanged(ItemEvent event) {}
}
