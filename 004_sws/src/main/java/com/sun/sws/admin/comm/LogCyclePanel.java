/*
 * Builds the log-cycling section of a log settings dialog. It has three spin boxes: the maximum
 * number of log files, the maximum file size, and the maximum file age with a choice of days,
 * hours or minutes. initValues loads them from a property table through the cloned key map while
 * listeners are detached. getValues writes them back under the same directive names, converting
 * the age into LogProperties.DEFAULTAGEUNIT. Listeners record the first edit of each field in
 * changeRecords and tell the optional parent section, and displayOnly swaps those listeners to
 * make the section read-only.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Box;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.DisableJCSpinArrowListener;
import com.sun.sws.util.gui.SwsRowLayout;
import com.sun.sws.util.gui.SwsUiUtil;
import com.sun.sws.util.gui.TitleFieldLayout;

import java.awt.Choice;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import jclass.bwt.JCSpinBox;
import jclass.bwt.JCTextEvent;
import jclass.bwt.JCTextField;
import jclass.bwt.JCTextListener;

//***************************************************************************
//
// LogCyclePanel
//
public class LogCyclePanel extends Panel implements JCTextListener,
                                                    ItemListener, DialogProperty
{
    /**
     * Source of the resource bundle, the unit choice labels and the DAY, HOUR, MINUTE and
     * DEFAULTAGEUNIT indices that convertAge compares against.
     */
    private LogProperties        logProperties;
    private ResourceBundle        logResource;
    JCSpinBox                maxLogs;
    JCSpinBox                maxSize;
    JCSpinBox                maxAge;
    JCTextField                 maxLogsField;
    JCTextField                 maxSizeField;
    JCTextField                 maxAgeField;
    Choice                ageUnit;
    /**
     * Index in ageUnit of the unit the maxAge value is currently expressed in; itemStateChanged
     * and getValues convert from it, so it must change together with the choice selection.
     */
    int                        currentunit;
    /**
     * Section told of edits through setChanged(true); null when built without one, so every call
     * site checks it.
     */
    SwsPropertySection         parent;
                                                                                                          // changed records
    private Hashtable                changeRecords = new Hashtable();
    /**
     * Copy of the caller's key table, mapping LogProperties.MAXLOGS, MAXSIZE and MAXAGE to the
     * directive names actually used in the property tables read and written here.
     */
    private Hashtable                 keys;
    /**
     * Attached to the three text fields only while displayOnly(true) is in force, and removed
     * again by displayOnly(false).
     */
    private DisableJCSpinArrowListener 
		disableJCSpinListener = new DisableJCSpinArrowListener();
    /**
     * Takes this panel's place as the ageUnit item listener in display-only mode; it is built with
     * this panel and the same disabling listener.
     */
    private AgeUnitChoiceItemListener
        displayAgeUnitListener;

    public LogCyclePanel(Font titleFont, LogProperties lp, Hashtable lk)
    {
        // Without a parent section, edits are still recorded in changeRecords but nobody is told.
        this(null, titleFont, lp, lk);
    }

    public LogCyclePanel(SwsPropertySection sp, Font titleFont,
                         LogProperties lp, Hashtable lk)
    {
        parent = sp;
        Label l;
        logProperties = lp;
        logResource = logProperties.getLogResource();

        displayAgeUnitListener = new AgeUnitChoiceItemListener(
                                this, disableJCSpinListener);

        // All three cycle keys must be present, because every getter, setter and listener looks
        // them up in keys, and a missing one would hand a null key to Hashtable, which throws.
        Assert.notFalse(lk != null , "LogCyclePanel(): null log directive keys");
        Assert.notFalse(lk.get(LogProperties.MAXLOGS)!= null, "LogPanel(): incompatible keys");
        Assert.notFalse(lk.get(LogProperties.MAXSIZE)!= null, "LogPanel(): incompatible keys");
        Assert.notFalse(lk.get(LogProperties.MAXAGE)!= null, "LogPanel(): incompatible keys");
        // A shallow clone, so later changes to the caller's table do not change which directive
        // names this panel uses.
        keys = (Hashtable)lk.clone();
                                                                                           // show logs, size, age
        Container p2 = new Panel();
        // Each of the three sections below adds a Title, a Label and a Field to this layout in
        // that order.
        p2.setLayout( new TitleFieldLayout( 5, 5, 5 ) );
                                                                                           // 'maximum logs'
        l  = new Label( logResource.getString("label.maximum log files"),
                                                Label.LEFT );
        l.setFont( titleFont );
        p2.add("Title", l);
        l  = new Label( logResource.getString("overwrite oldest log file after"),
                                                Label.LEFT );
        p2.add("Label", l);
        Container f = new Panel();
        f.setLayout( new SwsRowLayout( Orientation.LEFT ) );
        maxLogs = new JCSpinBox(5);
        // A minimum of 1 keeps the spin box from going below one file; the size and age boxes get
        // the same floor.
        maxLogs.setMinimum(1);
        // The inner text field is kept because listeners are attached to it and textValueChangeEnd
        // identifies events by comparing their source with it.
        maxLogsField = maxLogs.getTextField();
        f.add( maxLogs );
        l  = new Label( logProperties.UNITFILES, Label.LEFT );
        f.add( l );                                  //'files'
        p2.add("Field", f);
                                                                                           // maximum log file size
        l  = new Label( logResource.getString("label.maximum size log file"),
                                                         Label.LEFT );
        l.setFont( titleFont );
        p2.add("Title", l);                                 // 'maximum log file size'
        l  = new Label( logResource.getString(
                                 "start new file when current log reaches"), Label.LEFT );
        p2.add("Label", l );
        f = new Panel();
        f.setLayout( new SwsRowLayout( Orientation.LEFT ) );
        maxSize = new JCSpinBox(8);
        maxSize.setMinimum(1);
        maxSizeField = maxSize.getTextField();
        l = new Label( logResource.getString("unit.bytes"), Label.LEFT );
                                                                                  //'bytes'
        f.add( maxSize );
        f.add( l );
        p2.add("Field", f);
                                                                                           //maximum log file age
        l  = new Label( logResource.getString("label.maximum age log file"),
                                                         Label.LEFT );
        l.setFont( titleFont );
        p2.add("Title", l);                            //'maximum log file age'
        l = new Label( logResource.getString(
                                 "start new file if current file is older than"),
                                Label.LEFT );
        p2.add("Label", l );
        f = new Panel();
        f.setLayout( new SwsRowLayout( Orientation.LEFT ) );
        maxAge = new JCSpinBox(8);
        maxAge.setMinimum(1);
        maxAgeField = maxAge.getTextField();
        ageUnit = new Choice();
        ageUnit.addItemListener(this);
        SwsUiUtil.composeChoice(ageUnit, logProperties.AGEUNITS);
        // The age starts out in the default unit, and currentunit is set to match so the first
        // unit change converts from the right base.
        ageUnit.select(logProperties.DEFAULTAGEUNIT);
        currentunit = logProperties.DEFAULTAGEUNIT;
        f.add( maxAge );
        f.add( ageUnit );
        p2.add("Field", f);

        l   = new Label( logResource.getString("label.log cycling"), Label.LEFT );
        l.setFont(titleFont);
        add ( new Box(p2, l, Orientation.LEFT));
    }

    public void setMaxLogs ( int maxlogs ){
        maxLogs.setIntValue(maxlogs);
    }
 
    public int getMaxLogs(){
    	// Reads the spin box text, passing 0 to Util.parseInt as the default.
    	return (Util.parseInt( maxLogs.getValue(), 0 ) );
    }
 
    public void setMaxSize ( int maxsize ){
         maxSize.setIntValue(maxsize);
    }
 
    public int getMaxSize(){
    	return (Util.parseInt( maxSize.getValue(), 0 ) );
    }
 
    /**
     * maxage must already be expressed in unit; the unit becomes currentunit and is selected in
     * the choice, so the display and the conversion base agree.
     */
    public void setMaxAge (int maxage, int unit){
        maxAge.setIntValue(maxage);
        currentunit = unit;
        ageUnit.select( unit );
    }

    /**
     * Leaves currentunit and the choice alone; itemStateChanged uses it and updates them itself
     * after converting.
     */
    protected void setMaxAge (int maxage){
        maxAge.setIntValue(maxage);
    }

    public int getMaxAge(){
    	return (Util.parseInt( maxAge.getValue(), 0 ) );
    }
 
    // change records
    public Hashtable getChangeRecords(){ return changeRecords; }

    /**
     * Listeners are detached while the loaded values are written, so filling the fields does not
     * count as an edit; entries are parsed with 1 as the default and the age is taken as
     * DEFAULTAGEUNIT.
     */
    public void initValues(Hashtable lp){
        listen(false);
                                                             // max logs
	    setMaxLogs( Util.parseInt((String)lp.get(keys.get(LogProperties.MAXLOGS)), 1 ) );
                                                             // max size
	    setMaxSize( Util.parseInt((String)lp.get(keys.get(LogProperties.MAXSIZE)), 1 ) );
                                                             // max age
	    setMaxAge( Util.parseInt((String)lp.get(keys.get(LogProperties.MAXAGE)), 1 ), 
			       logProperties.DEFAULTAGEUNIT );
        // Cleared after the fields are filled and before listeners return, so only edits made
        // after this load are reported.
        changeRecords = new Hashtable();
        listen(true);
    }

    public Hashtable getValues(){
    	Hashtable h = new Hashtable();
	    h.put(keys.get(LogProperties.MAXLOGS), String.valueOf(getMaxLogs() ) );
	    h.put(keys.get(LogProperties.MAXSIZE), String.valueOf(getMaxSize() ) );

	    int unit = logProperties.DEFAULTAGEUNIT;
        // The age is converted from the unit on screen to DEFAULTAGEUNIT, so it is stored in one
        // unit: 2 shown as hours, with MINUTE as default, gives convertAge(2, 1, 2) = 120.
        int age = convertAge(getMaxAge(), currentunit, unit);
	    h.put(keys.get(LogProperties.MAXAGE), String.valueOf(age));

    	return h;
	}

    /**
     * Read-only mode detaches the edit listeners, makes the fields uneditable, adds
     * disableJCSpinListener and moves ageUnit to displayAgeUnitListener; the else branch reverses
     * each step.
     */
    public void displayOnly(boolean displayOnly)
    {
        if (displayOnly)
        {
            listen(false);
            maxLogsField.setEditable(false);
	        maxSizeField.setEditable(false);
            maxAgeField.setEditable(false);

            maxLogsField.addTextListener(disableJCSpinListener);
	        maxSizeField.addTextListener(disableJCSpinListener);
            maxAgeField.addTextListener(disableJCSpinListener);

            ageUnit.removeItemListener(this);
            ageUnit.addItemListener(displayAgeUnitListener);
        }
        else
        {
            maxLogsField.removeTextListener(disableJCSpinListener);
	        maxSizeField.removeTextListener(disableJCSpinListener);
            maxAgeField.removeTextListener(disableJCSpinListener);

            maxLogsField.setEditable(true);
	        maxSizeField.setEditable(true);
            maxAgeField.setEditable(true);

            ageUnit.removeItemListener(displayAgeUnitListener);
            // Removing this listener before adding it keeps it from being registered twice when
            // displayOnly(false) is called repeatedly.
            ageUnit.removeItemListener(this);
            ageUnit.addItemListener(this);
            // Removing before adding avoids duplicate text listeners whether or not some were
            // still attached.
            listen(false);
            listen(true);
        }
    }

    /**
     * textValueChangeEnd detaches this listener from single fields, so listen(true) is what
     * restores listening on them.
     */
    public void listen(boolean flag)
    {
        if (flag)
            {
            maxLogsField.addTextListener(this);
	        maxSizeField.addTextListener(this);
            maxAgeField.addTextListener(this);
            }
        else
            {
	    	maxLogsField.removeTextListener(this);
	    	maxSizeField.removeTextListener(this);
	        maxAgeField.removeTextListener(this);
            }
    }

    // TextListener implementation
    public void textValueChangeBegin(JCTextEvent e) {}

    /**
     * The first finished edit of a field marks its directive in changeRecords, detaches this
     * listener from that field alone so later edits are not re-recorded, and sets the parent
     * changed; other sources are ignored.
     */
    public void textValueChangeEnd(JCTextEvent e)
    {
        Object target = e.getSource();
        if (target == maxLogsField)
        {
	            changeRecords.put(keys.get(LogProperties.MAXLOGS), "");
                maxLogsField.removeTextListener(this);
                if (parent != null) parent.setChanged(true);
        }
        else if (target == maxSizeField)
        {
	            changeRecords.put(keys.get(LogProperties.MAXSIZE), "");
                maxSizeField.removeTextListener(this);
                if (parent != null) parent.setChanged(true);
        }
        else if (target == maxAgeField)
        {
	            changeRecords.put(keys.get(LogProperties.MAXAGE), "");
                maxAgeField.removeTextListener(this);
                if (parent != null) parent.setChanged(true);
        }
    }

    // ItemListener implementations
    public void itemStateChanged(ItemEvent e)
    {
                                                         // age unit
        if (e.getSource() == ageUnit)
        {
            // The shown age is converted from currentunit to the new index before currentunit is
            // updated; integer division truncates, so 90 minutes switched to hours shows 1, and
            // switching back shows 60.
            int age = getMaxAge();

	        int unit    = ageUnit.getSelectedIndex();
	        setMaxAge(convertAge(age, currentunit, unit ));
            currentunit = unit;
        }
    }

    // convert from one age unit to another
    public int convertAge (int ageVal, int previousAgeUnit, int newAgeUnit)
    {
        // Larger to smaller units multiply and the other way divides: 3 days to minutes is 3 * 24
        // * 60 = 4320, 100 minutes to days is 100 / 1440 = 0. A unit other than DAY, HOUR or
        // MINUTE leaves ageVal unchanged.
        int convertedAge=ageVal;

        if (previousAgeUnit == logProperties.DAY) {
                                                         // days ==> days
            if (newAgeUnit == logProperties.DAY )
                convertedAge = ageVal;
                                                         // days ==> hours
            else if (newAgeUnit == logProperties.HOUR)
                convertedAge = ageVal * 24;
                                                         // days ==> minutes
            else if (newAgeUnit == logProperties.MINUTE)
               convertedAge = ageVal * 24 * 60;
            else convertedAge = ageVal;
        }
        else if (previousAgeUnit == logProperties.HOUR) {
                                                         // hours ==> days
            if (newAgeUnit == logProperties.DAY )
                convertedAge = ageVal / 24;
                                                         // hours ==> hours
            else if (newAgeUnit == logProperties.HOUR)
                convertedAge = ageVal;
                                                         // hours ==> minutes
            else if (newAgeUnit == logProperties.MINUTE)
               convertedAge = ageVal * 60;
            else convertedAge = ageVal;
        }
        else if (previousAgeUnit == logProperties.MINUTE) {
                                                         // minutes ==> days
            if (newAgeUnit == logProperties.DAY )
                convertedAge = (ageVal / (24 * 60));
                                                         // minutes ==> hours
            else if (newAgeUnit == logProperties.HOUR)
                convertedAge = (ageVal / 60);
                                                         // minutes ==> minutes
            else if (newAgeUnit == logProperties.MINUTE)
               convertedAge = ageVal;
            else convertedAge = ageVal;
        }
        return convertedAge;
    }
}
