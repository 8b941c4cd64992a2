package com.sun.sws.util.gui;

import java.util.Vector;

import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerNode;

/*
 * TreeIndexProcessor
 * 
 */
public interface TreeIndexProcessor
{
    /** 
     * return false to disallow select, or select operation is OK
     */
    public boolean processSelect(JCOutlinerNode n, boolean toSelect);

    /** 
     * also prevent changing selection
     */
    public boolean okDeselect(JCOutlinerNode n);

    /**
     * delete selected node
     */
    public boolean processDeleteSelected(JCOutlinerNode n, int size);

    /**
     * root node of tree is empty
     */
    public void processEmptyTree();

    /**
     * Called only for a dynamic tree, when a folder with no children opens with state 5. Names
     * that SwsUiUtil.isFolder accepts become folders. null adds nothing.
     */
    public Vector getChildren (JCOutlinerFolderNode n);

}
