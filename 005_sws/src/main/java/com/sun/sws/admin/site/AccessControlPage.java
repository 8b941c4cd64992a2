package com.sun.sws.admin.site;

import com.sun.sws.admin.comm.AclProperties;
import com.sun.sws.admin.comm.Dispatcher;
import com.sun.sws.admin.comm.EntityDialogClient;
import com.sun.sws.admin.comm.SwsAdminApplet;
import com.sun.sws.admin.comm.UiProperties;
import com.sun.sws.admin.data.AdmProtocolData;
import com.sun.sws.admin.data.AdmProtocolDataType;
import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.MessageCatalog;
import com.sun.sws.util.Util;
import com.sun.sws.util.gui.SwsJCSplitterWindow;
import com.sun.sws.util.gui.SwsUiUtil;
import com.sun.sws.util.gui.TreeIndexPanel;
import com.sun.sws.util.gui.TreeIndexProcessor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.text.Collator;
import java.util.ResourceBundle;
import java.util.Vector;

import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;

import sunw.admin.avm.base.TitleMenuBar;

/**
 * This class provides a GUI panel for ACL creation and editting in site administration panel.
 *
 */
public class AccessControlPage extends SwsJCSplitterWindow
			    implements URIPage, TreeIndexProcessor,
				       EntityDialogClient
{
    /**
     * These come from shared static properties, not from a per-site locale.
     */
    private ResourceBundle aclResource = AclProperties.aclResource;
    private Collator       collator    = UiProperties.collator;
    private MessageCatalog msgCatalog  = UiProperties.msgCatalog;

    private SwsAdminApplet applet;		// parent
    private TreeIndexPanel west;
    private SiteAclPropertyPanel aclp;		// right panel
    private Font labelFont;

    private Dispatcher dispatcher;
    /**
     * Server and site joined into the dispatcher identity; init recomputes it whenever either
     * changes.
     */
    private String identity = ""; // current web server instance
    private String server   = "";
    private String site     = null;
    private AdmProtocolData protoData;

    // dialogs
    private AddResourceDialog resourceDialog;

    public AccessControlPage(SwsAdminApplet applet)
    {
	super(0);

	this.applet = applet;
	dispatcher = new Dispatcher(applet);

	setLayout(new BorderLayout());

	Component comp;

	// left panel
	comp = new Label(aclResource.getString("label.resources"),Label.LEFT);
	this.labelFont = SwsAdminApplet.labelFont;
	comp.setFont(labelFont);
	comp.setForeground(SwsAdminApplet.bgColor);
	comp.setBackground(SwsAdminApplet.fgColor);

	west = new TreeIndexPanel(this, comp, true, true,
				  SwsAdminApplet.CONTROLWIDTH,
				  SwsAdminApplet.PAGEHEIGHT);

	aclp = new SiteAclPropertyPanel( this,
				SwsAdminApplet.PANELWIDTH - 4,
				SwsAdminApplet.PAGEHEIGHT);

	setPreferredSize(SwsAdminApplet.LOGOWIDTH, SwsAdminApplet.PAGEHEIGHT);

	// set left
	add(west);
	// set right
	add(aclp);
    }

    // TreeIndexProcessor

    /**
     * Displays the content of a newly selected node.
     * Called by {@link TreeIndexPanel} for a newly selected node.
     * @param node the newly selected node
     * @param forceReselect force selection even if node same as current selected
     * @return true, if the request is accepted;
     * false - otherwise.
     */
    public boolean processSelect(JCOutlinerNode node, boolean forceReselect)
    {
	// The busy cursor is reset at the end of this method.
	Util.setBusy(getAdminApplet(), true);

	// This local shadows the site field and holds the selected node's path, joined with '/'.
	String site = SwsUiUtil.getNodePath(node, '/');

	// On a failed load the panel is cleared, and enablePage(false) below disables it.
	boolean kindOf = aclp.init(server, this.site, site);
	if (!kindOf)
	  aclp.clear();

	aclp.setHelpURL(applet);
	aclp.setSelectedMenu(applet.getMenuBar());
	aclp.setViewMenu(applet.getMenuBar());
	aclp.enablePage(kindOf);
	aclp.setCreateMenu(applet.getMenuBar());

	Util.setBusy(getAdminApplet(), false);
	// Selection is always accepted here; refusing to leave a node is handled by okDeselect.
	return true;
    }

    public void clear()
    {
      aclp.clear();
    }

    public void setTimestamp(String timestamp)
    {
      // Ignored until a server response has set protoData.
      if (protoData != null && timestamp != null)
	  protoData.setTimestamp(timestamp);
    }

    /**
     * Checks the validation of the data a user has entered
     * before selecting a new node.
     * @param node the previously selected node
     * @return true if the previously selected node can be unselected, false otherwise
     */
    public boolean okDeselect(JCOutlinerNode node)
    {
	return aclp.checkOnLeave();
    }

    /**
     * The action handler with no node selected.
     */
    public void processEmptyTree()
    {
	Debug.println("AccessControlPage:processEmptyTree():unexpected");
    }

    /**
     * Invoked after a node is deleted.
     *
     * @param node the selected node for deletion
     * @param level  the position of the node in the tree
     * @return true always
     */
    public boolean processDeleteSelected(JCOutlinerNode node, int level)
    {
	// do nothing
	return true;
    }

    /**
     * This method gets all the children of a folder node.
     * @param node the folder node whose children are to be retrieved
     * @return a vector of String or JCOutlinerFolderNode(String), which are
     * the children of the node
     */
    public Vector getChildren(JCOutlinerFolderNode node)
	{
	  AdmProtocolData data = getChildren(SwsUiUtil.getNodePath(node, '/'));

	  if (data == null)
	    return null;

	  // The latest response is kept because deleteResource sends its timestamp and filename back
	  // to the server.
	  protoData = data;

	  Vector v = (Vector)data.getData().get("acl_children");
	  // A missing acl_children entry is treated as a folder with no children.
	  if (v == null)
	    v = new Vector();

	  AdmProtocolDataType[] vt = new AdmProtocolDataType[2];
	  vt[0] = AdmProtocolDataType.getSSinstance();	// name
	  vt[1] = AdmProtocolDataType.getIIinstance();	// type

	  v = AdmProtocolData.vstringsToVectors(v, vt);
	  Vector children = new Vector(v.size());
	  String child;
	  int childIsDir;

	  for (int i = 0; i < v.size(); i++)
	    {
	      Vector pair = (Vector)v.elementAt(i);

	      child = (String)pair.elementAt(0);
	      childIsDir = ((Integer)pair.elementAt(1)).intValue();

	      // Type 0 gives a plain leaf name and type 1 gives a folder node. Any other type is
	      // dropped, so ("a",0), ("b",1), ("c",2) yields two children.
	      if (childIsDir == 0)
		children.addElement(child);
	      else
	      	if (childIsDir == 1)
		  children.addElement(SwsUiUtil.makeFolder(child));
	    }
	  return children;
	}

    public AdmProtocolData getChildren(String resource)
    {
	  AdmProtocolData rdata = new AdmProtocolData("GetSiteAclChildren", server, this.site);
	  rdata.setUriResource(resource);

	  String identity = SwsAdminApplet.makeServerSiteString(server, this.site);
	  AdmProtocolData resp = dispatcher.dispatch(null, identity, rdata);
	  // Status 0 is success. A null response from the dispatcher is passed on with no message.
	  if (resp == null || resp.getStatusCode() == 0)
	    return resp;

	  // error occurs; 456 is only reported as a warning
	  if (resp.getStatusCode() == 456)
	    dispatcher.showMessage(UiProperties.WARNINGMESSAGE, resp.getStatusMessage());
	  else
	    {
	      // Any status other than 0 or 456 is shown as an error, and null is returned so the
	      // caller adds nothing.
	      dispatcher.showMessage(UiProperties.ERRORMESSAGE, resp.getStatusMessage());
	      resp = null;
	    }

	  return resp;
    }

    /**
     * Initializes this page for the given server and site.
     * Upon success, the resource tree is set up with the root folder.
     * @return true if acl informations were loaded,
     * false otherwise
     */
    public boolean init(String server, String site)
    {
	// The fields are set before the load, so they already hold the new server and site even when
	// aclp.init fails.
	this.server = server;
	this.site = site;
	this.identity = SwsAdminApplet.makeServerSiteString(server, this.site);
	boolean kindOf = aclp.init(server, site);

	// The tree is reset to a single root folder only on success; on failure the previous tree
	// stays.
	if (kindOf)
	{
	// initializes the resource tree
	char _root = '/';
	String root = SwsUiUtil.makeFolder(String.valueOf(_root));

	west.setTree(new String[] { root }, SwsAdminApplet.ROOTICONCLOSE, SwsAdminApplet.ROOTICONOPEN);

	}
	return kindOf;
    }

    // Page

    /**
     * Enables/disables this page.
     * @param b true to enable, false to disable
     */
    public void enablePage(boolean b)
    {
	setEnabled(b);
	aclp.enablePage(b);
    }

    /**
     * Sends a request to clear the ACL of a resource.
     * @param command the protocol command, ClearSiteAcl or ClearSiteAclSubtree
     * @param resource the resource path
     * @return true if succeed, false on error
     */
    public boolean deleteResource(String command, String resource)
    {
	AdmProtocolData rdata = new AdmProtocolData(command, server, site);

	rdata.setUriResource(resource);
	// protoData must already be set by an earlier getChildren or delete; otherwise this throws a
	// NullPointerException.
	rdata.setTimestamp(protoData.getTimestamp());
	rdata.setFilename(protoData.getFilename());

	AdmProtocolData resp = dispatcher.dispatch(null, identity, rdata, true);
	if (resp != null && resp.getStatusCode() != 0)
	  {
	    if (resp.getStatusCode() == 456)
	      dispatcher.showMessage(UiProperties.WARNINGMESSAGE, resp.getStatusMessage());
	    else
	      {
		dispatcher.showMessage(UiProperties.ERRORMESSAGE, resp.getStatusMessage());
		resp = null;
	      }
	  }

	// The response replaces protoData so the next request carries the updated timestamp and
	// filename.
	if (resp != null)
	  protoData = resp;

	return (resp != null);
    }

    public boolean setEntity(Object list)
    {
	// list must be a ParentChild whose parent matches the selected node's path.
	String parent = ((ParentChild)list).parent;
	String child  = ((ParentChild)list).child;

	JCOutlinerNode selnode = west.getSelectedNode();
	Assert.notFalse(selnode != null,
		    "AccessControlPage:setEntity():no selected");

	String vpath = SwsUiUtil.getNodePath(selnode, '/');

	// Paths are compared with the collator, so equality follows its locale rules rather than exact
	// characters.
	Assert.notFalse(collator.equals(vpath, parent),
		"AccessControlPage:setEntity():unexpected parent:"+parent);

	return west.addChildNodeToSelected(child, collator);
    }

    public boolean isDuplicate(Object list)
    {
	String parent = ((ParentChild)list).parent;
	String child  = ((ParentChild)list).child;

	JCOutlinerNode selnode = west.getSelectedNode();
	Assert.notFalse(selnode != null,
		    "AccessControlPage:isDuplicate():no selected");

	String vpath = SwsUiUtil.getNodePath(selnode, '/');

	Assert.notFalse(collator.equals(vpath, parent),
		"AccessControlPage:isDuplicate():unexpected parent:"+parent);

	return west.isDuplicateChildOfSelected(child, collator);
    }

    public void addResource()
    {
       JCOutlinerNode selnode = west.getSelectedNode();

	if (selnode == null)
	    {
	      dispatcher.showMessage(UiProperties.ERRORMESSAGE,
			    msgCatalog.getMessage(
				"No node selected in the Resource tree."));
	      return;
	    }

	// A closed folder is rejected; resources can be added only under an open folder or a leaf.
	if (TreeIndexPanel.isFolderNode(selnode)
	    && !TreeIndexPanel.isOpenFolder((JCOutlinerFolderNode)selnode))
	    {
	      dispatcher.showMessage(UiProperties.ERRORMESSAGE,
	      	  msgCatalog.getMessage(
			    "The folder node selected in the resource tree\n" +
			    "must be in open state to add resource to it."));
	      return;
	    }

	String selectedResource = SwsUiUtil.getNodePath(selnode, '/');

	// The dialog is created once and reused. dialogDismissed and dialogCancelled drop it, so the
	// next call builds a new one.
	if (resourceDialog == null)
	    resourceDialog = new AddResourceDialog(
				Util.getFrame(this),
				this,
				aclResource.getString("frame.add resource"),
				labelFont);
	resourceDialog.initValues(selectedResource);
	resourceDialog.setVisible(true);
   }

    public boolean deleteSelectedResource(boolean subdir)
    {
	String option;

	if (subdir)
	  option = "ClearSiteAclSubtree";
	else
	  option = "ClearSiteAcl";

       JCOutlinerNode selnode = west.getSelectedNode();
	if (selnode == null)
	    {
	      dispatcher.showMessage(UiProperties.ERRORMESSAGE,
			   msgCatalog.getMessage(
				"No node selected in the Resource tree."));
	      return false;
	    }

	// The root node holds the whole tree and is never cleared this way.
	if (west.isRootNode(selnode))
	    {
	      dispatcher.showMessage(UiProperties.ERRORMESSAGE,
			   msgCatalog.getMessage(
				"You can not delete the root tree."));
	      return false;
	    }

	String selectedResource = SwsUiUtil.getNodePath(selnode, '/');

	// Sends delete request
	if (deleteResource( option, selectedResource))
	  {
	    // The parent folder is closed only after the server accepted the clear.
	    west.closeParentFolder(selnode);
	  }
	// Returns true even when the server request failed; false only means no node was selected or
	// the root was chosen.
	return true;
    }

    public boolean checkOnLeave()
    {
      return aclp.checkOnLeave();
    }

    public void setHelpURL(SwsAdminApplet applet)
    {
      aclp.setHelpURL(applet);
    }

    public void setCreateMenu(TitleMenuBar menuBar)
    {
      aclp.setCreateMenu(menuBar);
    }

    public void setViewMenu(TitleMenuBar menuBar)
    {
      aclp.setViewMenu(menuBar);
    }

    public void setSelectedMenu(TitleMenuBar menuBar)
    {
      aclp.setSelectedMenu(menuBar);
    }

    public SwsAdminApplet getAdminApplet()
    {
	return applet;
    }

    // EntityDialogClient
    public void dialogDismissed(Dialog d)
    {
	if (d instanceof AddResourceDialog)
	  resourceDialog = null;
    }

    public void dialogCancelled(Dialog d)
    {
	if (d instanceof AddResourceDialog)
	  resourceDialog = null;
    }

    /**
     * Handles the cleanup.
     */
    public void cleanup()
    {
	// Each member is null-checked, so cleanup can run after a partial setup or more than once.
	if (resourceDialog != null)
        {
	    resourceDialog.dispose();
	    resourceDialog = null;
	}
	if (dispatcher != null)
	  dispatcher.cleanup();
	if (aclp != null)
	  aclp.cleanup();
    }
}
