package com.sun.ftpadmin.gui;

import com.sun.ispadmin.AdminConstants;
import com.sun.ispadmin.gui.AdminResponse;
import com.sun.ispadmin.gui.ServletClient;
import com.sun.ispadmin.gui.util.FlexTable;
import com.sun.ispadmin.util.AdminException;
import com.sun.ispadmin.util.ExProperties;
import com.sun.ispadmin.util.IString;
import com.sun.ispadmin.util.Tracer;
import com.sun.ispadmin.util.TypeUtil;

import java.util.Properties;
import java.util.Vector;

import jclass.table3.EditableVectorDataSource;
import jclass.util.JCVector;

/**
 * FTPTableDataSource class provides implementation of EditableVectorDataSource
 * for the virtual FTP table.
 */

public class FTPTableDataSource extends EditableVectorDataSource
{
    /**
     * Constructor
     * @param table  with FTPTableDataSource should connected to.
     */
    public FTPTableDataSource(FlexTable table) 
    {
	// One entry per column, in the same order as column_labels.
	list_alignments = new int[] {
	    0, //VIRT_HNAME
	    0, //IP_ADDR
	    2, //ADMINISTRATOR
	    2 //FTP_STATUS
	        };
	column_labels = new String[] {
	    intString.getGString("ftptabledatasource.virtual_host_name"), 
	    intString.getGString("ftptabledatasource.ip_address"), 
	    intString.getGString("ftptabledatasource.administrator"), 
	    intString.getGString("ftptabledatasource.ftp_status")};	    	      
	// One entry per column header, in the same order as column_labels.
	header_alignments = new int[] {3, 3, 5, 5};
	context = new tableContext();
	ltracer = new Tracer("FTPAdminApplet : FTPTableDataSource : ");
	servlet = ServletClient.getAdminServlet(AppletContext.adminApplet, CommandList.SERVLET_URI);
	this.table = table;
    }

    /**
     * Asks the admin servlet for the VirtualFTP config and rebuilds rowList from it. NUM_ITEMS
     * must not exceed the length of any of the three lists, or indexing throws. A missing or
     * non-numeric NUM_ITEMS makes parseInt throw, and loadData and getList report that as a
     * failure.
     */
    private void fetchList() throws Exception {
	// make the list which should be gotten from AdminServlet
	ExProperties theProps = new ExProperties();
	theProps.setProperty("isphost", AppletContext.ispHost);
	theProps.setProperty("service", "VirtualFTP");
	String stat_line = intString.getGString("ftptabledatasource.loading_virtual_ftp_data_dot__dot__dot__please_wait_dot_");
	adminApplet.showBrowserStatus(stat_line);
	try {

	    res = servlet.sendMessage(AppletContext.ispCmpnt, AppletContext.ispHost,   AdminConstants.CMD_PROPERTIES, "getConfig", theProps);
	} catch (AdminException excp) {
	    // show error
	    debug("caught an AdminException .." + excp.toString());
	}
	stat_line = intString.getGString("ftptabledatasource.loading_virtual_ftp_data_dot__dot__dot__done");
	adminApplet.showBrowserStatus(stat_line);
	// Throwing here leaves the table cells untouched, because loadData returns before calling
	// setCells.
	if (res == null) {
	    debug("FTPTableDataSource : ERROR : servlet.sendMessage returns null\n");
	    throw new Exception("servlet.sendMessage returns null");
	}
	String result = "FTPTableDataSource : " +  res.getStatusMsg();
	debug(result);

	// fetch the list after success
	Properties retProps = res.toProperties();
	if  (retProps == null) {
	    debug("FTPTableDataSource:  ERROR : retProps is NULL response: "+res.getStatusMsg());
	    throw new Exception("retProps is NULL");
	}
	// Replaced on every fetch. It is null if the response carries no session id.
	sessionId = retProps.getProperty(CommandList.SESSION_ID);
	int numItems = Integer.parseInt(retProps.getProperty("NUM_ITEMS"));
	String vh_name = retProps.getProperty("VH_NAME_STR");
	String ip_add =  retProps.getProperty("IP_ADD_STR");
	String ftp_status =  retProps.getProperty("FTP_STATUS_STR");

	debug("numItems->>>" + numItems);
	debug("vh_name ->>>" + vh_name);
	debug("ip_add ->>>" + ip_add);
	debug("ftp_status ->>>" + ftp_status);

	VHName = TypeUtil.stringToArray(vh_name, "%");
	IPAddr = TypeUtil.stringToArray(ip_add, "%");
	FTPStatus = TypeUtil.stringToArray(ftp_status, "%");
	rowList = new JCVector(numItems);
	for (int i=0; i<numItems; i++) {
	    // Codes must be 0 to 3. For example, "2" maps to status[2], the "enabled" label, and any
	    // other code throws.
	    String status_str= statusString(FTPStatus[i]);
	    debug("row : "+i);	
	    debug("row strings : "+VHName[i]+IPAddr[i]+"admin"+i+status_str);	
	    JCVector theList = new JCVector(4);
	    theList.addElement((String)VHName[i]);
	    theList.addElement((String)IPAddr[i]);
	    // The administrator column shows AppletContext.adminName for every row, not a per-host
	    // value from the response.
	    theList.addElement((String)AppletContext.adminName);
	    theList.addElement((String)status_str);
	    rowList.addElement((Vector)theList);
	    
	} // for (int row)
   
    } // fetchList

    /**
     * Contacts the server and load a new virtual FTP list 
     * and set it to table. 
     * returns false if loading failed, true otherwise
     */
    public boolean loadData(boolean b) {
	
	    // fetch data from the server 
	try {
	    
	    fetchList(); 
	} catch (Exception excp) {
	    // view error from the server
	    debug("ERROR :  loadData failed " + excp.toString());
	    // the list will be the same as the old list
	    return false;
	}
	
	debug("loadData : rowList size : " + rowList.size());
	setNumRows(rowList.size());
	setNumColumns(4);
	setCells(rowList);
	setColumnLabels(column_labels);
	addTableDataListener(table);
	
	debug("loadData done");
	// A change event is fired only when b is true.
	if (b==true)
	    setDataChanged(-998, -998, -998, 0, 14);
	return true;
    }

    /**
     * Contacts the server and load a new virtual FTP list 
     * and returns it.
     * returns null if loading failed
     */
    public JCVector getList() {
	
	// fetch data from the server 
	try {
	  
	    fetchList(); 
	} catch (Exception excp) {
	    // view error from the server
	    debug("ERROR : getList failed " + excp.toString());
	    return null;
	}
	debug("getList : rowList size : " + rowList.size());
	return rowList;
    }

    /**
     * Update the ftp status of the currently selected row.
     * @param status The new status String to be set to the status column.
     * it always returns true
     */
    public boolean updateList(String status) {
	JCVector row = context.getItem();
	row.setElementAt(3,  new String(status));
	rowList.setElementAt(context.getCurrRow(), row);
	// get current row and column to update GUI table correctly
	updateTableContext(context.getCurrRow());
	setCell(context.getCurrRow(), 3, new String(status));
	setDataChanged(context.getCurrRow(), 3, 0, 0, 1);
	return true;
    }

    /**
     * Update 'Virtual FTP' list on the table. 
     * Current selected row will be removed from the table and from the list
     * it always returns true
     */
    public boolean deleteListItem() {
       
	rowList.removeElementsAt(context.getCurrRow(), 1);
        setNumRows(rowList.size());
	setNumColumns(4);
	setCells(rowList);
	setColumnLabels(column_labels);
	setDataChanged(context.getCurrRow(), -998, 1, 0, 4);
	context.update(-1, null);
	return true;
    }
   
    /**
     * @param data row to be added to the list
     * it always returns true
     */
    public boolean addListItem(JCVector data) {
	((Vector) rowList).addElement(data);
        setNumRows(rowList.size());
	setNumColumns(4);
	setCells(rowList);
	setColumnLabels(column_labels);
	setDataChanged(1, -998, 1, 0, 3);
	// The newly appended row becomes the current selection.
	context.update(rowList.size() - 1 , data);
	return true;
    }

    public JCVector getRow() {
	return context.getItem();
    }

    public String getSessionId()
    {
	return sessionId;
    }
    public void setSessionId(String id) 
    {
	sessionId = id;
    }

    // store currently selected row/col index to table context
    public boolean updateTableContext(int currRowSelected) {
	// set current selected row and data in table context 
	context.update(currRowSelected, (JCVector) rowList.elementAt(currRowSelected));
	return true;
    }

    /**
     * returns the String which represents the given ftp status code.
     */
    public String statusString(String stat) {
	
	int i = Integer.parseInt(stat);
	return statusString(i);
    }

    /**
     * returns the String which represents the given ftp status code.
     */
    public String statusString(int stat) {
	
	return status[stat];
    }
    
    /**
     * Holds the selected data row index and its row vector. Index -1 with a null item means no row
     * is selected.
     */
    class tableContext {
	private int currRowSelected;
	private JCVector currVFTP;
	
	public tableContext() {
	}
	
	public void update(int row, JCVector vftp) {
	    currRowSelected = row;
	    currVFTP = vftp;
	}
	public int getCurrRow() {
	    return currRowSelected;
	}
	public JCVector getItem() {
	    return currVFTP;
	}
	
    }

    IString intString = AppletContext.intString;
    /**
     * Order must match the _NOT_AVAILABLE to _DISABLED codes below. This initializer runs in
     * textual order, so intString must stay declared above it.
     */
    private String[] status = {
	// following index start from 0
	intString.getGString("ftptabledatasource.not_available"),
	intString.getGString("ftptabledatasource.available"),
	intString.getGString("ftptabledatasource.enabled"),
	intString.getGString("ftptabledatasource.disabled")
	    };

    public final static int _NOT_AVAILABLE   = 0;
    public final static int _AVAILABLE = 1;
    public final static int   _ENABLED         = 2;
    public final static int _DISABLED      = 3;

    private AdminResponse res;
    private Tracer ltracer;
    private ServletClient servlet;
    private void debug(String m)
    {
	ltracer.trace(m); 
    }
    private FTPAdminApplet adminApplet = AppletContext.adminApplet;
    private tableContext context;
    private String sessionId = "";
    String VHName[];
    String IPAddr[];
    String FTPStatus[];

    private int list_alignments[];
    private String column_labels[];
    private int header_alignments[];
    private JCVector rowList;
    private FlexTable table;
}
