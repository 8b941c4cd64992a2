/*
 * Builds the section of the admin server property form that edits the listen address, port,
 * request timeout, HTTP 1.0 keepalive and SSL options, and moves these values to and from a
 * Hashtable of string properties. initValues fills the controls from the table with change
 * listening switched off, and setChanged(false) later registers this object as a listener on every
 * control. The first edit to a control marks the section changed, records that control's property
 * key in the inherited changeRecords table, and removes the listener so later edits to that
 * control are not recorded again. getValues turns the current control states back into the same
 * keys, with booleans written as "1" or "0".
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.admin.data.PortsData;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.GBMakeControls;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsRowLayout;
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
import java.util.EventObject;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextComponent;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

public class AdminServerPort extends SwsPropertySection
                        implements KeyListener, ItemListener,
                                   JCTextListener, ActionListener
{

    /**
     * Localized labels and numeric defaults, taken from the server properties of the locale passed
     * to the constructor.
     */
    private ResourceBundle serverResource;

    // IP settings.
    private TextField ip;
    private TextField port;

    // Timeout fields -- initially set to values for display.
    private JCSpinBox timeout;
    private JCTextField timeoutField;

    /**
     * Hold the localized IP and port label texts, filled in while the constructor builds those
     * labels.
     */
    private String IPSTR = "";  
    private String PORTSTR = "";  
    /**
     * Starting value of the timeout spin box until initValues overwrites it.
     */
    private int DEFAULT_TIMEOUT;

    // Miscellaneous settings.
    private Checkbox keepAlive;

    // SSL settings.
    private Checkbox enableSSL;    
    private Checkbox clientCert;
    private Checkbox bit128;
    private Checkbox bit40;
    /**
     * Container of every SSL control, kept so initValues can enable or disable the whole group in
     * one call.
     */
    private Panel sslPanel;


    public AdminServerPort(Font font, SwsLocale swsLocale)
    {
       
        // Get resources.
        serverResource =
            swsLocale.getServerProperties().getServerResource();

        // The resource must hold an Integer object under default.timeout, or this cast throws
        // ClassCastException.
        DEFAULT_TIMEOUT = ((Integer)serverResource.getObject("default.timeout"))
                                  .intValue();

        // Sections stack vertically: address fields, then miscellaneous settings, then the boxed
        // SSL group.
        setLayout(new SwsColumnLayout());


        /* IP stuff
         */
        {
            Panel panel = new Panel();
            panel.setLayout(new SwsFieldLayout());
            {
                Label label;

                // IP
                panel.add("Label", label = new Label((IPSTR = serverResource.getString("label.ip address"))));
                label.setFont(font);
                // Pressing Enter in this field reaches actionPerformed, which moves focus to the
                // port field.
                panel.add("Field", ip = new TextField("", 20));
                ip.addActionListener(this);
                

                // Port
                panel.add("Label", label = new Label((PORTSTR = serverResource.getString("label.port"))));
                label.setFont(font);
                panel.add("Field", port = new TextField("", 20));
                // This validator stays attached permanently and is separate from the change
                // listener that listen() adds and removes.
                port.addKeyListener( new TextFieldValidator());
                
                // Timeout
                panel.add("Label", label = new Label(serverResource.getString("label.timeout")));
                label.setFont(font);
                Panel timeoutPanel = new Panel();
                timeoutPanel.setLayout(new SwsRowLayout());

                // The spin box width comes from the length.timeout resource, which must also be an
                // Integer.
                timeout = new JCSpinBox(((Integer)serverResource
                        .getObject("length.timeout")).intValue());
                // Kept so listen() and textValueChangeEnd can attach to the spin box's inner text
                // field and recognise it as an event source.
                timeoutField = timeout.getTextField();

                // The spinner cannot go below 0.
                timeout.setMinimum(0);
                timeout.setIntValue(DEFAULT_TIMEOUT);
                timeoutPanel.add(timeout);
                timeoutPanel.add(new Label(serverResource.getString("unit.timeout"), Label.LEFT));
                panel.add("Field", timeoutPanel); 

          
            }
            add(panel);
        }


        /* Miscellaneous settings 
         */
        {
            Panel panel = new Panel();
            panel.setLayout(new SwsFieldLayout());
            {
                Label label;

                //Keepalive
                panel.add("Label", keepAlive = new Checkbox());
                // The checkbox takes the Label slot and its caption the Field slot, so the box
                // sits to the left of its text.
                panel.add("Field", label = new Label(serverResource.getString("label.allow http 1.0 keepalive")));
                label.setFont(font);
                add(panel);
            }    
        }


        /* SSL settings */
        {
            Panel panel;

            sslPanel = panel = new Panel();
            GBMakeControls gbm = new GBMakeControls(panel);
            // gbc is the same object as gbm.gbConstraint, so each setting made through it is seen
            // by gbm itself, not by a copy.
            GridBagConstraints gbc = gbm.gbConstraint;
            Label label;

            // Row 0 holds the enable checkbox, spanning the full width.
            gbc.anchor = GridBagConstraints.WEST;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridx = 0;
            gbc.gridy = 0;

           
            // Enable SSL?
            {
                enableSSL = gbm.makecheckbox(serverResource.getString("label.enable ssl"), false);
                enableSSL.setFont(font);
            }


					
            // Row 1 holds the client certificate checkbox; gridwidth is reset here, then set to
            // REMAINDER again below so this checkbox also spans the row.
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridwidth = 1;

            gbc.anchor = GridBagConstraints.WEST;
            {
                // Require Client Certificate?
               gbc.gridwidth = GridBagConstraints.REMAINDER;           
               clientCert = gbm.makecheckbox(serverResource.getString("label.require client certificate"), false);
               clientCert.setFont(font);
            }
            

            // Row 2 lays out five cells left to right: caption, 128-bit box, its label, 40-bit
            // box, its label.
            gbc.gridy++;
            gbc.gridx = 0;
            gbc.gridwidth = 1;

            gbc.anchor = GridBagConstraints.WEST;
            {
                // 128/40 bit encryption?
                // Create the label.
                Label sslLabel = new Label(serverResource.getString("label.ssl ciphers"));
                sslLabel.setFont(font); 
                gbm.addComponent(sslLabel, gbc);
                gbc.gridx++;
                gbc.anchor = GridBagConstraints.EAST;
                bit128 = new Checkbox();
                gbm.addComponent(bit128, gbc);
                gbc.gridx++;
                gbc.anchor = GridBagConstraints.WEST;
                label = new Label(serverResource.getString("label.128-bit"));
                label.setFont(font); 
                gbm.addComponent(label, gbc);
                gbc.gridx++;

                gbc.anchor = GridBagConstraints.EAST;
                bit40 = new Checkbox();
                gbm.addComponent(bit40, gbc);
                gbc.gridx++;
                // The last cell takes the rest of the row and all spare width and height, which
                // keeps the earlier cells packed to the left and top.
                gbc.gridwidth = GridBagConstraints.REMAINDER;
                gbc.anchor = GridBagConstraints.WEST;
                gbc.weightx = 1.0;
                gbc.weighty = 1.0;
                label = new Label(serverResource.getString("label.40-bit"));
                label.setFont(font); 
                gbm.addComponent(label, gbc);
	
            }
        }

        Label label = new Label(serverResource.getString("label.ssl settings"));
        label.setFont(font);
        // The SSL grid is wrapped in a titled Box rather than added directly.
        add(new Box(sslPanel, label, Orientation.LEFT));	
        
    }



    // IP settings.
    public void setIP(String ipAddress) { ip.setText(ipAddress); }
    public String getIP() { return ip.getText(); }
    public void setPort(String portNum) { port.setText(portNum); }
    public String getPort() { return port.getText(); }
    /**
     * Parses the spin box's current text with Util.parseInt, passing 0 as the fallback.
     */
    public int getTimeout() 
                { return Util.parseInt(timeout.getValue(), 0); }
    public void setTimeout(int time) 
                { timeout.setIntValue(time); }



    
    // Misc. properties.
    public void setKeepAlive(boolean keepAliveEnable)
         { keepAlive.setState(keepAliveEnable); }
    public boolean getKeepAlive() { return keepAlive.getState(); }


    // SSL properties.
    public void setEnableSSL(boolean enSSL)
                     { enableSSL.setState(enSSL); }
    public boolean getEnableSSL() { return enableSSL.getState(); }
    public void setClientCert(boolean certRequired)
                        { clientCert.setState(certRequired); }   
    public boolean getClientCert() { return clientCert.getState(); }
    public void setBit128(boolean set)
                     { bit128.setState(set); }
    public boolean getBit128() { return bit128.getState(); }
    public void setBit40(boolean set)
                     { bit40.setState(set); }
    public boolean getBit40() { return bit40.getState(); }
    

    /**
     * Reads port, ip_address, keepalive_enable, request_timeout, ssl_enable,
     * ssl_client_cert_required, ssl_ciphers and ssl_installed; a missing port or ip_address
     * becomes empty text.
     */
    public void initValues(Hashtable vals) throws InvalidDataException {
        String val;

        // Make sure not to record user values initially.
        listen(false);

        // Get the port number
        val = (String)vals.get("port");
        setPort((val == null) ? "" : val);

        // Get the IP address
        val = (String)vals.get("ip_address");
        setIP((val == null) ? "" : val);


        setKeepAlive(Util.parse01Boolean((String)vals
                                            .get("keepalive_enable"), false));

        // Request idle connection timeout
        setTimeout(Util.parseInt((String)vals.get(
                    "request_timeout"), 0));

        // Enable SSL?
        setEnableSSL(Util.parse01Boolean((String)vals.get(
                    "ssl_enable"), false));

        // Client Certificate Required?
        setClientCert(Util.parse01Boolean((String)vals.get("ssl_client_cert_required"), false));
        // Cipher settings. Initialize to false; we will change if needed.
        setBit128(false);
        // Both boxes are cleared first, so a value lacking a cipher token unchecks that box
        // instead of leaving its earlier state.
        setBit40(false);
        String s = (String)vals.get("ssl_ciphers");

        // Tokens are found by substring search, so their order and separators do not matter; a
        // value holding both tokens checks both boxes.
        if(s != null) {
            if(s.indexOf(ServerProperties.SSLCIPHERBIT128) != -1)
                setBit128(true);
            if(s.indexOf(ServerProperties.SSLCIPHERBIT40) != -1)
                setBit40(true);
        }

        boolean sslInstalled =
            Util.parse01Boolean((String)vals.get("ssl_installed"), false);
        // Greys out the whole SSL group unless ssl_installed parses as true; getValues never
        // writes ssl_installed back.
        sslPanel.setEnabled(sslInstalled);

        // Enable recording of user values.
        super.initValues(vals);
    }

    /**
     * In this class this is the only caller of listen(true), so after a load or a save every
     * control is watched again for its first edit.
     */
    public synchronized void setChanged(boolean modified) {
        super.setChanged(modified);
        if (! modified)
            listen(true);
    }


    /**
     * Adds or removes this object on all eight controls together; the timeout text field needs the
     * JCTextComponent cast for the text-listener calls.
     */
    private synchronized void listen(boolean enable) {
        if (enable) {
            port.addKeyListener(this);
            ip.addKeyListener(this);
            keepAlive.addItemListener(this);
            ((JCTextComponent)timeoutField).addTextListener(this);
            enableSSL.addItemListener(this);
            clientCert.addItemListener(this);
            bit128.addItemListener(this);
            bit40.addItemListener(this);
        } else {
            port.removeKeyListener(this);
            ip.removeKeyListener(this);
            keepAlive.removeItemListener(this);
            ((JCTextComponent)timeoutField).removeTextListener(this);
            enableSSL.removeItemListener(this);
            clientCert.removeItemListener(this);
            bit128.removeItemListener(this);
            bit40.removeItemListener(this);
        }
    }

    /**
     * Returns every field, whether changed or not; which fields were edited is tracked separately
     * in changeRecords.
     */
    public Hashtable getValues() {

        Hashtable hash = new Hashtable();
        hash.put("port", getPort());
        hash.put("ip_address", getIP());
        hash.put("keepalive_enable",
            getKeepAlive() ? "1" : "0");
        hash.put("request_timeout",
            String.valueOf(getTimeout()));

        hash.put("ssl_enable",
                getEnableSSL() ? "1" : "0");
	
        hash.put("ssl_client_cert_required",
                getClientCert() ? "1" : "0");
	

        // Cipher strings.
        String s = "";
        // Builds the cipher list from the two boxes: both checked gives the 128-bit token, a
        // space, then the 40-bit token; only 128-bit leaves a trailing space; neither gives an
        // empty string.
        if(getBit128())
           s = PortsData.BIT128 + " ";
        if(getBit40())
           s += PortsData.BIT40;
        hash.put("ssl_ciphers", s);
        
        return hash;
    }

    public void keyTyped(KeyEvent event) {

        // listen() registers this key listener only on port and ip, so the cast holds.
        TextField t = (TextField)event.getSource();
        if (t == port) {
            setChanged(true);
            changeRecords.put("port", "");
            port.removeKeyListener(this);
        }
        else if (t == ip) {
            setChanged(true);
            changeRecords.put("ip_address", "");
            ip.removeKeyListener(this);
        } 
    }

    public void keyReleased(KeyEvent event)
        { }
    public void keyPressed(KeyEvent event)
        { }

    /**
     * Runs when editing of the spin box text ends and records request_timeout once.
     */
    public void textValueChangeEnd(JCTextEvent e) {   
        Object source = ((EventObject)e).getSource();

        if (source == timeoutField) {
            setChanged(true);
            changeRecords.put("request_timeout", "");
            ((JCTextComponent)timeoutField).removeTextListener(this);
        }
    }

    public void textValueChangeBegin(JCTextEvent e)
            { }	

    // itemStateChanged refers to changes in the checkboxes
    public void itemStateChanged(ItemEvent event) {
        Object source = event.getSource();

        if(source == enableSSL) {
            setChanged(true);
            changeRecords.put("ssl_enable", "");
            enableSSL.removeItemListener(this);
        } 
        else if (source == keepAlive) {
            setChanged(true);
            changeRecords.put("keepalive_enable", "");
            keepAlive.removeItemListener(this);
        }
        else if(source == clientCert) {
            setChanged(true);
            changeRecords.put("ssl_client_cert_required", "");
            clientCert.removeItemListener(this);
        }
        else if(source == bit128) {
            setChanged(true);
            changeRecords.put("ssl_ciphers", "");
            bit128.removeItemListener(this);
            bit40.removeItemListener(this);
        }
        else if(source == bit40) {
            setChanged(true);
            changeRecords.put("ssl_ciphers", "");
            bit128.removeItemListener(this);
            bit40.removeItemListener(this);
        }

    }

    // events triggered when return or enter key is pressed
    public void actionPerformed(ActionEvent event) {
        // Enter in the IP field only moves focus to the port field; it saves nothing.
        if(event.getSource() == ip)
          port.requestFocus();    
    }
}
