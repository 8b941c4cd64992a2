/*
 * Shows a JCOutliner tree under a title component and passes selection and folder events to a
 * TreeIndexProcessor owner, which can veto them. setTree loads the tree, opens the first child of
 * the root, closes its other children and picks a starting selection. Select-begin events ask the
 * owner whether the current node may be left and whether the new one may be taken. When children
 * are dynamic, opening a folder fetches its children from the owner and closing it drops them.
 * currentSelected holds the last node the owner accepted, and setTree resets it to null so the
 * next selection counts as the first.
 */
package com.sun.sws.util.gui;

import com.sun.sws.util.Assert;
import com.sun.sws.util.Debug;
import com.sun.sws.util.SwsContext;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.text.Collator;
import java.util.Vector;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerListener;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;
import jclass.util.JCVector;

/*************************************************************************
 *
 * TreeIndexPanel 
 * 
 */ 
public class TreeIndexPanel extends Panel implements JCOutlinerListener 
{

    /**
     * Package-visible, so classes in this package can reach the outliner without calling
     * getOutliner.
     */
    JCOutliner outliner;
    private boolean rootVisible, childrenDynamic;
    private String [] tree;
    private Component title;
    private Color titlebg;
    private TreeIndexProcessor owner;
    /**
     * Last node accepted by outlinerNodeSelectBegin; null before the first selection and again
     * after each setTree.
     */
    private JCOutlinerNode currentSelected;
    /**
     * Gap between title and tree for constructors that take no vgap.
     */
    private static final int _default_vgap = 3;
    // static tree?
    private boolean staticTree = false;

    /**
     * Passes zero sizes, so the outliner keeps its own preferred size; the tree is not static and
     * has no icon.
     */
    public TreeIndexPanel (TreeIndexProcessor owner, Component title,
			   boolean rootVisible, boolean childrenDynamic, 
			   int vgap)
    {
	this (owner, title, rootVisible, childrenDynamic, 
	      false, null, vgap, 0, 0);
    }

    // with dynamic sizes
    public TreeIndexPanel (TreeIndexProcessor owner, Component title,
			   boolean rootVisible, boolean childrenDynamic,
			   boolean staticTree, Image icon,
			   int hsize, int vsize)
    {
	this (owner, title, rootVisible, childrenDynamic, 
	      staticTree, icon, _default_vgap, hsize, vsize);
    }

    /**
     * Uses the default vgap of 3 with an explicit preferred size.
     */
    public TreeIndexPanel (TreeIndexProcessor owner, Component title,
			   boolean rootVisible, boolean childrenDynamic, 
			   int hsize, int vsize)
    {
	this (owner, title, rootVisible, childrenDynamic, 
	      false, null, _default_vgap, hsize, vsize);
    }

    public TreeIndexPanel (TreeIndexProcessor owner, Component title,
			   boolean rootVisible, boolean childrenDynamic,
			   boolean staticTree, Image icon,
			   int vgap, int hsize, int vsize)
    {
	// Both the owner and the title are required; the title is later added to the NORTH region.
	Assert.notFalse(owner != null, "TreeIndexPanel(): owner null!");
	Assert.notFalse(title != null, "TreeIndexPanel(): top component null!");

	this.owner = owner;
	this.title = title;
	if (title != null)
	    this.titlebg = title.getBackground();
	this.rootVisible = rootVisible;
	this.childrenDynamic = childrenDynamic;
	this.staticTree = staticTree;
	outliner = new JCOutliner ();
	// A static tree shows the same icon for every folder and item state, open or closed, selected
	// or not.
	if (staticTree) {
	    outliner.getDefaultNodeStyle().setShortcut(false);
	    outliner.getDefaultNodeStyle().setFolderClosedIcon(icon);
	    outliner.getDefaultNodeStyle().setFolderOpenIcon(icon);
	    outliner.getDefaultNodeStyle().setFolderOpenSelectedIcon(icon);
	    outliner.getDefaultNodeStyle().setFolderClosedSelectedIcon(icon);
	    outliner.getDefaultNodeStyle().setItemIcon(icon);
	    outliner.getDefaultNodeStyle().setItemSelectedIcon(icon);
	} else {
	    outliner.getDefaultNodeStyle().setShortcut(true);
	}
	outliner.setRootVisible (rootVisible);
	outliner.addItemListener(this);
	// The preferred size is set only when both values are positive, so passing 0 for either keeps
	// the outliner's default.
	if (hsize >0 && vsize >0)
	    outliner.setPreferredSize(hsize, vsize);

	// vgap is the vertical space between the title above and the tree below.
	setLayout(new BorderLayout (0, vgap));
	this.add(BorderLayout.NORTH, this.title);
	this.add(BorderLayout.CENTER, outliner);
    }

    // root node
    public JCOutlinerNode getRootNode()
    {
	return outliner.getRootNode();
    }

    public JCOutliner getOutliner()
    {
	return outliner;
    }

    // find node directly under node
    public JCOutlinerNode findNode(JCOutlinerFolderNode node, String name,
				   Collator coll)
    {
	return findNode(node, name, coll, false);
    }

    /**
     * Scans only the direct children of node, comparing each child's display text to name with the
     * collator, and returns the first match. With checkFolder, a matching leaf is skipped and the
     * scan goes on, so for children leaf "a" then folder "a" it returns the folder. Returns null
     * when nothing matches or the node has no children.
     */
    public JCOutlinerNode findNode(JCOutlinerFolderNode node, String name,
				   Collator coll, boolean checkFolder)
    {
	Assert.notFalse(node != null && name != null && coll != null, 
                        "TreeIndexPanel:findNode():null argument");
	JCOutlinerNode n = null;
	JCVector kids = node.getChildren();

	if (kids != null) {
	    int kidssize = kids.size();
	    for (int i = 0; i < kidssize; i++) {
		JCOutlinerNode kid = (JCOutlinerNode)kids.at(i);
		if (coll.equals(kid.toString(), name)) {
		    if (checkFolder) {
			if (kid instanceof JCOutlinerFolderNode) {
			    return kid;
			}
		    } else {
			return kid;
		    }
		}
	    }
	} else {
	    Debug.println("findNode: no children");
	}
	return n;
    }

    public void setTree(String [] tree, Image node, Image leaf)
    {
	setTree(tree, node, leaf, null, null);
    }

    public void setTree(String [] tree, Image treeNodeIcon)
    {
	setTree(tree, treeNodeIcon, treeNodeIcon, null, null);
    }

    public void setTree(String [] tree, Image treeNodeIcon, 
			String selName, Collator coll)
    {
	setTree(tree, treeNodeIcon, treeNodeIcon, selName, coll);
    }

    /**
     * Batching is turned on before the tree is rebuilt and turned off again on both exit paths, so
     * the edits below are applied together.
     */
    public void setTree(String [] tree, Image treeNodeIcon, Image leafIcon,
			String selName, Collator coll)
    {
	Assert.notFalse(tree != null && tree.length > 0, 
                        "setTree(): tree empty");
	outliner.setBatched(true);
	outliner.setTree(tree);
	JCOutlinerNode outlinerRoot = outliner.getRootNode();
	Assert.notFalse(outlinerRoot instanceof JCOutlinerFolderNode, 
                        "TreeIndexPanel:setTree(): non-folder root");
	// The icon style is set only on the root node; with a null leafIcon the open-folder icon falls
	// back to treeNodeIcon.
	if (treeNodeIcon != null) {
	    JCOutlinerNodeStyle ns = new JCOutlinerNodeStyle();
	    ns.setFolderClosedIcon (treeNodeIcon);
	    if (leafIcon != null) ns.setFolderOpenIcon (leafIcon);
	    else ns.setFolderOpenIcon (treeNodeIcon);
	    outlinerRoot.setStyle(ns);
	}
	JCVector outlinerRootKids = 
	    ((JCOutlinerFolderNode)outlinerRoot).getChildren();
	// A hidden root with no children leaves nothing to show or select, so the owner is told the
	// tree is empty and no selection is made.
	if (!rootVisible && (outlinerRootKids == null
			     || (outlinerRootKids != null 
				 && outlinerRootKids.size() == 0))) {
	    owner.processEmptyTree();
	    outliner.setBatched(false);
	    return;
	} else if (rootVisible && (outlinerRootKids == null 
				   || (outlinerRootKids != null 
				       && outlinerRootKids.size() <= 0))) {
	    // A visible root with no children is shown closed and becomes the selection further down.
	    outliner.setNodeState(outlinerRoot, 1, true);
	    outliner.folderChanged(outlinerRoot);
	} else {
	    // open first child node
	    outliner.setNodeState((JCOutlinerNode)outlinerRootKids.at(0),
			      5, true);
	    // The first child of the root is opened with state 5 and the rest are closed, so only the
	    // first branch starts expanded.
	    outliner.folderChanged((JCOutlinerNode)outlinerRootKids.at(0));
	    // close other children nodes
	    int biglen = outlinerRootKids.size();
	    for (int i = 1; i < biglen; i++) {
		outliner.setNodeState((JCOutlinerNode)outlinerRootKids.at(i),
				  1, true);
	    }
	}

	// A node must be selected. selName is matched only among the root's direct children; if it is
	// missing, the root is used when visible, otherwise the first child, which exists because an
	// empty hidden root has already returned.
	JCOutlinerNode selectNode = null;
	// must select a node, root or children
	if (selName != null) {
	    selectNode = findNode((JCOutlinerFolderNode)outliner.getRootNode(),
				  selName, coll);
	}
	if (selectNode == null) {
	    if (rootVisible) {
		selectNode = outlinerRoot;
	    } else {
		selectNode = (JCOutlinerNode)outlinerRootKids.at(0);
	    }
	}
	outliner.selectNode(selectNode, null);
	outliner.makeNodeVisible(selectNode);
	// Cleared so the next select-begin event takes the first-selection branch, which does not ask
	// okDeselect about a node from the old tree.
	currentSelected = null;
	outliner.setBatched(false);
	// Refreshes the root, and the selected node if it is a folder, after batching ends.
	outliner.folderChanged(outlinerRoot);
	if (selectNode instanceof JCOutlinerFolderNode) {
	    outliner.folderChanged(selectNode);
	}
    }

    public JCOutlinerNode getSelectedNode()
    {
	return outliner.getSelectedNode();
    }

    public boolean isRootNode(JCOutlinerNode n)
    {
	// Compares by identity, so only the outliner's own root object counts.
	if (n != outliner.getRootNode())
	    return false;
	return true;
    }

    public void itemStateChanged (JCItemEvent ev)
    {
        //  not used
    }

    /**
     * Events from other sources and reselecting the current node are ignored.
     */
    public void outlinerNodeSelectBegin (JCOutlinerEvent ev)
    {
	if (ev.getSource() != outliner)
	    return;
	JCOutlinerNode node = ev.getNode();
	if (node != currentSelected) {
	    // this will not be null the second time through
	    if (currentSelected != null) {
		// The owner can refuse to leave the current node; the change is then blocked and focus
		// goes back to the current node.
		if (!owner.okDeselect(currentSelected)) {
		    ev.setAllowChange(false);
		    outliner.setFocusNode(currentSelected, null);
		} else {
		    // The owner can also refuse the new node (toSelect false), which blocks the change in
		    // the same way.
		    if (owner.processSelect(node, false)) {
			currentSelected = node;
		    } else {
			ev.setAllowChange(false);
			outliner.setFocusNode(currentSelected, null);
		    }
		}
	    } else {
		// First selection: the node is recorded before the owner is told, and the owner's return
		// value is not checked.
		currentSelected = node;
		owner.processSelect(node, true);
	    }
	}
    }

    public void outlinerNodeSelectEnd (JCOutlinerEvent ev)
    {
	// not used
    }

    // close parent folder or itself if root
    public void closeParentFolder(JCOutlinerNode node)
    {
	// close parent folder if there is one
	JCOutlinerFolderNode parent = node.getParent();
	// Selects and closes the parent folder; a node with no parent, the root, selects and closes
	// itself instead.
	if (parent != null) {
	    // select parent folder, close folder
	    outliner.selectNode(parent, null);  
	    outliner.setNodeState(parent, 1, true);
	} else {
	    // root node. close it
	    outliner.selectNode(node, null);
	    outliner.setNodeState(node, 1, true);
	}
    }

    public void outlinerFolderStateChangeBegin (JCOutlinerEvent ev)
    {
	if (ev.getSource() != outliner)
	    return;
	// A static tree blocks every folder open and close.
	if (staticTree) {
	    ev.setAllowChange(false);
	    return;
	}
	// Only with dynamic children is the folder's content changed here; otherwise the event passes
	// through unchanged.
	if (childrenDynamic) {
	    JCOutlinerFolderNode node = 
		(JCOutlinerFolderNode)ev.getNode();
	    // openall
	    if (ev.getNewState() == 5) {
		JCVector kids = node.getChildren();
		// Children are fetched only when the folder has none, so a folder that already has
		// children is not filled again.
		if (kids == null) {
		    Debug.println("openall folder begin:chilren null:" +
				       ev.getNewState());
		    // get children using TreeIndexProcessor interface
		    Vector childList = owner.getChildren(node);
		    if (childList != null) {
			String childstr = null;
			int biglen = childList.size();
			for (int i = 0; i < biglen; i++) {
			    childstr = (String)childList.elementAt(i);
			    // if a folder
			    if (SwsUiUtil.isFolder(childstr)) {
				JCOutlinerFolderNode childNode = 
				    node.addFolderNode(SwsUiUtil.
						       trimFOLDER(childstr));
				outliner.setNodeState(childNode, 1, true);
				outliner.folderChanged(childNode);
			    } else {
				node.addNode(childstr);
			    }
			}
		    }
		}
		// close folder
	    } else if (ev.getNewState() == 1) {
		// Closing (state 1) drops the children, so the next open asks the owner for them again.
		node.setChildren(null);
	    }
	    outliner.folderChanged(node);
	}    
    }

    /**
     * After a folder opens with state 5, each direct child folder is closed, so opening shows only
     * one level. This runs whether or not children are dynamic.
     */
    public void outlinerFolderStateChangeEnd (JCOutlinerEvent ev)
    {
	if (ev.getSource() != outliner)
	    return;
	JCOutlinerFolderNode node = (JCOutlinerFolderNode)ev.getNode();
	int state = ev.getNewState();

	// opening . forall children and folders underneath,
	// set to closed.
	if (state == 5) {
	    JCVector kids = node.getChildren();
	    JCOutlinerNode n;
	    if (kids != null) {
		int biglen = kids.size();
		for (int i = 0; i < biglen; i++) {
		    n =  (JCOutlinerNode)kids.at(i);
		    if (n instanceof JCOutlinerFolderNode) {
			outliner.setNodeState (n, 1, true);
		    }
		    outliner.folderChanged(n);
		    ((Container)outliner).validate();
		}
	    }
	}
    }

    // check if a node name is a child of the currently selected node
    // only folder nodes can have children
    public boolean isDuplicateChildOfSelected(String nodename, 
					      Collator coll)
    {
	JCOutlinerNode targetnode;

	targetnode = outliner.getSelectedNode();
	if (targetnode == null) {
	    Debug.println("isDup:no selected");
	    return false;
	}
	if (!(targetnode instanceof JCOutlinerFolderNode)) {
	    Debug.println("isDup: none-folder");
	    return false;
	}
	// target node should be a folder node, check directly under
	// targetnode
	JCOutlinerNode foundnode = 
	    findNode((JCOutlinerFolderNode)targetnode, nodename, coll);

	if (foundnode == null) {
	    Debug.println("isDup: can't find:" + nodename +
			       ":in:" + targetnode.toString());
	    return false;
	}

	return true;
    }

    // add child to selected node
    public boolean addChildNodeToSelected(String nodename, 
					  Collator coll) 
    {
	JCOutlinerNode targetnode;

	targetnode = outliner.getSelectedNode();

	if (targetnode == null) {
	    return false;
	}

	JCOutlinerNode node = new JCOutlinerNode(nodename);

	// Selected open folder: the leaf is added to it, selected and scrolled into view.
	if (isFolderNode(targetnode)) {
	    if (!isOpenFolder(targetnode)) {
		return false;
	    }
	    outliner.setBatched(true);
	    ((JCOutlinerFolderNode)targetnode).addNode(node);
	    outliner.folderChanged(targetnode);
	    outliner.selectNode(node, null);
	    outliner.makeNodeVisible(node);
	    outliner.setBatched(false);
	    outliner.folderChanged(targetnode);
	} else {
	    // none folder node, make it a folder node and 
	    // add the new node under it
	    JCOutlinerFolderNode parent = 
		(JCOutlinerFolderNode)targetnode.getParent();

	    // A leaf always has a parent here because setTree requires a folder root.
	    Assert.notFalse(parent != null, "non-folder root");
	    
	    outliner.setBatched(true);

	    JCVector kids = parent.getChildren();
	    // The leaf is replaced in place by a new folder with the same name, so it keeps its
	    // position among its siblings.
	    int childrenIndex = kids.indexOf(targetnode);
	    // replace node with a folder node with same name
	    kids.setElementAt(childrenIndex, 
			      new JCOutlinerFolderNode(targetnode.toString()));

	    // put all the children back under the parent
	    parent.removeChildren();

	    int kidslen = kids.size();
	    for (int i = 0; i < kidslen; i++) {
		JCOutlinerNode n = (JCOutlinerNode)kids.at(i);
		if (n instanceof JCOutlinerFolderNode) {
		    // an old folder
		    parent.addFolderNode(n);
		} else {
		    parent.addNode(n);
		}
	    }

	    outliner.folderChanged(parent);

	    // find new folder node to add the new node
	    JCOutlinerNode newfolder = 
		findNode(parent, targetnode.toString(), coll, true);
	    Assert.notFalse(newfolder != null, 
                            "TreeIndexPanel:addChildToSelected():findNode() return null");
	    ((JCOutlinerFolderNode)newfolder).addNode(node);
	    outliner.folderChanged(newfolder);
	    //
	    // close all other nodes opened at same level as targetnode
	    outliner.setNodeState(parent, 5, false);
	    JCVector parentKids = parent.getChildren();
	    int biglen = parentKids.size();
	    for (int i = 0; i < biglen; i++) {
		JCOutlinerNode n = (JCOutlinerNode)parentKids.at(i);
		if ((n instanceof JCOutlinerFolderNode) &&
		    (n != newfolder)) {
		    outliner.setNodeState(n, 1, true);
		    outliner.folderChanged(n);			
		}
	    }
	    // open new folder
	    outliner.setNodeState(newfolder, 5, false);
	    // select new node
	    outliner.selectNode(node, null);
	    outliner.makeNodeVisible(node);
	    outliner.setBatched(false);
	    outliner.folderChanged(newfolder);
	}
	return true;
    }

    public static boolean isFolderNode(JCOutlinerNode n)
    {
	return (n instanceof JCOutlinerFolderNode);
    }
    
    /**
     * A non-folder is never open; a folder in state 1 or 2 counts as closed and any other state
     * counts as open.
     */
    public static boolean isOpenFolder(JCOutlinerNode n)
    {
	if (!isFolderNode(n))
	    return false;
	int mode = ((JCOutlinerFolderNode)n).getState();
	if (mode == 1 || mode == 2)
	    return false;
	return true;
    }

    public Dimension getPreferredSize()
    {
	// When the SwsContext property "browser" is "hotjava" and the title is a Label, the background
	// saved at construction is reapplied before the size is taken.
	String b = (String)SwsContext.getProperty("browser");
	if ((b != null) && (b.equals("hotjava"))) {
	    if ((title != null) && (title instanceof Label)) {
		if (titlebg != null)
		    title.setBackground(titlebg);
	    }
	}
	return super.getPreferredSize();
    }

}
