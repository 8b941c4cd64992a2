/*
 * Shows one server log as a read-only table and pages through it by sending filtered log requests
 * through a Dispatcher. Subclasses supply the filter handler, the table model, the request method
 * and the name of the reply entry that holds the rows. init stores the server and site, takes a
 * snapshot of the handler's filter into filters and loads the first batch; doUpdate and doRewind
 * then fetch again using that snapshot. Every fetch goes through getLog and initValues, which
 * replace the table contents only when the reply has a zero status.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.DefaultROTableDataModel;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.text.Collator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.table3.JCTable;

import sunw.admin.avm.base.TitleMenuBar;

/**
 *
 * Common management for all Log views.
 *
 */
public abstract class LogViewPanel extends SwsTitlePanel implements Page {

    protected Collator collator = UiProperties.collator;
    protected ResourceBundle uiResource = UiProperties.uiResource;
    protected MessageCatalog msgCatalog = UiProperties.msgCatalog;
    protected static ResourceBundle logResource = LogProperties.logResource;
    protected final String UPDATE = LogProperties.UPDATELOG;
    protected final String REWIND = LogProperties.REWIND;

    protected final String DETAIL = LogProperties.DETAIL;
    protected final String FILTER = LogProperties.FILTER;
    protected final String SORTBY = LogProperties.SORTBY;

    /**
     * Null when the applet constructor is used; getAdminApplet returns the applet field instead,
     * so it works with either constructor.
     */
    protected Page parent;  // the container of this Panel instance
    protected SwsAdminApplet applet;
    protected DefaultROTableDataModel dataModel;
    protected JCTable table;
    protected int visibleRows = 10;
    protected String identity;
    protected String server = "";
    protected String site   = "";
    /**
     * Reply of the last successful fetch; doUpdate reads its more and eof markers to know where to
     * continue.
     */
    protected AdmProtocolData protoData = new AdmProtocolData();
    protected Dispatcher dispatcher;
    protected FilterHandler filterHandler;
    /**
     * Snapshot of the filter used by the last rewind; doUpdate compares it with the handler's
     * current filter to choose between continuing and rewinding.
     */
    protected Hashtable filters = new Hashtable();

    // Constructors

    public LogViewPanel(String title, SwsAdminApplet applet, int width, int
		    height) {
        super(title, Orientation.LEFT, SwsAdminApplet.labelFont,
                SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,  width, height);
        this.applet = applet;
        dispatcher = new Dispatcher(applet, applet.getMonitor());
        // initUI calls the abstract getDataModel and getFilterHandler from inside the constructor,
        // so these overrides run before the subclass's own field initializers and must not rely on
        // them.
        initUI();
    }

    public LogViewPanel(String title, Page parent, int width, int height) {
        super(title, Orientation.LEFT, SwsAdminApplet.labelFont,
               SwsAdminApplet.bgColor, SwsAdminApplet.fgColor, width, height);
        this.parent = parent;
        applet = parent.getAdminApplet();
        dispatcher = new Dispatcher(applet, applet.getMonitor());
        initUI();
    }

    // Instance members

    private void initUI() {
        table = new JCTable();
        dataModel = getDataModel();
        new SwsTableUI(dataModel, table, visibleRows);
        SwsTableUI.setROTableProperty(table);
        // Starts with an empty row set, so the table is valid before init loads any log.
        dataModel.setCells(new Vector());
        setCenterComponent(new EtchedBorder(table));

	filterHandler = getFilterHandler();
    }

    public void enablePage(boolean enabled) {
	this.setEnabled(enabled);
    }

    public boolean init(String server, String site) {
	this.server = server;
	this.site = site;

	// Falls back to the bare server name when either part is null; this is the target passed to
	// every dispatch.
	identity  = server;
	if ((server != null) && (site != null)) {
	    identity = SwsAdminApplet.makeServerSiteString(server, site);
	}

	Hashtable currentFilter = filterHandler.getCurrentFilter();
	// The server is added only when it is non-empty, the site whenever it is non-null, even if
	// empty; both go into the table the handler returned.
	if (server != null && !server.equals("")) {	    
	    currentFilter.put("filter.inst", server);
	}
	if (site != null) {	    
	    currentFilter.put("filter.host", site);
	}
	// A shallow clone, so later edits in the filter handler do not change the snapshot that
	// doUpdate compares against.
	filters = (Hashtable) currentFilter.clone();

	boolean success = initValues(currentFilter, null);
	enablePage(success); // do not continue if failure
	return success;
    }

    public void clear() {
        dataModel.setCells(new Vector());
    }

    /**
     * Returns false and leaves the table as it was when getLog fails; otherwise the progress
     * monitor runs while rows from the reply entry named by getLogTableName replace all current
     * rows, and a missing entry gives an empty table.
     */
    public boolean initValues(Hashtable filter, String more) {
	AdmProtocolData data = getLog(filter, more);
	if (data != null) {
	    dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);
	    protoData = data;
	    Vector logCols = (Vector) data.getData().get(getLogTableName());
	    if (logCols == null) {
		logCols = new Vector();
	    }
	    dataModel.setCells(dataModel.toCells(logCols));
	    dispatcher.suspendMonitor();
	    return true;
	} else {
	    return false;
	}
    }

    public AdmProtocolData getLog(Hashtable filter, String more) {
	AdmProtocolData data = new AdmProtocolData(getLogMethod(),
		server, site);

	// Cloned so the filter.more marker is added only to this request and never leaks into the
	// caller's table, such as the stored filters.
	Hashtable newFilter = (Hashtable)filter.clone();
	if (more != null) {
	    newFilter.put("filter.more", more);
	}

	data.setHeader(newFilter);

	// A null reply is passed through as null; a reply with a nonzero status is shown as an error
	// and is also turned into null.
	AdmProtocolData test = dispatcher.dispatch(null, identity, data);
	if (test != null) {
	    if (test.getStatusCode() != 0) {
		dispatcher.showMessage(UiProperties.ERRORMESSAGE, test.getStatusMessage());
		return null;
	    }
	}
	return test;
    }

    abstract protected FilterHandler getFilterHandler();

    abstract protected DefaultROTableDataModel getDataModel();

    abstract protected String getLogTableName();

    abstract protected String getLogMethod();

    abstract public boolean checkOnLeave();

    abstract public void setHelpURL(SwsAdminApplet applet);

    abstract public void setCreateMenu(TitleMenuBar bar);

    abstract public void setViewMenu(TitleMenuBar bar);

    abstract public void setSelectedMenu(TitleMenuBar bar);

    // remove all event listeners
    public void cleanup() {	
	if (filterHandler != null) {	    
	    filterHandler.cleanup();
	}
	if (dispatcher != null) {	    
	    dispatcher.cleanup();
	}
    }

    public SwsAdminApplet getAdminApplet() {
	return applet;
    }

    //***** callback methods *****//

    protected void doRewind() {
	// Restarts from the beginning of the log with the stored snapshot, not with the handler's
	// current filter.
	initValues(filters, null);
    }

    protected void doUpdate() {
        Assert.notFalse(protoData != null, "LogView:doUpdate():null protoData");

	// rewind if current filter has been changed since last update
	boolean needToRewind = false;
	// Two passes compare the stored and current filters. Each pass skips filter.max and any key
	// whose value is null or empty on the side being walked; a key present on one side but missing
	// or different on the other forces a rewind. Example: stored {filter.inst=a, filter.max=50}
	// and current {filter.inst=a, filter.max=100} continue, while a non-empty key that exists only
	// on the current side fails in the second pass.
	Hashtable newfilters = filterHandler.getCurrentFilter();

	// test the fields of the stored filters
	Enumeration e = filters.keys();
	while (e.hasMoreElements()) {
	    String key = (String) e.nextElement();
	    if (key.equals("filter.max") ) {
		continue;
	    }
	    String s1 = (String) filters.get(key);
	    if (s1 == null || s1.equals("")) {
		continue;
	    }
	    String s2 = (String) newfilters.get(key);
	    if (s2 == null) {
		needToRewind = true;
		break;
	    }
	    if (!s2.equals(s1)) {
		needToRewind = true;
		break;
	    }
	}

	// test the rest which were not in the filters
	if (!needToRewind) {
	    e = newfilters.keys();
	    while (e.hasMoreElements()) {
		String key = (String) e.nextElement();
		if (key.equals("filter.max") ) {
		    continue;
		}
		String s2 = (String) newfilters.get(key);
		if (s2 == null || s2.equals("")) {
		    continue;
		}
		String s1 = (String) filters.get(key);
		if (s1 == null) {
		    needToRewind = true;
		    break;
		}
		if (!s1.equals(s2)) {
		    needToRewind = true;
		    break;
		}
	    }
	}
	// Resumes from the reply's more marker, or from its eof marker when there is none; if both are
	// null, no marker is sent and the fetch starts over with the same filters.
	String last = protoData.getMore();
	if (last == null) {
	    last = protoData.getEof();
	}
	if (!needToRewind) {
	    // A changed filter.max alone does not cause a rewind, but it is copied into the snapshot
	    // so the next batch uses it.
	    if (newfilters.get("filter.max") != null) {
		filters.put("filter.max",
			    newfilters.get("filter.max"));
	    } else {
		filters.remove("filter.max");
	    }

	    // continue from where the last fetch stopped
	    initValues(filters, last);
	    
	} else {
	    // A differing filter replaces the snapshot and reloads the log from the start.
	    filters = (Hashtable) newfilters.clone();
	    initValues(filters, null);
	}
    }

}
