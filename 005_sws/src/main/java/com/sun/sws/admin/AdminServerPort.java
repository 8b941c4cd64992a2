/*
 * Edits the admin server's address, port, request timeout, HTTP/1.0 keep-alive and SSL options as
 * one property section. initValues loads the widgets from a property table with change listening
 * switched off, and getValues turns the widgets back into a table with the same keys, booleans
 * written as "1" or "0". After loading, listening resumes only when setChanged(false) is called.
 * From then on, the first edit to each change-signalling widget records that widget's property key
 * in the inherited changeRecords and unhooks the listener, so each key is recorded once until the
 * next setChanged(false).
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.data.PortsData;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.Box;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.TextFieldValidator;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

/**
 * Acts as the listener for all of its own widgets, so each handler tells the widgets apart by
 * comparing the event source with the fields below.
 */
public class AdminServerPort extends SwsPropertySection implements KeyListener, 
		ItemListener, JCTextListener, ActionListener{

	// globalization
	private ResourceBundle serverResource = ServerProperties.serverResource;

	// general
	private JCSpinBox timeout;
	/**
	 * Text part of the timeout spin box. JCTextListener events come from this field rather than
	 * from the spin box, so listen() hooks the field directly.
	 */
	private JCTextField timeoutField; // for listener;
	private TextField ip;
	private TextField port;
	private Checkbox keepAlive;

	// ssl
	private Checkbox enableSSL;
	private Checkbox clientCert;
	private Checkbox bit128;
	private Checkbox bit40;

	/**
	 * Localized label texts for the address and port rows, filled in by the constructor.
	 */
	private String IPSTR="";
	private String PORTSTR="";

	private Panel sslPanel;

	public  AdminServerPort(Font ft) {
		super();

		setLayout(new SwsColumnLayout());
		Panel general;
		general = new Panel();
		general.setLayout(new SwsFieldLayout());

		Label label;

		IPSTR = serverResource.getString("label.ip address");
		label = new Label(IPSTR);
		label.setFont(ft);
		general.add("Label", label);
		ip = new TextField("", 20);
		ip.addActionListener(this);	// capture CR in IP field
		general.add("Field", ip);

		PORTSTR =  serverResource.getString("label.port");
		label = new Label(PORTSTR);
		label.setFont(ft);
		general.add("Label", label);
		port = new TextField("", 20);
		// Per-key checking of port input is handed to TextFieldValidator. The change-tracking key
		// listener is added separately, by listen().
		port.addKeyListener(new TextFieldValidator());
		general.add("Field", port);


		Label timeOut = new Label(serverResource.getString("label.timeout"));
		timeOut.setFont(ft);
		general.add("Label", timeOut);

		timeout = new JCSpinBox(5);
		// A floor of 0 keeps the spin box from going negative. No upper bound is set here.
		timeout.setMinimum(0);
        timeoutField = timeout.getTextField();
		general.add("Field", timeout);
		add(general);

		Panel misc;
		misc = new Panel();
		misc.setLayout(new SwsFieldLayout());
		keepAlive = new Checkbox();
		misc.add("Label", keepAlive);
		Label alr = new Label(serverResource.getString("label.allow http 1.0 keepalive"));
		alr.setFont(ft);
		misc.add("Field", alr);
		add(misc);

		// ========= SSL =========================
		// sslPanel is the panel attached to the Box border, it's enabled/disabled to effect
		// all the components inside wholesale
		sslPanel = new Panel();

		// GBMakeControls places controls into sslPanel using its shared constraints object gb. The
		// fields set on gb just before each makecheckbox or addComponent call decide where that
		// control lands.
		GBMakeControls gbc = new GBMakeControls(sslPanel);
		GridBagConstraints gb = gbc.gbConstraint;

		gb.anchor = GridBagConstraints.WEST;
		// Row 0: the enable-SSL checkbox spans the whole row.
		gb.gridwidth = GridBagConstraints.REMAINDER; gb.gridy = 0;  gb.gridx = 0;
		enableSSL = gbc.makecheckbox(serverResource.getString("label.enable ssl"),false);
		enableSSL.setFont(ft);

		gb.gridy++;
		gb.gridx = 0;
		gb.gridwidth = 1;
		gb.anchor = GridBagConstraints.WEST;
		
		// Row 1: REMAINDER overrides the gridwidth of 1 set just above, so the client-certificate
		// box also spans the row.
		gb.gridwidth = GridBagConstraints.REMAINDER; 
		clientCert = gbc.makecheckbox(serverResource.getString("label.require client certificate"),false);
		clientCert.setFont(ft);

		gb.gridy++;
		gb.gridx = 0;
		gb.gridwidth = 1;
		gb.anchor = GridBagConstraints.WEST;
		
		// Row 2 runs left to right: cipher label, 128-bit box, its label, 40-bit box, its label.
		// gridx steps forward after each add, and the anchor alternates so each box sits right
		// against its label.
		Label sslCipher = new Label(serverResource.getString("label.ssl ciphers"));
		sslCipher.setFont(ft);
		gbc.addComponent(sslCipher, gb); gb.gridx++;
		gb.anchor = GridBagConstraints.EAST;
		
		bit128 = new Checkbox();
		gbc.addComponent(bit128, gb); gb.gridx++;
		gb.anchor = GridBagConstraints.WEST;
		
		Label cipher128bit = new Label(serverResource.getString("label.128-bit"));	
		cipher128bit.setFont(ft);
		gbc.addComponent(cipher128bit, gb); gb.gridx++;

		gb.anchor = GridBagConstraints.EAST;
		bit40 = new Checkbox();
		gbc.addComponent(bit40, gb); gb.gridx++;
		gb.gridwidth = GridBagConstraints.REMAINDER; 
		gb.anchor = GridBagConstraints.WEST;
		// The last cell takes all the spare width and height, so leftover space goes to it rather
		// than spreading out the earlier columns.
		gb.weightx = 1.0; gb.weighty = 1.0;
		
		Label cipher40bit = new Label(serverResource.getString("label.40-bit"));
		cipher40bit.setFont(ft);
		gbc.addComponent(cipher40bit, gb);

		Label sslLabel = new Label(serverResource.getString("label.ssl settings"));
		sslLabel.setFont(ft);
		add(new Box(sslPanel, sslLabel, Orientation.LEFT));
	}

	public void setIP(String addr) {
		ip.setText(addr);
	}

	public String getIP() {
		return ip.getText();
	}

	public void setPort(String s) {
		port.setText(s);
	}

	public String getPort() {
		return port.getText();
	}

	public int getTimeout() {
		// Integer.parseInt throws NumberFormatException when the spin box text is not a whole
		// number. Nothing here catches it, so getValues fails in the same case.
		int i = Integer.parseInt(timeout.getValue());
		return (i);
	}

	public void setTimeout(int i) {
		timeout.setIntValue(i);
	}

	public void setKeepAlive(boolean alive) {
		keepAlive.setState(alive);
	}

	public boolean getKeepAlive() {
		return keepAlive.getState();
	}

	// --------- SSL ----------------
	public void setEnableSSL(boolean on) {
		enableSSL.setState(on);
	}

	public boolean getEnableSSL() {
		return enableSSL.getState();
	}

	public void setClientCert(boolean on) {
		clientCert.setState(on);
	}

	public boolean getClientCert() {
		return clientCert.getState();
	}

	public void setBit128(boolean on) {
		bit128.setState(on);
	}

	public boolean getBit128() {
		return bit128.getState();
	}

	public void setBit40(boolean on) {
		bit40.setState(on);
	}

	public boolean getBit40() {
		return bit40.getState();
	}

	// -------------------------------------------------

	public void initValues( Hashtable h) throws InvalidDataException {
		// don't listen for changes while resetting widget values
		listen(false);
		// A missing port or ip_address key shows as an empty field rather than the text null.
		String s = (String)h.get("port");
		setPort((s == null) ? "" : s);
		s = (String)h.get("ip_address");
		setIP((s == null) ? "" : s);
		// Boolean keys are read through Util.parse01Boolean with false as the second argument;
		// getValues writes them back as "1" or "0".
		setKeepAlive(Util.parse01Boolean((String)h.get("keepalive_enable"), false));
		// The timeout is read through Util.parseInt with 0 as the second argument.
		setTimeout( Util.parseInt((String)h.get("request_timeout"), 0));
		setEnableSSL(Util.parse01Boolean((String)h.get("ssl_enable"), false));
		setClientCert(Util.parse01Boolean((String)h.get("ssl_client_cert_required"), false));
		// Both cipher boxes are cleared first. Each is then ticked only if its cipher name occurs
		// anywhere in ssl_ciphers as a substring, so a missing key leaves both clear.
		setBit128(false);
		setBit40(false);
		s = (String)h.get("ssl_ciphers");
		if (s != null) {
			if (s.indexOf(ServerProperties.SSLCIPHERBIT128) != -1)
				setBit128(true);
			if (s.indexOf(ServerProperties.SSLCIPHERBIT40) != -1)
				setBit40(true);
		}
		boolean tmpState = Util.parse01Boolean((String)h.get("ssl_installed"), false);
		// Every SSL control is usable only when ssl_installed parses as true.
		sslPanel.setEnabled(tmpState);
		super.initValues(h);
	}

	/**
	 * Mark the section as "changed" or "not changed".
	 */
	public synchronized void setChanged(boolean changed) {
		super.setChanged(changed);
		// Clearing the changed flag re-arms the listeners that the first-edit handlers removed.
		// Setting the flag to true leaves the listeners as they are.
		if (!changed)
			listen(true);
	}

	/**
	 * Make this class listen to all of the change-signalling
	 * components on this panel (or not).
	 */
	private synchronized void listen(boolean on) {
		// Both branches cover the same eight widgets, so listen(false) undoes everything
		// listen(true) adds.
		if (on) {
			port.addKeyListener(this);
			ip.addKeyListener(this);
			keepAlive.addItemListener(this);
			timeoutField.addTextListener(this);
			enableSSL.addItemListener(this);
			clientCert.addItemListener(this);
			bit128.addItemListener(this);
			bit40.addItemListener(this);
		} else {
			port.removeKeyListener(this);
			ip.removeKeyListener(this);
			keepAlive.removeItemListener(this);
			timeoutField.removeTextListener(this);
			enableSSL.removeItemListener(this);
			clientCert.removeItemListener(this);
			bit128.removeItemListener(this);
			bit40.removeItemListener(this);
		}
	}

	public Hashtable getValues() {
		Hashtable h = new Hashtable();
		h.put("port", getPort() );
		h.put("ip_address", getIP());
		h.put("keepalive_enable", (getKeepAlive() ? "1" : "0"));
		h.put("request_timeout", String.valueOf(getTimeout()));
		h.put("ssl_enable", (getEnableSSL() ? "1" : "0") );
		h.put("ssl_client_cert_required", (getClientCert() ? "1" : "0") );
		// Example of the cipher list: both boxes ticked gives BIT128, a space, then BIT40. Only
		// 128-bit gives BIT128 with a trailing space, only 40-bit gives BIT40 alone, and neither
		// gives an empty string.
		String s = "";
		if (getBit128())
			s = PortsData.BIT128 + " ";
		if (getBit40())
			s += PortsData.BIT40;
		h.put("ssl_ciphers", s);
		return h;
	}

	// KeyListener implmentation
	public void keyPressed(KeyEvent e) {
		;
	}

	public void keyReleased(KeyEvent e) {
		;
	}

	public void keyTyped(KeyEvent e) {
		// Only port and ip register this key listener, so the cast holds. The first keystroke in
		// either field marks the section changed, records its key and unhooks the listener.
		TextField field = (TextField) e.getSource();
		if (field == port) {
			setChanged(true);
			changeRecords.put("port", "");
			port.removeKeyListener(this);
		} else if (field == ip) {
			setChanged(true);
			changeRecords.put("ip_address", "");
			ip.removeKeyListener(this);
		}
	}

	// JCTextListener implementation
	public void textValueChangeBegin(JCTextEvent e) {
		;
	}

	/**
	 * Fires when an edit of the timeout text ends. The first such edit records request_timeout and
	 * stops further timeout events.
	 */
	public void textValueChangeEnd(JCTextEvent e) {
		Object source = e.getSource();
		if (source == timeoutField) {
			setChanged(true);
			changeRecords.put("request_timeout", "");
			timeoutField.removeTextListener(this);
		}
	}

	/**
	 * Each checkbox records its own key. The two cipher boxes share ssl_ciphers, so a change to
	 * either one unhooks both, because one record covers the combined cipher list.
	 */
	public void itemStateChanged(ItemEvent e) {
		Object source = e.getSource();
		if (source == enableSSL) {
			setChanged(true);
			changeRecords.put("ssl_enable", "");
			enableSSL.removeItemListener(this);
		}  else if (source == keepAlive) {
			setChanged(true);
			changeRecords.put("keepalive_enable", "");
			keepAlive.removeItemListener(this);
		} else if (source == clientCert) {
			setChanged(true);
			changeRecords.put("ssl_client_cert_required", "");
			clientCert.removeItemListener(this);
		} else if (source == bit128) {
			setChanged(true);
			changeRecords.put("ssl_ciphers", "");
			bit128.removeItemListener(this);
			bit40.removeItemListener(this);
		} else if (source == bit40) {
			setChanged(true);
			changeRecords.put("ssl_ciphers", "");
			bit128.removeItemListener(this);
			bit40.removeItemListener(this);
		}
	}

	// ActionListener implmentation
	public void actionPerformed(ActionEvent evt) {
		// Enter in the address field moves focus to the port field; actions from any other source
		// are ignored.
		Object target =  evt.getSource();
		if (target == ip) {
			port.requestFocus();
		} 
		return;
	}
}
