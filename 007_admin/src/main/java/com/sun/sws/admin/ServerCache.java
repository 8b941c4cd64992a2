/*
 * Shows cache statistics in four read-only fields: misses, accesses, miss rate and replacements.
 * initValues fills them from a statistics table with 0 as the default for missing values.
 * setCacheValues instead derives the miss rate from the two counts, and getValues returns the base
 * class data unchanged.
 */
package com.sun.sws.admin;

import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.SwsPropertySection;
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

class ServerCache
    extends
    SwsPropertySection
{
    private TextField cacheMisses;
    private TextField cacheAccesses;
    private TextField cacheMissRate;
    private TextField cacheReplacements;
    private ResourceBundle statResource;
    private NumberFormat numberFormat;
    private NumberFormat percentFormat;

    public ServerCache(Font labelFont, SwsLocale swsLocale) {
        super();
        this.statResource = swsLocale.getStatProperties().getStatResource();
        this.numberFormat = swsLocale.getNumberFormat();
        this.percentFormat = swsLocale.getPercentFormat();
        // Fixes two decimals; e.g. a rate of 0.125 is shown as 12.50 in the locale's percent
        // style.
        this.percentFormat.setMinimumFractionDigits(2);
        this.percentFormat.setMaximumFractionDigits(2);
	setLayout(new SwsFieldLayout());

	/* cacheMisses */
	Label l = new Label(statResource.getString("label.cache misses"));
	l.setFont(labelFont);
	add("LabelLeft", l);
	add ("Field", cacheMisses = new TextField("", 20));
	// Each field is read-only because the panel only displays server statistics.
	cacheMisses.setEditable(false);

	/* cacheAccesses */
	l = new Label(statResource.getString("label.cache accesses"));
	l.setFont(labelFont);
	add("LabelLeft", l);
	add ("Field", cacheAccesses = new TextField("", 20));
	cacheAccesses.setEditable(false);

	/* cacheMissRate */
	l = new Label(statResource.getString("label.miss rate"));
	l.setFont(labelFont);
	add ("LabelLeft", l);
	add ("Field", cacheMissRate = new TextField("", 20));
        cacheMissRate.setEditable(false);

	/* cacheReplacements */
	l = new Label(statResource.getString("label.cache replacements"));
	l.setFont(labelFont);
	add ("LabelLeft", l);
	add ("Field", cacheReplacements = new TextField("", 20));
	cacheReplacements.setEditable(false);

    }

    /**
     * Derives the rate as misses over accesses; e.g. m=5, a=20 gives 0.25, shown as 25.00 percent.
     */
    public void setCacheValues(int m, int a) {
        cacheAccesses.setText(numberFormat.format(a));
        cacheMisses.setText(numberFormat.format(m));
        // With zero accesses the rate is shown as 0, which avoids the NaN or Infinity of a double
        // division by zero.
        if (a != 0 ) {
            setCacheMissRate((double)m/(double)a);
        } else {
            setCacheMissRate(0.0d);
        }
    }

    private void setCacheMissRate(double d) {
        cacheMissRate.setText(percentFormat.format(d));
    }

    public void setCacheReplacements(int i) {
        cacheReplacements.setText(numberFormat.format(i));
    }

    public void setCacheMisses(int i) {
        cacheMisses.setText(numberFormat.format(i));
    }

    public void setCacheAccesses(int i) {
        cacheAccesses.setText(numberFormat.format(i));
    }

    public void initValues(Hashtable h) throws InvalidDataException {
        // The base class gets the table first; then each field defaults to 0 when its key is
        // missing.
        super.initValues(h);
        setCacheMisses(Util.parseInt(
            (String)h.get(StatProperties.CACHEMISSES), 0));
        setCacheAccesses(Util.parseInt(
            (String)h.get(StatProperties.CACHEACCESSES), 0));
        // The rate is taken as stored in the table and is not recomputed from misses and accesses.
        setCacheMissRate(Util.parseDouble(
            (String)h.get(StatProperties.CACHEMISSRATE), 0.0d));
        setCacheReplacements(Util.parseInt(
            (String)h.get(StatProperties.CACHEREPLACEMENTS), 0));
    }

    /**
     * Return all the values of the component into a Hashtable 
     */
    public Hashtable getValues() {
        // Returns the base class data as loaded, since no field here can be edited.
        return originData;
    }
}
