package com.sun.sws.admin;

import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsPropertySection;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.InvalidDataException;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsFieldLayout;

import java.awt.Component;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextField;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;

class ServerCacheVerification extends SwsPropertySection {
    
    // page format resources and helpers
    private ResourceBundle statResource = StatProperties.statResource;
    private NumberFormat percentFormat = UiProperties.percentFormat;
    private NumberFormat numberFormat = UiProperties.numberFormat;
    
    // graphic assets
    private TextField cacheVerification;
    private TextField verificationMissRate;

    /**
     * Lay out the read-only cache verification statistic fields.
     */
    public ServerCacheVerification(Font font) {
        // This is a read-only view of two verification statistics; neither field is edited or sent
        // back.
        setLayout(new SwsFieldLayout());
        Component cacheVerificationLabel = new Label(statResource.getString("label.verification cache accesses"));
        cacheVerificationLabel.setFont(font);
        add("LabelLeft", cacheVerificationLabel);
        add("Field", cacheVerification = new TextField("", 20));
        // The fields are display-only, so getValues has nothing to collect from them.
        cacheVerification.setEditable(false);

        Component verificationMissRateLabel = new Label(statResource.getString("label.verification miss rate"));
        verificationMissRateLabel.setFont(font);
        add("LabelLeft", verificationMissRateLabel);
        add("Field", verificationMissRate = new TextField("", 20));
        verificationMissRate.setEditable(false);
    }

    public void setCacheVerification(int value) {
        cacheVerification.setText(numberFormat.format(value));
    }

    public void setVerificationMissRate(double value) {
        verificationMissRate.setText(percentFormat.format(value));
    }

    /**
     * Initialize our display of properties with the given prop data.
     */
    public void initValues(Hashtable prop_data) throws InvalidDataException{
        super.initValues(prop_data);
        setCacheVerification(Util.parseInt((String)prop_data.get(StatProperties.CACHEVERIFICATION),0));
        // The server value is shown as given, on the same fractional scale that ServerCache passes
        // to the shared percentFormat. 0.0 is passed as its default.
        setVerificationMissRate(Util.parseDouble((String)prop_data.get(StatProperties.VERIFICATIONMISSRATE),0.0));
    }
    
    /**
     * An override, since we don't allow editing, we never need to send back
     * this information to the CM. return the original data we were passed in.
     */
    public Hashtable getValues() {
        // This returns the stored table itself, not a copy, so a caller's change to it reaches
        // this section's originData.
        return originData;
    }
}
