package com.sun.sws.admin;

import com.sun.sws.admin.comm.AdminHelp;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.Page;
import com.sun.sws.admin.comm.StatProperties;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsTableUI;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.admin.data.ServerLoadsData;
import com.sun.sws.util.Assert;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gjt.EtchedBorder;
import com.sun.sws.util.gjt.Orientation;
import com.sun.sws.util.gui.SwsTable;
import com.sun.sws.util.gui.SwsTitlePanel;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Collator;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.table3.JCTable;

import sunw.admin.avm.base.AvmMenu;
import sunw.admin.avm.base.TitleMenuBar;

/**
 *
 *	<h2>
 *	Server Loads panel.
 *	</h2>
 **/
public class ServerLoadsPanel
	extends SwsTitlePanel
	implements Page, ActionListener
{
	private Collator collator = UiProperties.collator;			
	private ResourceBundle uiResource = UiProperties.uiResource;
	private MessageCatalog msgCatalog = UiProperties.msgCatalog;
	private NumberFormat numberFormat = UiProperties.numberFormat;
	
	/**
	 * Static, so the title is looked up once for all instances and is ready for the super
	 * constructor call.
	 */
	private static String _paneltitle =
		StatProperties.statResource.getString("label.server loads");
		
	private ResourceBundle statResource = StatProperties.statResource;
	private final String SORTBYSTATUS = statResource.getString("menu.sort by status");
	private final String SORTBYNAME = statResource.getString("menu.sort by name");
	private final String SORTBYLOAD = statResource.getString("menu.sort by load");

	private final String UPDATE = StatProperties.UPDATE;

	private final String STATUS = statResource.getString("label.enabled");
	private final String SERVERNAME = statResource.getString("label.server name");
	/**
	 * A literal rather than a resource string. It is both a column header and the sort key passed
	 * in actionPerformed, so the two uses must stay the same string.
	 */
	private final String LOADFACTOR = "Load\nFactor";
	private final String SECONDS = statResource.getString("label.seconds");
	private final String CONNSEC = statResource.getString("label.conn/sec");

	private final String[]createMenuList = new String[] { };
	private final String[]monitorsMenuList = new String[] { UPDATE };
	/**
	 * Only name and load sorting are offered on the View menu.
	 */
	private final String[]viewMenuList = new String[] {SORTBYNAME, SORTBYLOAD };

	/**
	 * Column order here must match the types array built in the constructor.
	 */
	public final String[]tableHeader = new String[] {
		SERVERNAME, LOADFACTOR, SECONDS, CONNSEC };

	// Menu component
	private AvmMenu createMenu;
	private AvmMenu viewMenu;
	private AvmMenu monitorsMenu;
	
	private Page parent;
	private ServerLoadsData dataModel;
	protected JCTable table;
	private int visibleRows = 10;
	private AdmProtocolData protoData;
	
	private Dispatcher dispatcher;
	
	/**
	 *
	 *	Constructs an instances of the SERVER LOADS panel.<p>
	 *
	 *
	 **/
	public ServerLoadsPanel(Page parent,
		int width, int height)
	{
		super(_paneltitle, Orientation.LEFT,
			SwsAdminApplet.labelFont,
			SwsAdminApplet.bgColor, SwsAdminApplet.fgColor,
			width, height);
		
		this.parent = parent;
		SwsAdminApplet applet = parent.getAdminApplet();
		this.dispatcher = new Dispatcher(applet, applet.getMonitor());
		
		SwsTable l_table = new SwsTable();
		
		// Set tableData for the table.
		dataModel = new ServerLoadsData(tableHeader);

		AdmProtocolDataType STR = AdmProtocolDataType.getSSinstance();
		AdmProtocolDataType PERCENT = AdmProtocolDataType.getDPinstance(
			ServerLoadsData.percentFormat);
		AdmProtocolDataType INT = AdmProtocolDataType.getIIinstance();
		AdmProtocolDataType DELTA = AdmProtocolDataType.getDSinstance(
			ServerLoadsData.decimalFormat);
			
		// One type per column, in tableHeader order: name as string, load factor as percent,
		// seconds as integer, connections per second as decimal.
		AdmProtocolDataType types[] = new AdmProtocolDataType[] {
			STR, PERCENT, INT, DELTA };

		dataModel.setColumnsType(types);
		
		// The SwsTableUI instance is not stored; only its construction with the model, table and
		// row count is needed here.
		new SwsTableUI(dataModel, l_table,
			visibleRows);
		SwsTableUI.setROTableProperty(l_table);	

		setCenterComponent(new EtchedBorder(l_table));
	}
	
	public void enablePage(boolean ok)
	{
		setEnabled(ok);
		// The menus stay null until setViewMenu or setSelectedMenu has run.
		if (viewMenu != null)
			viewMenu.setEnabled(ok);
		if (monitorsMenu != null)
			monitorsMenu.setEnabled(ok);
	}

	public void clear()
	{
		((ServerLoadsData)dataModel).setCells(new Vector());
	}

	/**
	 *	Called back when the page is destroyed.
	 **/
	public void cleanup()
	{
		if (dispatcher != null)
			dispatcher.cleanup();
	}

	/**
	 *	Called back when a new selection is made in the
	 *	left hand side panel OR when the user explicitly
	 *	selects the UPDATE item from the Monitor menu.
	 *
	 *	@param selection	the new selection in the
	 *				left hand side list.
	 *
	 *	@param obj	an optional object containing
	 *			something interesting for this page.
	 *
	 *	@return		true (successful update) or false.
	 **/
	public boolean init(String selection,
		String obj)
	{
		protoData = getServerLoads();
		// A failed fetch disables the page and its menus and leaves the table as it was.
		if (protoData == null)
		{
			enablePage(false);
			return(false);
		}

		// The monitor runs only while the returned table is being loaded into the model.
		dispatcher.resumeMonitor(SwsAdminApplet.PROGPROCESSING);

		Hashtable l_data = protoData.getData();
		Vector table = (Vector)l_data.get(StatProperties.LOADSTABLE);
		
		// A successful response must carry the loads table under LOADSTABLE.
		Assert.notFalse(table != null,
			"ServerLoads: no loads table returned");

		((ServerLoadsData)dataModel).setCells(
			((ServerLoadsData)dataModel).toCells(table));
		
		enablePage(true);

		dispatcher.suspendMonitor();
		
		return(true);
	}
	
	/**
	 *
	 *	Makes a request to the protocol engine for the server load
	 *	statistics and returns the resultant data.
	 *
	 *	@return		the data or null on error.
	 **/	
	public AdmProtocolData getServerLoads()
	{
		AdmProtocolData request = new AdmProtocolData("GetServerLoadStatistics", "", "");
		
		AdmProtocolData response = dispatcher.dispatch(null, null, request);
		
		// A non-zero status shows the server's message and yields null. A null response from
		// dispatch is returned as null without a message.
		if (response != null && response.getStatusCode() != 0)	{
			dispatcher.showMessage(UiProperties.ERRORMESSAGE,
				response.getStatusMessage());
			return (null);			
		}
		
		return (response);		
	}

	/**
	 *	Called back when the page has been shown by the
	 *	application and is about to be hidden (another page
	 *	selected by the user in the left hand side panel,
	 *	or the page being destroyed as a result of, for
	 *	example, the user selecting a different server
	 *	in the drop-down list).
	 *	If false is returned, the page will not be hidden
	 *	and the dropdown or left hand side panel will
	 *	revert to the currently display page.
	 *
	 *	@return		true (ok to hide the page), or false.
	 **/
	public boolean checkOnLeave()
	{
		return (true);
	}

	/**
	 *	Specifies the URL to use when the help button
	 *	is selected.
	 *
	 *	@param applet	used to display the help
	 *	context-sensitively.
	 **/
	public void setHelpURL(SwsAdminApplet applet)
	{
		applet.setHelpURL(
			AdminHelp.getHelpURL(applet, "monitor.loads"));
	}

	/**
	 *	Specifies the "Create" menu for the server
	 *	manager page. This page provides none.
	 *
	 *	@param bar
	 **/
	public void setCreateMenu(TitleMenuBar bar)
	{
		bar.setCreateMenu(null);
	}

	/**
	 *	Specifies the "View" menu for the server
	 *	manager page.
	 *	@param bar
	 **/
	public void setViewMenu(TitleMenuBar bar)
	{
		viewMenu = SwsAdminApplet.makeAvmMenu(viewMenuList);
		bar.setViewMenu(viewMenu);
		((MenuItem)viewMenu).addActionListener(this);
	}

	/**
	 *	Specifies the "Selected" menu for the server
	 *	manager page.
	 **/
	public void setSelectedMenu(TitleMenuBar bar)
	{
		monitorsMenu = SwsAdminApplet.makeAvmMenu(monitorsMenuList);
		bar.setSelectedMenu(monitorsMenu);
		monitorsMenu.setTitle(AdminApplet.MONITOR);
		((MenuItem)monitorsMenu).addActionListener(this);
	}

	/**
	 *	Returns the admin applet associated with the page.
	 **/
	public SwsAdminApplet getAdminApplet()
	{
		return(parent.getAdminApplet());
	}
	
	/**
	 *
	 *	Called back as a result of the user's selection
	 *	of a menu choice.
	 **/
	public void actionPerformed(ActionEvent event)
	{
		Util.showStatus(this, "");
		Util.setBusy(this, true);
		
		Object source = event.getSource();
		String label = event.getActionCommand();
		
		// Sorting is ignored until a fetch has succeeded once. A label matching neither sort
		// leaves flag false and reports a failed sort.
		if (source == viewMenu && protoData != null)
		{
			boolean flag = false;

			dispatcher.resumeMonitor(SwsAdminApplet.PROGSORTING);
			
			if (collator.equals(label, SORTBYNAME))
				flag = ((ServerLoadsData)dataModel).sortByColumn(
					SERVERNAME);
			else if (collator.equals(label, SORTBYLOAD))
				flag = ((ServerLoadsData)dataModel).sortByColumn(
					LOADFACTOR);

			dispatcher.suspendMonitor();	
		
			if (flag == false)
				Util.showStatus(this,
					msgCatalog.getMessage("Sort failed !"));
		}
		else if (source == monitorsMenu)
		{
			// UPDATE re-runs init. Both arguments are null because init uses neither.
			if (collator.equals(label, UPDATE))
				init(null, null);
		}

		Util.setBusy(this, false);
	}
}
