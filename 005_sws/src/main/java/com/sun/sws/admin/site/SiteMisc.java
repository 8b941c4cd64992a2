package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.SiteProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * This class is responsible for grouping fields from the Misc section of the
 * Site Property Page
 */

public class SiteMisc extends SwsPropertySection implements KeyListener {

    /**
     * Instance of <B>siteResource</B> which contains the Key/Value resource
     * for the Site Property component
     */
    private ResourceBundle siteResource = SiteProperties.siteResource;
    
    /**
     * AwtComponents for the individual fields for a misc section
     */

    private TextField mimeFile;
    private TextField mimeDefaultype;
    private TextField mapFile;
    private TextField realmFile;
    private TextField accessFile;
    private TextField contentFile;
        
    /**
     * Constructs the Misc panel with all the required cooresponding fields
     */
    public SiteMisc(Font fixed) { 
       
        // Allocate a SwsFieldLayout Manager
        setLayout(new SwsFieldLayout());

        // Add the Awt.Label for the mime file name
        Label tmpLabel = new Label(siteResource.getString("label.mime file"));
        // Each label's text and each field's width come from siteResource. Every length.* entry
        // must hold an Integer, or the cast below throws ClassCastException.
        tmpLabel.setFont(fixed);
        // Each label is added just before its field, so the order of the add calls is the order of
        // the rows on screen.
        add("Label", tmpLabel);

        // Add the Awt.TextField for the mime file name
        add("Field", mimeFile = new TextField("",
            ((Integer)siteResource.getObject("length.mime file")).intValue()));

        // Add the Awt.Label for the default mime type
        tmpLabel = new Label(siteResource.getString("label.default mime type"));
        tmpLabel.setFont(fixed);
        add("Label", tmpLabel);

        // Add the Awt.TextField for the default mime type
        add("Field", mimeDefaultype = new TextField("",
            ((Integer)siteResource.getObject("length.default mime type")).intValue()));

        // Add the Awt.Label for the map file
        tmpLabel = new Label(siteResource.getString("label.alias file"));
        tmpLabel.setFont(fixed);
        add("Label", tmpLabel);

        // Add the Awt.TextField for the map file
        add("Field", mapFile = new TextField("",
                ((Integer)siteResource.getObject("length.alias file")).intValue()));

        // Add the Awt.Label for the access file
        tmpLabel = new Label(siteResource.getString("label.access file"));
        tmpLabel.setFont(fixed);
        add("Label", tmpLabel);
        
        // Add the Awt.TextField for the access file
        add("Field", accessFile = new TextField("", 
            ((Integer)siteResource.getObject("length.access file")).intValue()));

        // Add the Awt.Label for the content file
        tmpLabel = new Label(siteResource.getString("label.content file"));
        tmpLabel.setFont(fixed);
        add("Label", tmpLabel);

        // Add the Awt.TextField for the content file
        add("Field", contentFile = new TextField("", 
            ((Integer)siteResource.getObject("length.content file")).intValue()));

        // Add the Awt.Label for the realm file
        tmpLabel = new Label(siteResource.getString("label.realm file"));
        tmpLabel.setFont(fixed);
        add("Label", tmpLabel);

        // Add the Awt.TextField for the realm file
        add("Field", realmFile = new TextField("", 
            ((Integer)siteResource.getObject("length.realm file")).intValue()));
    }
    
   /**
    * Sets Text to be displayed in the MimeFile field
    * @param name text between quotes to be diaplyed in the text field
    */
    public void setMimeFile(String name) {
        mimeFile.setText(name);
    }
    
   /**
    * Return the String currently displayed in the MimeFile field
    * @return the string from the MimeFile field.
    */
    public String getMimeFile() {
        return mimeFile.getText();
    }
    
   /**
    * Sets Text to be displayed in the Default MimeTye field
    * @param name text between quotes to be diaplyed in the text field
    */
    public void setMimeDefaultype(String name) {
        mimeDefaultype.setText(name);
    }
    
   /**
    * Return the String currently displayed in the Default MimeTye field
    * @return the string from the Default MimeTye field.
    */
    public String getMimeDefaultype() {
        return mimeDefaultype.getText();
    }
    
   /**
    * Sets Text to be displayed in the Alias file field
    * @param name text between quotes to be diaplyed in the text field
    */
    public void setMapFile(String name) {
        mapFile.setText(name);
    }
    
   /**
    * Return the String currently displayed in the Alias file field
    * @return the string from the Alias file field.
    */
    public String getMapFile() {
        return mapFile.getText();
    }
    
   /**
    * Sets Text to be displayed in the Access file field
    * @param name text between quotes to be diaplyed in the text field
    */
    public void setAccessFile(String name) {
        accessFile.setText(name);
    }
    
   /**
    * Return the String currently displayed in the Access file field
    * @return the string from the Access file field.
    */
    public String getAccessFile() {
        return accessFile.getText();
    }
    
   /**
    * Sets Text to be displayed in the Content file field
    * @param name text between quotes to be diaplyed in the text field
    */
    public void setContentFile(String name) {
        contentFile.setText(name);
    }
    
   /**
    * Return the String currently displayed in the Content file field
    * @return the string from the Content file field.
    */
    public String getContentFile() {
        return contentFile.getText();
    }
    
   /**
    * Sets Text to be displayed in the Realm file field
    * @param name text between quotes to be diaplyed in the text field
    */
    public void setRealmFile(String name) {
        realmFile.setText(name);
    }
    
   /**
    * Return the String currently displayed in the Realm file field
    * @return the string from the Realm file field.
    */
    public String getRealmFile() {
        return realmFile.getText();
    }
    
    /**
     * This Method populates this page of the dialog along with the default values
     * for the required property if it exists.
     * @param table the site properties to display
     * @exception throws <B>InvalidDataException</B>
     */
    public void initValues(Hashtable table) throws InvalidDataException {

        // disable listeners until initialisation is complete 
        listen(false);
        // check to see if there is a value to be fetched into the text field
        String key;

        // Values in the table are cast to String, so a value of any other type throws
        // ClassCastException. A missing key shows an empty field rather than passing null to
        // setText.
        key = (String)table.get("mime_file");
        setMimeFile((key != null) ? key : "" );
            
        key = (String)table.get("mime_default_type");
        setMimeDefaultype((key != null) ? key : "" );

        key = (String)table.get("map_file");
        setMapFile((key != null) ? key : "" );

        key = (String)table.get("access_file");
        setAccessFile((key != null) ? key : "" );

        key = (String)table.get("content_file");
        setContentFile((key != null) ? key : "" );

        key = (String)table.get("realm_file");
        setRealmFile((key != null) ? key : "" );

        // The key listeners stay detached when this returns. They are attached again only through
        // setChanged(false).
        super.initValues(table);
    }

    /**
     * Add/remove key listeners to/from each text field.   Listeners are 
     * removed when captured the first time to avoid getting multiple 
     * notifications while still on the same page.
     */
    private synchronized void listen(boolean add) {
        // Adding does not check whether this listener is already on a field, so add and remove
        // calls should stay paired.
        if(add) {
                mimeFile.addKeyListener(this);
                accessFile.addKeyListener(this);
                contentFile.addKeyListener(this);
                realmFile.addKeyListener(this);
                mimeDefaultype.addKeyListener(this);
                mapFile.addKeyListener(this);
        } else {
                accessFile.removeKeyListener(this);
                contentFile.removeKeyListener(this);
                realmFile.removeKeyListener(this);
                mimeFile.removeKeyListener(this);
                mimeDefaultype.removeKeyListener(this);
                mapFile.removeKeyListener(this);
        }
    }

    /**
     * Sets the changed status; listeners are re-added once the changes
     * have been saved or reverted
     */
    public synchronized void setChanged(boolean changed) {
        // The listeners are attached again only when the flag is cleared. Setting it to true
        // leaves each field as keyTyped left it.
        super.setChanged(changed);
        if (!changed) {
            listen(true);
        }
    }

    /**
     * This method retruns a list of the values currently existing in textfields,
     * to be later saved if the save button is pressed.
     * @return the current details of the fields of Misc section
     */
    public Hashtable getValues() {
        // All six keys are always returned, and empty fields come back as "". This differs from
        // initValues, where a missing key is allowed. The key names must match those read in
        // initValues.
        Hashtable table = new Hashtable();

        table.put("mime_file",getMimeFile());
        table.put("access_file",getAccessFile());
        table.put("content_file",getContentFile());
        table.put("realm_file",getRealmFile());
        table.put("mime_default_type", getMimeDefaultype());
        table.put("map_file",getMapFile());
        return(table);    
    }

    /**
     * KeyPressed KeyEvent 
     */
    public void keyPressed(KeyEvent e) {
    }
    /**
     * KeyReleased KeyEvent 
     */
    public void keyReleased(KeyEvent e) {
    }
    /**
     * KeyTyped KeyEvent 
     */
    public void keyTyped(KeyEvent e) {
        // The cast assumes only TextFields call this listener. In this class, only the six fields
        // register it.
        TextField source = (TextField) e.getSource();
        // The first keystroke in a field marks the section changed and records that field's key in
        // changeRecords with an empty value. The listener is then removed from that field, so
        // later keystrokes do not repeat the work until setChanged(false) attaches it again.
        if (source == mimeFile) {
            setChanged(true);
            changeRecords.put("mime_file", "");
            mimeFile.removeKeyListener(this);
        } else if (source == mimeDefaultype) {
            setChanged(true);
            changeRecords.put("mime_default_type", "");
            mimeDefaultype.removeKeyListener(this);
        } else  if (source == mapFile) {
            setChanged(true);
            changeRecords.put("map_file", "");
            mapFile.removeKeyListener(this);
        } else  if (source == accessFile) {
            setChanged(true);
            changeRecords.put("access_file", "");
            accessFile.removeKeyListener(this);
        } else  if (source == contentFile) {
            setChanged(true);
            changeRecords.put("content_file", "");
            contentFile.removeKeyListener(this);
        } else  if (source == realmFile) {
            setChanged(true);
            changeRecords.put("realm_file", "");
            realmFile.removeKeyListener(this);
        }
    }
}
