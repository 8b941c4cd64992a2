package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.ErrorMessagesData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gui.ListIndexPanel;
import com.sun.sws.util.gui.ListIndexProcessor;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
* This class is a dialog for editing http error code strings.
*/
class MapHttpErrorCodeDialog
    extends TableWorkDialog
    implements ListIndexProcessor
{
    /********************************************************************
    *   Private Members
    ********************************************************************/
    private MessageCatalog msgCatalog;

    private ResourceBundle serverResource;

    private TextField code;
    private TextField messageURL;

    /**
     * Index into data of the code shown in the fields, or -1 when none is selected. Field edits
     * reach data only on the next selection or in getValues.
     */
    private int currentIndex = -1;
    private ListIndexPanel listp;
    /**
     * Non-null in edit mode, where one existing row is edited. Null in add mode, where data holds
     * the candidate codes.
     */
    private Vector originValues;
    /**
     * Add mode rows are [Integer code, String message URL], in the same order as the list items.
     */
    private Vector data = new Vector();
    private ErrorMessagesData dataModel;

    private Label msgLabel;

    // message strings
	private String MSGSTR;

	public MapHttpErrorCodeDialog(Frame parent,
                               SwsDialogClient client,
                               String title,
	                         Font labelFont)
	{
		// The dialog is modal.
		super(parent, client, title, true);

        SwsLocale swsLocale = client.getSwsLocale();

        // set message catalog
        msgCatalog = swsLocale.getMessageCatalog();

        // set server resource
        serverResource = swsLocale.getServerProperties().getServerResource();

		SwsInsetPanel fill = new SwsInsetPanel();
		fill.setLayout(new BorderLayout(10, 3));

		// right side

		Container c = new Panel();
		c.setLayout(new SwsFieldLayout());

		Component comp = new Label(serverResource.getString("label.http error code"),
                                   Label.LEFT);
		((Label)comp).setFont(labelFont);
		c.add("Label", comp);
		c.add("Field", code = new TextField("", 8));
		code.setEditable(false);

        MSGSTR = serverResource.getString("label.message url");
		comp = new Label(MSGSTR, Label.LEFT);
		((Label)comp).setFont(labelFont);
		c.add("Label", comp);
		c.add("Field", messageURL = new TextField("", 20));

		// left side

		comp = new Label(serverResource.getString("label.select code"),
                         Label.LEFT);
		((Label)comp).setFont(labelFont);
		listp = new ListIndexPanel(this, comp, 3, 5);

		// add the left and right panels
		fill.add("West", listp);
		fill.add("East", c);
		// message label
		fill.add("South", msgLabel = new Label("", Label.CENTER));

		setWorkPanel(fill);
	}

	public void setMessageURL(String name)
	{
	    messageURL.setText(name);
	}

	public String getMessageURL()
	{
	    return messageURL.getText();
	}

	public void setCode(String name)
	{
	    code.setText(name);
	}

	public String getCode()
	{
	    return code.getText();
	}

	//
	// ListIndexProcessor implement
	//
    public void processSelected(String s)
    {
        // when a new code is selected, set current selected code and
        // message string.  if a previously selected code exists
        // write the message string into the table for that previous code
        if(currentIndex >= 0) {
            // Store the field text into the previously selected row before switching, otherwise
            // the edit is lost.
            Vector t = (Vector)data.elementAt(currentIndex);
            t.setElementAt(getMessageURL(), 1);
        }

        // set current selections
        currentIndex = listp.getSelectedIndex();
        // The list index equals the data index because initValues appends list items and rows in
        // the same step.
        Vector t = (Vector)data.elementAt(currentIndex);
        setCode(((Integer)t.elementAt(0)).toString());
        setMessageURL((String)t.elementAt(1));
    }

    public boolean okDeselect(String s)
    {
        return true;
    }

    /**
     * Returns true although nothing is removed.
     */
    public boolean processDeleteSelected(String s)
    {
        // no delete support
        return true;
    }

	/**
	 * A Vector means edit mode: the list is emptied and disabled. Otherwise the value must be a
	 * Hashtable of Integer code to message URL (add mode), or the cast fails.
	 */
	public void initValues(Object value)
	{
        clear();

        if (value instanceof Vector) {
            Vector t = (Vector)value;
            // if value is a vector it is the data row selected from the
            // main list so we are editing this value
            originValues = t;
            Assert.notFalse(originValues != null,
                            "MapHttpErrorCode: edit null data");

            listp.replaceListItems(new Vector());
            listp.setEnabled(false);
            setCode(((Integer)t.elementAt(0)).toString());
            String tmp = (String)t.elementAt(1);
            // A null URL is shown as empty.
            setMessageURL(((tmp == null) ? "" : tmp));
        } else {
            // it is not a vector so we are adding a new http error code
		    originValues = null;
            Hashtable h = (Hashtable)value;
            // An empty table fails this assertion.
            Assert.notFalse(!h.isEmpty(),
                            "MapHttpErrorCode: unexpected -no http error code");

            // data is a vector of vectors with two values - http error code
            // and message/resource
            data = new Vector();
            Vector v = new Vector();
            Vector t;
            Enumeration e = h.keys();

            // Hashtable key order is unspecified, so codes are listed in no fixed order.
            while(e.hasMoreElements()) {
                Integer i = (Integer)e.nextElement();
                t = new Vector();
                t.addElement(i);
                t.addElement(h.get(i));
                // listp keeps only a vector of strings and the actual
                // data is in data
                v.addElement(i.toString());
                data.addElement(t);
            }

            // Nothing is selected until the user picks a code.
            currentIndex = -1;
            listp.setEnabled(true);
            listp.replaceListItems(v);
        }
	}

	public void clear()
	{
        listp.replaceListItems(new Vector());
        // clear the textfields
        setMessageURL("");
        setCode("");
        setMessage("");
    }

	//
	// Workdialog implements
	//
	public Object getValues()
	{
        // Add mode returns the whole data vector with the current field written back. Edit mode
        // returns a new [code, URL] row.
        if (originValues == null) {
            // for the list panel get all of the non-selected values and
            // replace the selected value
            // write the current selected code back into data for the
            // previously selected indexed location
            if(currentIndex >= 0) {
                Vector t = (Vector)data.elementAt(currentIndex);
                t.setElementAt(getMessageURL(), 1);
            }
            return data;
        }

        Vector v = new Vector();
        // The code field was filled from an Integer in initValues and is not editable, so parsing
        // it gives the same code back.
        v.addElement(new Integer(getCode()));
        v.addElement(getMessageURL());
        return v;
	}

	public Object getOriginValues()
	{
        return originValues;
	}

	public void setMessage(String message)
	{
	    msgLabel.setText(message);
	}

	public boolean checkInput()
	{
        setMessage("");

        // originValues != null means we are editing a code
        if ((originValues != null) &&
                getMessageURL().equals("")) {
            setMessage(msgCatalog.getFormattedMessage("Enter {0}.",
                                                      MSGSTR));
            return false;
        }

    		return true;
	}
}
