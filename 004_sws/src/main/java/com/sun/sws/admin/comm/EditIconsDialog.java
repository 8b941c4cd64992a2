package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.IconsData;
import com.sun.sws.util.MessageCatalog;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A panel for editing a icons property entry.
 *
 * @see		IconsData
 */
class EditIconsDialog extends TableWorkDialog implements ActionListener {

    private MessageCatalog msgCatalog;
    private Collator collator;
    private ResourceBundle serverResource;

    // container for origin values
    Vector originValues;

    // the text field for editing a entry
    TextField              alt; 
    TextField              file; 
    TextField              ext; 

    // e.g. "Enter <field name>."
    Label               message; 
    

    private IconsData dataModel;
    private SwsDialogClient owner;
    private String EXTSTR;
    private String FILESTR;

    /**
     * Creates a new icons edit dialog.
     *
     * @param parent the parent frame of the dialog
     * @param owner the dialog client
     * @param title the title for this dialog
     * @param font the font to use on this dialog
     * @param dataModel the IconsData data model 
     */
    public EditIconsDialog(Frame parent, SwsDialogClient owner, 
		      String title, Font font, IconsData dataModel) {
	super(parent, owner, title, true);

	this.dataModel = dataModel;
	this.owner = (SwsDialogClient) owner;

	SwsLocale swsLocale = owner.getSwsLocale();
	msgCatalog = swsLocale.getMessageCatalog();
	collator = swsLocale.getCollator();
	serverResource = swsLocale.getServerProperties().getServerResource();

	SwsInsetPanel p = new SwsInsetPanel();
	p.setLayout(new BorderLayout(0, 3));

	Panel fp = new Panel();
	fp.setLayout( new SwsFieldLayout());

	// alternate text input
	Label label = new Label(serverResource.getString("label.alt text"), Label.LEFT);
	label.setFont(font);
	fp.add("Label", label);

	alt = new TextField("", 10);
	fp.add("Field", alt);
	alt.addActionListener(this);
     
	// icon URI input
	FILESTR = serverResource.getString("label.icon uri");
	label = new Label(FILESTR, Label.LEFT);
	label.setFont(font);
	fp.add("Label", label);

	file = new TextField("", 20);
	fp.add("Field", file);
	file.addActionListener(this);
     
	// file extensions input
	EXTSTR = serverResource.getString("label.file extension");
	label = new Label(EXTSTR, Label.LEFT);
	label.setFont(font);
	fp.add("Label", label);

	ext = new TextField("", 10);
	fp.add("Field", ext);

	ext.addActionListener(this);

	p.add("Center", fp);

	message = new Label("", Label.CENTER);
	p.add("South", message);

	setWorkPanel(p);
    }

    /**
     * Gives the alt text field the focus and lays out the components
     * of this dialog.
     */
    public void doLayout() {
	// Focus goes to the alt text field before layout, so typing starts in the first field each
	// time the dialog is laid out.
	alt.requestFocus();
	super.doLayout();
    }

    /**   
     * Checks whether input field is correct.
     *
     * @return true if input is in the right format; 
     *         false otherwise
     */
    public boolean checkInput() {

	// Only the extension and icon URI are required; alt text may be empty. The extension is
	// checked first, so when both are empty the message names the extension.
	if (collator.equals(ext.getText(), "")) {
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.", EXTSTR));
	    return false;
	}
	if (collator.equals(file.getText(), "")) {
	    setMessage(msgCatalog.getFormattedMessage("Enter {0}.", FILESTR));
	    return false;
	}
	return true;
    }

    /**
     * Initializes the edit values displayed in the panel.
     *
     * @param the Values Object
     */
    public void initValues(Object values) {

	Vector colValues = (Vector) values;
	// Keeps the caller's Vector itself, and getOriginValues hands back that same reference. It is
	// null when the dialog opens for a new entry.
	originValues = colValues;

	if (colValues != null) {
	    // obtain retrieved column order
	    int[] retrievedColumnsOrder= dataModel.getColumnsOrder();

	    alt.setText((String)
			colValues.elementAt
			(retrievedColumnsOrder[IconsData.ALTCOLUMN]));
	    file.setText((String)
			colValues.elementAt
			(retrievedColumnsOrder[IconsData.FILECOLUMN]));
	    ext.setText((String)
			colValues.elementAt
			(retrievedColumnsOrder[IconsData.EXTCOLUMN]));
	}
	else {
	    alt.setText("");
	    file.setText("");
	    ext.setText("");
	}
	// Clears any validation message left from an earlier use of the dialog.
	setMessage("");	  // clear message
    }

    /** 
     * Get the content ranged by column ids from the panel.
     *
     * @return the content Object
     */
    public Object getValues() {
	// Edited values are keyed by column id, while the origin values stay a positional Vector.
	Hashtable values = new Hashtable();
	values.put(IconsData.ALT, alt.getText());
	values.put(IconsData.FILE, file.getText());
	values.put(IconsData.EXT, ext.getText());
	return values;
    }

    /**
     * Get the origin content ranged by column ids from the panel.
     *
     * @return the origin content Object
     */
    public Object getOriginValues() {
	return originValues;
    }

    /**
     * Sets the message to be displayed in the dialog.
     *
     * @param message the message to be displayed
     */

    public void setMessage(String message) {
	this.message.setText(message);
    }

    /**
     * Handles ActionEvents
     *
     * @param e the ActionEvent
     */

    public void actionPerformed(ActionEvent e) {

        Object o = e.getSource();

	// Enter moves from alt to file to ext, and only Enter in ext submits through processOk.
	if (o == alt) {
		file.requestFocus();
	} else if (o == file) {
		ext.requestFocus();
	} else if (o == ext) {
		owner.processOk(this);
	}
    }
}
