/*
 * Shows a site's access control lists as a tree on the west side of a splitter, with a property
 * panel beside it for the selected node. init(server, site) loads "/" into the panel and resets
 * the tree to a single root folder. The TreeIndexPanel then calls back: getChildren expands
 * folders with a GetSiteAclChildren request, processSelect loads the chosen path's ACL, and
 * okDeselect asks the panel before the selection moves. protoData holds the last successful reply,
 * and its timestamp and filename go with every delete, so a children fetch must succeed before
 * deleteResource runs. New nodes come from AddResourceDialog, which calls back isDuplicate and
 * then setEntity.
 */
package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.EntityDialogClient;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.SwsLocale;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.SwsContext;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsJCSplitterWindow;
import com.sun.sws.util.gui.SwsUiUtil;
import com.sun.sws.util.gui.TreeIndexPanel;
import com.sun.sws.util.gui.TreeIndexProcessor;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.text.Collator;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;

import sunw.admin.avm.base.TitleMenuBar;

public class AccessControlPage extends SwsJCSplitterWindow
				implements URIPage, TreeIndexProcessor, EntityDialogClient
{
	private SwsAdminApplet 	applet;
	private TreeIndexPanel west;	// west partition of the splitter

	private SiteAclPropertyPanel aclp;

	private Font labelFont;
	/**
	 * Set by init and used as the target of deleteResource's dispatch; getChildren builds its own
	 * local copy from server and site instead.
	 */
	private String identity = "";	// server + site
	private String server = "", site; // parameter for dispatcher
	/**
	 * Replaced by each successful getChildren and deleteResource reply; a delete sends this
	 * reply's timestamp and filename, so it must be non-null before deleteResource is called.
	 */
	private AdmProtocolData protoData; // valid only if external op succeeded
	private Dispatcher dispatcher;

	private AddResourceDialog resourceDialog;

	/**
	 * Lets the first processSelect of "/" after init reuse the panel already loaded, rather than
	 * loading the root a second time.
	 */
	private boolean rootInited = false; // root already initialized by init()

	private SwsLocale swsLocale;
	
	// For using locale-specific resources
	protected Collator collator;
	protected MessageCatalog msgCatalog;
	protected UiProperties uiProperties;
	protected AclProperties aclProperties;
	protected ResourceBundle aclResource;

public AccessControlPage(SwsAdminApplet applet)
{
	super(0);
	swsLocale = applet.getSwsLocale();
	// Must come before the label below, which reads aclResource, and before any use of collator,
	// msgCatalog or uiProperties.
	initLocaleSpecifics();
	this.applet = applet;
	dispatcher = new Dispatcher(applet, swsLocale, applet.getMonitor());
	setLayout(new BorderLayout());

	// synthesize titled label to west and pass on as Component to tree index
	String temp = aclResource.getString("label.acls");
	Label l = new Label(temp, Label.LEFT);
	labelFont = SwsContext.getFontProperty("labelFont");
	l.setFont(labelFont);
	l.setForeground(SwsContext.getColorProperty("titleForeground"));
	l.setBackground(SwsContext.getColorProperty("titleBackground"));
	// Passing this as the processor routes the tree's select, deselect, expand and delete events
	// to the callbacks of this class.
	west = new TreeIndexPanel(this, l, true, true, applet.CONTROLWIDTH,
						applet.PAGEHEIGHT);

	aclp = new SiteAclPropertyPanel(this, applet.PANELWIDTH - 4,
						applet.PAGEHEIGHT);

	setPreferredSize(applet.LOGOWIDTH, applet.PAGEHEIGHT);  // splitter size

	this.add(west);
	this.add(aclp);

} // constructor

// Callback from TreeIndexPanel.
public boolean processSelect(JCOutlinerNode node, boolean debug)
{
	Util.setBusy(getAdminApplet(), true);
	// The selected node's full path joined with '/', e.g. "/docs/a.acl", which is the URI resource
	// sent to the panel.
	String s = SwsUiUtil.getNodePath(node, '/');
	boolean initSuccess = true;
	// The load is skipped only when init just loaded the root and the root is the node selected;
	// e.g. after init, selecting "/" keeps the panel as is, while selecting "/docs" calls
	// aclp.init.
	if (!(rootInited && collator.equals(s, String.valueOf('/')))) {
		// current not root or server has valid /: don't break rule
		initSuccess = aclp.init(server, site, s);
		// reset rootInited if original rootInited was true
		if (rootInited) {
			// The flag lasts for one selection only, so reselecting "/" later reloads it from the
			// server.
			rootInited = false;
		}
	}

	// A failed load empties the panel, and enablePage(false) below then disables it.
	if (!initSuccess) {
		aclp.clear();
	}

	// common set up
	aclp.setHelpURL(applet);
	aclp.setMenuBar(applet.getMenuBar());
	aclp.enablePage(initSuccess);

	Util.setBusy(getAdminApplet(), false);
	// Returns true even when the load failed; failure shows only as a cleared, disabled panel.
	return true;
} // processSelect

public void clear()
{
	aclp.clear();
} // clear

public void setTimestamp(String s)
{
	if (protoData != null && s != null)
		protoData.setTimestamp(s);
} // setTimestamp

// Callback from TreeIndexPanel.
public boolean okDeselect(JCOutlinerNode notUsed)
{
	// Whether the tree may leave the current node is decided by the panel's own leave check.
	return aclp.checkOnLeave();
} // okDeselect

// Callback from TreeIndexPanel.
public void processEmptyTree()
{
	Debug.println("AccessControlPage:processEmptyTree():unexpected");
} // processEmptyTree

// Callback from TreeIndexPanel.
public boolean processDeleteSelected(JCOutlinerNode nodeToDel, int height)
{
	// Deletion from the tree is never vetoed here.
	return true;
} // processDeleteSelected

// Callback from TreeIndexPanel.
public Vector getChildren(JCOutlinerFolderNode parent)
{
	// A null reply from the request below means an error was already shown, and null is handed
	// back to the tree.
	AdmProtocolData result = getChildren(SwsUiUtil.getNodePath(parent, '/'));
	if (result == null) {
		return null;
	}

	// Kept so that a later deleteResource can send this reply's timestamp and filename.
	protoData = result;

	String s;
	// A reply without "acl_children" gives an empty child list rather than null.
	Vector children = (Vector)result.getData().get("acl_children");
	if (children == null) {
		children = new Vector();
	}

	AdmProtocolDataType dataTypes[] = new AdmProtocolDataType[2];
	dataTypes[0] = AdmProtocolDataType.getSSinstance();
	dataTypes[1] = AdmProtocolDataType.getIIinstance();
	// Each child string is split into a pair: a String name and an Integer type, matching the SS
	// and II types above.
	Vector vector = AdmProtocolData.vstringsToVectors(children, dataTypes);
	int size = vector.size();
	children = new Vector(size);

	for(int i=0; i<size; i++) {
		Vector pair = (Vector)vector.elementAt(i);
		s = (String)pair.elementAt(0); // name of child relative to parent
		int childType = ((Integer)pair.elementAt(1)).intValue();
		// Type 0 keeps the bare name and type 1 is marked as a folder; any other type is dropped.
		// E.g. ("a.acl",0) and ("docs",1) give ["a.acl", makeFolder("docs")].
		if (childType == 0)  {		// acl file
			children.addElement(s);
		} else if (childType == 1) {	// acl directory
			s = SwsUiUtil.makeFolder(s);
			children.addElement(s);
		}
	}
	return children;
} // getChildren

public AdmProtocolData getChildren(String uriResource)
{
	AdmProtocolData data = new AdmProtocolData("GetSiteAclChildren",
							server, site);
	data.setUriResource(uriResource);

	String identity = SwsAdminApplet.makeServerSiteString(server, site);
	AdmProtocolData result = dispatcher.dispatch(null, identity, data);
	// A null reply passes through unchanged. Status 0 is success, 456 is a warning that is shown
	// but keeps the reply, and any other code shows an error and turns the result into null.
	if (result != null && result.getStatusCode() != 0) {
		// Ok if get warning (status code 456)
		if (result.getStatusCode() != 456) {
			dispatcher.showMessage(uiProperties.ERRORMESSAGE,
							result.getStatusMessage());
			result = null;
		} else {
			dispatcher.showMessage(uiProperties.WARNINGMESSAGE,
							result.getStatusMessage());
		}
	}
	return result;
} // getChildren

public boolean init(String server, String site)
{
	this.server = server;
	this.site   = site;
	identity = SwsAdminApplet.makeServerSiteString(server, site);

	// The root must load into the panel before the tree is rebuilt; on failure the tree keeps its
	// old contents and false is returned.
	if (aclp.init(server, site, String.valueOf('/')) == false) {
		rootInited = false;
		return false;
	}

	rootInited = true;
	String rootLabel = SwsUiUtil.makeFolder(String.valueOf('/'));
	String nodeLabels[] = new String[1];
	nodeLabels[0] = rootLabel;
	// The tree becomes one root folder with the applet's root icons; its children are fetched
	// through getChildren.
	west.setTree(nodeLabels, applet.ROOTICONCLOSE, applet.ROOTICONOPEN);
	return true;
} // init

public void enablePage(boolean value)
{
	setEnabled(value);
	aclp.enablePage(value);
} // enablePage

public boolean deleteResource(String method, String uriResource)
{
	AdmProtocolData data = new AdmProtocolData(method, server, site);
	data.setUriResource(uriResource);
	/* Note: this should act under deep dedendency of the result of
	  GetSiteAclChildren.
	*/
	data.setTimestamp(protoData.getTimestamp());
	data.setFilename(protoData.getFilename());

	AdmProtocolData result = dispatcher.dispatch(null, identity, data, true);
	// Same status rule as getChildren: 456 is only a warning, and any other nonzero code is an
	// error and yields null.
	if (result != null && result.getStatusCode() != 0) {
		// Ok if get warning (status code 456)
		if (result.getStatusCode() == 456) { 
			dispatcher.showMessage(uiProperties.WARNINGMESSAGE,
							result.getStatusMessage());
		} else {
			dispatcher.showMessage(uiProperties.ERRORMESSAGE,
						      result.getStatusMessage());
			result = null;
		}
	}
	if (result != null) {
		// A successful reply replaces protoData, so the next delete sends the newer timestamp.
		protoData = result;
	}
	if (result == null) {
		return false;	// no update of timestamp happened
	} else {
		return true; 	// update of timestamp effected OK
	}
} // deleteResource

// Callback from AddResourceDialog.
public boolean setEntity(Object entity, Object args)
{
	// The entity must be a ParentChild, or the cast throws ClassCastException.
	String parent = ((ParentChild)entity).parent;
	String child = ((ParentChild)entity).child;

	// add child as child of selected:
	JCOutlinerNode selected = west.getSelectedNode();
	Assert.notFalse(selected != null, "AccessControlPage:setEntity():no selected");
	String selectedPath = SwsUiUtil.getNodePath(selected, '/');
	// parent must be the node path of selected in west panel
	if (!collator.equals(selectedPath, parent)) {
		// not what expected
		Assert.notFalse(false, new StringBuffer(
			"AccessControlPage:setEntity():unexpected parent:").
						append(parent).toString());
	}
	// The result goes back to AddResourceDialog, which shows a failure message and stays open when
	// it is false.
	return west.addChildNodeToSelected(child, collator);
} // setEntity

// Callback from AddResourceDialog.
public boolean isDuplicate(Object entity)
{
	String parent = ((ParentChild)entity).parent;
	String child = ((ParentChild)entity).child;
	// check child against children of selected:
	JCOutlinerNode selected = west.getSelectedNode();
	Assert.notFalse(selected != null, "AccessControlPage:isDuplicate():no selected");
	String selectedPath = SwsUiUtil.getNodePath(selected, '/');
	// parent must be the node path of selected in west panel
	if (!collator.equals(selectedPath, parent)) {
		// not what expected
		Assert.notFalse(false, new StringBuffer(
			"AccessControlPage:isDuplicate():unexpected parent:").
						append(parent).toString());
	}
	// The check is made only against the selected node's direct children, using the collator for
	// name comparison.
	return west.isDuplicateChildOfSelected(child, collator);
} // isDuplicate

public void addResource()
{
	JCOutlinerNode selected = west.getSelectedNode();
	if (selected == null) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE,
			msgCatalog.getMessage("No node selected in the ACL tree."));
		return;
	}
	// Leaf nodes pass straight through; a folder must be open before a child can be added to it.
	if (west.isFolderNode(selected)) {
		JCOutlinerFolderNode folderNode = (JCOutlinerFolderNode)selected;
		if (!west.isOpenFolder(folderNode)) { // needed for .add
			dispatcher.showMessage(uiProperties.ERRORMESSAGE,
				msgCatalog.getMessage("The selected folder node in the ACL tree\nmust be in open state to add an ACL to it."));
		return;
		}
	}

	String parentPath =SwsUiUtil.getNodePath(selected, '/');

	// The dialog is built once and reused; dialogDismissed, dialogCancelled and cleanup clear it
	// so that the next call builds a new one.
	if (resourceDialog == null) {
		resourceDialog = new AddResourceDialog(Util.getFrame(this), this,
			aclResource.getString("frame.add acl"), labelFont);
	}

	// Resets the parent field to this path and clears the child field and message before the
	// dialog is shown.
	resourceDialog.initValues(parentPath);
	resourceDialog.setVisible(true);
} // addResource

public String getResource()
{
	JCOutlinerNode selected = west.getSelectedNode();
	if (selected == null) {
		return null;
	}
	
	// Only the node's own label is returned, not its full path.
	return selected.getLabelString();
} // getResource

public boolean deleteSelectedResource(boolean deep)
{
	// deep selects the subtree variant of the clear command.
	String command = deep ? "ClearSiteAclSubtree" : "ClearSiteAcl";
	JCOutlinerNode nodeToDel = west.getSelectedNode();
	if (nodeToDel == null) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
			msgCatalog.getMessage("No node selected in the ACL tree."));
		return false;
	}
	// The root cannot be deleted, whichever command was chosen.
	if (west.isRootNode(nodeToDel)) {
		dispatcher.showMessage(uiProperties.ERRORMESSAGE, 
			msgCatalog.getMessage("You can not delete the root tree."));
		return false;
	}

	boolean success = 
		deleteResource(command, SwsUiUtil.getNodePath(nodeToDel, '/'));
	if (success) {
		// After a successful delete the deleted node's parent folder is closed.
		west.closeParentFolder(nodeToDel);
	}
	return true; 	// true whether or not the delete succeeded
} // deleteSelected

public boolean checkOnLeave()
{
	return aclp.checkOnLeave();
} // checkOnLeave

public void setHelpURL(SwsAdminApplet applet)
{
	aclp.setHelpURL(applet);
}

public void setMenuBar(TitleMenuBar newMenuBar)
{
	aclp.setMenuBar(newMenuBar);
}

public SwsAdminApplet getAdminApplet()
{
	return applet;
}

public SwsLocale getSwsLocale() { return swsLocale; }

public void dialogDismissed(Dialog dialog)
{
	// Dropping the reference makes addResource build a fresh dialog next time.
	if (dialog instanceof AddResourceDialog)
		resourceDialog = null;
}

public void dialogCancelled(Dialog dialog)
{
	if (dialog instanceof AddResourceDialog)
		resourceDialog = null;
}

/**
 * Disposes the dialog and releases the dispatcher and panel resources.
 */
public void cleanup()
{
	if (resourceDialog != null) {
		resourceDialog.dispose();
		resourceDialog = null;
	}
	if (dispatcher != null) {
		dispatcher.cleanup();
	}
	if (aclp != null) {
		aclp.cleanup();
	}
}

protected void initLocaleSpecifics()
{
	collator = swsLocale.getCollator();
	msgCatalog = swsLocale.getMessageCatalog();
	uiProperties = swsLocale.getUiProperties();
	aclProperties = swsLocale.getAclProperties();
	aclResource = aclProperties.getAclResource();
}
 
} // class
