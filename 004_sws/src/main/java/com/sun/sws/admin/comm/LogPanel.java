/*
 * Builds a log settings panel with an enable checkbox, a log file text field and an embedded
 * LogCyclePanel for the rotation limits. initValues and getValues delegate the cycle entries to
 * that panel and handle the enable and file entries here, writing the enable flag as "1" or "0".
 * Edits are tracked per directive in changeRecords, which getChangeRecords combines with the cycle
 * panel's records, and each edit also sets the optional parent section changed.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.DialogProperty;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsColumnLayout;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsInsetPanel;

import java.awt.BorderLayout;
import java.awt.Checkbox;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

//***************************************************************************
//
// LogPanel
//
public class LogPanel extends Panel implements KeyListener, ItemListener,
                                                               DialogProperty
{
    private ResourceBundle    logResource;
    private TextField         logFile;
    private Checkbox          logEnable;
    /**
     * Null when built without a section; edits are then only recorded.
     */
    private SwsPropertySection parent;
                                                         // changed records
    private Hashtable         changeRecords = new Hashtable();
    /**
     * Maps LogProperties.LOGENABLE and LOGFILE to directive names; the same caller table also
     * carries the three cycle keys used by cyclep.
     */
    private Hashtable         keys;
    
    private LogCyclePanel     cyclep;

    public LogPanel (String title, Font titleFont, LogProperties lp,
                                                          Hashtable lk)
    {
        this(null, title, titleFont, lp, lk);
    }

    public LogPanel (SwsPropertySection sp, String title, Font titleFont, 
                                            LogProperties lp, Hashtable lk)
    {
	    super();
        Label l;
        parent = sp;
        logResource = lp.getLogResource();

        // All five keys must be present; the cycle keys are checked here as well as in
        // LogCyclePanel, which receives the same table.
        Assert.notFalse(lk != null , "LogPanel(): null log directive keys");
        Assert.notFalse(lk.get(LogProperties.LOGENABLE)!= null, "LogPanel():incompatible keys");
        Assert.notFalse(lk.get(LogProperties.MAXLOGS)!= null, "LogPanel(): incompatible keys");
        Assert.notFalse(lk.get(LogProperties.MAXSIZE)!= null, "LogPanel(): incompatible keys");
        Assert.notFalse(lk.get(LogProperties.MAXAGE)!= null, "LogPanel(): incompatible keys");
        Assert.notFalse(lk.get(LogProperties.LOGFILE)!= null, "LogPanel(): incompatible keys");
        keys = (Hashtable)lk.clone();

	    setLayout( new BorderLayout(5, 3) );
        l   = new Label( logResource.getString("label.log settings"),
                                                    Label.LEFT );
        l.setFont( titleFont );
        add ( "North", l );
        Container l1 = new SwsInsetPanel();
        l1.setLayout( new SwsColumnLayout( Orientation.LEFT ) );
                                                             // log settings
        Container p2 = new Panel();
        p2.setLayout( new SwsFieldLayout() );
        l = new Label( logResource.getString("label.log enable"), Label.LEFT );
        l.setFont( titleFont );
	    p2.add( "LabelLeft", l );
        logEnable = new Checkbox();
	    logEnable.setState( false );
	    logEnable.addItemListener(this);
	    p2.add( "Field", logEnable );
                                                                           // log file
        l  = new Label( title, Label.LEFT );
        l.setFont( titleFont );
	    p2.add( "LabelLeft", l );
        // The text field's column count comes from the resource bundle as an Integer.
        p2.add( "Field", logFile = new TextField("",
              ((Integer)logResource.
                       getObject("length.log file")).intValue()));
        // It stays read-only until setLogEnable(true) or ticking the checkbox makes it editable.
        logFile.setEditable(false);			     // initially greyed
        l1.add( p2 );
                                                         // the rest
        cyclep = new LogCyclePanel(sp, titleFont, lp, lk);
        l1.add( cyclep );

	    // An empty label in the West region indents the centre content.
	    add ("West", new Label("", Label.LEFT));
	    add ("Center", l1);
    }

    public void setLogEnable (boolean enable){
        logEnable.setState(enable);
        // Editability follows the enable state, so a file name can only be typed while logging is
        // on.
        logFile.setEditable(enable);
    }

    public boolean getLogEnable(){
        return(logEnable.getState());
    }

    public void setLogFile ( String logfile ){
        logFile.setText(logfile == null? "" : logfile);
    }

    public String getLogFile(){
        return (logFile.getText());
    }

    // change records
    public Hashtable getChangeRecords()
    {
        // Calls Util.mergeHashtables with this panel's table first and returns that table, so the
        // caller gets one set of changed directives.
        Util.mergeHashtables(changeRecords, cyclep.getChangeRecords());
        return changeRecords;
    }

    /**
     * Listeners are detached while loading and the change table is reset afterwards, so loaded
     * values are not recorded as edits; the enable flag is parsed with false as default and a null
     * file becomes an empty field.
     */
    public void initValues(Hashtable lp){
        listen(false);
                                                             // log enable
	    setLogEnable( 
                 Util.parse01Boolean((String)lp.get(keys.get(LogProperties.LOGENABLE)), false) );
                                                             // log file
        setLogFile((String)lp.get(keys.get(LogProperties.LOGFILE)));

                                                                 // cyclep
        cyclep.initValues(lp);
        changeRecords = new Hashtable();
        listen(true);
    }

    public Hashtable getValues(){
    	// Starts from the cycle panel's table, then adds the enable flag as "1" or "0" and the
    	// file name.
    	Hashtable h = cyclep.getValues();
        h.put(keys.get(LogProperties.LOGENABLE), (getLogEnable()?"1":"0"));
        h.put(keys.get(LogProperties.LOGFILE), getLogFile());
        return h;
	}

	public void listen(boolean flag)
	{
		if(flag){
			logEnable.addItemListener(this);
			logFile.addKeyListener(this);
		} else{
			logEnable.removeItemListener(this);
			logFile.removeKeyListener(this);
		}
	}

	// KeyListener  implementation
	public void keyPressed(KeyEvent e){}
	public void keyReleased(KeyEvent e){}

	/**
	 * Only the first keystroke in the file field is recorded, because the key listener is then
	 * removed until listen(true) runs again.
	 */
	public void keyTyped(KeyEvent e)
	{
        Object target;
		if(((target = e.getSource()) == logFile)){
            changeRecords.put(keys.get(LogProperties.LOGFILE), "");
            logFile.removeKeyListener(this);
            if (parent != null)
                parent.setChanged(true);
        }
	}

	// ItemListener implementations
	public void itemStateChanged(ItemEvent e)
	{
                                                        // check box
        if (e.getSource() == logEnable){
            // Unlike the file field, the checkbox keeps its listener, so every toggle re-marks the
            // directive and updates the file field's editability.
            changeRecords.put(keys.get(LogProperties.LOGENABLE), "");
            logFile.setEditable(getLogEnable());
            if (parent != null)
                parent.setChanged(true);
        }
	}
}
