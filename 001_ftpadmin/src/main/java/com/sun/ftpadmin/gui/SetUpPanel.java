/*
 * Builds a setup screen split between a tree of setup topics and a card panel that shows the form
 * for the chosen topic. SplitWindowPanel loads the icons into the outer panel's image fields,
 * builds a root with three folders, and listens to the tree. Expanding a folder creates its items
 * from item_data, collapsing it drops them, and selecting a node shows the card whose name equals
 * the node's label. SetUpItemPanel creates the shared CardLayout in AppletContext.setUpCard, adds
 * the setup forms under their topic names and starts on the prompt card made by InitSetUpPanel.
 */
package com.sun.ftpadmin.gui;

import com.sun.ispadmin.gui.util.StandardFonts;
import com.sun.ispadmin.gui.util.StdGridBagConstraints;
import com.sun.ispadmin.gui.util.TenPixelBorder;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;

import jclass.bwt.JCItemEvent;
import jclass.bwt.JCOutliner;
import jclass.bwt.JCOutlinerEvent;
import jclass.bwt.JCOutlinerFolderNode;
import jclass.bwt.JCOutlinerListener;
import jclass.bwt.JCOutlinerNode;
import jclass.bwt.JCOutlinerNodeStyle;
import jclass.bwt.JCSplitterWindow;
import jclass.util.JCUtilConverter;

public class SetUpPanel extends Panel {
	
static final String[] ColLabels = {"SetUP"};
static final String topNode = "SetUp";
/**
 * The folder at index i of subNodes1 takes item_data[i] as its children; Conversions, at index 2,
 * has no entry and is skipped on expansion.
 */
static final String[] subNodes1 = {"Basic" , "User Privileges", "Conversions"};
static final String[] subNodes1_1 = {"General" , "Upload/Download", "Logs"};
static final String[] subNodes1_2 = {"Anon User" , "Classes", "Permissions"};
static final String[][] item_data = {subNodes1_1, subNodes1_2};

Image folder_opened;
Image folder_closed;
Image top;
Image content_icon;

SplitWindowPanel  outerPanel;


public SetUpPanel() {
	super();
	setLayout(new BorderLayout());
	outerPanel = new SplitWindowPanel(this);
	TenPixelBorder t = new TenPixelBorder(outerPanel);
	t.setInsets(new Insets(0,0,0,0));
	add(t, "Center");
	add(outerPanel, "Center");
	System.out.println(" SetupPanel constructor executed");
							}
							

static class InitSetUpPanel extends Panel {
private SetUpPanel setUpPanel;

public InitSetUpPanel(SetUpPanel lp) {
setUpPanel = lp;
StdGridBagConstraints c = new StdGridBagConstraints();

GridBagLayout lm = new GridBagLayout();
setLayout(lm);
c.reset();
// The prompt is centered and uses the system font resized by 2, filling the panel.
Label label = new Label("Select one of the menu items...", Label.CENTER);
label.setFont(StandardFonts.resizeFont(StandardFonts.getSystemFont(),2));
c.weightx = 0.0;
c.weighty = 0.0;
c.anchor = c.CENTER ;
c.fill =  c.BOTH;
c.insets = (new Insets(0,0,0,0));
c.add(lm,this, label);

}

}

static class SplitWindowPanel extends Panel implements JCOutlinerListener {
private SetUpPanel setUpPanel;

public SetUpItemPanel itemP;

public SplitWindowPanel(SetUpPanel lp) {
super();

setUpPanel = lp;
// The images must be in the outer panel's fields before the node styles below read them through
// lp.
setUpPanel.folder_opened = JCUtilConverter.toImage(AppletContext.adminApplet,"images/foldero.gif");
setUpPanel.folder_closed = JCUtilConverter.toImage(AppletContext.adminApplet,"images/folderc.gif");
setUpPanel.top = JCUtilConverter.toImage(AppletContext.adminApplet,"images/top.gif");
setUpPanel.content_icon =  JCUtilConverter.toImage(AppletContext.adminApplet,"images/content.gif");

	
        setLayout(new GridLayout(1,1));
	this.setBackground(Color.lightGray);

	JCOutlinerNodeStyle topStyle = new JCOutlinerNodeStyle();
        topStyle.setFolderOpenIcon(lp.top);
        topStyle.setFolderClosedIcon(lp.top);
        JCOutlinerFolderNode topNode = new JCOutlinerFolderNode(null,
                                                SetUpPanel.topNode);
        topNode.setStyle(topStyle);

	JCOutlinerNodeStyle folderStyle = new JCOutlinerNodeStyle();
        folderStyle.setFolderClosedIcon(lp.folder_closed);
        folderStyle.setFolderOpenIcon(lp.folder_closed);

	JCOutlinerNode lastFolder = null;
	
	// Each folder stores its index as user data for the expansion handler; lastFolder ends as the
	// last folder, Conversions.
	for(int i = 0; i < SetUpPanel.subNodes1.length; i++) { 
		lastFolder = new JCOutlinerFolderNode(null, 1,SetUpPanel.subNodes1[i]);
		lastFolder.setUserData(new Integer(i));
		lastFolder.setStyle(folderStyle);
		topNode.addNode(lastFolder);
	}

	JCOutliner outliner = new JCOutliner(topNode);
	outliner.getOutliner().setBackground(Color.white);
	outliner.setPreferredSize(150, 300);
	outliner.setColumnLabels(SetUpPanel.ColLabels);
	outliner.setNumColumns(1);
	
	outliner.getDefaultNodeStyle().setShortcut(true);
	// This panel receives both the outliner's item events and its folder state changes.
	outliner.addItemListener(this);

	// state 5: expand the last folder
	outliner.setNodeState(lastFolder, 5, false);

	itemP = new  SetUpItemPanel(this);

	JCSplitterWindow cont = new JCSplitterWindow(0);
	cont.add(outliner);
	cont.add(itemP);
	add(cont);
	 
							}
public void itemStateChanged (JCItemEvent evt) {
			JCOutlinerEvent outliner_event = (JCOutlinerEvent)evt;
                        JCOutlinerNode node = outliner_event.getNode();
                        JCOutliner outliner = (JCOutliner)outliner_event.getSource();
			// Only General, Anon User, Permissions and Upload/Download match a card name. Other
			// labels, such as Basic or Logs, leave the current card showing, because
			// CardLayout.show ignores an unknown name.
			AppletContext.setUpCard.show(itemP, node.getLabelString());
							}

public void outlinerFolderStateChangeBegin (JCOutlinerEvent e) {
			JCOutlinerFolderNode node = (JCOutlinerFolderNode)e.getNode();
                        JCOutliner outliner = (JCOutliner)e.getSource();
                        // The root folder never has its children built or dropped here.
                        if (node == outliner.getRootNode())
                                return;


			// 5 = expanding, 1 = collapsing
			if (e.getNewState() == 5) {
				// A folder that already has children is left unchanged, so its children are built
				// only when the list is empty.
				if (node.getChildren() != null)
                                	return;
		
				// Example: User Privileges has user data 1 and gets Anon User, Classes and
				// Permissions from item_data[1].
				int userdata = ((Integer)((JCOutlinerNode)node).getUserData()).intValue();
				if (userdata == 2)
                                	return;

				String[] first_level_data = SetUpPanel.item_data[userdata];	
				JCOutlinerNodeStyle contentStyle = new JCOutlinerNodeStyle();
                        	contentStyle.setItemIcon(setUpPanel.content_icon);
				
				for(int i = 0; i < first_level_data.length; i++) {
                                	JCOutlinerNode child = new JCOutlinerNode(first_level_data[i]);
                                	child.setStyle(contentStyle);
                                	child.setUserData(new Integer(i));
                                	node.addNode(child);
				}
				
}
				else if (e.getNewState() == 1) {
                                	// Collapsing discards the children, so the next expansion
                                	// rebuilds them from item_data.
                                	node.setChildren(null);
				}
	// Tells the outliner the folder changed, after children were added or removed.
	outliner.folderChanged(node);		

							}


public void outlinerFolderStateChangeEnd (JCOutlinerEvent e) {

							}

public void outlinerNodeSelectBegin (JCOutlinerEvent e) {

							}
public void outlinerNodeSelectEnd (JCOutlinerEvent e) {

							}

static class SetUpItemPanel extends Panel {
private SplitWindowPanel splitWindowPanel;

public SetUpItemPanel(SplitWindowPanel lp) {
splitWindowPanel = lp;
setFont(StandardFonts.getSystemFont());
// The CardLayout is stored in AppletContext so that itemStateChanged can switch cards on this
// panel.
AppletContext.setUpCard = new CardLayout();
setLayout(AppletContext.setUpCard);

SetupGeneral g = new SetupGeneral();
AnonUser a = new AnonUser();
Permissions p = new Permissions();

add("General", g);
add("Anon User", a);
add("Permissions", p);
UpDown u = new UpDown();
// UpDown is initialised before it is added as a card, unlike the other forms.
u.init();
add("Upload/Download", u);
add("InitSetUp", new InitSetUpPanel(lp.setUpPanel));
	
// Starts on the prompt card until a topic is selected.
AppletContext.setUpCard.show(this, "InitSetUp");

}

							}

						}// end SplitWindowPanel class
   
}// end of SetUpPanel class
