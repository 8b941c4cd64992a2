/*
 * Shows three permission tables, for users, groups and hosts, as tabs. Each tab is a live table
 * panel backed by an AclTableData model and an AbstractTableProcessor, both supplied by the
 * subclass through getAclDataModel and getAclTableProcessor. initValues fills all three models
 * from the USERSPERMTABLE, GROUPSPERMTABLE and HOSTSPERMTABLE vectors and remembers the table for
 * revert; clear loads the default table instead. Change flags, commands and cleanup are fanned out
 * to all three models or processors, and getChangedValues collects change records only from models
 * that report a change.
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

/**
 * Main class to implement tabbed user/group/host table. 
 */

public abstract class AclPermissions extends SwsSection 
                  implements PropertyData, SaveUndoControl, JCTabManagerListener {
 
    protected Collator collator;
    protected AclProperties aclProperties;
    protected ResourceBundle aclResource;
    
    protected SwsLocale swsLocale;
    protected final String USERS, GROUPS, HOSTS;

    private Choice realms, authType;

    private Font labelFont;
    private JCTabManager tabManager;
    private int firstTab;

    protected AclTableData userDataModel;
    protected AclTableData groupDataModel;
    protected AclTableData hostDataModel;

    protected AbstractTableProcessor userProcessor;
    protected AbstractTableProcessor groupProcessor;
    protected AbstractTableProcessor hostProcessor;

    private Hashtable defaultData = new Hashtable();
    private Hashtable originData;

    /**
     * Number of visible rows passed to each of the three table panels.
     */
    private int visibleRows = 7;

    /**
     * Not assigned in this class, so it keeps the int default 0, distinct from GROUP 1 and HOST 2;
     * these values select the model and processor in the factory calls.
     */
    protected int USER;
    protected final int GROUP = 1;
    protected final int HOST  = 2;

    /**
     * The abstract factory methods run inside this constructor, before the subclass constructor
     * body and its field initialisers, so overrides can rely only on their arguments and on state
     * this class set first, such as swsLocale and aclResource.
     */
    public AclPermissions(Font labelFont, SwsLocale swsLocale) {

	this.swsLocale = swsLocale;
	collator = swsLocale.getCollator();

	aclProperties = swsLocale.getAclProperties();
	aclResource = aclProperties.getAclResource();

	USERS = aclResource.getString("label.users");
	GROUPS = aclResource.getString("label.groups");
	HOSTS = aclResource.getString("label.hosts");

	this.labelFont = labelFont;

	setLayout(new BorderLayout());
	tabManager = new JCTabManager();
	tabManager.addTabManagerListener(this);

	userDataModel = getAclDataModel(USER);
	groupDataModel = getAclDataModel(GROUP);
	hostDataModel = getAclDataModel(HOST);

	// Each processor is stored in its field as it is created, so cleanup can reach it later.
	SwsLiveTablePanel userPanel = new SwsLiveTablePanel(
                  userProcessor = getAclTableProcessor(
                          aclResource.getString("label.user name"), 
                          userDataModel, USER, aclResource),
		  userDataModel, visibleRows, true);

	SwsLiveTablePanel groupPanel = new SwsLiveTablePanel(
                  groupProcessor = getAclTableProcessor(
                          aclResource.getString("label.group name"), 
                          groupDataModel, GROUP, aclResource),
		  groupDataModel, visibleRows, true);

	SwsLiveTablePanel hostPanel = new SwsLiveTablePanel(
                  hostProcessor = getAclTableProcessor(
                         aclResource.getString("label.host name"), 
                         hostDataModel, HOST, aclResource),
		  hostDataModel, visibleRows, true);

	// Each tab component is named after its label text.
	int page = tabManager.addPage(USERS, userPanel);
	firstTab = page;
	((Component)tabManager.getTab(page)).setName(USERS);

	page = tabManager.addPage(GROUPS, groupPanel);
	((Component)tabManager.getTab(page)).setName(GROUPS);

	page = tabManager.addPage(HOSTS, hostPanel);
	((Component)tabManager.getTab(page)).setName(HOSTS);

	add("Center", tabManager);

    }

    public void tabManagerChangeBegin(JCTabManagerEvent e) { }

    public void tabManagerChangeEnd(JCTabManagerEvent e) { }

    /**
     * data must not be null; a missing table key loads an empty table. The same reference is kept
     * as originData, so changes a caller makes to it afterwards change what revert restores.
     */
    public void initValues(Hashtable data) {

	originData = data;

        Vector v = (Vector)data.get(AclProperties.USERSPERMTABLE);
	
	if (v == null) {
	    v = new Vector();
	}
	userDataModel.setCells(userDataModel.toCells(v));

	v = (Vector)data.get(AclProperties.GROUPSPERMTABLE);
	if (v == null) {
	    v = new Vector();
	}

	groupDataModel.setCells(groupDataModel.toCells(v));

        v = (Vector)data.get(AclProperties.HOSTSPERMTABLE);
	if (v == null) {
	    v = new Vector();
	}

	hostDataModel.setCells(hostDataModel.toCells(v));
    
    }

    /**
     * Returns a new empty table; edited rows are reported through getChangedValues instead.
     */
    public Hashtable getValues() {

	return new Hashtable();
    }

    /**
     * Applies the same flag to all three models while holding this object's lock.
     */
    synchronized public void setChanged(boolean f) {

	userDataModel.setChanged(f);
	groupDataModel.setChanged(f);
	hostDataModel.setChanged(f);

    }

    public void setCommands(Commands cmds) {

	userDataModel.setCommands(cmds);
	groupDataModel.setCommands(cmds);
        hostDataModel.setCommands(cmds);
  
    }

    /**
     * Only tables whose model reports a change are present; with only the host table edited, the
     * result holds just HOSTSPERMTABLE mapped to that model's change records.
     */
    public Hashtable getChangedValues() {
      
	Hashtable data = new Hashtable();
	if (userDataModel.isChanged()) {
	    data.put(AclProperties.USERSPERMTABLE, userDataModel.getChangeRecords());
	}

	if (groupDataModel.isChanged()) {
	    data.put(AclProperties.GROUPSPERMTABLE, groupDataModel.getChangeRecords());
	}

	if (hostDataModel.isChanged()) {
	    data.put(AclProperties.HOSTSPERMTABLE, hostDataModel.getChangeRecords());
	}
	
	return data;
    }

    /**
     * Loads defaultData, which is an empty table unless setDefault supplied one, so with no
     * defaults all three tables end up empty.
     */
    public void clear() {
	initValues(defaultData); 
    }

    public boolean isChanged() {

	if (userDataModel.isChanged() || 
	    groupDataModel.isChanged() || 
	    hostDataModel.isChanged() ) {
            return true;
	}

        return false;

    }

    /**
     * Needs a prior initValues call; while originData is still null, the lookup in initValues
     * throws NullPointerException.
     */
    public void revert() {

        initValues(originData);

    }

    protected abstract AbstractTableProcessor
	getAclTableProcessor(String key, AclTableData dataModel, int type, ResourceBundle bundle);

    protected abstract AclTableData getAclDataModel(int type);

    /**
     * Kept by reference and read again on each clear.
     */
    public void setDefault(Hashtable defaultData) {
	this.defaultData = defaultData;
    }

    /**
     * The null checks cover any processor that the subclass factory did not return.
     */
    public void cleanup() {

	if (userProcessor != null) {
	    userProcessor.cleanup();
	}

	if (groupProcessor != null) {
	    groupProcessor.cleanup();
	}

	if (hostProcessor != null) {
	    hostProcessor.cleanup();
	}

    }
    
}
