/*
 * Shows the user, group and host permission tables of an ACL, each on its own tab. The constructor
 * asks the subclass for each table's data model through getAclDataModel and for its processor
 * through getAclTableProcessor, then wraps each pair in a SwsLiveTablePanel. initValues fills all
 * three models from one hashtable and keeps it as the origin that revert reloads; clear reloads
 * the table given to setDefault instead. Edits are reported only by getChangedValues, which
 * gathers the change records of the changed models, and setChanged and setCommands apply to all
 * three models alike.
 */
package com.sun.sws.admin.comm;

import com.sun.sws.admin.data.AclTableData;
import com.sun.sws.admin.data.Commands;
import com.sun.sws.admin.data.PropertyData;
import com.sun.sws.admin.data.SaveUndoControl;
import com.sun.sws.util.gui.SwsSection;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.text.Collator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.bwt.JCTabManager;
import jclass.bwt.JCTabManagerEvent;
import jclass.bwt.JCTabManagerListener;

public abstract class AclPermissions
			extends SwsSection
			implements PropertyData, SaveUndoControl, JCTabManagerListener
{
    protected ResourceBundle aclResource = AclProperties.aclResource;
    protected Collator collator = UiProperties.collator;
    /**
     * Tab titles, also set as the names of the tab components.
     */
    protected final String USERS = aclResource.getString("label.users");
    protected final String GROUPS = aclResource.getString("label.groups");
    protected final String HOSTS = aclResource.getString("label.hosts");

    private Choice realms;
    private Choice authType;
    private Font labelFont;

    private JCTabManager tabManager;
    /**
     * Index that addPage returned for the users tab; it is stored but not read here.
     */
    private int firstTab;

    protected AclTableData userDataModel;
    protected AclTableData groupDataModel;
    protected AclTableData hostDataModel;

    /**
     * Kept so that cleanup can dispose of each processor's dialog.
     */
    protected AbstractTableProcessor userProcessor;
    protected AbstractTableProcessor groupProcessor;
    protected AbstractTableProcessor hostProcessor;

    /**
     * Starts as an empty table, so clear before any setDefault loads three empty tables.
     */
    private Hashtable defaultData = new Hashtable();
    /**
     * Null until initValues first runs; revert passes it straight back to initValues, which
     * dereferences it, so revert needs an earlier initValues.
     */
    private Hashtable originData;

    private int visibleRows = 7;

    /**
     * Selector values passed as "who" to the two abstract factory methods.
     */
    protected int USER = 0;
    protected final int GROUP = 1;
    protected final int HOST = 2;



  public AclPermissions(Font labelFont)
    {
	super();

	this.labelFont = labelFont;
	((Container)this).setLayout(new BorderLayout());


        // tabs
        tabManager = new JCTabManager();
        // This object registers as listener, but both tab callbacks below do nothing.
        tabManager.addTabManagerListener(this);

        // get the data models...
        this.userDataModel = this.getAclDataModel(USER);
	// These factories run inside this constructor, before the subclass constructor body, so they
	// cannot depend on subclass fields set there.
	this.groupDataModel = this.getAclDataModel(GROUP);
	this.hostDataModel = this.getAclDataModel(HOST);

	// get the data processors and the live tables --
	SwsLiveTablePanel l = new SwsLiveTablePanel(
		this.userProcessor = this.getAclTableProcessor(
			aclResource.getString("label.user name"),
			this.userDataModel, USER, this.aclResource),
		this.userDataModel, visibleRows, true);

	// Each processor is stored in its field inside the panel constructor call, which is how
	// cleanup later reaches it.
	SwsLiveTablePanel l1 = new SwsLiveTablePanel(
		this.groupProcessor = this.getAclTableProcessor(
			aclResource.getString("label.group name"),
			this.groupDataModel, GROUP, this.aclResource),
		this.groupDataModel, visibleRows, true);

	SwsLiveTablePanel l2 = new SwsLiveTablePanel(
		this.hostProcessor = this.getAclTableProcessor(
			aclResource.getString("label.host name"),
			this.hostDataModel, HOST, this.aclResource),
		this.hostDataModel, visibleRows, true);


        // addPage returns the new tab's index, which is used at once to name that tab's component.
        firstTab = tabManager.addPage(USERS, l);
        ((Component)tabManager.getTab(firstTab)).setName(USERS);
        int groupTab = tabManager.addPage(GROUPS, l1);
        ((Component)tabManager.getTab(groupTab)).setName(GROUPS);
        int hostTab = tabManager.addPage(HOSTS,  l2);
        ((Component)tabManager.getTab(hostTab)).setName(HOSTS);

	((Container)this).add("Center", tabManager);
    };



    public void tabManagerChangeBegin(JCTabManagerEvent event) {}
    public void tabManagerChangeEnd(JCTabManagerEvent event) {}



    /***********************************************************************
      PropertyData Methods
    ***********************************************************************/
    public void initValues(Hashtable values)
    {
	// Stores the reference, not a copy, so revert reloads from this same table.
	this.originData = values;

	// each one of these tables might be missing -- use an empty vector
	// then, and change it into table cells...
	Vector users = (Vector)values.get(AclProperties.USERSPERMTABLE);
	if (users == null)
	    users = new Vector();
	// toCells converts the row vector into the model's cell form and setCells replaces the model's
	// contents with it.
	this.userDataModel.setCells(this.userDataModel.toCells(users));

	Vector groups = (Vector)values.get(AclProperties.GROUPSPERMTABLE);
	if (groups == null)
	    groups = new Vector();
	this.groupDataModel.setCells(this.groupDataModel.toCells(groups));

	Vector hosts = (Vector)values.get(AclProperties.HOSTSPERMTABLE);
	if (hosts == null)
	    hosts = new Vector();
	this.hostDataModel.setCells(this.hostDataModel.toCells(hosts));
    };


    public Hashtable getValues()
    {
	// Always a new empty table; edited rows are reported through getChangedValues.
	return new Hashtable();
    };


    public synchronized void setChanged(boolean yes)
    {
	this.userDataModel.setChanged(yes);
	this.groupDataModel.setChanged(yes);
	this.hostDataModel.setChanged(yes);
    };


    public void setCommands(Commands undos)
    {
	// All three models share the one Commands object passed in.
	this.userDataModel.setCommands(undos);
	this.groupDataModel.setCommands(undos);
	this.hostDataModel.setCommands(undos);
    };


    public Hashtable getChangedValues()
    {
	// Only changed models contribute: for example, if only the groups table was edited, the result
	// holds one entry, under GROUPSPERMTABLE.
	Hashtable values = new Hashtable();

	if (this.userDataModel.isChanged())
	    values.put(AclProperties.USERSPERMTABLE,
			this.userDataModel.getChangeRecords());

	if (this.groupDataModel.isChanged())
	    values.put(AclProperties.GROUPSPERMTABLE,
			this.groupDataModel.getChangeRecords());

	if (this.hostDataModel.isChanged())
	    values.put(AclProperties.HOSTSPERMTABLE,
			this.hostDataModel.getChangeRecords());

	return values;
    };


    public void clear()
    {
	initValues(this.defaultData);
    };


    public boolean isChanged()
    {
	// True as soon as any one of the three models reports a change.
	return (
		this.userDataModel.isChanged() ||
		this.groupDataModel.isChanged() ||
		this.hostDataModel.isChanged()
	);
    };


    public void revert()
    {
	initValues(this.originData);
    };


    /***********************************************************************
      Implement the rest...
    ***********************************************************************/
    public void setDefault(Hashtable values)
    {
	this.defaultData = values;
    };


    public void cleanup()
    {
	// Each processor is null-checked before its cleanup runs.
	if (this.userProcessor != null)
	    this.userProcessor.cleanup();

	if (this.groupProcessor != null)
	    this.groupProcessor.cleanup();

	if (this.hostProcessor != null)
	    this.hostProcessor.cleanup();
    };



    /***********************************************************************
      Abstract Methods
    ***********************************************************************/
    protected abstract AbstractTableProcessor getAclTableProcessor(
			String whatsIt, AclTableData dataModel, int who, ResourceBundle res);

    /**
     * Called by the constructor with USER, GROUP and HOST in turn.
     */
    protected abstract AclTableData getAclDataModel(int who);
}
