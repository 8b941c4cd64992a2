/*
 * Provides a dialog that edits one port entry: IP address, port, timeout, HTTP 1.0 keep-alive, SSL
 * enable, client certificate and two cipher choices. initValues takes a table row as a Vector,
 * which may be null. It converts the row through the PortsData model and its column order, then
 * fills the controls. getValues turns the controls into a Hashtable of strings keyed by PortsData
 * constants, encoding booleans as "1" or "0" and the chosen ciphers as space-separated names.
 * checkInput requires a non-empty IP and port and reports the first one missing in the message
 * label. Pressing Enter in the IP field moves focus to the port field.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.SwsDialogClient;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.data.PortsData;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsRowLayout;
import com.sun.sws.util.gui.TextFieldValidator;

import java.awt.Checkbox;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.bwt.JCSpinBox;

class EditPortsDialog extends TableWorkDialog implements ActionListener 
{

    private MessageCatalog msgCatalog;
    private ResourceBundle serverResource;

    private JCSpinBox timeout;
    private TextField ip;
    private TextField port;
    private Checkbox keepAlive;
    private Checkbox enableSSL;
    private Checkbox clientCert;
    private Checkbox bit128;
    private Checkbox bit40;

    private Hashtable data;

    private Hashtable defaultData;
    private Hashtable changeRecords = new Hashtable();
    /**
     * The row handed to the last initValues, returned unchanged by getOriginValues. It is null
     * when no row was given.
     */
    private Vector originValues;

    private Label message;

    private PortsData dataModel;

    /**
     * When false, the constructor's last step disables the SSL panel.
     */
    private boolean sslInstalled = false;
    /**
     * Filled in the constructor with the IP and port label text, so the prompts in checkInput name
     * the fields exactly as their labels do.
     */
    private String IPSTR = "", PORTSTR = "";
    /**
     * Used both as the spin box's starting value and as the value clear() restores.
     */
    private int DEFAULT_TIMEOUT;

    public EditPortsDialog(Frame parent, SwsDialogClient client, 
			   String title, Font font, PortsData data,
			   boolean sslInstalled)
    {
	super(parent, client, title, true);

	dataModel = data;
        // The client's locale supplies both the message catalog and the server resource bundle.
        // These must be set before any label text is read below.
        SwsLocale currentLocal = client.getSwsLocale();
        msgCatalog = currentLocal.getMessageCatalog();
        serverResource = currentLocal.getServerProperties().getServerResource();
	this.sslInstalled = sslInstalled;

	// get default timeout value
	DEFAULT_TIMEOUT = ((Integer) 
	    serverResource.getObject("default.timeout")).intValue();

        SwsInsetPanel workPanel = new SwsInsetPanel();
        workPanel.setLayout(new SwsColumnLayout());

	// Connections group

	Panel connectionsPanel = new Panel();
	connectionsPanel.setLayout(new SwsFieldLayout());

	// The assignment inside the argument stores the label text in IPSTR while creating the label.
	Label lbl = new Label(IPSTR = serverResource.getString("label.ip address"));
	lbl.setFont(font);
	connectionsPanel.add("Label", lbl);
	ip = new TextField("", 20);
	// Only the IP field gets an ActionListener; actionPerformed uses it to move focus to the port
	// field on Enter.
	ip.addActionListener(this);
	connectionsPanel.add("Field", ip);

	lbl =  new Label(PORTSTR = serverResource.getString("label.port"));
	lbl.setFont(font);
	connectionsPanel.add("Label", lbl);
	port = new TextField("", 20);
        port.addKeyListener(new TextFieldValidator());
	connectionsPanel.add("Field", port);

	lbl =  new Label(serverResource.getString("label.timeout"));
	lbl.setFont(font);
	connectionsPanel.add("Label", lbl);
	Panel rowPanel = new Panel();
	rowPanel.setLayout(new SwsRowLayout());
	timeout = new JCSpinBox(
	    ((Integer) serverResource.getObject("length.timeout")).
		intValue());
        timeout.setMinimum(0);
	timeout.setIntValue(DEFAULT_TIMEOUT);
	rowPanel.add(timeout);
	rowPanel.add(new Label(serverResource.getString("unit.timeout"), 
		Label.LEFT));
	connectionsPanel.add("Field", rowPanel);

	workPanel.add(connectionsPanel);

	// KeepAlive

	Panel keepAlivePanel = new Panel();
	keepAlivePanel.setLayout(new SwsFieldLayout());

	keepAlive = new Checkbox();
	keepAlivePanel.add("Label", keepAlive);
	lbl = new Label(serverResource.getString("label.allow http 1.0 keepalive"));
	lbl.setFont(font);
	keepAlivePanel.add("Field", lbl);

        workPanel.add(keepAlivePanel);

	// SSL settings group
        Panel panel = new Panel();
        // gbc is the helper's own constraint object, so each change made to it shapes where the
        // next component goes. Row 0 holds the SSL checkbox, row 1 the client-certificate checkbox
        // and row 2 the cipher choices.
        GBMakeControls gb = new GBMakeControls(panel);     
        GridBagConstraints gbc = gb.gbConstraint;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
 	gbc.gridy = 0; gbc.gridx = 0;

	enableSSL = gb.makecheckbox(
	    serverResource.getString("label.enable ssl"), false);
	enableSSL.setFont(font);
	gbc.gridy ++; gbc.gridx = 0; gbc.gridwidth = 1; 
	gbc.anchor = GridBagConstraints.WEST;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	clientCert = gb.makecheckbox(
	    serverResource.getString("label.require client certificate"), false);
	clientCert.setFont(font);

	// The cipher row runs label, 128-bit checkbox, its label, 40-bit checkbox, its label. Each
	// checkbox is anchored east against its west-anchored label. The last label takes the
	// remaining columns and weights of 1.0, so it absorbs any extra space.
	gbc.gridy ++; gbc.gridx = 0; gbc.gridwidth = 1; 
	gbc.anchor = GridBagConstraints.WEST;
	lbl = new Label(serverResource.getString("label.ssl ciphers"));
	lbl.setFont(font);
	gb.addComponent(lbl, gbc);
	gbc.gridx ++;
	gbc.anchor = GridBagConstraints.EAST;
	bit128 = new Checkbox();
	gb.addComponent(bit128, gbc);
	gbc.gridx ++;
	gbc.anchor = GridBagConstraints.WEST;
	lbl = new Label(serverResource.getString("label.128-bit"));
	lbl.setFont(font);
	gb.addComponent(lbl, gbc);
	gbc.gridx ++;
	gbc.anchor = GridBagConstraints.EAST;
	bit40 = new Checkbox();
	gb.addComponent(bit40, gbc);
	gbc.gridx ++;
	gbc.gridwidth = GridBagConstraints.REMAINDER;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	lbl = new Label(serverResource.getString("label.40-bit"));
	lbl.setFont(font);
	gb.addComponent(lbl, gbc);

	lbl = new Label(serverResource.getString("label.ssl settings"));
	lbl.setFont(font);
	workPanel.add(new Box(panel, lbl, Orientation.LEFT));

	// Message
	workPanel.add(message = new Label("", Label.CENTER));

	setWorkPanel(workPanel);

	// Runs after setWorkPanel. The SSL checkboxes still exist when the panel is disabled, so their
	// getters and getValues keep working.
	if (!sslInstalled) 
	    panel.setEnabled(false);
    }
    
    public void doLayout() {
	ip.requestFocus();
        super.doLayout();
    }

    // Add methods
    
    public void setIP(String ip) {
	this.ip.setText(ip);
    }
    
    public String getIP() {
	return ip.getText();
    }
    
    public void setPort(String port) {
	this.port.setText(port);
    }
    
    public String getPort() {
	return port.getText();
    }

    public int getTimeout() {
	return Util.parseInt(timeout.getValue(), 0);
    }

    public void setTimeout(int value) {
	timeout.setIntValue(value);
    }
    
    
    public void setKeepAlive(boolean value) {
	keepAlive.setState(value);
    }
    
    public boolean getKeepAlive() {
	return keepAlive.getState();
    }	
    
    public void setEnableSSL(boolean value) {
	enableSSL.setState(value);
    }
    
    public boolean getEnableSSL() {
	return enableSSL.getState();
    }	
    
    public void setClientCert(boolean value) {
	clientCert.setState(value);
    }
    
    public boolean getClientCert() {
	return clientCert.getState();
    }	
    
    public void setBit128(boolean value) {
	bit128.setState(value);
    }
    
    public boolean getBit128() {
	return bit128.getState();
    }	
    
    public void setBit40(boolean value) {
	bit40.setState(value);
    }
    
    public boolean getBit40() {
	return bit40.getState();
    }	

    /**
     * Resets every control to empty, false or DEFAULT_TIMEOUT, and blanks the message as well.
     */
    public void clear() 
    {
       	setMessage("");
       	setIP("");
       	setPort("");
       	setTimeout(DEFAULT_TIMEOUT);
       	setEnableSSL(false);
       	setClientCert(false);	
       	setKeepAlive(false);	
       	setBit40(false);	
	setBit128(false);
    }

    /**
     * clear() runs first, so a null row leaves the dialog at its defaults. index maps each
     * PortsData column constant to its position in the converted row. The IP and port must be
     * Strings, the timeout an Integer and the flags Booleans, or the casts throw.
     */
    public void initValues(Object values) {
	originValues = (Vector) values;
	clear();
	if (originValues != null) {
	    Vector vec = dataModel.rowToObjects((Vector) values);
	    int index[] = dataModel.getColumnsOrder();
	    setIP((String) vec.elementAt(index[PortsData.IPCOL]));
	    setPort((String) vec.elementAt(index[PortsData.PORTCOL]));
	    setTimeout(((Integer) vec.elementAt(index[PortsData.TIMEOUTCOL])).
		       intValue());
	    setKeepAlive(((Boolean) vec.elementAt(index[
		PortsData.KEEPALIVECOL])).booleanValue());
	    setEnableSSL(((Boolean) vec.elementAt(index[
		PortsData.ENABLESSLCOL])).booleanValue());
	    setClientCert(((Boolean) vec.elementAt(index[
		PortsData.CLIENTCERTCOL])).booleanValue());
	    String cipherNames =(String) vec.elementAt(index[
		PortsData.CIPHERSCOL]);
	    // This is a substring test on the whole cipher string. A string holding both names ticks
	    // both boxes, and one holding neither leaves both unticked.
	    if (cipherNames.indexOf(PortsData.BIT128) != -1)
		setBit128(true);
	    else setBit128(false);		
	    if (cipherNames.indexOf(PortsData.BIT40) != -1)
		setBit40(true);
	    else setBit40(false);
	}
    }
    
    /**
     * The cipher string is built from the checkboxes: both ticked gives BIT128 + " " + BIT40, only
     * 128-bit gives BIT128 with a trailing space, only 40-bit gives BIT40 alone, and neither gives
     * "".
     */
    public Object getValues() {
        Hashtable info = new Hashtable();

	info.put(PortsData.IP, getIP());
	info.put(PortsData.PORT, getPort());
	info.put(PortsData.TIMEOUT, new Integer(getTimeout()).toString());
	info.put(PortsData.KEEPALIVE, getKeepAlive() ? "1" : "0");
	info.put(PortsData.ENABLESSL, getEnableSSL() ? "1" : "0");
	info.put(PortsData.CLIENTCERT, getClientCert() ? "1" : "0");
	String cipherNames = "";
	if (getBit128()) 
	    cipherNames = PortsData.BIT128+" ";
	if (getBit40()) 
	    cipherNames += PortsData.BIT40;
	info.put(PortsData.CIPHERS, cipherNames);

        return info;
    }

    public Object getOriginValues() {
	return originValues;
    }

    public void setMessage(String str) 
    {
	message.setText(str);
    }

    /**
     * IP is checked before port, so only the first missing field is reported. A value of blanks
     * counts as filled because it is compared to "" without trimming.
     */
    public boolean checkInput() 
    {
	if (getIP().equals("")) 
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.", IPSTR));
	else if (getPort().equals("")) 
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.", PORTSTR));
	else return true;
	return false;
    }

    public void actionPerformed(ActionEvent ev) {
	// Only the IP field is registered with this listener, so any other source is ignored.
	if (ev.getSource() == ip) {
	    port.requestFocus();
	}
    }	
}
