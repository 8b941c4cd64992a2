/*
 * Displays server cache statistics in a panel the user cannot edit. It has four non-editable text
 * fields: misses, accesses, miss rate and replacements. Counts are shown through the shared number
 * format and the rate through the shared percent format. initValues fills the fields from a
 * property table, taking the miss rate directly from that table. setCacheValues instead derives
 * the rate from the two counts. getValues hands back originData untouched, because none of the
 * fields can change.
 */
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

class ServerCache extends SwsPropertySection {
    
    // page format resources and helpers
    private ResourceBundle statResource = StatProperties.statResource;
    private NumberFormat percentFormat = UiProperties.percentFormat;
    private NumberFormat numberFormat = UiProperties.numberFormat;
    
    // graphic assets
    private TextField cacheMisses;
    private TextField cacheAccesses;
    private TextField cacheMissRate;
    private TextField cacheReplacements;

    /**
     * Lay out the read-only cache statistic fields.
     */

    public ServerCache(Font font) {
        // SwsFieldLayout pairs each "LabelLeft" component with the "Field" added right after it,
        // so the labels and fields must be added in alternating order.
        setLayout(new SwsFieldLayout());
        Component cacheMissesLabel = new Label(statResource.getString("label.cache misses"));
        cacheMissesLabel.setFont(font);
        add("LabelLeft", cacheMissesLabel);
        add("Field", cacheMisses = new TextField("", 20));
        cacheMisses.setEditable(false);

        Component cacheAccessesLabel = new Label(statResource.getString("label.cache accesses"));
        cacheAccessesLabel.setFont(font);
        add("LabelLeft", cacheAccessesLabel);
        add("Field", cacheAccesses = new TextField("", 20));
        cacheAccesses.setEditable(false);

        Component cacheMissRateLabel = new Label(statResource.getString("label.miss rate"));
        cacheMissRateLabel.setFont(font);
        add("LabelLeft", cacheMissRateLabel);
        add("Field", cacheMissRate = new TextField("", 20));
        cacheMissRate.setEditable(false);

        Component cacheReplacementsLabel = new Label(statResource.getString("label.cache replacements"));
        cacheReplacementsLabel.setFont(font);
        add("LabelLeft", cacheReplacementsLabel);
        add("Field", cacheReplacements = new TextField("", 20));
        cacheReplacements.setEditable(false);
    }

    /**
     * Computes the miss rate as misses/accesses in double arithmetic; for example, 25 misses over
     * 200 accesses gives 0.125, which percentFormat then renders. When accesses is 0 the rate is
     * forced to 0.0, because 0.0/0.0 would give NaN and any other value over zero would give
     * Infinity.
     */
    public void setCacheValues(int misses, int accesses) {
        cacheAccesses.setText(numberFormat.format(accesses));
        cacheMisses.setText(numberFormat.format(misses));
        if (accesses != 0)
            setCacheMissRate((double)misses/(double)accesses);
        else
            setCacheMissRate(0.0);
    }
    
    private void setCacheMissRate(double missrate) {
        cacheMissRate.setText(percentFormat.format(missrate));
    }

    public void setCacheReplacements(int value) {
        cacheReplacements.setText(numberFormat.format(value));
    }

    public void setCacheMisses(int value) {
        cacheMisses.setText(numberFormat.format(value));
    }

    public void setCacheAccesses(int value) {
        cacheAccesses.setText(numberFormat.format(value));
    }

    /**
     * Initialize our display of properties with the given prop data.
     */
    public void initValues(Hashtable prop_data) throws InvalidDataException{
        // Passes the table to the base class first, before any of the display fields are written.
        super.initValues(prop_data);
        
        // Each count is parsed with a default of 0, so a key that is missing or cannot be parsed
        // shows as 0 and does not raise an error.
        setCacheMisses(Util.parseInt((String)prop_data.get(StatProperties.CACHEMISSES),0));
        setCacheAccesses(Util.parseInt((String)prop_data.get(StatProperties.CACHEACCESSES),0));
        // Reads the rate the table already holds instead of recomputing it from the two counts, so
        // it can differ from the value setCacheValues would compute.
        setCacheMissRate(Util.parseDouble((String)prop_data.get(StatProperties.CACHEMISSRATE),0.0));
        setCacheReplacements(Util.parseInt((String)prop_data.get(StatProperties.CACHEREPLACEMENTS),0));
    }
    
    /**
     * An override, since we don't allow editing, we never need to send back
     * this information to the CM. return the original data we were passed in.
     */
    public Hashtable getValues() {
        // Returns the base class's stored table instead of reading the read-only fields.
        return originData;
    }
}
