package com.sun.sws.admin;

import com.sun.sws.admin.comm.ServerProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.gui.TitleFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Section of the General property page that holds the MIME file and the default MIME type. It
 * tracks which of the two the user has edited.
 */
public class ServerMisc extends SwsPropertySection
implements KeyListener, ActionListener
{
    private ResourceBundle serverResource;

    private TextField mimeDefaultype;
    private TextField mimeFile;

  
    //  ======== ServerMisc =========================================
    //
    //  Display the miscellaneous part of the General property page.
    //
    //  Parameters:
    //	    IN:
    //	    	Font   -   the constant label font
    //	    	SwsLocale  -  resources used
    public ServerMisc (Font constantLabelFont,
                      SwsLocale swsLocale)
    {

    	ServerProperties serverProperties = swsLocale.getServerProperties();
    	this.serverResource = serverProperties.getServerResource();

	setLayout(new TitleFieldLayout());

	Component l = new Label(serverResource.getString("label.mime file"));
	l.setFont(constantLabelFont);

	add("Label", l);

	mimeFile = new TextField("", 35);
	add("Field", mimeFile);
	// Pressing Enter in the MIME file field moves focus to the default type field (see
	// actionPerformed).
	mimeFile.addActionListener(this);

	l = new Label(serverResource.getString("label.default mime type"));
	l.setFont(constantLabelFont);

	add("Label", l);

	mimeDefaultype = new TextField("", 25);
	add("Field", mimeDefaultype);
    }


    //  ======== setMimeFile ===================================
    //
    //  Set the mime file textfield to the file name that is
    //  provided.
    //  Parameters:
    //      IN:
    //          String fileName   -  the mime file name
    public void setMimeFile (String fileName)
    {

	mimeFile.setText(fileName);
    }

    //       	======== getMimeFile ==================================
    //
    //	       	Return the mime file textfield contents.
    //   	Parameters:
    //   	    OUT:
    //   	        String  -  the mime file name
    public String getMimeFile ()
    {
	return mimeFile.getText();
    }

 
    //  ======== setMimeDefaultype  ===================================
    //
    //  Set the MimeDefaultype TextField to the default mime type that is
    //  provided.
    //  Parameters:
    //      IN:
    //          String    the default mime type
    public void setMimeDefaultype (String maxProcs)
    {

	mimeDefaultype.setText(maxProcs);
    }

    //       	======== getMimeDefaultype =================================
    //
    //	       	Return the MimeDefaultype TextField contents.
    //   	Parameters:
    //   	    OUT:
    //   	        String	 the default mime type
    public String getMimeDefaultype ()
    {
	return mimeDefaultype.getText();
    }


    //  ======== initValues ========================================
    /*
     * This is a public method which will stuff all of the fields
     * in the property section from information that is supplied.
     * The actual fields to be set are known.
     *
     * Parameters:
     * IN:
     *   Hashtable   -  Maps String keys to values.
     *                                                         
     * List of keys enumerated in this method are:
     * 
     * mime_file	mime_default_type	 
     * 
     */
	public
	void initValues (Hashtable tab)
	throws InvalidDataException
	{

		// Key listeners are detached while the fields are filled. The later listen(true) from
		// setChanged(false) then leaves each field with one registration, not two.
		listen (false);

		// Mime File
		String temp = (String)tab.get ("mime_file");
		
		// A missing key shows as an empty field rather than failing.
		if (null == temp)
			temp = "";

		setMimeFile (temp);
		
		// Default Mime-Type
		temp = (String)tab.get ("mime_default_type");
		
		if (null == temp)
			temp = "";

		setMimeDefaultype (temp);

		// Own fields are filled first, then the superclass handles the same table.
		super.initValues (tab);
	}

    // Internal methods
    private synchronized void listen (boolean onOff)
    {
    	if (onOff)
    	{
	    mimeFile.addKeyListener(this);
	    mimeDefaultype.addKeyListener(this);
		}

		else
		{
		    mimeFile.removeKeyListener(this);
		    mimeDefaultype.removeKeyListener(this);
		}
    }

    public synchronized void setChanged(boolean state)
    {
	super.setChanged(state);
    	// Only a reset to unchanged re-attaches the key listeners. setChanged(true) leaves them
    	// detached.
    	if (!state)
	    listen(true);
    }
    
    public Hashtable getValues ()
    {
    	// Both keys are always present, with the same names that initValues reads.
    	Hashtable tab = new Hashtable ();
    
    	tab.put ("mime_file", getMimeFile ());
    	tab.put ("mime_default_type", getMimeDefaultype ());
    
    	return (tab);
    }
    
    //  ======== keyPressed  =========================================
    public void keyPressed(KeyEvent ke)
	{
		
	}


    //  ======== keyReleased  ========================================
    public void keyReleased(KeyEvent ke)
    	{}


    //  ======== keyTyped  ===========================================
	public void keyTyped(KeyEvent ke)

	{
		Object source = ke.getSource();

		// The first keystroke marks the section changed, records the key in changeRecords and
		// detaches the listener. Later keystrokes add nothing until setChanged(false).
		if(source == mimeFile)
		{
		    	setChanged(true);
		    	changeRecords.put("mime_file", "");
		    	mimeFile.removeKeyListener(this);
		}
		else if(source == mimeDefaultype)
		{
		    	setChanged(true);
		    	changeRecords.put("mime_default_type", "");
		    	mimeDefaultype.removeKeyListener(this);
		}
	}
	
	public void actionPerformed(ActionEvent ae)
	{
	    if (ae.getSource() == mimeFile)
	    	mimeDefaultype.requestFocus();
	}

}
