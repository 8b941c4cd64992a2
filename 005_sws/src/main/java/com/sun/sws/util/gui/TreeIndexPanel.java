package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Panel;
import java.text.Collator;
import java.util.EventObject;
import java.util.Vector;

import jclass.bwt.JCContainer;
import jclass.bwt.JCItemEvent;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerListener;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;
import jclass.util.JCVector;

/**
 * A wrapper class supporting building an outliner tree structure.
 * It provides interface to alter the tree by adding a child node.
 */
public class TreeIndexPanel extends Panel implements JCOutlinerListener {

    JCOutliner outliner;
    private boolean rootVisible;
    private boolean childrenDynamic;

    private String[] tree;
    private Component title; // North component
    private TreeIndexProcessor owner;
    private JCOutlinerNode currentSelected;

    // default vertical gap between the title and content
    private static final int _default_vgap = 3;


    /**
     * constructor using the outliner's default size.
     */
    public TreeIndexPanel(TreeIndexProcessor owner, Component top,
			  boolean rootVisible, boolean dynamic, int vgap) 
    {
	this(owner, top, rootVisible, dynamic, vgap, 
	     /* default size */0, 0);
    }

    /**
     * constructor using the default vertical gap.
     */
    public TreeIndexPanel(TreeIndexProcessor owner, Component top,
			  boolean rootVisible, boolean dynamic,
			  /* preferred size for outliner*/
			  int outliner_width, int outliner_height) 
    {
	this(owner, top,  rootVisible, dynamic, _default_vgap,
	     outliner_width, outliner_height);
    }

    public TreeIndexPanel(TreeIndexProcessor owner, Component top,
			  boolean rootVisible, boolean dynamic,
			  int vgap, int outliner_width, int outliner_height) 
    {
	
	// The owner handles every selection and folder event, and the title is added as the North
	// component, so neither may be null.
	Assert.notFalse(owner != null,
			"TreeIndexPanel(): owner null!");
	Assert.notFalse(top != null,  
			"TreeIndexPanel(): top component null!");

	this.owner = owner;
	this.title = top;
	this.rootVisible = rootVisible;
	this.childrenDynamic = dynamic;

	outliner = new JCOutliner();
	outliner.setRootVisible(rootVisible); 
	outliner.getDefaultNodeStyle().setShortcut(true);

	outliner.addItemListener(this);

	// Both sizes must be positive to override; a zero or negative value keeps the outliner's own
	// preferred size.
	if (outliner_width > 0 && outliner_height > 0) { 
	    ((JCContainer)outliner).setPreferredSize(outliner_width, 
						     outliner_height);
	}

	// construct UI
	setLayout(new BorderLayout(0, vgap));
	add("North", title);
        add("Center", outliner);
    }

    public JCOutlinerNode getRootNode() {
	return(outliner.getRootNode());
    }

    public JCOutliner getOutliner() {
	return(outliner);
    }

    /**
     * returns true if node is the root node
     */
    public boolean isRootNode(JCOutlinerNode node) {
	// Identity comparison: a separate node with the same name is not the root.
	if (node != outliner.getRootNode())
	    return(false);
	else
	    return(true);
    }

    /**
     * Find a node with specified name that is a child of the specified node.
     * It is prone to return any falsely matched child node.
     *
     * @return null if child node not found or parent's children null
     */
    public JCOutlinerNode findNode(JCOutlinerFolderNode parent, String childname,
				   Collator comparer)
    {
	return(findNode(parent, childname, comparer, false));
    }

    // if folder_only is set, only folder nodes match
    public JCOutlinerNode findNode(JCOutlinerFolderNode parent, String childname,
				   Collator comparer, boolean folder_only)
    {
	Assert.notFalse(parent!=null && childname !=null && comparer !=null,
			"TreeIndexPanel:findNode():null argument");

	JCOutlinerNode childNode = null;
	JCVector children = parent.getChildren();

	// A parent with no child list yields null, the same as no match.
	if (children != null) {
	    for (int i = 0; i< children.size(); i++) {
		JCOutlinerNode tempNode = (JCOutlinerNode) children.at(i);
		// Matching goes through the collator, so names that differ only in ways the collator
		// ignores count as equal; the first match wins.
		if (comparer.equals(tempNode.toString(), childname) &&
		    (!folder_only || tempNode instanceof JCOutlinerFolderNode)) {
		    childNode = tempNode;
		    break;
		}
	    }
	} else {
	    Debug.println("findNode: no children");
	}
	return(childNode);
    }

    /**
     * Find a child node with specified name of the selected
     * node on the tree. Return false if no node is currently selected, the
     * selected node is not a folder node, or the child node does not exist.
     * It is prone to any falsely matched node.
     */
    public boolean isDuplicateChildOfSelected(String childname, 
							 Collator comparer) {

	JCOutlinerNode selectedNode = outliner.getSelectedNode();
	if (selectedNode == null) { 
	    Debug.println("isDup:no selected"); 
	    return(false);  // nothing selected
	}

	if (! (selectedNode instanceof JCOutlinerFolderNode)) { 
	    Debug.println("isDup: none-folder");
	    return(false); // selected node is not a folder
	}
	if (findNode((JCOutlinerFolderNode) selectedNode, childname, comparer)==null) {
	    Debug.println("isDup: can't find:" + childname + ":in:"+
			  selectedNode.toString());
	    return(false);
	}
	return(true);
    }

    /**
     * Add a child node with name to the selected outliner node.
     * The added node is always a non-folder outliner node.
     * If the selected node is a file node, it is converted into a folder
     * node and the new node is added as its child; the parent is opened,
     * its other folders are closed and the new node is selected.
     * If the selected node is an open folder, the new node is added as
     * its last child and selected.
     * Nothing is added if no node is selected or the selected folder
     * is not open.
     * Returns true if new node added; false if no child node added.
     */
    public boolean addChildNodeToSelected(String childname, Collator comparer){

	JCOutlinerNode selectedNode = outliner.getSelectedNode();
	if (selectedNode == null) 
	    return(false);  // nothing selected

	// create child node
	JCOutlinerNode newNode = new JCOutlinerNode(childname);

	if (!isFolderNode(selectedNode)) {
	    // turn the selected file node into a folder node

	    JCOutlinerFolderNode parent = selectedNode.getParent();
	    Assert.notFalse(parent != null,  "non-folder root");

	    outliner.setBatched(true);

	    // The parent's child list is rebuilt in its old order, with the new folder in the slot the
	    // selected file node held.
	    JCVector oldChildren = parent.getChildren();

	    JCOutlinerFolderNode tempFolder = 
		new JCOutlinerFolderNode(selectedNode.toString());

	    // replace the selected node in the parent's children
	    // with a folder node of the same name
	    oldChildren.setElementAt(oldChildren.indexOf(selectedNode),
				     tempFolder);
	
	    // remove all children
	    parent.removeChildren();

	    // add the children back to the parent
	    for (int i=0; i<oldChildren.size(); i++) {
		JCOutlinerNode tempNode = (JCOutlinerNode) oldChildren.at(i);
		if (tempNode instanceof JCOutlinerFolderNode)
		    parent.addFolderNode(tempNode);
		else 
		    parent.addNode(tempNode);
	    }
	    
	    outliner.folderChanged(parent);

	    // new child node added as child to selected.
	    // locate the newly created folder node
	    JCOutlinerNode tempNode = findNode(parent, 
					       selectedNode.toString(),
					       comparer, true);

	    Assert.notFalse(tempNode != null, 
			    "TreeIndexPanel:addChildToSelected():findNode() return null");

	    ((JCOutlinerFolderNode) tempNode).addNode(newNode);
	    
	    // refresh the new folder node
	    outliner.folderChanged(tempNode);

            // open parent folder 
            outliner.setNodeState(parent, 5, false);

	    // collapse the other nested folders within the parent
	    JCVector children = parent.getChildren();
	    // Every other folder in the parent gets state 1, so only the new folder stays open beside
	    // the new node.
	    for (int i=0; i<children.size(); i++) {
		JCOutlinerNode node = (JCOutlinerNode) children.at(i);
		if (node instanceof JCOutlinerFolderNode &&
		    node != tempNode)
		    {
			outliner.setNodeState(node, 1, true);
			outliner.folderChanged(node);
		    }
	    }
						
	    // open the new folder node to make the new node visible
	    outliner.setNodeState(tempNode, 5, false);

	    outliner.selectNode(newNode, null);
	    outliner.makeNodeVisible(newNode);

	    // Batching is ended before the final refresh so the redraw shows the whole change at once.
	    outliner.setBatched(false);
	    outliner.folderChanged(tempNode); // redraw uncollapsed tree

	} else {
	    
	    // selected node is folder
	    if (!isOpenFolder(selectedNode))
		return(false); // can't add node to collapased folder

	    outliner.setBatched(true);

	    // add new node as child to selected node
	    ((JCOutlinerFolderNode) selectedNode).addNode(newNode);

	    // refresh selected folder
	    outliner.folderChanged(selectedNode);
	    
	    // select the new node and make it visible
	    outliner.selectNode(newNode, null);
	    outliner.makeNodeVisible(newNode);

	    outliner.setBatched(false);
	    // refresh selected node folder to show the new node
	    outliner.folderChanged(selectedNode);
	}
	
	return(true);
    }

    public void itemStateChanged(JCItemEvent e) {
    }

    /**
     * returns current selected node
     */
    public JCOutlinerNode getSelectedNode() {
	return(outliner.getSelectedNode());
    }

    // Reponds to selection of an outliner node
    public void outlinerNodeSelectBegin(JCOutlinerEvent e) {
	if (e.getSource() != outliner) { 
	    return;
	}

	JCOutlinerNode selectNow = e.getNode();
	// Reselecting the current node does not call the owner again.
	if (selectNow  == currentSelected) 
	    return;
	else {
	    // A change away from an existing selection needs two approvals: okDeselect for the old
	    // node, then processSelect for the new one. A refusal from either vetoes the change and
	    // puts focus back on the old node.
	    if (currentSelected != null) {
		if (! owner.okDeselect(currentSelected) ) {
		    e.setAllowChange(false);
		    outliner.setFocusNode(currentSelected, null);
		    return;
		} else {
		    if (owner.processSelect(selectNow, false)) {
			currentSelected = selectNow;
			return;
		    } else {
			e.setAllowChange(false);
			outliner.setFocusNode(currentSelected, null);
			return;
		    }
		}
	    } else {
		// The first selection after setTree is always accepted; processSelect gets true and its
		// result is not used.
		currentSelected = selectNow;
		
		owner.processSelect(currentSelected, true);
	    }
	}
    }

    public void outlinerNodeSelectEnd(JCOutlinerEvent e) {
	;
    }

    /**
     * Selects the parent of the given node and closes it; if the node
     * has no parent, the node itself is selected and closed.
     */
    public void closeParentFolder(JCOutlinerNode node) {
	// A node without a parent is the root, so it is selected and set to state 1 itself.
	JCOutlinerFolderNode parent = node.getParent();
	if (parent != null) {
	    outliner.selectNode(parent, null);
	    outliner.setNodeState(parent, 1, true);
	    return;
	}
	outliner.selectNode(node, null);
	outliner.setNodeState(node, 1, true);
    }

    public void outlinerFolderStateChangeBegin(JCOutlinerEvent e) {
	// Without dynamic children the outliner keeps the tree exactly as setTree built it.
	if (!childrenDynamic) return;

	if (e.getSource() != outliner) {
	    return;
	}

	// This cast assumes only folder nodes raise folder state events.
	JCOutlinerFolderNode node= (JCOutlinerFolderNode) e.getNode();

	// State 5 refills a folder that has no child list by asking the owner; state 1 drops the list,
	// so each reopening reloads the children from the owner.
	if (e.getNewState()==5) {
	    if (node.getChildren() == null) {
		Debug.println("openall folder begin:chilren null:"+e.getNewState());
		Vector children = owner.getChildren(node);

		if (children != null) {
		    for (int i=0; i< children.size(); i++) {
			String childstring = (String) children.elementAt(i);
			if (SwsUiUtil.isFolder(childstring)) {
			    JCOutlinerFolderNode childnode = 
				node.addFolderNode(SwsUiUtil.trimFOLDER(childstring));
			    // Subfolders start in state 1 with no children, so their contents are fetched only
			    // when they are opened in turn.
			    outliner.setNodeState(childnode,1,true);
			    outliner.folderChanged(childnode);
			} else {
			    node.addNode(childstring);
			}
		    }
		}
	    } 
	} else  if (e.getNewState()==1) {
	    // Remove all the old children.
	    node.setChildren(null);
	}
		
	outliner.folderChanged(node);
    }

    public void outlinerFolderStateChangeEnd(JCOutlinerEvent e) {
      if (!childrenDynamic) return;

	if (e.getSource() != outliner) {
	    return;
	}
	JCOutlinerFolderNode node= (JCOutlinerFolderNode) e.getNode();
	// After a folder reaches state 5, each child folder is forced back to state 1 so it does not
	// show stale or unloaded contents.
	if (e.getNewState()==5) {
	    JCVector children = node.getChildren();
	    if (children != null) {
		for (int i=0; i< children.size(); i++) {
		    JCOutlinerNode childnode = (JCOutlinerNode) children.at(i);
		    if (childnode instanceof JCOutlinerFolderNode) {
			outliner.setNodeState(childnode, 1, true);
			outliner.folderChanged(childnode);
		    }
		}
	    }
	}
    }

    /**
     * Add nodes to the outliner as specified in the given tree.
     * The second and third arguments are the default icons to represent 
     * the folder node. If it is not specified, default icon is used.
     * @param root - the root of the tree
     * @param closed_icon - the folder icon for the closed folder
     * @param open_icon - the folder icon for the open folder
     */
    public void setTree(String root[], 
			Image closed_icon, 
			Image open_icon) 
    {
	setTree(root, closed_icon, open_icon, null, null);
    }

    public void setTree(String root[], Image fldr_icon)
    {	
	setTree(root, fldr_icon, fldr_icon, null, null);
    }

    /**
     * Set outliner selected to the top-level node named select_folder.
     */
    public void setTree(String root[], Image fldr_icon, 
			String select_folder, Collator comparer)
    {	    
	setTree(root, fldr_icon, fldr_icon, select_folder, comparer);
    }


    public void setTree(String root[], 
			Image closed_icon, Image open_icon,
			String select_folder, Collator comparer)
    {
	Assert.notFalse(root!=null && root.length>0,
			"setTree(): tree empty");
	
	outliner.setBatched(true);
	   
	outliner.setTree (root);

	JCOutlinerNode rootNode = outliner.getRootNode();
	Assert.notFalse(rootNode instanceof JCOutlinerFolderNode,
			 "TreeIndexPanel:setTree(): non-folder root");

	// root node style with the given folder icons
	if (closed_icon != null) {
	    // The icons apply only to the root node's style; the open icon falls back to the closed
	    // one.
	    JCOutlinerNodeStyle rootnodestyle =
		new JCOutlinerNodeStyle();
	    rootnodestyle.setFolderClosedIcon(closed_icon);
	    if (open_icon != null)
		rootnodestyle.setFolderOpenIcon(open_icon);
	    else 
		rootnodestyle.setFolderOpenIcon(closed_icon);

	    rootNode.setStyle(rootnodestyle);
	}


	JCVector children = ((JCOutlinerFolderNode) rootNode).getChildren();

	// With a hidden root and no children there is nothing to show or select, so the owner is told
	// and no node is selected.
	if (rootVisible== false && (children == null || children.size() == 0) ){
	    // tree empty
	    owner.processEmptyTree();
	    outliner.setBatched(false);
	    return;
	}

	// With a visible root, an empty tree shows only the collapsed root; otherwise the first
	// top-level node gets state 5 and the rest state 1.
	if (rootVisible && (children == null || children.size() == 0)) {
	    // collapse the empty tree
	    outliner.setNodeState(rootNode, 1, true);
	    outliner.folderChanged(rootNode);
	} else {
	    // open the first top-level folder and close the others
	    outliner.setNodeState((JCOutlinerNode) children.at(0), 5, 
				  true);
	    outliner.folderChanged((JCOutlinerNode) children.at(0));

	    for (int i=1; i<children.size(); i++)
		outliner.setNodeState((JCOutlinerNode) children.at(i), 1, 
				  true);
	}

	// set selected node as specified.
	JCOutlinerNode selectedFolder = null;
	// Only direct children of the root are searched, using the comparer's notion of equality; with
	// no match the root is selected if visible, else the first child.
	if (select_folder!=null)
	    selectedFolder = 
		findNode((JCOutlinerFolderNode)outliner.getRootNode(),
			 select_folder, comparer);
	if (selectedFolder == null) {
	    if (rootVisible)
		selectedFolder = rootNode;
	    else 
		selectedFolder = (JCOutlinerNode) children.at(0);
	}

	outliner.selectNode(selectedFolder, null);
	outliner.makeNodeVisible(selectedFolder);

	// Clearing this makes the next select event count as a first selection, so the owner is not
	// asked to deselect a node from the old tree.
	currentSelected = null;
	outliner.setBatched(false);
    }

    public static boolean isFolderNode(JCOutlinerNode node) {
	return node instanceof JCOutlinerFolderNode; 
    }

    /**
     * State 1 or 2 counts as not open; any other folder state, including 5, counts as open.
     */
    public static boolean isOpenFolder(JCOutlinerNode node) {
	if (!(node instanceof JCOutlinerFolderNode))
	    return (false);
	int state =((JCOutlinerFolderNode) node).getState() ;
	if (state == 1 ||
	    state == 2) 
	    return (false);
	return (true);
    }


}
