package com.sun.sws.admin.comm;

import com.sun.sws.util.MessageCatalog;
import com.sun.ispadmin.gui.util.Separator;
import com.sun.sws.util.gui.SwsInsetPanel;
import com.sun.sws.util.gui.SwsRowLayout;
import com.sun.sws.util.gui.TextFieldValidator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;

/**
 * Superclass for all log filter dialogs
 */

public abstract class FilterDialog extends TableWorkDialog {

    protected Collator collator;		// for string compare

    protected MessageCatalog msgCatalog;

    protected UiProperties uiProperties;
    protected LogProperties logProperties;
    protected ResourceBundle logResource;
    protected SwsLocale swsLocale;

    protected Label msgLabel;			// for messages

    protected FilterHandler owner;

    protected Hashtable originValues;

    protected Font labelFont;
    protected TextFieldValidator digitValidator = new TextFieldValidator();

    protected DateTimePanel startp;
    protected DateTimePanel endp;
    protected Panel centerPanel;

    /*
     * Creates a new filter dialog
     *
     * @param parent the parent frame of the dialog
     * @param owner the table processor who holds this Filter Dialog.
     * @param title the title for this dialog
     * @param labelFont the font used for labels
     */
    public FilterDialog(Frame parent, FilterHandler owner, String title, 
			Font labelFont) {

	// Modal dialog.
	super(parent, owner, title, true);

	this.owner = owner;
	swsLocale = owner.getSwsLocale();
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	logProperties = swsLocale.getLogProperties();
	logResource = swsLocale.getLogProperties().getLogResource();
	this.labelFont = labelFont;


	SwsInsetPanel p = new SwsInsetPanel();
	p.setLayout(new BorderLayout(10,3));


	startp = new DateTimePanel(labelFont, this);
	endp = new DateTimePanel(labelFont, this);

	Panel sp = new Panel();
	sp.setLayout(new BorderLayout(10,3));
	Label l1 = new Label(logResource.getString("label.start date/time"));
	l1.setFont(labelFont);
	sp.add(BorderLayout.NORTH, l1);
	sp.add(BorderLayout.CENTER, startp);
	sp.add(BorderLayout.EAST, new Separator());

	Panel ep = new Panel();
	ep.setLayout(new BorderLayout(10,3));
	Label l2 = new Label(logResource.getString("label.end date/time"));
	l2.setFont(labelFont);
	ep.add(BorderLayout.NORTH, l2);
	ep.add(BorderLayout.CENTER, endp);
	ep.add(BorderLayout.EAST, new Separator());

	Panel dp = new Panel();
	dp.setLayout(new SwsRowLayout());
	dp.add(sp);
	dp.add(ep);
	// getCenterPanel is called while this constructor runs, before subclass fields are
	// initialized. Implementations must not depend on their own instance fields.
	centerPanel = getCenterPanel();
	dp.add(centerPanel);

	p.add(BorderLayout.CENTER, dp);

	// messages
	//
	msgLabel = new Label(" ", Label.CENTER);
	p.add(BorderLayout.SOUTH, msgLabel);

	setWorkPanel(p);
    }

    public void disableYear() {
	startp.disableYear();
	endp.disableYear();
    }

    protected abstract Panel getCenterPanel();

    /**
     * May return null or an empty string, which checkInput treats as no maximum.
     */
    public abstract String getMax();

    /**   
     * Checks whether input field is correct.
     *
     * @return true if input is in the right format; 
     *         false otherwise
     */
    public boolean checkInput() {

	try {
	    // A year, if entered, must have exactly four digits.
	    String year = startp.getYear();
	    // An absent or empty year is allowed. A given year must parse and be exactly four
	    // characters, so "12345" fails and so does "-999" (negative).
	    if (year != null && !year.equals("")) {
		int y = Integer.parseInt(year);
		if (y < 0 || y > 9999 || year.length() < 4||year.length() > 4) {
			throw new NumberFormatException("");
		}
	    }
	    year = endp.getYear();
	    if (year != null && !year.equals("")) {
		int y = Integer.parseInt(year);
		if (y < 0 || y > 9999 || year.length() < 4||year.length() > 4) {
			throw new NumberFormatException("");
		}
	    }

	}
	catch (NumberFormatException e) {	// year is not correct
		setMessage(msgCatalog.getMessage("Invalid year"));
		return false;
	}
	// Maximum records is an optional field.
	String max = getMax();
	// Only whether max parses as an int is checked here. A value too large for int, such as
	// "99999999999", fails to parse and is rejected.
	if (max != null && !max.equals("")) {
		try {
			Integer.parseInt(max);
		}
		catch (NumberFormatException e) {	// max is not correct
			setMessage(msgCatalog.getMessage("Illegal number for maximum records"));
			return false;
		}
	}
	return true;
    }
    
    /**
     * Sets the message to be displayed in the dialog.
     *
     * @param message the message to be displayed
     */

    public void setMessage(String message) {
	msgLabel.setText(message);
    }

    public void clear() {

	setMessage("");

	startp.clear();
	endp.clear();
    }

    /**
     * Initializes the edit values displayed in the panel.
     *
     * @param the Values Object
     */

    public void initValues(Object values) {

        // Clears the message and both panels before loading. Missing keys pass null to
        // DateTimePanel.initValues.
        clear();

	// initialize start, end dateTimes
	String date = (String) ((Hashtable) values).get("filter.sdate");
	String time = (String) ((Hashtable) values).get("filter.stime");
	startp.initValues(date, time);
	date = (String) ((Hashtable) values).get("filter.edate");
	time = (String) ((Hashtable) values).get("filter.etime");
	endp.initValues(date,time);
    }

    /**
     * Get the origin content ranged by column ids from the panel.
     *
     * @return the origin content Object
     */
    public Object getOriginValues() {
	// This class never assigns originValues, so it stays null unless a subclass sets it.
	return originValues;
    }

    /** 
     * Get the content ranged by column ids from the panel.
     *
     * @return the content Object
     */
    public Object getValues() {
	Hashtable values = new Hashtable();

	String date = startp.getFormattedDate();
	// A bound is left out of the Hashtable when its panel returns null, so a missing key means
	// that bound was not given.
	if (date != null) {
		values.put("filter.sdate", date);
	}
	String time = startp.getFormattedTime();
	if (time != null) {
		values.put("filter.stime", time);
	}
	date = endp.getFormattedDate();
	if (date != null) {
		values.put("filter.edate", date);
	}
	time = endp.getFormattedTime();
	if (time != null) {
		values.put("filter.etime", time);
	}
	// note: max is not in the hashtable
	return values;
    }

}
