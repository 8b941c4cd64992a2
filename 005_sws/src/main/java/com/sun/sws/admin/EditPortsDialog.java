/*
 * Shows a modal dialog for editing one listening port. It offers IP address and port fields, a
 * timeout spin box, an HTTP/1.0 keepalive checkbox, and SSL options: enable SSL, require a client
 * certificate, and 128-bit and 40-bit cipher checkboxes. initValues takes a row Vector and
 * converts it through the PortsData model, using its column order to find each value, then fills
 * the widgets. getValues returns strings keyed by PortsData constants, with booleans as "1"/"0"
 * and the chosen ciphers joined into one string. checkInput requires a non-empty IP and port and
 * shows a message in the label at the bottom.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.TableWorkDialog;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.PortsData;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gjt.Box;
import com.sun.sws.util.gjt.DialogClient;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;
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

/**
 * The modal dialog for ports listening configuration.
 */
class EditPortsDialog extends TableWorkDialog implements ActionListener {

    private MessageCatalog msgCatalog;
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
     * Holds the row Vector last passed to initValues; null leaves the widgets cleared.
     */
    private Vector originValues;
    private Label message;
    private PortsData dataModel;
    private boolean sslInstalled = false;

    /**
     * Filled in the constructor with the localized IP and port label texts, and reused in
     * checkInput's prompts.
     */
    private String IPSTR = "";
    private String PORTSTR = "";

    public EditPortsDialog(Frame parent, DialogClient client,
			   String title, Font theFont,
			   ResourceBundle resource,
			   PortsData dataModel,
			   boolean sslInstalled) {

	super(parent, client, title, true);
	this.msgCatalog = UiProperties.msgCatalog;
	this.dataModel = dataModel;
	this.sslInstalled = sslInstalled;
	SwsInsetPanel wp = new SwsInsetPanel();
	wp.setLayout(new SwsColumnLayout());

	//panel with Ip, port and timeout fields
	Panel ptiPanel = new Panel();
	ptiPanel.setLayout(new SwsFieldLayout());
	// The assignment inside the call keeps the label text for use in validation messages.
	Label ipLabel = new Label(IPSTR = resource.getString("label." +
							   "ip address"));
	ipLabel.setFont(theFont);
	ptiPanel.add("Label", ipLabel);
	ip = new TextField("", 20);
	ptiPanel.add("Field", ip);
	// AWT fires an ActionEvent when Enter is pressed in a TextField; actionPerformed uses it to
	// move focus to the port field.
	ip.addActionListener(this);

	Label portLabel = new Label(PORTSTR = resource.getString("label." +
								 "port"));
	portLabel.setFont(theFont);
	ptiPanel.add("Label", portLabel);
	ptiPanel.add("Field", port = new TextField("", 20));
	//set up the text field to accept only numbers
	port.addKeyListener(new TextFieldValidator());

	Label timeoutLabel = new Label(resource.getString("label." +
							  "timeout"));
	timeoutLabel.setFont(theFont);
	ptiPanel.add("Label", timeoutLabel);
			    
	// Here the spin box width is fixed at 5 rather than read from the bundle.
	timeout = new JCSpinBox(5);
	timeout.setMinimum(0);
	ptiPanel.add("Field", timeout);
	wp.add(ptiPanel);

	//panel with keepalive checkbox
	Panel sspPanel = new Panel();

	sspPanel.setLayout(new SwsFieldLayout());
	// The checkbox goes in the "Label" slot and its text in the "Field" slot, so the box sits in
	// the label column.
	keepAlive = new Checkbox();
	sspPanel.add("Label", keepAlive);

	Label aliveLabel = new Label(resource.getString("label." +
							"allow http 1.0 " +
							"keepalive"));
	aliveLabel.setFont(theFont);
	sspPanel.add("Field", aliveLabel);
	
	wp.add(sspPanel);

	//panel with SSL settings
	Panel sslPanel = new Panel();

	// All SSL controls share mkc.gbConstraint, and it is changed before each add, so the values in
	// force at each add decide placement.
	GBMakeControls mkc = new GBMakeControls(sslPanel);
	GridBagConstraints c = mkc.gbConstraint;
	c.anchor = GridBagConstraints.WEST;
	// REMAINDER makes the enable-SSL checkbox fill its whole row.
	c.gridwidth = GridBagConstraints.REMAINDER;

	c.gridy = 0;
	c.gridx = 0;
	enableSSL = mkc.makecheckbox(resource.getString("label." +
							"enable ssl"), false);
	enableSSL.setFont(theFont);

	c.gridy++;
	c.gridx = 0;
	c.gridwidth = 1;
	c.anchor = GridBagConstraints.WEST;
	// The client-certificate checkbox takes row 1 and also fills the row.
	c.gridwidth = GridBagConstraints.REMAINDER;
	clientCert = mkc.makecheckbox(resource.getString("label." +
							 "require client " +
							 "certificate"), false);
	clientCert.setFont(theFont);

	// Row 2 holds the cipher label, then a checkbox and label for each cipher strength. Checkboxes
	// are anchored EAST and their labels WEST, so each pair sits together.
	c.gridy++;
	c.gridx = 0;
	c.gridwidth = 1;
	c.anchor = GridBagConstraints.WEST;
	Label cypherLabel = new Label(resource.getString("label." +
							"ssl ciphers"));
	cypherLabel.setFont(theFont);
	mkc.addComponent(cypherLabel, c);
	
	c.gridx++;
	c.anchor = GridBagConstraints.EAST;
	bit128 = new Checkbox();
	mkc.addComponent(bit128, c);

	c.gridx++;
	c.anchor = GridBagConstraints.WEST;
	Label bit128Label = new Label(resource.getString("label." +
							"128-bit"));
	bit128Label.setFont(theFont);
	mkc.addComponent(bit128Label, c);

	c.gridx++;
	c.anchor = GridBagConstraints.EAST;
	bit40 = new Checkbox();
	mkc.addComponent(bit40, c);

	c.gridx++;
	c.gridwidth = GridBagConstraints.REMAINDER;
	c.anchor = GridBagConstraints.WEST;
	// The last cell takes all extra space; with WEST anchoring, the row's controls stay packed to
	// the left.
	c.weightx = 1.0;
	c.weighty = 1.0;
	Label bit40Label = new Label(resource.getString("label." +
							"40-bit"));
	bit40Label.setFont(theFont);
	mkc.addComponent(bit40Label, c);

	Label sslSettingsLabel = new Label(resource.getString("label." +
							     "ssl settings"));
	sslSettingsLabel.setFont(theFont);

	wp.add(new Box(sslPanel, sslSettingsLabel, Orientation.LEFT));
	//message label
	message = new Label("", Label.CENTER);
	wp.add(message);

	setWorkPanel(wp);
	// Without SSL installed the SSL panel is disabled. The setters and getters still set and read
	// the checkbox states.
	if (!sslInstalled)
	    sslPanel.setEnabled(false);
    }

    /**
     * Puts focus on the IP field on each layout pass.
     */
    public void doLayout() {
	ip.requestFocus();
	super.doLayout();
    }

    public void setIP(String theIp){
	ip.setText(theIp);
    }

    public String getIP() {
	return(ip.getText());
    }

    public void setPort(String thePort){
	port.setText(thePort);
    }

    public String getPort() {
	return(port.getText());
    }

    public int getTimeout() {
	// Throws NumberFormatException if the spin box text is not an integer.
	return(Integer.parseInt(timeout.getValue()));
    }

    public void setTimeout(int theTimeout){
	timeout.setIntValue(theTimeout);
    }

    public void setKeepAlive(boolean keepAliveSel) {
	keepAlive.setState(keepAliveSel);
    }

    public boolean getKeepAlive() {
	return(keepAlive.getState());
    }

    public void setEnableSSL(boolean selected) {
	enableSSL.setState(selected);
    }

    public boolean getEnableSSL() {
	return(enableSSL.getState());
    }

    public void setClientCert(boolean selected) {
	clientCert.setState(selected);
    }

    public boolean getClientCert() {
	return(clientCert.getState());
    }

    public void setBit128(boolean selected) {
	bit128.setState(selected);
    }

    public boolean getBit128() {
	return(bit128.getState());
    }

    public void setBit40(boolean selected) {
	bit40.setState(selected);
    }

    public boolean getBit40() {
	return(bit40.getState());
    }

    /**
     * Resets every widget and the message; the timeout goes to 0.
     */
    public void clear() {
	setMessage("");
	setIP("");
	setPort("");
	setTimeout(0);
	setEnableSSL(false);
	setClientCert(false);
	setKeepAlive(false);
	setBit40(false);
	setBit128(false);
    }

    /**
     * values must be a Vector or null. The widgets are always cleared first, so a null row leaves
     * an empty form. getColumnsOrder maps each PortsData column constant to its position in the
     * converted row; if index[PortsData.IPCOL] were 2, the IP would be read from element 2. The
     * elements are cast to String, Integer and Boolean as shown.
     */
    public void initValues(Object values) {
	originValues = (Vector)values;
	clear();

	if (originValues != null) {
	    Vector v = dataModel.rowToObjects((Vector)values);
	    int[] index = dataModel.getColumnsOrder();
	    setIP((String)v.elementAt(index[PortsData.IPCOL]));
	    setPort(((Integer)v.elementAt(index[PortsData
					       .PORTCOL])).toString());
	    setTimeout(((Integer)v.elementAt(index[PortsData
						   .TIMEOUTCOL])).intValue());
	    setKeepAlive(((Boolean)v.elementAt(index[PortsData
						      .KEEPALIVECOL])).booleanValue());
	    
	    setEnableSSL(((Boolean)v.elementAt(index[PortsData
						     .ENABLESSLCOL])).booleanValue());
	    setClientCert(((Boolean)v.elementAt(index[PortsData
						      .CLIENTCERTCOL])).booleanValue());
	    String cipher = (String)v.elementAt(index[PortsData
						      .CIPHERSCOL]);
	    // Ciphers are matched by substring. A cipher string that contains PortsData.BIT128 but not
	    // PortsData.BIT40 checks only the 128-bit box.
	    if (cipher.indexOf(PortsData.BIT128) != -1)
		setBit128(true);
	    else
		setBit128(false);
	    
	    if (cipher.indexOf(PortsData.BIT40) != -1)
		setBit40(true);
	    else
		setBit40(false);
	}
    }

    public Object getValues() {
	// This local table hides the field of the same name.
	Hashtable data   = new Hashtable();
	data.put(PortsData.IP, getIP());
	data.put(PortsData.PORT, getPort());
	data.put(PortsData.TIMEOUT, new Integer(getTimeout()).toString());
	data.put(PortsData.KEEPALIVE, (getKeepAlive()?"1":"0"));
	data.put(PortsData.ENABLESSL, (getEnableSSL()?"1":"0"));
	data.put(PortsData.CLIENTCERT, (getClientCert()?"1":"0"));

	// Both boxes checked gives BIT128 + " " + BIT40. Only 128-bit gives BIT128 followed by a
	// trailing space. Only 40-bit gives BIT40. Neither gives "".
	String cipher = "";
	if (getBit128())
	    cipher += PortsData.BIT128 + " ";
	if (getBit40())
	    cipher += PortsData.BIT40;
	data.put(PortsData.CIPHERS, cipher);
	return data;
    }

    /**
     * Returns the exact Vector given to initValues, or null.
     */
    public Object getOriginValues() {
	return originValues;
    }

    public void setMessage(String msg){
	message.setText(msg);
    }
  
    /**
     * The IP field is checked before the port field, so only the first empty one is reported. The
     * text itself is not checked for format. Returning true leaves any earlier message in place.
     */
    public boolean checkInput() {
	if (getIP().equals("")){
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.", IPSTR));
	    return false;
	}
	if (getPort().equals("")){
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.", PORTSTR));
	    return false;
	}
	return true;
    }

    /**
     * Enter in the IP field moves focus to the port field; any other source is ignored.
     */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == ip){
	    port.requestFocus();
	}
    }
}
