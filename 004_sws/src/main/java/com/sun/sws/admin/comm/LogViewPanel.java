package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.ispadmin.gui.util.EtchedBorder;
import com.sun.ispadmin.gui.util.Orientation;
import com.sun.sws.util.gui.SwsFieldLayout;
import com.sun.sws.util.gui.SwsJCTable;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.text.Collator;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.table3.JCTable;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * Abstract log viewer page: a read-only log file field above a read-only table. getDataModel and
 * getFilterHandler are called from the constructor, so subclass versions run before the subclass's
 * own field initializers.
 */
public abstract class LogViewPanel extends SwsTitlePanel implements Page
{
    /********************************************************************
    *   Fields
    ********************************************************************/
    protected Page parent;
    protected SwsAdminApplet applet;
    protected DefaultROTableDataModel dataModel;
    protected JCTable table;
    protected int visibleRows = 10;

    protected String identity;
    protected String server = "";
    protected String site = "";

    protected AdmProtocolData protoData = new AdmProtocolData();

    protected Dispatcher dispatcher;
    protected FilterHandler filterHandler;
    protected Hashtable filters = new Hashtable();

    protected TextField logFilePrefix;
    /**
     * Default for filter.max in every default filter. doUpdate leaves filter.max out of its change
     * check.
     */
    protected static String DEFAULTMAX = "50";

    protected SwsLocale swsLocale;
    protected Collator collator;
    protected MessageCatalog msgCatalog;
    protected UiProperties uiProperties;
    protected ResourceBundle uiResource;
    protected LogProperties logProperties;
    protected ResourceBundle logResource;


    /********************************************************************
    *   Constructor
    ********************************************************************/
    /**
    * constructor used when the panel is created by the applet itself;
    * swsLocale is taken from the applet.
    */
    public LogViewPanel(String title, SwsAdminApplet applet,
                            int hgap, int vgap)
    {
        super(title,
              Orientation.LEFT,
              SwsContext.getFontProperty("labelFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              hgap,
              vgap);

        // The order matters here. initLocaleSpecifics reads everything from swsLocale, and initUI
        // needs logResource, so both must follow the locale setup.
        this.applet = applet;

        // initialize swsLocale first
        swsLocale = applet.getSwsLocale();

        // and then initialize locale specifics
        initLocaleSpecifics();

        dispatcher = new Dispatcher(this.applet, swsLocale,
                                    applet.getMonitor());
        // init UI
        initUI();
    }

    /**
    * constructor used when the panel is created by a parent page;
    * swsLocale and the applet are taken from the parent.
    */
    public LogViewPanel(String title, Page parent, int hgap, int vgap)
    {
        super(title,
              Orientation.LEFT,
              SwsContext.getFontProperty("labelFont"),
              SwsContext.getColorProperty("titleForeground"),
              SwsContext.getColorProperty("titleBackground"),
              hgap,
              vgap);

        this.parent = parent;

        // initialize swsLocale first
        swsLocale = parent.getSwsLocale();

        // and then initialize locale specifics
        initLocaleSpecifics();

        // The applet comes from the parent and must be set before the dispatcher, which takes its
        // monitor.
        this.applet = parent.getAdminApplet();

        dispatcher = new Dispatcher(this.applet, swsLocale,
                                    this.applet.getMonitor());

        // init UI
        initUI();
    }

    /**
    * Initialize UI fields
    */
    private void initUI()
    {
        Container c = new Panel();
        c.setLayout(new SwsFieldLayout());

        Component comp = new Label(logResource.getString("label.log file"),
                                   Label.LEFT);
        ((Label)comp).setFont(SwsContext.getFontProperty("labelFont"));
        c.add("LabelLeft", comp);

        // The column width is stored in the log resource as an Integer object. Any other type
        // there makes this cast fail.
        logFilePrefix = new TextField("",
            ((Integer)logResource.getObject("length.log file")).intValue());
        // Shows the server's log_prefix. Only initValues and clear write it.
        logFilePrefix.setEditable(false);
        c.add("Field", logFilePrefix);

        table = new JCTable();
	SwsJCTable swsjcTable = new SwsJCTable();
	swsjcTable.setJCTable(new JCTable());
	swsjcTable.setTopComponent(c);

        // Subclass factory called during construction.
        dataModel = getDataModel();
        new SwsTableUI(dataModel, swsjcTable, visibleRows);

        SwsTableUI.setROTableProperty(swsjcTable);

	// The table stays empty until init loads data.
	dataModel.setCells(new Vector());

	setCenterComponent(new EtchedBorder(swsjcTable));

        // set filter handler - sub classes must implement getFilterHandler().
        filterHandler = getFilterHandler();
    }

    /**
     * Builds a fresh table each call, so callers may modify it: filter.max = DEFAULTMAX and
     * filter.sdate = today in the locale's time zone, as yyyy-MM-dd.
     */
    public Hashtable getDefaultFilter()
    {
	// the default filter is: date range = today and max entries = 50.

        // default max=50
	Hashtable defaultFilter = new Hashtable();

        String val = DEFAULTMAX;
	defaultFilter.put("filter.max", val);

        // set up filter.sdate=yyyy-MM-dd
        Calendar ca = Calendar.getInstance(swsLocale.getTimeZone());
        String year = String.valueOf(ca.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1.
        int monthInt = ca.get(Calendar.MONTH) + 1, dateInt=ca.get(Calendar.DATE);
        // Pads to two digits, e.g. month 3 and day 5 become "03" and "05".
        String month = (monthInt < 10) ? "0" + String.valueOf(monthInt)
                                       : String.valueOf(monthInt);
        String date = (dateInt < 10) ? "0" + String.valueOf(dateInt)
                                     : String.valueOf(dateInt);
        val = new StringBuffer(year).append("-")
            .append(month).append("-").append(date).toString();
        defaultFilter.put("filter.sdate", val);

        return defaultFilter;
    }

    /**
    * set the log file prefix.
    */
    protected void setLogFilePrefix(String value)
    {
        logFilePrefix.setText(value);
    }

	public void enablePage(boolean how)
	{
        setEnabled(how);
	}

	/**
	 * Replaces the applied filter with the default for this server/site and loads the first batch.
	 * The page is enabled only if that load succeeds.
	 */
	public boolean init(String server, String site)
	{
        this.server = server;
        this.site = site;

        // set identity
        identity = server;
        // If either value is null, identity stays the bare server value.
        if ((server != null)&&(site != null))
            identity = SwsAdminApplet.makeServerSiteString(server, site);

        // get and set filter: InstanceID = current, HostID = current
        // date = today, time = none, max=50
        Hashtable defaultFilter = getDefaultFilter();

        // An empty server adds no instance filter. A non-null site is added even when it is empty.
        if (server != null && !server.equals(""))
            defaultFilter.put("filter.inst", server);
        if (site != null)
            defaultFilter.put("filter.host", site);

        // set to filters: used in doUpdate()
        filters = defaultFilter;

        // filters holds the last applied filter. doUpdate compares the handler's current filter
        // against it.
        filterHandler.setCurrentFilter(filters);
        boolean how = initValues(filters, null);
        enablePage(how);
        return how;
	}

    /**
    * clear data model
    */
    public void clear()
    {
        dataModel.setCells(new Vector());
        setLogFilePrefix("");
    }

    /**
     * Loads one batch. more is the continuation value from the previous reply, or null for a fresh
     * query. On failure it returns false and leaves the table and prefix unchanged.
     */
    public boolean initValues(Hashtable filter, String more)
	{
        Util.setBusy(this, true);
        // get log data
        AdmProtocolData pdata = getLog(filter, more);

        if (pdata != null) {
            // show progress while processing
            dispatcher.resumeMonitor(uiProperties.PROGPROCESSING);

            // set protoData
            protoData = pdata;

            // set filename (log file prefix)
            String prefix = (String)(pdata.getData().get("log_prefix"));
            // A missing prefix clears the field so the previous file name is not left showing.
            if (prefix == null)
                prefix = "";
            setLogFilePrefix(prefix);

            // set collection/dataModel
            // the name of the data map is log section tag.
            String tableName = getLogTableName();
            Vector v = (Vector)(pdata.getData().get(tableName));
            // A reply without the table section shows an empty table.
            if (v == null)
				v = new Vector();
            dataModel.setCells(dataModel.toCells(v));

            // suspend monitor
            dispatcher.suspendMonitor();

            Util.setBusy(this, false);
            return true;
        }

        Util.setBusy(this, false);
        return false;
	}

    /**
    * get log data from server/site using the given filter
    */
    public AdmProtocolData getLog(Hashtable filter, String more)
	{
        Util.setBusy(this, true);

        // create data
        AdmProtocolData pdata = new AdmProtocolData(getLogMethod(),
                                                    server, site);

        // set data
        Hashtable tmp = (Hashtable)filter.clone();
        // Works on a clone so filter.more never gets into the caller's table, which doUpdate later
        // compares key by key.
        if (more != null)
            tmp.put("filter.more", more);
        pdata.setHeader(tmp);

        // dispatch
        AdmProtocolData p = dispatcher.dispatch(null, identity, pdata);

        // check status line
        if ((p != null)&&(p.getStatusCode() != 0)) {
            // A non-zero status is shown to the user and then treated like no reply (null).
            dispatcher.showMessage(uiProperties.ERRORMESSAGE,
                                   p.getStatusMessage());
            p = null;
        }

        Util.setBusy(this, false);
        return p;
	}

    // ---------------------------------------------------------------
    //  factories by child classes to be initialized by parent
    // ---------------------------------------------------------------
    protected abstract FilterHandler getFilterHandler();
	protected abstract DefaultROTableDataModel getDataModel();
	protected abstract String getLogTableName();
	protected abstract String getLogMethod();

    // ---------------------------------------------------------------
	//  implements for Page interface
	// ---------------------------------------------------------------
    public abstract boolean checkOnLeave();
    public abstract void setHelpURL(SwsAdminApplet applet);
    public abstract void setMenuBar(TitleMenuBar menuBar);
    public void cleanup()
    {
        if (filterHandler != null)
            filterHandler.cleanup();
        if (dispatcher != null)
            dispatcher.cleanup();
    }
    public SwsAdminApplet getAdminApplet()
    {
        return applet;
    }
    public SwsLocale getSwsLocale()
    {
        return swsLocale;
    }

    // ---------------------------------------------------------------
	//  support various actions
	// ---------------------------------------------------------------
    /**
    * Rewind: remove from/to time/date, but keep the rest.
    */
    protected void doRewind()
	{
		// get current filter
        Hashtable currentFilter = filterHandler.getCurrentFilter();

        // delete timestamp from date/time range,
        // but keep instanceID, HostID, and max (all are of strings)
		currentFilter.remove("filter.sdate");
		// Edits the handler's current filter in place. The filters field is not replaced here.
		currentFilter.remove("filter.edate");
		currentFilter.remove("filter.stime");
		currentFilter.remove("filter.etime");

        // reload with the rewound filter
        initValues(currentFilter, null);
	}

    /**
    * Update operation operates on the log data initialized in
    * "initValues" method.
    */
    protected void doUpdate()
    {
        // assert current state
        Assert.notFalse(protoData != null,
                        "LogView:doUpdate():null protoData");

        // now get the current and old filters
        Hashtable newFilter = filterHandler.getCurrentFilter();
        // The filter applied by the last init or doUpdate.
        Hashtable oldFilter = filters;

        // check filters
        boolean filterDiff = false;

        // check old against new
        Enumeration keys = oldFilter.keys();

        // First pass: every non-empty old value except filter.max must appear with an equal value
        // in the new filter.
        while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            // ignore max
            if (key.equals("filter.max"))
                continue;

            String oldVal = (String)oldFilter.get(key);

            // ignore empty values - a value is not set
            if((oldVal == null) || (oldVal.equals("")))
                continue;

            // value is set - compare
            String newVal = (String)newFilter.get(key);

            if (newVal == null) {
                filterDiff = true;
                break;
            }

            // non-null new and old values
            if (!newVal.equals(oldVal)) {
                filterDiff = true;
                break;
            }
        }

        // Second pass: catches keys set only in the new filter. A missing value and "" count as
        // the same, so an old "" against an absent new key is no difference.
        if(!filterDiff) {
            // check new against old
            keys = newFilter.keys();

            while(keys.hasMoreElements()) {
                String key = (String)keys.nextElement();
                // ignore max
                if (key.equals("filter.max"))
                    continue;

                String newVal = (String)newFilter.get(key);

                // ignore empty new values - a value is not set
                if((newVal == null) || (newVal.equals("")))
                    continue;

                // value is set - compare
                String oldVal = (String)oldFilter.get(key);

                if (oldVal == null) {
                    filterDiff = true;
                    break;
                }

                // non-null new and old values
                if (!oldVal.equals(newVal)) {
                    filterDiff = true;
                    break;
                }
            }
        }

        // The continuation point is more when the server sent one, otherwise the eof marker, so an
        // unchanged filter resumes after the last reply.
        String more = protoData.getMore();
        if (more == null)
            more = protoData.getEof();

        // Only max may have changed. Copy it, or its absence, into filters and continue from the
        // continuation point.
        if (!filterDiff) {
            // update from e.o.f only if it is current=old
            // more or eof two data members comes up from the
            // protocol
            // remember current max
            if (newFilter.get("filter.max") != null)
                filters.put("filter.max", newFilter.get("filter.max"));
            else
                filters.remove("filter.max");

            // set filter data to current=old
            initValues(filters, more);
        } else {
            // new filter data come
            filters = (Hashtable)newFilter.clone();
            // A changed filter is copied so later edits in the handler do not change filters, and
            // loading restarts from the beginning.
            initValues(filters, null);
        }
    }

    protected void initLocaleSpecifics()
    {
        collator = swsLocale.getCollator();
        msgCatalog = swsLocale.getMessageCatalog();
        uiProperties = swsLocale.getUiProperties();
        uiResource = uiProperties.getUiResource();
        logProperties = swsLocale.getLogProperties();
        logResource = logProperties.getLogResource();
    }
}
