package com.sun.sws.admin;

import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

class ServerCacheVerification extends SwsPropertySection {
    private ResourceBundle statResource;
    private NumberFormat percentFormat;
    private NumberFormat numberFormat;

    // Form components.
    private TextField cacheVerification;
    private TextField verificationMissRate;

    public ServerCacheVerification (Font labelFont, SwsLocale swsLocale) {
	StatProperties statProperties = swsLocale.getStatProperties();
	statResource = statProperties.getStatResource();
        numberFormat = swsLocale.getNumberFormat();
        percentFormat = swsLocale.getPercentFormat();
        // Fixes the percent format at exactly two decimals. This changes the format object the
        // locale returned. In a US English locale 0.0525 shows as "5.25%".
        percentFormat.setMinimumFractionDigits(2);
        percentFormat.setMaximumFractionDigits(2);

	// Setup main window.
	// Layout is a two column grid with components in the second column
	// aligned to the left edge of the cell.
	setLayout(new SwsFieldLayout());

	// Create the form components and add them to the layout.
	Label label = new Label(statResource.getString(
	    "label.verification cache accesses"));
	label.setFont(labelFont);
	add("LabelLeft", label);
	cacheVerification = new TextField("", 20);
	add("Field", cacheVerification);
	// Statistics are display-only, which is why getValues hands back the original data.
	cacheVerification.setEditable(false);

	label = new Label(statResource.getString(
	    "label.verification miss rate"));
	label.setFont(labelFont);
	add("LabelLeft", label);
	verificationMissRate = new TextField("", 20);
	add("Field", verificationMissRate);
	verificationMissRate.setEditable(false);
    }

    // Set methods for cache verification values.
    public void setCacheVerification(int n) {
	cacheVerification.setText(numberFormat.format(n));
    }

    public void setVerificationMissRate(double n) {
	verificationMissRate.setText(percentFormat.format(n));
    }

    // Initialize the form with the data we've passed down to us.
    public void initValues (Hashtable data) throws InvalidDataException {
	// Perform generic operations which may include
	// checking for validity of the data.
	super.initValues(data);
	// Filled in after the generic initialization; 0 and 0.0 are the fallbacks passed for each
	// statistic.
	setCacheVerification(Util.
		parseInt((String)data.get(StatProperties.CACHEVERIFICATION), 0));
	// The rate is taken as a fraction and shown as a percentage, so 1.0 displays as 100.00%.
	setVerificationMissRate(Util.
		parseDouble((String)data.get(StatProperties.VERIFICATIONMISSRATE),
			    0.0));
    }

    // Method used to return data back to the caller.
    public Hashtable getValues () {
	// Read-only section; the original data is returned unchanged.
	return originData;
    }
}
